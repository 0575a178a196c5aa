/*
 * Runs the cancel action for a group notification row, in the same shape as the accept handler but
 * with the dload spinner and the cancel mutations. A tap locks both buttons, passes the
 * notification id to the adapter's click listener and, by type, sends either
 * groupJoinRequestCancel or groupInvitationCancel. The response reaches the UI thread as one of
 * four Runnables. Success hides the confirmation panel and image and writes a canceled message;
 * failure unlocks the buttons and brings the panel back.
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
 * Cancel button for a group join request or group invitation in the row at position. It mirrors
 * the accept handler but uses its own dload spinner.
 */
class ActivityLogAdapterGroupCancelClick implements View.OnClickListener {
    final ActivityLogAdapter adapter;
    final ActivityLogAdapter.ViewHolder viewHolder;
    final int position;
    /**
     * Same type strings as the accept handler; a value other than the two checked below sends no
     * mutation.
     */
    final String type;

    ActivityLogAdapterGroupCancelClick(final ActivityLogAdapter adapter, final ActivityLogAdapter.ViewHolder viewHolder, final int position, final String type) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // dload, not cload, is shown here, so the spinner matches the cancel action. Each Runnable
        // below hides dload again.
        viewHolder.dload.setVisibility(View.VISIBLE);
        viewHolder.btnGroupInviteAccept.setEnabled(false);
        viewHolder.btnGroupInviteAccept.setClickable(false);
        viewHolder.btnGroupInviteCancel.setEnabled(false);
        viewHolder.btnGroupInviteCancel.setClickable(false);
        // Called before any mutation is sent, so the listener hears of the tap whatever the
        // outcome.
        adapter.notificationClickListener.onNotificationClick(adapter.arrayList.get(position).getData().getId());

        if (type.equals("GroupJoinRequest")){
            Map<String, Object> map = new HashMap<>();

            map.put("loginUserID", adapter.arrayList.get(position).getData().getOwnerID());
            // The sender id goes in as userID, the same variable set the join-request accept
            // sends, only with a different mutation.
            map.put("userID", adapter.arrayList.get(position).getData().getFromUserId());
            map.put("userGroupID", adapter.arrayList.get(position).getData().getGroupId());
            // These callbacks arrive off the UI thread, so each branch posts a Runnable rather
            // than editing views directly.
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.groupJoinRequestCancel, map), response -> {
                // Only a response carrying data counts as success. Otherwise the error callback runs.
                if (response.getData()!=null){
                    ThreadUtils.runOnUiThread(new JoinRequestCanceled(this, viewHolder));
                } else {
                    ThreadUtils.runOnUiThread(new JoinRequestCancelFailed(this, viewHolder));
                }
            }, error -> ThreadUtils.runOnUiThread(new JoinRequestCancelFailed(this, viewHolder)));

        }else if (type.equals("GroupInvitation")){
            Map<String, Object> map = new HashMap<>();
            // Both user fields carry the owner id here, and the notification id is added as id, as
            // in the invitation accept.
            map.put("loginUserID", adapter.arrayList.get(position).getData().getOwnerID());
            map.put("userID", adapter.arrayList.get(position).getData().getOwnerID());
            map.put("userGroupID", adapter.arrayList.get(position).getData().getGroupId());
            map.put("id", adapter.arrayList.get(position).getData().getId());
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.groupInvitationCancel, map), response -> {
                if (response.getData()!=null){
                    ThreadUtils.runOnUiThread(new InvitationCanceled(this, viewHolder));
                } else {
                    ThreadUtils.runOnUiThread(new InvitationCancelFailed(this, viewHolder));
                }
            }, error -> ThreadUtils.runOnUiThread(new InvitationCancelFailed(this, viewHolder)));
        }
    }

    /**
     * Failure path of the join-request cancel mutation. It ends the loading state started in onClick
     * and shows the confirmation panel again.
     */
    static class JoinRequestCancelFailed implements Runnable {
        final ActivityLogAdapterGroupCancelClick cancelClick;
        final ActivityLogAdapter.ViewHolder viewHolder;

        JoinRequestCancelFailed(final ActivityLogAdapterGroupCancelClick cancelClick, final ActivityLogAdapter.ViewHolder viewHolder) {
            this.cancelClick = cancelClick;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            // Undoes exactly what onClick set: dload off and both buttons unlocked. Showing the
            // panel again lets the user retry either action.
            viewHolder.dload.setVisibility(View.GONE);
            viewHolder.btnGroupInviteAccept.setEnabled(true);
            viewHolder.btnGroupInviteAccept.setClickable(true);
            viewHolder.btnGroupInviteCancel.setEnabled(true);
            viewHolder.btnGroupInviteCancel.setClickable(true);
            viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success path of the join-request cancel. The spinner stops, the panel and image are hidden,
     * and the details text becomes a fixed canceled message.
     */
    static class JoinRequestCanceled implements Runnable {
        final ActivityLogAdapterGroupCancelClick cancelClick;
        final ActivityLogAdapter.ViewHolder viewHolder;

        JoinRequestCanceled(final ActivityLogAdapterGroupCancelClick cancelClick, final ActivityLogAdapter.ViewHolder viewHolder) {
            this.cancelClick = cancelClick;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            // Both buttons are unlocked even on success, so the holder is not left disabled when
            // the list later rebinds it.
            viewHolder.dload.setVisibility(View.GONE);
            viewHolder.btnGroupInviteAccept.setEnabled(true);
            viewHolder.btnGroupInviteAccept.setClickable(true);
            viewHolder.btnGroupInviteCancel.setEnabled(true);
            viewHolder.btnGroupInviteCancel.setClickable(true);
            viewHolder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            viewHolder.imageNotification.setVisibility(View.GONE);
            viewHolder.notificationDetails.setText("Group Join Request has been canceled.");
        }
    }

    /**
     * Failure path of the invitation cancel mutation. It ends the loading state started in onClick
     * and shows the confirmation panel again.
     */
    static class InvitationCancelFailed implements Runnable {
        final ActivityLogAdapterGroupCancelClick cancelClick;
        final ActivityLogAdapter.ViewHolder viewHolder;

        InvitationCancelFailed(final ActivityLogAdapterGroupCancelClick cancelClick, final ActivityLogAdapter.ViewHolder viewHolder) {
            this.cancelClick = cancelClick;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            // Mirrors JoinRequestCancelFailed step for step; only the mutation that failed
            // differs.
            viewHolder.dload.setVisibility(View.GONE);
            viewHolder.btnGroupInviteAccept.setEnabled(true);
            viewHolder.btnGroupInviteAccept.setClickable(true);
            viewHolder.btnGroupInviteCancel.setEnabled(true);
            viewHolder.btnGroupInviteCancel.setClickable(true);
            viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success path of the invitation cancel. It is identical to JoinRequestCanceled apart from its
     * message.
     */
    static class InvitationCanceled implements Runnable {
        final ActivityLogAdapterGroupCancelClick cancelClick;
        final ActivityLogAdapter.ViewHolder viewHolder;

        InvitationCanceled(final ActivityLogAdapterGroupCancelClick cancelClick, final ActivityLogAdapter.ViewHolder viewHolder) {
            this.cancelClick = cancelClick;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            viewHolder.dload.setVisibility(View.GONE);
            viewHolder.btnGroupInviteAccept.setEnabled(true);
            viewHolder.btnGroupInviteAccept.setClickable(true);
            viewHolder.btnGroupInviteCancel.setEnabled(true);
            viewHolder.btnGroupInviteCancel.setClickable(true);
            viewHolder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            viewHolder.imageNotification.setVisibility(View.GONE);
            viewHolder.notificationDetails.setText("Group Invitation has been canceled.");
        }
    }
}
