/*
 * Holds GraphQL operation documents as plain strings. They cover phrase search over post content,
 * saved search history (list, create, update, delete), the caller's following list, user search by
 * first name, by first and last name or by name-or-email, and group-name search. Nothing here
 * sends them, so a caller supplies each string with a variables map whose keys must match the
 * $names declared in its header. Queries that declare $nextToken also select nextToken, which the
 * caller feeds back as $nextToken to get the following page.
 */
package com.sydalio.android.GraphQLQueries;

/**
 * Each document is built by concatenation without newlines, so every fragment starts with spaces
 * to keep field names apart. A fragment added without leading whitespace would fuse with the field
 * before it; for example "id" + "userID" would read as the single field "iduserID".
 */
public class AdvanceSearchQuery {
    /**
     * Finds posts whose postContent matches $searchKey as a phrase, returning at most $limit items
     * per page. Pass no $nextToken for the first page, then the nextToken from the end of the
     * response for the next one. Each post brings its author, tagged users, category group and
     * category, wall-owner and group details. For shared posts it also brings the original post
     * under sharePostMeta.oldPost. Nested connections such as pictureMeta and tagUsers return only
     * their first page plus their own nextToken. postLikes is narrowed to likes whose likeOn
     * equals "Post".
     */
    public static String getSearchPosts = "query searchPosts ($searchKey: String, $limit: Int, $nextToken: String){" +
            "  searchPosts(filter: {postContent: { matchPhrase: $searchKey}}, limit: $limit, nextToken: $nextToken)" +
            "  {" +
            "    items {" +
            "      id" +
            "      userID" +
            "      postCategoryID" +
            "      groupId" +
            "      visiblity" +
            "      postContentType" +
            "      postContent" +
            "      postUsingDevice" +
            "      totalLikes" +
            "      totalComments" +
            "      totalShares" +
            "      user {" +
            "        id" +
            "        userName" +
            "        firstName" +
            "        lastName" +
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
            "        isActive" +
            "        choiceMeta" +
            "        postCategoryID" +
            "        isChattBoxActive" +
            "        isFoundingMember" +
            "        emailNotification" +
            "        pushNotification" +
            "        isExisting" +
            "        createdAt" +
            "        updatedAt" +
            "        totalFollowers" +
            "        totalFollowing" +
            "        totalComments" +
            "        totalLikes" +
            "        totalSilverStars" +
            "        totalGoldStars" +
            "        profilePhotoActive" +
            "      }" +
            "      pictureMeta {" +
            "        items {" +
            "          id" +
            "          userID" +
            "          postID" +
            "          postCommentID" +
            "          userGroupID" +
            "          imagekey" +
            "          videoKey" +
            "          album" +
            "          orderIndex" +
            "          width" +
            "          height" +
            "          imageSize" +
            "          type" +
            "          createdAt" +
            "          updatedAt" +
            "        }" +
            "        nextToken" +
            "      }" +
            "      postCategoryGroup {" +
            "        id" +
            "        preID" +
            "        groupName" +
            "        postCategories {" +
            "          nextToken" +
            "        }" +
            "        createdAt" +
            "        updatedAt" +
            "      }" +
            "      postCategory {" +
            "        id" +
            "        groupID" +
            "        name" +
            "        preCategoryID" +
            "        preSubCatID" +
            "        group {" +
            "          id" +
            "          preID" +
            "          groupName" +
            "          createdAt" +
            "          updatedAt" +
            "        }" +
            "        createdAt" +
            "        updatedAt" +
            "      }" +
            "      tagUsers {" +
            "        items {" +
            "          id" +
            "          postID" +
            "          user {" +
            "            id" +
            "            firstName" +
            "            lastName" +
            "            userName" +
            "            profilePhotoActive" +
            "          }" +
            "          userID" +
            "        }" +
            "        nextToken" +
            "      }" +
            "      createdAt" +
            "      updatedAt" +
            "      isSharePost" +
            "      sharePostMetaID" +
            "      sharePostMeta {" +
            "        id" +
            "        oldPostID" +
            "        oldPost {" +
            "          id" +
            "          userID" +
            "          postCategoryID" +
            "          turnOffNotification" +
            "          groupId" +
            "          visiblity" +
            "          postContentType" +
            "          postContent" +
            "          createdAt" +
            "          updatedAt" +
            "          isSharePost" +
            "          sharePostMetaID" +
            "          isWallPost" +
            "          wallPostUserID" +
            "          isGroupPost" +
            "          userGroupID" +
            "          postUsingDevice" +
            "          linkpostURL" +
            "          linkpostDescription" +
            "          linkpostTitle" +
            "          isPinPost" +
            "          isSchedulepost" +
            "          isBlocked" +
            "          meamID" +
            "          tagUsers {" +
            "            items {" +
            "              id" +
            "              postID" +
            "              user {" +
            "                id" +
            "                firstName" +
            "                lastName" +
            "                userName" +
            "                profilePhotoActive" +
            "              }" +
            "              userID" +
            "            }" +
            "            nextToken" +
            "          }" +
            "        }" +
            "        sharedByUserID" +
            "        createdAt" +
            "        updatedAt" +
            "      }" +
            "      isWallPost" +
            "      wallPostUserID" +
            "      wallPostUserInfo {" +
            "        id" +
            "        firstName" +
            "        lastName" +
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
            "        isActive" +
            "        choiceMeta" +
            "        isChattBoxActive" +
            "        isFoundingMember" +
            "        emailNotification" +
            "        pushNotification" +
            "        createdAt" +
            "        updatedAt" +
            "        totalFollowers" +
            "        totalFollowing" +
            "        totalComments" +
            "        totalLikes" +
            "        totalSilverStars" +
            "        totalGoldStars" +
            "        profilePhotoActive" +
            "      }" +
            "      isGroupPost" +
            "      userGroupID" +
            "      userGroupInfo {" +
            "        id" +
            "        groupName" +
            "        createdByUserID" +
            "        createdByUserInfo {" +
            "          id" +
            "          owner" +
            "          firstName" +
            "          lastName" +
            "          profileLinkName" +
            "          usertourChatboxOnOff" +
            "          usertourFeedSearchBox" +
            "          usertourFeedCategory" +
            "          usertourPostLike" +
            "          usertourPostCategory" +
            "          usertourPostTextArea" +
            "          usertourProgressBar" +
            "          usertourCommentLike" +
            "          usertourAudience" +
            "          gender" +
            "          isActive" +
            "          choiceMeta" +
            "          isChattBoxActive" +
            "          isFoundingMember" +
            "          emailNotification" +
            "          pushNotification" +
            "          createdAt" +
            "          updatedAt" +
            "        totalFollowers" +
            "        totalFollowing" +
            "        totalComments" +
            "        totalLikes" +
            "        totalSilverStars" +
            "        totalGoldStars" +
            "        profilePhotoActive" +
            "        }" +
            "        groupMembers {" +
            "          nextToken" +
            "        }" +
            "        postCategory" +
            "        postGroup" +
            "        privacy" +
            "        policy" +
            "        aboutGroup" +
            "        pictureMetaID" +
            "        status" +
            "        pictureMeta {" +
            "          nextToken" +
            "        }" +
            "        createdAt" +
            "        updatedAt" +
            "      }" +
            "      postUsingDevice" +
            "      linkpostURL" +
            "      linkpostDescription" +
            "      linkpostTitle" +
            "      isPinPost" +
            "      isSchedulepost" +
            "      isBlocked" +
            "      meamID" +
            "      postLikes(filter: {likeOn: {eq: \"Post\"}}) {" +
            "        items {" +
            "          id" +
            "          postID" +
            "          likeByUserID" +
            "          createdAt" +
            "          updatedAt" +
            "        }" +
            "        nextToken" +
            "      }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";

    /**
     * Lists search-history entries stored for $userID, in descending order of the index's sort
     * key. Each entry carries isUser, the searched text in searchedIteam, its order value and, for
     * user searches, searchedUserID plus a short profile under searcheduser. No $limit or
     * $nextToken is declared and nextToken is not selected, so the result is whatever single page
     * the server returns by default.
     */
    public static String getSaveUserSearchHistory = "query myQuery($userID: ID!) {" +
            "   byuserIDUserhistory(userID: $userID, sortDirection: DESC)" +
            " " +
            " {" +
            "     items {" +
            "       id" +
            "       isUser" +
            "       searchedIteam" +
            "       searchedIteamOrder" +
            "       searchedUserID" +
            "       createdAt" +
            "       updatedAt" +
            "       userID" +
            "       searcheduser {" +
            "         items {" +
            "           firstName" +
            "           id" +
            "           lastName" +
            "           totalFollowers" +
            "           totalFollowing" +
            "           totalGoldStars" +
            "           totalLikes" +
            "           totalSilverStars" +
            "           totalStars" +
            "           profilePhotoActive" +
            "         }" +
            "       }" +
            "     }" +
            "   }" +
            "}";
    /**
     * Overwrites the entry identified by $id; $id and $userID are required (ID!) and the rest are
     * optional. The variable names differ from the input fields: $searchedKey fills searchedIteam
     * and $order fills searchedIteamOrder, so the caller's map uses the keys "searchedKey" and
     * "order". The response echoes the stored fields.
     */
    public static String updateUserSearchHistory = "mutation MyMutation ($id: ID!,$isUser: Boolean, $searchedKey: String, $order: Int, $userID: ID!, $searchedUserID: ID){" +
            "  updateUserSearchHistories(input: {id: $id, isUser: $isUser, searchedIteam: $searchedKey, searchedIteamOrder: $order, userID: $userID, searchedUserID: $searchedUserID}) {" +
            "    id" +
            "    userID" +
            "    isUser" +
            "    searchedIteam" +
            "    searchedIteamOrder" +
            "    searchedUserID" +
            "  }" +
            "}";
    /**
     * Creates a new history entry with the same inputs as the update mutation but without $id, so
     * the server assigns the id. That id comes back in the response, and a caller can keep it to
     * pass as $id to the update or delete mutation later. Only $userID is required.
     */
    public static String saveUserSearchHistory = "mutation MyMutation ($isUser: Boolean, $searchedKey: String, $order: Int, $userID: ID!, $searchedUserID: ID){" +
            "  createUserSearchHistories(input: {isUser: $isUser, searchedIteam: $searchedKey, searchedIteamOrder: $order, userID: $userID, searchedUserID: $searchedUserID}) {" +
            "    id" +
            "    userID" +
            "    isUser" +
            "    searchedIteam" +
            "    searchedIteamOrder" +
            "    searchedUserID" +
            "  }" +
            "}";

    /**
     * Lists follower records whose userID equals $userId, returning each followed user's id, names
     * and isActive flag. The variable here is spelled with a lower-case d, and GraphQL variable
     * names are case-sensitive, so the caller's key must be "userId", not the "userID" used
     * elsewhere in this class. No paging variables are declared.
     */
    public static String getOwnFollowingList = "query MyQuery ($userId: ID!){" +
            "  searchUserFollwerss(filter: {userID: {eq: $userId}}) {" +
            "    items {" +
            "      id" +
            "      followingUserDetails {" +
            "        id" +
            "        firstName" +
            "        lastName" +
            "        isActive" +
            "      }" +
            "    }" +
            "  }" +
            "}";
    /**
     * Phrase-prefix search on firstName, limited to users with isActive true and excluding the
     * user whose id is $userID. $userID plays a second role: each result's blockUser connection is
     * narrowed to block records whose userID equals that same value. $limit and $nextToken page
     * through results as in the post search, and login status and times are selected alongside the
     * profile counts.
     */
    public static String searchForFirst_name = "query searchUsers($userID: ID!, $firstName: String, $limit: Int, $nextToken: String){" +
            "  searchUsers(filter: {firstName: {matchPhrasePrefix: $firstName}, and:{isActive:{eq: true}, id:{ne: $userID}}}, limit: $limit, nextToken: $nextToken){" +
            "    items {" +
            "      id" +
            "      owner" +
            "      firstName" +
            "      lastName" +
            "      userName" +
            "      profileLinkName" +
            "      usertourChatboxOnOff" +
            "      usertourFeedSearchBox" +
            "      usertourFeedCategory" +
            "      usertourPostLike" +
            "      usertourPostCategory" +
            "      usertourPostTextArea" +
            "      usertourProgressBar" +
            "      usertourCommentLike" +
            "      usertourAudience" +
            "      gender" +
            "      whoCanAccessPhotos" +
            "      whoCanSendMessage" +
            "      whoCanSeeProfile" +
            "      isChattBoxActive" +
            "      isFoundingMember" +
            "      profilePhotoActive" +
            "      totalGoldStars" +
            "      totalSilverStars" +
            "      totalLikes" +
            "      totalFollowers" +
            "      totalStars" +
            "      lastLogOutTime " +
            "      lastLoginDate " +
            "      lastLoginDevice " +
            "      lastLoginTime " +
            "      loginStatus " +
            "      isChattBoxActive " +
            "      blockUser(filter: {userID: {eq: $userID}}) {" +
            "        items {" +
            "          id" +
            "          ownerID" +
            "          userID" +
            "          blockType" +
            "        }" +
            "      }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";
    /**
     * Same filter and blockUser narrowing as searchForFirst_name, but no $nextToken is declared,
     * so it can fetch only the first page. The login fields (lastLogOutTime, lastLoginDate,
     * lastLoginDevice, lastLoginTime, loginStatus) are not selected. The nextToken it returns can
     * be passed to searchForFirst_name to continue from page two.
     */
    public static String searchForFirst_nameFirstPage = "query searchUsers($userID: ID!, $firstName: String, $limit: Int){" +
            "  searchUsers(filter: {firstName: {matchPhrasePrefix: $firstName}, and:{isActive:{eq: true}, id:{ne: $userID}}}, limit: $limit){" +
            "    items {" +
            "      id" +
            "      owner" +
            "      firstName" +
            "      lastName" +
            "      userName" +
            "      profileLinkName" +
            "      usertourChatboxOnOff" +
            "      usertourFeedSearchBox" +
            "      usertourFeedCategory" +
            "      usertourPostLike" +
            "      usertourPostCategory" +
            "      usertourPostTextArea" +
            "      usertourProgressBar" +
            "      usertourCommentLike" +
            "      usertourAudience" +
            "      gender" +
            "      whoCanAccessPhotos" +
            "      whoCanSendMessage" +
            "      whoCanSeeProfile" +
            "      isChattBoxActive" +
            "      isFoundingMember" +
            "      profilePhotoActive" +
            "      totalGoldStars" +
            "      totalSilverStars" +
            "      totalLikes" +
            "      totalFollowers" +
            "      totalStars" +
            "      blockUser(filter: {userID: {eq: $userID}}) {" +
            "        items {" +
            "          id" +
            "          ownerID" +
            "          userID" +
            "          blockType" +
            "        }" +
            "      }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";

    /**
     * Both the firstName and lastName prefix conditions sit in the same filter object alongside
     * "and", so a user must satisfy both plus the active and not-self checks. For example,
     * firstName "An" with lastName "Le" matches a user whose first name starts with "An" and whose
     * last name starts with "Le", not one who matches only one of them. Paging and the blockUser
     * narrowing by $userID work as in searchForFirst_name.
     */
    public static String searchWithFirst_Lastname = "query searchUsers($userID: ID!, $firstName: String, $lastName: String, $limit: Int, $nextToken: String){" +
            "  searchUsers(filter: {firstName: {matchPhrasePrefix: $firstName}, lastName: {matchPhrasePrefix: $lastName}, and:{isActive:{eq: true}, id:{ne: $userID}}}, limit: $limit, nextToken: $nextToken){" +
            "    items {" +
            "      id" +
            "      owner" +
            "      firstName" +
            "      lastName" +
            "      userName" +
            "      profileLinkName" +
            "      usertourChatboxOnOff" +
            "      usertourFeedSearchBox" +
            "      usertourFeedCategory" +
            "      usertourPostLike" +
            "      usertourPostCategory" +
            "      usertourPostTextArea" +
            "      usertourProgressBar" +
            "      usertourCommentLike" +
            "      usertourAudience" +
            "      gender" +
            "      whoCanAccessPhotos" +
            "      whoCanSendMessage" +
            "      whoCanSeeProfile" +
            "      isChattBoxActive" +
            "      isFoundingMember" +
            "      profilePhotoActive" +
            "      totalGoldStars" +
            "      totalSilverStars" +
            "      totalLikes" +
            "      totalFollowers" +
            "      totalStars" +
            "      lastLogOutTime " +
            "      lastLoginDate " +
            "      lastLoginDevice " +
            "      lastLoginTime " +
            "      loginStatus " +
            "      isChattBoxActive " +
            "      blockUser(filter: {userID: {eq: $userID}}) {" +
            "        items {" +
            "          id" +
            "          ownerID" +
            "          userID" +
            "          blockType" +
            "        }" +
            "      }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";
    /**
     * Matches a user if any one of the three prefix conditions in the "or" list holds: first name,
     * last name or email. Passing the same term for all three, say "an", returns users whose first
     * name, last name or email starts with it. Self-exclusion uses $id while the blockUser
     * narrowing uses $userID, and both are optional (ID without !), so the caller supplies its own
     * id under both keys.
     */
    public static String getUserSearch = "query searchUsers($userID: ID, $firstName: String, $lastName: String, $email: String, $id: ID, $limit: Int, $nextToken: String){" +
            "  searchUsers(filter: {or: [{firstName: {matchPhrasePrefix: $firstName}},{lastName: {matchPhrasePrefix: $lastName}},{email: {matchPhrasePrefix: $email}}], and: { id: {ne: $id}, isActive: {eq: true}}}, limit: $limit, nextToken: $nextToken){" +
            "    items {" +
            "      id" +
            "      owner" +
            "      firstName" +
            "      lastName" +
            "      userName" +
            "      profileLinkName" +
            "      usertourChatboxOnOff" +
            "      usertourFeedSearchBox" +
            "      usertourFeedCategory" +
            "      usertourPostLike" +
            "      usertourPostCategory" +
            "      usertourPostTextArea" +
            "      usertourProgressBar" +
            "      usertourCommentLike" +
            "      usertourAudience" +
            "      gender" +
            "      whoCanAccessPhotos" +
            "      whoCanSendMessage" +
            "      whoCanSeeProfile" +
            "      isChattBoxActive" +
            "      isFoundingMember" +
            "      profilePhotoActive" +
            "      totalGoldStars" +
            "      totalSilverStars" +
            "      totalLikes" +
            "      totalFollowers" +
            "      totalStars" +
            "      lastLogOutTime " +
            "      lastLoginDate " +
            "      lastLoginDevice " +
            "      lastLoginTime " +
            "      loginStatus " +
            "      isChattBoxActive " +
            "      blockUser(filter: {userID: {eq: $userID}}) {" +
            "        items {" +
            "          id" +
            "          ownerID" +
            "          userID" +
            "          blockType" +
            "        }" +
            "      }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";
    /**
     * Prefix search on groupName. pictureMeta(limit: 1) fetches a single image key per group.
     * groupMembers is narrowed to $userID and returns only its first page plus a nextToken.
     */
    public static String getUserGroup = "query searchUserGroups ($searchKey: String, $limit: Int, $nextToken: String, $userID: ID!){" +
            "  searchUserGroups(filter: {groupName: {matchPhrasePrefix: $searchKey}}, limit: $limit, nextToken: $nextToken ) {" +
            "    items {" +
            "      id" +
            "      groupName" +
            "      totalPosts" +
            "      totalMembers" +
            "      createdByUserID" +
            "      createdByUserInfo {" +
            "        id" +
            "        owner" +
            "        firstName" +
            "        lastName" +
            "        isActive" +
            "        gender" +
            "        createdAt" +
            "        updatedAt" +
            "      }" +
            "      groupMembers(filter: {userID: {eq: $userID}}) {" +
            "        items {" +
            "          id" +
            "          userGroupID" +
            "          userID" +
            "          status" +
            "          createdAt" +
            "          updatedAt" +
            "        }" +
            "        nextToken" +
            "      }" +
            "      postCategory" +
            "      CategoryInfo {" +
            "        id" +
            "        groupName" +
            "      }" +
            "      SubCategoryInfo {" +
            "        name" +
            "      }" +
            "      postGroup" +
            "      privacy" +
            "      policy" +
            "      aboutGroup" +
            "      pictureMetaID" +
            "      status" +
            "      pictureMeta(limit: 1) {" +
            "        items {" +
            "          imagekey" +
            "        }" +
            "      }" +
            "      createdAt" +
            "      updatedAt" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";
    /**
     * Removes one search-history entry by $id, taken from a create response or from the items
     * listed by getSaveUserSearchHistory, and returns its id and isUser.
     */
    public static String deleteSaveUserSearchHistory = "mutation MyMutation ($id: ID!){" +
            "  deleteUserSearchHistories(input: {id: $id}) {" +
            "    id" +
            "    isUser" +
            "  }" +
            "}";

}
