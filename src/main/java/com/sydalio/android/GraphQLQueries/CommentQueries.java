package com.sydalio.android.GraphQLQueries;

/**
 * Comments of a post, and the counters kept on the post and on a comment. Every comment document
 * selects COMMENT_FIELDS, the shape Comment_Converter reads; $userID picks the viewer's own like
 * and block entries. The list reads the commentIndex index (postID, createdAt), oldest first.
 */
public class CommentQueries {

    private static final String COMMENT_FIELDS = "    id" +
            "    postID" +
            "    commentUser" +
            "    commentText" +
            "    commentType" +
            "    totalLikes" +
            "    totalRiply" +
            "    linkURL" +
            "    linkTitle" +
            "    linkDescription" +
            "    hasMention" +
            "    createdAt" +
            "    post {" +
            "      id" +
            "      userID" +
            "    }" +
            "    commentUserInfo {" +
            "      id" +
            "      userName" +
            "      firstName" +
            "      lastName" +
            "      totalGoldStars" +
            "      totalSilverStars" +
            "      totalLikes" +
            "      profilePhotoActive" +
            "      isActive" +
            "      blockUser(filter: {userID: {eq: $userID}}) {" +
            "        items {" +
            "          id" +
            "        }" +
            "      }" +
            "    }" +
            "    commentReplys {" +
            "      items {" +
            "        id" +
            "      }" +
            "    }" +
            "    myLikeStatus(filter: {likeByUserID: {eq: $userID}}) {" +
            "      items {" +
            "        id" +
            "      }" +
            "    }" +
            "    pictureMeta {" +
            "      items {" +
            "        id" +
            "        imagekey" +
            "        width" +
            "        height" +
            "      }" +
            "    }" +
            "    tagUsers {" +
            "      items {" +
            "        id" +
            "        user {" +
            "          id" +
            "          userName" +
            "          firstName" +
            "          lastName" +
            "          totalGoldStars" +
            "          totalSilverStars" +
            "        }" +
            "      }" +
            "    }";

    /**
     * Up to 20 comments a page. Pass a null $nextToken for the first page.
     */
    public static String getAllComment = "query commentIndex ($postID: ID!, $userID: ID, $nextToken: String) {" +
            "  commentIndex(postID: $postID, limit: 20, sortDirection: ASC, nextToken: $nextToken) {" +
            "    items {" + COMMENT_FIELDS + "    }" +
            "    nextToken" +
            "  }" +
            "}";

    public static String getSingleComment = "query getPostComment ($id: ID!, $userID: ID) {" +
            "  getPostComment(id: $id) {" + COMMENT_FIELDS + "  }" +
            "}";

    /**
     * A new comment starts with no likes and no replies. The link fields may be null.
     */
    public static String createComment = "mutation createPostComment ($postID: ID!, $commentUser: ID!, $commentText: String!, $commentType: PostCommentType!, $linkURL: String, $linkTitle: String, $linkDescription: String, $hasMention: Boolean, $userID: ID) {" +
            "  createPostComment(input: {postID: $postID, commentUser: $commentUser, commentText: $commentText, commentType: $commentType, linkURL: $linkURL, linkTitle: $linkTitle, linkDescription: $linkDescription, hasMention: $hasMention, totalLikes: 0, totalRiply: 0}) {" + COMMENT_FIELDS + "  }" +
            "}";

    public static String updateComment = "mutation updatePostComment ($id: ID!, $commentText: String!, $commentType: PostCommentType!, $linkURL: String, $linkTitle: String, $linkDescription: String, $userID: ID) {" +
            "  updatePostComment(input: {id: $id, commentText: $commentText, commentType: $commentType, linkURL: $linkURL, linkTitle: $linkTitle, linkDescription: $linkDescription}) {" + COMMENT_FIELDS + "  }" +
            "}";

    public static String deleteComment = "mutation deletePostComment ($id: ID!) {" +
            "  deletePostComment(input: {id: $id}) {" +
            "    id" +
            "    postID" +
            "  }" +
            "}";

    /**
     * Sets, not increments: the caller passes the new total.
     */
    public static String updateTotalComment = "mutation updatePost ($id: ID!, $totalComments: Int) {" +
            "  updatePost(input: {id: $id, totalComments: $totalComments}) {" +
            "    id" +
            "    totalComments" +
            "  }" +
            "}";

    /**
     * Sets the reply count of a comment to the total the caller passes.
     */
    public static String updateTotalReply = "mutation updatePostComment ($id: ID!, $totalRiply: Int) {" +
            "  updatePostComment(input: {id: $id, totalRiply: $totalRiply}) {" +
            "    id" +
            "    totalRiply" +
            "  }" +
            "}";

    /**
     * The picture of a comment or of a reply: both are found through postCommentID. For a link the
     * imagekey is the preview image's full URL, otherwise the uploaded file's name.
     */
    public static String insertCommentPictureMeta = "mutation createPictureMeta ($userID: ID!, $postCommentID: ID!, $imagekey: String!, $type: PictureMetaType!, $album: AlbumName!, $imageSize: ImageSize!) {" +
            "  createPictureMeta(input: {userID: $userID, postCommentID: $postCommentID, imagekey: $imagekey, type: $type, album: $album, imageSize: $imageSize}) {" +
            "    id" +
            "    postCommentID" +
            "    imagekey" +
            "  }" +
            "}";
}
