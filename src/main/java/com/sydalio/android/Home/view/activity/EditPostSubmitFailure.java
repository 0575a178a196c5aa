/*
 * Handles a failed post submit: shows the network toast, hides pbPost and shows the submit button
 * again, leaving progressView unchanged.
 */
package com.sydalio.android.Home.view.activity;

import android.view.View;
import android.widget.Toast;

import com.sydalio.android.R;

class EditPostSubmitFailure implements Runnable {
    final EditPost editPost;

    EditPostSubmitFailure(final EditPost editPost) {
        this.editPost = editPost;
    }

    public void run() {
        Toast.makeText(editPost, R.string.networking_went_wrong
                , Toast.LENGTH_LONG).show();
        editPost.pbPost.setVisibility(View.GONE);
        editPost.tvSubmitPost.setVisibility(View.VISIBLE);
    }
}
