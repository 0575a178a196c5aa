/*
 * Runnable that dismisses the fragment's progress dialog, so that code running off the view can
 * post its closing.
 */
package com.sydalio.android.Message.view;

class MessagingFragmentProgressDialogCloser implements Runnable {
    final MessagingFragment fragment;

    MessagingFragmentProgressDialogCloser(MessagingFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.progressDialog.dismiss();
    }
}
