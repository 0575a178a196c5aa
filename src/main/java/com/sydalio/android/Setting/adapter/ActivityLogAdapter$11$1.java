package com.sydalio.android.Setting.adapter;

import android.view.View;

/**
 * Posted to the UI thread once the details-seen update returns. It hides the spinner and the whole
 * follow-back area, and re-enables the button that was disabled on tap.
 */
class ActivityLogAdapter$11$1 implements Runnable {
    final ActivityLogAdapterFollowBackClick parent;
    final ActivityLogAdapter.ViewHolder viewHolder;

    ActivityLogAdapter$11$1(final ActivityLogAdapterFollowBackClick parent, final ActivityLogAdapter.ViewHolder viewHolder) {
        this.parent = parent;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.fload.setVisibility(View.GONE);
        viewHolder.tvAddFollowBack.setEnabled(true);
        viewHolder.tvAddFollowBack.setClickable(true);
        viewHolder.tvAddFollowBack.setVisibility(View.GONE);
        viewHolder.rLFollow.setVisibility(View.GONE);
    }
}
