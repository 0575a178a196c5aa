/*
 * Callbacks for adding a photo and for deleting one named by a string.
 */
package com.sydalio.android.Profile.service;

public interface AddPhotoClickListener {
    void onClickListener();

    void onDeleteClick(String element);
}
