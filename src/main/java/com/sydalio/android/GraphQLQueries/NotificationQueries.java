/*
 * Holds the GraphQL text for reading a user's notifications, as Java strings. Two query shapes
 * page through the list newest first. One filters by owner and notification type and takes an
 * optional cursor. The other lists by owner with a required page size, and comes as a first-page
 * string and a cursor-taking string. Each page returns nextToken, which is passed back as the
 * cursor variable of the next request. A subscription delivers single newly created notifications
 * for an owner, and all four strings select nearly the same notification fields, so their results
 * have nearly the same shape.
 */
package com.sydalio.android.GraphQLQueries;

/**
 * Only static strings live here and nothing is sent from this class. The fragments of each string
 * are joined with no line breaks, so every fragment starts with spaces to keep GraphQL names
 * apart: without the leading spaces, "id" followed by "ownerID" would become the single unknown
 * field "idownerID".
 */
public class NotificationQueries {
    /**
     * Searches notifications whose ownerID equals $ownerID and whose notificationType equals
     * $type, sorted by createdAt descending. $type and $next carry no "!", so either may be null;
     * the first page leaves $next null and later pages pass the nextToken from the previous
     * response. The nested meAsGroupMember reuses $ownerID to return that user's membership rows
     * in the notification's group with status "Invited". myFollowingStatus also reuses it,
     * returning the follow rows of UserInfo's user whose userID is $ownerID.
     */
    public static String activity_log =
            "query searchNotificationss ($ownerID: ID!, $type: String, $next:String) { " +
                    "  searchNotificationss(filter: {ownerID: {eq: $ownerID}, notificationType: {eq: $type}}, sort: {direction: desc, field: createdAt}, nextToken:$next) {" +
                    "      items {" +
                    "         id" +
                    "         ownerID" +
                    "         actionCreator" +
                    "         postID" +
                    "         categoryID" +
                    "         commentID" +
                    "         comment {" +
                    "           id" +
                    "           totalLikes" +
                    "           commentUserInfo {" +
                    "             id" +
                    "             userName" +
                    "             firstName" +
                    "             lastName" +
                    "           }" +
                    "         }" +
                    "         createdAt" +
                    "         groupID" +
                    "         isDetailsSeen" +
                    "         isSeen" +
                    "         notificationType" +
                    "         rankPercent" +
                    "         wholeNetwork" +
                    "         replyID" +
                    "         reply {" +
                    "           totalLikes" +
                    "           replyContent" +
                    "         }" +
                    "         starBadge" +
                    "         userGroup {" +
                    "            groupName" +
                    "            meAsGroupMember (userID: {eq: $ownerID}, filter: {status: {eq: \"Invited\"}}) {" +
                    "              items {" +
                    "                id" +
                    "                status" +
                    "                userGroupID" +
                    "              }" +
                    "            }" +
                    "            id" +
                    "            createdByUserID" +
                    "            privacy" +
                    "            status" +
                    "            policy" +
                    "            CategoryInfo {" +
                    "               groupName" +
                    "               id" +
                    "            }" +
                    "            SubCategoryInfo {" +
                    "               name" +
                    "               id" +
                    "            }" +
                    "         }" +
                    "         UserInfo {" +
                    "            id" +
                    "            firstName" +
                    "            lastName" +
                    "            userName" +
                    "            profilePhotoActive" +
                    "            totalGoldStars" +
                    "            totalSilverStars" +
                    "            myFollowingStatus (userID: {eq: $ownerID}){" +
                    "              items {" +
                    "                id" +
                    "                followingUserID" +
                    "                userID" +
                    "              }" +
                    "            }" +
                    "         }" +
                    "         post {" +
                    "            user {" +
                    "               id" +
                    "               firstName" +
                    "               lastName" +
                    "               profilePhotoActive" +
                    "               userName" +
                    "            }" +
                    "            totalLikes" +
                    "            totalComments" +
                    "            totalShares" +
                    "         }" +
                    "      }" +
                    "      nextToken" +
                    "   }" +
                    "}";

    /**
     * Lists an owner's notifications through notificationByUser in descending order, with at most
     * $limit items; both variables are required. This string has no cursor variable, so it can
     * only fetch the first page, and its nextToken is meant for
     * getNotificationByUserForPasignation. The selection matches activity_log field for field, so
     * rows from either query have the same shape.
     */
    public static String getNotificationByUser =
            "query notificationByUser ($ownerID: ID!, $limit: Int!) {" +
                    "  notificationByUser(ownerID: $ownerID, sortDirection: DESC, limit: $limit) {" +
                    "        items {" +
                    "      id" +
                    "      ownerID" +
                    "      actionCreator" +
                    "      postID" +
                    "      categoryID" +
                    "      commentID" +
                    "      comment {" +
                    "        id" +
                    "        totalLikes" +
                    "        commentUserInfo {" +
                    "          id" +
                    "          userName" +
                    "          firstName" +
                    "          lastName" +
                    "        }" +
                    "      }" +
                    "      createdAt" +
                    "      groupID" +
                    "      isDetailsSeen" +
                    "      isSeen" +
                    "      notificationType" +
                    "      rankPercent" +
                    "      wholeNetwork" +
                    "      replyID" +
                    "      reply {" +
                    "        totalLikes" +
                    "        replyContent" +
                    "      }" +
                    "      starBadge" +
                    "      userGroup {" +
                    "        groupName" +
                    "        meAsGroupMember (userID: {eq: $ownerID}, filter: {status: {eq: \"Invited\"}}) {" +
                    "          items {" +
                    "            id" +
                    "            status" +
                    "            userGroupID" +
                    "          }" +
                    "        }" +
                    "        id" +
                    "        createdByUserID" +
                    "        privacy" +
                    "        status" +
                    "        policy" +
                    "        CategoryInfo {" +
                    "          groupName" +
                    "          id" +
                    "        }" +
                    "        SubCategoryInfo {" +
                    "          name" +
                    "          id" +
                    "        }" +
                    "      }" +
                    "      UserInfo {" +
                    "        id" +
                    "        firstName" +
                    "        lastName" +
                    "        userName" +
                    "        profilePhotoActive" +
                    "        totalGoldStars" +
                    "        totalSilverStars" +
                    "        myFollowingStatus (userID: {eq: $ownerID}){" +
                    "          items {" +
                    "            id" +
                    "            followingUserID" +
                    "            userID" +
                    "          }" +
                    "        }" +
                    "      }" +
                    "      post {" +
                    "        user {" +
                    "          id" +
                    "          firstName" +
                    "          lastName" +
                    "          profilePhotoActive" +
                    "          userName" +
                    "        }" +
                    "        totalLikes" +
                    "        totalComments" +
                    "        totalShares" +
                    "      }" +
                    "    }" +
                    "    nextToken" +
                    "  }" +
                    "}";


    /**
     * Uses the same operation name, arguments and fields as getNotificationByUser, plus the
     * cursor; only the order of userGroup's fields differs, which leaves the set of returned keys
     * unchanged. $nextToken is declared String!, so GraphQL validation rejects a request whose
     * cursor is null or missing. That is why the first page needs the separate string without a
     * cursor.
     */
    public static String getNotificationByUserForPasignation =
            "query notificationByUser ($ownerID: ID!, $limit: Int!, $nextToken: String!) {" +
                    "  notificationByUser(ownerID: $ownerID, sortDirection: DESC, limit: $limit, nextToken:$nextToken ) {" +
                    "        items {" +
                    "      id" +
                    "      ownerID" +
                    "      actionCreator" +
                    "      postID" +
                    "      categoryID" +
                    "      commentID" +
                    "      comment {" +
                    "        id" +
                    "        totalLikes" +
                    "        commentUserInfo {" +
                    "          id" +
                    "          userName" +
                    "          firstName" +
                    "          lastName" +
                    "        }" +
                    "      }" +
                    "      createdAt" +
                    "      groupID" +
                    "      isDetailsSeen" +
                    "      isSeen" +
                    "      notificationType" +
                    "      rankPercent" +
                    "      wholeNetwork" +
                    "      replyID" +
                    "      reply {" +
                    "        totalLikes" +
                    "        replyContent" +
                    "      }" +
                    "      starBadge" +
                    "      userGroup {" +
                    "        groupName" +
                    "        meAsGroupMember (userID: {eq: $ownerID}, filter: {status: {eq: \"Invited\"}}) {" +
                    "          items {" +
                    "            id" +
                    "            status" +
                    "            userGroupID" +
                    "          }" +
                    "        }" +
                    "        id" +
                    "        CategoryInfo {" +
                    "          groupName" +
                    "          id" +
                    "        }" +
                    "        SubCategoryInfo {" +
                    "          name" +
                    "          id" +
                    "        }" +
                    "        policy" +
                    "        privacy" +
                    "        status" +
                    "        createdByUserID" +
                    "      }" +
                    "      UserInfo {" +
                    "        id" +
                    "        firstName" +
                    "        lastName" +
                    "        userName" +
                    "        profilePhotoActive" +
                    "        totalGoldStars" +
                    "        totalSilverStars" +
                    "        myFollowingStatus (userID: {eq: $ownerID}){" +
                    "          items {" +
                    "            id" +
                    "            followingUserID" +
                    "            userID" +
                    "          }" +
                    "        }" +
                    "      }" +
                    "      post {" +
                    "        user {" +
                    "          id" +
                    "          firstName" +
                    "          lastName" +
                    "          profilePhotoActive" +
                    "          userName" +
                    "        }" +
                    "        totalLikes" +
                    "        totalComments" +
                    "        totalShares" +
                    "      }" +
                    "    }" +
                    "    nextToken" +
                    "  }" +
                    "}";

    /**
     * Subscribes with $owner to onCreateNotificationByOwnerId and receives each created
     * notification as one object, not as an items list with nextToken. It declares no $ownerID,
     * and its userGroup and UserInfo leave out meAsGroupMember and myFollowingStatus. Pushed
     * notifications therefore lack the invitation and follow rows that the listed ones carry.
     */
    public static String createNotificationSubscription = "subscription MySubscription($owner: ID!) {" +
            "  onCreateNotificationByOwnerId(ownerID: $owner) {" +
            "    id" +
            "      ownerID" +
            "      actionCreator" +
            "      postID" +
            "      categoryID" +
            "      commentID" +
            "      comment {" +
            "      id" +
            "      totalLikes" +
            "      commentUserInfo {" +
            "        id" +
            "        userName" +
            "        firstName" +
            "        lastName" +
            "      }" +
            "    }" +
            "    createdAt" +
            "      groupID" +
            "      isDetailsSeen" +
            "      isSeen" +
            "      notificationType" +
            "      rankPercent" +
            "      wholeNetwork" +
            "      replyID" +
            "      reply {" +
            "      totalLikes" +
            "      replyContent" +
            "    }" +
            "    starBadge" +
            "      userGroup {" +
            "        groupName" +
            "        id" +
            "        createdByUserID" +
            "        privacy" +
            "        status" +
            "        policy" +
            "        CategoryInfo {" +
            "          groupName" +
            "          id" +
            "        }" +
            "        SubCategoryInfo {" +
            "          name" +
            "          id" +
            "        }" +
            "      }" +
            "      UserInfo {" +
            "        id" +
            "        firstName" +
            "        lastName" +
            "        userName" +
            "        profilePhotoActive" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "      }" +
            "      post {" +
            "        user {" +
            "          id" +
            "          firstName" +
            "          lastName" +
            "          profilePhotoActive" +
            "          userName" +
            "        }" +
            "        totalLikes" +
            "        totalComments" +
            "        totalShares" +
            "      }" +
            "    }" +
            "}";

}
