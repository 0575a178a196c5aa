/*
 * Holds a GraphQL subscription that fires when an admin-block record is created for the user
 * passed as $owner, returning only its userID.
 */
package com.sydalio.android.GraphQLQueries;

public class BlockByAdmin {
    public static final String createAdminBlockedUsers =
            "subscription MySubscription($owner:ID!){" +
                    "  onCreateAdminBlockedUserByUserID(userID: $owner) {" +
                    "    userID" +
                    "  }" +
                    "}";
}
