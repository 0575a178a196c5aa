package com.sydalio.android.Profile.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sydalio.android.R;

/**
 * Posted to the UI thread when the profile update fails. It re-enables the toolbar button, shows
 * the done button, unlocks the form and hides the progress bar so the user can try again.
 */
class AboutFragment$51$1 implements Runnable {
    final AboutFragment$51 parentListener;
    final ImageView   toolbar;

    AboutFragment$51$1(AboutFragment$51 parentListener, ImageView toolbar) {
        this.parentListener = parentListener;
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        toolbar.setEnabled(true);
        toolbar.setClickable(true);
        parentListener.fragment.progress_bar.setVisibility(View.GONE);
        parentListener.fabDone.setVisibility(View.VISIBLE);
        parentListener.unlockControls();
        Toast.makeText(parentListener.fragment.getActivity(),
                R.string.networking_went_wrong,
                Toast.LENGTH_SHORT).show();
    }
}
