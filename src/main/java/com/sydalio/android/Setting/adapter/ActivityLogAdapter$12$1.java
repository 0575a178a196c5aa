package com.sydalio.android.Setting.adapter;

import android.view.View;

/**
 * Failure path of the join-request accept mutation. It ends the loading state started in onClick
 * and shows the confirmation panel again.
 */
class ActivityLogAdapter$12$1 implements Runnable {
    final ActivityLogAdapterGroupAcceptClick parent;
    final ActivityLogAdapter.ViewHolder viewHolder;

    ActivityLogAdapter$12$1(final ActivityLogAdapterGroupAcceptClick parent, final ActivityLogAdapter.ViewHolder viewHolder) {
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
        viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
    }
}
