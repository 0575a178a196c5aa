/*
 * Holds two createPost mutations, one used for group posts and one for wall posts, both filled
 * entirely through variables. Both select the same result fields, including the new id and
 * createdAt. The group form carries $userGroupID. The wall form instead carries $wallPostUserID,
 * $isPinPost and $turnOffNotification.
 */
package com.sydalio.android.GraphQLQueries;

public class PostCreateQueries {
    /**
     * Every variable except $isVideoPost is marked "!", so a group post must still send the meme,
     * link and other fields even when they are unused. A null or missing value in any of them
     * makes the whole mutation fail validation.
     */
    public static String groupPostCreate="mutation createPost($visiblity: Visibilty!, $userID: ID!, $postUsingDevice: String!, $isVideoPost: Int, $isSharePost: Boolean!, $isGroupPost: Boolean!, $isBlocked: String!, $groupId: ID!, $postCategoryID: ID!, $userGroupID: ID!, $postContentType: PostContentType!, $postContent: String!, $meamID: String!, $memeInputAddClassName: String!, $memePreviewClassName: String!, $memelistClassName: String!, $linkpostURL: String!, $linkpostTitle: String!, $linkpostDescription: String!, $totalLikes: Int!, $videoUploadStatus: Int!, $isWallPost: Boolean!) {" +
            "  createPost(input: {visiblity: $visiblity, userID: $userID, postUsingDevice: $postUsingDevice, isVideoPost: $isVideoPost, isSharePost: $isSharePost, isGroupPost: $isGroupPost, isBlocked: $isBlocked, groupId: $groupId, postCategoryID: $postCategoryID, userGroupID: $userGroupID, postContentType: $postContentType, postContent: $postContent, meamID: $meamID, memeInputAddClassName: $memeInputAddClassName, memePreviewClassName: $memePreviewClassName, memelistClassName: $memelistClassName, linkpostURL: $linkpostURL, linkpostTitle: $linkpostTitle, linkpostDescription: $linkpostDescription, totalLikes: $totalLikes, videoUploadStatus: $videoUploadStatus, isWallPost: $isWallPost}) {" +
            "    totalLikes" +
            "    userID" +
            "    id" +
            "    visiblity" +
            "    postContentType" +
            "    isSharePost" +
            "    isWallPost" +
            "    groupId" +
            "    postCategoryID" +
            "    isGroupPost" +
            "    createdAt" +
            "    userGroupID" +
            "  }" +
            "}";

    /**
     * Wall form that requires $wallPostUserID alongside $userID. It has no $userGroupID input yet
     * still selects userGroupID, keeping its result the same shape as groupPostCreate's.
     */
    public static String wallPostCreate="mutation createPost($visiblity: Visibilty!, $userID: ID!, $wallPostUserID: ID!, $postUsingDevice: String!, $isWallPost: Boolean!, $isVideoPost: Int, $isSharePost: Boolean!, $isPinPost: Boolean!, $isGroupPost: Boolean!, $isBlocked: String!, $groupId: ID!, $postCategoryID: ID!, $postContentType: PostContentType!, $postContent: String!, $meamID: String!, $memeInputAddClassName: String!, $memePreviewClassName: String!, $memelistClassName: String!, $linkpostURL: String!, $linkpostTitle: String!, $linkpostDescription: String!, $totalLikes: Int!, $videoUploadStatus: Int!, $turnOffNotification: Boolean!) {" +
            "  createPost(input: {visiblity: $visiblity, userID: $userID, wallPostUserID: $wallPostUserID, postUsingDevice: $postUsingDevice, isWallPost: $isWallPost, isVideoPost: $isVideoPost, isSharePost: $isSharePost, isPinPost: $isPinPost, isGroupPost: $isGroupPost, isBlocked: $isBlocked, groupId: $groupId, postCategoryID: $postCategoryID, postContentType: $postContentType, postContent: $postContent, meamID: $meamID, memeInputAddClassName: $memeInputAddClassName, memePreviewClassName: $memePreviewClassName, memelistClassName: $memelistClassName, linkpostURL: $linkpostURL, linkpostTitle: $linkpostTitle, linkpostDescription: $linkpostDescription, totalLikes: $totalLikes, videoUploadStatus: $videoUploadStatus, turnOffNotification: $turnOffNotification}) {" +
            "    totalLikes" +
            "    userID" +
            "    id" +
            "    visiblity" +
            "    postContentType" +
            "    isSharePost" +
            "    isWallPost" +
            "    groupId" +
            "    postCategoryID" +
            "    isGroupPost" +
            "    createdAt" +
            "    userGroupID" +
            "  }" +
            "}";
}
