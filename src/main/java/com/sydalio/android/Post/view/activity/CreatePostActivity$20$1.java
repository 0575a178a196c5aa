package com.sydalio.android.Post.view.activity;

import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

class CreatePostActivity$20$1 implements Runnable {
    final com.sydalio.android.Post.view.activity.CreatePostActivity$20 outer;
    final com.amplifyframework.api.rest.RestResponse response;

    CreatePostActivity$20$1(com.sydalio.android.Post.view.activity.CreatePostActivity$20 this$1, com.amplifyframework.api.rest.RestResponse response) {
        this.outer= this$1;
        this.response= response;
    }

    public void run() {
        try {
            String dataResponse = new String(
                    response.getData().getRawBytes(), java.nio.charset.StandardCharsets.UTF_8);
            JSONObject postObject = new JSONObject(dataResponse);
            int postStatusCode = postObject.getInt("statusCode");
            // A body without an "errors" object throws here, so nothing is shown and the exception
            // is only logged.
            JSONObject errorObject = postObject.getJSONObject("errors");

            // A non-empty errors object usually holds post_duplicate. If that key is
            // missing, the message of the first error key is shown instead.
            if (errorObject.length() > 0) {
                String errorMessage = errorObject.has("post_duplicate")
                        ? errorObject.getString("post_duplicate")
                        : errorObject.optString(errorObject.keys().next());
                Tools.toast(outer.owner, errorMessage, R.drawable.ic_warning_black_24dp);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
