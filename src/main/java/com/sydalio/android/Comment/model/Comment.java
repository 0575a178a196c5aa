/*
 * Carries one list of Comment_ through Gson, Java serialization and an Android Parcel. The parcel
 * holds just that list: writeToParcel writes it with writeList, and the Parcel constructor reads
 * it back into a new ArrayList, so both sides must keep writing and reading exactly one list.
 */
package com.sydalio.android.Comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post's top comments: PostItem.getPostTopComment() holds these, and CommentItem carries them to the
 * comment screen.
 */
public class Comment implements Serializable, Parcelable {
    private final static long serialVersionUID = -1836410794900496765L;
    @SerializedName("comment")
    @Expose
    private List<Comment_> comments;

    public Comment() {
    }

    /**
     * A list that was null when written comes back as an empty ArrayList, because writeList marks
     * null as length -1 and readList then adds nothing.
     */
    protected Comment(Parcel in) {
        comments = new ArrayList<>();
        in.readList(comments, Comment_.class.getClassLoader());
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public List<Comment_> getComment() {
        return comments;
    }

    public void setComments(List<Comment_> comments) {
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
