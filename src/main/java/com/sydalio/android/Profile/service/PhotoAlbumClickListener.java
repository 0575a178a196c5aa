package com.sydalio.android.Profile.service;

import com.sydalio.android.Profile.model.PhotoAlbum;

/**
 * Callback that receives the photo album item the user clicked.
 */
public interface PhotoAlbumClickListener {
    void onAlbumClick(PhotoAlbum clickedItem);
}
