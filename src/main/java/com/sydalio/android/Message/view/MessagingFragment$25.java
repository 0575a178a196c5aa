package com.sydalio.android.Message.view;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;

import java.util.HashMap;

class MessagingFragment$25 implements Runnable {
    final GraphQLResponse response;
    final HashMap val$map2;
    final MessagingFragment this$0;

    MessagingFragment$25(MessagingFragment messagingFragment, GraphQLResponse graphQLResponse, HashMap map2) {
        this.this$0 = messagingFragment;
        this.response = graphQLResponse;
        this.val$map2 = map2;
    }

    /**
     * Runs after the send returns. The dialog is dismissed first, so it closes even when data is
     * null.
     */
    public void run() {
        this.this$0.progressDialog.dismiss();
        // Only a response with data updates the chat room. With null data, tvSend is not
        // re-enabled here.
        if (this.response.getData() != null) {
            // map2 keys must match the mutation variables lastSender, lastMessageAt, lastMessage1
            // and id. isNotificationSeen is always sent as "false". Both callbacks re-enable
            // tvSend on the UI thread.
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", new SimpleGraphQLRequest("mutation MyMutation($lastSender: String, $lastMessageAt: AWSDateTime, $lastMessage1: String, $id: ID!) {  updateUserChatRoom(input: {id: $id, lastMessage: $lastMessage1, lastMessageAt: $lastMessageAt, lastSender: $lastSender, isNotificationSeen: \"false\"}) {    chatRoomStatus    compositKey    createdAt    id    isDetailsSeen    isNotificationSeen    lastMessage    lastMessageAt    lastSender    receiverID    owner    ownerInfo {       id         firstName         lastName         userName         isActive         totalFollowers         totalStars         totalLikes         profilePhotoActive         totalGoldStars         totalSilverStars         isTopCommenter         totalComments         isFoundingMember         isChattBoxActive         isMasterAccount         whoCanSendMessage                 lastLogOutTime                lastLoginDate                lastLoginDevice                lastLoginTime                loginStatus     }    receiverInfo {      id         firstName         lastName         userName         isActive         totalFollowers         totalStars         totalLikes         profilePhotoActive         totalGoldStars         totalSilverStars         isTopCommenter         totalComments         isFoundingMember         isChattBoxActive         whoCanSendMessage         isMasterAccount               lastLogOutTime                lastLoginDate                lastLoginDevice                lastLoginTime                loginStatus     }  }}", this.val$map2, String.class, new GsonVariablesSerializer()), response -> ThreadUtils.runOnUiThread(new MessagingFragment$25$2(this)), e -> ThreadUtils.runOnUiThread(new MessagingFragment$25$1(this)));
        }
    }
}
