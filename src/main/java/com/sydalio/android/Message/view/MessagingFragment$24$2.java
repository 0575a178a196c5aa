package com.sydalio.android.Message.view;

import com.sydalio.android.Message.model.Messages;

import java.util.ArrayList;
import java.util.HashMap;

class MessagingFragment$24$2 implements Runnable {
        final MessagingFragment$24 this$1;
        final HashMap val$map;
        final HashMap val$map2;
        final Messages val$msgOb;

        MessagingFragment$24$2(MessagingFragment$24 messagingFragment$24, HashMap map, HashMap map2, Messages msgOb) {
            this.this$1 = messagingFragment$24;
            this.val$map = map;
            this.val$map2 = map2;
            this.val$msgOb = msgOb;
        }

        /**
         * The preview request failed. The message is still sent with null preview fields and shown
         * first in the list. Unlike the success path, isLink is not set here.
         */
        public void run() {
            this.val$map.put("linkTitle", null);
            this.val$map.put("linkDescription", null);
            this.val$map.put("pictureMeta", null);
            this.this$1.this$0.sendMessage(this.val$map, this.val$map2);
            ArrayList updatedMessages = new ArrayList();
            updatedMessages.add(this.val$msgOb);
            updatedMessages.addAll(this.this$1.this$0.messages);
            this.this$1.this$0.messages.clear();
            this.this$1.this$0.messages.addAll(updatedMessages);
            this.this$1.this$0.messagingAdapter.notifyDataSetChanged();
        }
    }
