package com.sydalio.android.Profile.model;

import android.widget.ImageView;

/**
 * One star slot of a user's badge row: the ImageView that shows it and the star type it shows
 * ("" until Tools.setUserProfileStars fills the row from the silver and gold totals).
 */
public class UserStar {

    private final ImageView imageView;
    private String starType;

    public UserStar(ImageView imageView, String starType) {
        this.imageView = imageView;
        this.starType = starType;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getStarType() {
        return starType;
    }

    public void setStarType(String starType) {
        this.starType = starType;
    }
}
