package com.sydalio.android.Comment.view;

import android.view.View;

import com.amplifyframework.api.rest.RestResponse;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a REST response into the link fields of CommentPostActivity. It then creates a new comment
 * or sends an edit, depending on linkPreviewForEdit.
 */
class ParseLinkResponseRunnable implements Runnable {
    final CommentPostActivity commentPostActivity;
    final RestResponse response;

    ParseLinkResponseRunnable(
            final CommentPostActivity commentPostActivity,
            final RestResponse response) {

        this.commentPostActivity = commentPostActivity;
        this.response = response;
    }


    @Override
    public void run() {
        try {

            String responseData = new String(response.getData().getRawBytes(), StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(responseData);
            // "body" holds a JSON string, not an object, so it is parsed a second time. A missing
            // "body" throws and lands in the catch.
            JSONObject responseJsonObject = new JSONObject(jsonObject.getString("body"));

            // isNull is true both for a missing key and for JSON null, and either gives "".
            String images = responseJsonObject.isNull("images") ? "" : responseJsonObject.getString("images").trim();
            // drop the query string from the image url
            if (images.contains("?")) {
                // Keeps only the part before the first "?". "a.jpg?w=1" becomes "a.jpg".
                String[] imageParts = images.split("\\?");
                images = imageParts[0];
            }
            commentPostActivity.linkImageUrl = images;
            commentPostActivity.linkTitle = responseJsonObject.isNull("title") ? "" : responseJsonObject.getString("title");
            commentPostActivity.linkDescription = responseJsonObject.isNull("description") ? "" : responseJsonObject.getString("description");
            commentPostActivity.imageKey = commentPostActivity.linkImageUrl;
            // The flag is reset only after the edit request has been sent.
            if (commentPostActivity.linkPreviewForEdit) {
                commentPostActivity.sendCommentEditItemRequest();
                commentPostActivity.linkPreviewForEdit = false;
            } else
                commentPostActivity.createCommentItemRequest();

        } catch (JSONException e) {
            // Restores the send or edit button for the current mode, hides the loader and tells
            // the user. linkPreviewForEdit keeps its value.
            e.printStackTrace();
            new ShowNetworkErrorRunnable(commentPostActivity).run();
            if (commentPostActivity.linkPreviewForEdit) {
                commentPostActivity.imageSendComment.setVisibility(View.GONE);
                commentPostActivity.imageEditComment.setVisibility(View.VISIBLE);
            } else {
                commentPostActivity.imageSendComment.setVisibility(View.VISIBLE);
                commentPostActivity.imageEditComment.setVisibility(View.GONE);
            }
            commentPostActivity.imageLoadding.setVisibility(View.GONE);
        }
    }
}
