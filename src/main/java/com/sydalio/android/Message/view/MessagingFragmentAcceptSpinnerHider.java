/*
 * Hides MessagingFragment's acceptLoading spinner by setting it GONE. Because it changes a view,
 * it must run on the UI thread.
 */
package com.sydalio.android.Message.view;

import android.view.View;

class MessagingFragmentAcceptSpinnerHider implements Runnable {
    final MessagingFragment fragment;

    MessagingFragmentAcceptSpinnerHider(MessagingFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.acceptLoading.setVisibility(View.GONE);
    }
}
