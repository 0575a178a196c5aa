/*
 * Shows a short toast with the network-failure message, using the fragment's activity as the
 * context.
 */
package com.sydalio.android.Profile.view;

import android.widget.Toast;

import com.sydalio.android.R;

class ActivityErrorToastRunnable implements Runnable {
    AboutFragment fragment;
    ActivityErrorToastRunnable(AboutFragment f){
        fragment=f;
    }
    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
    }
}
