package com.sydalio.android.Post.model;

/**
 * A user offered as an @mention (searchUsers item): the Profile.model.Friend user row with its display
 * text "first last".
 */
public class MentionUser extends com.sydalio.android.Profile.model.Friend {

    private static final long serialVersionUID = 1L;
    private String display;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
