package com.sydalio.android.Notification.adapter;

import android.view.View;

/**
 * Failure path of the group-invitation accept; it makes the confirmation view visible again.
 */
class NotificationAdapter$6$3 implements Runnable {
    final NotificationAdapter$6 parent;
    final NotificationAdapter.ViewHolder viewHolder;

    NotificationAdapter$6$3(final NotificationAdapter$6 parent, final NotificationAdapter.ViewHolder viewHolder) {
        this.parent = parent;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        this.viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
    }
}
