/*
 * Handles a follow-back tap on one activity-log row. It shows a spinner and locks the button,
 * then, if the account is active, marks the notification's details as seen through a GraphQL
 * request and asks the adapter to follow the sender. The seen-status callbacks unlock the button
 * and, on success, hide the follow controls. The follow call starts at the same time and does not
 * wait for those callbacks.
 */
package com.sydalio.android.Setting.adapter;

import android.view.View;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Notification.model.Data;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Click handler for the follow-back button of the row at position.
 */
class ActivityLogAdapterFollowBackClick implements View.OnClickListener {
    final ActivityLogAdapter adapter;
    final ActivityLogAdapter.ViewHolder viewHolder;
    /**
     * Notification data captured at bind time; it supplies the sender and owner ids for the follow
     * call.
     */
    final Data data;
    final int position;

    ActivityLogAdapterFollowBackClick(final ActivityLogAdapter adapter, final ActivityLogAdapter.ViewHolder viewHolder, final Data data, final int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The spinner goes on and the button is locked first, so a second tap cannot start another
        // request while this one is pending.
        viewHolder.fload.setVisibility(View.VISIBLE);
        viewHolder.tvAddFollowBack.setEnabled(false);
        viewHolder.tvAddFollowBack.setClickable(false);
        String id = data.getFromUserId();
        String OwnerId = data.getOwnerID();
        // Only an isDeactivate value of "0" proceeds. Any other value shows the
        // deactivated-account toast and restores the spinner and button.
        if(adapter.isDeactivate().equals("0")){
            Map<String, Object> map = new HashMap<>();
            // Variables for updateIsDetailsSeenStatus: the row's notification id and a seen flag
            // of true.
            map.put("id", adapter.arrayList.get(position).getData().getId());
            map.put("isDetailsSeen", true);
            // Both callbacks post their view changes to the UI thread. The error path only ends
            // the loading state, so the button stays visible for another try.
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.updateIsDetailsSeenStatus,map), response -> ThreadUtils.runOnUiThread(new DetailsSeenUpdated(this, viewHolder)), error -> ThreadUtils.runOnUiThread(() -> {
                viewHolder.fload.setVisibility(View.GONE);
                viewHolder.tvAddFollowBack.setEnabled(true);
                viewHolder.tvAddFollowBack.setClickable(true);
            }));
            // This is issued right after the query without waiting for it, so the follow request
            // and the seen-status update run at the same time and may finish in either order.
            adapter.setFollow(id, OwnerId, viewHolder.tvAddFollowBack,adapter.arrayList.get(position).getData().getFirstName(),position);
        }else {
            viewHolder.fload.setVisibility(View.GONE);
            viewHolder.tvAddFollowBack.setEnabled(true);
            viewHolder.tvAddFollowBack.setClickable(true);
            Tools.toast(adapter.context,adapter.context.getString(R.string.your_account_is_deactivate_follow), R.drawable.ic_close_24);
        }
    }

    /**
     * Success path of the seen-status request. It ends the loading state, then hides both the
     * follow-back button and its rLFollow container, so the row stops offering a follow.
     */
    static class DetailsSeenUpdated implements Runnable {
        final ActivityLogAdapterFollowBackClick followBackClick;
        final ActivityLogAdapter.ViewHolder viewHolder;

        DetailsSeenUpdated(final ActivityLogAdapterFollowBackClick followBackClick, final ActivityLogAdapter.ViewHolder viewHolder) {
            this.followBackClick = followBackClick;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            viewHolder.fload.setVisibility(View.GONE);
            viewHolder.tvAddFollowBack.setEnabled(true);
            viewHolder.tvAddFollowBack.setClickable(true);
            viewHolder.tvAddFollowBack.setVisibility(View.GONE);
            viewHolder.rLFollow.setVisibility(View.GONE);
        }
    }
}
