/*
 * Wraps the chat list: the rows, a status flag and a count of users fetched. Only chatUsers can be
 * read back; status and actualUserFetched have setters only.
 */
package com.sydalio.android.Message.model;

import java.util.ArrayList;

/**
 * The chat list: one ChatUser per room.
 */
public class Message {

    private ArrayList<ChatUser> chatUsers;
    private boolean status;
    private int actualUserFetched;

    public ArrayList<ChatUser> getChatUsers() {
        return chatUsers;
    }

    public void setChatUsers(ArrayList<ChatUser> chatUsers) {
        this.chatUsers = chatUsers;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setActualUserFetched(int actualUserFetched) {
        this.actualUserFetched = actualUserFetched;
    }
}
