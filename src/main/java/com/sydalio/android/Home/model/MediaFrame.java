package com.sydalio.android.Home.model;

/**
 * The frame layout of a post's media grid and how many tiles it shows.
 */
public class MediaFrame {
    private final int layout;
    private final int itemCount;

    public MediaFrame(int layout, int itemCount) {
        this.layout = layout;
        this.itemCount = itemCount;
    }

    public int getLayout() {
        return layout;
    }

    public int getItemCount() {
        return itemCount;
    }
}
