package com.sydalio.android.Setting.adapter;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that fills in the comment-count action text for the row at position i from a
 * searchNotificationss result, then redraws that row.
 */
class ActivityLogAdapterCommentOnPostText implements Runnable {
    final ActivityLogAdapter adapter;
    final GraphQLResponse response;
    final int i;

    ActivityLogAdapterCommentOnPostText(final ActivityLogAdapter adapter, final GraphQLResponse graphQLResponse, final int i) {
        this.adapter = adapter;
        this.response = graphQLResponse;
        this.i = i;
    }

    @Override
    public void run() {
        // With no response data nothing changes and the row is not redrawn.
        if (response.getData() != null) {
            try {
                JSONObject obj = new JSONObject((String) response.getData()).getJSONObject("searchNotificationss");
                // The total arrives as a string. It is stored back in decimal form, so 5 is kept
                // as "5".
                int total = Integer.parseInt(obj.getString("total"));
                JSONArray itemsArray = obj.getJSONArray("items");
                adapter.arrayList.get(i).getData().setTotalComments(String.valueOf(total));
                // The total was just stored through String.valueOf, so these matches see exactly
                // "1" or "2". A total of 1 gives the single-commenter text.
                if (adapter.arrayList.get(i).getData().getTotalComments().equalsIgnoreCase(String.valueOf(1))) {
                    adapter.arrayList.get(i).setActionText(Tools.getSpannableCommentOnPost(adapter.context, adapter.arrayList.get(i).getData().getFirstName(), adapter.arrayList.get(i).getData().getLastName(), adapter.arrayList.get(i).getData().getFromUserId(), adapter.arrayList.get(i).getData().getUsername(), adapter.arrayList.get(i).getData().getId(), true, i, adapter.notificationClickListener, adapter.arrayList.get(i)));
                } else if (adapter.arrayList.get(i).getData().getTotalComments().equalsIgnoreCase(String.valueOf(2))) {
                    // For exactly two, the second commenter's name and ids come from items[1].
                    // With fewer than two items a JSONException is caught below, so the text and
                    // redraw are skipped while the new total stays stored.
                    adapter.arrayList.get(i).getData().setPostUserFirstName(itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("firstName"));
                    adapter.arrayList.get(i).getData().setPostUserLastName(itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("lastName"));
                    adapter.arrayList.get(i).getData().setPostUserId(itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("id"));
                    adapter.arrayList.get(i).getData().setPostUserName(itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("userName"));
                    adapter.arrayList.get(i).setActionText(Tools.getSpannableCommentOnPostForTwo(adapter.context, adapter.arrayList.get(i).getData().getFirstName(), adapter.arrayList.get(i).getData().getLastName(), adapter.arrayList.get(i).getData().getFromUserId(), adapter.arrayList.get(i).getData().getUsername(), adapter.arrayList.get(i).getData().getPostUserFirstName(), adapter.arrayList.get(i).getData().getPostUserLastName(), adapter.arrayList.get(i).getData().getPostUserId(), adapter.arrayList.get(i).getData().getPostUserName(), adapter.arrayList.get(i).getData().getId(), true, i, adapter.notificationClickListener, adapter.arrayList.get(i)));
                } else {
                    // A total of 0 or below sets no text, and the row is not redrawn.
                    if (Integer.parseInt(adapter.arrayList.get(i).getData().getTotalComments()) > 2) {
                        // The parsed int count, e.g. 7, is passed as is.
                        adapter.arrayList.get(i).setActionText(Tools.getSpannableCommentPostForMore(adapter.context, adapter.arrayList.get(i).getData().getFirstName(), adapter.arrayList.get(i).getData().getLastName(), adapter.arrayList.get(i).getData().getFromUserId(), adapter.arrayList.get(i).getData().getUsername(), total, adapter.arrayList.get(i).getData().getId(), true, i, adapter.notificationClickListener, adapter.arrayList.get(i)));
                    }
                }
                if (adapter.arrayList.get(i).getActionText() != null) {
                    adapter.notifyItemChanged(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
