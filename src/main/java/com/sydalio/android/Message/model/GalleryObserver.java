/*
 * Immutable pair of a deleted flag and an id string, both fixed at construction and exposed only
 * through getters.
 */
package com.sydalio.android.Message.model;

public class GalleryObserver {
    private boolean isDeleted;
    private String id;


    public GalleryObserver(boolean isDeleted, String id) {
        this.isDeleted = isDeleted;
        this.id = id;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public String getId() {
        return id;
    }
}
