package com.sydalio.android.Notification.adapter;

/**
 * Runs on the UI thread after the details-seen update succeeds. It hides the loader and the
 * follow-back controls, then marks the item as followed.
 */
class NotificationAdapter$5$1 implements Runnable {
    final NotificationAdapter$5 parent;
    final NotificationAdapter.ViewHolder viewHolder;
    final int position;

    NotificationAdapter$5$1(final NotificationAdapter$5 parent, final NotificationAdapter.ViewHolder viewHolder, final int position) {
        this.parent = parent;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void run() {
        // 8 is View.GONE.
        this.viewHolder.fload.setVisibility(8);
        this.viewHolder.tvAddFollowBack.setEnabled(true);
        this.viewHolder.tvAddFollowBack.setClickable(true);
        this.viewHolder.tvAddFollowBack.setVisibility(8);
        this.viewHolder.rLFollow.setVisibility(8);
        this.parent.adapter.arrayList.get(this.position).getData().setIsFollowed(true);
    }
}
