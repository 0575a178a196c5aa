package com.sydalio.android.Search.model;

/**
 * One row of the people search: a found user, and whether the signed-in user follows them.
 */
public class User extends SearchUser {

    private boolean followed;

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
