/*
 * Handles a tap on the accept button of a group notification. It locks both group buttons and
 * reports the notification id to the adapter's click listener. It then sends one of two GraphQL
 * mutations, chosen by the details string. Each outcome is posted through
 * ThreadUtils.runOnUiThread as one of the nested Runnables. Success unlocks the buttons, hides the
 * confirmation row, writes a fixed message and sets the item's group status to "Active"; failure
 * shows the confirmation row again. Every item is read from the adapter's arrayList at the stored
 * position.
 */
package com.sydalio.android.Notification.adapter;

import android.view.View;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;

import java.util.HashMap;

class NotificationAdapterGroupAcceptListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationAdapter.ViewHolder viewHolder;
    /**
     * Index into the adapter's arrayList, fixed at construction. Every lookup here, and in the
     * success Runnables, reads the item at this index.
     */
    final int position;
    /**
     * Selects the mutation. Only "GroupJoinRequest" and "GroupInvitation" send one.
     */
    final String details;

    NotificationAdapterGroupAcceptListener(final NotificationAdapter notificationAdapter, final NotificationAdapter.ViewHolder viewHolder, final int position, final String details) {
        this.adapter = notificationAdapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.details = details;
    }

    @Override
    public void onClick(final View view) {
        // Accept and cancel are both locked, so the other button cannot start a second mutation on
        // the same notification while this one runs.
        this.viewHolder.cload.setVisibility(View.VISIBLE);
        this.viewHolder.btnGroupInviteAccept.setEnabled(false);
        this.viewHolder.btnGroupInviteAccept.setClickable(false);
        this.viewHolder.btnGroupInviteCancel.setEnabled(false);
        this.viewHolder.btnGroupInviteCancel.setClickable(false);
        // Runs on every tap and before the details check, so the click listener is told even when
        // no mutation is sent.
        this.adapter.notificationClickListener.onNotificationClick(this.adapter.arrayList.get(this.position).getData().getId());
        // Any other details value sends nothing, which leaves the loader shown and both buttons
        // locked.
        if (this.details.equals("GroupJoinRequest")) {
            final HashMap variables = new HashMap();
            // For a join request, the notification's owner goes in as loginUserID and its sender
            // (fromUserId) as userID, together with the group id.
            variables.put("loginUserID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
            variables.put("userID", this.adapter.arrayList.get(this.position).getData().getFromUserId());
            variables.put("userGroupID", this.adapter.arrayList.get(this.position).getData().getGroupId());
            // Exceptions post JoinRequestAcceptFailed instead of the success Runnable.
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.groupJoinRequestAccept, variables), response -> {
                // A response without data posts nothing, so the loader and the locked buttons stay
                // as onClick set them.
                if (response.getData() != null) {
                    ThreadUtils.runOnUiThread(new JoinRequestAccepted(this, this.viewHolder, this.position));
                }
            }, exception -> ThreadUtils.runOnUiThread(new JoinRequestAcceptFailed(this, this.viewHolder)));
        }
        else if (this.details.equals("GroupInvitation")) {
            final HashMap variables = new HashMap();
            // For an invitation, the owner id fills both loginUserID and userID. The notification
            // id is also sent as id, which the join-request branch does not do.
            variables.put("loginUserID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
            variables.put("userID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
            variables.put("userGroupID", this.adapter.arrayList.get(this.position).getData().getGroupId());
            variables.put("id", this.adapter.arrayList.get(this.position).getData().getId());
            // As in the join-request branch, only a response with data posts the success Runnable,
            // and exceptions post InvitationAcceptFailed.
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.groupInvitationAccept, variables), response -> {
                if (response.getData() != null) {
                    ThreadUtils.runOnUiThread(new InvitationAccepted(this, this.viewHolder, this.position));
                }
            }, exception -> ThreadUtils.runOnUiThread(new InvitationAcceptFailed(this, this.viewHolder)));
        }
    }

    /**
     * Failure handler for the join-request mutation. It makes the confirmation row visible again
     * and changes nothing else, so the loader and button locks are left as they were.
     */
    static class JoinRequestAcceptFailed implements Runnable {
        final NotificationAdapterGroupAcceptListener acceptListener;
        final NotificationAdapter.ViewHolder viewHolder;

        JoinRequestAcceptFailed(final NotificationAdapterGroupAcceptListener acceptListener, final NotificationAdapter.ViewHolder viewHolder) {
            this.acceptListener = acceptListener;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success handler for the join-request accept mutation, posted only when the response carried
     * data.
     */
    static class JoinRequestAccepted implements Runnable {
        final NotificationAdapterGroupAcceptListener acceptListener;
        final NotificationAdapter.ViewHolder viewHolder;
        final int position;

        JoinRequestAccepted(final NotificationAdapterGroupAcceptListener acceptListener, final NotificationAdapter.ViewHolder viewHolder, final int position) {
            this.acceptListener = acceptListener;
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void run() {
            // Undoes every lock set in onClick. It then swaps the button row for the notification
            // icon and a fixed message.
            this.viewHolder.cload.setVisibility(View.GONE);
            this.viewHolder.btnGroupInviteAccept.setEnabled(true);
            this.viewHolder.btnGroupInviteAccept.setClickable(true);
            this.viewHolder.btnGroupInviteCancel.setEnabled(true);
            this.viewHolder.btnGroupInviteCancel.setClickable(true);
            this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            this.viewHolder.imageNotification.setVisibility(View.VISIBLE);
            this.viewHolder.notificationDetails.setText("Group Join Request has been accepted.");
            // Stores the new status in the list item, not only in this view holder.
            this.acceptListener.adapter.arrayList.get(this.position).getData().setGroupStatus("Active");
        }
    }

    /**
     * Failure handler for the invitation mutation. Like JoinRequestAcceptFailed, it only shows the
     * confirmation row.
     */
    static class InvitationAcceptFailed implements Runnable {
        final NotificationAdapterGroupAcceptListener acceptListener;
        final NotificationAdapter.ViewHolder viewHolder;

        InvitationAcceptFailed(final NotificationAdapterGroupAcceptListener acceptListener, final NotificationAdapter.ViewHolder viewHolder) {
            this.acceptListener = acceptListener;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success handler for the invitation accept mutation.
     */
    static class InvitationAccepted implements Runnable {
        final NotificationAdapterGroupAcceptListener acceptListener;
        final NotificationAdapter.ViewHolder viewHolder;
        final int position;

        InvitationAccepted(final NotificationAdapterGroupAcceptListener acceptListener, final NotificationAdapter.ViewHolder viewHolder, final int position) {
            this.acceptListener = acceptListener;
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void run() {
            // Same reset as JoinRequestAccepted; only the message text differs. The status is
            // again set to "Active".
            this.viewHolder.cload.setVisibility(View.GONE);
            this.viewHolder.btnGroupInviteAccept.setEnabled(true);
            this.viewHolder.btnGroupInviteAccept.setClickable(true);
            this.viewHolder.btnGroupInviteCancel.setEnabled(true);
            this.viewHolder.btnGroupInviteCancel.setClickable(true);
            this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            this.viewHolder.imageNotification.setVisibility(View.VISIBLE);
            this.viewHolder.notificationDetails.setText("Group Invitation has been accepted.");
            this.acceptListener.adapter.arrayList.get(this.position).getData().setGroupStatus("Active");
        }
    }
}
