/*
 * Builds the crop screen in code from the options Intent and decodes the source image, with 2048
 * as the limit passed to ImageUtils.decodeSampled. If loading fails, it finishes at once with the
 * error. Otherwise it waits for a button. Every exit goes through finishWith, which attaches a
 * CropImage.ActivityResult, except Cancel, which returns RESULT_CANCELED with no data, so
 * getActivityResult gives null.
 */
package com.sydalio.android.Utils.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalio.android.Utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The cropper's screen: the image in a CropImageView with Cancel and Crop below. Crop writes the
 * selection as JPEG into the cache folder and returns its file Uri in a CropImage.ActivityResult;
 * an image that cannot be read or written returns result code 204 with the error.
 */
public class CropImageActivity extends AppCompatActivity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        cropImageView = new CropImageView(this);
        String shape = options.getStringExtra(CropImage.EXTRA_SHAPE);
        // A missing shape means RECTANGLE; a name that is not a CropShape constant makes valueOf
        // throw.
        cropImageView.setCropShape(shape == null ? CropImageView.CropShape.RECTANGLE : CropImageView.CropShape.valueOf(shape));
        cropImageView.setAutoZoomEnabled(options.getBooleanExtra(CropImage.EXTRA_AUTO_ZOOM, true));
        // Defaults to 1:1; a value of 0 or less makes setAspectRatio throw and stops onCreate.
        cropImageView.setAspectRatio(options.getIntExtra(CropImage.EXTRA_ASPECT_X, 1), options.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this), crop = new Button(this);
        cancel.setText(android.R.string.cancel);
        crop.setText("Crop");
        buttons.addView(cancel);
        buttons.addView(crop);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 gives the crop view all the height left after the buttons
        // row.
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(buttons);
        setContentView(root);

        Uri source = options.getParcelableExtra(CropImage.EXTRA_SOURCE);
        // A missing source and an undecodable image both end here, so the error message can read
        // "null".
        Bitmap bitmap = source == null ? null : ImageUtils.decodeSampled(this, source, 2048);
        if (bitmap == null) {
            finishWith(null, new IOException("Failed to load the image " + source));
            return;
        }
        cropImageView.setImageBitmap(bitmap);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        crop.setOnClickListener(v -> {
            // The timestamp gives each crop its own file name under the cache directory.
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap cropped = cropImageView.getCroppedImage();
                // Turns a null crop or a failed JPEG write (quality 90) into an IOException, so
                // both take the same error path below.
                if (cropped == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("Failed to save the cropped image");
                finishWith(Uri.fromFile(file), null);
            } catch (IOException e) {
                finishWith(null, e);
            }
        });
    }

    private void finishWith(Uri uri, Exception error) {
        // Result data is attached in both cases; only the code differs, RESULT_OK or 204.
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(uri, error)));
        finish();
    }
}
