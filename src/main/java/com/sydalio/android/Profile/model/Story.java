package com.sydalio.android.Profile.model;

/**
 * A story section of the About section (intro, one of the userStory* texts or a social link),
 * passed to StoryModificationListener. key is the User field it is stored in; permissionType is
 * "0" public, "1" only me, "2" friends.
 */
public class Story {

    public final String key;
    public final String title;
    public final String text;
    public final String permissionType;

    public Story(String key, String title, String text, String permissionType) {
        this.key = key;
        this.title = title;
        this.text = text;
        this.permissionType = permissionType;
    }
}
