/*
 * Fetches the current user's group memberships and category suggestions, then the most popular
 * suggested groups, and merges both with the group info held by AppSingleton into one
 * GroupContentData. The second query is started only from inside the first query's success
 * callback, so both results land in the same GroupContentData instance. The finished GroupContent
 * goes out as a Parcelable extra through LocalBroadcastManager. Work starts either from the
 * IntentService framework calling onHandleIntent or from reload, which first stores the Context
 * used for broadcasting.
 */
package com.sydalio.android.Group.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.Group.model.GroupContent;
import com.sydalio.android.Group.model.GroupContentData;
import com.sydalio.android.Group.model.Message;
import com.sydalio.android.Group.model.Success;
import com.sydalio.android.ModelConvertor.GroupDataConverter;
import com.sydalio.android.Utils.AppSingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs two chained GraphQL queries and broadcasts one combined GroupContent locally when both
 * succeed, or one without data when either query fails.
 */
public class GroupContentService extends IntentService {

    public static final String TAG = "GroupContentService";
    /**
     * Set only by reload; while it is null, broadcasts go through the service's own Context.
     */
    private Context context;
    public GroupContentService() {
        // The string passed to IntentService names its worker thread; it is not TAG.
        super("MyService");
    }

    /**
     * Extra key for the GroupContent Parcelable; receivers must read the payload with this same
     * key.
     */
    public static final String GROUP_CONTENT_SERVICE_PAYLOAD = "groupContentServicePayload";
    /**
     * Success and failure broadcasts share this action, so one receiver filter catches both.
     */
    public static final String GROUP_CONTENT_SERVICE_MESSAGE = "groupContentServiceMessage";
    /**
     * Assigned only once both queries have returned data; the failure path builds its own fresh
     * GroupContent instead.
     */
    GroupContent groupContent=null;

    @Override
    protected void onHandleIntent(Intent intent) {

        // The API name picks which configured Amplify API endpoint serves the request; the chained
        // query below uses the same one.
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", getGroupDataRequest(),
                response -> {
                    // A null data body skips all the work below, so neither the success broadcast
                    // nor the failure broadcast is sent.
                    if (response.getData() != null) {
                        GroupContentData groupContentData = new GroupContentData();
                        try {
                            // The manage section comes from AppSingleton rather than from this
                            // response.
                            groupContentData.setGroupManageData(AppSingleton.getInstance().getGroupInfo());
                            // One parsed object feeds two converters: one for suggested categories
                            // and one for the groups the user is in.
                            JSONObject jsonObject = new JSONObject(response.getData());
                            groupContentData.setSuggestedCategoryData(
                                    (new GroupDataConverter(jsonObject)).getSuggestedCategories());

                            groupContentData.setGroupYouInData(new GroupDataConverter(jsonObject).getGroupYouIn());

                            // Nested so the suggested groups are added to the groupContentData
                            // built above; the lambda can capture it because it is effectively
                            // final.
                            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", getSuggestedGroupDataRequest(),
                                    res -> {
                                        if (res.getData() != null) {
                                            try {
                                                JSONObject jObject = new JSONObject(res.getData());
                                                groupContentData.setSuggestedGroupData(
                                                        (new GroupDataConverter(jObject)).getSuggestedGroup());

                                                Success success = new Success();
                                                success.setMessage("Successful");

                                                Message message = new Message();
                                                message.setSuccess(success);
                                                // Status true plus a "Successful" message marks the
                                                // payload as complete for receivers.
                                                groupContent = new GroupContent();
                                                groupContent.setStatus(true);
                                                groupContent.setMessage(message);
                                                groupContent.setData(groupContentData);

                                                Intent broadcastIntent = new Intent(GROUP_CONTENT_SERVICE_MESSAGE);
                                                // The cast selects the Parcelable overload of
                                                // putExtra, so GroupContent must implement
                                                // Parcelable, or this line throws
                                                // ClassCastException.
                                                broadcastIntent.putExtra(GROUP_CONTENT_SERVICE_PAYLOAD, (Parcelable) groupContent);
                                                // Falls back to the service itself when no context was handed in
                                                LocalBroadcastManager.getInstance(context != null ? context : this)
                                                        .sendBroadcast(broadcastIntent);

                                            } catch (JSONException e) {
                                                // A parse error in the second response is only
                                                // printed, and no broadcast follows.
                                                e.printStackTrace();
                                            }
                                        }


                                    },
                                    error -> broadcastFailure());
                        } catch (JSONException e) {
                            // A parse error in the first response stops the chain before the
                            // second query is sent.
                            e.printStackTrace();
                        }
                    }


                },
                error -> {
                    // Logs the ApiException with its stack trace before notifying listeners.
                    Log.e(TAG, "Group data query failed", error);
                    broadcastFailure();
                });

    }

    /**
     * A payload with status false and no data tells the listeners that a query failed.
     */
    private void broadcastFailure() {
        // Receivers tell this case apart from success by the payload, not by the action.
        Intent broadcastIntent = new Intent(GROUP_CONTENT_SERVICE_MESSAGE);
        broadcastIntent.putExtra(GROUP_CONTENT_SERVICE_PAYLOAD, (Parcelable) new GroupContent());
        LocalBroadcastManager.getInstance(context != null ? context : this).sendBroadcast(broadcastIntent);
    }

    /**
     * First query: the groups the user belongs to, leaving out groups the user created, each with
     * the user's Active membership rows, plus the categories of Active PUBLIC user groups.
     */
    private GraphQLRequest<String> getGroupDataRequest() {
        final Map<String, Object> variables = new HashMap<>();
        // The id fills the $userID variable, which the query also uses inside its filters.
        variables.put("userID", Amplify.Auth.getCurrentUser().getUserId());

        return new SimpleGraphQLRequest<>(
                "query MyQuery($userID : ID!) {  byuserIDstatusUserGroup(userID: $userID) {    items {      groupInfo(filter: {createdByUserID: {ne: $userID}}) {        items {          totalMembers          groupName          id          policy          postCategory          createdByUserID          CategoryInfo {            groupName          }          postSubCategory          SubCategoryInfo {            name          }          postGroup          pictureMetaID          pictureMeta(limit: 1) {            items {              imagekey            }          }          privacy          status          updatedAt          createdByUserID          createdAt          aboutGroup          totalPosts          groupMembers(filter: {userID: {eq: $userID}, status: {eq: \"Active\"}}) {            nextToken            items {              userID              status            }          }        }      }      userGroupID      status    }  }  bystatusprivacyUserGroup(status: \"Active\", privacy: {eq: \"PUBLIC\"}) {    items {      CategoryInfo {        groupName      }      postCategory    }  }}",
                variables, String.class, new GsonVariablesSerializer());
    }

    /**
     * Second query: at most 10 groups sorted by totalMembers, largest first. It keeps only groups
     * that have a pictureMetaID, were not created by the user and have non-zero totalMembers. The
     * user's membership rows come back under groupMembers.
     */
    private GraphQLRequest<String> getSuggestedGroupDataRequest() {
        final Map<String, Object> variables = new HashMap<>();
        variables.put("userID", Amplify.Auth.getCurrentUser().getUserId());
        return new SimpleGraphQLRequest<>(
                "query MyQuery ($userID : ID!){  searchUserGroups(sort: {field: totalMembers, direction: desc}, filter: {pictureMetaID: {exists: true, ne:  \"null\"}, createdByUserID: {ne: $userID}, totalMembers: {ne: 0}}, limit: 10) {    items {      id      groupName      createdAt      createdByUserID      aboutGroup      pictureMetaID      totalMembers      pictureMeta(limit: 1) {        items {          imagekey        }      }      policy      postCategory      CategoryInfo {        groupName      }      postSubCategory      SubCategoryInfo {        name      }      privacy      status      totalPosts      groupMembers(filter: {userID: {eq: $userID}}) {      items {           id           userID           status        }      }      postGroup      updatedAt      totalMembers    }    nextToken  }}",
                variables, String.class, new GsonVariablesSerializer());
    }

    /**
     * Lets a caller rerun the fetch outside the IntentService queue, on the caller's thread. The
     * given context stays in the field and is used for this broadcast and every later one.
     */
    public void reload(Intent intent, Context context) {
        this.context = context;
        onHandleIntent(intent);
    }
}
