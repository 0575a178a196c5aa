package com.sydalio.android.Setting.adapter;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that stores the group name from a getGroup result on the row at position, then
 * rebuilds that row's down-rank text from it and the whole-network value.
 */
class ActivityLogAdapterDownRankText implements Runnable {
    final ActivityLogAdapter adapter;
    final GraphQLResponse response;
    final int position;

    ActivityLogAdapterDownRankText(final ActivityLogAdapter adapter, final GraphQLResponse graphQLResponse, final int position) {
        this.adapter = adapter;
        this.response = graphQLResponse;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            JSONObject group = new JSONObject((String) response.getData()).getJSONObject("getGroup");
            adapter.arrayList.get(position).getData().setGroupName(group.getString("groupName"));
            adapter.arrayList.get(position).setActionText(Tools.getSpannableDownRank(adapter.context, adapter.arrayList.get(position).getData().getGroupName(), adapter.arrayList.get(position).getData().getWholeNetwork()));

            // On JSONException the row keeps its previous name and text and is not redrawn.
            adapter.notifyItemChanged(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
