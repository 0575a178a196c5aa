/*
 * Holds GraphQL documents as string constants for reading like data: a like list query that takes
 * an item ID, a likeOn value, the logged-in user and paging values; three paged searches that
 * return who liked a post, comment or reply; and three lookups that check whether one user liked
 * one post, comment or reply. Callers send each string to a GraphQL client together with variables
 * whose names match the declared ones.
 */
package com.sydalio.android.GraphQLQueries;

public class LikeUserQuery {
    /**
     * No selection set follows likerslaGetLikeUserList, so by GraphQL rules it returns a scalar or
     * enum value; limit and nextToken here are optional strings that the caller supplies.
     */
    public static String getLikeList = "query MyQuery ($id: String!, $likeOn: String!, $loginUserID: String!, $limit: String, $nextToken: String){  likerslaGetLikeUserList(id: $id, likeOn: $likeOn, loginUserID: $loginUserID, limit: $limit, nextToken: $nextToken)}";
    /**
     * The page size is fixed at 10 in ascending order, so a caller pages by sending back the
     * nextToken from the previous response (null for the first page) until it comes back null;
     * total gives the full count of matches.
     */
    public static String getTotalLikeUser = "query searchLikess ($postID : ID!, $nextToken : String){  searchLikess(limit: 10, sort: {direction: asc}, filter: { postID: {eq: $postID}}, nextToken: $nextToken) {    items {      likeType      id      postID      commentID      replyID      likeByUserID      likeUser {        firstName        lastName        userName        id        totalLikes        totalGoldStars        totalFriends        totalFollowing        totalFollowers        totalComments        totalPhotos        totalSilverStars        totalStars        profilePhotoActive      }    }    nextToken    total  }}";
    /**
     * Differs from the post version only in filtering on commentID.
     */
    public static String getTotalCommentLikeUser = "query searchLikess ($commentID : ID!, $nextToken : String){  searchLikess(limit: 10, sort: {direction: asc}, filter: { commentID: {eq: $commentID}}, nextToken: $nextToken) {    items {      likeType      id      postID      commentID      replyID      likeByUserID      likeUser {        firstName        lastName        userName        id        totalLikes        totalGoldStars        totalFriends        totalFollowing        totalFollowers        totalComments        totalPhotos        totalSilverStars        totalStars        profilePhotoActive      }    }    nextToken    total  }}";
    /**
     * Differs from the post version only in filtering on replyID.
     */
    public static String getTotalReplyLikeUser = "query searchLikess ($replyID : ID!, $nextToken : String){  searchLikess(limit: 10, sort: {direction: asc}, filter: { replyID: {eq: $replyID}}, nextToken: $nextToken) {    items {      likeType      id      postID      commentID      replyID      likeByUserID      likeUser {        firstName        lastName        userName        id        totalLikes        totalGoldStars        totalFriends        totalFollowing        totalFollowers        totalComments        totalPhotos        totalSilverStars        totalStars        profilePhotoActive      }    }    nextToken    total  }}";
    /**
     * The three filter conditions must all match, so an empty items list means this user has no
     * like of this likeOn kind on the post; no limit is given.
     */
    public static String checkLikeStatus = "query MyQuery ($likeOn: String!, $postID: ID!, $likeByUserID: ID!){  searchLikess(filter: {likeOn: {eq: $likeOn}, postID: {eq: $postID}, likeByUserID: {eq: $likeByUserID}}) {    items {      id      likeOn      likeType      postID      commentID      replyID      likeByUserID    }  }}";
    public static String checkCommentLikeStatus = "query MyQuery ($likeOn: String!, $commentID: ID!, $likeByUserID: ID!){  searchLikess(filter: {likeOn: {eq: $likeOn}, commentID: {eq: $commentID}, likeByUserID: {eq: $likeByUserID}}) {    items {      id      likeOn      likeType      postID      commentID      replyID      likeByUserID    }  }}";
    /**
     * Same check keyed on replyID.
     */
    public static String checkReplayLikeStatus = "query MyQuery ($likeOn: String!, $replyID: ID!, $likeByUserID: ID!){  searchLikess(filter: {likeOn: {eq: $likeOn}, replyID: {eq: $replyID}, likeByUserID: {eq: $likeByUserID}}) {    items {      id      likeOn      likeType      postID      commentID      replyID      likeByUserID    }  }}";
}
