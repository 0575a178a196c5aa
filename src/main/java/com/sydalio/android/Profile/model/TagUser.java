package com.sydalio.android.Profile.model;

import com.sydalio.android.Post.model.MentionUser;

/**
 * A user tagged or mentioned in a post or comment (tagUsers item, or an @mention read from the text).
 * Serializable through MentionUser, since PostItem carries it in intents.
 */
public class TagUser extends MentionUser {

    private String postId;

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserFirstName() {
        return getFirstName();
    }

    public void setUserFirstName(String userFirstName) {
        setFirstName(userFirstName);
    }

    public String getUserLastName() {
        return getLastName();
    }

    public void setUserLastName(String userLastName) {
        setLastName(userLastName);
    }
}
