package com.sydalio.android.Setting.adapter;

import android.view.View;

/**
 * Failure path of the invitation cancel mutation. It shows the confirmation panel again on the UI
 * thread.
 */
class ActivityLogAdapter$13$3 implements Runnable {
    final ActivityLogAdapter$13 parent;
    final ActivityLogAdapter.ViewHolder viewHolder;

    ActivityLogAdapter$13$3(final ActivityLogAdapter$13 parent, final ActivityLogAdapter.ViewHolder viewHolder) {
        this.parent = parent;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
    }
}
