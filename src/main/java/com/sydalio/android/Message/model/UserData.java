/*
 * Adds chat details to the inherited user row as seven strings with plain accessors.
 * MessageActivity copies follower and policy into a FriendInfo when a row is tapped, and shows the
 * online dot only when both online and chatboxTurnOnOff are the text "1".
 */
package com.sydalio.android.Message.model;

/**
 * The other party of a chat room: the Profile.model.Friend user row plus the chat details.
 */
public class UserData extends com.sydalio.android.Profile.model.Friend {

    private String follower;
    private String description;
    private String policy;
    private String online_time;
    private String online_date;
    /**
     * Kept as text; MessageActivity treats only "1" as online, so null or any other value shows
     * offline.
     */
    private String online;
    /**
     * Must also be "1" for the dot to show online, so a user who is online with this off still
     * appears offline.
     */
    private String chatboxTurnOnOff;

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getOnline_date() {
        return online_date;
    }

    public void setOnline_date(String online_date) {
        this.online_date = online_date;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getChatboxTurnOnOff() {
        return chatboxTurnOnOff;
    }

    public void setChatboxTurnOnOff(String chatboxTurnOnOff) {
        this.chatboxTurnOnOff = chatboxTurnOnOff;
    }
}
