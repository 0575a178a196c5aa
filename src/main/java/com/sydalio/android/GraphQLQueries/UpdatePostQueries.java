/*
 * Holds two post editing mutations: removing one attached picture or video meta record by its id,
 * and rewriting a post's content fields in place. Both fields are static and not final, so any
 * class can reassign them.
 */
package com.sydalio.android.GraphQLQueries;

public class UpdatePostQueries {

    /**
     * Takes the meta record's own id, not the post id, so removing several media items takes one
     * call each.
     */
    public static String deleteExitImageVideo = "mutation deletePictureMeta ($id: ID!){" +
            "  deletePictureMeta(input: {id: $id}) {" +
            "    id" +
            "  }" +
            "}";


    /**
     * Every variable except linkpostTitle is non-null, so an edit must resend all link, meme,
     * visibility and wallPostUserID values, not only the changed ones. The selection echoes back
     * the edited type, visibility and meme id with createdAt.
     */
    public static String updateNewPosts = "mutation updatePost ($id: ID!, $isGroupPost: Boolean!, $isSharePost: Boolean!, $linkpostDescription: String!, $linkpostTitle: String, $linkpostURL: String!, $meamID: String!, $memeInputAddClassName: String!, $memePreviewClassName: String!, $memelistClassName: String!, $postContent: String!, $postContentType: PostContentType!, $userID: ID!, $wallPostUserID: ID!, $visiblity: Visibilty!){" +
            "  updatePost(input: {id: $id, isGroupPost: $isGroupPost, isSharePost: $isSharePost, linkpostDescription: $linkpostDescription, linkpostTitle: $linkpostTitle, linkpostURL: $linkpostURL, meamID: $meamID, memeInputAddClassName: $memeInputAddClassName, memePreviewClassName: $memePreviewClassName, memelistClassName: $memelistClassName, postContent: $postContent, postContentType: $postContentType, userID: $userID, wallPostUserID: $wallPostUserID, visiblity: $visiblity})" +
            " {" +
            "    id" +
            "    postContentType" +
            "    visiblity" +
            "    userID" +
            "    wallPostUserID" +
            "    meamID" +
            "    createdAt" +
            "  }" +
            "}";

}
