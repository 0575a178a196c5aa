/*
 * Holds the three mutations a post share uses: a meta record linking the original post to the
 * sharer, a new post pointing at that record, and a share count update on the original post.
 * createShareNewPost requires sharePostMetaID, so createSharePostMeta must run first and its
 * returned id be passed on. updateTotalShare takes the new count as a value, so the caller works
 * it out, for example sending 5 when the post had 4 shares.
 */
package com.sydalio.android.GraphQLQueries;

public class SharePostQueries {

    public static String createSharePostMeta = "mutation createSharePostMeta ($oldPostID: ID!, $sharedByUserID: ID!){" +
            "  createSharePostMeta(input: {oldPostID: $oldPostID, sharedByUserID: $sharedByUserID}) {" +
            "    id" +
            "    owner" +
            "    oldPostID" +
            "    sharedByUserID" +
            "  }" +
            "}";


    /**
     * Every variable is non-null, so link and meme fields must be sent even when a share carries
     * none of them, and isBlocked is typed String, not Boolean. Commas between GraphQL variables
     * are optional, so the missing one after $postContent still parses.
     */
    public static String createShareNewPost = "mutation createPost ($visiblity: Visibilty!, $userID: ID!, $postContent: String! $postContentType: PostContentType!, $postCategoryID: ID!, $linkpostURL: String!, $linkpostTitle: String!, $linkpostDescription: String!, $meamID: String!, $memeInputAddClassName: String!, $memePreviewClassName: String!, $memelistClassName: String!, $isSharePost: Boolean!, $sharePostMetaID: ID!, $isBlocked: String!, $isGroupPost: Boolean!, $postUsingDevice: String!){" +
            "  createPost(input: {visiblity: $visiblity, userID: $userID, postContent: $postContent, postContentType: $postContentType, postCategoryID: $postCategoryID, linkpostURL: $linkpostURL, linkpostTitle: $linkpostTitle, linkpostDescription: $linkpostDescription, meamID: $meamID, memeInputAddClassName: $memeInputAddClassName, memePreviewClassName: $memePreviewClassName, memelistClassName: $memelistClassName, isSharePost: $isSharePost, sharePostMetaID: $sharePostMetaID, isBlocked: $isBlocked, isGroupPost: $isGroupPost, postUsingDevice: $postUsingDevice}) {" +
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
            "      }" +
            "}";


    /**
     * Sets totalShares to the given value rather than adding to it, and returns only id and
     * userID.
     */
    public static String updateTotalShare = "mutation updatePost ($id: ID!, $totalShares: Int) {" +
            "  updatePost(input: {id: $id, totalShares: $totalShares}) {" +
            "    id" +
            "    userID" +
            "  }" +
            "}";


}
