/*
 * Handles a tap on the cancel button of a group notification. It mirrors the accept listener but
 * shows the dload loader and sends the cancel mutations. Both group buttons are locked, and the
 * notification id is reported to the adapter's click listener. The details string then picks the
 * join-request or invitation cancel mutation. Results are posted through ThreadUtils.runOnUiThread
 * as the nested Runnables. Success unlocks the buttons, hides the confirmation row, writes a fixed
 * message and sets the item's group status to "0"; failure shows the confirmation row again.
 */
package com.sydalio.android.Notification.adapter;

import android.view.View;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;

import java.util.HashMap;

class NotificationAdapterGroupCancelListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationAdapter.ViewHolder viewHolder;
    /**
     * Index into the adapter's arrayList captured at construction. The variable maps and the
     * success Runnables all read the item at this index.
     */
    final int position;
    /**
     * Only "GroupJoinRequest" and "GroupInvitation" lead to a mutation; any other value sends
     * nothing.
     */
    final String details;

    NotificationAdapterGroupCancelListener(final NotificationAdapter notificationAdapter, final NotificationAdapter.ViewHolder viewHolder, final int position, final String details) {
        this.adapter = notificationAdapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.details = details;
    }

    @Override
    public void onClick(final View view) {
        // Locks both buttons while the mutation runs, so accept and cancel cannot race on one
        // notification.
        this.viewHolder.dload.setVisibility(View.VISIBLE);
        this.viewHolder.btnGroupInviteAccept.setEnabled(false);
        this.viewHolder.btnGroupInviteAccept.setClickable(false);
        this.viewHolder.btnGroupInviteCancel.setEnabled(false);
        this.viewHolder.btnGroupInviteCancel.setClickable(false);
        // The click listener hears about every tap, before the details check and whether or not a
        // mutation follows.
        this.adapter.notificationClickListener.onNotificationClick(this.adapter.arrayList.get(this.position).getData().getId());
        // An unmatched details value leaves dload visible and both buttons locked, since no
        // Runnable is ever posted.
        if (this.details.equals("GroupJoinRequest")) {
            final HashMap variables = new HashMap();
            // For a join request, loginUserID is the notification owner and userID is the sender
            // (fromUserId). The group id identifies the group.
            variables.put("loginUserID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
            variables.put("userID", this.adapter.arrayList.get(this.position).getData().getFromUserId());
            variables.put("userGroupID", this.adapter.arrayList.get(this.position).getData().getGroupId());
            // Exceptions post JoinRequestCancelFailed; only the response branch can reach the
            // success Runnable.
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.groupJoinRequestCancel, variables), response -> {
                // A response with null data posts nothing, leaving the loader and locks in place.
                if (response.getData() != null) {
                    ThreadUtils.runOnUiThread(new JoinRequestCanceled(this, this.viewHolder, this.position));
                }
            }, exception -> ThreadUtils.runOnUiThread(new JoinRequestCancelFailed(this, this.viewHolder)));
        }
        else if (this.details.equals("GroupInvitation")) {
            final HashMap variables = new HashMap();
            // For an invitation, the owner id goes in as both loginUserID and userID, and the
            // notification id is added as id.
            variables.put("loginUserID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
            variables.put("userID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
            variables.put("userGroupID", this.adapter.arrayList.get(this.position).getData().getGroupId());
            variables.put("id", this.adapter.arrayList.get(this.position).getData().getId());
            // Same outcome rule as the join-request branch. Data posts InvitationCanceled, null
            // data posts nothing, and an exception posts InvitationCancelFailed.
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.groupInvitationCancel, variables), response -> {
                if (response.getData() != null) {
                    ThreadUtils.runOnUiThread(new InvitationCanceled(this, this.viewHolder, this.position));
                }
            }, exception -> ThreadUtils.runOnUiThread(new InvitationCancelFailed(this, this.viewHolder)));
        }
    }

    /**
     * Failure handler for the join-request cancel. It only re-shows the confirmation row and
     * leaves dload and the button locks untouched.
     */
    static class JoinRequestCancelFailed implements Runnable {
        final NotificationAdapterGroupCancelListener cancelListener;
        final NotificationAdapter.ViewHolder viewHolder;

        JoinRequestCancelFailed(final NotificationAdapterGroupCancelListener cancelListener, final NotificationAdapter.ViewHolder viewHolder) {
            this.cancelListener = cancelListener;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success handler for the join-request cancel mutation.
     */
    static class JoinRequestCanceled implements Runnable {
        final NotificationAdapterGroupCancelListener cancelListener;
        final NotificationAdapter.ViewHolder viewHolder;
        final int position;

        JoinRequestCanceled(final NotificationAdapterGroupCancelListener cancelListener, final NotificationAdapter.ViewHolder viewHolder, final int position) {
            this.cancelListener = cancelListener;
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void run() {
            // Hides dload, the loader this listener showed, rather than cload, and releases every
            // lock from onClick before showing the result.
            this.viewHolder.dload.setVisibility(View.GONE);
            this.viewHolder.btnGroupInviteAccept.setEnabled(true);
            this.viewHolder.btnGroupInviteAccept.setClickable(true);
            this.viewHolder.btnGroupInviteCancel.setEnabled(true);
            this.viewHolder.btnGroupInviteCancel.setClickable(true);
            this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            this.viewHolder.imageNotification.setVisibility(View.VISIBLE);
            this.viewHolder.notificationDetails.setText("Group Join Request has been canceled.");
            // The status written to the list item is "0" here, where the accept path writes
            // "Active".
            this.cancelListener.adapter.arrayList.get(this.position).getData().setGroupStatus("0");
        }
    }

    /**
     * Failure handler for the invitation cancel. Like JoinRequestCancelFailed, it only shows the
     * confirmation row.
     */
    static class InvitationCancelFailed implements Runnable {
        final NotificationAdapterGroupCancelListener cancelListener;
        final NotificationAdapter.ViewHolder viewHolder;

        InvitationCancelFailed(final NotificationAdapterGroupCancelListener cancelListener, final NotificationAdapter.ViewHolder viewHolder) {
            this.cancelListener = cancelListener;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success handler for the invitation cancel mutation.
     */
    static class InvitationCanceled implements Runnable {
        final NotificationAdapterGroupCancelListener cancelListener;
        final NotificationAdapter.ViewHolder viewHolder;
        final int position;

        InvitationCanceled(final NotificationAdapterGroupCancelListener cancelListener, final NotificationAdapter.ViewHolder viewHolder, final int position) {
            this.cancelListener = cancelListener;
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void run() {
            // Same reset as JoinRequestCanceled, with a different message; the item's status again
            // becomes "0".
            this.viewHolder.dload.setVisibility(View.GONE);
            this.viewHolder.btnGroupInviteAccept.setEnabled(true);
            this.viewHolder.btnGroupInviteAccept.setClickable(true);
            this.viewHolder.btnGroupInviteCancel.setEnabled(true);
            this.viewHolder.btnGroupInviteCancel.setClickable(true);
            this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            this.viewHolder.imageNotification.setVisibility(View.VISIBLE);
            this.viewHolder.notificationDetails.setText("Group Invitation has been canceled.");
            this.cancelListener.adapter.arrayList.get(this.position).getData().setGroupStatus("0");
        }
    }
}
