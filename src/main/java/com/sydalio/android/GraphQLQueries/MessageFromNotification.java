/*
 * Holds two GraphQL documents for messaging: a search for an existing chat room shared by two
 * users, and a mutation that creates a message in a given room.
 */
package com.sydalio.android.GraphQLQueries;

public class MessageFromNotification {
    /**
     * Each ID is matched separately as a phrase within compositKey, with one test inside and and
     * the other beside it, so the order of the two IDs in the key does not matter.
     */
    public static final String checkChatRoomExistenceNew = "query MyQuery ($myID: String!, $fndID: String!){" +
            "  searchUserChatRooms(filter: {and: {compositKey: {matchPhrase: $myID}}, compositKey: {matchPhrase: $fndID}}) {" +
            "    items {" +
            "      id" +
            "      owner" +
            "      receiverID" +
            "      compositKey" +
            "      chatRoomStatus" +
            "    }" +
            "  }" +
            "  }";
    /**
     * chatContentType must be a ChatContentType enum value; every variable is required, and the
     * response returns the new message's id, senderID and createdAt.
     */
    public static final String mutationCreateMessage = "mutation MyMutation ($chatRoomID: ID!, $chatContentType: ChatContentType!, $message: String!, $messageOwner: ID!, $receiverID: ID!){" +
            "  createMessage(input: {chatRoomID: $chatRoomID, chatContentType: $chatContentType, message: $message, messageOwner: $messageOwner, receiverID: $receiverID}) {" +
            "    id" +
            "    message" +
            "    messageOwner" +
            "    owner" +
            "    senderID" +
            "    receiverID" +
            "    createdAt" +
            "    chatRoomID" +
            "  }" +
            "}";

}
