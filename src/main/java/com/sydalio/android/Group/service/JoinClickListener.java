package com.sydalio.android.Group.service;

import android.view.View;

public interface JoinClickListener {

    /**
     * Gives the row position, group attributes and that row's admin layout view.
     */
    void onJoinClick(int adapterPosition, String postGroup, String groupPrivacy, String groupName, int policy,
                     View groupAdminLayout);
}
