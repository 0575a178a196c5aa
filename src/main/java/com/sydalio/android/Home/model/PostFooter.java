/*
 * Carries the like, share and follow state shown under a post, and moves it between Android
 * components either as a Parcelable or as a Serializable. The Parcel constructor must read the
 * seven values in exactly the order writeToParcel writes them; the like list is written with
 * writeList and read back into a new ArrayList.
 */
package com.sydalio.android.Home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydalio.android.Common.model.LikeUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Like, share and follow state of a post. postTotalShareOff is 0 for shared posts.
 */
public class PostFooter implements Serializable, Parcelable {
    private final static long serialVersionUID = -3444562724842367768L;
    /**
     * The like total is text, while both share totals are ints that are boxed when parcelled.
     */
    private String postTotalLike;
    private int postTotalShare;
    private int postTotalShareOff;
    private String like_id;
    private boolean likeUserStatus;
    private boolean followed;
    private List<LikeUser> likeUser;

    public PostFooter() {
    }

    /**
     * Each slot is cast back from readValue, and the primitives are unboxed from Integer and
     * Boolean. This works because writeToParcel always writes them boxed and never null. If
     * writeToParcel changes its order, this constructor must change in step, or values land in the
     * wrong fields or the casts throw ClassCastException.
     */
    protected PostFooter(Parcel in) {
        postTotalLike = (String) in.readValue(String.class.getClassLoader());
        postTotalShare = (Integer) in.readValue(int.class.getClassLoader());
        postTotalShareOff = (Integer) in.readValue(int.class.getClassLoader());
        like_id = (String) in.readValue(String.class.getClassLoader());
        likeUserStatus = (Boolean) in.readValue(boolean.class.getClassLoader());
        followed = (Boolean) in.readValue(boolean.class.getClassLoader());
        // A new list is created before readList fills it, so likeUser is never null after
        // unparcelling, even if the sender's list was null.
        likeUser = new ArrayList<>();
        in.readList(likeUser, LikeUser.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR so that Android can rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<PostFooter> CREATOR = new Creator<PostFooter>() {
        @Override
        public PostFooter createFromParcel(Parcel in) {
            return new PostFooter(in);
        }

        @Override
        public PostFooter[] newArray(int size) {
            return new PostFooter[size];
        }
    };

    public String getPostTotalLike() {
        return postTotalLike;
    }

    public void setPostTotalLike(String postTotalLike) {
        this.postTotalLike = postTotalLike;
    }

    public int getPostTotalShare() {
        return postTotalShare;
    }

    public void setPostTotalShare(int postTotalShare) {
        this.postTotalShare = postTotalShare;
    }

    public int getPostTotalShareOff() {
        return postTotalShareOff;
    }

    public void setPostTotalShareOff(int postTotalShareOff) {
        this.postTotalShareOff = postTotalShareOff;
    }

    public String getLike_id() {
        return like_id;
    }

    public void setLike_id(String like_id) {
        this.like_id = like_id;
    }

    public boolean isLikeUserStatus() {
        return likeUserStatus;
    }

    public void setLikeUserStatus(boolean likeUserStatus) {
        this.likeUserStatus = likeUserStatus;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setLikeUser(List<LikeUser> likeUser) {
        this.likeUser = likeUser;
    }

    /**
     * The write order here is the contract the Parcel constructor reads: postTotalLike first, then
     * postTotalShare, postTotalShareOff, like_id, likeUserStatus, followed and finally the list;
     * flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(postTotalLike);
        dest.writeValue(postTotalShare);
        dest.writeValue(postTotalShareOff);
        dest.writeValue(like_id);
        dest.writeValue(likeUserStatus);
        dest.writeValue(followed);
        dest.writeList(likeUser);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
