/*
 * Collects the crop options as extras on a plain Intent in ActivityBuilder, then start copies that
 * Intent, aims it at CropImageActivity and launches it for result. CropImageActivity reads the
 * same extra keys back, falling back to its own defaults for any that are missing. It sends its
 * answer back as an ActivityResult under EXTRA_RESULT, which getActivityResult unpacks. The caller
 * should match request code 203 before reading it.
 */
package com.sydalio.android.Utils.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entry point of the image cropper: CropImage.activity(uri)...start(activity) opens
 * CropImageActivity for result (request code 203); getActivityResult reads what came back, the
 * cropped image's file Uri or, with result code 204, the error.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    /**
     * These keys are shared with CropImageActivity. When a key is absent, it uses a rectangle,
     * auto-zoom on and a 1:1 ratio.
     */
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE", EXTRA_SHAPE = "CROP_IMAGE_EXTRA_SHAPE",
            EXTRA_AUTO_ZOOM = "CROP_IMAGE_EXTRA_AUTO_ZOOM", EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X",
            EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y", EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result CropImageActivity put in data, or null (e.g. cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_RESULT);
    }

    public static final class ActivityBuilder {
        /**
         * Holds extras only; no target class is set until start.
         */
        private final Intent options = new Intent();

        private ActivityBuilder(Uri source) {
            options.putExtra(EXTRA_SOURCE, source);
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            // Sent by name because CropImageActivity rebuilds it with CropShape.valueOf, so the
            // two sides must use the same enum.
            options.putExtra(EXTRA_SHAPE, cropShape.name());
            return this;
        }

        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            options.putExtra(EXTRA_AUTO_ZOOM, autoZoomEnabled);
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            // Not checked here. CropImageView.setAspectRatio throws in the opened activity when
            // either value is 0 or less.
            options.putExtra(EXTRA_ASPECT_X, aspectRatioX).putExtra(EXTRA_ASPECT_Y, aspectRatioY);
            return this;
        }

        public void start(Activity activity) {
            // Copies the options, so one builder can start the cropper more than once; the result
            // reaches the activity's onActivityResult with code 203.
            activity.startActivityForResult(new Intent(options).setClass(activity, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** The cropped image's Uri, or the error that stopped the crop. */
    public static final class ActivityResult implements Parcelable {
        private final Uri uri;
        private final Exception error;

        /**
         * CropImageActivity fills exactly one side: a Uri with a null error on success, or a null
         * Uri with the error on failure.
         */
        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, Uri then exception, must match the read order in createFromParcel,
            // or the fields come back swapped or unreadable.
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
