/*
 * After a request returns data, closes the dialog, resets the fragment's instituteId to an empty
 * string, shows the progress bar, and empties and reloads the fragment's data.
 */
package com.sydalio.android.Profile.view;

import android.app.Dialog;
import android.view.View;

import com.amplifyframework.api.graphql.GraphQLResponse;

class ClearAndReloadRunnable implements Runnable {
    AboutFragment fragment;
    GraphQLResponse response;
    Dialog dialog;
    ClearAndReloadRunnable(AboutFragment f, GraphQLResponse r, Dialog dial) {
        fragment = f;
        response = r;
        dialog = dial;
    }
    @Override
    public void run() {
        // With null data nothing happens, so the dialog stays open and no reload starts.
        if (response.getData() != null) {
            dialog.dismiss();
            fragment.instituteId = "";
            fragment.progress_bar.setVisibility(View.VISIBLE);
            fragment.clearData();
            fragment.getDataFromJson();
        }
    }
}
