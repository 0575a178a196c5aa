/*
 * Carries the data for marking one chat message as seen: request headers, a user id, the message
 * id and a chat user id. Gson maps them to the keys headers, user_id, message_id and chat_user_id.
 * The class is both Serializable and Parcelable. writeToParcel writes the four fields, and the
 * protected constructor, reached through CREATOR, reads them back in that same order.
 */
package com.sydalio.android.Notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydalio.android.Home.model.Headers;

import java.io.Serializable;

public class SingleMessageSeenEmit implements Serializable, Parcelable
{

    @SerializedName("headers")
    @Expose
    private Headers headers;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("message_id")
    @Expose
    private String messageId;
    @SerializedName("chat_user_id")
    @Expose
    private String chatUserId;
    /**
     * Rebuilds instances from a Parcel by delegating to the Parcel constructor; newArray only
     * allocates an array of empty slots.
     */
    public final static Parcelable.Creator<SingleMessageSeenEmit> CREATOR = new Creator<SingleMessageSeenEmit>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SingleMessageSeenEmit createFromParcel(Parcel in) {
            return new SingleMessageSeenEmit(in);
        }

        public SingleMessageSeenEmit[] newArray(int size) {
            return (new SingleMessageSeenEmit[size]);
        }

    }
            ;

    /**
     * Fields are read as headers, userId, messageId, chatUserId. The three String ids sit next to
     * each other, so changing their order here or in writeToParcel would silently swap values
     * instead of failing.
     */
    protected SingleMessageSeenEmit(Parcel in) {
        this.headers = ((Headers) in.readValue((Headers.class.getClassLoader())));
        this.userId = ((String) in.readValue((String.class.getClassLoader())));
        this.messageId = ((String) in.readValue((String.class.getClassLoader())));
        this.chatUserId = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public SingleMessageSeenEmit() {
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

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    /**
     * Each writeValue tags its value's type, which lets readValue return a null field as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(headers);
        dest.writeValue(userId);
        dest.writeValue(messageId);
        dest.writeValue(chatUserId);
    }

    public int describeContents() {
        return 0;
    }

}
