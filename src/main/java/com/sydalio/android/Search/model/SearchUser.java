package com.sydalio.android.Search.model;

/**
 * A user found by a search (also the user of a search-history entry).
 */
public class SearchUser extends com.sydalio.android.Profile.model.Friend {

    private String fullName;
    private String totalFollowing;
    private String totalBadge;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setTotalFollowing(String totalFollowing) {
        this.totalFollowing = totalFollowing;
    }

    public void setTotalBadge(String totalBadge) {
        this.totalBadge = totalBadge;
    }
}
