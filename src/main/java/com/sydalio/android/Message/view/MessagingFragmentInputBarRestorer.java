/*
 * Ends a loading state by showing the bottom input bar and hiding progressBar and progressView. It
 * changes views, so it must run on the UI thread.
 */
package com.sydalio.android.Message.view;

import android.view.View;

class MessagingFragmentInputBarRestorer implements Runnable {
    final MessagingFragment fragment;

    MessagingFragmentInputBarRestorer(MessagingFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.bottomBar.setVisibility(View.VISIBLE);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.progressView.setVisibility(View.GONE);
    }
}
