/*
 * A one-button notice about oversized attachments. onCreateDialog takes its text from
 * limitMessage, which subclasses such as VideoLimitDialogFragment override to change the wording.
 */
package com.sydalio.android.Common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Tells that picked images of 20 MB or more were left out.
 */
public class ImageLimitDialogFragment extends DialogFragment {

    /**
     * Override point read once, when the dialog is built.
     */
    protected String limitMessage() {
        return "Each image must be smaller than 20 MB. Larger images were not attached.";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("File too large")
                .setMessage(limitMessage())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
