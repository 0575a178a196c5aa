/*
 * Holds one page of a conversation as two parallel lists, plus a status flag and the Privacy
 * settings. A sender is matched to a message by position, so any code that adds, removes or
 * reorders one list has to do the same to the other.
 */
package com.sydalio.android.Message.model;

import java.util.ArrayList;

/**
 * One page of a conversation: messages.get(i) was sent by users.get(i).
 */
public class Chats {

    private ArrayList<Messages> messages;
    private ArrayList<User> users;
    private boolean status;
    private Privacy privacy;

    public ArrayList<Messages> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Messages> messages) {
        this.messages = messages;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }
}
