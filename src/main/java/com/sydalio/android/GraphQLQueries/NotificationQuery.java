/*
 * Holds GraphQL strings for writing and looking up single notifications, and for the group and
 * follow lookups made around them. Four create variants differ in which post, comment or reply
 * links they carry and in which variables are required. Removal takes two calls in order: a
 * limit-1 search finds the newest matching notification, and its id is then passed to
 * deleteNotification. Seen state is updated either for one notification id or through a call that
 * takes only the user id. Group invitations and join requests all go through
 * likerslaGroupJoinLeave with a fixed mode literal per action.
 */
package com.sydalio.android.GraphQLQueries;

/**
 * Each string declares $ variables that are supplied by name with the request; leaving out one
 * marked "!" makes the server reject the whole operation.
 */
public class NotificationQuery {


    /**
     * Sets isDetailsSeen on the notification with $id and returns the id and the flag, so the
     * caller can confirm which record changed; both variables are required, and isSeen is not part
     * of the input.
     */
    public static String updateIsDetailsSeenStatus = "mutation MyMutation ($id: ID!, $isDetailsSeen: Boolean!){" +
            "  updateNotifications(input: {id: $id, isDetailsSeen: $isDetailsSeen}) {" +
            "    id" +
            "    isDetailsSeen" +
            "  }" +
            "}";


    /**
     * Finds the newest notification, sorted by createdAt descending with limit 1, that matches
     * $postID, $notificationType and $commentID together. Its id is what deleteNotification needs,
     * and an empty items list means nothing matched, leaving no id to delete.
     */
    public static String searchNotificationsForDelete = "query searchNotificationss ($postID: ID!, $notificationType: String!, $commentID: ID!){" +
            "  searchNotificationss(limit: 1, filter: {postID: {eq: $postID}, notificationType: {eq: $notificationType}, commentID: {eq: $commentID}}, sort: {direction: desc, field: createdAt}) {" +
            "    items {" +
            "      actionCreator" +
            "      notificationType" +
            "      ownerID" +
            "      commentID" +
            "      id" +
            "      postID" +
            "      isDetailsSeen" +
            "      isSeen" +
            "    }" +
            "  }" +
            "}" +
            "";

    /**
     * Counterpart for replies that filters only on $commentID and $replyID, with no type or post
     * filter. With limit 1 it returns at most the newest such notification, whose id then goes to
     * deleteNotification.
     */
    public static String searchNotificationsForDeleteReplay = "query searchNotificationss ($commentID: ID!, $replyID: ID!){" +
            "  searchNotificationss(limit: 1, filter: {commentID: {eq: $commentID},  replyID: {eq: $replyID}}, sort: {direction: desc, field: createdAt}) {" +
            "    items {" +
            "      actionCreator" +
            "      notificationType" +
            "      ownerID" +
            "      commentID" +
            "      id" +
            "      postID" +
            "    }" +
            "  }" +
            "}";

    /**
     * Deletes by id alone and returns the removed record's commentID, notificationType, ownerID
     * and postID, so the caller sees what was removed without another query.
     */
    public static String deleteNotification = "mutation MyMutation ($id: ID!){" +
            "  deleteNotifications(input: {id: $id}) {" +
            "    id" +
            "    commentID" +
            "    notificationType" +
            "    ownerID" +
            "    postID" +
            "  }" +
            "}";

    /**
     * Comment variant that adds $commentID to the base fields. Every variable is nullable, so
     * omitting one still passes validation. $notificationDate is a plain String, so its format is
     * whatever the caller writes.
     */
    public static String createCommentNotification = "mutation createNotifications ($actionCreator: ID, $commentID: ID, $ownerID: ID, $postID: ID, $isDetailsSeen: Boolean, $isSeen: Boolean, $notificationType: String, $notificationDate: String){" +
            "  createNotifications(input: {actionCreator: $actionCreator, commentID: $commentID, ownerID: $ownerID, postID: $postID, isDetailsSeen: $isDetailsSeen, isSeen: $isSeen, notificationType: $notificationType, notificationDate: $notificationDate}) {" +
            "    id" +
            "    commentID" +
            "    ownerID" +
            "    postID" +
            "    notificationType" +
            "    isSeen" +
            "    isDetailsSeen" +
            "    notificationDate" +
            "  }" +
            "}";

    /**
     * Base variant whose only links are actionCreator, ownerID and postID. It neither sets nor
     * selects commentID or replyID, so its records cannot match the delete searches that filter on
     * those fields.
     */
    public static String createNotification = "mutation createNotifications ($actionCreator: ID, $isDetailsSeen: Boolean, $isSeen: Boolean, $notificationType: String, $ownerID: ID, $postID: ID, $notificationDate: String){" +
            "  createNotifications(input: {actionCreator: $actionCreator, isDetailsSeen: $isDetailsSeen, isSeen: $isSeen, notificationType: $notificationType, ownerID: $ownerID, postID: $postID, notificationDate: $notificationDate}) {" +
            "    id" +
            "    ownerID" +
            "    postID" +
            "    notificationType" +
            "    isSeen" +
            "    isDetailsSeen" +
            "    notificationDate" +
            "  }" +
            "}";

    /**
     * Reply variant that carries both $commentID and $replyID, the pair that
     * searchNotificationsForDeleteReplay filters on.
     */
    public static String createReplyNotification = "mutation createNotifications ($actionCreator: ID, $commentID: ID, $ownerID: ID, $postID: ID, $replyID: ID, $isDetailsSeen: Boolean, $isSeen: Boolean, $notificationType: String, $notificationDate: String){" +
            "  createNotifications(input: {actionCreator: $actionCreator, commentID: $commentID, ownerID: $ownerID, postID: $postID, replyID: $replyID, isDetailsSeen: $isDetailsSeen, isSeen: $isSeen, notificationType: $notificationType, notificationDate: $notificationDate}) {" +
            "    id" +
            "    ownerID" +
            "    postID" +
            "    commentID" +
            "    replyID" +
            "    notificationType" +
            "    isSeen" +
            "    isDetailsSeen" +
            "    notificationDate" +
            "  }" +
            "}";

    /**
     * Fetches one group through getGroup by $id and returns groupName, id, preID and isSelected.
     */
    public static String getCategoryName = "query getGroup ($id: ID!){" +
            "  getGroup(id: $id) {" +
            "    groupName" +
            "    id" +
            "    preID" +
            "    isSelected" +
            "  }" +
            "}" +
            "";

    /**
     * Fetches one comment by $id together with its commentUser value, the id and names of the user
     * who owns the commented post, and the commenter's profile. One request therefore gives both
     * ends of a comment notification.
     */
    public static String getCommentInfo = "query getPostComment ($id: ID!){" +
            "  getPostComment(id: $id) {" +
            "    commentUser" +
            "            post {" +
            "              user {" +
            "                firstName" +
            "                lastName" +
            "                id" +
            "              }" +
            "            }" +
            "            commentUserInfo {" +
            "              id" +
            "              userName" +
            "              lastName" +
            "              firstName" +
            "            }" +
            "  }" +
            "}" +
            "";

    /**
     * Looks up notifications of one type for one owner and post, newest first and capped at two
     * items, with total selected next to items. The wide gap before items is only whitespace and
     * does not change parsing. Its UserInfo selects totalStars, where the NotificationQueries
     * strings select totalSilverStars.
     */
    public static String getSearchNotificationss = "query searchNotificationss ($ownerID: ID!, $postID: ID!, $notificationType: String!){" +
            "  searchNotificationss(filter: {ownerID: {eq: $ownerID}, postID: {eq: $postID}, notificationType: {eq: $notificationType}}, limit: 2, sort: {direction: desc, field: createdAt}) {" +
            "    total          items {" +
            "            actionCreator" +
            "            categoryID" +
            "            commentID" +
            "            createdAt" +
            "            groupID" +
            "            id" +
            "            notificationType" +
            "            UserInfo {" +
            "              firstName" +
            "              lastName" +
            "              id" +
            "              userName" +
            "              profilePhotoActive" +
            "              totalGoldStars" +
            "              totalStars" +
            "            }" +
            "          }" +
            "  }" +
            "}" ;


    /**
     * Follow variant with no post, comment or date. Unlike the other create variants, all five
     * variables are required, so each must be non-null or the request fails validation.
     */
    public static String sendNotificationToFollow = "mutation createNotifications ($actionCreator: ID!, $ownerID: ID!, $isDetailsSeen: Boolean!, $isSeen: Boolean!, $notificationType: String!){" +
            "  createNotifications(input: {actionCreator: $actionCreator, ownerID: $ownerID, isDetailsSeen: $isDetailsSeen, isSeen: $isSeen, notificationType: $notificationType}) {" +
            "    isDetailsSeen" +
            "    isSeen" +
            "    actionCreator" +
            "    ownerID" +
            "    notificationType" +
            "    id" +
            "  }" +
            "}";


    /**
     * Searches membership rows matching both $userGroupID and $userID. An empty items list means
     * there is no row for that pair, and a found row's status gives its state.
     */
    public static String getIsGroupMember = "query searchUserGroupMembers ($userGroupID: ID! , $userID: ID!){" +
            "      searchUserGroupMembers(filter: {userGroupID: {eq: $userGroupID}, userID: {eq: $userID}}) {" +
            "        nextToken" +
            "        total" +
            "        items {" +
            "          id" +
            "          status" +
            "          updatedAt" +
            "          userGroupID" +
            "          userID" +
            "        }" +
            "      }" +
            "    }";

    /**
     * Searches follow rows whose userID is $userID and whose followingUserID is $followingUserID,
     * both required. A non-empty items list means that exact row exists, and userDetails carries
     * the profile fields of the row's user.
     */
    public static String getUserFollower = "query searchUserFollwerss ($userID: ID!, $followingUserID: ID!){" +
            "  searchUserFollwerss(filter: {userID: {eq: $userID}, followingUserID: {eq: $followingUserID}}) {" +
            "    items {" +
            "      id" +
            "      userID" +
            "      followingUserID" +
            "      createdAt" +
            "      compositKey" +
            "      userDetails {" +
            "        firstName" +
            "        lastName" +
            "        id" +
            "        profilePhotoActive" +
            "        userName" +
            "      }" +
            "    }" +
            "  }" +
            "}";

    /**
     * Calls likerslaGroupJoinLeave with mode INVITE_DENY; only $loginUserID is required, and
     * status is sent as a fixed literal. The field has no selection set, which GraphQL allows only
     * for a scalar or enum result, so the response holds a plain value rather than an object.
     */
    public static String groupInvitationCancel = "mutation MyMutation ($loginUserID: String!, $userID: String, $userGroupID: String, $id: String) {" +
            "        likerslaGroupJoinLeave( mode:\"INVITE_DENY\", loginUserID: $loginUserID, userID: $userID, userGroupID: $userGroupID,id: $id, status: \"\")" +
            "        }";

    /**
     * Same variables and call as groupInvitationCancel; only the mode literal INVITE_ACCEPT
     * differs.
     */
    public static String groupInvitationAccept = "mutation MyMutation ($loginUserID: String!, $userID: String, $userGroupID: String, $id: String) {" +
            "       likerslaGroupJoinLeave( mode:\"INVITE_ACCEPT\", loginUserID: $loginUserID, userID: $userID, userGroupID: $userGroupID, id: $id, status: \"\")" +
            "      }";

    /**
     * Calls likerslaGroupJoinLeave with mode JOIN_REQUEST_ACCEPT. Unlike the invitation strings it
     * declares no $id, and both id and status are written as fixed literals in the call.
     */
    public static String groupJoinRequestAccept = "mutation MyMutation ($loginUserID: String!, $userID: String, $userGroupID: String) {" +
            "       likerslaGroupJoinLeave( mode:\"JOIN_REQUEST_ACCEPT\", loginUserID: $loginUserID, userID: $userID, userGroupID: $userGroupID,id: \"\", status: \"\")" +
            "      }";

    /**
     * Identical to groupJoinRequestAccept except for the mode JOIN_REQUEST_DENY.
     */
    public static String groupJoinRequestCancel = "mutation MyMutation ($loginUserID: String!, $userID: String, $userGroupID: String){" +
            "         likerslaGroupJoinLeave( mode:\"JOIN_REQUEST_DENY\", loginUserID: $loginUserID, userID: $userID, userGroupID: $userGroupID, id: \"\", status: \"\")" +
            "        }" +
            "";

    /**
     * Sends only $loginUserID to LikerSLAUpdateNoticfication and gets back a scalar. Unlike
     * updateIsDetailsSeenStatus, it names no notification id.
     */
    public static String getUpdateIsSeenStatusNew = "mutation MyMutation ($loginUserID: String!){" +
            "  LikerSLAUpdateNoticfication(loginUserID: $loginUserID)" +
            "}";


}
