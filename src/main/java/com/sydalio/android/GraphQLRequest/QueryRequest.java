/*
 * Builds Amplify GraphQL requests whose response data arrives as raw JSON text, and runs two
 * settings operations on them. queryRequest is the factory used here and by other request classes;
 * getUserBlockList loads the block list into an instance list and the app-wide singleton, while
 * the static blockUnBlockOperation sends a block or unblock mutation and reports the outcome to a
 * listener. Both operations move to the UI thread before handling a response, so the singleton and
 * the listener are updated there.
 */
package com.sydalio.android.GraphQLRequest;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.ModelConvertor.BlockUserConverter;
import com.sydalio.android.Setting.model.BlockUser;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryRequest {
    /**
     * The map is sent as the request's GraphQL variables, not as HTTP headers. The request keeps
     * a copy, as it is serialized later on another thread while callers refill their shared map.
     */
    public static GraphQLRequest<String> queryRequest(String body, java.util.Map<String, ?> variables) {

        // String.class makes the response data the unparsed JSON text that callers read with
        // JSONObject; a null variables map throws NullPointerException in the HashMap copy.
        return new SimpleGraphQLRequest<String>(
                body,
                new HashMap<String, Object>(variables),
                String.class,
                new GsonVariablesSerializer());
    }


    /**
     * Each successful call of getUserBlockList replaces the contents of this list.
     */
    ArrayList<BlockUser> blockUsers = new ArrayList<>();

    public void getUserBlockList() {
        // The shared hashMap is cleared first so keys left by an earlier call never reach this
        // query, which needs only id.
        hashMap.clear();
        hashMap.put("id", Tools.getMyId(null));

        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(SettingsQueries.getBlockUserList, hashMap),
                response -> {
                    // Parsing and the list update run on the UI thread, so blockUsers and the
                    // singleton are changed only there.
                    ThreadUtils.runOnUiThread(() -> {
                        if (response.getData() != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.getData());
                                // The field is read as text and parsed a second time; if either
                                // parse throws, clear has not run yet and the previous list
                                // contents stay.
                                JSONObject jsonData = new JSONObject(jsonObject.getString("likerslaGetBlockList"));
                                blockUsers.clear();
                                blockUsers.addAll(new BlockUserConverter(jsonData).getBlocks());
                                AppSingleton.getInstance().setBlockUsers(blockUsers);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                },
                error -> {

                }

        );
    }


    /**
     * Instance field reused by getUserBlockList; Java runs this initializer at construction, so it
     * is ready even though it appears after the method.
     */
    private HashMap<String, Object> hashMap = new HashMap<>();

    public static void blockUnBlockOperation(FriendRelationOperationListener listener, String blockUserId, String userId, String blockType, String mode) {

        // A fresh local map for each call rather than the shared field, since this static method
        // can run while other requests are still in flight.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("blockUserID", blockUserId);
        hashMap.put("userID", userId);
        hashMap.put("blockType", blockType);
        hashMap.put("mode", mode);

        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest("mutation Mutation ($blockUserID:String, $userID: String, $blockType: String, $mode: String) {likerslaBlockUnBlock(blockUserID: $blockUserID, userID: $userID, blockType: $blockType, mode: $mode)}", hashMap),
                response -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(response.getData() != null){
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getData());
                                    // The mutation's scalar result is itself JSON text and is
                                    // parsed into an object; mode is passed back so the listener
                                    // can tell whether a block or an unblock finished.
                                    listener.onSuccess(new JSONObject(jsonObject.getString("likerslaBlockUnBlock")), mode);

                                } catch (JSONException e) {
                                    listener.OnError(e.getMessage());
                                }
                            }else{
                                listener.OnError(response.getData());
                            }
                        }
                    });

                },
                error -> {
                    // Errors also reach the listener on the UI thread, so every listener call from
                    // this method happens there.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.OnError(error.getMessage());
                        }
                    });
                });
    }
}
