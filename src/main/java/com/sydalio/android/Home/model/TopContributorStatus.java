/*
 * A Gson request body that serializes user_id, category_id and a headers object under their
 * @SerializedName keys. @Expose marks all three for Gson instances that skip unexposed fields. It
 * has only setters, so callers fill it before handing it to Gson.
 */
package com.sydalio.android.Home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body asking for the top-contributor status of a user in a category.
 */
public class TopContributorStatus {
    @SerializedName("headers")
    @Expose
    private Headers headers;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("category_id")
    @Expose
    private String categoryId;

    public TopContributorStatus() {
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
