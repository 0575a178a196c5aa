package com.sydalio.android.Message.view;

import android.view.View;
import android.widget.Toast;

import com.sydalio.android.R;

class MessagingFragment$30 implements Runnable {
    final MessagingFragment this$0;

    MessagingFragment$30(MessagingFragment messagingFragment) {
        this.this$0 = messagingFragment;
    }

    /**
     * Duration 1 is Toast.LENGTH_LONG. Both progress indicators are hidden, and the bottom bar is
     * left as it was.
     */
    public void run() {
        Toast.makeText(this.this$0.getActivity(), this.this$0.getString(R.string.networking_went_wrong), 1).show();
        this.this$0.progressBar.setVisibility(View.GONE);
        this.this$0.progressView.setVisibility(View.GONE);
    }
}
