package com.sydalio.android.Setting.adapter;

import android.view.View;

/**
 * Failure path of the join-request accept mutation. It shows the confirmation panel again on the
 * UI thread.
 */
class ActivityLogAdapter$12$1 implements Runnable {
    final ActivityLogAdapter$12 parent;
    final ActivityLogAdapter.ViewHolder viewHolder;

    ActivityLogAdapter$12$1(final ActivityLogAdapter$12 parent, final ActivityLogAdapter.ViewHolder viewHolder) {
        this.parent = parent;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
    }
}
