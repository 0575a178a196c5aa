/*
 * Adds follower-list data to a Friend row: a follower total and a group-invite flag that can only
 * be set, and a follow flag that can be both read and written.
 */
package com.sydalio.android.Profile.model;

/**
 * One row of a user's followers list (likerslaGetFollowerList).
 */
public class FollowersResult extends Friend {

    private String totalNumberOfFollower;
    private boolean groupMemberInvite;
    private boolean isFollowed;

    public void setTotalNumberOfFollower(String totalNumberOfFollower) {
        this.totalNumberOfFollower = totalNumberOfFollower;
    }

    public void setGroupMemberInvite(boolean groupMemberInvite) {
        this.groupMemberInvite = groupMemberInvite;
    }

    public boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
