/*
 * Holds one chat-list row: the room id and status, the owner, an unread count, the last message
 * and the other user. unreadTotal and owner have setters but no getters, so they can be written
 * but not read back through this class.
 */
package com.sydalio.android.Message.model;

import com.amplifyframework.datastore.generated.model.ChatRoomStatus;

/**
 * One row of the chat list: a chat room with its last message (MessageData) and the other party (UserData).
 */
public class ChatUser {

    private int unreadTotal;
    private MessageData messageData;
    private UserData userData;
    private String chatRoomID;
    private String owner;
    /**
     * Held as the Amplify-generated ChatRoomStatus type, not as a string.
     */
    private ChatRoomStatus status;

    public void setUnreadTotal(int unreadTotal) {
        this.unreadTotal = unreadTotal;
    }

    public MessageData getMessageData() {
        return messageData;
    }

    public void setMessageData(MessageData messageData) {
        this.messageData = messageData;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public String getChatRoomID() {
        return chatRoomID;
    }

    public void setChatRoomID(String chatRoomID) {
        this.chatRoomID = chatRoomID;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public ChatRoomStatus getStatus() {
        return status;
    }

    public void setStatus(ChatRoomStatus status) {
        this.status = status;
    }
}
