/*
 * Creates a notification record on the backend by sending a GraphQL mutation through Amplify's API
 * category. The one static method puts its four arguments into a variables map and sends the
 * request asynchronously, with the map serialized by Gson. The mutation always sets isSeen and
 * isDetailsSeen to false. Nothing comes back to the caller; only a failure leaves a trace, in the
 * log.
 */
package com.sydalio.android.Utils;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;

import android.util.Log;

import java.util.HashMap;

public class NotificationSender {

    /**
     * Returns before the server answers, so a caller can't tell whether the notification was
     * created.
     */
    public static void sendGroupInvitation(String groupID, String actionCreator, String ownerID, String notificationType){

        // Each key must match a $-variable name declared in the mutation text, such as groupID for
        // $groupID; a key spelled differently is not bound to that variable.
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("groupID", groupID);
        variables.put("actionCreator", actionCreator);
        variables.put("ownerID", ownerID);
        variables.put("notificationType", notificationType );

        // The first argument picks which configured API receives the request. The response type is
        // String, so the selected fields come back as raw text and are not mapped onto a model
        // class.
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<>(
                        "mutation CreateNotifications($groupID:ID, $actionCreator:ID, $ownerID:ID, $notificationType:String) {" +
                                "  createNotifications(input: {groupID: $groupID, actionCreator: $actionCreator, isDetailsSeen: false, " +
                                "isSeen: false, ownerID: $ownerID, notificationType: $notificationType}) {" +
                                "    id" +
                                "    ownerID" +
                                "    actionCreator" +
                                "    notificationType" +
                                "    isSeen" +
                                "    isDetailsSeen" +
                                "    postID" +
                                "    groupID" +
                                "    categoryID" +
                                "    subCategoryID" +
                                "    commentID" +
                                "    replyID" +
                                "    starBadge" +
                                "    rankPercent" +
                                "    isActionCompleted" +
                                "    createdAt" +
                                "    updatedAt" +
                                "    UserInfo {" +
                                "      id" +
                                "      userName" +
                                "      owner" +
                                "      firstName" +
                                "      lastName" +
                                "    }" +
                                "  }" +
                                "}",
                        variables,
                        String.class,
                        new GsonVariablesSerializer()),
                // Result is ignored; a failure is logged
                response -> {
                },
                failure -> {
                    Log.e("NotificationSender", "Group invitation notification was not created", failure);
                }

        );

    }


}
