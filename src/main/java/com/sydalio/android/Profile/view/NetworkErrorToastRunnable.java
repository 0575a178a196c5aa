/*
 * Shows a short network-error toast, reading the text from the fragment's context resources. The
 * fragment must be attached, because getContext returns null otherwise.
 */
package com.sydalio.android.Profile.view;

import android.widget.Toast;

import com.sydalio.android.R;

class NetworkErrorToastRunnable  implements Runnable{
    AboutFragment fragment;
    NetworkErrorToastRunnable(AboutFragment f){
        fragment = f;
    }
    @Override
    public void run() {
        Toast.makeText(fragment.getContext(), fragment.getContext().getResources()
                .getText(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
