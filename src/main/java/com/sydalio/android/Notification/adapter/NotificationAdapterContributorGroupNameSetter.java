/*
 * Applies a fetched group name to one notification row: run() parses the GraphQL response data as
 * a JSON string, takes getGroup.groupName, stores it on the item at position, rebuilds that item's
 * action text from the name and rank, then asks the adapter to redraw only that row.
 */
package com.sydalio.android.Notification.adapter;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationAdapterContributorGroupNameSetter implements Runnable {
    final NotificationAdapter adapter;
    final GraphQLResponse response;
    final int position;
    final int rank;

    NotificationAdapterContributorGroupNameSetter(final NotificationAdapter notificationAdapter, final GraphQLResponse graphQLResponse, final int position, final int rank) {
        this.adapter = notificationAdapter;
        this.response = graphQLResponse;
        this.position = position;
        this.rank = rank;
    }

    @Override
    public void run() {
        try {
            // A missing getGroup object or groupName key throws JSONException before the item is
            // changed, so the row keeps its old name and text.
            final JSONObject groupObject = new JSONObject((String)this.response.getData()).getJSONObject("getGroup");
            final String groupName = groupObject.getString("groupName");
            this.adapter.arrayList.get(this.position).getData().setGroupName(groupName);
            this.adapter.arrayList.get(this.position).setActionText(Tools.getSpannableContributor(this.adapter.context, groupName, this.rank));
            this.adapter.notifyItemChanged(this.position);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
