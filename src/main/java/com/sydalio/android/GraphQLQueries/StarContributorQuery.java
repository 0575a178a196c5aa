/*
 * Holds queries for star contributor lists, read from the byUserRankSort index in descending
 * order, plus one operation checking a user's rank records together with a follower record. The
 * whole-network list pages 20 at a time through $nextToken, while the per-category list takes up
 * to 100 records in one call. These constants are final, so callers cannot reassign them.
 */
package com.sydalio.android.GraphQLQueries;

public class StarContributorQuery {


    /**
     * Keeps only network-wide rank records with rankPercent at or below 30 and currentCorn equal
     * to the unquoted value currentData, which GraphQL reads as an enum value; status is compared
     * as the string "true". $nextToken is nullable, so the first page omits it and later pages
     * send the returned nextToken.
     */
    public static final String getAllStarContributorList ="query MyQuery ($nextToken:String){" +
            "  byUserRankSort(sortDirection: DESC, status: \"true\", limit: 20, filter: {wholeNetwork: {eq: true}, rankPercent: {le: 30}, currentCorn: {eq: currentData}}, nextToken:$nextToken) {" +
            "    items {" +
            "      id" +
            "      badge" +
            "      userRank" +
            "      totalLikes" +
            "      rankPercent" +
            "      user {" +
            "        id" +
            "        userName" +
            "        firstName" +
            "        lastName" +
            "        isActive" +
            "        totalLikes" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        profilePhotoActive" +
            "      }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}" ;


    /**
     * wholeNetwork false limits the records to those for the group $catID; there is no nextToken
     * argument, so at most 100 records come back.
     */
    public static final String getAllStarContributorListByCategory = "query MyQuery ($catID: ID){" +
            "  byUserRankSort(sortDirection: DESC, status: \"true\", limit: 100, filter: {wholeNetwork: {eq: false}, groupId: {eq: $catID}}) {" +
            "    items {" +
            "      id" +
            "      badge" +
            "      userRank" +
            "      totalLikes" +
            "      rankPercent" +
            "      user {" +
            "        id" +
            "        userName" +
            "        firstName" +
            "        lastName" +
            "        isActive" +
            "        totalLikes" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        profilePhotoActive" +
            "      }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";


    /**
     * Two root fields in one operation are answered in one response: rank records of
     * $followingUserID in $groupId, ascending, and follower records matching both $followingUserID
     * and $userID. A non-empty second list means such a follower record exists.
     */
    public static final String checkFollower_and_StarContributor = "query MyQuery ($userID: ID!, $followingUserID: ID!, $groupId: ID!) {" +
            "userRankByUserIDGroupID(userID: $followingUserID, sortDirection: ASC, groupId: {eq: $groupId}) {" +
            "  items {" +
            "       id" +
            "       groupId" +
            "       currentCorn" +
            "       status" +
            "       totalLikes" +
            "       }" +
            "   }" +
            "byuserIDUserFollwers(followingUserID: $followingUserID, userID: {eq: $userID}) {" +
            "   items {" +
            "       id" +
            "       followingUserID" +
            "       userID" +
            "       }" +
            "   }" +
            "}";

}
