package com.sydalio.android.Post.view.activity;

import android.widget.Toast;

import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.PostContentType;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs after createPost returns and copies the new post's fields into the SQL store through
 * insertpostdata.
 */
class CreatePostActivity$14 implements Runnable {
    final com.sydalio.android.Post.view.activity.CreatePostActivity activity;
    final com.amplifyframework.api.graphql.GraphQLResponse response;
    final String profileId;
    final boolean bWallPost;
    final String finalWpID;
    final String finalPfID;

    CreatePostActivity$14(com.sydalio.android.Post.view.activity.CreatePostActivity activity, com.amplifyframework.api.graphql.GraphQLResponse response, String profileId, boolean bWallPost, String finalWpID, String finalPfID) {
        this.activity= activity;
        this.response= response;
        this.profileId= profileId;
        this.bWallPost= bWallPost;
        this.finalWpID= finalWpID;
        this.finalPfID= finalPfID;
    }

    public void run() {
        try {
            JSONObject mainObject = new JSONObject((String) response.getData());
            JSONObject jObj = mainObject.getJSONObject("createPost");
            String userId = jObj.getString("userID");
            String post_id = jObj.getString("id");
            String permission = jObj.getString("visiblity");
            // A null postContentType is stored as TextPost. getString still throws if the key is
            // absent.
            String post_type = Tools.isNull(jObj.getString("postContentType")) ? PostContentType.TextPost.name() : jObj.getString("postContentType");
            // The SQL body takes flags as 1/0 numbers, not JSON booleans.
            int iPostIsShared = jObj.getBoolean("isSharePost") ? 1 : 0;
            int isWall = jObj.getBoolean("isWallPost") ? 1 : 0;
            String catid = jObj.getString("groupId");
            String subCatid = jObj.getString("postCategoryID");
            int isGroup = jObj.getBoolean("isGroupPost") ? 1 : 0;
            String timeStamp = jObj.getString("createdAt");
            // createdAt needs a "T" and a "." after it. Otherwise indexing throws
            // ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
            // Example: "YYYY-MM-DDT10:15:30.123Z" becomes "YYYY-MM-DD 10:15:30", and the ".123Z"
            // part is dropped.
            String[] mSplitDateTime = timeStamp.split("T");
            String date = mSplitDateTime[0];
            String[] newTimeSplit = mSplitDateTime[1].split(Pattern.quote("."));
            String currentTime = newTimeSplit[0];
            String currentMilliSeconds = newTimeSplit[1];
            String postCreatedAt = date + " " + currentTime;
            // A null userGroupID is sent as an empty group_id.
            String userGroupId = Tools.isNull(jObj.getString("userGroupID")) ? "" : jObj.getString("userGroupID");
            // Values are spliced in unescaped. A quote or backslash in any of them makes the body
            // invalid JSON.
            String data = "{\"queryString\":{" +
                    "\"total_like\": " + 0 + "," +
                    "\"user_id\":\"" + userId + "\"," +
                    "\"post_id\":\"" + post_id + "\"," +
                    "\"permission\":\"" + permission + "\"," +
                    "\"post_type\":\"" + post_type + "\"," +
                    "\"is_shared\": " + iPostIsShared + "," +
                    "\"is_wall\": " + isWall + "," +
                    "\"cat_id\":\"" + catid + "\"," +
                    "\"subcat_id\":\"" + subCatid + "\"," +
                    "\"is_group\": " + isGroup + "," +
                    "\"created_at\":\"" + postCreatedAt + "\"," +
                    "\"group_id\":\"" + userGroupId + "\"" +
                    "}" +
                    "}";
            RestOptions options = RestOptions.builder()
                    .addPath("/insertpostdata")
                    .addBody(data.getBytes())
                    .build();
            // The REST callback hops to the UI thread because the follow-up may show a toast and
            // finish the activity. A failed request logs the error and shows a toast.
            Amplify.API.post(
                    "likerslamanageMysqlData", options,
                    restResponse -> activity.runOnUiThread(new CreatePostActivity$14$1(this, restResponse, profileId, post_id, bWallPost, finalWpID, finalPfID)),
                    error -> {
                        error.printStackTrace();
                        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.networking_went_wrong, Toast.LENGTH_LONG).show());
                    }
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
