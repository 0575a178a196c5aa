package com.sydalio.android.Message.view;

import android.util.Log;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.Message.model.MessageModel;
import com.sydalio.android.Message.model.Messages;
import com.sydalio.android.Utils.MessageUtils;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

class MessagingFragment$24 implements Runnable {
    final MessageModel val$msgModel;
    final MessagingFragment this$0;

    MessagingFragment$24(MessagingFragment messagingFragment, MessageModel messageModel) {
        this.this$0 = messagingFragment;
        this.val$msgModel = messageModel;
    }

    /**
     * Builds the message map and the chat-room map from msgModel. Both use one awsTime, so
     * lastMessageAt matches timePosted.
     */
    public void run() {
        String awsTime = Tools.getAWSTime();
        HashMap messageMap = new HashMap();
        messageMap.put("id", this.val$msgModel.getMessageID());
        messageMap.put("chatContentType", this.val$msgModel.getMessageType());
        messageMap.put("message", this.val$msgModel.getTextMessage());
        messageMap.put("chatRoomID", this.this$0.friendInfo.getChatRoomID());
        messageMap.put("messageOwner", Tools.getMyId(this.this$0.getActivity()));
        messageMap.put("receiverID", this.this$0.friendInfo.getToUserId());
        HashMap chatRoomMap = new HashMap();
        chatRoomMap.put("lastSender", Tools.getMyId(this.this$0.getActivity()));
        chatRoomMap.put("lastMessageAt", awsTime);
        chatRoomMap.put("lastMessage1", this.val$msgModel.getTextMessage());
        chatRoomMap.put("receiverID", this.this$0.friendInfo.getToUserId());
        chatRoomMap.put("id", this.this$0.friendInfo.getChatRoomID());
        Messages messages = new Messages();
        messages.setId(this.val$msgModel.getMessageID());
        // The message type depends on the first URL in the text, or on an empty string when there
        // is none.
        messages.setMessageType(this.this$0.getMessageType(this.val$msgModel.getMessageType(), MessageUtils.extractMessageUrls(this.val$msgModel.getTextMessage()).size() > 0 ? (String) MessageUtils.extractMessageUrls(this.val$msgModel.getTextMessage()).get(0) : ""));
        messages.setFromUserId(Tools.getMyId(this.this$0.getActivity()));
        messages.setToUserId(this.this$0.friendInfo.getToUserId());
        messages.setContent(this.val$msgModel.getTextMessage());
        messages.setTimePosted(awsTime);
        messages.setSeen("0");
        messages.setUpload(false);
        messages.setDeletedBy("0");
        // Only the first extracted URL gets a preview.
        if (MessageUtils.extractMessageUrls(this.val$msgModel.getTextMessage()).size() > 0) {
            // Fetch link preview data for the first URL before sending
            String linkUrl = (String) MessageUtils.extractMessageUrls(this.val$msgModel.getTextMessage()).get(0);
            // JSONObject.quote escapes the URL, so quotes or backslashes in it keep the body valid
            // JSON.
            String linkQuery = "{ \"queryString\":{ \"link\":" + JSONObject.quote(linkUrl) + " } }";
            messageMap.put("linkUrl", linkUrl);
            messages.setLinkFullUrl(linkUrl);
            Log.e("fgdjfgsfd", linkUrl);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            RestOptions options = RestOptions.builder().addPath("/getdatafromlink").addBody(linkQuery.getBytes()).build();
            // Returns at once. Sending happens on the UI thread in $24$1 or $24$2, so the message
            // appears only after the preview call ends.
            Amplify.API.post("likerslalinkdata", options, response -> ThreadUtils.runOnUiThread(new MessagingFragment$24$1(this, response, messageMap, messages, chatRoomMap)), e -> ThreadUtils.runOnUiThread(new MessagingFragment$24$2(this, messageMap, chatRoomMap, messages)));
            return;
        }
        // Without a URL every link field is sent as null, and the message is sent and listed at
        // once.
        messageMap.put("linkUrl", null);
        messageMap.put("linkTitle", null);
        messageMap.put("linkDescription", null);
        messageMap.put("pictureMeta", null);
        this.this$0.sendMessage(messageMap, chatRoomMap);
        ArrayList updatedMessages = new ArrayList();
        updatedMessages.add(messages);
        updatedMessages.addAll(this.this$0.messages);
        this.this$0.messages.clear();
        this.this$0.messages.addAll(updatedMessages);
        this.this$0.messagingAdapter.notifyDataSetChanged();
    }
}
