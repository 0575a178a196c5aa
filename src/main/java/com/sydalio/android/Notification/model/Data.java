/*
 * Carries every field of one notification, nearly all as strings, and moves it between components
 * as a Parcelable or through Java serialization. The Parcel constructor and writeToParcel walk the
 * same fields in the same order, one typed value each, with the user list last. That shared order
 * is the parcel format, so adding, removing or moving a field means changing both together. The
 * group cancel listener reads id, ownerID, fromUserId and groupId to fill its mutation variables,
 * and after a successful cancel it writes "0" into groupStatus.
 */
package com.sydalio.android.Notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydalio.android.Home.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Payload of one notification: the notification record, the post, comment or group it is about, and
 * userInfoList, the users who acted. timeSent is epoch seconds as text.
 */
public class Data implements Serializable, Parcelable {
    /**
     * Fixed so that serialized forms stay readable when this class is edited; changing it makes
     * earlier serialized instances fail to deserialize.
     */
    private final static long serialVersionUID = -705378633536240685L;
    /**
     * The cancel listener passes this to the notification click listener and, for invitations,
     * also sends it as the id variable.
     */
    private String id;
    /**
     * Sent as loginUserID in both cancel mutations, and also as userID when an invitation is
     * declined.
     */
    private String ownerID;
    private String userId;
    /**
     * Sent as userID when a join request is declined, naming the user who asked to join.
     */
    private String fromUserId;
    private String notifType;
    private String typeId;
    private String timeSent;
    private String hasSeen;
    private String hasSeenDetails;
    private String categoryId;
    private String categoryName;
    private String subCatgId;
    private String creatorId;
    private String totalLikes;
    private String totalComments;
    private String totalShares;
    private String permission;
    /**
     * The only int among the scalar fields; it is 0 until set and travels through the parcel boxed
     * as an Integer.
     */
    private int isAppproval;
    private String inviteId;
    /**
     * Sent as userGroupID in both cancel mutations.
     */
    private String groupId;
    private String groupName;
    private String groupCreatedByUserID;
    private String groupPrivacy;
    /**
     * Both cancel success handlers set this to "0" so the stored item agrees with the canceled
     * row.
     */
    private String groupStatus;
    private String groupPolicy;
    private String username;
    private String firstName;
    private String lastName;
    private String photo;
    private String goldStars;
    private String sliverStars;
    private String commentId;
    private String replyId;
    private String commentUserId;
    private String commentUserFirstName;
    private String commentUserLastName;
    private String commentUserName;
    private String postUserId;
    private String postUserName;
    private String postUserFirstName;
    private String postUserLastName;
    private String postUserUsername;
    private String isTrending;
    private String rankPercent;
    private String starBadge;
    private String wholeNetwork;
    private String previousRank;
    /**
     * False until set; it is parcelled boxed as a Boolean.
     */
    private boolean isFollowed;
    /**
     * BadgeInfo holds no state, so a parcel round trip keeps only whether this is null or present.
     */
    private BadgeInfo badgeInfo;
    /**
     * Null on an instance made by the no-arg constructor until it is set, while an unparcelled
     * instance always has a list, possibly empty.
     */
    private ArrayList<UserInfo> userInfoList;

    /**
     * Leaves every reference field null, isAppproval 0 and isFollowed false, for callers that fill
     * the object through setters.
     */
    public Data() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel, reading one value per field in
     * exactly the write order. A read out of step would hand each later field its neighbour's
     * value, and the casts would fail where the types differ.
     */
    protected Data(Parcel in) {
        // writeValue tagged each String with its type, so readValue returns a String or null and
        // the cast holds.
        id = (String) in.readValue(String.class.getClassLoader());
        ownerID = (String) in.readValue(String.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        fromUserId = (String) in.readValue(String.class.getClassLoader());
        notifType = (String) in.readValue(String.class.getClassLoader());
        typeId = (String) in.readValue(String.class.getClassLoader());
        timeSent = (String) in.readValue(String.class.getClassLoader());
        hasSeen = (String) in.readValue(String.class.getClassLoader());
        hasSeenDetails = (String) in.readValue(String.class.getClassLoader());
        categoryId = (String) in.readValue(String.class.getClassLoader());
        categoryName = (String) in.readValue(String.class.getClassLoader());
        subCatgId = (String) in.readValue(String.class.getClassLoader());
        creatorId = (String) in.readValue(String.class.getClassLoader());
        totalLikes = (String) in.readValue(String.class.getClassLoader());
        totalComments = (String) in.readValue(String.class.getClassLoader());
        totalShares = (String) in.readValue(String.class.getClassLoader());
        permission = (String) in.readValue(String.class.getClassLoader());
        // writeToParcel boxed the int, so this reads an Integer and unboxes it. int.class has no
        // class loader, so null is passed, which is enough for a built-in type.
        isAppproval = (Integer) in.readValue(int.class.getClassLoader());
        inviteId = (String) in.readValue(String.class.getClassLoader());
        groupId = (String) in.readValue(String.class.getClassLoader());
        groupName = (String) in.readValue(String.class.getClassLoader());
        groupCreatedByUserID = (String) in.readValue(String.class.getClassLoader());
        groupPrivacy = (String) in.readValue(String.class.getClassLoader());
        groupStatus = (String) in.readValue(String.class.getClassLoader());
        groupPolicy = (String) in.readValue(String.class.getClassLoader());
        username = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        photo = (String) in.readValue(String.class.getClassLoader());
        goldStars = (String) in.readValue(String.class.getClassLoader());
        sliverStars = (String) in.readValue(String.class.getClassLoader());
        commentId = (String) in.readValue(String.class.getClassLoader());
        replyId = (String) in.readValue(String.class.getClassLoader());
        commentUserId = (String) in.readValue(String.class.getClassLoader());
        commentUserFirstName = (String) in.readValue(String.class.getClassLoader());
        commentUserLastName = (String) in.readValue(String.class.getClassLoader());
        commentUserName = (String) in.readValue(String.class.getClassLoader());
        postUserId = (String) in.readValue(String.class.getClassLoader());
        postUserName = (String) in.readValue(String.class.getClassLoader());
        postUserFirstName = (String) in.readValue(String.class.getClassLoader());
        postUserLastName = (String) in.readValue(String.class.getClassLoader());
        postUserUsername = (String) in.readValue(String.class.getClassLoader());
        isTrending = (String) in.readValue(String.class.getClassLoader());
        rankPercent = (String) in.readValue(String.class.getClassLoader());
        starBadge = (String) in.readValue(String.class.getClassLoader());
        wholeNetwork = (String) in.readValue(String.class.getClassLoader());
        previousRank = (String) in.readValue(String.class.getClassLoader());
        // Same pattern as isAppproval: a Boolean is read and unboxed.
        isFollowed = (Boolean) in.readValue(boolean.class.getClassLoader());
        // A Parcelable is written with its class name, so BadgeInfo's loader is given here to find
        // its CREATOR; a null written on the other side reads back as null.
        badgeInfo = (BadgeInfo) in.readValue(BadgeInfo.class.getClassLoader());
        // readList appends into the list it is given, so the list is created first; UserInfo's
        // loader lets each element be rebuilt.
        userInfoList = new ArrayList<>();
        in.readList(userInfoList, UserInfo.class.getClassLoader());
    }

    /**
     * Android requires a static CREATOR on each Parcelable and finds it by this name when it
     * unparcels a Data, including when a Data is nested as a value inside a NotificationItem.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new Data[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getNotifType() {
        return notifType;
    }

    public void setNotifType(String notifType) {
        this.notifType = notifType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTimeSent() {
        return timeSent;
    }

    public void setTimeSent(String timeSent) {
        this.timeSent = timeSent;
    }

    public void setHasSeen(String hasSeen) {
        this.hasSeen = hasSeen;
    }

    public String getHasSeenDetails() {
        return hasSeenDetails;
    }

    public void setHasSeenDetails(String hasSeenDetails) {
        this.hasSeenDetails = hasSeenDetails;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSubCatgId(String subCatgId) {
        this.subCatgId = subCatgId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public String getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(String totalComments) {
        this.totalComments = totalComments;
    }

    public void setTotalShares(String totalShares) {
        this.totalShares = totalShares;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * Returns 0 when never set, since the field is a primitive.
     */
    public int getIsAppproval() {
        return isAppproval;
    }

    public void setIsAppproval(int isAppproval) {
        this.isAppproval = isAppproval;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCreatedByUserID() {
        return groupCreatedByUserID;
    }

    public void setGroupCreatedByUserID(String groupCreatedByUserID) {
        this.groupCreatedByUserID = groupCreatedByUserID;
    }

    public String getGroupPrivacy() {
        return groupPrivacy;
    }

    public void setGroupPrivacy(String groupPrivacy) {
        this.groupPrivacy = groupPrivacy;
    }

    /**
     * Reads "0" once a cancel has succeeded on this item.
     */
    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getGroupPolicy() {
        return groupPolicy;
    }

    public void setGroupPolicy(String groupPolicy) {
        this.groupPolicy = groupPolicy;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserFirstName() {
        return commentUserFirstName;
    }

    public void setCommentUserFirstName(String commentUserFirstName) {
        this.commentUserFirstName = commentUserFirstName;
    }

    public String getCommentUserLastName() {
        return commentUserLastName;
    }

    public void setCommentUserLastName(String commentUserLastName) {
        this.commentUserLastName = commentUserLastName;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    public String getPostUserName() {
        return postUserName;
    }

    public void setPostUserName(String postUserName) {
        this.postUserName = postUserName;
    }

    public String getPostUserFirstName() {
        return postUserFirstName;
    }

    public void setPostUserFirstName(String postUserFirstName) {
        this.postUserFirstName = postUserFirstName;
    }

    public String getPostUserLastName() {
        return postUserLastName;
    }

    public void setPostUserLastName(String postUserLastName) {
        this.postUserLastName = postUserLastName;
    }

    public void setPostUserUsername(String postUserUsername) {
        this.postUserUsername = postUserUsername;
    }

    public void setIsTrending(String isTrending) {
        this.isTrending = isTrending;
    }

    public String getRankPercent() {
        return rankPercent;
    }

    public void setRankPercent(String rankPercent) {
        this.rankPercent = rankPercent;
    }

    public String getStarBadge() {
        return starBadge;
    }

    public void setStarBadge(String starBadge) {
        this.starBadge = starBadge;
    }

    public String getWholeNetwork() {
        return wholeNetwork;
    }

    public void setWholeNetwork(String wholeNetwork) {
        this.wholeNetwork = wholeNetwork;
    }

    public String getPreviousRank() {
        return previousRank;
    }

    public boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setBadgeInfo(BadgeInfo badgeInfo) {
        this.badgeInfo = badgeInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes are seen here and are
     * parcelled.
     */
    public ArrayList<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setUserInfoList(ArrayList<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    /**
     * Writes one typed value per field, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(ownerID);
        dest.writeValue(userId);
        dest.writeValue(fromUserId);
        dest.writeValue(notifType);
        dest.writeValue(typeId);
        dest.writeValue(timeSent);
        dest.writeValue(hasSeen);
        dest.writeValue(hasSeenDetails);
        dest.writeValue(categoryId);
        dest.writeValue(categoryName);
        dest.writeValue(subCatgId);
        dest.writeValue(creatorId);
        dest.writeValue(totalLikes);
        dest.writeValue(totalComments);
        dest.writeValue(totalShares);
        dest.writeValue(permission);
        // Autoboxed to Integer, which the constructor reads back and unboxes.
        dest.writeValue(isAppproval);
        dest.writeValue(inviteId);
        dest.writeValue(groupId);
        dest.writeValue(groupName);
        dest.writeValue(groupCreatedByUserID);
        dest.writeValue(groupPrivacy);
        dest.writeValue(groupStatus);
        dest.writeValue(groupPolicy);
        dest.writeValue(username);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(photo);
        dest.writeValue(goldStars);
        dest.writeValue(sliverStars);
        dest.writeValue(commentId);
        dest.writeValue(replyId);
        dest.writeValue(commentUserId);
        dest.writeValue(commentUserFirstName);
        dest.writeValue(commentUserLastName);
        dest.writeValue(commentUserName);
        dest.writeValue(postUserId);
        dest.writeValue(postUserName);
        dest.writeValue(postUserFirstName);
        dest.writeValue(postUserLastName);
        dest.writeValue(postUserUsername);
        dest.writeValue(isTrending);
        dest.writeValue(rankPercent);
        dest.writeValue(starBadge);
        dest.writeValue(wholeNetwork);
        dest.writeValue(previousRank);
        // Autoboxed to Boolean, mirrored by the Boolean cast on read.
        dest.writeValue(isFollowed);
        // Written as a Parcelable with its class name; BadgeInfo's own writeToParcel adds nothing
        // after it.
        dest.writeValue(badgeInfo);
        // Kept last to match the constructor; writeList stores the size and then each element
        // through writeValue.
        dest.writeList(userInfoList);
    }

    /**
     * Zero, because no file descriptors are placed in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
