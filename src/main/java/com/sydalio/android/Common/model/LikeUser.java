/*
 * Holds one row of a list of users who liked something, as a plain mutable bean. A caller builds
 * it with the empty constructor and fills it through setters, and readers get the values back
 * through getters. Nothing is checked or derived: each getter returns exactly what its setter last
 * stored.
 */
package com.sydalio.android.Common.model;

/**
 * A user in the "who liked" list. Rows from the converter have viewType "user"; the footer row
 * ("likeList") carries the loader state in itemType.
 */
public class LikeUser {
    private String id;
    private String thumb;
    private String username;
    private String firstName;
    private String lastName;
    private String like;
    private String totalFollower;
    /**
     * An int, unlike the string gold and silver counts beside it, so an unset value is 0 rather
     * than null.
     */
    private int star;
    private String goldStar;
    private String silverStar;
    /**
     * Both flags start false, so a row whose setters were never called reads as not followed and
     * not blocked.
     */
    private boolean followed;
    private boolean block;
    /**
     * Plain strings rather than an enum, so any value may be stored, and each stays null until its
     * setter runs.
     */
    private String viewType;
    private String itemType;

    /**
     * Sets nothing, so every string starts null, star starts at 0 and both flags start false until
     * the setters are called.
     */
    public LikeUser() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getTotalFollower() {
        return totalFollower;
    }

    public void setTotalFollower(String totalFollower) {
        this.totalFollower = totalFollower;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getGoldStar() {
        return goldStar;
    }

    public void setGoldStar(String goldStar) {
        this.goldStar = goldStar;
    }

    public String getSilverStar() {
        return silverStar;
    }

    public void setSilverStar(String silverStar) {
        this.silverStar = silverStar;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
