package com.sydalio.android.Profile.model;

/**
 * A picture of the user's personal photos grid: the PictureMeta id and its image key.
 */
public class PersonalPhoto {

    private final String id;
    private final String imageName;

    public PersonalPhoto(String id, String imageName) {
        this.id = id;
        this.imageName = imageName;
    }

    public String getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }
}
