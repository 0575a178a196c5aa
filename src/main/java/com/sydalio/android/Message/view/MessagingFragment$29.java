package com.sydalio.android.Message.view;

class MessagingFragment$29 implements Runnable {
    final MessagingFragment this$0;

    MessagingFragment$29(MessagingFragment messagingFragment) {
        this.this$0 = messagingFragment;
    }

    /**
     * Only dismisses the progress dialog. No message is shown to the user.
     */
    public void run() {
        this.this$0.progressDialog.dismiss();
    }
}
