/*
 * Parses a REST link-preview response, copies the image URL, title and description into fields of
 * the owning ReplyActivity, and then has that activity send either an update request or a create
 * request for the reply. The activity fields are the only output, and the request methods it calls
 * read them afterwards.
 */
package com.sydalio.android.Reply.view;

import android.view.View;
import android.widget.Toast;

import com.amplifyframework.api.rest.RestResponse;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyLinkResponseRunnable implements Runnable {

    final RestResponse response;
    final ReplyActivity replyActivity;

    ReplyLinkResponseRunnable(final ReplyActivity replyActivity, final RestResponse response) {
        this.replyActivity = replyActivity;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // The response JSON holds a "body" field that is itself a JSON-encoded string, so the
            // payload is parsed twice.
            JSONObject json = new JSONObject(new String(response.getData().getRawBytes(), StandardCharsets.UTF_8));
            String body = json.getString("body");
            JSONObject jBodyObject = new JSONObject(body);
            String strImages;
            if (jBodyObject.isNull("images")) {
                strImages = "";
            } else {
                strImages = jBodyObject.getString("images").trim();
            }
            // Any query string is cut from the image URL, so "a.jpg?w=1" becomes "a.jpg".
            if (strImages.contains("?")) {
                replyActivity.linkImageUrl = strImages.split("\\?")[0];
            } else {
                replyActivity.linkImageUrl = strImages;
            }
            replyActivity.linkTitle = jBodyObject.isNull("title") ? "" : jBodyObject.getString("title");
            replyActivity.linkDescription = jBodyObject.isNull("description") ? "" : jBodyObject.getString("description");
            // imageKey gets the same query-free URL as linkImageUrl.
            replyActivity.imageKey = replyActivity.linkImageUrl;
            // The reply is updated only when both flags are set. The edit-preview flag is then
            // cleared, so the next preview creates a reply even if editReply stays true.
            if (replyActivity.linkPreviewForEdit && replyActivity.editReply) {
                replyActivity.updateReplyItemRequest();
                replyActivity.linkPreviewForEdit = false;
            } else {
                replyActivity.createReplayItemRequest();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // On malformed JSON no request is sent; the progress indicator is hidden and the user is told.
            replyActivity.progressDialog.setVisibility(View.GONE);
            Toast.makeText(replyActivity, "Unable to load the link preview. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
