package com.sydalio.android.Search.service;

/**
 * Follow and unfollow taps on a people-search row; position is the row to update.
 */
public interface FollowUnfollowClickListener {
    void onFollowClick(String userId, int position);

    void onUnFollowClick(String userId, int position);
}
