package com.sydalio.android.Setting.service;

import com.sydalio.android.Setting.model.BlockUser;
import com.sydalio.android.Setting.model.Friend;

/**
 * Block a user found by the block search, or unblock a blocked user; position is the row in its list.
 */
public interface UserBlockClickListener {
    void onBlockClick(Friend friend, int position);

    void onUnBlockClick(BlockUser blockUser, int position);
}
