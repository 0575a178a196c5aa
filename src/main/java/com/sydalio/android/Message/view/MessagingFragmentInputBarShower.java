/*
 * Makes the same three view changes as MessagingFragmentInputBarRestorer: bottomBar visible,
 * progressBar and progressView gone. It must run on the UI thread.
 */
package com.sydalio.android.Message.view;

import android.view.View;

class MessagingFragmentInputBarShower implements Runnable {
    final MessagingFragment fragment;

    MessagingFragmentInputBarShower(MessagingFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.bottomBar.setVisibility(View.VISIBLE);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.progressView.setVisibility(View.GONE);
    }
}
