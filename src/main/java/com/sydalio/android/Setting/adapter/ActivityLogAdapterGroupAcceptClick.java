/*
 * Runs the accept action for a group notification row. A tap locks both the accept and cancel
 * buttons behind the cload spinner, reports the notification id to the adapter's click listener,
 * then sends one of two GraphQL mutations chosen by type. Each outcome is posted to the UI thread
 * as one of four small Runnables. The success ones end the loading state, hide the confirmation
 * panel and image, and write a fixed result message; the failure ones only unlock the buttons and
 * show the panel again.
 */
package com.sydalio.android.Setting.adapter;

import android.view.View;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Accept button for a group join request or group invitation in the row at position. The type
 * value picks which mutation runs.
 */
class ActivityLogAdapterGroupAcceptClick implements View.OnClickListener {
    final ActivityLogAdapter adapter;
    final ActivityLogAdapter.ViewHolder viewHolder;
    final int position;
    /**
     * Notification type. Only "GroupJoinRequest" and "GroupInvitation" lead to a mutation; any
     * other value sends nothing after the listener call.
     */
    final String type;

    ActivityLogAdapterGroupAcceptClick(final ActivityLogAdapter adapter, final ActivityLogAdapter.ViewHolder viewHolder, final int position, final String type) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Both buttons are locked, not only accept, so a cancel tap cannot race this request on
        // the same row.
        viewHolder.cload.setVisibility(View.VISIBLE);
        viewHolder.btnGroupInviteAccept.setEnabled(false);
        viewHolder.btnGroupInviteAccept.setClickable(false);
        viewHolder.btnGroupInviteCancel.setEnabled(false);
        viewHolder.btnGroupInviteCancel.setClickable(false);

        // The listener is told before any mutation is sent, so it fires whatever the mutation's
        // later outcome.
        adapter.notificationClickListener.onNotificationClick(adapter.arrayList.get(position).getData().getId());

        if (type.equals("GroupJoinRequest")){
            Map<String, Object> map = new HashMap<>();

            // For a join request, the owner id is sent as loginUserID, the sender id as userID,
            // and the row's group id as userGroupID.
            map.put("loginUserID", adapter.arrayList.get(position).getData().getOwnerID());
            map.put("userID", adapter.arrayList.get(position).getData().getFromUserId());
            map.put("userGroupID", adapter.arrayList.get(position).getData().getGroupId());
            // Amplify delivers these callbacks off the UI thread, so each outcome is posted
            // through runOnUiThread before any view is touched.
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.groupJoinRequestAccept, map), response -> {
                // Only a response carrying data counts as success. Otherwise the error callback runs.
                if (response.getData()!=null){
                    ThreadUtils.runOnUiThread(new JoinRequestAccepted(this, viewHolder));
                } else {
                    ThreadUtils.runOnUiThread(new JoinRequestAcceptFailed(this, viewHolder));
                }
            }, error -> ThreadUtils.runOnUiThread(new JoinRequestAcceptFailed(this, viewHolder)));

        }else if (type.equals("GroupInvitation")){
            Map<String, Object> map = new HashMap<>();
            // For an invitation, the owner id fills both loginUserID and userID, and the
            // notification id is added as id, which the join-request variables leave out.
            map.put("loginUserID", adapter.arrayList.get(position).getData().getOwnerID());
            map.put("userID", adapter.arrayList.get(position).getData().getOwnerID());
            map.put("userGroupID", adapter.arrayList.get(position).getData().getGroupId());
            map.put("id", adapter.arrayList.get(position).getData().getId());
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.groupInvitationAccept, map), response -> {
                if (response.getData()!=null){
                    ThreadUtils.runOnUiThread(new InvitationAccepted(this, viewHolder));
                } else {
                    ThreadUtils.runOnUiThread(new InvitationAcceptFailed(this, viewHolder));
                }
            }, error -> ThreadUtils.runOnUiThread(new InvitationAcceptFailed(this, viewHolder)));
        }
    }

    /**
     * Failure path of the join-request accept mutation. It ends the loading state started in onClick
     * and shows the confirmation panel again.
     */
    static class JoinRequestAcceptFailed implements Runnable {
        final ActivityLogAdapterGroupAcceptClick acceptClick;
        final ActivityLogAdapter.ViewHolder viewHolder;

        JoinRequestAcceptFailed(final ActivityLogAdapterGroupAcceptClick acceptClick, final ActivityLogAdapter.ViewHolder viewHolder) {
            this.acceptClick = acceptClick;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            viewHolder.cload.setVisibility(View.GONE);
            viewHolder.btnGroupInviteAccept.setEnabled(true);
            viewHolder.btnGroupInviteAccept.setClickable(true);
            viewHolder.btnGroupInviteCancel.setEnabled(true);
            viewHolder.btnGroupInviteCancel.setClickable(true);
            viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success path of the join-request accept. It ends the loading state, hides the confirmation
     * panel and the notification image, and replaces the details text with a fixed message.
     */
    static class JoinRequestAccepted implements Runnable {
        final ActivityLogAdapterGroupAcceptClick acceptClick;
        final ActivityLogAdapter.ViewHolder viewHolder;

        JoinRequestAccepted(final ActivityLogAdapterGroupAcceptClick acceptClick, final ActivityLogAdapter.ViewHolder viewHolder) {
            this.acceptClick = acceptClick;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            // cload is the spinner shown in this handler's onClick; the cancel handler uses dload
            // instead, so each handler clears only its own spinner.
            viewHolder.cload.setVisibility(View.GONE);
            viewHolder.btnGroupInviteAccept.setEnabled(true);
            viewHolder.btnGroupInviteAccept.setClickable(true);
            viewHolder.btnGroupInviteCancel.setEnabled(true);
            viewHolder.btnGroupInviteCancel.setClickable(true);
            viewHolder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            viewHolder.imageNotification.setVisibility(View.GONE);
            viewHolder.notificationDetails.setText("Group Join Request has been accepted.");
        }
    }

    /**
     * Failure path of the invitation accept mutation. It ends the loading state started in onClick
     * and shows the confirmation panel again.
     */
    static class InvitationAcceptFailed implements Runnable {
        final ActivityLogAdapterGroupAcceptClick acceptClick;
        final ActivityLogAdapter.ViewHolder viewHolder;

        InvitationAcceptFailed(final ActivityLogAdapterGroupAcceptClick acceptClick, final ActivityLogAdapter.ViewHolder viewHolder) {
            this.acceptClick = acceptClick;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            viewHolder.cload.setVisibility(View.GONE);
            viewHolder.btnGroupInviteAccept.setEnabled(true);
            viewHolder.btnGroupInviteAccept.setClickable(true);
            viewHolder.btnGroupInviteCancel.setEnabled(true);
            viewHolder.btnGroupInviteCancel.setClickable(true);
            viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success path of the invitation accept. It matches JoinRequestAccepted except for the message
     * written to notificationDetails.
     */
    static class InvitationAccepted implements Runnable {
        final ActivityLogAdapterGroupAcceptClick acceptClick;
        final ActivityLogAdapter.ViewHolder viewHolder;

        InvitationAccepted(final ActivityLogAdapterGroupAcceptClick acceptClick, final ActivityLogAdapter.ViewHolder viewHolder) {
            this.acceptClick = acceptClick;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            // The same teardown order as the join-request success: spinner off, both buttons
            // unlocked, then the panel and image hidden before the text changes.
            viewHolder.cload.setVisibility(View.GONE);
            viewHolder.btnGroupInviteAccept.setEnabled(true);
            viewHolder.btnGroupInviteAccept.setClickable(true);
            viewHolder.btnGroupInviteCancel.setEnabled(true);
            viewHolder.btnGroupInviteCancel.setClickable(true);
            viewHolder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            viewHolder.imageNotification.setVisibility(View.GONE);
            viewHolder.notificationDetails.setText("Group Invitation has been accepted.");
        }
    }
}
