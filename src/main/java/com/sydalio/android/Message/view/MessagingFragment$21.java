package com.sydalio.android.Message.view;

import android.widget.Toast;

import com.sydalio.android.R;

class MessagingFragment$21 implements Runnable {
    final MessagingFragment this$0;

    MessagingFragment$21(MessagingFragment messagingFragment) {
        this.this$0 = messagingFragment;
    }

    public void run() {
        // Duration 0 is Toast.LENGTH_SHORT. getString needs the fragment attached to an activity.
        Toast.makeText(this.this$0.getActivity(), this.this$0.getString(R.string.networking_went_wrong), 0).show();
    }
}
