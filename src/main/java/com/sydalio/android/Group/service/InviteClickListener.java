/*
 * Callback for an invite tap, passing the row views, a user string and a count.
 */
package com.sydalio.android.Group.service;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public interface InviteClickListener {
    void onInviteClick(RelativeLayout relativeLayout, String usersEntity,int count, ImageView groupCover);
}
