/*
 * Extends the profile Friend with follower counts, login details, chat settings and two flags used
 * by the share and chat screens. Every field is kept as set, with no checks. Counts and login
 * values are strings, not numbers or dates. Serialization comes from the superclass, and this
 * class adds its own serialVersionUID.
 */
package com.sydalio.android.Message.model;

/**
 * A user the signed-in user can share to or start a chat with (friend list or search result): the
 * Profile.model.Friend user row plus the chat details. Serializable, so AllFriends can write its list into a Parcel.
 */
public class Friend extends com.sydalio.android.Profile.model.Friend {

    /**
     * Changing this value makes copies serialized earlier fail to read back, with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String followers;
    private String totalFollowers;
    private String loginTime;
    private String loginDate;
    private String loginStatus;
    private String chatboxTurnOnOff;
    private String policy;
    private boolean friend;
    /**
     * Stays null unless a room id has been set.
     */
    private String chatRoomID;
    /**
     * Set only through setNull; this class has no getter for it.
     */
    private boolean isNull;
    /**
     * Nothing in this class changes it; it keeps whatever setSend last wrote.
     */
    private boolean send;

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getTotalFollowers() {
        return totalFollowers;
    }

    public void setTotalFollowers(String totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getChatboxTurnOnOff() {
        return chatboxTurnOnOff;
    }

    public void setChatboxTurnOnOff(String chatboxTurnOnOff) {
        this.chatboxTurnOnOff = chatboxTurnOnOff;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getChatRoomID() {
        return chatRoomID;
    }

    public void setChatRoomID(String chatRoomID) {
        this.chatRoomID = chatRoomID;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }
}
