/*
 * Holds the request body Gson writes for a join-request call: the headers, the acting user, the
 * other user and the group, under the snake_case keys of the annotations. It has only setters, so
 * callers fill it and hand it to the serializer; fields left unset stay null.
 */
package com.sydalio.android.Group.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydalio.android.Home.model.Headers;

/**
 * Request body for cancelling a request to join a group.
 */
public class GroupJoinRequestSend {
    @SerializedName("headers")
    @Expose
    private Headers headers;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("to_user_id")
    @Expose
    private String toUserId;
    @SerializedName("group_id")
    @Expose
    private String groupId;

    public GroupJoinRequestSend() {
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
