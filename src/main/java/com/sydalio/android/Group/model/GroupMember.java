package com.sydalio.android.Group.model;

import com.sydalio.android.Profile.model.Friend;

/**
 * A member (or pending member) row of a group's member lists: the user row of Profile.model.Friend plus the
 * group, its creator and the member's state in it. Rows start with viewType "user"; loader rows set another
 * view type and the loader state in itemType.
 */
public class GroupMember extends Friend {
    private String groupId;
    private String creatorId;
    private String isMember;
    private String emailNotification;
    private String pushNotification;
    private boolean isFollowed;
    private boolean blockFromGroup;

    public GroupMember() {
        setViewType("user");
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public void setEmailNotification(String emailNotification) {
        this.emailNotification = emailNotification;
    }

    public void setPushNotification(String pushNotification) {
        this.pushNotification = pushNotification;
    }

    public boolean isIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public boolean isBlockFromGroup() {
        return blockFromGroup;
    }

    public void setBlockFromGroup(boolean blockFromGroup) {
        this.blockFromGroup = blockFromGroup;
    }
}
