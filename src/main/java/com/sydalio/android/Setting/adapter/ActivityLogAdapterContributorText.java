/*
 * Runs on the result of a getGroup GraphQL query for one activity-log row. It copies groupName
 * onto the row's data, builds the row's contributor action text from that stored name and the rank
 * given at construction, and then asks the adapter to redraw only that row. A JSONException is
 * printed and the redraw is skipped.
 */
package com.sydalio.android.Setting.adapter;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityLogAdapterContributorText implements Runnable {
    final ActivityLogAdapter adapter;
    final GraphQLResponse response;
    final int position;
    final int rank;

    ActivityLogAdapterContributorText(ActivityLogAdapter adapter, GraphQLResponse response, int position, int rank) {
         this.adapter = adapter;
         this.response = response;
         this.position = position;
         this.rank = rank;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject((String) this.response.getData()).getJSONObject("getGroup");
            this.adapter.arrayList.get(this.position).getData().setGroupName(jsonObject.getString("groupName"));
            this.adapter.arrayList.get(this.position).setActionText(Tools.getSpannableContributor(this.adapter.context, this.adapter.arrayList.get(this.position).getData().getGroupName(), this.rank));
            this.adapter.notifyItemChanged(this.position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
