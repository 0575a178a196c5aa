/*
 * Shows an update prompt built from the package name and online version that newInstance stores in
 * the fragment's arguments. Update opens the Play Store details page for that package, and Later
 * only dismisses the dialog.
 */
package com.sydalio.android.Common.versionUpdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * "A new version is available": shows the store's version; "Update" opens the app's store page,
 * "Later" closes.
 */
public class LikerVersionUpdateDialog extends DialogFragment {

    /**
     * The argument keys must match those read in onCreateDialog. Keeping the values in arguments
     * lets them survive the fragment being recreated.
     */
    public static LikerVersionUpdateDialog newInstance(String packageName, String onlineVersion) {
        Bundle args = new Bundle();
        args.putString("package-name", packageName);
        args.putString("online-version", onlineVersion);
        LikerVersionUpdateDialog dialog = new LikerVersionUpdateDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws if the dialog was created without newInstance, because there are no arguments
        // then.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle("Update available")
                .setMessage("Version " + args.getString("online-version") + " of Sydalio is available. Update now to get the latest features.")
                .setPositiveButton("Update", (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + args.getString("package-name")))))
                .setNegativeButton("Later", null)
                .create();
    }
}
