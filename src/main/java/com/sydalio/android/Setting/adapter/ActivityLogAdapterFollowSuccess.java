package com.sydalio.android.Setting.adapter;

import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

/**
 * Marks row i's details as seen with "1" and redraws the row, then shows a confirmation toast
 * naming the followed user twice.
 */
class ActivityLogAdapterFollowSuccess implements Runnable {
    final ActivityLogAdapter adapter;
    final int i;
    final String firstName;

    ActivityLogAdapterFollowSuccess(final ActivityLogAdapter adapter, final int i, final String firstName) {
        this.adapter = adapter;
        this.i = i;
        this.firstName = firstName;
    }

    @Override
    public void run() {
        adapter.arrayList.get(i).getData().setHasSeenDetails("1");
        adapter.notifyItemChanged(i);

        String text = "You are now following "+firstName+". From now on, "+ firstName+"\u2019s posts will show up in your Following Feed.";

        Tools.toast(adapter.context, text, R.drawable.ic_toastdoneicon);
    }
}
