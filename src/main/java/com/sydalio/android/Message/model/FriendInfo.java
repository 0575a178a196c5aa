/*
 * Carries the other chat participant's details between screens. The constructor sets the ten user
 * fields, which have getters and no setters. chatRoomID and status start null and can be set
 * later, and they are the only fields that can change after construction. Because the class is
 * Serializable, each field type, ChatRoomStatus included, has to be serializable too.
 */
package com.sydalio.android.Message.model;

import com.amplifyframework.datastore.generated.model.ChatRoomStatus;
import java.io.Serializable;

/**
 * Everything the chat screen needs about the other person. Serializable (not Parcelable): it travels as
 * the "friend_info" argument and the "friendInfo" extra.
 */
public class FriendInfo implements Serializable {

    /**
     * Lets copies serialized earlier still read back after compatible changes. Changing it makes
     * them fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String userName;
    private String toUserId;
    private String fullName;
    private String photo;
    private String likes;
    private String stars;
    private String follower;
    /**
     * online, likes, stars and follower are kept as the strings passed in, with no parsing.
     */
    private String online;
    private String chatboxTurnOnOff;
    private String policy;
    private String chatRoomID;
    private ChatRoomStatus status;

    /**
     * All ten parameters are strings, so the compiler cannot catch two swapped arguments, such as
     * userName and fullName. Keep to the declared order.
     */
    public FriendInfo(String userName, String toUserId, String fullName, String photo, String likes, String stars, String follower, String online, String chatboxTurnOnOff, String policy) {
        this.userName = userName;
        this.toUserId = toUserId;
        this.fullName = fullName;
        this.photo = photo;
        this.likes = likes;
        this.stars = stars;
        this.follower = follower;
        this.online = online;
        this.chatboxTurnOnOff = chatboxTurnOnOff;
        this.policy = policy;
    }

    public String getUserName() {
        return userName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getLikes() {
        return likes;
    }

    public String getStars() {
        return stars;
    }

    public String getFollower() {
        return follower;
    }

    public String getOnline() {
        return online;
    }

    public String getChatboxTurnOnOff() {
        return chatboxTurnOnOff;
    }

    public String getPolicy() {
        return policy;
    }

    public String getChatRoomID() {
        return chatRoomID;
    }

    public void setChatRoomID(String chatRoomID) {
        this.chatRoomID = chatRoomID;
    }

    public ChatRoomStatus getStatus() {
        return status;
    }

    public void setStatus(ChatRoomStatus status) {
        this.status = status;
    }
}
