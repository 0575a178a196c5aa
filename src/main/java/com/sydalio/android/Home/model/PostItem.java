/*
 * Models one feed row and carries it between screens either as a Parcelable or as a Serializable.
 * Most fields are server strings, including flags such as isShared, isGroup and hasMeme. Nested
 * GroupInfo, UserInfo and PostFooter objects, and the lists of tagged users, files and top
 * comments, travel with the row. The Parcel constructor reads forty values in exactly the order
 * writeToParcel writes them, so adding, removing or moving a field means editing both methods at
 * the same position.
 */
package com.sydalio.android.Home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydalio.android.Comment.model.Comment;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Profile.model.TagUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of a feed. postType: "0" info card, "1" text, "2" media, "3" link, "4" YouTube, "7" create-post row,
 * "8" loader (its state in postText). dateTime is epoch seconds as text. postUserInfo and groupInfo start as
 * empty objects, which the holders fill or read without null checks.
 */
public class PostItem implements Serializable, Parcelable {
    private final static long serialVersionUID = -1673953754283943649L;
    /** "" on the create-post and loader rows, which the like/update receivers compare by id. */
    private String postId = "";
    private String dateTime;
    /**
     * Starts as "" like postId, so a newly built item holds empty text here rather than null until
     * setIsWall runs.
     */
    private String isWall = "";
    private String isShared;
    private String isGroup;
    private String catId;
    private String subCatId;
    private String catName;
    private String permission;
    private String postType;
    private String hasMeme;
    private String sharedHasMeme;
    private String postText;
    private String sharedPostText;
    private String postLinkTitle;
    private String postLinkUrl;
    private String postLinkDesc;
    private String postImage;
    private String hasMention;
    /**
     * Null on an item made with the no-argument constructor, but never null after unparcelling,
     * because the Parcel constructor always builds a new list.
     */
    private List<TagUser> tagUsers;
    /**
     * Like tagUsers, this is null on a fresh item and a new ArrayList after a Parcel round trip.
     */
    private List<PostFile> postFiles;
    /**
     * Stored as a primitive and parcelled boxed as an Integer, so it reads back as 0 when no value
     * was set before writing.
     */
    private int frameNumber;
    private String userId;
    private String postUserid;
    private String oldPostID;
    private String sharedPostId;
    private String sharedPostPermission;
    private GroupInfo groupInfo = new GroupInfo();
    private UserInfo postUserInfo = new UserInfo();
    /**
     * Unlike postUserInfo, this and wallPostUserInfo start null and are only filled through their
     * setters or from a parcel.
     */
    private UserInfo postShareUserInfo;
    private UserInfo wallPostUserInfo;
    private String postSource;
    private String totalComment;
    private String userProfileLikes;
    private String inputAddClassName;
    private boolean notificationOff;
    /**
     * Null on a new item, but rebuilt as a new, possibly empty list when read from a parcel, in
     * the same way as the other two lists.
     */
    private List<Comment> postTopComment;
    /**
     * Null until set. When present it is parcelled through writeValue and rebuilt by readValue
     * with PostFooter's class loader.
     */
    private PostFooter postFooter;
    private boolean authorize;
    /**
     * Parcelled as a boxed Double in the last slot. It has a setter only, so it reaches other code
     * through parceling or serialization.
     */
    private double timeDiff;

    public PostItem() {
    }

    /**
     * Reads the forty slots in writeToParcel's order, and every cast must match the type written
     * at that slot. For example, slot 20 (tagUsers) and slot 21 (postFiles) are lists, and slot 22
     * is frameNumber as an Integer. Reading a list slot with readValue, or the reverse, would
     * shift every later field.
     */
    protected PostItem(Parcel in) {
        postId = (String) in.readValue(String.class.getClassLoader());
        dateTime = (String) in.readValue(String.class.getClassLoader());
        isWall = (String) in.readValue(String.class.getClassLoader());
        isShared = (String) in.readValue(String.class.getClassLoader());
        isGroup = (String) in.readValue(String.class.getClassLoader());
        catId = (String) in.readValue(String.class.getClassLoader());
        subCatId = (String) in.readValue(String.class.getClassLoader());
        catName = (String) in.readValue(String.class.getClassLoader());
        permission = (String) in.readValue(String.class.getClassLoader());
        postType = (String) in.readValue(String.class.getClassLoader());
        hasMeme = (String) in.readValue(String.class.getClassLoader());
        sharedHasMeme = (String) in.readValue(String.class.getClassLoader());
        postText = (String) in.readValue(String.class.getClassLoader());
        sharedPostText = (String) in.readValue(String.class.getClassLoader());
        postLinkTitle = (String) in.readValue(String.class.getClassLoader());
        postLinkUrl = (String) in.readValue(String.class.getClassLoader());
        postLinkDesc = (String) in.readValue(String.class.getClassLoader());
        postImage = (String) in.readValue(String.class.getClassLoader());
        hasMention = (String) in.readValue(String.class.getClassLoader());
        // A new list is created before each readList, because readList appends to the list it is
        // given.
        tagUsers = new ArrayList<>();
        in.readList(tagUsers, TagUser.class.getClassLoader());
        postFiles = new ArrayList<>();
        in.readList(postFiles, PostFile.class.getClassLoader());
        // The cast to Integer holds because writeToParcel passes the int to writeValue, which
        // boxes it. Unboxing null here would throw, but the writer never writes null for this
        // slot.
        frameNumber = (Integer) in.readValue(int.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        postUserid = (String) in.readValue(String.class.getClassLoader());
        oldPostID = (String) in.readValue(String.class.getClassLoader());
        sharedPostId = (String) in.readValue(String.class.getClassLoader());
        sharedPostPermission = (String) in.readValue(String.class.getClassLoader());
        // Nested objects are read with their own class's loader, so readValue can resolve the
        // class that was written. Whatever was parcelled replaces the empty defaults, including
        // null if the sender set these fields to null.
        groupInfo = (GroupInfo) in.readValue(GroupInfo.class.getClassLoader());
        postUserInfo = (UserInfo) in.readValue(UserInfo.class.getClassLoader());
        postShareUserInfo = (UserInfo) in.readValue(UserInfo.class.getClassLoader());
        wallPostUserInfo = (UserInfo) in.readValue(UserInfo.class.getClassLoader());
        postSource = (String) in.readValue(String.class.getClassLoader());
        totalComment = (String) in.readValue(String.class.getClassLoader());
        userProfileLikes = (String) in.readValue(String.class.getClassLoader());
        inputAddClassName = (String) in.readValue(String.class.getClassLoader());
        // The boolean slots are written boxed, so they come back as Boolean and are unboxed here.
        // The same holds for authorize and, as a Double, for timeDiff.
        notificationOff = (Boolean) in.readValue(boolean.class.getClassLoader());
        // Unlike the nested objects, the top-comment list is never null after reading, because it
        // is rebuilt as a new ArrayList before readList fills it.
        postTopComment = new ArrayList<>();
        in.readList(postTopComment, Comment.class.getClassLoader());
        postFooter = (PostFooter) in.readValue(PostFooter.class.getClassLoader());
        authorize = (Boolean) in.readValue(boolean.class.getClassLoader());
        timeDiff = (Double) in.readValue(double.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR so that Android can recreate PostItem instances and
     * typed arrays from a Parcel.
     */
    public static final Creator<PostItem> CREATOR = new Creator<PostItem>() {
        @Override
        public PostItem createFromParcel(Parcel in) {
            return new PostItem(in);
        }

        @Override
        public PostItem[] newArray(int size) {
            return new PostItem[size];
        }
    };

    public String getPostId() {
        return postId;
    }

    /**
     * Overwrites the "" default. Receivers that match rows by id treat the create-post and loader
     * rows as having no real id only while this stays "".
     */
    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getIsWall() {
        return isWall;
    }

    public void setIsWall(String isWall) {
        this.isWall = isWall;
    }

    public String getIsShared() {
        return isShared;
    }

    public void setIsShared(String isShared) {
        this.isShared = isShared;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getHasMeme() {
        return hasMeme;
    }

    public void setHasMeme(String hasMeme) {
        this.hasMeme = hasMeme;
    }

    public void setSharedHasMeme(String sharedHasMeme) {
        this.sharedHasMeme = sharedHasMeme;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getSharedPostText() {
        return sharedPostText;
    }

    public void setSharedPostText(String sharedPostText) {
        this.sharedPostText = sharedPostText;
    }

    public String getPostLinkTitle() {
        return postLinkTitle;
    }

    public void setPostLinkTitle(String postLinkTitle) {
        this.postLinkTitle = postLinkTitle;
    }

    public String getPostLinkUrl() {
        return postLinkUrl;
    }

    public void setPostLinkUrl(String postLinkUrl) {
        this.postLinkUrl = postLinkUrl;
    }

    public String getPostLinkDesc() {
        return postLinkDesc;
    }

    public void setPostLinkDesc(String postLinkDesc) {
        this.postLinkDesc = postLinkDesc;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public String getHasMention() {
        return hasMention;
    }

    public void setHasMention(String hasMention) {
        this.hasMention = hasMention;
    }

    public List<TagUser> getTagUsers() {
        return tagUsers;
    }

    public void setTagUsers(List<TagUser> tagUsers) {
        this.tagUsers = tagUsers;
    }

    public List<PostFile> getPostFiles() {
        return postFiles;
    }

    public void setPostFiles(List<PostFile> postFiles) {
        this.postFiles = postFiles;
    }

    public int getFrameNumber() {
        return frameNumber;
    }

    public void setFrameNumber(int frameNumber) {
        this.frameNumber = frameNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostUserid() {
        return postUserid;
    }

    public void setPostUserid(String postUserid) {
        this.postUserid = postUserid;
    }

    public String getOldPostID() {
        return oldPostID;
    }

    public void setOldPostID(String oldPostID) {
        this.oldPostID = oldPostID;
    }

    public String getSharedPostId() {
        return sharedPostId;
    }

    public void setSharedPostId(String sharedPostId) {
        this.sharedPostId = sharedPostId;
    }

    public String getSharedPostPermission() {
        return sharedPostPermission;
    }

    public void setSharedPostPermission(String sharedPostPermission) {
        this.sharedPostPermission = sharedPostPermission;
    }

    /**
     * Returns the live GroupInfo object rather than a copy, so row holders that fill it change
     * this item directly.
     */
    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * Returns the stored UserInfo itself, so anything written into it is part of this item and
     * travels with it when parcelled.
     */
    public UserInfo getPostUserInfo() {
        return postUserInfo;
    }

    public void setPostUserInfo(UserInfo postUserInfo) {
        this.postUserInfo = postUserInfo;
    }

    public UserInfo getPostShareUserInfo() {
        return postShareUserInfo;
    }

    public void setPostShareUserInfo(UserInfo postShareUserInfo) {
        this.postShareUserInfo = postShareUserInfo;
    }

    public UserInfo getWallPostUserInfo() {
        return wallPostUserInfo;
    }

    public void setWallPostUserInfo(UserInfo wallPostUserInfo) {
        this.wallPostUserInfo = wallPostUserInfo;
    }

    public String getPostSource() {
        return postSource;
    }

    public void setPostSource(String postSource) {
        this.postSource = postSource;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public String getUserProfileLikes() {
        return userProfileLikes;
    }

    public void setUserProfileLikes(String userProfileLikes) {
        this.userProfileLikes = userProfileLikes;
    }

    public void setInputAddClassName(String inputAddClassName) {
        this.inputAddClassName = inputAddClassName;
    }

    public void setNotificationOff(boolean notificationOff) {
        this.notificationOff = notificationOff;
    }

    public List<Comment> getPostTopComment() {
        return postTopComment;
    }

    public void setPostTopComment(List<Comment> postTopComment) {
        this.postTopComment = postTopComment;
    }

    public PostFooter getPostFooter() {
        return postFooter;
    }

    public void setPostFooter(PostFooter postFooter) {
        this.postFooter = postFooter;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    public void setAuthorize(boolean authorize) {
        this.authorize = authorize;
    }

    public void setTimeDiff(double timeDiff) {
        this.timeDiff = timeDiff;
    }

    /**
     * Defines the slot order the Parcel constructor depends on: postId first and timeDiff as the
     * fortieth slot, with lists at slots 20, 21 and 37 and nested objects at 28 to 31 and 39.
     * flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(postId);
        dest.writeValue(dateTime);
        dest.writeValue(isWall);
        dest.writeValue(isShared);
        dest.writeValue(isGroup);
        dest.writeValue(catId);
        dest.writeValue(subCatId);
        dest.writeValue(catName);
        dest.writeValue(permission);
        dest.writeValue(postType);
        dest.writeValue(hasMeme);
        dest.writeValue(sharedHasMeme);
        dest.writeValue(postText);
        dest.writeValue(sharedPostText);
        dest.writeValue(postLinkTitle);
        dest.writeValue(postLinkUrl);
        dest.writeValue(postLinkDesc);
        dest.writeValue(postImage);
        dest.writeValue(hasMention);
        // Lists go through writeList, which writes each element with writeValue, so elements must
        // themselves be parcelable or serializable value types.
        dest.writeList(tagUsers);
        dest.writeList(postFiles);
        dest.writeValue(frameNumber);
        dest.writeValue(userId);
        dest.writeValue(postUserid);
        dest.writeValue(oldPostID);
        dest.writeValue(sharedPostId);
        dest.writeValue(sharedPostPermission);
        // Nested objects go through writeValue, which also handles null. That is why
        // postShareUserInfo and wallPostUserInfo can be parcelled while still null.
        dest.writeValue(groupInfo);
        dest.writeValue(postUserInfo);
        dest.writeValue(postShareUserInfo);
        dest.writeValue(wallPostUserInfo);
        dest.writeValue(postSource);
        dest.writeValue(totalComment);
        dest.writeValue(userProfileLikes);
        dest.writeValue(inputAddClassName);
        // Primitive booleans and doubles are autoboxed here, which is what lets the reader cast
        // them back to Boolean and Double.
        dest.writeValue(notificationOff);
        dest.writeList(postTopComment);
        dest.writeValue(postFooter);
        dest.writeValue(authorize);
        dest.writeValue(timeDiff);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
