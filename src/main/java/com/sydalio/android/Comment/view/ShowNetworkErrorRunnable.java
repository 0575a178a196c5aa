/*
 * Runnable that shows a long toast with the network-error string, using the held
 * CommentPostActivity as context; ParseLinkResponseRunnable calls run() directly when it can't
 * parse a link response.
 */
package com.sydalio.android.Comment.view;

import android.widget.Toast;

import com.sydalio.android.R;

class ShowNetworkErrorRunnable implements Runnable{
    final CommentPostActivity commentPostActivity;

    ShowNetworkErrorRunnable(final CommentPostActivity commentPostActivity) {
        this.commentPostActivity = commentPostActivity;
    }
    @Override
    public void run() {
        Toast.makeText(commentPostActivity, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
    }
}
