package com.sydalio.android.Profile.service;

/**
 * Callbacks for friend, unfriend and cancel actions on a list item, each passing a string and the
 * item's current position.
 */
public interface FriendUnfriendClickListener {

    void onFriendClick(String id, int currentPosition);

    void onUnfriendClick(String id, int currentPosition);

    void onCancelFriendClick(String ClickedItem, int currentPosition);
}
