/*
 * A mutable bean for one user row. It holds identity (id, userId, friendId, names), counts and
 * badges (followers, likes, gold and silver stars), a photo and several status values. All of them
 * start unset and are filled through setters by whoever builds the row. Subclasses add fields for
 * their own lists on top of these. The string fields hold the converters' text as is, so callers
 * parse numbers themselves.
 */
package com.sydalio.android.Profile.model;

import java.io.Serializable;

/**
 * A user as a row of a user list: a friend (likerslaGetFreiendList), and the base of the other user rows
 * (followers, following, people you may know, blocked users, search results, chat parties), which add their own fields.
 * Counts and flags are kept as the strings the converters give. Serializable, so AllFriend can write its list into a Parcel.
 */
public class Friend implements Serializable {

    /**
     * A fixed stream version for Java serialization. Changing it makes rows written with the old
     * value fail to read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id, userId and friendId are three separate fields. Nothing here derives one from another, so
     * each must be set on its own.
     */
    private String id;
    private String userId;
    private String userName;
    private String firstName;
    private String lastName;
    /**
     * Separate from totalFollower: setting one leaves the other untouched, so a reader must know
     * which of the two the converter filled.
     */
    private String profileTotalFollower;
    private String totalLikes;
    private String goldStars;
    private String sliverStars;
    private String photo;
    private String email;
    private String deactivated;
    private String foundingUser;
    private String learnAboutSite;
    private String isTopCommenter;
    /**
     * A primitive boolean, unlike the string flags, so a row whose block state was never set reads
     * as false, not null.
     */
    private boolean block;
    private String isMaster;
    private String friendId;
    private String totalFollower;
    private String viewType;
    private String itemType;
    /**
     * Also primitive: it defaults to false when the builder never calls setDisable.
     */
    private boolean disable;
    private String status;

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

    public void setProfileTotalFollower(String profileTotalFollower) {
        this.profileTotalFollower = profileTotalFollower;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDeactivated(String deactivated) {
        this.deactivated = deactivated;
    }

    public String getFoundingUser() {
        return foundingUser;
    }

    public void setFoundingUser(String foundingUser) {
        this.foundingUser = foundingUser;
    }

    public void setLearnAboutSite(String learnAboutSite) {
        this.learnAboutSite = learnAboutSite;
    }

    public void setIsTopCommenter(String isTopCommenter) {
        this.isTopCommenter = isTopCommenter;
    }

    /**
     * Uses the JavaBean isX form for a boolean, where the string fields use getX.
     */
    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getTotalFollower() {
        return totalFollower;
    }

    public void setTotalFollower(String totalFollower) {
        this.totalFollower = totalFollower;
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

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
