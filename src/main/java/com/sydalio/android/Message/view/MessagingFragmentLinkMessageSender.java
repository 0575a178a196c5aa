/*
 * Sends one text chat message built from a MessageModel, with a link preview when the text holds a
 * URL. run fills messageMap with the message's fields and chatRoomMap with the room's last-message
 * fields, and both go to fragment.sendMessage. It also builds a local Messages object that is
 * shown at the top of fragment.messages. With no URL, run does everything itself. With a URL, run
 * posts the first URL to the "likerslalinkdata" REST API, and PreviewReceived or PreviewFailed
 * finishes the send on the UI thread. Every path ends with the same send, prepend and refresh
 * steps.
 */
package com.sydalio.android.Message.view;

import android.util.Log;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.api.rest.RestResponse;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.Message.model.MessageModel;
import com.sydalio.android.Message.model.Messages;
import com.sydalio.android.Utils.MessageUtils;
import com.sydalio.android.Utils.Tools;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class MessagingFragmentLinkMessageSender implements Runnable {
    final MessageModel msgModel;
    final MessagingFragment fragment;

    MessagingFragmentLinkMessageSender(MessagingFragment fragment, MessageModel msgModel) {
        this.fragment = fragment;
        this.msgModel = msgModel;
    }

    public void run() {
        // One timestamp serves both the room's lastMessageAt and the local message's timePosted,
        // so they match.
        String awsTime = Tools.getAWSTime();
        HashMap messageMap = new HashMap();
        // The model's id is used for both the sent message and the local copy, so the two share
        // it.
        messageMap.put("id", this.msgModel.getMessageID());
        messageMap.put("chatContentType", this.msgModel.getMessageType());
        messageMap.put("message", this.msgModel.getTextMessage());
        messageMap.put("chatRoomID", this.fragment.friendInfo.getChatRoomID());
        messageMap.put("messageOwner", Tools.getMyId(this.fragment.getActivity()));
        messageMap.put("receiverID", this.fragment.friendInfo.getToUserId());
        // Room fields handed to fragment.sendMessage together with messageMap.
        HashMap chatRoomMap = new HashMap();
        chatRoomMap.put("lastSender", Tools.getMyId(this.fragment.getActivity()));
        chatRoomMap.put("lastMessageAt", awsTime);
        chatRoomMap.put("lastMessage1", this.msgModel.getTextMessage());
        chatRoomMap.put("receiverID", this.fragment.friendInfo.getToUserId());
        chatRoomMap.put("id", this.fragment.friendInfo.getChatRoomID());
        Messages message = new Messages();
        message.setId(this.msgModel.getMessageID());
        // The model's type and the first URL in the text, or an empty string when there is none,
        // choose the local message's type.
        message.setMessageType(this.fragment.getMessageType(this.msgModel.getMessageType(), MessageUtils.extractMessageUrls(this.msgModel.getTextMessage()).size() > 0 ? MessageUtils.extractMessageUrls(this.msgModel.getTextMessage()).get(0) : ""));
        message.setFromUserId(Tools.getMyId(this.fragment.getActivity()));
        message.setToUserId(this.fragment.friendInfo.getToUserId());
        message.setContent(this.msgModel.getTextMessage());
        message.setTimePosted(awsTime);
        // The local copy starts unseen, not uploaded and not deleted: "0", false and "0".
        message.setSeen("0");
        message.setUpload(false);
        message.setDeletedBy("0");
        // Only the first URL gets a preview. For example, text with two links previews the first
        // one and keeps both links in the message text.
        if (MessageUtils.extractMessageUrls(this.msgModel.getTextMessage()).size() > 0) {
            // Fetch link preview data for the first URL before sending
            String linkUrl = MessageUtils.extractMessageUrls(this.msgModel.getTextMessage()).get(0);
            // JSONObject.quote adds the quotes and escapes the URL, so a link holding a quote
            // character still gives valid JSON.
            String linkQuery = "{ \"queryString\":{ \"link\":" + JSONObject.quote(linkUrl) + " } }";
            // linkUrl is set before the preview call, so every later path keeps it; only the
            // title, description and picture depend on the preview.
            messageMap.put("linkUrl", linkUrl);
            message.setLinkFullUrl(linkUrl);
            Log.e("fgdjfgsfd", linkUrl);
            RestOptions options = RestOptions.builder().addPath("/getdatafromlink").addBody(linkQuery.getBytes()).build();
            // Returns at once. Sending happens on the UI thread in PreviewReceived or PreviewFailed,
            // so the message appears only after the preview call ends.
            Amplify.API.post("likerslalinkdata", options, response -> ThreadUtils.runOnUiThread(new PreviewReceived(this, response, messageMap, message, chatRoomMap)), e -> ThreadUtils.runOnUiThread(new PreviewFailed(this, messageMap, chatRoomMap, message)));
            return;
        }
        // With no URL, the four link keys are still put into the map, with null values.
        messageMap.put("linkUrl", null);
        messageMap.put("linkTitle", null);
        messageMap.put("linkDescription", null);
        messageMap.put("pictureMeta", null);
        // The message is sent first. Then fragment.messages is refilled in place with the new
        // message at index 0, ahead of the older ones, and the whole list is redrawn.
        this.fragment.sendMessage(messageMap, chatRoomMap);
        ArrayList updatedMessages = new ArrayList();
        updatedMessages.add(message);
        updatedMessages.addAll(this.fragment.messages);
        this.fragment.messages.clear();
        this.fragment.messages.addAll(updatedMessages);
        this.fragment.messagingAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the preview fields from the REST response and sends. If the data is null or cannot be
     * parsed, it sends without them.
     */
    static class PreviewReceived implements Runnable {
        final MessagingFragmentLinkMessageSender sender;
        final HashMap messageMap;
        final HashMap chatRoomMap;
        final Messages message;
        final RestResponse response;

        PreviewReceived(MessagingFragmentLinkMessageSender sender, RestResponse response, HashMap messageMap, Messages message, HashMap chatRoomMap) {
            this.sender = sender;
            this.response = response;
            this.messageMap = messageMap;
            this.message = message;
            this.chatRoomMap = chatRoomMap;
        }

        public void run() {
            String host = "";
            if (this.response.getData() != null) {
                // Example: {"body":"{\"title\":\"x\"}"} carries body as a string, which is parsed
                // again to give the object {"title":"x"}.
                try {
                    // The response body may arrive as JSON nested in a string; parse that string as well
                    JSONObject outer = new JSONObject(new String(this.response.getData().getRawBytes(), StandardCharsets.UTF_8));
                    // optJSONObject gives null when "body" is a string or is absent. An absent
                    // body then makes getString throw JSONException, and the message goes out
                    // without a preview.
                    JSONObject body = outer.optJSONObject("body");
                    if (body == null) {
                        body = new JSONObject(outer.getString("body"));
                    }
                    String imageUrl;
                    String title;
                    String description;
                    // isNull is true both for a missing key and for JSON null, so each absent
                    // field becomes an empty string.
                    if (body.isNull("images")) {
                        imageUrl = "";
                    } else {
                        imageUrl = body.getString("images").replace("\\", "");
                    }
                    if (body.isNull("title")) {
                        title = "";
                    } else {
                        title = body.getString("title");
                    }
                    if (body.isNull("description")) {
                        description = "";
                    } else {
                        description = body.getString("description");
                    }
                    String url;
                    if (body.isNull("url")) {
                        url = "";
                    } else {
                        url = body.getString("url").replace("\\", "");
                    }
                    // new URI("") parses and gives a null host, so a missing url leaves host
                    // empty. A malformed url throws URISyntaxException, and the message is sent
                    // without a preview.
                    String urlHost = new URI(url).getHost();
                    if (urlHost != null) {
                        host = urlHost.startsWith("www.") ? urlHost.substring(4) : urlHost;
                    }
                    // Fall back to the link's host when the page has no title
                    if (title.trim().isEmpty()) {
                        // When the host is empty as well, the title stays empty.
                        title = host;
                    }
                    this.messageMap.put("pictureMeta", imageUrl);
                    this.message.setLinkImage(imageUrl);
                    this.messageMap.put("linkTitle", title);
                    this.message.setLinkTitle(title);
                    this.messageMap.put("linkDescription", description);
                    this.message.setLinkDesc(description);
                    // Only this path marks the local message as a link with "1"; the fallback
                    // paths leave isLink unset.
                    this.message.setIsLink("1");
                    this.sender.fragment.sendMessage(this.messageMap, this.chatRoomMap);
                    ArrayList updatedMessages = new ArrayList();
                    updatedMessages.add(this.message);
                    updatedMessages.addAll(this.sender.fragment.messages);
                    this.sender.fragment.messages.clear();
                    this.sender.fragment.messages.addAll(updatedMessages);
                    this.sender.fragment.messagingAdapter.notifyDataSetChanged();
                    // The return skips the fallback send below, so the message is sent only once.
                    return;
                } catch (JSONException | URISyntaxException e) {
                    // On either exception the message is still sent below, without preview fields.
                    e.printStackTrace();
                }
            }
            // Reached when the data is null or parsing threw. linkUrl stays in messageMap, and the
            // other three link keys are null.
            this.messageMap.put("linkTitle", null);
            this.messageMap.put("linkDescription", null);
            this.messageMap.put("pictureMeta", null);
            this.sender.fragment.sendMessage(this.messageMap, this.chatRoomMap);
            ArrayList updatedMessages = new ArrayList();
            updatedMessages.add(this.message);
            updatedMessages.addAll(this.sender.fragment.messages);
            this.sender.fragment.messages.clear();
            this.sender.fragment.messages.addAll(updatedMessages);
            this.sender.fragment.messagingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs when the REST call itself fails. Like PreviewReceived's fallback, it sends the message
     * with linkUrl but with no title, description or picture.
     */
    static class PreviewFailed implements Runnable {
        final MessagingFragmentLinkMessageSender sender;
        final HashMap messageMap;
        final HashMap chatRoomMap;
        final Messages message;

        PreviewFailed(MessagingFragmentLinkMessageSender sender, HashMap messageMap, HashMap chatRoomMap, Messages message) {
            this.sender = sender;
            this.messageMap = messageMap;
            this.chatRoomMap = chatRoomMap;
            this.message = message;
        }

        public void run() {
            this.messageMap.put("linkTitle", null);
            this.messageMap.put("linkDescription", null);
            this.messageMap.put("pictureMeta", null);
            this.sender.fragment.sendMessage(this.messageMap, this.chatRoomMap);
            ArrayList updatedMessages = new ArrayList();
            updatedMessages.add(this.message);
            updatedMessages.addAll(this.sender.fragment.messages);
            this.sender.fragment.messages.clear();
            this.sender.fragment.messages.addAll(updatedMessages);
            this.sender.fragment.messagingAdapter.notifyDataSetChanged();
        }
    }
}
