package com.sydalio.android.Group.service;

/**
 * Member action callbacks; each passes the member's user id and its position in the list.
 */
public interface GroupMemberPermissionListener {

    void onFollowClick(String memberUserId, int position);

    void onUnFollowClick(String memberUserId, int position);

    void onRemoveClick(String memberUserId, int position);

    void onBlockClick(String memberUserId, int position);

    void onUnBlockClick(String memberUserId, int position);
}
