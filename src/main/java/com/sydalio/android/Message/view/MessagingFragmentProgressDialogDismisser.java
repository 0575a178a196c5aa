/*
 * Runnable that dismisses the fragment's progress dialog when run, so it can be handed to whatever
 * posts UI work.
 */
package com.sydalio.android.Message.view;

class MessagingFragmentProgressDialogDismisser implements Runnable {
    final MessagingFragment fragment;

    MessagingFragmentProgressDialogDismisser(MessagingFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.progressDialog.dismiss();
    }
}
