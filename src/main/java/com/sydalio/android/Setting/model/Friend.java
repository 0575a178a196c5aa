package com.sydalio.android.Setting.model;

/**
 * A user found by the block-user search (searchUsers item).
 */
public class Friend extends com.sydalio.android.Profile.model.Friend {
}
