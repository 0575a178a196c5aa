package com.sydalio.android.Message.view;

import android.view.View;

class MessagingFragment$34 implements Runnable {
    final MessagingFragment this$0;

    MessagingFragment$34(MessagingFragment messagingFragment) {
        this.this$0 = messagingFragment;
    }

    /**
     * Hides only the accept spinner. Other views are left unchanged.
     */
    public void run() {
        this.this$0.acceptLoading.setVisibility(View.GONE);
    }
}
