/*
 * Bundles the three views of one media grid tile, fixed at construction. The getters return the
 * same view objects, so changes made through them act on the views on screen.
 */
package com.sydalio.android.Home.model;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The views of one tile of a post's media grid.
 */
public class MediaViewHolder {
    private final FrameLayout mediaVideoLayout;
    private final ImageView mediaImage;
    private final ImageView mediaThumbnail;

    public MediaViewHolder(FrameLayout mediaVideoLayout, ImageView mediaImage, ImageView mediaThumbnail) {
        this.mediaVideoLayout = mediaVideoLayout;
        this.mediaImage = mediaImage;
        this.mediaThumbnail = mediaThumbnail;
    }

    public FrameLayout getMediaVideoLayout() {
        return mediaVideoLayout;
    }

    public ImageView getMediaImage() {
        return mediaImage;
    }

    public ImageView getMediaThumbnail() {
        return mediaThumbnail;
    }
}
