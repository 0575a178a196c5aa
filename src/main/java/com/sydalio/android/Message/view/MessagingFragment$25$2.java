package com.sydalio.android.Message.view;

class MessagingFragment$25$2 implements Runnable {
        final MessagingFragment$25 this$1;

        MessagingFragment$25$2(MessagingFragment$25 messagingFragment$25) {
            this.this$1 = messagingFragment$25;
        }

        /**
         * The chat-room update succeeded. This re-enables the send button, the same as on failure.
         */
        public void run() {
            this.this$1.this$0.tvSend.setClickable(true);
            this.this$1.this$0.tvSend.setEnabled(true);
        }
    }
