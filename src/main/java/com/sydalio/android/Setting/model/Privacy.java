/*
 * One suggested user's privacy record, filled field by field through setters; the permission
 * values and modifyDate are kept as strings exactly as given, and only the friendship flag has a
 * getter.
 */
package com.sydalio.android.Setting.model;

/**
 * A suggested user's privacy settings and relation to the signed-in user (find-friends list).
 */
public class Privacy {

    private String wallPermission;
    private String friendSeePermission;
    private String messageSendPermission;
    private String friendSendPermission;
    private String globalPermission;
    /**
     * Kept as the raw string it was given; no date parsing happens here.
     */
    private String modifyDate;
    private String photosSeePermission;
    private String id;
    private String userId;
    /**
     * The three relation flags are false until a setter is called, so a record built without them
     * reads as no follow, no friendship and no pending request.
     */
    private boolean isFollowing;
    private boolean isFriends;
    private boolean isRequestPending;

    public void setWallPermission(String wallPermission) {
        this.wallPermission = wallPermission;
    }

    public void setFriendSeePermission(String friendSeePermission) {
        this.friendSeePermission = friendSeePermission;
    }

    public void setMessageSendPermission(String messageSendPermission) {
        this.messageSendPermission = messageSendPermission;
    }

    public void setFriendSendPermission(String friendSendPermission) {
        this.friendSendPermission = friendSendPermission;
    }

    public void setGlobalPermission(String globalPermission) {
        this.globalPermission = globalPermission;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setPhotosSeePermission(String photosSeePermission) {
        this.photosSeePermission = photosSeePermission;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    /**
     * Named getIsFriends to pair with setIsFriends; it returns false when the flag was never set.
     */
    public boolean getIsFriends() {
        return isFriends;
    }

    public void setIsFriends(boolean isFriends) {
        this.isFriends = isFriends;
    }

    public void setIsRequestPending(boolean isRequestPending) {
        this.isRequestPending = isRequestPending;
    }
}
