package com.sydalio.android.Comment.model;

/**
 * One "@[full name](id:userId)" mention found in a post's text. mentionUserName is the post text with this
 * mention and the ones before it written as plain full names, so the last item's holds the whole text shown.
 */
public class MentionItem {
    private String mentionUserName;
    private String mentionFullName;
    private String mentionUserId;

    public MentionItem(String mentionUserName, String mentionFullName, String mentionUserId) {
        this.mentionUserName = mentionUserName;
        this.mentionFullName = mentionFullName;
        this.mentionUserId = mentionUserId;
    }

    public String getMentionUserName() {
        return mentionUserName;
    }

    public String getMentionFullName() {
        return mentionFullName;
    }

    public String getMentionUserId() {
        return mentionUserId;
    }
}
