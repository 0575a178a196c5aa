/*
 * Applies a fetched group name to one down-rank notification row: run() parses the GraphQL
 * response data as JSON, stores getGroup.groupName on the item at position, builds the action text
 * from that name and the item's whole-network value, then redraws only that row.
 */
package com.sydalio.android.Notification.adapter;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationAdapterDownRankGroupNameSetter implements Runnable {
    final NotificationAdapter adapter;
    final GraphQLResponse response;
    final int position;

    NotificationAdapterDownRankGroupNameSetter(final NotificationAdapter notificationAdapter, final GraphQLResponse graphQLResponse, final int position) {
        this.adapter = notificationAdapter;
        this.response = graphQLResponse;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            final JSONObject groupObject = new JSONObject((String)this.response.getData()).getJSONObject("getGroup");
            this.adapter.arrayList.get(this.position).getData().setGroupName(groupObject.getString("groupName"));
            // The name is read back from the item after it is set, so the action text uses the
            // same value the item now holds.
            final String groupName = this.adapter.arrayList.get(this.position).getData().getGroupName();
            this.adapter.arrayList.get(this.position).setActionText(Tools.getSpannableDownRank(this.adapter.context, groupName, this.adapter.arrayList.get(this.position).getData().getWholeNetwork()));
            this.adapter.notifyItemChanged(this.position);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
