/*
 * Builds the action text for a reply-to-post-comment row in two network steps. The outer run()
 * reads a getPostComment result to get the commenter's first name, last name, user name and id. It
 * then sends a searchNotificationss query keyed on the row's owner, its type id as post id, and
 * the ReplyPostComment type. The nested SearchResultText runs on the UI thread with that search
 * result, chooses a one-user, two-user or many-user text by the returned total, and redraws the
 * row. The caller's one-element arrays pass unchanged into SearchResultText, which writes the
 * second user's details into index 0.
 */
package com.sydalio.android.Setting.adapter;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.NotificationType;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The row position is fixed at construction, and both steps index adapter.arrayList with that same
 * value. A row that moves or is removed while the query is pending is not followed.
 */
class ActivityLogAdapterReplyPostCommentLookup implements Runnable {
    final ActivityLogAdapter adapter;
    final GraphQLResponse response;
    final int position;
    final String[] fName;
    final String[] lName;
    final String[] id;
    final String[] uName;

    ActivityLogAdapterReplyPostCommentLookup(ActivityLogAdapter adapter, GraphQLResponse response, int position, String[] fName, String[] lName, String[] id, String[] uName) {
         this.adapter = adapter;
         this.position = position;
         this.response = response;
         this.fName = fName;
         this.lName = lName;
         this.id = id;
         this.uName = uName;
    }

    @Override
    public void run() {
        // With no data, no search query is sent.
        if (this.response.getData() != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) this.response.getData()).getJSONObject("getPostComment");
                // When Tools.isNull accepts the commentUserInfo string, each commenter field
                // becomes an empty string. A missing commentUserInfo key makes getString throw,
                // which ends in the catch below.
                final String cFirstName = Tools.isNull(jsonObject.getString("commentUserInfo")) ? "" : jsonObject.getJSONObject("commentUserInfo").getString("firstName");
                final String cLastName = Tools.isNull(jsonObject.getString("commentUserInfo")) ? "" : jsonObject.getJSONObject("commentUserInfo").getString("lastName");
                final String cUserName = Tools.isNull(jsonObject.getString("commentUserInfo")) ? "" : jsonObject.getJSONObject("commentUserInfo").getString("userName");
                final String cId = Tools.isNull(jsonObject.getString("commentUserInfo")) ? "" : jsonObject.getJSONObject("commentUserInfo").getString("id");
                // The map goes to QueryRequest along with the search query. It holds the row's
                // owner, the row's type id under the postID key, and the notification type.
                HashMap hashMap = new HashMap();
                hashMap.put("ownerID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
                hashMap.put("postID", this.adapter.arrayList.get(this.position).getData().getTypeId());
                // name() gives the enum constant's exact name as the string value.
                hashMap.put("notificationType", NotificationType.ReplyPostComment.name());
                // The result hops to the UI thread before SearchResultText touches the adapter.
                // Errors are dropped, so the row keeps its previous text.
                Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(NotificationQuery.getSearchNotificationss, hashMap), graphQLResponse -> ThreadUtils.runOnUiThread(new SearchResultText(this, graphQLResponse, this.position, cFirstName, cLastName, cUserName, cId, this.fName, this.lName, this.id, this.uName)), apiException -> {});
            } catch (JSONException e) {
                // On a parse failure no query is sent, so the row keeps its text.
                e.printStackTrace();
            }
        }
    }

    /**
     * Second step. It holds the commenter fields captured by the outer run and the caller's
     * arrays, and it reaches the adapter through the outer instance held in lookup.
     */
    static class SearchResultText implements Runnable {
        final ActivityLogAdapterReplyPostCommentLookup lookup;
        final GraphQLResponse response;
        final int position;
        final String cFirstName;
        final String cLastName;
        final String cUserName;
        final String cId;
        final String[] fName;
        final String[] lName;
        final String[] id;
        final String[] uName;

        /**
         * All fields are set once here. The commenter strings are empty rather than null when the
         * comment had no user info.
         */
        SearchResultText(ActivityLogAdapterReplyPostCommentLookup lookup, GraphQLResponse response, int position, String cFirstName, String cLastName, String cUserName, String cId, String[] fName, String[] lName, String[] id, String[] uName) {
             this.lookup = lookup;
             this.response = response;
             this.position = position;
             this.cFirstName = cFirstName;
             this.cLastName = cLastName;
             this.cUserName = cUserName;
             this.cId = cId;
             this.fName = fName;
             this.lName = lName;
             this.id = id;
             this.uName = uName;
        }

        @Override
        public void run() {
            // Empty search data leaves the row untouched.
            if (this.response.getData() != null) {
                try {
                    JSONObject jsonObject = new JSONObject((String) this.response.getData()).getJSONObject("searchNotificationss");
                    // total arrives as a string and is parsed to an int before a branch is chosen.
                    int totalCount = Integer.parseInt(jsonObject.getString("total"));
                    JSONArray itemsArray = jsonObject.getJSONArray("items");
                    // Unlike the like-on-comment case, a total of 0 matches no branch here. The text
                    // stays unset and the row is not refreshed.
                    if (totalCount == 1) {
                        // Single reply: the text uses the row's own user, the post owner fields,
                        // and the commenter from the first step. items is not read.
                        this.lookup.adapter.arrayList.get(this.position).setActionText(Tools.getSpannableReplyPostComment(this.lookup.adapter.context, this.lookup.adapter.arrayList.get(this.position).getData().getFirstName(), this.lookup.adapter.arrayList.get(this.position).getData().getLastName(), this.lookup.adapter.arrayList.get(this.position).getData().getFromUserId(), this.lookup.adapter.arrayList.get(this.position).getData().getUsername(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserId(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserName(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserFirstName(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserLastName(), this.lookup.adapter.arrayList.get(this.position).getData().getOwnerID(), this.cFirstName, this.cLastName, this.cUserName, this.cId, this.lookup.adapter.arrayList.get(this.position).getData().getId(), true, this.position, this.lookup.adapter.notificationClickListener, this.lookup.adapter.arrayList.get(this.position)));
                    } else if (totalCount == 2) {
                        // If "items" has fewer than two entries, the text is not set and the refresh
                        // below is skipped.
                        try {
                            // the second user is taken from the second search result
                            this.fName[0] = itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("firstName");
                            this.lName[0] = itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("lastName");
                            this.id[0] = itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("id");
                            this.uName[0] = itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("userName");
                            // The argument order differs from the like-on-comment case. The post
                            // owner fields come first, then the second user from items[1], then
                            // the commenter.
                            this.lookup.adapter.arrayList.get(this.position).setActionText(Tools.getSpannableReplyPostCommentForTwo(this.lookup.adapter.context, this.lookup.adapter.arrayList.get(this.position).getData().getFirstName(), this.lookup.adapter.arrayList.get(this.position).getData().getLastName(), this.lookup.adapter.arrayList.get(this.position).getData().getFromUserId(), this.lookup.adapter.arrayList.get(this.position).getData().getUsername(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserId(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserName(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserFirstName(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserLastName(), this.lookup.adapter.arrayList.get(this.position).getData().getOwnerID(), this.fName[0], this.lName[0], this.id[0], this.uName[0], this.cFirstName, this.cLastName, this.cUserName, this.cId, this.lookup.adapter.arrayList.get(this.position).getData().getId(), true, this.position, this.lookup.adapter.notificationClickListener, this.lookup.adapter.arrayList.get(this.position)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (totalCount > 2) {
                        // Example: a total of 4 passes 4 as the count, followed by the commenter
                        // fields. items is not read.
                        this.lookup.adapter.arrayList.get(this.position).setActionText(Tools.getSpannableReplyPostCommentForMore(this.lookup.adapter.context, this.lookup.adapter.arrayList.get(this.position).getData().getFirstName(), this.lookup.adapter.arrayList.get(this.position).getData().getLastName(), this.lookup.adapter.arrayList.get(this.position).getData().getFromUserId(), this.lookup.adapter.arrayList.get(this.position).getData().getUsername(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserId(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserName(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserFirstName(), this.lookup.adapter.arrayList.get(this.position).getData().getPostUserLastName(), this.lookup.adapter.arrayList.get(this.position).getData().getOwnerID(), totalCount, this.cFirstName, this.cLastName, this.cUserName, this.cId, this.lookup.adapter.arrayList.get(this.position).getData().getId(), true, this.position, this.lookup.adapter.notificationClickListener, this.lookup.adapter.arrayList.get(this.position)));
                    }
                    // Only a row that got its text is refreshed.
                    if (this.lookup.adapter.arrayList.get(this.position).getActionText() != null) {
                        this.lookup.adapter.notifyItemChanged(this.position);
                    }
                } catch (JSONException e) {
                    // A missing searchNotificationss, total or items key ends here, with no text
                    // set and no redraw.
                    e.printStackTrace();
                }
            }
        }
    }
}
