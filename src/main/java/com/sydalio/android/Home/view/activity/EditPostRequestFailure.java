/*
 * Handles a failed request on the edit-post screen: hides both progress indicators, shows the
 * submit button again and shows the network error toast.
 */
package com.sydalio.android.Home.view.activity;

import android.view.View;
import android.widget.Toast;

import com.sydalio.android.R;

class EditPostRequestFailure implements Runnable {
    final EditPost editPost;

    EditPostRequestFailure(final EditPost editPost) {
        this.editPost = editPost;
    }

    public void run() {
        editPost.progressView.setVisibility(View.GONE);
        editPost.progressView.stopAnimation();
        editPost.pbPost.setVisibility(View.GONE);
        editPost.tvSubmitPost.setVisibility(View.VISIBLE);
        Toast.makeText(editPost, R.string.networking_went_wrong
                , Toast.LENGTH_LONG).show();
    }
}
