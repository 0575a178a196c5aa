package com.sydalio.android.Common.userRating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to rate the app. The host implements RateusStatusListener: "Sure" (it opens the
 * store page) or "No thanks".
 */
public class RateusStatus extends DialogFragment {
    private RateusStatusListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Enjoying Sydalio?")
                .setMessage("Would you mind taking a moment to rate it? Thank you for your support!")
                .setPositiveButton("Sure", (dialog, which) -> listener.onSure(RateusStatus.this))
                .setNegativeButton("No thanks", (dialog, which) -> listener.onNoThanks(RateusStatus.this))
                .create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement RateusStatusListener.
        listener = (RateusStatusListener) context;
    }

    public interface RateusStatusListener {
        void onSure(DialogFragment dialog);

        void onNoThanks(DialogFragment dialog);
    }
}
