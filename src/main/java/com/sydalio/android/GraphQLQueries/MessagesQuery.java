/*
 * Holds the GraphQL documents the messaging code sends as plain strings. There are queries for
 * friend and follower checks, chat rooms, paged message lists and unread counts; mutations that
 * create or update messages, rooms and picture metadata; and subscriptions that push message, room
 * and login-status changes. Each constant is one complete operation, and the caller must bind its
 * $-variables by the names and types in its header. Several operations depend on each other:
 * createChatRoom writes the compositKey that later searches match by phrase, and updateChatRoom
 * writes the string flag isNotificationSeen that ttl_unseen_msg reads and updateChatRoomSeen
 * resets.
 */
package com.sydalio.android.GraphQLQueries;

/**
 * Contains only constant documents and no logic. Each document is built by joining literals with
 * no newline, so only the space at the start or end of a piece keeps two field names apart. For
 * example, "id" + "owner" with no space would become the single unknown field "idowner". GraphQL
 * treats commas and whitespace alike, and braces and parentheses need no space, so pieces such as
 * "} }" may follow a name directly.
 */
public class MessagesQuery {

    /**
     * Runs two checks in one round trip. likerslaCheckFriends has no selection set, so it returns
     * a single scalar value for the pair. It takes String! arguments while the follower search
     * filters ID fields, so the same two users are bound twice: as $myID1/$fndID1 (String!) and as
     * $myID/$fndID (ID). The follower search matches records whose userID is $fndID and whose
     * followingUserID is $myID; an empty items list means no such record exists.
     */
    public static final String checkFriendAndFollower = "query MyQuery ($myID: ID, $fndID: ID, $myID1: String!, $fndID1: String!){" +
            "   likerslaCheckFriends(friendUserID: $fndID1, userID: $myID1)" +
            "   searchUserFollwerss(filter: {userID: {eq: $fndID},followingUserID: {eq: $myID}}) {" +
            "    items {" +
            "      id" +
            "     }" +
            "  }" +
            "}";

    /**
     * Finds the room for a pair by requiring both $myID and $fndID to match as phrases inside
     * compositKey, so the order of the two IDs in the key does not matter. An empty items list
     * means no room exists yet for the pair. Unlike checkFriendAndFollower, the follower search
     * takes its pair from the separate $userID and $follow variables, so the caller decides which
     * user goes on which side. The friend check reuses the String! pair.
     */
    public static final String checkChatRoomExistence = "query MyQuery ($myID: String!, $fndID: String!, $userID: ID, $follow: ID){" +
            "  searchUserChatRooms(filter: {and: [{ compositKey: { matchPhrase: $myID}}, { compositKey: { matchPhrase: $fndID}}]}) {" +
            "    items {" +
            "      id" +
            "      chatRoomStatus" +
            "      owner" +
            "      compositKey" +
            "    }" +
            "  }" +
            "   likerslaCheckFriends(friendUserID: $fndID, userID: $myID) " +
            "  searchUserFollwerss(filter: {userID: {eq: $userID},followingUserID: {eq: $follow}}) {" +
            "    items {" +
            "      id" +
            "     }" +
            "  }" +
            "}";


    /**
     * Runs only the friend check, with the same String! pair the two checks above use. The
     * operation name MessageByRoom is only a label; the query selects no messages.
     */
    public static final String getFndCheck = "query MessageByRoom($myID:String!, $fndID:String!){" +
            "   likerslaCheckFriends(friendUserID: $fndID, userID: $myID) }";

    /**
     * Counts rooms with unread activity for $userID. A room is counted only if its compositKey
     * contains the user, its isNotificationSeen equals the string "false", and its lastSender is
     * not the user. For example, take two rooms both flagged "false", one last sent by the other
     * party and one by $userID: total is 1. The flag is compared as text, matching the String
     * values that updateChatRoom and updateChatRoomSeen write.
     */
    public static final String ttl_unseen_msg = "query MyQuery ($userID:String){" +
            "    searchUserChatRooms(filter: {compositKey: {matchPhrase: $userID}, isNotificationSeen: {eq: \"false\"}, lastSender: {ne: $userID}}) {" +
            "        total" +
            "        items {" +
            "           id" +
            "        }" +
            "    }" +
            "}";
    /**
     * Stores one message. $id, $chatRoomID, $messageOwner and $receiverID are required, so the
     * caller chooses the message ID before sending. The text, link and picture variables may be
     * null for content types that do not use them. The selection also returns the parent chatRoom
     * with both ownerInfo and receiverInfo, so the response alone carries the room and both
     * participants along with the new message.
     */
    public static final String createMessage = "mutation MyMutation($id: ID!, $chatRoomID: ID!, $message: String, $chatContentType: ChatContentType, $messageOwner: ID!, $receiverID: ID!, $linkUrl: String, $linkTitle: String, $linkDescription: String, $pictureMeta: ID) {" +
            "    createMessage(input: {id: $id, chatRoomID: $chatRoomID, chatContentType: $chatContentType, message: $message, messageOwner: $messageOwner, receiverID: $receiverID, linkUrl: $linkUrl, linkTitle: $linkTitle, linkDescription: $linkDescription, pictureMeta: $pictureMeta}) {" +
            "        id" +
            "        chatRoomID" +
            "        chatContentType" +
            "        linkUrl" +
            "        linkTitle" +
            "        linkDescription" +
            "        pictureMeta" +
            "      pictureMetas {" +
            "        items {" +
            "          id" +
            "          imagekey" +
            "        }" +
            "        nextToken" +
            "      }" +
            "        message" +
            "        isDeleted" +
            "        owner" +
            "        messageOwner" +
            "        receiverID" +
            "        createdAt" +
            "        deliveredOnTime" +
            "        isNotificationSeen" +
            "        seenOnTime" +
            "        senderID" +
            "        updatedAt" +
            "        chatRoom{" +
            "           id" +
            "           owner" +
            "           chatRoomStatus" +
            "           createdAt" +
            "           updatedAt" +
            "           isDetailsSeen" +
            "           lastMessage" +
            "           lastMessageAt" +
            "           isNotificationSeen" +
            "           ownerInfo{" +
            "               id " +
            "               firstName " +
            "               lastName " +
            "               userName " +
            "               isActive " +
            "               totalFollowers " +
            "               totalStars " +
            "               totalLikes " +
            "               profilePhotoActive " +
            "               totalGoldStars " +
            "               totalSilverStars " +
            "               isTopCommenter " +
            "               totalComments " +
            "               isFoundingMember " +
            "               isChattBoxActive " +
            "               isMasterAccount " +
            "               " + "lastLogOutTime " + "               lastLoginDate " + "               lastLoginDevice " + "               lastLoginTime " + "               loginStatus" +
            "            }" +
            "           receiverInfo {" +
            "               id " +
            "               firstName " +
            "               lastName " +
            "               userName " +
            "               isActive " +
            "               totalFollowers " +
            "               totalStars " +
            "               totalLikes " +
            "               profilePhotoActive " +
            "               totalGoldStars " +
            "               totalSilverStars " +
            "               isTopCommenter " +
            "               totalComments " +
            "               isFoundingMember " +
            "               isChattBoxActive " +
            "               isMasterAccount " +
            "               " + "lastLogOutTime " + "               lastLoginDate " + "               lastLoginDevice " + "               lastLoginTime " + "               loginStatus" +

            "            }" +
            "     }" +
            "    }" +
            "}";

    /**
     * Loads one page of a conversation plus the context for it, in four root fields that all run
     * on every call. They return the friendship record with friendUserID $mID and userID $id, the
     * whoCanSendMessage setting of user $id, the room matched by both compositKey phrases, and the
     * messages. messageByRoom sorts DESC with limit 20. A first call with null $nextToken returns
     * the 20 newest messages; passing back the returned nextToken returns the next 20 older ones.
     * The nested deliveryInfo and pictureMetas connections page separately through their own
     * nextToken.
     */
    public static final String getMessageList = "query MessageByRoom($chatRoomID:ID!, $myID:String!, $fndID:String!, $mID: ID, $id:ID!, $nextToken: String){" +
            "   searchUserFriends(filter: {friendUserID: {eq: $mID}, userID: {eq: $id}}) {" +
            " items {" +
            " isActiveFriend" +
            " }}" +
            "    getUser(id: $id) {" +
            "       whoCanSendMessage" +
            "    }" +
            "  searchUserChatRooms(filter: {and: [{ compositKey: { matchPhrase: $myID}}, { compositKey: { matchPhrase: $fndID}}]}) {" +
            "    items {" +
            "      id" +
            "      chatRoomStatus" +
            "      owner" +
            "      blockByUser" +
            "      compositKey" +
            "    }" +
            "    }" +
            "  messageByRoom(chatRoomID: $chatRoomID, sortDirection: DESC, limit: 20, nextToken:$nextToken) {" +
            "    items {" +
            "      id" +
            "      chatRoomID" +
            "      messageOwner" +
            "      message" +
            "      createdAt" +
            "      updatedAt" +
            "      pictureMeta" +
            "      chatContentType" +
            "      linkTitle" +
            "      linkDescription" +
            "      linkUrl" +
            "      isDeleted" +
            "      isForwardMessage" +
            "      forwardCaption" +
            "      reportCommentID" +
            "      reportGroupID" +
            "      reportPostID" +
            "      reportProfileID" +
            "      isNotificationSeen" +
            "      chatRoom {" +
            "        id" +
            "        owner" +
            "        chatRoomStatus" +
            "        isDetailsSeen" +
            "        createdAt" +
            "        updatedAt" +
            "      }" +
            "      seenOnTime" +
            "      deliveryInfo {" +
            "        items {" +
            "          id" +
            "          messageID" +
            "          receiverID" +
            "          seenOnTime" +
            "          deliveredOnTime" +
            "          isDeleted" +
            "          createdAt" +
            "          updatedAt" +
            "        }" +
            "        nextToken" +
            "      }" +
            "      pictureMetas {" +
            "        items {" +
            "          id" +
            "          imagekey" +
            "        }" +
            "        nextToken" +
            "      }" +
            "      userInfo {" +
            "        id" +
            "        owner" +
            "        firstName" +
            "        lastName" +
            "        userName" +
            "        profileLinkName" +
            "        usertourChatboxOnOff" +
            "        usertourFeedSearchBox" +
            "        usertourFeedCategory" +
            "        usertourPostLike" +
            "        usertourPostCategory" +
            "        usertourPostTextArea" +
            "        usertourProgressBar" +
            "        usertourCommentLike" +
            "        usertourAudience" +
            "        gender" +
            "        country" +
            "        state" +
            "        isAccountVerified" +
            "        isActive" +
            "        defaultFeed" +
            "        choiceMeta" +
            "        postCategoryID" +
            "        authProvider" +
            "        whoCanAccessWall" +
            "        whoCanAccessPhotos" +
            "        whoCanSendMessage" +
            "        whoCanSeeProfile" +
            "        isChattBoxActive" +
            "        displyHomestate" +
            "        displyLiveIn" +
            "        homestate" +
            "        homestateCity" +
            "        homestateCountry" +
            "        intro" +
            "        isFoundingMember" +
            "        userStoryAbout" +
            "        userStoryAboutVisibilty" +
            "        userStoryEarlyLife" +
            "        userStoryEarlyLifeVisibilty" +
            "        userStoryFamily" +
            "        userStoryFamilyVisibilty" +
            "        userStoryCareer" +
            "        userStoryCareerVisibilty" +
            "        userStoryBackground" +
            "        userStoryBackgroundVisibilty" +
            "        userStoryChildHood" +
            "        userStoryChildHoodVisibilty" +
            "        userStoryPersonalLife" +
            "        userStoryPersonalVisibilty" +
            "        websiteUrl" +
            "        googleUrl" +
            "        googleUrlVisibilty" +
            "        websiteUrlVisibilty" +
            "        facebookUrl" +
            "        facebookUrlVisibilty" +
            "        twitterUrl" +
            "        twitterUrlVisibilty" +
            "        linkedInUrl" +
            "        linkedInUrlVisibilty" +
            "        instagramUrl" +
            "        instagramUrlVisibilty" +
            "        skypeUrl" +
            "        skypeUrlVisibilty" +
            "        pinterestUrl" +
            "        pinterestUrlVisibilty" +
            "        youtubeUrl" +
            "        youtubeUrlVisibilty" +
            "        forceSecurityCheckUp" +
            "        emailNotification" +
            "        pushNotification" +
            "        forceTFA" +
            "        activeFeedFilterType" +
            "        headline" +
            "        isExisting" +
            "        isTFAActive" +
            "        isVerified" +
            "        createdAt" +
            "        updatedAt" +
            "        coverPhotoActive" +
            "        profilePhotoActive" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        isExparienceAdded" +
            "        isEducationAdded" +
            "        isFriendInvitationDone" +
            "        totalLikes" +
            "        totalFollowers" +
            "        totalFollowing" +
            "        totalStars" +
            "        totalComments" +
            "        isTopCommenter" +
            "" + "        lastLogOutTime " + "        lastLoginDate " + "        lastLoginDevice " + "        lastLoginTime " + "        loginStatus" +

            "       }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";

    /**
     * Lists only the media messages of $chatRoomID by keeping items whose chatContentType is Video
     * or Image. These two are unquoted because they are enum values. No limit or sortDirection is
     * given, so page size and order come from the server's defaults. Paging continues by passing
     * back the returned nextToken. Here $chatRoomID is a nullable ID, whereas getMessageList
     * requires it.
     */
    public static final String gettingImagesAndVideos = "query MyQuery ($chatRoomID:ID, $nextToken: String){" +
            "  messageByRoom(chatRoomID: $chatRoomID, filter: {or: [{chatContentType: {eq: Video}}, {chatContentType: {eq: Image}}]}, nextToken: $nextToken) {" +
            "   items {" +
            "      id" +
            "      isDeleted" +
            "      pictureMetas {" +
            "        items {" +
            "          id" +
            "          imagekey" +
            "          height" +
            "          width" +
            "          imageSize" +
            "          type" +
            "        }" +
            "      }" +
            "      pictureMeta" +
            "      chatRoomID" +
            "      chatContentType" +
            "    }" +
            "    nextToken" +
            "   }" +
            "}";

    /**
     * Creates the room record for a pair; $owner and $receiverID are required. $compositKey is the
     * value that checkChatRoomExistence, getMessageList, ttl_unseen_msg and getChatRoomUserList
     * match by phrase, so it must contain both user IDs for either user to find the room.
     * lastMessage is not set here, so getChatRoomUserList, which requires it, does not list the
     * room until updateChatRoom writes one. $chatRoomStatus is a free String that acceptChatRoom
     * later replaces.
     */
    public static final String createChatRoom = "mutation MyMutation($chatRoomStatus: String, $compositKey: String, $lastMessageAt: AWSDateTime, $lastSender: String, $owner: ID!, $receiverID: ID!) {" +
            "  createUserChatRoom(input: {owner: $owner, lastSender: $lastSender, chatRoomStatus: $chatRoomStatus, receiverID: $receiverID, compositKey: $compositKey, lastMessageAt: $lastMessageAt}) {" +
            "    id" +
            "    chatRoomStatus" +
            "    compositKey" +
            "    isDetailsSeen" +
            "    isNotificationSeen" +
            "    lastMessage" +
            "    lastMessageAt" +
            "    lastSender" +
            "    owner" +
            "    receiverID" +
            "    updatedAt" +
            "  }" +
            "}";

    /**
     * Calls a field that returns a scalar, so there is no selection set and the result arrives as
     * a single value. The limit is fixed in the document as the string "10" and cannot be changed
     * through variables.
     */
    public static final String getMyFriendList = "query MyQuery($loginUserID: String!, $userID: String!) {" +
            "       likerslaGetPendingFreiendList(loginUserID: $loginUserID, userID: $userID, limit: \"10\")" +
            "      }";
    /**
     * Finds friendship records whose friendUserID is the given user and whose isActiveFriend is
     * true. This flag is compared as a boolean, unlike the string flag on rooms. Each item carries
     * userDetails with presence fields such as lastLoginTime and loginStatus, plus
     * isChattBoxActive. No nextToken is selected, so only the first page the server returns is
     * read.
     */
    public static final String getFriendMeInList = "query MyQuery($friendUserID: ID) {" +
            "        searchUserFriends(filter: {friendUserID: {eq: $friendUserID}, isActiveFriend:{eq:true }}) {" +
            "          items {" +
            "            isActiveFriend" +
            "            isFollower" +
            "            isPendingFriend" +
            "            updatedAt" +
            "            id" +
            "            friendUserID" +
            "            userID" +
            "            userDetails {" +
            "              id" +
            "              firstName" +
            "              lastName" +
            "              isActive" +
            "              totalFollowers" +
            "              totalLikes" +
            "              totalStars" +
            "              totalGoldStars" +
            "              totalSilverStars" +
            "              userName" +
            "              profilePhotoActive" +
            "              totalGoldStars" +
            "              totalSilverStars" +
            "" + "              lastLogOutTime " + "              lastLoginDate " + "              lastLoginDevice " + "              lastLoginTime " + "              loginStatus " + "              isChattBoxActive" + "             }" +
            "          }" +
            "        }" +
            "      }";
    /**
     * Reads just id and the three name fields of one user, a much smaller response than the user
     * blocks selected elsewhere in this class.
     */
    public static final String getUser = "query MyQuery($id: ID!) {" +
            "  getUser(id: $id) {" +
            "    firstName" +
            "    lastName" +
            "    userName" +
            "    id" +
            "  }" +
            "}";
    /**
     * Uses the same createMessage mutation as createMessage, but the input also carries four
     * optional report IDs (comment, group, post, profile) and leaves out linkDescription. The
     * selection stops at the message's own fields, with no chatRoom or picture list, so the room
     * must be read separately if needed.
     */
    public static final String createMessageReport = "mutation MyMutation($id: ID!, $chatRoomID: ID!, $message: String, $chatContentType: ChatContentType, $messageOwner: ID!, $receiverID: ID!, $linkUrl: String, $linkTitle: String, $pictureMeta: ID, $reportCommentID: ID, $reportGroupID: ID, $reportPostID: ID, $reportProfileID: ID) {" +
            "    createMessage(input: {id: $id, chatRoomID: $chatRoomID, chatContentType: $chatContentType, message: $message, messageOwner: $messageOwner, receiverID: $receiverID, linkUrl: $linkUrl, linkTitle: $linkTitle, pictureMeta: $pictureMeta, reportGroupID: $reportGroupID, reportPostID: $reportPostID, reportProfileID: $reportProfileID, reportCommentID: $reportCommentID}) {" +
            "        id" +
            "        chatRoomID" +
            "        chatContentType" +
            "        linkUrl" +
            "        linkTitle" +
            "        pictureMeta" +
            "        message" +
            "        isDeleted" +
            "        owner" +
            "        messageOwner" +
            "        receiverID" +
            "        reportCommentID" +
            "        reportGroupID" +
            "        reportPostID" +
            "        reportProfileID" +
            "    }" +
            "}";
    /**
     * Subscribes to onCreateMessage with no arguments, so this document does not narrow events to
     * a room or receiver; each event's chatRoomID identifies its conversation. Each event also
     * carries the room with both user blocks. onCreateMessage below differs: it filters by
     * receiverID and returns no room.
     */
    public static final String onChangeMessageListData = "subscription OnCreateMessage {" +
            "  onCreateMessage {" +
            "    id" +
            "    chatRoomID" +
            "    messageOwner" +
            "    message" +
            "    createdAt" +
            "    updatedAt" +
            "    pictureMeta" +
            "    chatContentType" +
            "    linkTitle" +
            "    linkDescription" +
            "    linkUrl" +
            "    isDeleted" +
            "    isForwardMessage" +
            "    forwardCaption" +
            "    receiverID" +
            "    chatRoom {" +
            "      id" +
            "      owner" +
            "      chatRoomStatus" +
            "      createdAt" +
            "      updatedAt" +
            "      isDetailsSeen" +
            "      lastMessage" +
            "      lastMessageAt" +
            "      isNotificationSeen" +
            "      ownerInfo {" +
            "        id" +
            "        firstName" +
            "        lastName" +
            "        userName" +
            "        isActive" +
            "        totalFollowers" +
            "        totalStars" +
            "        totalLikes" +
            "        profilePhotoActive" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        isTopCommenter" +
            "        totalComments" +
            "        isFoundingMember" +
            "        isChattBoxActive" +
            "        isMasterAccount" +
            "" + "               lastLogOutTime " + "               lastLoginDate " + "               lastLoginDevice " + "               lastLoginTime " + "               loginStatus" +

            "       }" +
            "      receiverInfo {" +
            "        id" +
            "        firstName" +
            "        lastName" +
            "        userName" +
            "        isActive" +
            "        totalFollowers" +
            "        totalStars" +
            "        totalLikes" +
            "        profilePhotoActive" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        isTopCommenter" +
            "        totalComments" +
            "        isFoundingMember" +
            "        isChattBoxActive" +
            "        isMasterAccount" +
                    "" + "               lastLogOutTime " + "               lastLoginDate " + "               lastLoginDevice " + "               lastLoginTime " + "               loginStatus" +

            "       }" +
            "    }" +
            "    seenOnTime" +
            "    owner" +
            "  }" +
            "}";

    /**
     * Sends only identifying fields and isDeleted for a message: id, chatRoomID, receiverID,
     * senderID and chatContentType. That is enough to find the message in an already loaded list
     * by id and chatRoomID. No text or media is included.
     */
    public static final String onDeleteMessage = "subscription MySubscription {" +
            "  onDeleteMessage {" +
            "    isDeleted" +
            "    id" +
            "    chatRoomID" +
            "    receiverID" +
            "    senderID" +
            "    chatContentType" +
            "  }" +
            "}";
    /**
     * Marks one message as seen by setting only seenOnTime; the input names just id and
     * seenOnTime, so no other field is written. The full message selection, including
     * pictureMetas, lets the caller replace its copy of the message with the returned one. The
     * field set matches onUpdateMessage.
     */
    public static final String updateSeenStatus = "mutation MyMutation($id: ID!, $seenOnTime: AWSDateTime) {" +
            "  updateMessage(input: {id: $id, seenOnTime: $seenOnTime}) {" +
            "     chatContentType" +
            "      chatRoomID" +
            "      createdAt" +
            "      deliveredOnTime" +
            "      forwardCaption" +
            "      id" +
            "      isDeleted" +
            "      isForwardMessage" +
            "      isNotificationSeen" +
            "      linkDescription" +
            "      linkTitle" +
            "      linkUrl" +
            "      message" +
            "      owner" +
            "      messageOwner" +
            "      pictureMeta" +
            "      pictureMetas {" +
            "        items {" +
            "            id" +
            "            imagekey" +
            "        }" +
            "        nextToken" +
            "      }" +
            "      receiverID" +
            "      reportCommentID" +
            "      reportGroupID" +
            "      reportPostID" +
            "      reportProfileID" +
            "      seenOnTime" +
            "      senderID" +
            "      updatedAt" +
            "   }" +
            "}";

    /**
     * Writes isNotificationSeen on one room as a String, so callers pass text such as "true"
     * rather than a boolean. Any value other than exactly "false" drops the room from the
     * ttl_unseen_msg count. The response returns the room with both user blocks.
     */
    public static final String updateChatRoomSeen = "mutation MyMutation($isNotificationSeen:String, $id: ID!) {" +
            "  updateUserChatRoom(input: {id: $id, isNotificationSeen: $isNotificationSeen}) {" +
            "    chatRoomStatus" +
            "    compositKey" +
            "    createdAt" +
            "    id" +
            "    isDetailsSeen" +
            "    isNotificationSeen" +
            "    lastMessage" +
            "    lastMessageAt" +
            "    lastSender" +
            "    receiverID" +
            "    owner" +
            "    ownerInfo {" +
            "       id " +
            "        firstName " +
            "        lastName " +
            "        userName " +
            "        isActive " +
            "        totalFollowers " +
            "        totalStars " +
            "       " + " totalLikes " +
            "        profilePhotoActive " +
            "        totalGoldStars " +
            "        totalSilverStars " +
            "        isTopCommenter " +
            "        totalComments " +
            "        isFoundingMember " +
            "        isChattBoxActive " +
            "        isMasterAccount " +
            "" + "                lastLogOutTime " + "               lastLoginDate " + "               lastLoginDevice " + "               lastLoginTime " + "               loginStatus" +

            "     }" +
            "    receiverInfo {" +
            "      id " +
            "        firstName " +
            "        lastName " +
            "        userName " +
            "        isActive " +
            "        totalFollowers " +
            "        totalStars " +
            "        totalLikes " +
            "        profilePhotoActive " +
            "        totalGoldStars " +
            "        totalSilverStars " +
            "        isTopCommenter " +
            "        totalComments " +
            "        isFoundingMember " +
            "        isChattBoxActive " +
            "        isMasterAccount " + "" + "              lastLogOutTime " + "               lastLoginDate " + "               lastLoginDevice " + "               lastLoginTime " + "               loginStatus" +

            "     }" +
            "  }" +
            "}";

    /**
     * Records a new last message on a room and always sets isNotificationSeen to "false" in the
     * input itself, so each call makes the room unread again. The variable is named $lastMessage1
     * but binds lastMessage. Example: user A sends, so lastSender = A and the flag is "false". A's
     * ttl_unseen_msg count skips the room, while B's count includes it until updateChatRoomSeen
     * changes the flag. Unlike the other room mutations, it also selects whoCanSendMessage for
     * both users.
     */
    public static final String updateChatRoom = "mutation MyMutation($lastSender: String, $lastMessageAt: AWSDateTime, $lastMessage1: String, $id: ID!) {" +
            "  updateUserChatRoom(input: {id: $id, lastMessage: $lastMessage1, lastMessageAt: $lastMessageAt, lastSender: $lastSender, isNotificationSeen: \"false\"}) {" +
            "    chatRoomStatus" +
            "    compositKey" +
            "    createdAt" +
            "    id" +
            "    isDetailsSeen" +
            "    isNotificationSeen" +
            "    lastMessage" +
            "    lastMessageAt" +
            "    lastSender" +
            "    receiverID" +
            "    owner" +
            "    ownerInfo {" +
            "       id " +
            "        firstName " +
            "        lastName " +
            "        userName " +
            "        isActive " +
            "        totalFollowers " +
            "        totalStars " +
            "       " + " totalLikes " +
            "        profilePhotoActive " +
            "        totalGoldStars " +
            "        totalSilverStars " +
            "        isTopCommenter " +
            "        totalComments " +
            "        isFoundingMember " +
            "        isChattBoxActive " +
            "        isMasterAccount " +
            "        whoCanSendMessage " + "" + "                lastLogOutTime " + "               lastLoginDate " + "               lastLoginDevice " + "               lastLoginTime " + "               loginStatus" +

            "     }" +
            "    receiverInfo {" +
            "      id " +
            "        firstName " +
            "        lastName " +
            "        userName " +
            "        isActive " +
            "        totalFollowers " +
            "        totalStars " +
            "        totalLikes " +
            "        profilePhotoActive " +
            "        totalGoldStars " +
            "        totalSilverStars " +
            "        isTopCommenter " +
            "        totalComments " +
            "        isFoundingMember " +
            "        isChattBoxActive " +
            "        whoCanSendMessage " +
            "        isMasterAccount " + "" + "              lastLogOutTime " + "               lastLoginDate " + "               lastLoginDevice " + "               lastLoginTime " + "               loginStatus" +

            "     }" +
            "  }" +
            "}";

    /**
     * Sets chatRoomStatus of one room to whatever $status holds. The value is a free String, so it
     * must use the same wording that createChatRoom writes and that readers of chatRoomStatus
     * compare against. The response returns the same room fields as onCreateChatRoom and
     * onUpdateChatRoom.
     */
    public static final String acceptChatRoom = "mutation UpdateUserChatRoom ($id:ID!, $status: String){" +
            "  updateUserChatRoom(input: {id: $id, chatRoomStatus: $status}) {" +
            "    id" +
            "      lastMessage" +
            "      lastMessageAt" +
            "      isDetailsSeen" +
            "      isNotificationSeen" +
            "      lastSender" +
            "      chatRoomStatus" +
            "    owner" +
            "    ownerInfo {" +
            "        id" +
            "        firstName" +
            "        lastName" +
            "        userName" +
            "        isActive" +
            "        totalFollowers" +
            "        totalStars" +
            "        totalLikes" +
            "        profilePhotoActive" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        isTopCommenter" +
            "        totalComments" +
            "        isFoundingMember" +
            "        isChattBoxActive" +
            "        isMasterAccount" +
            "" + "        lastLogOutTime" + "       lastLoginDate" + "       lastLoginDevice" + "       lastLoginTime" + "       loginStatus" +

            "     }" +
            "      receiverInfo {" +
            "        id" +
            "        firstName" +
            "        lastName" +
            "        userName" +
            "        isActive" +
            "        totalFollowers" +
            "        totalStars" +
            "        totalLikes" +
            "        profilePhotoActive" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        isTopCommenter" +
            "        totalComments" +
            "        isFoundingMember" +
            "        isChattBoxActive" +
            "        isMasterAccount" +
                    "" + "        lastLogOutTime" + "       lastLoginDate" + "       lastLoginDevice" + "       lastLoginTime" + "       loginStatus" +

            "     }" +
            "   }" +
            "}";
    /**
     * Builds the conversation list for $userID from rooms whose compositKey contains the user and
     * whose lastMessage exists. It sorts on lastMessageAt in the server's default direction and
     * pages with $nextToken. Both user blocks also select blockUser filtered to userID
     * $blockUserID, giving that user's block records that point at $blockUserID; an empty items
     * list means there are none. Unlike most documents here, these pieces end with a space instead
     * of starting with one.
     */
    public static final String getChatRoomUserList = "query MyQuery($userID:String, $blockUserID: ID!, $nextToken:String) { " +
            "searchUserChatRooms(filter: {and: [{compositKey: {matchPhrase: $userID}}, {lastMessage: {exists: true}}]}, sort: {field: lastMessageAt}, nextToken: $nextToken) { " +
            "items { " +
            "id " +
            "lastMessage " +
            "lastMessageAt " +
            "isDetailsSeen " +
            "isNotificationSeen " +
            "lastSender " +
            "chatRoomStatus " +
            "owner " +
            "ownerInfo { " +
            "id " +
            "firstName " +
            "lastName " +
            "userName " +
            "isActive " +
            "totalFollowers " +
            "totalStars " +
            "totalLikes " +
            "profilePhotoActive " +
            "totalGoldStars " +
            "totalSilverStars " +
            "isTopCommenter " +
            "totalComments " +
            "isFoundingMember " +
            "isChattBoxActive " +
            "isMasterAccount " +
            "" + "lastLogOutTime " + "lastLoginDate " + "lastLoginDevice " + "lastLoginTime " + "loginStatus " +

            "whoCanSendMessage " +
            "blockUser(filter: {userID: {eq: $blockUserID}}) { " +
            "items { " +
            "id " +
            "ownerID " +
            "userID " +
            "blockType " +
            "} " +
            "} " +
            "} " +
            "receiverInfo { " +
            "id " +
            "firstName " +
            "lastName " +
            "userName " +
            "isActive " +
            "totalFollowers " +
            "totalStars " +
            "totalLikes " +
            "profilePhotoActive " +
            "totalGoldStars " +
            "totalSilverStars " +
            "isTopCommenter " +
            "totalComments " +
            "isFoundingMember " +
            "isChattBoxActive " +
            "isMasterAccount " +
                    "" + "lastLogOutTime " + "lastLoginDate " + "lastLoginDevice " + "lastLoginTime " + "loginStatus " +

            "whoCanSendMessage " +
            "blockUser(filter: {userID: {eq: $blockUserID}}) { " +
            "items { " +
            "id " +
            "ownerID " +
            "userID " +
            "blockType " +
            "} " +
            "} " +
            "} " +
            "} " +
            "nextToken" +
            "} }";

    /**
     * Saves size and storage keys for one image or video. $userID and $imageSize are required,
     * $height and $width are sent as strings rather than numbers, and $messageID is optional.
     * Because createMessage takes its id from the caller, the same ID can be passed here as
     * $messageID. The returned id is an ID of the kind createMessage accepts as $pictureMeta.
     */
    public static final String createMessagePictureMeta = "mutation CreatePictureMeta ($messageID:ID, $userID:ID!, $type:PictureMetaType, $imagekey:String, $videoKey:String, $height:String, $width:String, $imageSize:ImageSize!){" +
            "  createPictureMeta(input: {messageID: $messageID, userID: $userID, type: $type, imagekey: $imagekey, videoKey: $videoKey, height: $height, imageSize: $imageSize, width: $width}) {" +
            "    id" +
            "    userID" +
            "    postID" +
            "    postCommentID" +
            "    userGroupID" +
            "    messageID" +
            "    imagekey" +
            "    videoKey" +
            "    album" +
            "    hashKey" +
            "    orderIndex" +
            "    width" +
            "    height" +
            "    imageSize" +
            "    type" +
            "    createdAt" +
            "    updatedAt" +
            "  }" +
            "}";

    /**
     * Pushes each new room; this document passes no filter argument. An event carries the same
     * fields as a getChatRoomUserList item minus whoCanSendMessage and blockUser, so block state
     * is not included.
     */
    public static final String onCreateChatRoom = "subscription MySubscription {" +
            "  onCreateUserChatRoom {" +
            "      id" +
            "      lastMessage" +
            "      lastMessageAt" +
            "      isDetailsSeen" +
            "      isNotificationSeen" +
            "      lastSender" +
            "      chatRoomStatus" +
            "      owner" +
            "      ownerInfo {" +
            "        id" +
            "        firstName" +
            "        lastName" +
            "        userName" +
            "        isActive" +
            "        totalFollowers" +
            "        totalStars" +
            "        totalLikes" +
            "        profilePhotoActive" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        isTopCommenter" +
            "        totalComments" +
            "        isFoundingMember" +
            "        isChattBoxActive" +
            "        isMasterAccount" +
            "" + "        lastLogOutTime" + "         lastLoginDate" + "         lastLoginDevice" + "         lastLoginTime" + "         loginStatus" +

            "       }" +
            "      receiverInfo {" +
            "        id" +
            "        firstName" +
            "        lastName" +
            "        userName" +
            "        isActive" +
            "        totalFollowers" +
            "        totalStars" +
            "        totalLikes" +
            "        profilePhotoActive" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        isTopCommenter" +
            "        totalComments" +
            "        isFoundingMember" +
            "        isChattBoxActive" +
            "        isMasterAccount" +
                    "" + "        lastLogOutTime" + "         lastLoginDate" + "         lastLoginDevice" + "         lastLoginTime" + "         loginStatus" +

            "       }" +
            "    }" +
            "}";


    /**
     * Pushes room changes, such as a new last message, a seen flag or a status, with the same
     * fields as onCreateChatRoom, so one handler can read both kinds of event. It takes no
     * arguments, so this document does not limit events to any user's rooms, and receivers match
     * them by id.
     */
    public static final String onUpdateChatRoom = "subscription MySubscription {" +
            "  onUpdateUserChatRoom {" +
            "    id " +
            "    lastMessage " +
            "    lastMessageAt " +
            "    isDetailsSeen " +
            "    isNotificationSeen " +
            "    lastSender " +
            "    chatRoomStatus" +
            "    owner" +
            "    ownerInfo {" +
            "       id" +
            "       firstName" +
            "       lastName" +
            "       userName" +
            "       isActive" +
            "       totalFollowers" +
            "       totalStars" +
            "       totalLikes" +
            "       profilePhotoActive" +
            "       totalGoldStars" +
            "       totalSilverStars" +
            "       isTopCommenter" +
            "       totalComments" +
            "       isFoundingMember" +
            "       isChattBoxActive" +
            "       isMasterAccount" +
            "" + "       lastLogOutTime" + "       lastLoginDate" + "       lastLoginDevice" + "       lastLoginTime" + "       loginStatus" +

            "     }" +
            "     receiverInfo {" +
            "       id" +
            "       firstName" +
            "       lastName" +
            "       userName" +
            "       isActive" +
            "       totalFollowers" +
            "       totalStars" +
            "       totalLikes" +
            "       profilePhotoActive" +
            "       totalGoldStars" +
            "       totalSilverStars" +
            "       isTopCommenter" +
            "       totalComments" +
            "       isFoundingMember" +
            "       isChattBoxActive" +
            "       isMasterAccount" +
                    "" + "       lastLogOutTime" + "       lastLoginDate" + "       lastLoginDevice" + "       lastLoginTime" + "       loginStatus" +

            "     }" +
            "  }" +
            "}";

    /**
     * Carries only the deleted room's id, so a receiver can remove the room by id but gets no
     * participant or message data with the event.
     */
    public static final String onDeleteChatRoom = "subscription MySubscription {" +
            " onDeleteUserChatRoom {" +
            " id" +
            " }" +
            " }";
    /**
     * Filters new messages by receiver. The variable is named $owner but binds receiverID, so the
     * caller passes the ID of the user receiving the messages. An event returns the message's own
     * fields and picture keys but no chatRoom block, unlike onChangeMessageListData.
     */
    public static final String onCreateMessage = "subscription MySubscription($owner: ID!) {" +
            "  onCreateMessageByReceiverID(receiverID: $owner) {" +
            "    chatContentType" +
            "    chatRoomID" +
            "    createdAt" +
            "    deliveredOnTime" +
            "    forwardCaption" +
            "    id" +
            "    isDeleted" +
            "    isForwardMessage" +
            "    isNotificationSeen" +
            "    linkDescription" +
            "    linkTitle" +
            "    linkUrl" +
            "    message" +
            "    owner" +
            "    messageOwner" +
            "    pictureMeta" +
            "    pictureMetas {" +
            "        items {" +
            "          id" +
            "          imagekey" +
            "        }" +
            "        nextToken" +
            "    }" +
            "    receiverID" +
            "    reportCommentID" +
            "    reportGroupID" +
            "    reportPostID" +
            "    reportProfileID" +
            "    seenOnTime" +
            "    senderID" +
            "    updatedAt" +
            "  }" +
            "}";

    /**
     * Pushes updated messages with the same field set that updateSeenStatus returns, so a message
     * from either source can be handled alike. It takes no arguments, so events are matched by id
     * or chatRoomID. The pieces end with a space, and the closing "}}" needs none.
     */
    public static final String onUpdateMessage = "subscription MySubscription { " +
            "   onUpdateMessage { " +
            "   chatContentType " +
            "    chatRoomID " +
            "    createdAt " +
            "    deliveredOnTime " +
            "    forwardCaption " +
            "    id " +
            "    isDeleted " +
            "    isForwardMessage " +
            "    isNotificationSeen " +
            "    linkDescription " +
            "    linkTitle " +
            "    linkUrl " +
            "    message " +
            "    owner " +
            "    messageOwner " +
            "    pictureMeta " +
            "    pictureMetas { " +
            "    items { " +
            "    id " +
            "    imagekey " +
            "    } " +
            "    nextToken " +
            "    } " +
            "    receiverID " +
            "    reportCommentID " +
            "    reportGroupID " +
            "    reportPostID " +
            "    reportProfileID " +
            "    seenOnTime " +
            "    senderID " +
            "    updatedAt " +
            "  }}";

    /**
     * Listens to onUpdateUser with no arguments and selects only id and the login fields. Each
     * event therefore tells which user's lastLoginDate, lastLoginTime and loginStatus changed. The
     * empty "" piece adds nothing to the text.
     */
    public static final String onUpdateUserLoginInfo = "subscription MySubscription {" +
            "" + "  onUpdateUser {" + "    lastLoginDate" + "    lastLoginTime" + "    loginStatus" +

            "    id" +
            "  }" +
            "}";

}
