package com.sydalio.android.Message.view;

import android.view.View;
import android.widget.Toast;

import com.sydalio.android.R;

class MessagingFragmentLoadingErrorToast implements Runnable {
    final MessagingFragment fragment;

    MessagingFragmentLoadingErrorToast(MessagingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both progress indicators are hidden, and the bottom bar is left as it was.
     */
    public void run() {
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.networking_went_wrong), Toast.LENGTH_LONG).show();
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.progressView.setVisibility(View.GONE);
    }
}
