/*
 * Updates a chat room's last-message fields after an earlier GraphQL call, whose response it is
 * given, and hands control back to the fragment on the UI thread. run closes the fragment's
 * progress dialog. Then, only when that response has data, it sends the updateUserChatRoom
 * mutation with chatRoomMap as its variables. RoomUpdated or RoomUpdateFailed then brings back the
 * send button once the mutation answers.
 */
package com.sydalio.android.Message.view;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;

import java.util.HashMap;

class MessagingFragmentChatRoomUpdater implements Runnable {
    /**
     * The earlier call's response; only its data is checked, and only for null.
     */
    final GraphQLResponse response;
    /**
     * Raw map passed as the mutation's variables and serialized by GsonVariablesSerializer.
     */
    final HashMap chatRoomMap;
    final MessagingFragment fragment;

    MessagingFragmentChatRoomUpdater(MessagingFragment fragment, GraphQLResponse response, HashMap chatRoomMap) {
        this.fragment = fragment;
        this.response = response;
        this.chatRoomMap = chatRoomMap;
    }

    public void run() {
        // The dialog is closed whatever the response holds.
        this.fragment.progressDialog.dismiss();
        // With null data no mutation is sent and neither callback runs, so tvSend is left as it
        // was.
        if (this.response.getData() != null) {
            // chatRoomMap keys must match the mutation variables lastSender, lastMessageAt,
            // lastMessage1 and id. isNotificationSeen is always sent as "false". Both callbacks
            // re-enable tvSend on the UI thread.
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", new SimpleGraphQLRequest("mutation MyMutation($lastSender: String, $lastMessageAt: AWSDateTime, $lastMessage1: String, $id: ID!) {  updateUserChatRoom(input: {id: $id, lastMessage: $lastMessage1, lastMessageAt: $lastMessageAt, lastSender: $lastSender, isNotificationSeen: \"false\"}) {    chatRoomStatus    compositKey    createdAt    id    isDetailsSeen    isNotificationSeen    lastMessage    lastMessageAt    lastSender    receiverID    owner    ownerInfo {       id         firstName         lastName         userName         isActive         totalFollowers         totalStars         totalLikes         profilePhotoActive         totalGoldStars         totalSilverStars         isTopCommenter         totalComments         isFoundingMember         isChattBoxActive         isMasterAccount         whoCanSendMessage                 lastLogOutTime                lastLoginDate                lastLoginDevice                lastLoginTime                loginStatus     }    receiverInfo {      id         firstName         lastName         userName         isActive         totalFollowers         totalStars         totalLikes         profilePhotoActive         totalGoldStars         totalSilverStars         isTopCommenter         totalComments         isFoundingMember         isChattBoxActive         whoCanSendMessage         isMasterAccount               lastLogOutTime                lastLoginDate                lastLoginDevice                lastLoginTime                loginStatus     }  }}", this.chatRoomMap, String.class, new GsonVariablesSerializer()), response -> ThreadUtils.runOnUiThread(new RoomUpdated(this)), e -> ThreadUtils.runOnUiThread(new RoomUpdateFailed(this)));
        }
    }

    /**
     * Failure is not shown to the user; the button simply comes back so another message can be
     * sent.
     */
    static class RoomUpdateFailed implements Runnable {
        final MessagingFragmentChatRoomUpdater updater;

        RoomUpdateFailed(MessagingFragmentChatRoomUpdater updater) {
            this.updater = updater;
        }

        public void run() {
            this.updater.fragment.tvSend.setClickable(true);
            this.updater.fragment.tvSend.setEnabled(true);
        }
    }

    /**
     * Ignores the mutation's result; it only needs the call to have ended.
     */
    static class RoomUpdated implements Runnable {
        final MessagingFragmentChatRoomUpdater updater;

        RoomUpdated(MessagingFragmentChatRoomUpdater updater) {
            this.updater = updater;
        }

        public void run() {
            this.updater.fragment.tvSend.setClickable(true);
            this.updater.fragment.tvSend.setEnabled(true);
        }
    }
}
