/*
 * Shows a short network-error toast when run, changing no views, so any progress indicators or
 * disabled controls stay as they were.
 */
package com.sydalio.android.Message.view;

import android.widget.Toast;

import com.sydalio.android.R;

class MessagingFragmentNetworkErrorToast implements Runnable {
    final MessagingFragment fragment;

    MessagingFragmentNetworkErrorToast(MessagingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Toast.makeText needs a thread with a Looper, so this should run on the UI thread.
     */
    public void run() {
        // getString needs the fragment attached to an activity.
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
