package com.sydalio.android.Group.service;

/**
 * Member action callbacks; each passes the member identifier string and a count.
 */
public interface GroupMemberPermissionListener {

    void onFollowClick(String groupMemberEntity, int count);

    void onUnFollowClick(String groupMemberEntity, int count);

    void onRemoveClick(String groupMemberEntity, int count);

    void onBlockClick(String groupMemberEntity, int count);

    void onUnBlockClick(String groupMemberEntity, int count);
}
