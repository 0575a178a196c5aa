/*
 * Sends likes through the single field likerslaAddLikes, with one string each for posts, comments
 * and replies. Each step down the chain adds the IDs of the comment and then the reply while
 * keeping all the earlier ones.
 */
package com.sydalio.android.GraphQLQueries;

public class LikeLoveQuery {
    /**
     * Every argument is declared String!, so IDs are sent as strings. $mode and $likeType are
     * passed through unchanged.
     */
    public static String createPostLikeQuery = "mutation MyMutation ($id: String!, $likeByUserID: String!, $likeOn: String!, $likeType: String!, $mode: String!, $postID: String!, $postUserid: String! ){likerslaAddLikes(id: $id, likeByUserID: $likeByUserID, likeOn: $likeOn, likeType: $likeType, mode: $mode, postID: $postID, postUserid: $postUserid)}";
    /**
     * Adds $commentID and $commentUserID to the post-like arguments. The post IDs are still
     * required.
     */
    public static String createCommentLikeQuery = "mutation MyMutation ($id: String!, $likeByUserID: String!, $likeOn: String!, $likeType: String!, $mode: String!, $postID: String!, $postUserid: String! , $commentID: String!, $commentUserID: String! ){likerslaAddLikes(id: $id, likeByUserID: $likeByUserID, likeOn: $likeOn, likeType: $likeType, mode: $mode, postID: $postID, postUserid: $postUserid, commentID: $commentID, commentUserID: $commentUserID)}";
    /**
     * Requires the post, comment and reply IDs together with their owners' user IDs, eleven
     * variables in all.
     */
    public static String createReplayLikeQuery = "mutation MyMutation ($id: String!, $likeByUserID: String!, $likeOn: String!, $likeType: String!, $mode: String!, $postID: String!, $postUserid: String!, $commentID: String!, $commentUserID: String!, $replyID: String! , $replyUserID: String! ){likerslaAddLikes(id: $id, likeByUserID: $likeByUserID, likeOn: $likeOn, likeType: $likeType, mode: $mode, postID: $postID, replyID: $replyID, postUserid: $postUserid, replyUserID: $replyUserID, commentID: $commentID, commentUserID: $commentUserID)}";


}
