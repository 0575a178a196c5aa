package com.sydalio.android.Profile.service;

import com.sydalio.android.Profile.model.RecentPhoto;

/**
 * Callback that hands over the recent-photo item that was clicked.
 */
public interface PhotoClickListener {
    void onPhotoClick(RecentPhoto clickedItem);

}
