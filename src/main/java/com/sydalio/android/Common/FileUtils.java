/*
 * Turns a Uri picked from the system into a readable file path. getPath first tries to find a real
 * path from the file scheme, the known document providers or the MediaStore DATA column. It
 * accepts that path only if the file can be read, and otherwise copies the content into the
 * external cache and returns the copy's path.
 */
package com.sydalio.android.Common;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Resolves a picked Uri (file://, content://, DocumentsContract) to an absolute file path. The one
 * implementation behind Utils.FilePath.getPath and Tools.getPath.
 */
public class FileUtils {

    /**
     * The file's path, or null when the Uri cannot be read. A content Uri with no file behind it
     * (cloud document, newer MediaStore) is copied once into the app's external cache, outside its
     * private data folder, and that copy's path is returned.
     */
    public static String getPath(Context context, Uri uri) {
        // A null context or null Uri gives null.
        if (context == null || uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest; for example, "primary:DCIM/a.jpg" splits into
            // "primary" and "DCIM/a.jpg".
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is mapped; other volumes leave path null and fall
                // through to the copy.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0]))
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A raw: id carries the path itself after the four-character prefix.
                if (docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else {
                    try {
                        // A non-numeric id throws NumberFormatException, which leaves path null so
                        // the copy is tried.
                        path = getDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                    } catch (NumberFormatException ignored) {
                    }
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // The type prefix selects the collection: for example, "image:42" queries the
                // Images table for _id 42, and unknown types use the generic Files table.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Files.getContentUri("external");
                path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // For the photos provider the last path segment is taken as the path; the readability
            // check below decides whether it is used.
            path = "com.google.android.apps.photos.content".equals(uri.getAuthority())
                    ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null);
        }
        // Any branch's path that cannot be read, such as under scoped storage, also falls back to
        // copying.
        if (path != null && new File(path).canRead()) return path;
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the DATA column is requested, and try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The index is -1 when the provider does not return the DATA column.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Any query failure gives null instead of an exception.
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        File dir = context.getExternalCacheDir();
        // Only content Uris can be copied, and only when an external cache directory exists.
        if (dir == null || !ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) return null;
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (Exception ignored) {
        }
        // Only the last name part is kept, so a crafted display name cannot leave the cache folder.
        name = new File(name == null || name.trim().isEmpty() ? String.valueOf(uri.getLastPathSegment()) : name).getName();
        // Each call copies again, and a file of the same name in the cache is overwritten.
        File target = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return target.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
