package com.sydalio.android.Profile.view;

import android.content.DialogInterface;

/**
 * Positive button of the remove confirmation. It removes the phone at the position captured when
 * the dialog was built.
 */
class AboutFragment$22$3 implements DialogInterface.OnClickListener{
    final AboutFragment$22 parentListener;
    final int position;
    AboutFragment$22$3(AboutFragment$22     parentListener, int position){
        this.parentListener = parentListener;
        this.position = position;
    }
    public void onClick(DialogInterface dialog, int which) {
        parentListener.fragment.removePhone(position, parentListener.phoneRecyclerView, parentListener.tvAddPhone);
    }
}
