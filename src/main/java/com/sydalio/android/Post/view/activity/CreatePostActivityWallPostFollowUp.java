/*
 * Finishes creating a post after the GraphQL createPost mutation returns. run() copies fields of
 * the created post into a flat JSON body and posts it to the /insertpostdata REST path.
 * AfterRowInsert runs on the UI thread once that call returns, checks the body's statusCode and
 * chains further Amplify GraphQL mutations. For link content types it first stores picture
 * metadata, then sends a mention and a MentionOnPost notification for each id in the activity's
 * idList. Finally it either sends a PostOnWall notification and closes the screen with a
 * broadcast, or hands over to the activity's isContributorSettings. Shared activity state such as
 * headers, idList and contentType is read inside later callbacks, so it must stay unchanged until
 * the chain ends.
 */
package com.sydalio.android.Post.view.activity;

import android.content.Intent;
import android.widget.Toast;

import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.amplifyframework.datastore.generated.model.ImageSize;
import com.amplifyframework.datastore.generated.model.PostContentType;
import com.sydalio.android.GraphQLQueries.ImagePostQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Runnable whose run() only starts an asynchronous REST call and returns; it touches the UI only
 * through runOnUiThread.
 */
class CreatePostActivityWallPostFollowUp implements Runnable {
    /**
     * The screen whose fields the later steps read and on which toasts are shown and finish is
     * called.
     */
    final CreatePostActivity activity;
    /**
     * The reply of the createPost mutation; run() casts its data to String, so it must be a JSON
     * string holding a createPost object.
     */
    final com.amplifyframework.api.graphql.GraphQLResponse response;
    /**
     * The sender id of MentionOnPost notifications, also passed to insertLinkPicture.
     */
    final String profileId;
    /**
     * Chooses the final step: true sends a PostOnWall notification from posterId to wallOwnerId,
     * false calls isContributorSettings.
     */
    final boolean bWallPost;
    final String posterId;
    final String wallOwnerId;

    CreatePostActivityWallPostFollowUp(CreatePostActivity activity, com.amplifyframework.api.graphql.GraphQLResponse response, String profileId, boolean bWallPost, String posterId, String wallOwnerId) {
        this.activity= activity;
        this.response= response;
        this.profileId= profileId;
        this.bWallPost= bWallPost;
        this.posterId= posterId;
        this.wallOwnerId= wallOwnerId;
    }

    public void run() {
        try {
            // getJSONObject and each getString or getBoolean below throw JSONException when the
            // key is missing, which ends run() in the catch before any request is sent.
            JSONObject postObject = new JSONObject((String) response.getData()).getJSONObject("createPost");
            String userId = postObject.getString("userID");
            String post_id = postObject.getString("id");
            String permission = postObject.getString("visiblity");
            // When Tools.isNull accepts the postContentType text, the post type falls back to the
            // name of PostContentType.TextPost.
            String post_type = Tools.isNull(postObject.getString("postContentType")) ? PostContentType.TextPost.name() : postObject.getString("postContentType");
            // The three flags go into the body as the numbers 1 or 0, not as JSON booleans, so
            // isSharePost true gives is_shared 1.
            int iPostIsShared = postObject.getBoolean("isSharePost") ? 1 : 0;
            int isWall = postObject.getBoolean("isWallPost") ? 1 : 0;
            String catid = postObject.getString("groupId");
            String subCatid = postObject.getString("postCategoryID");
            int isGroup = postObject.getBoolean("isGroupPost") ? 1 : 0;
            // Both splits need a second part: createdAt must contain a T and then a dot, or the
            // array read throws an exception that the JSONException handler does not catch.
            String[] mSplitDateTime = postObject.getString("createdAt").split("T");
            String date = mSplitDateTime[0];
            // Pattern.quote is needed because split takes a regex, and a bare dot would match
            // every character and leave no parts.
            String[] newTimeSplit = mSplitDateTime[1].split(Pattern.quote("."));
            String currentTime = newTimeSplit[0];
            String currentMilliSeconds = newTimeSplit[1];
            // A createdAt shaped like YYYY-MM-DDThh:mm:ss.fffZ gives the date YYYY-MM-DD and the
            // time hh:mm:ss, so created_at becomes YYYY-MM-DD hh:mm:ss, with no fraction or zone.
            String postCreatedAt = date + " " + currentTime;
            // group_id is sent as an empty string when Tools.isNull accepts userGroupID.
            String userGroupId = Tools.isNull(postObject.getString("userGroupID")) ? "" : postObject.getString("userGroupID");
            // Every column sits under queryString; text values are quoted, while total_like starts
            // at 0 and the flags are bare numbers.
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
            // getBytes() encodes with the platform charset, which is UTF-8 on Android.
            RestOptions options = RestOptions.builder()
                    .addPath("/insertpostdata")
                    .addBody(data.getBytes())
                    .build();
            // The REST callback hops to the UI thread because the follow-up may show a toast and
            // finish the activity. A failed request logs the error and shows a toast.
            Amplify.API.post(
                    "likerslamanageMysqlData", options,
                    restResponse -> activity.runOnUiThread(new AfterRowInsert(this, restResponse, profileId, post_id, bWallPost, posterId, wallOwnerId)),
                    error -> {
                        error.printStackTrace();
                        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.networking_went_wrong, Toast.LENGTH_LONG).show());
                    }
            );

        } catch (JSONException e) {
            // A createPost reply that cannot be read is only logged: no toast is shown, no REST
            // call is made and the screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread after the /insertpostdata call returns and drives the rest of the
     * chain; being static, it reaches the activity only through followUp.activity.
     */
    static class AfterRowInsert implements Runnable {
        final CreatePostActivityWallPostFollowUp followUp;
        /**
         * The REST reply, whose raw bytes hold a JSON body with a numeric statusCode.
         */
        final com.amplifyframework.api.rest.RestResponse response;
        final String profileId;
        final String post_id;
        final boolean bWallPost;
        final String posterId;
        final String wallOwnerId;

        AfterRowInsert(CreatePostActivityWallPostFollowUp followUp, com.amplifyframework.api.rest.RestResponse response, String profileId, String post_id, boolean bWallPost, String posterId, String wallOwnerId) {
            this.followUp= followUp;
            this.response= response;
            this.profileId= profileId;
            this.post_id= post_id;
            this.bWallPost= bWallPost;
            this.posterId= posterId;
            this.wallOwnerId= wallOwnerId;
        }

        public void run() {
            try {
                // The body is decoded as UTF-8 before parsing, and the status checked is the one
                // inside the JSON, not the HTTP status.
                JSONObject postObject = new JSONObject(new String(response.getData().getRawBytes(),
                        java.nio.charset.StandardCharsets.UTF_8));
                int postStatusCode = postObject.getInt("statusCode");
                // Any statusCode other than 200 shows a toast and sends nothing more; the toast is
                // made directly because this already runs on the UI thread.
                if (postStatusCode == 200) {
                    // contentType 3 or 4 adds two picture steps before the mentions:
                    // insertLinkPicture stores picture metadata for imageName, then
                    // lambdaCreateLinkPictureMeta pairs the returned key with contentLinkImage.
                    if (followUp.activity.contentType == 3 || followUp.activity.contentType == 4) {
                        Amplify.API.mutate(
                                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                followUp.activity.insertLinkPicture(profileId, post_id,
                                        followUp.activity.imageName, com.amplifyframework.datastore.generated.model.PictureMetaType.image,
                                        AlbumName.postPhoto, ImageSize.Large), pictureResponse -> {
                                    // A reply with null data and no error ends the chain here
                                    // without closing the screen or showing anything.
                                    if (pictureResponse.getData() != null) {
                                        try {
                                            String key = new JSONObject(pictureResponse.getData()).getJSONObject("createPictureMeta").getString("imagekey");
                                            // headers is shared activity state, so it is cleared
                                            // first and only imageKey and imageURL go into the
                                            // request built from it.
                                            followUp.activity.headers.clear();
                                            followUp.activity.headers.put("imageKey", key);
                                            followUp.activity.headers.put("imageURL", followUp.activity.contentLinkImage);
                                            Amplify.API.mutate(
                                                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                    QueryRequest.queryRequest(ImagePostQueries.lambdaCreateLinkPictureMeta, followUp.activity.headers),
                                                    pictureMetaResponse -> {
                                                        // pictureMetaResponse is not inspected, so any
                                                        // reply, with or without data, moves on; an empty
                                                        // idList skips straight to the final step.
                                                        if (followUp.activity.idList.size() > 0) {
                                                            // One createMention request goes out per id without
                                                            // waiting for the others, so replies can arrive in
                                                            // any order and the last index is not sure to reply
                                                            // last.
                                                            for (int i = 0; i < followUp.activity.idList.size(); i++) {
                                                                // The copy is needed because lambdas can capture
                                                                // only an effectively final variable, and it ties
                                                                // each callback to its own id.
                                                                final int mentionIndex = i;
                                                                Amplify.API.mutate(
                                                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                        followUp.activity.createMention(followUp.activity.idList.get(i), post_id),
                                                                        mentionResponse -> {
                                                                            // A mention reply without data sends no
                                                                            // notification; for the last index this also means
                                                                            // the final step never runs.
                                                                            if (mentionResponse.getData() != null) {
                                                                                // The mentioned user gets a MentionOnPost
                                                                                // notification from profileId, with idList read
                                                                                // again when this callback runs.
                                                                                Amplify.API.mutate(
                                                                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                        followUp.activity.createNotifications(profileId, false, false, "MentionOnPost", followUp.activity.idList.get(mentionIndex), post_id),
                                                                                        notificationResponse -> {
                                                                                            // Only the callback for the last index moves on, and
                                                                                            // only if its notification returned data. If that
                                                                                            // notification fails, nothing moves on and the
                                                                                            // screen stays open. idList.size()
                                                                                            // is read when the callback runs, not when the loop
                                                                                            // ran.
                                                                                            if (notificationResponse.getData() != null && mentionIndex == followUp.activity.idList.size() - 1) {
                                                                                                // A wall post notifies the wall's owner (wallOwnerId)
                                                                                                // from posterId. The screen closes only in that
                                                                                                // request's callbacks.
                                                                                                if (bWallPost) {

                                                                                                    Amplify.API.mutate(
                                                                                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                                            followUp.activity.createNotifications(posterId, false, false, "PostOnWall", wallOwnerId, post_id),
                                                                                                            wallNotificationResponse -> {
                                                                                                                // finish() runs before the broadcast, an Intent with
                                                                                                                // action new_post_add_broadcast, an empty name extra
                                                                                                                // and isDuplicate taken from isDuplicateImageVideo.
                                                                                                                followUp.activity.finish();
                                                                                                                followUp.activity.sendBroadcast(new Intent().putExtra("name", "").putExtra("isDuplicate", followUp.activity.isDuplicateImageVideo).setAction(
                                                                                                                        "new_post_add_broadcast"));
                                                                                                            },
                                                                                                            error -> finishPost()
                                                                                                    );
                                                                                                } else {
                                                                                                    // Without a wall post the chain hands over to
                                                                                                    // isContributorSettings with the activity's category
                                                                                                    // and audience fields, and this class does not close
                                                                                                    // the screen itself.
                                                                                                    followUp.activity.isContributorSettings(followUp.activity.userIds,
                                                                                                            followUp.activity.cid, followUp.activity.categoryId, followUp.activity.subCategoryId, followUp.activity.categoryName, followUp.activity.audience);
                                                                                                }
                                                                                            }
                                                                                        },
                                                                                        error -> { }
                                                                                );
                                                                            }
                                                                        },
                                                                        error -> {
                                                                            // Only a failure at the last index closes the screen
                                                                            // and failures at other indexes are dropped, while a
                                                                            // failed MentionOnPost notification, with its empty
                                                                            // handler above, never closes it.
                                                                            if (mentionIndex == followUp.activity.idList.size() - 1) finishPost();
                                                                        }
                                                                );
                                                            }
                                                        } else {
                                                            // With no mentions, the wall or contributor step
                                                            // follows the picture steps at once.
                                                            if (bWallPost) {

                                                                Amplify.API.mutate(
                                                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                        followUp.activity.createNotifications(posterId, false, false, "PostOnWall", wallOwnerId, post_id),
                                                                        wallNotificationResponse -> {
                                                                            followUp.activity.finish();
                                                                            followUp.activity.sendBroadcast(new Intent().putExtra("name", "").putExtra("isDuplicate", followUp.activity.isDuplicateImageVideo).setAction(
                                                                                    "new_post_add_broadcast"));
                                                                        },
                                                                        error -> finishPost()
                                                                );
                                                            } else {
                                                                followUp.activity.isContributorSettings(followUp.activity.userIds,
                                                                        followUp.activity.cid, followUp.activity.categoryId, followUp.activity.subCategoryId, followUp.activity.categoryName, followUp.activity.audience);
                                                            }
                                                        }
                                                    },
                                                    error -> {
                                                        // A failed lambdaCreateLinkPictureMeta request
                                                        // closes the screen without sending any mention or
                                                        // notification.
                                                        finishPost();
                                                    }
                                            );

                                        } catch (JSONException e) {
                                            // A reply without createPictureMeta.imagekey stops the
                                            // chain here with a log entry, and the screen closes.
                                            e.printStackTrace();
                                            finishPost();
                                        }


                                    }

                                },
                                error -> {
                                    // A failed insertLinkPicture request closes the screen the
                                    // same way, before any later step is sent.
                                    finishPost();
                                }
                        );

                    } else {
                        // Content types other than 3 and 4 skip both picture steps and run the
                        // same mention loop straight after the row insert.
                        if (followUp.activity.idList.size() > 0) {
                            for (int i = 0; i < followUp.activity.idList.size(); i++) {
                                final int mentionIndex = i;
                                Amplify.API.mutate(
                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                        followUp.activity.createMention(followUp.activity.idList.get(i), post_id),
                                        mentionResponse -> {
                                            // As in the link branch, a mention reply with null
                                            // data stops the path for that id, and at the last
                                            // index it stops the chain.
                                            if (mentionResponse.getData() != null) {
                                                Amplify.API.mutate(
                                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                        followUp.activity.createNotifications(profileId, false, false, "MentionOnPost", followUp.activity.idList.get(mentionIndex), post_id),
                                                        notificationResponse -> {
                                                            // Unlike the link branch, this moves on for the last
                                                            // index whether or not notificationResponse carries
                                                            // data.
                                                            if (mentionIndex == followUp.activity.idList.size() - 1) {
                                                                if (bWallPost) {

                                                                    Amplify.API.mutate(
                                                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                            followUp.activity.createNotifications(posterId, false, false, "PostOnWall", wallOwnerId, post_id),
                                                                            wallNotificationResponse -> {
                                                                                // Finishing and broadcasting happen only after the
                                                                                // PostOnWall request succeeds. On error the screen
                                                                                // closes all the same.
                                                                                followUp.activity.finish();
                                                                                followUp.activity.sendBroadcast(new Intent().putExtra("name", "").putExtra("isDuplicate", followUp.activity.isDuplicateImageVideo).setAction(
                                                                                        "new_post_add_broadcast"));
                                                                            },
                                                                            error -> finishPost()
                                                                    );
                                                                } else {
                                                                    followUp.activity.isContributorSettings(followUp.activity.userIds,
                                                                            followUp.activity.cid, followUp.activity.categoryId, followUp.activity.subCategoryId, followUp.activity.categoryName, followUp.activity.audience);
                                                                }
                                                            }
                                                        },
                                                        error -> { }
                                                );
                                            }
                                        },
                                        error -> {
                                            // The same rule as in the link branch: only the last
                                            // index's failure closes the screen.
                                            if (mentionIndex == followUp.activity.idList.size() - 1) finishPost();
                                        }
                                );
                            }

                        } else {
                            // With no mentions and no link picture, the final step runs as soon as
                            // the row insert succeeds.
                            if (bWallPost) {

                                Amplify.API.mutate(
                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                        followUp.activity.createNotifications(posterId, false, false, "PostOnWall", wallOwnerId, post_id),
                                        wallNotificationResponse -> {
                                            followUp.activity.finish();
                                            followUp.activity.sendBroadcast(new Intent().putExtra("name", "").putExtra("isDuplicate", followUp.activity.isDuplicateImageVideo).setAction(
                                                    "new_post_add_broadcast"));
                                        },
                                        error -> finishPost()
                                );
                            } else {
                                followUp.activity.isContributorSettings(followUp.activity.userIds,
                                        followUp.activity.cid, followUp.activity.categoryId, followUp.activity.subCategoryId, followUp.activity.categoryName, followUp.activity.audience);
                            }

                        }
                    }
                } else {
                    // The post row was not confirmed, so nothing further is sent and the screen
                    // stays open.
                    Toast.makeText(followUp.activity, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // Body that is not JSON, or has no statusCode: logged and shown as an error toast,
                // and no follow-up request is sent.
                e.printStackTrace();
                // showError posts through runOnUiThread, which runs at once here because run() is
                // already on the UI thread.
                showError();

            }
        }

        /**
         * A step after the post was stored failed: the screen closes as after a failed contributor
         * check, since sending the post again would post it twice.
         */
        private void finishPost() {
            // Posted to the UI thread because every caller runs inside an Amplify callback.
            followUp.activity.runOnUiThread(new CreatePostActivity.FinishAfterFailedStep(followUp.activity));
        }

        /**
         * Shows the generic networking error toast through runOnUiThread, so it works from any
         * thread.
         */
        private void showError() {
            followUp.activity.runOnUiThread(() -> Toast.makeText(followUp.activity,
                    R.string.networking_went_wrong, Toast.LENGTH_LONG).show());
        }
    }
}
