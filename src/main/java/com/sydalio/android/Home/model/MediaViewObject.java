package com.sydalio.android.Home.model;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The player views of one video tile: the frame the player goes into, its thumbnail, the volume and play
 * buttons and the loading bar.
 */
public class MediaViewObject {
    private final FrameLayout frameLayout;
    private final ImageView thumbnail;
    private final ImageView volumeControl;
    private final ImageView videoPlay;
    private final ProgressBar progressBar;

    public MediaViewObject(FrameLayout frameLayout, ImageView thumbnail, ImageView volumeControl, ImageView videoPlay, ProgressBar progressBar) {
        this.frameLayout = frameLayout;
        this.thumbnail = thumbnail;
        this.volumeControl = volumeControl;
        this.videoPlay = videoPlay;
        this.progressBar = progressBar;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public ImageView getThumbnail() {
        return thumbnail;
    }

    public ImageView getVolumeControl() {
        return volumeControl;
    }

    public ImageView getVideoPlay() {
        return videoPlay;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
