package com.sydalio.android.Notification.adapter;

import android.view.View;

/**
 * Failure path of the group-invitation cancel; it makes the confirmation view visible again.
 */
class NotificationAdapter$7$3 implements Runnable {
    final NotificationAdapter$7 parent;
    final NotificationAdapter.ViewHolder viewHolder;

    NotificationAdapter$7$3(final NotificationAdapter$7 parent, final NotificationAdapter.ViewHolder viewHolder) {
        this.parent = parent;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
    }
}
