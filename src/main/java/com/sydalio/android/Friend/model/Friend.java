/*
 * Mutable bean for one row of the friend-request list. It is created with the empty constructor
 * and filled through setters, with counts and ids held as strings as they arrive. viewType and
 * itemType let the list code tell request rows from the single footer row.
 */
package com.sydalio.android.Friend.model;

/**
 * One friend request: fromId sent it to toId. status is "0" while pending and "1" once accepted. Rows from the
 * converter have viewType "user"; the footer row ("friendRequest") carries the loader state in itemType.
 */
public class Friend {
    /**
     * Read and written only through the accessors; nothing here derives it.
     */
    private String id;
    private String toId;
    private String fromId;
    private String userName;
    private String firstName;
    private String lastName;
    /**
     * The counts are kept as raw strings and are never parsed here, so an empty or non-numeric
     * value passes through unchanged.
     */
    private String totalLikes;
    private String goldStars;
    private String sliverStars;
    private String photo;
    private String status;
    private String followers;
    private String time;
    private boolean seen;
    private boolean isFollowing;
    /**
     * "user" for request rows; NewFriendNotificationActivity gives its footer row "friendRequest".
     */
    private String viewType;
    /**
     * Used only by the footer row, for its state: NewFriendNotificationActivity sets
     * "shimmerShow", "scrolling", "empty" or "noMore".
     */
    private String itemType;

    /**
     * Every String field starts as null and both booleans as false until a setter runs.
     */
    public Friend() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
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
