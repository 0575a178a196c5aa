/*
 * Holds site tour settings: eight string values and one open flag, which Gson fills from the
 * listed JSON keys and which can travel as a Parcel or through Java serialization. The Parcel
 * constructor reads the nine values in exactly the order writeToParcel writes them, and CREATOR
 * uses that constructor, so those two methods must change together. UserTourInfo nests an instance
 * of this class and parcels it as part of its own state. Any string whose key is missing from the
 * JSON stays null.
 */
package com.sydalio.android.Home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SiteTour implements Serializable, Parcelable {


    @SerializedName("feed_search_box")
    @Expose
    private String feedSearchBox;
    @SerializedName("feed_category")
    @Expose
    private String feedCategory;
    @SerializedName("post_like")
    @Expose
    private String postLike;
    @SerializedName("post_category")
    @Expose
    private String postCategory;
    @SerializedName("post_text_area")
    @Expose
    private String postTextArea;
    @SerializedName("progress_bar")
    @Expose
    private String progressBar;
    @SerializedName("comment_like")
    @Expose
    private String commentLike;
    @SerializedName("chatbox_userlist")
    @Expose
    private String chatboxUserlist;
    /**
     * Primitive, so it stays false when the JSON has no is_open key.
     */
    @SerializedName("is_open")
    @Expose
    private boolean isOpen;
    /**
     * Fixes the Java serialization identity; changing it makes instances serialized earlier fail
     * to deserialize.
     */
    private final static long serialVersionUID = 5766517472139429288L;

    protected SiteTour(Parcel in) {
        this.feedSearchBox = (String) in.readValue(String.class.getClassLoader());
        this.feedCategory = (String) in.readValue(String.class.getClassLoader());
        this.postLike = (String) in.readValue(String.class.getClassLoader());
        this.postCategory = (String) in.readValue(String.class.getClassLoader());
        this.postTextArea = (String) in.readValue(String.class.getClassLoader());
        this.progressBar = (String) in.readValue(String.class.getClassLoader());
        this.commentLike = (String) in.readValue(String.class.getClassLoader());
        this.chatboxUserlist = (String) in.readValue(String.class.getClassLoader());
        // Read last because it is written last; writeValue stored it as a boxed Boolean, which the
        // cast unboxes.
        this.isOpen = (Boolean) in.readValue(boolean.class.getClassLoader());
    }

    /**
     * No args constructor for use in serialization
     */
    public SiteTour() {
    }

    public String getFeedSearchBox() {
        return feedSearchBox;
    }

    public void setFeedSearchBox(String feedSearchBox) {
        this.feedSearchBox = feedSearchBox;
    }

    public String getFeedCategory() {
        return feedCategory;
    }

    public void setFeedCategory(String feedCategory) {
        this.feedCategory = feedCategory;
    }

    public String getPostLike() {
        return postLike;
    }

    public void setPostLike(String postLike) {
        this.postLike = postLike;
    }

    public String getPostCategory() {
        return postCategory;
    }

    public void setPostCategory(String postCategory) {
        this.postCategory = postCategory;
    }

    public String getPostTextArea() {
        return postTextArea;
    }

    public void setPostTextArea(String postTextArea) {
        this.postTextArea = postTextArea;
    }

    public String getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(String progressBar) {
        this.progressBar = progressBar;
    }

    public String getCommentLike() {
        return commentLike;
    }

    public void setCommentLike(String commentLike) {
        this.commentLike = commentLike;
    }

    public String getChatboxUserlist() {
        return chatboxUserlist;
    }

    public void setChatboxUserlist(String chatboxUserlist) {
        this.chatboxUserlist = chatboxUserlist;
    }

    public boolean isIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eight strings first and then the flag. Each writeValue records a type tag
        // along with the value, so a null string comes back as null on the other side.
        dest.writeValue(feedSearchBox);
        dest.writeValue(feedCategory);
        dest.writeValue(postLike);
        dest.writeValue(postCategory);
        dest.writeValue(postTextArea);
        dest.writeValue(progressBar);
        dest.writeValue(commentLike);
        dest.writeValue(chatboxUserlist);
        dest.writeValue(isOpen);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SiteTour> CREATOR = new Parcelable.Creator<SiteTour>() {
        @Override
        public SiteTour createFromParcel(Parcel in) {
            return new SiteTour(in);
        }

        @Override
        public SiteTour[] newArray(int size) {
            return new SiteTour[size];
        }
    };
}
