package com.sydalio.android.Common.view;

/**
 * Tells that picked or recorded videos of 80 MB or more were left out.
 */
public class VideoLimitDialogFragment extends ImageLimitDialogFragment {

    @Override
    protected String limitMessage() {
        return "Each video must be smaller than 80 MB. Larger videos were not attached.";
    }
}
