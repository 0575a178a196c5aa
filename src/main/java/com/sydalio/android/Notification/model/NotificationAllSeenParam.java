/*
 * Holds request headers, a user id and a seen-all flag, with Gson annotations mapping the fields
 * to the JSON keys headers, user_id and seen_all. The class can also travel in Intents and Bundles
 * as a Parcelable or a Serializable. Its Parcel round trip writes the fields in writeToParcel and
 * reads them back, in the same order, in the protected constructor that CREATOR invokes.
 */
package com.sydalio.android.Notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydalio.android.Home.model.Headers;

import java.io.Serializable;

public class NotificationAllSeenParam implements Serializable, Parcelable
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
    public final static Parcelable.Creator<NotificationAllSeenParam> CREATOR = new Creator<NotificationAllSeenParam>() {


        @SuppressWarnings({
                "unchecked"
        })
        public NotificationAllSeenParam createFromParcel(Parcel in) {
            return new NotificationAllSeenParam(in);
        }

        public NotificationAllSeenParam[] newArray(int size) {
            return (new NotificationAllSeenParam[size]);
        }

    }
            ;

    /**
     * The read order headers, userId, seenAll mirrors writeToParcel, so a new field must be added
     * at the same position in both methods.
     */
    protected NotificationAllSeenParam(Parcel in) {
        this.headers = ((Headers) in.readValue((Headers.class.getClassLoader())));
        this.userId = ((String) in.readValue((String.class.getClassLoader())));
        this.seenAll = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public NotificationAllSeenParam() {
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

    /**
     * writeValue records a type tag with each value, so a null field survives the round trip and
     * comes back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(headers);
        dest.writeValue(userId);
        dest.writeValue(seenAll);
    }

    public int describeContents() {
        return 0;
    }

}
