package com.sydalio.android.Profile.model;

/**
 * One row of the list of users a user follows (likerslaGetFollowerList, followingUser side).
 */
public class FollowingResult extends Friend {

    private String totalFollowers;
    private boolean isFollowed;

    public String getTotalFollowers() {
        return totalFollowers;
    }

    public void setTotalFollowers(String totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
