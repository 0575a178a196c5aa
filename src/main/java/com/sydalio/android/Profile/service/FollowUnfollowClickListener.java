package com.sydalio.android.Profile.service;

public interface FollowUnfollowClickListener {

    /**
     * Two String parameters: username first, id last. Swapped arguments still compile.
     */
    void onFollowClick(String username, int itemPosition, String id);

    void onUnFollowClick(String username, int itemPosition,String id);
}
