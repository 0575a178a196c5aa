package com.sydalio.android.Setting.adapter;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that stores the group name from a getGroup result on row i, then rebuilds that row's
 * down-rank text from it and the whole-network value.
 */
class ActivityLogAdapterDownRankText implements Runnable {
    final ActivityLogAdapter adapter;
    final GraphQLResponse response;
    final int i;

    ActivityLogAdapterDownRankText(final ActivityLogAdapter adapter, final GraphQLResponse graphQLResponse, final int i) {
        this.adapter = adapter;
        this.response = graphQLResponse;
        this.i = i;
    }

    @Override
    public void run() {
        try {
            JSONObject obj = new JSONObject((String) response.getData()).getJSONObject("getGroup");
            adapter.arrayList.get(i).getData().setGroupName(obj.getString("groupName"));
            String groupName = adapter.arrayList.get(i).getData().getGroupName();
            adapter.arrayList.get(i).setActionText(Tools.getSpannableDownRank(adapter.context, groupName, adapter.arrayList.get(i).getData().getWholeNetwork()));

            // On JSONException the row keeps its previous name and text and is not redrawn.
            adapter.notifyItemChanged(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
