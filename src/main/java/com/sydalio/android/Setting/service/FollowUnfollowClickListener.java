package com.sydalio.android.Setting.service;

/**
 * Follow or unfollow a suggested user; unfollow also needs the id of the relation record.
 */
public interface FollowUnfollowClickListener {
    void onFollowClick(String userId, int position);

    void onUnFollowClick(String userId, String id, int position);
}
