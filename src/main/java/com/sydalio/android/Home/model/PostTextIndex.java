/*
 * A plain Serializable record of one mention found in post or reply text: the mentioned user's id
 * and name, the matched text, and a type tag. It has only setters, so callers build it field by
 * field.
 */
package com.sydalio.android.Home.model;

import java.io.Serializable;

/**
 * A user mentioned in a post or reply text.
 */
public class PostTextIndex implements Serializable {
    private final static long serialVersionUID = 3559745220536952161L;
    private String userId;
    private String userName;
    private String text;
    private String type;

    public PostTextIndex() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }
}
