/*
 * Holds one reply with its author details, display flags, an optional link preview and the index
 * list of its text, and can be serialized or written to an Android Parcel. The Parcel constructor
 * and writeToParcel share one fixed sequence of 28 values: 22 strings, the index list, one int,
 * three booleans and the link data. Unlike Comment_, the list sits in the middle of that sequence.
 * A field added to only one side, or moved on one side, shifts every later value into the wrong
 * field.
 */
package com.sydalio.android.Comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydalio.android.Home.model.PostTextIndex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One reply to a comment as ReplyConverter reads it. dateTime is epoch seconds as text.
 */
public class Reply implements Serializable, Parcelable {
    /**
     * Java serialization compares this with the number in the stream and refuses a mismatch, so
     * changing it stops earlier Reply streams from loading.
     */
    private final static long serialVersionUID = -1150366994902406878L;
    private String id;
    private String userId;
    private String commentId;
    private String commentType;
    private String commentText;
    private String commentImage;
    private String commentImageId;
    private String totalLike;
    private String dateTime;
    private String userName;
    /**
     * Named firstName and lastName here but userFirstName and userLastName in Comment_.
     * CommentBaseActivity.onBlockResult joins these two with a space to name a blocked reply's
     * author.
     */
    private String firstName;
    private String lastName;
    private String userGoldStars;
    private String userSliverStars;
    private String userPhoto;
    private String userTopCommenter;
    private String userTotalLikes;
    private String repliedLikeId;
    private String trackId;
    private String textSize;
    private String hasMention;
    private String deactivated;
    /**
     * Starts null, unlike the lists in Comment_, and stays null until setCommentTextIndex is
     * called. After a parcel trip a null list comes back as an empty ArrayList.
     */
    private List<PostTextIndex> commentTextIndex;
    /**
     * A primitive, so it is 0 until setReplyItemPosition is called; the three booleans below start
     * false in the same way.
     */
    private int replyItemPosition;
    private boolean isBlock;
    private boolean isLikeReplied;
    private boolean topReplyStatus;
    private LinkData linkData;

    public Reply() {
    }

    /**
     * Reads values in the order writeToParcel wrote them. Example: if the firstName read came
     * before the userName read, a reply written with userName "a" and firstName "b" would come
     * back with userName "b" and firstName "a".
     */
    protected Reply(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        commentId = (String) in.readValue(String.class.getClassLoader());
        commentType = (String) in.readValue(String.class.getClassLoader());
        commentText = (String) in.readValue(String.class.getClassLoader());
        commentImage = (String) in.readValue(String.class.getClassLoader());
        commentImageId = (String) in.readValue(String.class.getClassLoader());
        totalLike = (String) in.readValue(String.class.getClassLoader());
        dateTime = (String) in.readValue(String.class.getClassLoader());
        userName = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        userGoldStars = (String) in.readValue(String.class.getClassLoader());
        userSliverStars = (String) in.readValue(String.class.getClassLoader());
        userPhoto = (String) in.readValue(String.class.getClassLoader());
        userTopCommenter = (String) in.readValue(String.class.getClassLoader());
        userTotalLikes = (String) in.readValue(String.class.getClassLoader());
        repliedLikeId = (String) in.readValue(String.class.getClassLoader());
        trackId = (String) in.readValue(String.class.getClassLoader());
        textSize = (String) in.readValue(String.class.getClassLoader());
        hasMention = (String) in.readValue(String.class.getClassLoader());
        deactivated = (String) in.readValue(String.class.getClassLoader());
        // Read right after deactivated, matching where writeToParcel puts the list. A new
        // ArrayList is needed because readList appends.
        commentTextIndex = new ArrayList<>();
        in.readList(commentTextIndex, PostTextIndex.class.getClassLoader());
        // int.class.getClassLoader() is null, which is enough because Integer needs no app class
        // loader. writeValue boxed a primitive int, so for a parcel from writeToParcel the
        // unboxing never meets null.
        replyItemPosition = (Integer) in.readValue(int.class.getClassLoader());
        // Each flag was boxed from a primitive boolean when written, so these casts and unboxings
        // get a non-null Boolean.
        isBlock = (Boolean) in.readValue(boolean.class.getClassLoader());
        isLikeReplied = (Boolean) in.readValue(boolean.class.getClassLoader());
        topReplyStatus = (Boolean) in.readValue(boolean.class.getClassLoader());
        // Null when no preview was set: writeValue marks null and readValue returns it. A present
        // LinkData is written as a Parcelable and needs its class loader to find LinkData.CREATOR.
        linkData = (LinkData) in.readValue(LinkData.class.getClassLoader());
    }

    /**
     * Used when Comment_ reads its replies with readList; Android finds it by name for each
     * element written as a Parcelable.
     */
    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel in) {
            return new Reply(in);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };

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

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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

    public String getRepliedLikeId() {
        return repliedLikeId;
    }

    public void setRepliedLikeId(String repliedLikeId) {
        this.repliedLikeId = repliedLikeId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public String getHasMention() {
        return hasMention;
    }

    public void setHasMention(String hasMention) {
        this.hasMention = hasMention;
    }

    public String getDeactivated() {
        return deactivated;
    }

    public void setDeactivated(String deactivated) {
        this.deactivated = deactivated;
    }

    public void setCommentTextIndex(List<PostTextIndex> commentTextIndex) {
        this.commentTextIndex = commentTextIndex;
    }

    public void setReplyItemPosition(int replyItemPosition) {
        this.replyItemPosition = replyItemPosition;
    }

    public boolean getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public boolean isIsLikeReplied() {
        return isLikeReplied;
    }

    public void setIsLikeReplied(boolean isLikeReplied) {
        this.isLikeReplied = isLikeReplied;
    }

    public boolean isTopReplyStatus() {
        return topReplyStatus;
    }

    public void setTopReplyStatus(boolean topReplyStatus) {
        this.topReplyStatus = topReplyStatus;
    }

    public LinkData getLinkData() {
        return linkData;
    }

    public void setLinkData(LinkData linkData) {
        this.linkData = linkData;
    }

    /**
     * Must match the Parcel constructor value for value, with the index list written after
     * deactivated and before replyItemPosition.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeValue(commentId);
        dest.writeValue(commentType);
        dest.writeValue(commentText);
        dest.writeValue(commentImage);
        dest.writeValue(commentImageId);
        dest.writeValue(totalLike);
        dest.writeValue(dateTime);
        dest.writeValue(userName);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(userGoldStars);
        dest.writeValue(userSliverStars);
        dest.writeValue(userPhoto);
        dest.writeValue(userTopCommenter);
        dest.writeValue(userTotalLikes);
        dest.writeValue(repliedLikeId);
        dest.writeValue(trackId);
        dest.writeValue(textSize);
        dest.writeValue(hasMention);
        dest.writeValue(deactivated);
        // writeList writes a null list as -1, so a reply whose index list was never set still
        // parcels, and the reader gets an empty list.
        dest.writeList(commentTextIndex);
        dest.writeValue(replyItemPosition);
        dest.writeValue(isBlock);
        dest.writeValue(isLikeReplied);
        dest.writeValue(topReplyStatus);
        dest.writeValue(linkData);
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
