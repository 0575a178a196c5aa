package com.sydalio.android.Profile.service;

/**
 * Callback for a star category click, passing the category as a string.
 */
public interface StarClickListener {
    void onStarCategoryClick(String s);
}
