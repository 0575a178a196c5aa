package com.sydalio.android.Utils;

import android.content.Context;
import android.net.Uri;

import com.sydalio.android.Common.FileUtils;

/**
 * Uri to file path; the same helper as Common.FileUtils.getPath, which does the work.
 */
public class FilePath {
    public static String getPath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }
}
