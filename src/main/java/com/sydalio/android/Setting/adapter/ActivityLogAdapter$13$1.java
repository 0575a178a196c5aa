package com.sydalio.android.Setting.adapter;

import android.view.View;

/**
 * Failure path of the join-request cancel mutation. It ends the loading state started in onClick
 * and shows the confirmation panel again.
 */
class ActivityLogAdapter$13$1 implements Runnable {
    final ActivityLogAdapterGroupCancelClick parent;
    final ActivityLogAdapter.ViewHolder viewHolder;

    ActivityLogAdapter$13$1(final ActivityLogAdapterGroupCancelClick parent, final ActivityLogAdapter.ViewHolder viewHolder) {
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
        viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
    }
}
