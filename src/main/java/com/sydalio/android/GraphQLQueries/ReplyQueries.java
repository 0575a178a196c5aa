/*
 * Holds GraphQL documents for replies under a post comment: create, update, delete, and a paged
 * list. Create, update and the list all select the same large reply shape: content, link fields,
 * like records with each liker's counters, attached picture metadata, the owner's profile and
 * photos, and tagged users. Because of this, one parser can read any of their results. Editing
 * that shape in one string but not the others makes their responses differ.
 */
package com.sydalio.android.GraphQLQueries;

/**
 * Strings are static and shared. Field names stay separate across fragment boundaries only because
 * each piece carries leading spaces.
 */
public class ReplyQueries {
    /**
     * Creates a reply under $postCommentID. $owner, $commentType (a PostCommentType value) and
     * $totalLikes (an Int) are required, while replyContent, linkURL and linkTitle are optional.
     * linkDescription and pictureMetaID are selected but have no matching variable, so they return
     * whatever the server holds.
     */
    public static String createReplyItem = "mutation MyMutation($owner: ID!, $postCommentID: ID!, $replyContent: String, $commentType: PostCommentType!, $linkURL: String, $linkTitle: String, $totalLikes: Int!) {" +
            "  createPostCommentReply(input: {owner: $owner, postCommentID: $postCommentID, replyContent: $replyContent, commentType: $commentType, linkURL: $linkURL, linkTitle: $linkTitle, totalLikes: $totalLikes}) {" +
            "    id" +
            "    commentType" +
            "    createdAt" +
            "    linkDescription" +
            "    linkTitle" +
            "    linkURL" +
            "    owner" +
            "    pictureMetaID" +
            "    postCommentID" +
            "    replyContent" +
            "    totalLikes" +
            "    replyLikes {" +
            "      items {" +
            "        id" +
            "        likeOn" +
            "        likeType" +
            "        likeUser {" +
            "          id" +
            "          firstName" +
            "          isActive" +
            "          lastName" +
            "          totalComments" +
            "          totalFollowers" +
            "          totalFollowing" +
            "          totalFriends" +
            "          totalGoldStars" +
            "          totalLikes" +
            "          totalSilverStars" +
            "          totalStars" +
            "          userName" +
            "        }" +
            "      }" +
            "    }" +
            "    pictureMeta {" +
            "      items {" +
            "        id" +
            "        imagekey" +
            "        width" +
            "        videoKey" +
            "        type" +
            "        height" +
            "      }" +
            "    }" +
            "    replyOwnerInfo {" +
            "      id" +
            "      lastName" +
            "      firstName" +
            "      isActive" +
            "      profilePhotoActive" +
            "      totalGoldStars" +
            "      totalSilverStars" +
            "      userName" +
            "      pictureMeta {" +
            "        items {" +
            "          id" +
            "          imagekey" +
            "          width" +
            "          videoKey" +
            "          height" +
            "          type" +
            "        }" +
            "      }" +
            "      totalFriends" +
            "      totalFollowing" +
            "      totalFollowers" +
            "      totalComments" +
            "      totalLikes" +
            "      totalStars" +
            "    }" +
            "    tagUsers {" +
            "      items {" +
            "        id" +
            "        user {" +
            "          id" +
            "          userName" +
            "          firstName" +
            "          lastName" +
            "          profileLinkName" +
            "          isActive" +
            "          isFoundingMember" +
            "          totalComments" +
            "          totalFollowers" +
            "          totalFollowing" +
            "          totalFriends" +
            "          totalGoldStars" +
            "          totalLikes" +
            "          totalSilverStars" +
            "          totalStars" +
            "        }" +
            "      }" +
            "    }" +
            "   }" +
            "  }";
    /**
     * Update form of createReplyItem, keyed by the required $id. The non-null variables ($owner,
     * $postCommentID, $commentType, $totalLikes) must be sent again even when unchanged, so an
     * existing totalLikes of 3 goes back as 3.
     */
    public static String updateReplyItem = "mutation MyMutation($id: ID!, $owner: ID!, $postCommentID: ID!, $replyContent: String, $commentType: PostCommentType!, $linkURL: String, $linkTitle: String, $totalLikes: Int!) {" +
            "  updatePostCommentReply(input: {id: $id, owner: $owner, postCommentID: $postCommentID, replyContent: $replyContent, commentType: $commentType, linkURL: $linkURL, linkTitle: $linkTitle, totalLikes: $totalLikes}) {" +
            "    id" +
            "    commentType" +
            "    createdAt" +
            "    linkDescription" +
            "    linkTitle" +
            "    linkURL" +
            "    owner" +
            "    pictureMetaID" +
            "    postCommentID" +
            "    replyContent" +
            "    totalLikes" +
            "    replyLikes {" +
            "      items {" +
            "        id" +
            "        likeOn" +
            "        likeType" +
            "        likeUser {" +
            "          id" +
            "          firstName" +
            "          isActive" +
            "          lastName" +
            "          totalComments" +
            "          totalFollowers" +
            "          totalFollowing" +
            "          totalFriends" +
            "          totalGoldStars" +
            "          totalLikes" +
            "          totalSilverStars" +
            "          totalStars" +
            "          userName" +
            "        }" +
            "      }" +
            "    }" +
            "    pictureMeta {" +
            "      items {" +
            "        id" +
            "        imagekey" +
            "        width" +
            "        videoKey" +
            "        type" +
            "        height" +
            "      }" +
            "    }" +
            "    replyOwnerInfo {" +
            "      id" +
            "      lastName" +
            "      firstName" +
            "      isActive" +
            "      profilePhotoActive" +
            "      totalGoldStars" +
            "      totalSilverStars" +
            "      userName" +
            "      pictureMeta {" +
            "        items {" +
            "          id" +
            "          imagekey" +
            "          width" +
            "          videoKey" +
            "          height" +
            "          type" +
            "        }" +
            "      }" +
            "      totalFriends" +
            "      totalFollowing" +
            "      totalFollowers" +
            "      totalComments" +
            "      totalLikes" +
            "      totalStars" +
            "    }" +
            "    tagUsers {" +
            "      items {" +
            "        id" +
            "        user {" +
            "          id" +
            "          userName" +
            "          firstName" +
            "          lastName" +
            "          profileLinkName" +
            "          isActive" +
            "          isFoundingMember" +
            "          totalComments" +
            "          totalFollowers" +
            "          totalFollowing" +
            "          totalFriends" +
            "          totalGoldStars" +
            "          totalLikes" +
            "          totalSilverStars" +
            "          totalStars" +
            "        }" +
            "      }" +
            "    }" +
            "   }" +
            "  }";
    /**
     * Deletes a reply by $id and returns only id, commentType and replyContent, not the full reply
     * shape used by the other strings here.
     */
    public static String deleteReplayItem = "mutation MyMutation($id: ID!) {" +
            "  deletePostCommentReply(input: {id: $id}) {" +
            "    id" +
            "    commentType" +
            "    replyContent" +
            "  }" +
            "}";
    /**
     * Lists replies to $postCommentID oldest first, at most 100 per page. $nextToken is null on
     * the first call and the response's nextToken after that; at full pages, 230 replies take
     * three calls (100, 100, 30). $userID is used only inside replyOwnerInfo's blockUser filter.
     * That block is the one addition to the shared reply shape.
     */
    public static String getAllReply = "query byReplyCreatedAt ($postCommentID : ID!, $userID : ID, $nextToken: String) {" +
            "  byReplyCreatedAt(postCommentID: $postCommentID, limit: 100, sortDirection: ASC, nextToken: $nextToken) {" +
            "    items {" +
            "      id" +
            "      commentType" +
            "      createdAt" +
            "      linkDescription" +
            "      linkTitle" +
            "      linkURL" +
            "      owner" +
            "      pictureMetaID" +
            "      postCommentID" +
            "      replyContent" +
            "      totalLikes" +
            "      replyLikes {" +
            "        items {" +
            "          id" +
            "          likeUser {" +
            "            id" +
            "            firstName" +
            "            isActive" +
            "            lastName" +
            "            totalComments" +
            "            totalFollowers" +
            "            totalFollowing" +
            "            totalFriends" +
            "            totalGoldStars" +
            "            totalLikes" +
            "            totalSilverStars" +
            "            totalStars" +
            "            userName" +
            "          }" +
            "          likeOn" +
            "          likeType" +
            "        }" +
            "      }" +
            "      pictureMeta {" +
            "        items {" +
            "          id" +
            "          imagekey" +
            "          width" +
            "          videoKey" +
            "          type" +
            "          height" +
            "        }" +
            "      }" +
            "      replyOwnerInfo {" +
            "        id" +
            "        lastName" +
            "        firstName" +
            "        isActive" +
            "        profilePhotoActive" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        userName" +
            "        pictureMeta {" +
            "          items {" +
            "            id" +
            "            imagekey" +
            "            width" +
            "            videoKey" +
            "            height" +
            "            type" +
            "          }" +
            "        }" +
            "        totalFriends" +
            "        totalFollowing" +
            "        totalFollowers" +
            "        totalComments" +
            "        totalLikes" +
            "        totalStars" +
            "        blockUser(filter: {userID: {eq: $userID}}) {" +
            "          items {" +
            "            id" +
            "            blockType" +
            "            userID" +
            "          }" +
            "        }" +
            "      }" +
            "      tagUsers {" +
            "        items {" +
            "          id" +
            "          user {" +
            "            id" +
            "            userName" +
            "            firstName" +
            "            lastName" +
            "            profileLinkName" +
            "            isActive" +
            "            isFoundingMember" +
            "            totalComments" +
            "            totalFollowers" +
            "            totalFollowing" +
            "            totalFriends" +
            "            totalGoldStars" +
            "            totalLikes" +
            "            totalSilverStars" +
            "            totalStars" +
            "          }" +
            "        }" +
            "      }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";
}
