/*
 * Turns a searchNotificationss GraphQL result into the action text of one like-on-comment row in
 * the activity log. The run reads the total and the items, chooses a one-user, two-user or
 * many-user text from Tools by that total, fills it from the row's own stored data, and redraws
 * the row only when it has text. Callers pass in one-element String arrays. In the two-user case
 * these receive the second user's names, id and user name, so the caller's arrays hold those
 * values after the run.
 */
package com.sydalio.android.Setting.adapter;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActivityLogAdapterLikeOnCommentText implements Runnable {
    final ActivityLogAdapter adapter;
    final GraphQLResponse response;
    final int position;
    /**
     * Each array is used at index 0 only. The constructor keeps the caller's array references, so
     * the writes made in run() are visible to whoever passed them in.
     */
    final String[] fName;
    final String[] lName;
    final String[] id;
    final String[] uName;

    ActivityLogAdapterLikeOnCommentText(ActivityLogAdapter adapter, GraphQLResponse response, int position, String[] fName, String[] lName, String[] id, String[] uName) {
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
        // A response with no data is ignored, and the row keeps its current text.
        if (this.response.getData() != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) this.response.getData()).getJSONObject("searchNotificationss");
                // total arrives as a string field and is parsed before the branch. items is read
                // up front, though only the two-user branch uses it.
                int totalCount = Integer.parseInt(jsonObject.getString("total"));
                JSONArray itemsArray = jsonObject.getJSONArray("items");
                // Example: a total of 0 or 1 gives the single-user text; a total of 2 names the
                // row's own user plus the user in items[1]; a total of 5 gives the many-user text
                // with 5 passed as the count.
                if (totalCount == 1 || totalCount == 0) {
                    // Every argument here comes from the row itself, so nothing in items is read
                    // for this case.
                    this.adapter.arrayList.get(this.position).setActionText(Tools.getSpannableLikeOnComment(this.adapter.context, this.adapter.arrayList.get(this.position).getData().getFirstName(), this.adapter.arrayList.get(this.position).getData().getLastName(), this.adapter.arrayList.get(this.position).getData().getFromUserId(), this.adapter.arrayList.get(this.position).getData().getUsername(), this.adapter.arrayList.get(this.position).getData().getPostUserName(), this.adapter.arrayList.get(this.position).getData().getPostUserId(), this.adapter.arrayList.get(this.position).getData().getPostUserFirstName(), this.adapter.arrayList.get(this.position).getData().getPostUserLastName(), this.adapter.arrayList.get(this.position).getData().getOwnerID(), this.adapter.arrayList.get(this.position).getData().getId(), true, this.position, this.adapter.notificationClickListener, this.adapter.arrayList.get(this.position)));
                } else if (totalCount == 2) {
                    // If "items" holds fewer than two entries, the text stays unset and the row
                    // is not refreshed below.
                    try {
                        // the second user is taken from the second search result
                        this.fName[0] = itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("firstName");
                        this.lName[0] = itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("lastName");
                        this.id[0] = itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("id");
                        this.uName[0] = itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("userName");
                        this.adapter.arrayList.get(this.position).setActionText(Tools.getSpannableLikeOnCommentForTwo(this.adapter.context, this.adapter.arrayList.get(this.position).getData().getFirstName(), this.adapter.arrayList.get(this.position).getData().getLastName(), this.adapter.arrayList.get(this.position).getData().getFromUserId(), this.adapter.arrayList.get(this.position).getData().getUsername(), this.fName[0], this.lName[0], this.id[0], this.uName[0], this.adapter.arrayList.get(this.position).getData().getPostUserName(), this.adapter.arrayList.get(this.position).getData().getPostUserId(), this.adapter.arrayList.get(this.position).getData().getPostUserFirstName(), this.adapter.arrayList.get(this.position).getData().getPostUserLastName(), this.adapter.arrayList.get(this.position).getData().getOwnerID(), this.adapter.arrayList.get(this.position).getData().getId(), true, this.position, this.adapter.notificationClickListener, this.adapter.arrayList.get(this.position)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (totalCount > 2) {
                    // totalCount is passed in place of a second name, and the items array is not
                    // read.
                    this.adapter.arrayList.get(this.position).setActionText(Tools.getSpannableLikeOnCommentForMore(this.adapter.context, this.adapter.arrayList.get(this.position).getData().getFirstName(), this.adapter.arrayList.get(this.position).getData().getLastName(), this.adapter.arrayList.get(this.position).getData().getFromUserId(), this.adapter.arrayList.get(this.position).getData().getUsername(), totalCount, this.adapter.arrayList.get(this.position).getData().getPostUserName(), this.adapter.arrayList.get(this.position).getData().getPostUserId(), this.adapter.arrayList.get(this.position).getData().getPostUserFirstName(), this.adapter.arrayList.get(this.position).getData().getPostUserLastName(), this.adapter.arrayList.get(this.position).getData().getOwnerID(), this.adapter.arrayList.get(this.position).getData().getId(), true, this.position, this.adapter.notificationClickListener, this.adapter.arrayList.get(this.position)));
                }
                // Only a row that got its text is refreshed.
                if (this.adapter.arrayList.get(this.position).getActionText() != null) {
                    this.adapter.notifyItemChanged(this.position);
                }
            } catch (JSONException e) {
                // A missing searchNotificationss, total or items key ends here, so neither the
                // text nor the redraw happens.
                e.printStackTrace();
            }
        }
    }
}
