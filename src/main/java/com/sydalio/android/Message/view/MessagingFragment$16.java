package com.sydalio.android.Message.view;

import android.view.View;

class MessagingFragment$16 implements Runnable {
    final MessagingFragment this$0;

    MessagingFragment$16(MessagingFragment messagingFragment) {
        this.this$0 = messagingFragment;
    }

    public void run() {
        this.this$0.bottomBar.setVisibility(View.VISIBLE);
        this.this$0.progressBar.setVisibility(View.GONE);
        // Shows the input bar again and hides both progress indicators in one step.
        this.this$0.progressView.setVisibility(View.GONE);
    }
}
