/*
 * Parses a searchNotificationss GraphQL response for one activity-log row and stores the comment
 * total on that row's data. By that count it then picks one of three Tools spannable builders: one
 * commenter, two commenters with the second user read from the items list, or more than two with
 * the count passed in. It runs as a Runnable and ends by asking the adapter to redraw just that
 * row when the row has action text.
 */
package com.sydalio.android.Setting.adapter;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that fills in the comment-count action text for the row at the given position from a
 * searchNotificationss result, then redraws that row.
 */
class ActivityLogAdapterCommentOnPostText implements Runnable {
    final ActivityLogAdapter adapter;
    /**
     * Raw Amplify response; run casts its data to a String and parses it as JSON.
     */
    final GraphQLResponse response;
    /**
     * Index into adapter.arrayList; the entry is looked up again on every read inside run, so it
     * must still point at the same row when this runs.
     */
    final int position;

    ActivityLogAdapterCommentOnPostText(final ActivityLogAdapter adapter, final GraphQLResponse graphQLResponse, final int position) {
        this.adapter = adapter;
        this.response = graphQLResponse;
        this.position = position;
    }

    @Override
    public void run() {
        // A response without data leaves the row untouched and requests no redraw.
        if (response.getData() != null) {
            try {
                JSONObject searchNotificationss = new JSONObject((String) response.getData()).getJSONObject("searchNotificationss");
                // The total arrives as a string. Parsing it and then storing String.valueOf(total)
                // normalises it, so the "1" and "2" checks below compare canonical digits; for
                // example "02" is stored as "2" and takes the two-commenter branch.
                int total = Integer.parseInt(searchNotificationss.getString("total"));
                JSONArray itemsArray = searchNotificationss.getJSONArray("items");
                adapter.arrayList.get(position).getData().setTotalComments(String.valueOf(total));
                if (adapter.arrayList.get(position).getData().getTotalComments().equalsIgnoreCase(String.valueOf(1))) {
                    adapter.arrayList.get(position).setActionText(Tools.getSpannableCommentOnPost(adapter.context, adapter.arrayList.get(position).getData().getFirstName(), adapter.arrayList.get(position).getData().getLastName(), adapter.arrayList.get(position).getData().getFromUserId(), adapter.arrayList.get(position).getData().getUsername(), adapter.arrayList.get(position).getData().getId(), true, position, adapter.notificationClickListener, adapter.arrayList.get(position)));
                } else if (adapter.arrayList.get(position).getData().getTotalComments().equalsIgnoreCase(String.valueOf(2))) {
                    // With exactly two comments, the entry at index 1 of items supplies the other
                    // commenter's name, id and username. If items has fewer than two entries,
                    // getJSONObject throws JSONException here before any of these fields is set.
                    adapter.arrayList.get(position).getData().setPostUserFirstName(itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("firstName"));
                    adapter.arrayList.get(position).getData().setPostUserLastName(itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("lastName"));
                    adapter.arrayList.get(position).getData().setPostUserId(itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("id"));
                    adapter.arrayList.get(position).getData().setPostUserName(itemsArray.getJSONObject(1).getJSONObject("UserInfo").getString("userName"));
                    adapter.arrayList.get(position).setActionText(Tools.getSpannableCommentOnPostForTwo(adapter.context, adapter.arrayList.get(position).getData().getFirstName(), adapter.arrayList.get(position).getData().getLastName(), adapter.arrayList.get(position).getData().getFromUserId(), adapter.arrayList.get(position).getData().getUsername(), adapter.arrayList.get(position).getData().getPostUserFirstName(), adapter.arrayList.get(position).getData().getPostUserLastName(), adapter.arrayList.get(position).getData().getPostUserId(), adapter.arrayList.get(position).getData().getPostUserName(), adapter.arrayList.get(position).getData().getId(), true, position, adapter.notificationClickListener, adapter.arrayList.get(position)));
                } else {
                    // A total of 0 or below sets no text, and the row is not redrawn.
                    if (Integer.parseInt(adapter.arrayList.get(position).getData().getTotalComments()) > 2) {
                        // Example: a total of 5 reaches this call, which receives the parsed int 5
                        // itself rather than the stored string.
                        adapter.arrayList.get(position).setActionText(Tools.getSpannableCommentPostForMore(adapter.context, adapter.arrayList.get(position).getData().getFirstName(), adapter.arrayList.get(position).getData().getLastName(), adapter.arrayList.get(position).getData().getFromUserId(), adapter.arrayList.get(position).getData().getUsername(), total, adapter.arrayList.get(position).getData().getId(), true, position, adapter.notificationClickListener, adapter.arrayList.get(position)));
                    }
                }
                // This reads the row's current text, so it also passes when this run set nothing
                // but the row already held text from before.
                if (adapter.arrayList.get(position).getActionText() != null) {
                    adapter.notifyItemChanged(position);
                }
            } catch (JSONException e) {
                // Parse failures are only logged. Fields set before the failing step stay on the
                // row, and no redraw is requested.
                e.printStackTrace();
            }

        }
    }
}
