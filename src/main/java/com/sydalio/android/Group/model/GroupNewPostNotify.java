/*
 * Carries a notification payload mapped from JSON by Gson: a Headers object, a sender id, a JSON
 * array of recipient ids, a group id and an invite id. The object can cross component boundaries
 * in two ways. As a Parcel, each field goes through writeValue, and the Parcel constructor reads
 * the fields back in the same order. Through Java serialization, custom writeObject and readObject
 * hooks handle the recipient array. Both paths turn the JsonArray into its JSON text on the way
 * out and rebuild it with parseToUserId on the way in.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydalio.android.Home.model.Headers;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

public class GroupNewPostNotify implements Serializable,Parcelable {
    private final static long serialVersionUID = -7563008524312210609L;
    @Expose
    @SerializedName("headers")
    private Headers headers;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("to_user_id")
    private JsonArray toUserId;
    @Expose
    @SerializedName("group_id")
    private String groupId;
    @Expose
    @SerializedName("invite_id")
    private String inviteId;

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * Reads must follow writeToParcel's order exactly; the recipients come back as text, so for
     * example ["7","9"] is parsed back into a two-element array.
     */
    protected GroupNewPostNotify(Parcel in) {
        headers = (Headers) in.readValue(Headers.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        toUserId = parseToUserId((String) in.readValue(String.class.getClassLoader()));
        groupId = (String) in.readValue(String.class.getClassLoader());
        inviteId = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<GroupNewPostNotify> CREATOR = new Creator<GroupNewPostNotify>() {
        @Override
        public GroupNewPostNotify createFromParcel(Parcel in) {
            return new GroupNewPostNotify(in);
        }

        @Override
        public GroupNewPostNotify[] newArray(int size) {
            return new GroupNewPostNotify[size];
        }
    };

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public JsonArray getToUserId() {
        return toUserId;
    }

    public void setToUserId(JsonArray toUserId) {
        this.toUserId = toUserId;
    }

    public GroupNewPostNotify(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(headers);
        dest.writeValue(userId);
        dest.writeValue(toUserId == null ? null : toUserId.toString());
        dest.writeValue(groupId);
        dest.writeValue(inviteId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Turns JSON text back into an array; Gson's getAsJsonArray throws IllegalStateException when
     * the text parses to a value that is not an array.
     */
    private static JsonArray parseToUserId(String json) {
        return json == null ? null : new JsonParser().parse(json).getAsJsonArray();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The toUserId slot is filled with null, so default field serialization never stores the
        // JsonArray object itself; the array follows the fields as JSON text instead.
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("headers", headers);
        fields.put("userId", userId);
        fields.put("toUserId", null);
        fields.put("groupId", groupId);
        fields.put("inviteId", inviteId);
        out.writeFields();
        out.writeObject(toUserId == null ? null : toUserId.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            toUserId = parseToUserId((String) in.readObject());
        } catch (OptionalDataException e) {
            // Older streams carry no recipient list after the fields.
        }
    }
}
