/*
 * Handles a tap on a notification's follow-back button. After locking the button, it checks that
 * the account is active, marks the notification's details as seen through a GraphQL query, and
 * calls the adapter's setFollow for the sender. The query's outcome is posted to the UI thread. On
 * success, DetailsSeenUpdated hides the follow controls and flags the list item as followed. On
 * failure, the button is unlocked and the error is toasted.
 */
package com.sydalio.android.Notification.adapter;

import android.view.View;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Notification.model.Data;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;

class NotificationAdapterFollowBackListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationAdapter.ViewHolder viewHolder;
    final Data data;
    /**
     * Index into the adapter's arrayList, fixed when the listener is built; every later lookup
     * uses it, including the one in DetailsSeenUpdated.
     */
    final int position;

    NotificationAdapterFollowBackListener(final NotificationAdapter notificationAdapter, final NotificationAdapter.ViewHolder viewHolder, final Data data, final int position) {
        this.adapter = notificationAdapter;
        this.viewHolder = viewHolder;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // The button is disabled while the request runs, so repeated taps
        // cannot send the request twice.
        this.viewHolder.fload.setVisibility(View.VISIBLE);
        this.viewHolder.tvAddFollowBack.setEnabled(false);
        this.viewHolder.tvAddFollowBack.setClickable(false);
        final String followUserId = this.data.getFromUserId();
        final String ownerID = this.data.getOwnerID();
        // Only the string "0" counts as an active account. Any other value takes the else branch,
        // which undoes the lock and shows the deactivated-account toast without sending anything.
        if (this.adapter.isDeactivate().equals("0")) {
            final HashMap variables = new HashMap();
            variables.put("id", this.adapter.arrayList.get(this.position).getData().getId());
            variables.put("isDetailsSeen", true);
            // On failure the loader is hidden and the button is unlocked so the user can tap
            // again. String.valueOf turns a null message into the text "null".
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.updateIsDetailsSeenStatus, variables), response -> ThreadUtils.runOnUiThread(new DetailsSeenUpdated(this, this.viewHolder, this.position)), e -> ThreadUtils.runOnUiThread(() -> {
                this.viewHolder.fload.setVisibility(View.GONE);
                this.viewHolder.tvAddFollowBack.setEnabled(true);
                this.viewHolder.tvAddFollowBack.setClickable(true);
                Tools.toast(this.adapter.context, String.valueOf(e.getMessage()), R.drawable.ic_close_24);
            }));
            // This runs right after the query is sent, not inside its callback, so setFollow is
            // called whatever the query's outcome turns out to be.
            this.adapter.setFollow(followUserId, ownerID, this.viewHolder.tvAddFollowBack, this.adapter.arrayList.get(this.position).getData().getFirstName(), this.position);
        }
        else {
            this.viewHolder.fload.setVisibility(View.GONE);
            this.viewHolder.tvAddFollowBack.setEnabled(true);
            this.viewHolder.tvAddFollowBack.setClickable(true);
            Tools.toast(this.adapter.context, this.adapter.context.getString(R.string.your_account_is_deactivate_follow), R.drawable.ic_close_24);
        }
    }

    /**
     * Success handler for the details-seen query. It unlocks the button but then hides both it and
     * the follow row.
     */
    static class DetailsSeenUpdated implements Runnable {
        final NotificationAdapterFollowBackListener followBackListener;
        final NotificationAdapter.ViewHolder viewHolder;
        final int position;

        DetailsSeenUpdated(final NotificationAdapterFollowBackListener followBackListener, final NotificationAdapter.ViewHolder viewHolder, final int position) {
            this.followBackListener = followBackListener;
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void run() {
            this.viewHolder.fload.setVisibility(View.GONE);
            this.viewHolder.tvAddFollowBack.setEnabled(true);
            this.viewHolder.tvAddFollowBack.setClickable(true);
            this.viewHolder.tvAddFollowBack.setVisibility(View.GONE);
            this.viewHolder.rLFollow.setVisibility(View.GONE);
            // Stores the follow in the list item itself, not only in this view holder.
            this.followBackListener.adapter.arrayList.get(this.position).getData().setIsFollowed(true);
        }
    }
}
