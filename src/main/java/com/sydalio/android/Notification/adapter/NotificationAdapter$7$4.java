package com.sydalio.android.Notification.adapter;

import android.view.View;

/**
 * Success path of the group-invitation cancel. It hides the loader and confirmation view,
 * re-enables both buttons and shows the canceled message.
 */
class NotificationAdapter$7$4 implements Runnable {
    final NotificationAdapter$7 parent;
    final NotificationAdapter.ViewHolder viewHolder;
    final int position;

    NotificationAdapter$7$4(final NotificationAdapter$7 parent, final NotificationAdapter.ViewHolder viewHolder, final int position) {
        this.parent = parent;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void run() {
        this.viewHolder.dload.setVisibility(View.GONE);
        this.viewHolder.btnGroupInviteAccept.setEnabled(true);
        this.viewHolder.btnGroupInviteAccept.setClickable(true);
        this.viewHolder.btnGroupInviteCancel.setEnabled(true);
        this.viewHolder.btnGroupInviteCancel.setClickable(true);
        this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.GONE);
        this.viewHolder.imageNotification.setVisibility(View.VISIBLE);
        this.viewHolder.notificationDetails.setText("Group Invitation has been canceled.");
        // The stored status is set to "0" so the item matches what the row now shows.
        this.parent.adapter.arrayList.get(this.position).getData().setGroupStatus("0");
    }
}
