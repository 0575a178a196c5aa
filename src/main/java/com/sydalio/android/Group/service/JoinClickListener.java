package com.sydalio.android.Group.service;

import android.view.View;

public interface JoinClickListener {

    /**
     * Gives the row position, group attributes and the clicked view.
     */
    void onJoinClick(int isMember, String groupId, String categoryId, String memberPolicy, int position,
                     View clicked);
}
