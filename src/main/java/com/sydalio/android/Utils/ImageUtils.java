package com.sydalio.android.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image decoding at a reduced size, upright per the file's EXIF orientation.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1280;
    private static ImageUtils instance;

    public static synchronized ImageUtils getInstant() {
        if (instance == null) instance = new ImageUtils();
        return instance;
    }

    /**
     * The image at imagePath with its longer side at most 1280 px, or null when it cannot be read.
     */
    public Bitmap getCompressedBitmap(String imagePath) {
        return imagePath == null ? null : decodeSampled(null, Uri.fromFile(new File(imagePath)), MAX_SIDE);
    }

    /**
     * Decodes a file or content Uri (context may be null for a file Uri) so that its longer side is
     * at most maxSide, rotated as its EXIF orientation says. null when it cannot be read.
     */
    public static Bitmap decodeSampled(Context context, Uri uri, int maxSide) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(context, uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = open(context, uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) return null;
            int rotation;
            try (InputStream in = open(context, uri)) {
                rotation = new ExifInterface(in).getRotationDegrees();
            } catch (IOException e) {
                rotation = 0;
            }
            float scale = Math.min(1f, maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (rotation == 0 && scale == 1f) return bitmap;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = "file".equals(uri.getScheme()) || context == null
                ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        return in;
    }
}
