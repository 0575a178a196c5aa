/*
 * Runs on a getGroup GraphQL result for one activity-log row. It stores groupName on the row's
 * data, builds the up-rank action text through Tools from that name and the row's whole-network
 * value, and redraws only that row. A JSONException is printed and the redraw is skipped.
 */
package com.sydalio.android.Setting.adapter;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityLogAdapterUpRankText implements Runnable {
    final ActivityLogAdapter adapter;
    final GraphQLResponse response;
    final int position;

    ActivityLogAdapterUpRankText(ActivityLogAdapter adapter, GraphQLResponse response, int position) {
         this.adapter = adapter;
         this.response = response;
         this.position = position;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject((String) this.response.getData()).getJSONObject("getGroup");
            this.adapter.arrayList.get(this.position).getData().setGroupName(jsonObject.getString("groupName"));
            this.adapter.arrayList.get(this.position).setActionText(Tools.getSpannableUpRank(this.adapter.context, this.adapter.arrayList.get(this.position).getData().getGroupName(), this.adapter.arrayList.get(this.position).getData().getWholeNetwork()));
            this.adapter.notifyItemChanged(this.position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
