package com.sydalio.android.Home.service;

/**
 * Follow and unfollow clicks on a row of the "who liked" list.
 */
public interface LikeUserClickListener {

    void onFollowClick(String userId, int position);

    void onUnFollowClick(String userId, int position);
}
