package com.sydalio.android.Utils;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.GroupQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group membership changes, the group counterpart of FriendsRelationOperation: each call sends
 * likerslaGroupJoinLeave (GroupQueries.groupRelationMaker) with its mode, and the backend writes the
 * membership, the group's totalMembers and the notifications. The signed-in user is the loginUserID.
 * The listener gets the membership record the backend answers with, as "createUserGroupMember", and
 * the operation constant below (not the caller's tag) on the UI thread, or OnError(message).
 */
public class GroupRelationalOperations {
    public static final String join = "join", leave = "leave", deny = "deny", invite_accept = "invite_accept", invite_deny = "invite_deny";

    private static final String API_WITH_USER_POOLS = "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS";

    private final FriendRelationOperationListener listener;

    public GroupRelationalOperations(FriendRelationOperationListener listener) {
        this.listener = listener;
    }

    /** userId asks to join: Pending for an ADMINAPPROVAL group, else Active at once. */
    public void groupJoin(String groupId, String userId, String callerTag) {
        send("JOIN", groupId, userId, join);
    }

    /** userId leaves the group, or their request/invitation is withdrawn. */
    public void leaveGroup(String groupId, String userId, String callerTag) {
        send("LEAVE", groupId, userId, leave);
    }

    /** userId withdraws their join request. */
    public void groupJoinDeny(String groupId, String userId, String callerTag) {
        send("JOIN_REQUEST_DENY", groupId, userId, deny);
    }

    /** userId declines an invitation. */
    public void groupInvitationDeny(String groupId, String userId, String callerTag) {
        send("INVITE_DENY", groupId, userId, invite_deny);
    }

    /** The group admin accepts userId's Pending request. */
    public void groupJoinAccept(String groupId, String userId, String callerTag) {
        send("JOIN_REQUEST_ACCEPT", groupId, userId, join);
    }

    /** userId accepts an invitation (an Invited record). */
    public void groupInvitationAccept(String groupId, String userId, String callerTag) {
        send("INVITE_ACCEPT", groupId, userId, invite_accept);
    }

    private void send(String mode, String groupId, String userId, String operation) {
        HashMap<String, Object> vars = new HashMap<>();
        vars.put("mode", mode);
        vars.put("loginUserID", Amplify.Auth.getCurrentUser().getUserId());
        vars.put("userID", userId);
        vars.put("userGroupID", groupId);
        Amplify.API.mutate(API_WITH_USER_POOLS, QueryRequest.queryRequest(GroupQueries.groupRelationMaker, vars),
                response -> {
                    try {
                        if (response.getData() == null || response.hasErrors())
                            throw new JSONException(response.hasErrors() ? response.getErrors().get(0).getMessage() : "Some Error Occurs");
                        JSONObject result = new JSONObject(Tools.lamdaResponseToJSONFormat(response.getData())).getJSONObject("likerslaGroupJoinLeave");
                        if (result.getInt("statusCode") != 200) throw new JSONException(result.optString("body"));
                        JSONObject data = new JSONObject().put("createUserGroupMember", result.getJSONObject("body"));
                        ThreadUtils.runOnUiThread(() -> listener.onSuccess(data, operation));
                    } catch (JSONException e) {
                        sendError(e.getMessage());
                    }
                },
                error -> sendError(error.getMessage()));
    }

    private void sendError(String error) {
        ThreadUtils.runOnUiThread(() -> listener.OnError(error));
    }
}
