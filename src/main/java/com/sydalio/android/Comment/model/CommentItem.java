/*
 * Holds a list of Comment objects that Gson fills from the "comments" key, and sends that list
 * alone through a Parcel. writeToParcel writes it with writeList, and the Parcel constructor reads
 * it back in the same way.
 */
package com.sydalio.android.Comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of the comment screen ("comment_item_key"): empty for all comments, one Comment for the top one.
 */
public class CommentItem implements Parcelable {
    @SerializedName("comments")
    @Expose
    private List<Comment> comments;

    public CommentItem() {
    }

    /**
     * Each element was written as a Parcelable through writeValue, so readList needs Comment's
     * class loader to find Comment.CREATOR. A null list arrives as an empty one.
     */
    protected CommentItem(Parcel in) {
        comments = new ArrayList<>();
        in.readList(comments, Comment.class.getClassLoader());
    }

    public static final Creator<CommentItem> CREATOR = new Creator<CommentItem>() {
        @Override
        public CommentItem createFromParcel(Parcel in) {
            return new CommentItem(in);
        }

        @Override
        public CommentItem[] newArray(int size) {
            return new CommentItem[size];
        }
    };

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
