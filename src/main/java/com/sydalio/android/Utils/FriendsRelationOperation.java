/*
 * Runs follow, unfollow and friend-request actions for the signed-in user as Amplify GraphQL calls
 * and reports each outcome to one FriendRelationOperationListener. Follow and unfollow first query
 * the current follow record, then create or delete it based on what that query returns. Friend
 * actions send one mutation whose mode selects send, accept or unfriend. Every listener call is
 * wrapped in a Runnable and posted through ThreadUtils.runOnUiThread, so listener code runs on the
 * main thread rather than inside the Amplify callback. Success callbacks echo the caller's
 * operation, and friend-action errors pass it as the error text, so one listener can tell actions
 * apart.
 */
package com.sydalio.android.Utils;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLQueries.ProfileQueries;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsRelationOperation  {
    /**
     * Shared by sendFriendRequest, unFriend and acceptFriendRequest. Its variables are friend_id,
     * id, mode and userId, and they must match the keys those methods put in their params maps.
     */
    private static final String friendQuery = "mutation MyMutation($friend_id:String!, $id:String!, $mode:String!, $userId:String!) { " +
            "likerslaFriendUnfriend(friendUserID: $friend_id, id: $id, mode: $mode, userID: $userId)}";
    /**
     * Read once when the object is constructed, so a user must already be signed in at that point.
     * Follow and unfollow always act for this user.
     */
    private final String myID = Amplify.Auth.getCurrentUser().getUserId();

    /**
     * Must be non-null, because every callback path invokes it without a check.
     */
    FriendRelationOperationListener listener;
public  FriendsRelationOperation(FriendRelationOperationListener listener)
{
    this.listener = listener;
}

    /**
     * Query for an existing follow record from userIdAWS to followingUserID. Callers read the
     * result as searchUserFollwerss.items, where an empty list means no record exists.
     */
    private GraphQLRequest<String> getFollowingStatus(String userIdAWS, String followingUserID)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userIdAWS);
        params.put("followingUserID", followingUserID);
        GraphQLRequest<String> request = new SimpleGraphQLRequest<>(
                ProfileQueries.getfollowingStatus,
                params, String.class, new GsonVariablesSerializer());

        return request;
    }
    /**
     * Creates a follow record under a fresh random UUID id. status is sent as mode, which is
     * "FOLLOW" when called from setFollow.
     */
    private GraphQLRequest<String> insertFollowUser(String followingUserID, String userIdAWS, String status)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("followUserID", followingUserID);
        params.put("userID", userIdAWS);
        params.put("id",  UUID.randomUUID().toString());
        params.put("mode",  status);
        GraphQLRequest<String> request = new SimpleGraphQLRequest<>(
                ProfileQueries.createFollowUserFunction,
                params, String.class, new GsonVariablesSerializer());

        return request;
    }
    /**
     * Uses the same mutation document as insertFollowUser but reuses the id of the record found by
     * the status query, with mode "UNFOLLOW" from setUnFollow.
     */
    private GraphQLRequest<String> deleteFollowUser(String id,String followingUserID, String userIdAWS, String status)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("followUserID", followingUserID);
        params.put("userID", userIdAWS);
        params.put("id", id);
        params.put("mode",  status);
        GraphQLRequest<String> request = new SimpleGraphQLRequest<>(
                ProfileQueries.createFollowUserFunction,
                params, String.class, new GsonVariablesSerializer());

        return request;
    }
    /**
     * Builds a follow notification request: actionCreator is the acting user and ownerID is
     * followUserId. The two booleans are sent as the seen flags.
     */
    private GraphQLRequest<String> postNotification(String userIDAWS, String followUserId,boolean isDetailsSeen, boolean isSeen, String notificationType)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("actionCreator", userIDAWS);
        params.put("ownerID", followUserId);
        params.put("isDetailsSeen", isDetailsSeen);
        params.put("isSeen", isSeen);
        params.put("notificationType", notificationType);
        GraphQLRequest<String> request = new SimpleGraphQLRequest<>(
                NotificationQuery.sendNotificationToFollow,
                params, String.class, new GsonVariablesSerializer());

        return request;
    }
    /**
     * Inline mutation for the same friend field as friendQuery, but with variables named userID
     * and friendUserID, so its params keys differ from the other friend methods.
     */
    private GraphQLRequest<String> friendRelationStepQuery(String userID, String friendUserID, String id, String mode)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("friendUserID", friendUserID);
        params.put("userID", userID);
        params.put("mode", mode);
        GraphQLRequest<String> request = new SimpleGraphQLRequest<>(
                "mutation MyMutation($userID:String!, $friendUserID:String!, $id:String!, $mode:String!) { likerslaFriendUnfriend(friendUserID: $friendUserID, id: $id, mode: $mode, userID: $userID) }",
                params, String.class, new GsonVariablesSerializer()
        );
        return request;
    }
    /**
     * Follows followUserId only if no record exists yet. Both outcomes call onSuccess with
     * operation: an existing record reports the status query's JSON, and a new one reports the
     * insert mutation's JSON.
     */
    public void setFollow(String followUserId, final String operation)
    {
        Amplify.API.query(AppConstants.awsKey(),
                getFollowingStatus(myID, followUserId),

                response ->
                {
                    if (response.getData() != null)
                    {
                        try {
                            // getJSONObject and getJSONArray throw JSONException when a key is
                            // absent. The catch below turns that into an error callback through
                            // sendError.
                            JSONObject json = new JSONObject(response.getData());
                            JSONArray items = json.getJSONObject("searchUserFollwerss").getJSONArray("items");
                            // Already following: report the status response; otherwise create the follow first
                            if(items.length() > 0)
                            {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (response.getData() != null) {

                                            JSONObject data = null;
                                            try {
                                                // If parsing fails here, data stays null and
                                                // onSuccess still runs with null, so listeners must
                                                // accept a null object.
                                                data = new JSONObject(response.getData());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            listener.onSuccess(data, operation);

                                        } else {
                                            sendError("Some Error Occurs");
                                        }
                                    }
                                };
                                ThreadUtils.runOnUiThread(runnable);
                            }
                            else
                            {
                                // Mutations go to an API named by a literal, while the status
                                // query uses AppConstants.awsKey(). Changing one name does not
                                // change the other.
                                Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                        insertFollowUser(followUserId, myID, "FOLLOW"),
                                        insertResponse -> {
                                            Runnable runnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (insertResponse.getData() != null) {

                                                        JSONObject data = null;
                                                        try {
                                                            data = new JSONObject(insertResponse.getData());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        listener.onSuccess(data, operation);

                                                    } else {
                                                        sendError("Some Error Occurs");
                                                    }
                                                }
                                            };
                                            ThreadUtils.runOnUiThread(runnable);
                                        },
                                        error -> {
                                            // A failed insert reaches the listener only as the
                                            // generic error text, without the operation.
                                            sendError("Some Error Occurs");
                                        });
                            }
                        }
                        catch (JSONException error)
                        {
                            sendError("Some Error Occurs");
                        }
                    }
                    else
                    {
                        sendError("Some Error Occurs");
                    }

                }, error ->
                {
                    sendError("Some Error Occurs");

                }
        );

    }
    /**
     * Unfollows by deleting the first follow record found for followUserId. On success the
     * listener gets the status query's JSON, not the delete response.
     */
    public void setUnFollow(String followUserId, final String operation)
    {
        Amplify.API.query(AppConstants.awsKey(),
                getFollowingStatus(myID, followUserId),

                response ->
                {
                    try
                    {
                        JSONObject data;
                        String id;
                        if(response.getData() != null) {
                            data = new JSONObject(response.getData());
                            JSONObject json = new JSONObject(response.getData());
                            JSONArray items = json.getJSONObject("searchUserFollwerss").getJSONArray("items");
                             // Only the first item is used. An empty items list makes
                             // getJSONObject(0) throw JSONException, which the outer catch turns
                             // into an error callback.
                             id = items.getJSONObject(0).getString("id");
                        }
                        else
                        {
                            sendError("Some Error Occurs");
                            // Returning here skips the delete step, since id has no value on this
                            // path.
                            return;
                        }

                        // The delete mutation is sent only when Tools.isNullOrEmpty reports the
                        // found id as non-empty.
                        if(!Tools.isNullOrEmpty(id))
                        {
                            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                    deleteFollowUser(id,followUserId, myID, "UNFOLLOW"),
                                    deleteResponse ->
                                    {
                                        Runnable runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                if (deleteResponse.getData() != null) {
                                                    listener.onSuccess(data, operation);

                                                } else {
                                                    // This error path puts the response's string form in
                                                    // front of the fixed message. The other error paths
                                                    // send the message alone.
                                                    listener.OnError(deleteResponse+"Some Error Occurs");
                                                }
                                            }
                                        };
                                        ThreadUtils.runOnUiThread(runnable);
                                    },
                                    error -> {
                                        sendError("Some Error Occurs");
                                    });
                        }
                        else
                        {
                            sendError("Some Error Occurs");
                        }

                        }
                    catch (JSONException error)
                    {
                        sendError("Some Error Occurs");
                    }
                }, error ->
                {
                    sendError("Some Error Occurs");

                }

        );
    }
    /**
     * Sends a friend mutation with a caller-chosen relation id and mode. It reads the user id from
     * Amplify at call time instead of using the cached myID.
     */
    public void friendRelationAction(String id, String friendID, String operation )
    {
            String userId = Amplify.Auth.getCurrentUser().getUserId();
            // The result of this request is not reported to the listener
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    friendRelationStepQuery(userId, friendID, id, operation),
                    response -> {
                    },
                    error -> {
                    });
        }
/**
 * Sends a new friend request from myID to fndID under a fresh UUID with mode "SEND". The int
 * operation is echoed as a string in both onSuccess and OnError, e.g. 3 becomes "3".
 */
public  void sendFriendRequest(String myID, String fndID, int operation)
{
    Map<String, Object> params = new HashMap<>();
    params.put("friend_id", fndID);
    params.put("id", UUID.randomUUID().toString());
    params.put("mode", "SEND");
    params.put("userId", myID);

    GraphQLRequest<String> request = new SimpleGraphQLRequest<>(
            friendQuery,
            params, String.class, new GsonVariablesSerializer());
    Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            request,
            response -> {
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (response.getData() != null)
                        {

                            try {
                                // The raw data passes through Tools.lamdaResponseToJSONFormat
                                // before parsing. If parsing still fails, the exception is only
                                // printed and the listener gets no callback for this call.
                                listener.onSuccess(new JSONObject(Tools.lamdaResponseToJSONFormat(response.getData())), String.valueOf(operation));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        else
                        {
                            listener.OnError(String.valueOf(operation));
                        }
                    }
                };
                ThreadUtils.runOnUiThread(runnable);

            },
            error ->
            {
                // API errors report only the operation string, the same text sent for null data,
                // so the listener sees both cases alike.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        listener.OnError(String.valueOf(operation));
                    }
                };
                ThreadUtils.runOnUiThread(runnable);
            });
}
/**
 * Removes a friendship identified by an existing relation id. Unlike sendFriendRequest it
 * generates no id, so the caller must pass the one stored for that relation.
 */
public void unFriend(String myID, String fndID, String id, int operation)
{
    Map<String, Object> params = new HashMap<>();
    params.put("friend_id", fndID);
    params.put("id", id);
    params.put("mode", "UNFRIEND");
    params.put("userId", myID);


    GraphQLRequest<String> request = new SimpleGraphQLRequest<>(
            friendQuery,
            params, String.class, new GsonVariablesSerializer());
    Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            request,
            response ->
            {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (response.getData() != null) {

                            try {
                                listener.onSuccess(new JSONObject(Tools.lamdaResponseToJSONFormat(response.getData())), String.valueOf(operation));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            listener.OnError(String.valueOf(operation));
                        }
                    }
                };
                ThreadUtils.runOnUiThread(runnable);

            },
            error ->
            {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        listener.OnError(String.valueOf(operation));
                    }
                };
                ThreadUtils.runOnUiThread(runnable);

            });
}
/**
 * Starts setFollow for fndID before the ACCEPT mutation. The two requests run independently, so
 * the listener may get two callbacks with the same operation string, in either order, and one may
 * succeed while the other fails.
 */
public void acceptFriendRequest(String myID, String fndID, String id, int operation)
{
    setFollow(fndID, String.valueOf(operation));

    Map<String, Object> params = new HashMap<>();
    params.put("friend_id", fndID);
    params.put("id", id);
    params.put("mode", "ACCEPT");
    params.put("userId", myID);

    GraphQLRequest<String> request = new SimpleGraphQLRequest<>(
            friendQuery,
            params, String.class, new GsonVariablesSerializer());
    Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            request,
            response ->
            {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (response.getData() != null) {

                            try {
                                // Unlike the send and unfriend paths, the data is parsed directly,
                                // without Tools.lamdaResponseToJSONFormat.
                                listener.onSuccess(new JSONObject(response.getData()), String.valueOf(operation));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            listener.OnError(String.valueOf(operation));
                        }
                    }
                };
                ThreadUtils.runOnUiThread(runnable);

            },
            error ->
            {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        listener.OnError(String.valueOf(operation));
                    }
                };
                ThreadUtils.runOnUiThread(runnable);

            });
}
    /**
     * Posts OnError to the main thread, so error paths inside Amplify callbacks reach the listener
     * the same way results do.
     */
    final void sendError(String error)
    {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                listener.OnError(error);
            }
        };
        ThreadUtils.runOnUiThread(runnable);
    }

}
