package com.sydalio.android.Setting.adapter;

import android.view.View;

/**
 * Success path for cancelling an invitation. It hides the dload spinner, re-enables both buttons,
 * hides the panel and image, and sets the result text.
 */
class ActivityLogAdapter$13$4 implements Runnable {
    final ActivityLogAdapterGroupCancelClick parent;
    final ActivityLogAdapter.ViewHolder viewHolder;

    ActivityLogAdapter$13$4(final ActivityLogAdapterGroupCancelClick parent, final ActivityLogAdapter.ViewHolder viewHolder) {
        this.parent = parent;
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
