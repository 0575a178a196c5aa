/*
 * Holds GraphQL mutations that tag a user on a post, either alone or with a comment or reply ID.
 */
package com.sydalio.android.GraphQLQueries;

public class MentionQueries {
    /**
     * Sends postCommentReplyID with userID and postID, all required.
     */
    public static String mentionUser_of_Reply = "mutation createPostUserTag ($postCommentReplyID: ID!,$userID: ID!, $postID: ID!){  createPostUserTag(input: {postCommentReplyID: $postCommentReplyID,userID: $userID, postID: $postID}) {    id    postCommentReplyID    postID    userID  }}";
    public static String mentionUser_of_Comment = "mutation createPostUserTag ($postCommentID: ID!,$userID: ID!, $postID: ID!){  createPostUserTag(input: {postCommentID: $postCommentID,userID: $userID, postID: $postID}) {    id    postCommentID    postID    userID  }}";
    /**
     * Leaves out the comment and reply IDs, so the tag links only a user and a post.
     */
    public static String mentionCreatePostUserTag = "mutation createPostUserTag ($userID: ID!, $postID: ID!){  createPostUserTag(input: {userID: $userID, postID: $postID}) {    id    postID    userID  }}";
}
