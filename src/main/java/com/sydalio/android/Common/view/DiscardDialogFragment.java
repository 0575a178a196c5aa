package com.sydalio.android.Common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether to drop a form that has been started. The answer goes to the host activity, which
 * must be a DiscardDialogListener.
 */
public class DiscardDialogFragment extends DialogFragment {

    public interface DiscardDialogListener {
        void onDiscardResult(DialogFragment dlg);

        void onCancelResult(DialogFragment dlg);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DiscardDialogListener listener = (DiscardDialogListener) requireActivity();
        return new AlertDialog.Builder(getActivity())
                .setTitle("Discard report?")
                .setMessage("What you have written and attached will be lost.")
                .setPositiveButton("Discard", (dialog, which) -> listener.onDiscardResult(this))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancelResult(this))
                .create();
    }
}
