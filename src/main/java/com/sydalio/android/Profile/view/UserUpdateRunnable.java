/*
 * Finishes a user update. On success it closes the dialog, replaces the fragment's user, rebuilds
 * its data and saves the user to the app-wide singleton. On failure it shows a short network-error
 * toast. The progress bar is hidden on both paths.
 */
package com.sydalio.android.Profile.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.datastore.generated.model.User;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;

class UserUpdateRunnable implements Runnable {
    AboutFragment fragment;
    GraphQLResponse<User> response;
    Dialog dialog;
    User updatedUser;
    UserUpdateRunnable(AboutFragment f, GraphQLResponse<User> r, Dialog dial, User t) {
        fragment = f;
        response = r;
        dialog = dial;
        updatedUser=t;
    }
    @Override
    public void run() {
        if (response.getData() != null) {
            // The dialog closes only on success, so a failed update leaves it open.
            dialog.dismiss();
            fragment.userData = updatedUser;
            fragment.clearData();
            fragment.getDataFromJson();
            AppSingleton.getInstance().setUser(updatedUser);
            fragment.progress_bar.setVisibility(View.GONE);
        } else {
            fragment.progress_bar.setVisibility(View.GONE);
            Toast.makeText(fragment.getActivity(), R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
