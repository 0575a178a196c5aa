package com.sydalio.android.Setting.adapter;

import android.view.View;

/**
 * Success path for accepting an invitation. It ends the loading state started in onClick, hides
 * the panel and image, and sets the result text.
 */
class ActivityLogAdapter$12$4 implements Runnable {
    final ActivityLogAdapterGroupAcceptClick parent;
    final ActivityLogAdapter.ViewHolder viewHolder;

    ActivityLogAdapter$12$4(final ActivityLogAdapterGroupAcceptClick parent, final ActivityLogAdapter.ViewHolder viewHolder) {
        this.parent = parent;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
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
