package com.sydalio.android.Message.view;

import com.amplifyframework.api.rest.RestResponse;
import com.sydalio.android.Message.model.Messages;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class MessagingFragment$24$1 implements Runnable {
        final MessagingFragment$24 this$1;
        final HashMap val$map;
        final HashMap val$map2;
        final Messages val$msgOb;
        final RestResponse val$response;

        MessagingFragment$24$1(MessagingFragment$24 messagingFragment$24, RestResponse restResponse, HashMap map, Messages msgOb, HashMap map2) {
            this.this$1 = messagingFragment$24;
            this.val$response = restResponse;
            this.val$map = map;
            this.val$msgOb = msgOb;
            this.val$map2 = map2;
        }

        /**
         * Runs on the UI thread with the link-preview response. It fills the preview fields, sends
         * the message and puts it at the head of the list.
         */
        public void run() {
            String host = "";
            if (this.val$response.getData() != null) {
                // Example: {"body":"{\"title\":\"x\"}"} carries body as a string, which is parsed
                // again to give the object {"title":"x"}.
                try {
                    // The response body may arrive as JSON nested in a string; parse that string as well
                    JSONObject outer = new JSONObject(new String(this.val$response.getData().getRawBytes(), StandardCharsets.UTF_8));
                    JSONObject body = outer.optJSONObject("body");
                    if (body == null) {
                        body = new JSONObject(outer.getString("body"));
                    }
                    String imageUrl;
                    String title;
                    String description;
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
                    // An empty url gives a null host, which leaves host empty. An unparseable url
                    // throws URISyntaxException.
                    String urlHost = new URI(url).getHost();
                    if (urlHost != null) {
                        host = urlHost.startsWith("www.") ? urlHost.substring(4) : urlHost;
                    }
                    // Fall back to the link's host when the page has no title
                    if (title.trim().isEmpty()) {
                        title = host;
                    }
                    this.val$map.put("pictureMeta", imageUrl);
                    this.val$msgOb.setLinkImage(imageUrl);
                    this.val$map.put("linkTitle", title);
                    this.val$msgOb.setLinkTitle(title);
                    this.val$map.put("linkDescription", description);
                    this.val$msgOb.setLinkDesc(description);
                    // isLink is set only on this path, not when the preview is missing or failed.
                    this.val$msgOb.setIsLink("1");
                    this.this$1.this$0.sendMessage(this.val$map, this.val$map2);
                    // The list is rebuilt with the new message at index 0, followed by the
                    // existing messages.
                    ArrayList updatedMessages = new ArrayList();
                    updatedMessages.add(this.val$msgOb);
                    updatedMessages.addAll(this.this$1.this$0.messages);
                    this.this$1.this$0.messages.clear();
                    this.this$1.this$0.messages.addAll(updatedMessages);
                    this.this$1.this$0.messagingAdapter.notifyDataSetChanged();
                    return;
                } catch (JSONException | URISyntaxException e) {
                    // On either exception the message is still sent below, without preview fields.
                    e.printStackTrace();
                }
            }
            // No data: the message is still sent, with null preview fields rather than empty
            // strings.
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
