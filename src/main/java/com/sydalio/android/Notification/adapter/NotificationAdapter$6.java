package com.sydalio.android.Notification.adapter;

import android.view.View;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;

import java.util.HashMap;

/**
 * Accept handler for group join requests and group invitations. The details value picks which
 * mutation is sent; any other value sends none.
 */
class NotificationAdapter$6 implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationAdapter.ViewHolder viewHolder;
    final int position;
    final String details;

    NotificationAdapter$6(final NotificationAdapter notificationAdapter, final NotificationAdapter.ViewHolder viewHolder, final int position, final String details) {
        this.adapter = notificationAdapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.details = details;
    }

    @Override
    public void onClick(final View view) {
        // Both buttons are disabled while the mutation runs, so accept and cancel cannot both be
        // sent for one row.
        this.viewHolder.cload.setVisibility(View.VISIBLE);
        this.viewHolder.btnGroupInviteAccept.setEnabled(false);
        this.viewHolder.btnGroupInviteAccept.setClickable(false);
        this.viewHolder.btnGroupInviteCancel.setEnabled(false);
        this.viewHolder.btnGroupInviteCancel.setClickable(false);
        // The listener is told about the click before the mutation, whatever its outcome.
        this.adapter.notificationClickListener.onNotificationClick(this.adapter.arrayList.get(this.position).getData().getId());
        // For a join request, the owner approves the user who sent it, so userID is the sender's
        // ID.
        if (this.details.equals("GroupJoinRequest")) {
            final HashMap hashMap = new HashMap();
            hashMap.put("loginUserID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
            hashMap.put("userID", this.adapter.arrayList.get(this.position).getData().getFromUserId());
            hashMap.put("userGroupID", this.adapter.arrayList.get(this.position).getData().getGroupId());
            // Callbacks arrive off the UI thread, so view updates are posted to it. A response
            // with null data changes nothing on screen.
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.groupJoinRequestAccept, hashMap), response -> {
                if (response.getData() != null) {
                    ThreadUtils.runOnUiThread(new NotificationAdapter$6$2(this, this.viewHolder, this.position));
                }
            }, exception -> ThreadUtils.runOnUiThread(new NotificationAdapter$6$1(this, this.viewHolder)));
        }
        else if (this.details.equals("GroupInvitation")) {
            // For an invitation, the owner accepts on their own behalf, so both user IDs are the
            // owner's, and the notification id is also sent.
            final HashMap hashMap2 = new HashMap();
            hashMap2.put("loginUserID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
            hashMap2.put("userID", this.adapter.arrayList.get(this.position).getData().getOwnerID());
            hashMap2.put("userGroupID", this.adapter.arrayList.get(this.position).getData().getGroupId());
            hashMap2.put("id", this.adapter.arrayList.get(this.position).getData().getId());
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(NotificationQuery.groupInvitationAccept, hashMap2), response -> {
                if (response.getData() != null) {
                    ThreadUtils.runOnUiThread(new NotificationAdapter$6$4(this, this.viewHolder, this.position));
                }
            }, exception -> ThreadUtils.runOnUiThread(new NotificationAdapter$6$3(this, this.viewHolder)));
        }
    }
}
