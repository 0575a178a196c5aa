/*
 * A plain bean for one row of the star-contributor ranking, filled through setters and read back
 * through getters. Every value, including rank, percentages, star counts and like totals, is held
 * as a string, so callers must parse numbers themselves before doing arithmetic or numeric
 * comparison.
 */
package com.sydalio.android.Home.model;

/**
 * One ranked contributor of the star-contributor list; status "1" marks an active account.
 */
public class StarContributor {
    private String id;
    private String userId;
    private String firstName;
    private String lastName;
    private String userName;
    private String photo;
    /**
     * Held as text, so comparing ranks as strings orders them wrongly: "10" sorts before "9".
     * Parse the value to compare numerically.
     */
    private String rank;
    /**
     * Text as sent, with no parsing or range check, so any format the sender uses is kept as it
     * stands.
     */
    private String rankPercent;
    private String badge;
    private String goldStars;
    /**
     * The silver-star count, spelled "sliver" in both accessor names. Callers must use
     * getSliverStars and setSliverStars as written.
     */
    private String sliverStars;
    private String likesTotal;
    /**
     * Compared as text, so only the exact string "1" marks an active account; " 1" or "01" would
     * not match an equals check.
     */
    private String status;

    public StarContributor() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankPercent() {
        return rankPercent;
    }

    public void setRankPercent(String rankPercent) {
        this.rankPercent = rankPercent;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getGoldStars() {
        return goldStars;
    }

    public void setGoldStars(String goldStars) {
        this.goldStars = goldStars;
    }

    public String getSliverStars() {
        return sliverStars;
    }

    public void setSliverStars(String sliverStars) {
        this.sliverStars = sliverStars;
    }

    public String getLikesTotal() {
        return likesTotal;
    }

    public void setLikesTotal(String likesTotal) {
        this.likesTotal = likesTotal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
