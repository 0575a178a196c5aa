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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of the reply-to-comment flow. It reads the comment's author, then searches
 * ReplyPostComment notifications for the same owner and post.
 */
class ActivityLogAdapterReplyPostCommentLookup implements Runnable {
    final ActivityLogAdapter adapter;
    final GraphQLResponse responses;
    final int position;
    final String[] fName;
    final String[] lName;
    final String[] id;
    final String[] uName;

    ActivityLogAdapterReplyPostCommentLookup(ActivityLogAdapter adapter, GraphQLResponse responses, int position, String[] fName, String[] lName, String[] id, String[] uName) {
         this.adapter = adapter;
         this.position = position;
         this.responses = responses;
         this.fName = fName;
         this.lName = lName;
         this.id = id;
         this.uName = uName;
    }

    @Override
    public void run() {
        if (this.responses.getData() != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) this.responses.getData()).getJSONObject("getPostComment");
                // When Tools.isNull reports commentUserInfo as null, all four author fields become
                // empty strings. A missing "commentUserInfo" key throws JSONException, and the
                // search is never sent.
                final String cFirstName = Tools.isNull(jsonObject.getString("commentUserInfo")) ? "" : jsonObject.getJSONObject("commentUserInfo").getString("firstName");
                final String cLastName = Tools.isNull(jsonObject.getString("commentUserInfo")) ? "" : jsonObject.getJSONObject("commentUserInfo").getString("lastName");
                final String cUserName = Tools.isNull(jsonObject.getString("commentUserInfo")) ? "" : jsonObject.getJSONObject("commentUserInfo").getString("userName");
                final String cId = Tools.isNull(jsonObject.getString("commentUserInfo")) ? "" : jsonObject.getJSONObject("commentUserInfo").getString("id");
                // The query variables are ownerID, postID and notificationType. postID comes from
                // the row's type id.
                HashMap hashMap = new HashMap();
                hashMap.put("ownerID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
                hashMap.put("postID", this.adapter.arrayList.get(this.position).getData().getTypeId());
                hashMap.put("notificationType", NotificationType.ReplyPostComment.name());
                // The result hops to the UI thread before $5$1 touches the adapter. Errors are
                // dropped, so the row keeps its previous text.
                Amplify.API.query(AppConstants.AWS_KEY, QueryRequest.queryRequest(NotificationQuery.getSearchNotificationss, hashMap), graphQLResponse -> ThreadUtils.runOnUiThread(new ActivityLogAdapter$5$1(this, graphQLResponse, this.position, cFirstName, cLastName, cUserName, cId, this.fName, this.lName, this.id, this.uName)), apiException -> {});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
