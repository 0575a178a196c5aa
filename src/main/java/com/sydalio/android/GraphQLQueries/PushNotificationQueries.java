/*
 * Holds GraphQL documents for a device's push-notification subscriber record: look it up by
 * deviceID and userID, create it, change its deviceToken, or delete it by record id.
 */
package com.sydalio.android.GraphQLQueries;

public class PushNotificationQueries {
    /**
     * deviceID is the index key and userID a condition matched with eq. An empty items list means
     * no record exists for that pair.
     */
    public static String getPushNotificationByUserDeviceId = "query MyQuery ($deviceID: String!, $userID: ID!){" +
            "  pushNotificationsByDeviceIDuserID(deviceID: $deviceID, userID: {eq: $userID}) {" +
            "    items {" +
            "      deviceToken" +
            "      deviceName" +
            "      id" +
            "      status" +
            "      userID" +
            "      createdAt" +
            "      deviceID" +
            "    }" +
            "  }" +
            "}";
    /**
     * The text fixes deviceName as "android" and status as "1", so the caller supplies only
     * deviceID, userID and deviceToken.
     */
    public static String mutationPushNotificationUser = "mutation MyMutation ($deviceID: String!, $userID: ID!, $deviceToken: String!){" +
            "  createPushNotificationSubscribers(input: {deviceName: \"android\", deviceID: $deviceID, userID: $userID, status: \"1\", deviceToken: $deviceToken}) {" +
            "    deviceName" +
            "    deviceToken" +
            "    id" +
            "    status" +
            "    userID" +
            "    createdAt" +
            "    deviceID" +
            "  }" +
            "}";
    /**
     * Changes only deviceToken. $id is the record id, such as an id read from
     * getPushNotificationByUserDeviceId's items.
     */
    public static String mutationUpdatePushNotificationUser = "mutation MyMutation ($id: ID!, $deviceToken: String!){" +
            "  updatePushNotificationSubscribers(input: {id: $id, deviceToken: $deviceToken}) {" +
            "    deviceName" +
            "    deviceToken" +
            "    id" +
            "    status" +
            "    userID" +
            "    createdAt" +
            "    deviceID" +
            "  }" +
            "}";
    public static String mutationDeletePushNotificationSubscribers = "mutation MyMutation ($id: ID!){" +
            "  deletePushNotificationSubscribers(input: {id: $id}) {" +
            "    id" +
            "    createdAt" +
            "  }" +
            "}";
}
