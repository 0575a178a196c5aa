/*
 * Holds GraphQL operation texts as string constants for settings features: contributor categories,
 * user blocking, user search, follower ids and chat status. Each string is built by joining
 * fragments with no newlines, so tokens stay apart only through the leading spaces and braces
 * inside each fragment; "categoryID" + "        id" reads as two fields, but dropping those spaces
 * would give the single unknown field "categoryIDid". Callers send a string with a variables map
 * whose keys must match the $-names in its header. The fields are static and not final, so
 * assigning one anywhere changes the text every later caller sends.
 */
package com.sydalio.android.GraphQLQueries;

public class SettingsQueries {


    /**
     * Reads one user's contributor settings through the nested connection on getUser; each item
     * pairs a categoryID with the isGroupCat flag, the same pair createContributeSettings writes,
     * and its id is what deleteContributeSettings takes.
     */
    public static String getUserContributorSettings = "query MyQuery($userID : ID!) {" +
            "  getUser(id: $userID) {" +
            "    contributorSettingData {" +
            "      items {" +
            "        categoryID" +
            "        id" +
            "        isGroupCat" +
            "        userID" +
            "      }" +
            "    }" +
            "  }" +
            "}";


    /**
     * Filters block records on both ownerID and userID, so the result holds only blocks by that
     * owner toward that one user, and an empty items list means there are none. total and
     * nextToken are selected, but the text declares no nextToken argument, so it always asks for
     * the first page.
     */
    public static String getWhoBlockUserList = "query MyQuery ($ownerID : ID!, $userID: ID!){" +

            "  searchBlockedUsers(filter: {ownerID: {eq: $ownerID}, userID: {eq: $userID}}) {" +
            "    items {" +
            "      blockType" +
            "      createdAt" +
            "      ownerID" +
            "      id" +
            "      updatedAt" +
            "      userID" +
            "      user {" +
            "        items {" + "           profilePhotoActive" +
            "          isActive" +
            "          firstName" +
            "          lastName" +
            "          id" +
            "          totalGoldStars" +
            "          totalSilverStars" +
            "          isTopCommenter" +
            "          totalLikes" +
            "          isMasterAccount" +
            "          userName" +
            "          isFoundingMember" +
            "        }" +
            "      }" +
            "    }" +
            "    total" +
            "    nextToken" +
            "  }" +
            "}";


    /**
     * Sends the user id as String! to a single resolver, unlike the ID! in getBlockUserListOld;
     * the field has no selection set, so the shape of its result is set wholly by the resolver.
     */
    public static String getBlockUserList = "query MyQuery ($id : String!){ " +
            "  likerslaGetBlockList(userID: $id)" +
            "}";

    /**
     * Selects the same fields as getWhoBlockUserList but filters on ownerID alone, so it lists
     * every block record the owner holds, again with no nextToken argument.
     */
    public static String getBlockUserListOld = "query MyQuery ($id : ID!){" +
            "  searchBlockedUsers(filter: {ownerID: {eq: $id}}) {" +
            "    items {" +
            "      blockType" +
            "      createdAt" +
            "      ownerID" +
            "      id" +
            "      updatedAt" +
            "      userID" +
            "      user {" +
            "        items {" +
            "           profilePhotoActive" +
            "          isActive" +
            "          firstName" +
            "          lastName" +
            "          id" +
            "          totalGoldStars" +
            "          totalSilverStars" +
            "          isTopCommenter" +
            "          totalLikes" +
            "          isMasterAccount" +
            "          userName" +
            "          isFoundingMember" +
            "        }" +
            "      }" +
            "    }" +
            "    total" +
            "    nextToken" +
            "  }" +
            "}";


    /**
     * Takes no variables and returns groups with their nested post categories (id and name);
     * nextToken is selected but cannot be sent back through this text.
     */
    public static String getCategoryGroups = "query ListGroups {" +
            "  listGroups {" +
            "    items {" +
            "      id" +
            "      preID" +
            "      groupName" +
            "      postCategories {" +
            "        items {" +
            "          id" +
            "          name" +
            "        }" +
            "      }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";


    /**
     * The page size is written into the text as the string "20", and $next has no !, so the first
     * call can leave it out.
     */
    public static String searchUser = "query MyQuery ($loginUserID:String!, $next:String){" +
            " likerslaFindFriendList(loginUserID: $loginUserID, limit: \"20\", nextToken: $next)" +
            "}";


    /**
     * Writes one block record; compositKey is required and nothing in the text builds it from
     * userID and ownerID, so the caller must supply it. The user fields selected here are the ones
     * getBlockUserListOld selects for each item.
     */
    public static String createBlockedUser = "mutation MyMutation($userID: ID!, $ownerID: ID!, $type : BlockType!, $compositKey: String!) {" +
            "  createBlockedUser(input: {blockType: $type, ownerID: $ownerID, userID: $userID, compositKey: $compositKey}) {" +
            "    id" +
            "    ownerID" +
            "    blockType" +
            "    userID" +
            "    user {" +
            "      items {" +
            "        profilePhotoActive" +
            "        isActive" +
            "        firstName" +
            "        lastName" +
            "        id" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        isTopCommenter" +
            "        totalLikes" +
            "        isMasterAccount" +
            "        userName" +
            "        isFoundingMember" +
            "      }" +
            "    }" +
            "  }" +
            "}";


    /**
     * Sends both block and unblock through one resolver, with mode choosing the action; id and
     * friendID have no !, so they may be left out, while type, mode, userID and blockUserID must
     * always be sent.
     */
    public static String createBlockedUserByLamda = "mutation MyMutation ($id: String, $type: String!, $mode: String!, $userID: String!, $blockUserID: String!, $friendID: String){" +
            "  likerslaBlockUnBlock(id: $id, blockType: $type, mode: $mode, userID: $userID, blockUserID: $blockUserID, friendID: $friendID)" +
            "}";


    /**
     * $catID and $isGroup are nullable, so the text itself accepts an input that carries only
     * userID.
     */
    public static String createContributeSettings = "mutation MyMutation($userID: ID!, $catID : String, $isGroup: Boolean) {" +
            "  createContributoSetting(input: {categoryID: $catID, isGroupCat: $isGroup, userID: $userID}) {" +
            "    categoryID" +
            "    id" +
            "    isGroupCat" +
            "    userID" +
            "  }" +
            "}";


    /**
     * Prefix-matches first and last name and keeps only active users; each hit's blockUser
     * connection is narrowed to records whose userID equals $userID, so one request shows the
     * relevant block records next to each result. $lName is nullable, and the variant below drops
     * the lastName filter entirely.
     */
    public static String searchUserForUserBlock = "query MyQuery2($userID: ID!, $fName : String!, $lName : String) {" +
            "  searchUsers(filter: {firstName: {matchPhrasePrefix: $fName}, lastName: {matchPhrasePrefix: $lName}, isActive: {eq: true}}) {" +
            "    total" +
            "    nextToken" +
            "    items {" +
            "      id" +
            "      firstName" +
            "      lastName" +
            "      profilePhotoActive" +
            "       totalLikes" +
            "       totalGoldStars" +
            "       totalSilverStars" +
            "       totalFollowers" +
            "       userName" +
            "      blockUser(filter: {userID: {eq: $userID}}) {" +
            "        items {" +
            "          id" +
            "          ownerID" +
            "          userID" +
            "          blockType" +
            "        }" +
            "      }" +
            "    }" +
            "  }" +
            "}";


    /**
     * Same search and selection as searchUserForUserBlock with the lastName filter removed, for
     * input that holds a first name only.
     */
    public static String searchUserForUserBlockWithoutLastName = "query MyQuery2($userID: ID!, $fName : String!) {" +
            "  searchUsers(filter: {firstName: {matchPhrasePrefix: $fName}, isActive: {eq: true}}) {" +
            "    total" +
            "    nextToken" +
            "    items {" +
            "      id" +
            "      firstName" +
            "      lastName" +
            "      profilePhotoActive" +
            "       totalLikes" +
            "       totalGoldStars" +
            "       totalSilverStars" +
            "       totalFollowers" +
            "       userName" +
            "      blockUser(filter: {userID: {eq: $userID}}) {" +
            "        items {" +
            "          id" +
            "          ownerID" +
            "          userID" +
            "          blockType" +
            "        }" +
            "      }" +
            "    }" +
            "  }" +
            "}";


    /**
     * Fetches active users 20 at a time; $next is required, so this text serves only pages after
     * the first. Each user comes with privacy settings and friend and block connections, so a list
     * can be drawn from one response.
     */
    public static String searchUserNext = "query MyQuery($next: String!) {" +
            "  searchUsers(filter: {isActive: {eq: true}}, limit: 20, nextToken: $next) {" +
            "    items {" +
            "      firstName" +
            "      lastName" +
            "      id" +
            "      profilePhotoActive" +
            "      totalLikes" +
            "      totalStars" +
            "      totalFollowers" +
            "      isFoundingMember" +
            "      isMasterAccount" +
            "      totalGoldStars" +
            "      isTopCommenter" +
            "      isActive" +
            "      userName" +
            "      whoCanAccessPhotos" +
            "      whoCanAccessWall" +
            "      whoCanSeeProfile" +
            "      whoCanSendMessage" +
            "      userName" +
            "      friends {" +
            "           items {" +
            "               friendUserID" +
            "               isPendingFriend" +
            "           }" +
            "      }" +
            "      blockUser {" +
            "        items {" +
            "          userID" +
            "        }" +
            "      }" +
            "    }" +
            "    nextToken" +
            "  }" +
            "}";


    /**
     * Returns only followingUserID from follower records whose userID equals $userID, a flat list
     * of ids suited to membership checks.
     */
    public static String getFlowingUserIdList = "query MyQuery($userID : ID!) {" +
            "  searchUserFollwerss(filter: {userID: {eq: $userID}}) {" +
            "    items {" +
            "      followingUserID" +
            "    }" +
            "  }" +
            "}";


    /**
     * Deletes one contributor setting by its record id, the id returned by
     * getUserContributorSettings or createContributeSettings, not by category id.
     */
    public static String deleteContributeSettings = "mutation MyMutation ($id: ID!){" +
            "deleteContributoSetting(input: {id: $id}) {" +
            "id" +
            "}" +
            "}";


    /**
     * $status has no !, so a call without it sends null for isChattBoxActive. updateChatBox sets
     * the same field under the variable names $userID and $isChattBoxActive, so the variables map
     * must follow whichever string is sent.
     */
    public static String upChatStatus = "mutation MyMutation ($status: Boolean, $id:ID!){" +
            "  updateUser(input: {isChattBoxActive: $status, id: $id}) {" +
            "    isChattBoxActive" +
            "  }" +
            "}";


    /**
     * Takes the block record's own id, the id field of a block list item, not the blocked user's
     * id.
     */
    public static String deleteBlockUser = "mutation deleteBlockedUser($id: ID!) { deleteBlockedUser(input: {id: $id}) { ownerID id } }";


    /**
     * Same update as upChatStatus but also selects id, so the response shows which user was
     * changed.
     */
    public static String updateChatBox = "mutation UpdateUser($userID:ID!, $isChattBoxActive:Boolean) {" +
            "  updateUser(input: {id: $userID, isChattBoxActive: $isChattBoxActive}) {" +
            "    id" +
            "    isChattBoxActive" +
            "  }" +
            "}";

}
