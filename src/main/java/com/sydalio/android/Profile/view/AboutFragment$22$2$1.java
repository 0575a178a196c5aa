package com.sydalio.android.Profile.view;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydalio.android.R;

/**
 * Posted to the UI thread when the phone update request fails. It brings back the update button
 * hidden during the request, so the user can retry.
 */
class AboutFragment$22$2$1 implements Runnable {
    final AboutFragment$22$2  clickListener;
    final TextView btnPhoneUpdate;

    AboutFragment$22$2$1(AboutFragment$22$2 clickListener, TextView btnPhoneUpdate) {
        this.clickListener = clickListener;
        this.btnPhoneUpdate = btnPhoneUpdate;
    }

    @Override
    public void run() {
        Toast.makeText(clickListener.parentListener.fragment.getActivity(), clickListener.parentListener.fragment.getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
        clickListener.parentListener.fragment.dialog.findViewById(R.id.progress_barPhone).setVisibility(View.GONE);
        btnPhoneUpdate.setVisibility(View.VISIBLE);
    }
}
