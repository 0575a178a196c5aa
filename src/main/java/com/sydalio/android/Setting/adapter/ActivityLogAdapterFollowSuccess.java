package com.sydalio.android.Setting.adapter;

import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

/**
 * Marks the details of the row at position as seen with "1" and its sender as followed, and
 * redraws the row (without Follow Back), then shows a confirmation toast naming the followed user
 * twice.
 */
class ActivityLogAdapterFollowSuccess implements Runnable {
    final ActivityLogAdapter adapter;
    final int position;
    final String firstName;

    ActivityLogAdapterFollowSuccess(final ActivityLogAdapter adapter, final int position, final String firstName) {
        this.adapter = adapter;
        this.position = position;
        this.firstName = firstName;
    }

    @Override
    public void run() {
        adapter.arrayList.get(position).getData().setHasSeenDetails("1");
        adapter.arrayList.get(position).getData().setIsFollowed(true);
        adapter.notifyItemChanged(position);

        Tools.toast(adapter.context, "You are now following "+firstName+". From now on, "+ firstName+"\u2019s posts will show up in your Following Feed.", R.drawable.ic_toastdoneicon);
    }
}
