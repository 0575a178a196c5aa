/*
 * Holds one comment with its author details, its UI flags, an optional link preview, its replies
 * and its mentioned users, and can be serialized or written to an Android Parcel. The Parcel
 * constructor and writeToParcel share one fixed sequence of 37 values: 28 strings, one int, five
 * booleans, the link data, then the replies and mention lists. Each value is read back in the
 * exact order it was written. A field added to only one side, or moved on one side, puts every
 * later value into the wrong field.
 */
package com.sydalio.android.Comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydalio.android.Profile.model.TagUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One comment of a post as Comment_Converter reads it. Ids ending in "_not_found" mark placeholders.
 * dateTime is epoch seconds as text; totalLike and totalReply are counts as text.
 */
public class Comment_ implements Serializable, Parcelable {
    /**
     * Java serialization compares this number with the one in the stream and refuses a mismatch,
     * so changing it stops earlier streams of Comment_ from loading.
     */
    private final static long serialVersionUID = -1571171759963332230L;
    private String id;
    private String postId;
    private String postUserId;
    /**
     * CommentBaseActivity.onBlockResult calls equals on this value to compare it with
     * AppConstants.COMMENT_USER_ID_NOT_FOUND. It must therefore be non-null there, and the
     * placeholder value switches blocking to the reply's author.
     */
    private String userId;
    private String commentId;
    private String replyId;
    private String commentType;
    private String commentText;
    private String commentImage;
    private String commentImageId;
    private String commentLikeId;
    private String totalLike;
    private String totalReply;
    private String dateTime;
    private String reply;
    private String height;
    private String width;
    private String userName;
    private String userFirstName;
    private String userLastName;
    private String userGoldStars;
    private String userSliverStars;
    private String userPhoto;
    private String userTopCommenter;
    private String userTotalLikes;
    private String deactivated;
    private String hasMention;
    private String trackId;
    /**
     * A primitive, so it is 0 until setInsertId is called; it is kept through the parcel like the
     * other fields.
     */
    private int insertId;
    private boolean likeUserStatus;
    private boolean block;
    private boolean itemFocus;
    private boolean topCommentStatus;
    private boolean status;
    private LinkData linkData;
    /**
     * These start as empty lists, so a Comment_ made with the no-argument constructor returns
     * lists rather than null from getReplies and getMentionUsers.
     */
    private List<Reply> replies = new ArrayList<>();
    private List<TagUser> mentionUsers = new ArrayList<>();

    public Comment_() {
    }

    /**
     * Reads in the order writeToParcel wrote. Strings go through readValue, which gives back null
     * for a null that writeValue marked, so unset text stays null. Example: if the replyId read
     * came before the commentId read, a comment written with commentId "c1" and replyId "r1" would
     * come back with commentId "r1" and replyId "c1".
     */
    protected Comment_(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        postId = (String) in.readValue(String.class.getClassLoader());
        postUserId = (String) in.readValue(String.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        commentId = (String) in.readValue(String.class.getClassLoader());
        replyId = (String) in.readValue(String.class.getClassLoader());
        commentType = (String) in.readValue(String.class.getClassLoader());
        commentText = (String) in.readValue(String.class.getClassLoader());
        commentImage = (String) in.readValue(String.class.getClassLoader());
        commentImageId = (String) in.readValue(String.class.getClassLoader());
        commentLikeId = (String) in.readValue(String.class.getClassLoader());
        totalLike = (String) in.readValue(String.class.getClassLoader());
        totalReply = (String) in.readValue(String.class.getClassLoader());
        dateTime = (String) in.readValue(String.class.getClassLoader());
        reply = (String) in.readValue(String.class.getClassLoader());
        height = (String) in.readValue(String.class.getClassLoader());
        width = (String) in.readValue(String.class.getClassLoader());
        userName = (String) in.readValue(String.class.getClassLoader());
        userFirstName = (String) in.readValue(String.class.getClassLoader());
        userLastName = (String) in.readValue(String.class.getClassLoader());
        userGoldStars = (String) in.readValue(String.class.getClassLoader());
        userSliverStars = (String) in.readValue(String.class.getClassLoader());
        userPhoto = (String) in.readValue(String.class.getClassLoader());
        userTopCommenter = (String) in.readValue(String.class.getClassLoader());
        userTotalLikes = (String) in.readValue(String.class.getClassLoader());
        deactivated = (String) in.readValue(String.class.getClassLoader());
        hasMention = (String) in.readValue(String.class.getClassLoader());
        trackId = (String) in.readValue(String.class.getClassLoader());
        // int.class.getClassLoader() is null, as for every primitive type. readValue still returns
        // the Integer that writeValue stored by autoboxing, so for a parcel made by writeToParcel
        // the cast and unboxing never meet null.
        insertId = (Integer) in.readValue(int.class.getClassLoader());
        // The five flags come back as Boolean and are unboxed. writeValue stored each one boxed
        // from a primitive, so none is null.
        likeUserStatus = (Boolean) in.readValue(boolean.class.getClassLoader());
        block = (Boolean) in.readValue(boolean.class.getClassLoader());
        itemFocus = (Boolean) in.readValue(boolean.class.getClassLoader());
        topCommentStatus = (Boolean) in.readValue(boolean.class.getClassLoader());
        status = (Boolean) in.readValue(boolean.class.getClassLoader());
        // linkData may be null: writeValue then writes a null marker and readValue returns null.
        // Otherwise LinkData is written as a Parcelable, so its class loader is needed to find
        // LinkData.CREATOR.
        linkData = (LinkData) in.readValue(LinkData.class.getClassLoader());
        replies = new ArrayList<>();
        // Fresh lists replace the field values because readList appends to what it is given. A
        // list that was null when written comes back empty, not null.
        in.readList(replies, Reply.class.getClassLoader());
        mentionUsers = new ArrayList<>();
        in.readList(mentionUsers, TagUser.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild a Comment_, including each
     * element of the list in Comment.
     */
    public static final Creator<Comment_> CREATOR = new Creator<Comment_>() {
        @Override
        public Comment_ createFromParcel(Parcel in) {
            return new Comment_(in);
        }

        @Override
        public Comment_[] newArray(int size) {
            return new Comment_[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getCommentImage() {
        return commentImage;
    }

    public void setCommentImage(String commentImage) {
        this.commentImage = commentImage;
    }

    public void setCommentImageId(String commentImageId) {
        this.commentImageId = commentImageId;
    }

    public String getCommentLikeId() {
        return commentLikeId;
    }

    public void setCommentLikeId(String commentLikeId) {
        this.commentLikeId = commentLikeId;
    }

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }

    public String getTotalReply() {
        return totalReply;
    }

    public void setTotalReply(String totalReply) {
        this.totalReply = totalReply;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserGoldStars() {
        return userGoldStars;
    }

    public void setUserGoldStars(String userGoldStars) {
        this.userGoldStars = userGoldStars;
    }

    public String getUserSliverStars() {
        return userSliverStars;
    }

    public void setUserSliverStars(String userSliverStars) {
        this.userSliverStars = userSliverStars;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserTopCommenter() {
        return userTopCommenter;
    }

    public void setUserTopCommenter(String userTopCommenter) {
        this.userTopCommenter = userTopCommenter;
    }

    public void setUserTotalLikes(String userTotalLikes) {
        this.userTotalLikes = userTotalLikes;
    }

    public String getDeactivated() {
        return deactivated;
    }

    public void setDeactivated(String deactivated) {
        this.deactivated = deactivated;
    }

    public String getHasMention() {
        return hasMention;
    }

    public void setHasMention(String hasMention) {
        this.hasMention = hasMention;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setInsertId(int insertId) {
        this.insertId = insertId;
    }

    public boolean isLikeUserStatus() {
        return likeUserStatus;
    }

    public void setLikeUserStatus(boolean likeUserStatus) {
        this.likeUserStatus = likeUserStatus;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public boolean isItemFocus() {
        return itemFocus;
    }

    public void setItemFocus(boolean itemFocus) {
        this.itemFocus = itemFocus;
    }

    public boolean isTopCommentStatus() {
        return topCommentStatus;
    }

    public void setTopCommentStatus(boolean topCommentStatus) {
        this.topCommentStatus = topCommentStatus;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public LinkData getLinkData() {
        return linkData;
    }

    public void setLinkData(LinkData linkData) {
        this.linkData = linkData;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes a reply changes this
     * comment.
     */
    public List<Reply> getReplies() {
        return replies;
    }

    /**
     * Replaces the reference. Passing null makes getReplies return null until a parcel trip turns
     * it into an empty list.
     */
    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public List<TagUser> getMentionUsers() {
        return mentionUsers;
    }

    public void setMentionUsers(List<TagUser> mentionUsers) {
        this.mentionUsers = mentionUsers;
    }

    /**
     * Must match the Parcel constructor value for value. The two lists go last through writeList,
     * which writes each element with writeValue and writes a null list as length -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(postId);
        dest.writeValue(postUserId);
        dest.writeValue(userId);
        dest.writeValue(commentId);
        dest.writeValue(replyId);
        dest.writeValue(commentType);
        dest.writeValue(commentText);
        dest.writeValue(commentImage);
        dest.writeValue(commentImageId);
        dest.writeValue(commentLikeId);
        dest.writeValue(totalLike);
        dest.writeValue(totalReply);
        dest.writeValue(dateTime);
        dest.writeValue(reply);
        dest.writeValue(height);
        dest.writeValue(width);
        dest.writeValue(userName);
        dest.writeValue(userFirstName);
        dest.writeValue(userLastName);
        dest.writeValue(userGoldStars);
        dest.writeValue(userSliverStars);
        dest.writeValue(userPhoto);
        dest.writeValue(userTopCommenter);
        dest.writeValue(userTotalLikes);
        dest.writeValue(deactivated);
        dest.writeValue(hasMention);
        dest.writeValue(trackId);
        dest.writeValue(insertId);
        dest.writeValue(likeUserStatus);
        dest.writeValue(block);
        dest.writeValue(itemFocus);
        dest.writeValue(topCommentStatus);
        dest.writeValue(status);
        dest.writeValue(linkData);
        dest.writeList(replies);
        dest.writeList(mentionUsers);
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
