/*
 * Stores the six text fields of one link preview and carries them through Java serialization or an
 * Android Parcel. Only the title, full URL and image name can be read back through getters. The
 * id, commentId and mediaId are set here and kept only through serialization and the parcel.
 */
package com.sydalio.android.Comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Link preview of a comment or reply: title, full URL and the preview image key.
 */
public class LinkData implements Serializable, Parcelable {
    /**
     * Java serialization refuses a stream whose number differs, so changing it stops earlier
     * LinkData streams from loading.
     */
    private final static long serialVersionUID = -2601962308970285430L;
    private String id;
    private String commentId;
    private String mediaId;
    private String linkTitle;
    private String linkFullUrl;
    private String imageName;

    public LinkData() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them. A null field comes back null
     * because writeValue marks it.
     */
    protected LinkData(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        commentId = (String) in.readValue(String.class.getClassLoader());
        mediaId = (String) in.readValue(String.class.getClassLoader());
        linkTitle = (String) in.readValue(String.class.getClassLoader());
        linkFullUrl = (String) in.readValue(String.class.getClassLoader());
        imageName = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Comment_ and Reply read their linkData through readValue, which finds this CREATOR by name.
     */
    public static final Creator<LinkData> CREATOR = new Creator<LinkData>() {
        @Override
        public LinkData createFromParcel(Parcel in) {
            return new LinkData(in);
        }

        @Override
        public LinkData[] newArray(int size) {
            return new LinkData[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkFullUrl() {
        return linkFullUrl;
    }

    public void setLinkFullUrl(String linkFullUrl) {
        this.linkFullUrl = linkFullUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Each field must keep the same position here and in the Parcel constructor. Inserting one in
     * only one place shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(commentId);
        dest.writeValue(mediaId);
        dest.writeValue(linkTitle);
        dest.writeValue(linkFullUrl);
        dest.writeValue(imageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
