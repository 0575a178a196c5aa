package com.sydalio.android.Notification.adapter;

import android.view.View;

/**
 * Success path of the group-invitation accept. It hides the loader and confirmation view,
 * re-enables both buttons and shows the accepted message.
 */
class NotificationAdapter$6$4 implements Runnable {
    final NotificationAdapter$6 parent;
    final NotificationAdapter.ViewHolder viewHolder;
    final int position;

    NotificationAdapter$6$4(final NotificationAdapter$6 parent, final NotificationAdapter.ViewHolder viewHolder, final int position) {
        this.parent = parent;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void run() {
        this.viewHolder.cload.setVisibility(View.GONE);
        this.viewHolder.btnGroupInviteAccept.setEnabled(true);
        this.viewHolder.btnGroupInviteAccept.setClickable(true);
        this.viewHolder.btnGroupInviteCancel.setEnabled(true);
        this.viewHolder.btnGroupInviteCancel.setClickable(true);
        this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.GONE);
        this.viewHolder.imageNotification.setVisibility(View.VISIBLE);
        this.viewHolder.notificationDetails.setText("Group Invitation has been accepted.");
        // The stored status is set to "Active" so the item matches what the row now shows.
        this.parent.adapter.arrayList.get(this.position).getData().setGroupStatus("Active");
    }
}
