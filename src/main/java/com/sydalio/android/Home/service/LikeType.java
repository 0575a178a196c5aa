package com.sydalio.android.Home.service;

/**
 * Like actions of a post. The names are sent to the server ("likeType", "mode") and shown on the buttons, so
 * their spelling matters.
 */
public enum LikeType {
    Like, Love, unLike, unLove, Liked, Loved, LIKE, UNLIKE
}
