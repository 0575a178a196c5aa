package com.sydalio.android.Profile.service;

public interface FollowUnfollowClickListener {

    /**
     * Two String parameters: the user id first, the first name last. Swapped arguments still
     * compile.
     */
    void onFollowClick(String userId, int itemPosition, String firstName);

    void onUnFollowClick(String userId, int itemPosition,String firstName);
}
