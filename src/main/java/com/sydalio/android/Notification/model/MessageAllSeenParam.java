/*
 * Carries request headers, a user id and a seen-all flag, with Gson annotations giving the JSON
 * keys headers, user_id and seen_all. The class can move between Android components as a
 * Parcelable or as a Serializable. Parceling writes the three fields in a fixed order in
 * writeToParcel and reads them back in that same order in the protected constructor that CREATOR
 * calls.
 */
package com.sydalio.android.Notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydalio.android.Home.model.Headers;

import java.io.Serializable;

public class MessageAllSeenParam implements Serializable, Parcelable
{

    @SerializedName("headers")
    @Expose
    private Headers headers;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("seen_all")
    @Expose
    private Boolean seenAll;
    /**
     * Android uses this to rebuild instances from a Parcel; it only forwards to the Parcel
     * constructor.
     */
    public final static Parcelable.Creator<MessageAllSeenParam> CREATOR = new Creator<MessageAllSeenParam>() {


        @SuppressWarnings({
                "unchecked"
        })
        public MessageAllSeenParam createFromParcel(Parcel in) {
            return new MessageAllSeenParam(in);
        }

        public MessageAllSeenParam[] newArray(int size) {
            return (new MessageAllSeenParam[size]);
        }

    }
            ;

    /**
     * Reads headers, userId, then seenAll, which must match the write order in writeToParcel or
     * the values land in the wrong fields.
     */
    protected MessageAllSeenParam(Parcel in) {
        this.headers = ((Headers) in.readValue((Headers.class.getClassLoader())));
        this.userId = ((String) in.readValue((String.class.getClassLoader())));
        this.seenAll = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public MessageAllSeenParam() {
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getSeenAll() {
        return seenAll;
    }

    public void setSeenAll(Boolean seenAll) {
        this.seenAll = seenAll;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(headers);
        dest.writeValue(userId);
        dest.writeValue(seenAll);
    }

    public int describeContents() {
        return 0;
    }

}
