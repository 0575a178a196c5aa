/*
 * A tile value for the photo albums grid. The constructor fixes all five values and there are only
 * getters, so a tile never changes after it is built. albumType is an int code, while count stays
 * text.
 */
package com.sydalio.android.Profile.model;

/**
 * An album tile of the Photos tab: albumType 1 profile pictures, 2 cover photos (-1 for none).
 */
public class PhotoAlbum {

    private int albumType;
    private String title;
    /**
     * Kept as text, so any sorting or arithmetic on it must parse it first.
     */
    private String count;
    private String imageName;
    private String id;

    public PhotoAlbum(int albumType, String title, String count, String imageName, String id) {
        this.albumType = albumType;
        this.title = title;
        this.count = count;
        this.imageName = imageName;
        this.id = id;
    }

    public int getAlbumType() {
        return albumType;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public String getImageName() {
        return imageName;
    }

    public String getId() {
        return id;
    }
}
