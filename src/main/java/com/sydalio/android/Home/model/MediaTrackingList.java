package com.sydalio.android.Home.model;

/**
 * A playable video of a post's media grid: its file name and the tile position that shows it.
 */
public class MediaTrackingList {
    private final String videoUrl;
    private final int position;
    private final int width;
    private final int height;

    public MediaTrackingList(String videoUrl, int position, int width, int height) {
        this.videoUrl = videoUrl;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getPosition() {
        return position;
    }
}
