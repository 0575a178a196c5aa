/*
 * Callback pair receiving a friend or follow result's JSON, or error text.
 */
package com.sydalio.android.Utils;

import org.json.JSONObject;

public interface FriendRelationOperationListener {
    void onSuccess(JSONObject data, String operation);
    void OnError(String error);
}
