/*
 * Holds one post search result with its author's details in private fields reached through getters
 * and setters, with no logic of its own. Counts and flags are kept as strings, so callers parse
 * them. postId, hasMention, isWall, isShared, totalLike, totalCommentReply and the four postLink
 * fields have setters but no getters in this class.
 */
package com.sydalio.android.Search.model;

import com.sydalio.android.Comment.model.MentionItem;
import java.util.List;

/**
 * One row of the post search (AdvanceSearchQuery.getSearchPosts item) with its author. postDate is in epoch
 * seconds; postType "1" text, "2" image, "3" link, "4" video.
 */
public class Post {

    /**
     * viewType and itemType are plain strings that this class never reads or checks.
     */
    private String viewType;
    private String itemType;
    private String postId;
    private String hasMention;
    private String isWall;
    /**
     * null until set. The getter hands back the stored list itself, so changes to it change this
     * Post.
     */
    private List<User> wallPostUserInfo;
    private String isShared;
    private String postCategoryId;
    private String postPermission;
    private String userId;
    /**
     * A string, so it needs parsing before use. For example, "60" seconds is 60000 milliseconds.
     */
    private String postDate;
    /**
     * null until set; the getter returns the stored list, not a copy.
     */
    private List<MentionItem> mentionList;
    private String postText;
    private String postImage;
    private List<PostFile> postFiles;
    private String firstName;
    private String lastName;
    private String userName;
    /**
     * Separate from totalLike: setTotalLike writes only totalLike, and getTotalLikes reads only
     * totalLikes.
     */
    private String totalLikes;
    /**
     * goldStars and sliverStars are strings; a caller that adds or compares them must parse them
     * and handle null.
     */
    private String goldStars;
    private String sliverStars;
    private String photo;
    private String foundingUser;
    private String categoryName;
    /**
     * Write-only here: no getter exists, and getTotalLikes does not read it.
     */
    private String totalLike;
    /**
     * Compare as a string, for example "2".equals(getPostType()) for an image post. A null type
     * matches no case.
     */
    private String postType;
    /**
     * The postLink fields are set only and are never read in this class.
     */
    private String postLinkTitle;
    private String postLinkDesc;
    private String postLinkUrl;
    private String postLinkHost;
    private String totalFollowers;
    /**
     * Counts are strings that stay null until set; parse with a null check, for example treating
     * null as 0.
     */
    private String totalPostLike;
    private String totalShareCount;
    private String totalCommentReply;
    /**
     * totalComment has a getter, while totalCommentReply above can only be set.
     */
    private String totalComment;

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

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setHasMention(String hasMention) {
        this.hasMention = hasMention;
    }

    public void setIsWall(String isWall) {
        this.isWall = isWall;
    }

    /**
     * Returns the same list that was set, or null.
     */
    public List<User> getWallPostUserInfo() {
        return wallPostUserInfo;
    }

    public void setWallPostUserInfo(List<User> wallPostUserInfo) {
        this.wallPostUserInfo = wallPostUserInfo;
    }

    public void setIsShared(String isShared) {
        this.isShared = isShared;
    }

    public String getPostCategoryId() {
        return postCategoryId;
    }

    public void setPostCategoryId(String postCategoryId) {
        this.postCategoryId = postCategoryId;
    }

    public String getPostPermission() {
        return postPermission;
    }

    public void setPostPermission(String postPermission) {
        this.postPermission = postPermission;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public List<MentionItem> getMentionList() {
        return mentionList;
    }

    public void setMentionList(List<MentionItem> mentionList) {
        this.mentionList = mentionList;
    }

    /**
     * postText is stored as given, with no trimming or mention parsing here.
     */
    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public List<PostFile> getPostFiles() {
        return postFiles;
    }

    public void setPostFiles(List<PostFile> postFiles) {
        this.postFiles = postFiles;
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

    public String getFoundingUser() {
        return foundingUser;
    }

    public void setFoundingUser(String foundingUser) {
        this.foundingUser = foundingUser;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setPostLinkTitle(String postLinkTitle) {
        this.postLinkTitle = postLinkTitle;
    }

    public void setPostLinkDesc(String postLinkDesc) {
        this.postLinkDesc = postLinkDesc;
    }

    public void setPostLinkUrl(String postLinkUrl) {
        this.postLinkUrl = postLinkUrl;
    }

    public void setPostLinkHost(String postLinkHost) {
        this.postLinkHost = postLinkHost;
    }

    public String getTotalFollowers() {
        return totalFollowers;
    }

    public void setTotalFollowers(String totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public String getTotalPostLike() {
        return totalPostLike;
    }

    public void setTotalPostLike(String totalPostLike) {
        this.totalPostLike = totalPostLike;
    }

    public String getTotalShareCount() {
        return totalShareCount;
    }

    public void setTotalShareCount(String totalShareCount) {
        this.totalShareCount = totalShareCount;
    }

    public void setTotalCommentReply(String totalCommentReply) {
        this.totalCommentReply = totalCommentReply;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }
}
