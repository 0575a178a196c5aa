/*
 * Holds one conversation's block and accept state as three booleans next to two string ids, with
 * plain accessors and no checks between the flags.
 */
package com.sydalio.android.Message.model;

/**
 * Block and accept state of one conversation.
 */
public class Privacy {

    private String id;
    private String userId;
    /**
     * All three flags start false, so a fresh instance reads as not blocked either way and not
     * accepted.
     */
    private boolean chatUserBlock;
    private boolean youBlock;
    private boolean chatUserAccept;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getChatUserBlock() {
        return chatUserBlock;
    }

    public void setChatUserBlock(boolean chatUserBlock) {
        this.chatUserBlock = chatUserBlock;
    }

    public void setYouBlock(boolean youBlock) {
        this.youBlock = youBlock;
    }

    public boolean getChatUserAccept() {
        return chatUserAccept;
    }

    public void setChatUserAccept(boolean chatUserAccept) {
        this.chatUserAccept = chatUserAccept;
    }
}
