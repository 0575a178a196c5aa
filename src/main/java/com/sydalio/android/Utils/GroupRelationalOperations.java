package com.sydalio.android.Utils;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.GroupMemberStatus;
import com.amplifyframework.datastore.generated.model.Policy;
import com.sydalio.android.GraphQLQueries.GroupQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group membership changes, the group counterpart of FriendsRelationOperation. Each call first
 * reads the group (policy, totalMembers) and the user's UserGroupMember record in it, then creates,
 * updates or deletes that record; when an Active membership starts or ends, the group's
 * totalMembers goes up or down by one in the same request. The listener gets the mutation's data and
 * the operation constant below (not the caller's tag) on the UI thread, or OnError(message).
 */
public class GroupRelationalOperations {
    public static final String join = "join", leave = "leave", deny = "deny", invite_accept = "invite_accept", invite_deny = "invite_deny";

    private static final String API_WITH_USER_POOLS = "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS";
    private static final String memberState = "query MyQuery ($groupID: ID!, $userID: ID!) {  getUserGroup(id: $groupID) {    id    policy    totalMembers  }" +
            "  searchUserGroupMembers(filter: {userGroupID: {eq: $groupID}, userID: {eq: $userID}}) {    items {      id      status      userID      userGroupID    }  }}";
    private static final String joinActive = "mutation CreateUserGroupMember($status:String, $groupID: ID!, $userID: ID!, $totalMembers:Int) {  createUserGroupMember(input: {status: $status, userGroupID: $groupID, userID: $userID}) {    id    status  }" +
            "  updateUserGroup(input: {id: $groupID, totalMembers: $totalMembers}) { id totalMembers }}";
    private static final String activateMember = "mutation UpdateUserGroupMember($memID: ID!, $status:String, $id: ID!, $totalMembers:Int) {  updateUserGroupMember(input: {id: $memID, status: $status}) {    id    userID    userGroupID    status  }" +
            "  updateUserGroup(input: {id: $id, totalMembers: $totalMembers}) { id totalMembers }}";
    private static final String deleteMember = "mutation DeleteUserGroupMember($memID:ID!) { deleteUserGroupMember(input: {id: $memID}) { id status }}";

    private final FriendRelationOperationListener listener;

    public GroupRelationalOperations(FriendRelationOperationListener listener) {
        this.listener = listener;
    }

    /** userId asks to join: Pending for an ADMINAPPROVAL group, else Active at once. */
    public void groupJoin(String groupId, String userId, String callerTag) {
        readState(groupId, userId, (group, member) -> {
            if (member != null) {
                if (GroupMemberStatus.Blocked.name().equals(member.optString("status"))) sendError("Blocked from this group");
                // Already requested or joined: the existing record answers the join.
                else send(null, null, join, new JSONObject().put("createUserGroupMember", member));
                return;
            }
            boolean approval = Policy.ADMINAPPROVAL.name().equals(group.optString("policy"));
            HashMap<String, Object> vars = new HashMap<>();
            vars.put("groupID", groupId);
            vars.put("userID", userId);
            vars.put("status", approval ? GroupMemberStatus.Pending.name() : GroupMemberStatus.Active.name());
            if (!approval) vars.put("totalMembers", group.optInt("totalMembers", 0) + 1);
            send(approval ? GroupQueries.joinGroup : joinActive, vars, join, null);
        });
    }

    /** userId leaves the group, or their request/invitation is withdrawn. */
    public void leaveGroup(String groupId, String userId, String callerTag) {
        removeMember(groupId, userId, leave);
    }

    /** userId withdraws their join request. */
    public void groupJoinDeny(String groupId, String userId, String callerTag) {
        removeMember(groupId, userId, deny);
    }

    /** userId declines an invitation. */
    public void groupInvitationDeny(String groupId, String userId, String callerTag) {
        removeMember(groupId, userId, invite_deny);
    }

    /** The group admin accepts userId's Pending request. */
    public void groupJoinAccept(String groupId, String userId, String callerTag) {
        activate(groupId, userId, GroupMemberStatus.Pending, join);
    }

    /** userId accepts an invitation (an Invited record). */
    public void groupInvitationAccept(String groupId, String userId, String callerTag) {
        activate(groupId, userId, GroupMemberStatus.Invited, invite_accept);
    }

    private void activate(String groupId, String userId, GroupMemberStatus from, String operation) {
        readState(groupId, userId, (group, member) -> {
            if (member == null || !from.name().equals(member.optString("status"))) {
                sendError("No " + from.name().toLowerCase() + " membership found");
                return;
            }
            HashMap<String, Object> vars = new HashMap<>();
            vars.put("memID", member.getString("id"));
            vars.put("status", GroupMemberStatus.Active.name());
            vars.put("id", groupId);
            vars.put("totalMembers", group.optInt("totalMembers", 0) + 1);
            send(activateMember, vars, operation, null);
        });
    }

    /** Deletes the record; an Active member also lowers totalMembers (never below 0). */
    private void removeMember(String groupId, String userId, String operation) {
        readState(groupId, userId, (group, member) -> {
            if (member == null) {
                sendError("No membership found");
                return;
            }
            HashMap<String, Object> vars = new HashMap<>();
            vars.put("memID", member.getString("id"));
            boolean active = GroupMemberStatus.Active.name().equals(member.optString("status"));
            if (active) {
                vars.put("id", groupId);
                vars.put("totalMembers", Math.max(0, group.optInt("totalMembers", 0) - 1));
            }
            send(active ? GroupQueries.leaveGroup : deleteMember, vars, operation, null);
        });
    }

    private interface StateCallback {
        void onState(JSONObject group, JSONObject member) throws JSONException;
    }

    /** Reads the group and userId's membership record in it (null when there is none). */
    private void readState(String groupId, String userId, StateCallback callback) {
        HashMap<String, Object> vars = new HashMap<>();
        vars.put("groupID", groupId);
        vars.put("userID", userId);
        Amplify.API.query(AppConstants.AWS_KEY, QueryRequest.queryRequest(memberState, vars),
                response -> {
                    try {
                        if (response.getData() == null) throw new JSONException("No data");
                        JSONObject data = new JSONObject(response.getData());
                        if (data.isNull("getUserGroup")) throw new JSONException("Group not found");
                        JSONArray items = data.getJSONObject("searchUserGroupMembers").getJSONArray("items");
                        callback.onState(data.getJSONObject("getUserGroup"), items.length() > 0 ? items.getJSONObject(0) : null);
                    } catch (JSONException e) {
                        sendError(e.getMessage());
                    }
                },
                error -> sendError(error.getMessage()));
    }

    /**
     * Sends the mutation (when query is not null) and reports its data as operation; without a query,
     * reports result at once.
     */
    private void send(String query, HashMap<String, Object> vars, String operation, JSONObject result) {
        if (query == null) {
            ThreadUtils.runOnUiThread(() -> listener.onSuccess(result, operation));
            return;
        }
        Amplify.API.mutate(API_WITH_USER_POOLS, QueryRequest.queryRequest(query, vars),
                response -> {
                    if (response.getData() == null || response.hasErrors()) {
                        sendError(response.hasErrors() ? response.getErrors().get(0).getMessage() : "Some Error Occurs");
                        return;
                    }
                    try {
                        JSONObject data = new JSONObject(response.getData());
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
