/*
 * Runnable that reads a friend-check GraphQL response, sets the fragment's isFriend flag from the
 * first returned item, then calls check_privacy so that check sees the new value.
 */
package com.sydalio.android.Message.view;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

class MessagingFragmentFriendCheckResult implements Runnable {
    final GraphQLResponse response;
    final MessagingFragment fragment;

    MessagingFragmentFriendCheckResult(MessagingFragment fragment, GraphQLResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    public void run() {
        JSONObject dataofFriend;
        // With no data, isFriend is left as it was and check_privacy is not called.
        if (this.response.getData() != null) {
            try {
                // Each layer's payload is itself a JSON string, so three parses are needed.
                dataofFriend = new JSONObject(new JSONObject(new JSONObject((String) this.response.getData()).getString("likerslaCheckFriends")).getString("data"));
                // An empty Items array, or a missing or null isActiveFriend, gives false.
                boolean isActiveFriend = dataofFriend.getJSONArray("Items").length() > 0 && !dataofFriend.getJSONArray("Items").getJSONObject(0).isNull("isActiveFriend") && !Tools.isNull(dataofFriend.getJSONArray("Items").getJSONObject(0).getString("isActiveFriend")) && dataofFriend.getJSONArray("Items").getJSONObject(0).getBoolean("isActiveFriend");
                this.fragment.isFriend = isActiveFriend;
                this.fragment.check_privacy();
            } catch (JSONException e) {
                // On malformed JSON, isFriend stays unchanged.
                e.printStackTrace();
            }
        }
    }
}
