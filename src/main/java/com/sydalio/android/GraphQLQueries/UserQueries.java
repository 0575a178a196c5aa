/*
 * Holds GraphQL query and mutation documents as string constants for reading and writing user
 * records. A caller sends one string together with a variables map whose keys match its $ names.
 * Reads go through getUser, searchUsers, listUsers and one friend-list field, at different widths:
 * a full own-profile read, small previews, another user's profile, and that profile joined with
 * its block, follow and friend records for a given login user. Nearly all writes are updateUser
 * mutations, and each one sets a narrow group of fields by id and selects some of them back. The
 * literal pieces are joined with no separator, so every boundary depends on a space or comma
 * inside the literals; dropping the leading spaces of "       id" and "       userName" would fuse
 * them into iduserName.
 */
package com.sydalio.android.GraphQLQueries;

/**
 * Has only public static String fields, with no methods and no instances, and each field is
 * assigned once when the class initializes. Operation names such as MyMutation and updateUser are
 * reused by several fields, so the operation name alone does not tell which constant produced a
 * request.
 */
public class UserQueries {

    /**
     * Sends both ids as String! values and passes the limit as the string literal "10", not as a
     * number, so the server argument must accept a string there. No selection set follows the
     * field, which under GraphQL rules means it returns a scalar or JSON value. Callers therefore
     * read the result directly under the field name rather than from an items list.
     */
    public static String checkFriend = "query MyQuery($userID: String!, $loginUserID:String!) {       likerslaGetPendingFreiendList(loginUserID: $loginUserID, userID: $userID, limit: \"10\")}";


    /**
     * Widest read of one user by id, covering contact, phone, date-of-birth, privacy, story,
     * social-link, security and counter fields, plus two nested connections.
     * contributorSettingData lists category records with an isGroupCat flag. userGroups returns
     * one page of groups along with nextToken, so more groups may exist than are listed. Each
     * group carries at most one picture entry because of limit: 1, and its groupMembers list keeps
     * only members whose status is Blocked or Active; any other status is left out by the filter.
     */
    public static String getUserData = "query getUser($id: ID!) {" +
            "        getUser(id: $id) {" +
            "       id" +
            "       userName" +
            "       owner" +
            "       firstName" +
            "       lastName" +
            "       email" +
            "       recentCategories" +
            "       emailVisiblity" +
            "       secondaryEmail" +
            "       secondaryEmailVisiblity" +
            "       secondaryEmailIsVerified" +
            "       profileLinkName" +
            "       usertourChatboxOnOff" +
            "       usertourFeedSearchBox" +
            "       usertourFeedCategory" +
            "       usertourPostLike" +
            "       usertourPostCategory" +
            "       usertourPostTextArea" +
            "       usertourProgressBar" +
            "       usertourCommentLike" +
            "       usertourAudience" +
            "       usertourAddFriend" +
            "       usertourFollowing" +
            "       totalGoldStars" +
            "       totalSilverStars" +
            "       gender" +
            "       dobDay" +
            "       dobMonth" +
            "       dobYear" +
            "       dobYeayVisiblity" +
            "       dobMonthVisiblity" +
            "       dobDayVisiblity" +
            "       country" +
            "       state" +
            "       isAccountVerified" +
            "       isActive" +
            "       defaultFeed" +
            "       choiceMeta" +
            "       postCategoryID" +
            "       authProvider" +
            "       whoCanAccessWall" +
            "       whoCanAccessPhotos" +
            "       whoCanSendMessage" +
            "       whoCanSeeProfile" +
            "       isChattBoxActive" +
            "       displyHomestate" +
            "       displyLiveIn" +
            "       homestate" +
            "       homestateCity" +
            "       homestateCountry" +
            "       intro" +
            "       isFoundingMember" +
            "       phoneHome" +
            "       phoneHomeVisibilty" +
            "       phoneOffice" +
            "       phoneOfficeVisibilty" +
            "       phoneHomeCountryCode" +
            "       phoneOfficeCountryCode" +
            "       userStoryAbout" +
            "       userStoryAboutVisibilty" +
            "       userStoryEarlyLife" +
            "       userStoryEarlyLifeVisibilty" +
            "       userStoryFamily" +
            "       userStoryFamilyVisibilty" +
            "       userStoryCareer" +
            "       userStoryCareerVisibilty" +
            "       userStoryBackground" +
            "       userStoryBackgroundVisibilty" +
            "       userStoryChildHood" +
            "       userStoryChildHoodVisibilty" +
            "       userStoryPersonalLife" +
            "       userStoryPersonalVisibilty" +
            "       websiteUrl" +
            "       websiteUrlVisibilty" +
            "       facebookUrl" +
            "       facebookUrlVisibilty" +
            "       twitterUrl" +
            "       twitterUrlVisibilty" +
            "       linkedInUrl" +
            "       linkedInUrlVisibilty" +
            "       instagramUrl" +
            "       instagramUrlVisibilty" +
            "       skypeUrl" +
            "       skypeUrlVisibilty" +
            "       pinterestUrl" +
            "       pinterestUrlVisibilty" +
            "       youtubeUrl" +
            "       youtubeUrlVisibilty" +
            "       forceSecurityCheckUp" +
            "       securityQuestion" +
            "       securityAnswer" +
            "       emailNotification" +
            "       pushNotification" +
            "       forceTFA" +
            "       activeFeedFilterType" +
            "       headline" +
            "       isExisting" +
            "       isTFAActive" +
            "       isVerified" +
            "       coverPhotoActive" +
            "       profilePhotoActive" +
            "       isExparienceAdded" +
            "       isEducationAdded" +
            "       isFriendInvitationDone" +
            "       isBlockByAdmin" +
            "       totalLikes" +
            "       totalFollowers" +
            "       totalFollowing" +
            "       totalFriends" +
            "       totalStars" +
            "       totalComments" +
            "       totalPhotos" +
            "       isPreSignup" +
            "       isTopCommenter" +
            "       hasAcceptedCockie" +
            "       lastLogOutTime" +
            "       lastLoginDate" +
            "       lastLoginDevice" +
            "       lastLoginTime" +
            "       loginStatus" +
            "       contributorSettingData {" +
            "         items {" +
            "            categoryID" +
            "            id" +
            "            isGroupCat" +
            "            userID" +
            "         }" +
            "      }" +
            "       userGroups{" +
            "          items {" +
            "             id" +
            "             groupName" +
            "             createdAt" +
            "             createdByUserID" +
            "             aboutGroup" +
            "             pictureMetaID" +
            "             totalMembers" +
            "             pictureMeta(limit: 1) {" +
            "                items {" +
            "                   imagekey" +
            "                }" +
            "             }" +
            "             policy" +
            "             postCategory" +
            "             CategoryInfo {" +
            "                groupName" +
            "             }" +
            "             postSubCategory" +
            "             SubCategoryInfo {" +
            "                name" +
            "             }" +
            "             privacy" +
            "             status" +
            "             totalPosts" +
            "             groupMembers (filter: {or: [{status: {eq: \"Blocked\"}}, {status: {eq: \"Active\"}}]}) {" +
            "                items {" +
            "                   id" +
            "                   userID" +
            "                   status" +
            "                }" +
            "             }" +
            "             postGroup" +
            "             updatedAt" +
            "          }" +
            "          nextToken" +
            "       }" +
            "    }" +
            " }";


    //get user data from own profile
    public static String getLoginUserData = "query getUser($id: ID!) {" +
            "   getUser(id: $id) {" +
            "       id" +
            "       userName" +
            "       firstName" +
            "       lastName" +
            "       forceSecurityCheckUp" +
            "       forceTFA" +
            "       isTFAActive" +
            "       profilePhotoActive" +
            "        }" +
            " }";

    //get user preview data
    public static String getFriendInfo = "query getUser($id: ID!) {  " +
            " getUser(id: $id) {" +
            "       id" +
            "       userName" +
            "       firstName" +
            "       lastName" +
            "       profilePhotoActive" +
            "       totalLikes" +
            "       totalFollowers" +
            "       totalStars" +
            "       totalGoldStars" +
            "       totalSilverStars" +
            "       lastLogOutTime " +
            "       lastLoginDate " +
            "       lastLoginDevice " +
            "       lastLoginTime " +
            "       loginStatus " +
            "       whoCanSendMessage " +
            "       isChattBoxActive " +
            "    } " +
            "}";


    //get user data from other's profiles
    public static String getOtherUserData = "query getUser($id: ID!) {" +
            "   getUser(id: $id) {" +
            "     id" +
            "     userName" +
            "     owner" +
            "     firstName" +
            "     lastName" +
            "     recentCategories" +
            "     profileLinkName" +
            "     usertourChatboxOnOff" +
            "     usertourFeedSearchBox" +
            "     usertourFeedCategory" +
            "     usertourPostLike" +
            "     usertourPostCategory" +
            "     usertourPostTextArea" +
            "     usertourProgressBar" +
            "     usertourCommentLike" +
            "     usertourAudience" +
            "     usertourAddFriend" +
            "     usertourFollowing" +
            "     totalGoldStars" +
            "     totalSilverStars" +
            "     gender" +
            "     country" +
            "     state" +
            "     isAccountVerified" +
            "     isActive" +
            "     defaultFeed" +
            "     choiceMeta" +
            "     postCategoryID" +
            "     authProvider" +
            "     whoCanAccessWall" +
            "     whoCanAccessPhotos" +
            "     whoCanSendMessage" +
            "     whoCanSeeProfile" +
            "     isChattBoxActive" +
            "     displyHomestate" +
            "     displyLiveIn" +
            "     homestate" +
            "     homestateCity" +
            "     homestateCountry" +
            "     intro" +
            "     isFoundingMember" +
            "     userStoryAbout" +
            "     userStoryAboutVisibilty" +
            "     userStoryEarlyLife" +
            "     userStoryEarlyLifeVisibilty" +
            "     userStoryFamily" +
            "     userStoryFamilyVisibilty" +
            "     userStoryCareer" +
            "     userStoryCareerVisibilty" +
            "     userStoryBackground" +
            "     userStoryBackgroundVisibilty" +
            "     userStoryChildHood" +
            "     userStoryChildHoodVisibilty" +
            "     userStoryPersonalLife" +
            "     userStoryPersonalVisibilty" +
            "     websiteUrl" +
            "     websiteUrlVisibilty" +
            "     facebookUrl" +
            "     facebookUrlVisibilty" +
            "     twitterUrl" +
            "     twitterUrlVisibilty" +
            "     linkedInUrl" +
            "     linkedInUrlVisibilty" +
            "     instagramUrl" +
            "     instagramUrlVisibilty" +
            "     skypeUrl" +
            "     skypeUrlVisibilty" +
            "     pinterestUrl" +
            "     pinterestUrlVisibilty" +
            "     youtubeUrl" +
            "     youtubeUrlVisibilty" +
            "     forceSecurityCheckUp" +
            "     emailNotification" +
            "     pushNotification" +
            "     forceTFA" +
            "     activeFeedFilterType" +
            "     headline" +
            "     isExisting" +
            "     isTFAActive" +
            "     isVerified" +
            "     coverPhotoActive" +
            "     profilePhotoActive" +
            "     isExparienceAdded" +
            "     isEducationAdded" +
            "     isFriendInvitationDone" +
            "     isBlockByAdmin" +
            "     totalLikes" +
            "     totalFollowers" +
            "     totalFollowing" +
            "     totalFriends" +
            "     totalStars" +
            "     totalComments" +
            "     totalPhotos" +
            "     isPreSignup" +
            "     isTopCommenter" +
            "     hasAcceptedCockie" +
            "    lastLogOutTime " +
            "    lastLoginDate " +
            "    lastLoginDevice " +
            "    lastLoginTime " +
            "    loginStatus " +
            "  } " +
            "}";


    /**
     * Reads another user's profile and, in the same request, that user's records tied to the login
     * user passed as $loginUser. blockMe filters block records on userID and blockByMe filters
     * them on ownerID, both compared with $loginUser. myFollowingStatus and userAsFriend filter on
     * userID, and meAsFriend filters on friendUserID. Each friend record carries isActiveFriend
     * and isPendingFriend flags plus the other side's first and last name. An empty items list
     * means no record matched that filter. Both variables are ID!, so the request fails validation
     * if either one is missing.
     */
    public static String getOtherUserDataWithRelations = "query getUser($id: ID!, $loginUser: ID!) {" +
            "   getUser(id: $id) {" +
            "     id" +
            "     userName" +
            "     owner" +
            "     firstName" +
            "     lastName" +
            "     recentCategories" +
            "     profileLinkName" +
            "     usertourChatboxOnOff" +
            "     usertourFeedSearchBox" +
            "     usertourFeedCategory" +
            "     usertourPostLike" +
            "     usertourPostCategory" +
            "     usertourPostTextArea" +
            "     usertourProgressBar" +
            "     usertourCommentLike" +
            "     usertourAudience" +
            "     usertourAddFriend" +
            "     usertourFollowing" +
            "     totalGoldStars" +
            "     totalSilverStars" +
            "     gender" +
            "     country" +
            "     state" +
            "     isAccountVerified" +
            "     isActive" +
            "     defaultFeed" +
            "     choiceMeta" +
            "     postCategoryID" +
            "     authProvider" +
            "     whoCanAccessWall" +
            "     whoCanAccessPhotos" +
            "     whoCanSendMessage" +
            "     whoCanSeeProfile" +
            "     isChattBoxActive" +
            "     displyHomestate" +
            "     displyLiveIn" +
            "     homestate" +
            "     homestateCity" +
            "     homestateCountry" +
            "     intro" +
            "     isFoundingMember" +
            "     userStoryAbout" +
            "     userStoryAboutVisibilty" +
            "     userStoryEarlyLife" +
            "     userStoryEarlyLifeVisibilty" +
            "     userStoryFamily" +
            "     userStoryFamilyVisibilty" +
            "     userStoryCareer" +
            "     userStoryCareerVisibilty" +
            "     userStoryBackground" +
            "     userStoryBackgroundVisibilty" +
            "     userStoryChildHood" +
            "     userStoryChildHoodVisibilty" +
            "     userStoryPersonalLife" +
            "     userStoryPersonalVisibilty" +
            "     websiteUrl" +
            "     websiteUrlVisibilty" +
            "     facebookUrl" +
            "     facebookUrlVisibilty" +
            "     twitterUrl" +
            "     twitterUrlVisibilty" +
            "     linkedInUrl" +
            "     linkedInUrlVisibilty" +
            "     instagramUrl" +
            "     instagramUrlVisibilty" +
            "     skypeUrl" +
            "     skypeUrlVisibilty" +
            "     pinterestUrl" +
            "     pinterestUrlVisibilty" +
            "     youtubeUrl" +
            "     youtubeUrlVisibilty" +
            "     forceSecurityCheckUp" +
            "     emailNotification" +
            "     pushNotification" +
            "     forceTFA" +
            "     activeFeedFilterType" +
            "     headline" +
            "     isExisting" +
            "     isTFAActive" +
            "     isVerified" +
            "     coverPhotoActive" +
            "     profilePhotoActive" +
            "     isExparienceAdded" +
            "     isEducationAdded" +
            "     isFriendInvitationDone" +
            "     isBlockByAdmin" +
            "     totalLikes" +
            "     totalFollowers" +
            "     totalFollowing" +
            "     totalFriends" +
            "     totalStars" +
            "     totalComments" +
            "     totalPhotos" +
            "     isPreSignup" +
            "     isTopCommenter" +
            "     hasAcceptedCockie" +
            "    lastLogOutTime " +
            "    lastLoginDate " +
            "    lastLoginDevice " +
            "    lastLoginTime " +
            "    loginStatus " +
            "    blockMe(userID: {eq: $loginUser}) {" +
            "       items {" +
            "         blockType" +
            "         userID" +
            "         ownerID" +
            "      }" +
            "    }" +
            "    blockByMe(ownerID: {eq: $loginUser}) {" +
            "       items {" +
            "         blockType" +
            "         userID" +
            "         ownerID" +
            "      }" +
            "    }" +
            "    myFollowingStatus(userID: {eq: $loginUser}) {" +
            "        items {" +
            "          followingUserID" +
            "          id" +
            "          userID" +
            "        }" +
            "      }" +
            "    userAsFriend(userID: {eq: $loginUser}) {" +
            "      items {" +
            "        friendUserID" +
            "        userID" +
            "        userDetails {" +
            "          firstName" +
            "          lastName" +
            "        }" +
            "        createdAt" +
            "        id" +
            "        isActiveFriend" +
            "        isPendingFriend" +
            "      }" +
            "    }" +
            "    meAsFriend(friendUserID: {eq: $loginUser}) {" +
            "      items {" +
            "        friendUserID" +
            "        userID" +
            "        friendDetails {" +
            "          firstName" +
            "          lastName" +
            "        }" +
            "        createdAt" +
            "        id" +
            "        isActiveFriend" +
            "        isPendingFriend" +
            "      }" +
            "    }" +
            "  } " +
            "}";

    /**
     * Looks users up by email through searchUsers with an eq filter. The result is an items list
     * that is empty when nothing matches and may hold more than one record, so callers must check
     * its size before reading the first entry. It is the only query here that selects
     * isCognitoConfirmed, and it also returns the security flags and date-of-birth parts.
     */
    public static String search_query = "query MyQuery($email:String!) {" +
            "          searchUsers(filter: {email: {eq: $email}}){" +
            "           items{" +
            "            id" +
            "            firstName" +
            "            lastName" +
            "             email" +
            "            gender" +
            "            forceSecurityCheckUp" +
            "            forceTFA" +
            "            isExisting" +
            "            defaultFeed" +
            "            isVerified" +
            "            isTFAActive" +
            "            dobDay" +
            "            dobYear" +
            "            dobMonth" +
            "            country" +
            "            state" +
            "            isCognitoConfirmed" +
            "            isBlockByAdmin" +
            "                       }" +
            "          }" +
            "        }";


    //start User Active Status
    public static String active_status = "mutation LikerSLAInsertLoginInfo($loginUserID: String!, $mode: String!, $device: String!) {" +
            "  LikerSLAInsertLoginInfo(loginUserID: $loginUserID, mode: $mode, device: $device)" +
            "}";
    //end User Active Status


    //start Other User Common Queries
    public static String getListUsers = "query listUsers ($userID: ID!, $firstName: String, $isActive: Boolean!) {" +
            "  listUsers(filter: {firstName: {contains: $firstName},isActive: {eq: $isActive}}) {" +
            "    items {" +
            "      id" +
            "      userName" +
            "      firstName" +
            "      lastName" +
            "      email" +
            "      isActive" +
            "      profilePhotoActive" +
            "      totalGoldStars" +
            "      totalSilverStars" +
            "      totalStars" +
            "      totalLikes" +
            "      totalFriends" +
            "      totalFollowing" +
            "      isBlockByAdmin" +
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
    //end Other User Common Queries


    //start change e-mail address options queries
    public static String updateUserEmail = "mutation MyMutation ($id: ID!, " +
            "$secondaryEmail: String, " +
            "$secondaryEmailIsVerified: Boolean, " +
            "$secondaryEmailVerificationCode: Int, " +
            " $secondaryEmailVisiblity: Visibilty){" +
            "  updateUser(input: {id: $id, " +
            "secondaryEmail: $secondaryEmail, " +
            "secondaryEmailIsVerified: $secondaryEmailIsVerified, " +
            "secondaryEmailVerificationCode: $secondaryEmailVerificationCode, " +
            "secondaryEmailVisiblity: $secondaryEmailVisiblity" +
            "}) {" +
            "    id" +
            "    secondaryEmail" +
            "    secondaryEmailIsVerified" +
            "    secondaryEmailVerificationCode" +
            "    secondaryEmailVisiblity" +
            "  }" +
            "}";


    /**
     * Sets the primary and secondary email visibility in one call. Both variables use the nullable
     * schema type Visibilty, so the document stays valid when a caller supplies only one of them.
     * The response echoes both values, which lets the caller compare them with what it sent.
     */
    public static String emailVisibility = "mutation MyMutation ($id: ID!, $emailVisiblity: Visibilty, $secondaryEmailVisiblity: Visibilty){" +
            "  updateUser(input: {id: $id, " +
            "emailVisiblity: $emailVisiblity, " +
            "secondaryEmailVisiblity: $secondaryEmailVisiblity" +
            "}){" +
            "       id" +
            "       emailVisiblity" +
            "       secondaryEmailVisiblity" +
            "  }" +
            "}";
    //end change e-mail address options queries


    //start Profile Update Queries
    public static String updateUserActiveDeactivate = "mutation MyMutation($id: ID!, $isActive: Boolean!) {" +
            "  updateUser(input: {id: $id, isActive: $isActive}) {" +
            "    id" +
            "    isActive" +
            "  }" +
            "}";

    /**
     * Sets profilePhotoActive by id; the value is required. The selection returns only id and
     * firstName and leaves out the photo field. A caller that needs the stored value must keep the
     * one it sent or read the user again, for example with getFriendInfo, which selects
     * profilePhotoActive.
     */
    public static String updateProfilePictureUpdate = "mutation updateUser ($id: ID!, $profilePhotoActive: String!){" +
            "  updateUser(input: {id: $id, profilePhotoActive: $profilePhotoActive}) {" +
            "    id" +
            "    firstName" +
            "  }" +
            "}";

    /**
     * Same shape as the profile-picture mutation above but writes coverPhotoActive. It also echoes
     * only id and firstName, so the new cover value is absent from the response; getUserData or
     * getOtherUserData must be used to read it back.
     */
    public static String updateCoverPictureUpdate = "mutation updateUser ($id: ID!, $coverPhotoActive: String!){" +
            "  updateUser(input: {id: $id, coverPhotoActive: $coverPhotoActive}) {" +
            "    id" +
            "    firstName" +
            "  }" +
            "}";

    /**
     * Writes hasAcceptedCockie. The variable is typed String! rather than Boolean, so the caller
     * passes the acceptance as text and must always supply it. The value is selected back, so the
     * caller can confirm what the server stored.
     */
    public static String updateUserprivacyPolicy = "mutation updateUser ($id: ID!, $hasAcceptedCockie: String!){" +
            "  updateUser(input: {id: $id, hasAcceptedCockie: $hasAcceptedCockie}) {" +
            "    id" +
            "    hasAcceptedCockie" +
            "  }" +
            "}";

    /**
     * Rewrites the main profile fields in one call. Every variable is non-null, so the caller must
     * send all ten, including unchanged ones, or validation fails before any update runs.
     * dobMonthVisiblity is given the same $dobDayVisiblity value as dobDayVisiblity, so the two
     * match after this call. dobYeayVisiblity is selected in the response but not set, so it
     * returns whatever was stored before. homestate is typed ID!, unlike the String! text fields
     * around it.
     */
    public static String updateUserCommonInfo = "mutation MyMutation ($id: ID!, " +
            "$firstName: String!, " +
            "$lastName: String!, " +
            "$headline: String!, " +
            "$homestate: ID!, " +
            "$gender: String!, " +
            "$dobDay: String!, " +
            "$dobDayVisiblity: Visibilty!, " +
            "$dobMonth: String!, " +
            "$dobYear: String!){" +
            "  updateUser(input: {id: $id, " +
            "firstName: $firstName, " +
            "lastName: $lastName, " +
            "headline: $headline, " +
            "homestate: $homestate, " +
            "gender: $gender, " +
            "dobDay: $dobDay, " +
            "dobDayVisiblity: $dobDayVisiblity, " +
            "dobMonth: $dobMonth, " +
            "dobMonthVisiblity: $dobDayVisiblity, " +
            "dobYear: $dobYear" +
            "}) {" +
            "    id" +
            "    firstName" +
            "    lastName" +
            "    headline" +
            "    homestate" +
            "    gender" +
            "    dobDay" +
            "    dobDayVisiblity" +
            "    dobMonth" +
            "    dobMonthVisiblity" +
            "    dobYear" +
            "    dobYeayVisiblity" +
            "  }" +
            "}";

    /**
     * Updates country, state and the home-state fields together. country, state and
     * homestateCountry are typed ID!, while displyLiveIn and homestateCity are String!. All six
     * variables are required, so changing one field still means resending the others with their
     * current values.
     */
    public static String updateUserCountry = "mutation MyMutation ($id: ID!, " +
            "$country: ID!, " +
            "$state: ID!, " +
            "$displyLiveIn: String!, " +
            "$homestateCountry: ID!, " +
            "$homestateCity: String!){" +
            "  updateUser(input: {id: $id, " +
            "country: $country, " +
            "state: $state, " +
            "displyLiveIn: $displyLiveIn, " +
            "homestateCountry: $homestateCountry, " +
            "homestateCity: $homestateCity" +
            "}) {" +
            "    id" +
            "    country" +
            "    state" +
            "    displyLiveIn" +
            "    homestateCountry" +
            "    homestateCity" +
            "  }" +
            "}";

    /**
     * Switches the stored feed filter. The value must be valid for the schema type ChoiceMeta, or
     * the server rejects the request. The response echoes activeFeedFilterType, so the caller can
     * keep its local choice in step with the stored one.
     */
    public static String updateUserSelectedCategory = "mutation updateUser ($id: ID!, $activeFeedFilterType: ChoiceMeta!){" +
            "  updateUser(input: {id: $id, activeFeedFilterType: $activeFeedFilterType}) {" +
            "    id" +
            "    activeFeedFilterType" +
            "  }" +
            "}";

    /**
     * Sets the security question and its answer together. Both are String!, so one cannot be
     * changed without sending the other, and the response selects both fields back along with id.
     */
    public static String updateUserQuestion = "mutation MyMutation ($id: ID!," +
            " $securityQuestion: String!, " +
            "$securityAnswer: String!){" +
            "  updateUser(input: {id: $id, " +
            "securityQuestion: $securityQuestion, " +
            "securityAnswer: $securityAnswer" +
            "}) {" +
            "    id" +
            "    securityQuestion" +
            "    securityAnswer" +
            "  }" +
            "}";

    /**
     * Sets defaultFeed, which the schema types as DefaultFeed!. It is a separate field from
     * activeFeedFilterType, which updateUserSelectedCategory writes, so changing one leaves the
     * other as stored.
     */
    public static String updateUserDefaultFeed = "mutation MyMutation ($id: ID!, $defaultFeed: DefaultFeed!){" +
            "  updateUser(input: {id: $id, defaultFeed: $defaultFeed}) {" +
            "    id" +
            "    defaultFeed" +
            "  }" +
            "}";

    /**
     * Writes home and office phone data as three parts each: number, country code and a Visibilty
     * value. All six variables are nullable, so the document is valid when a caller fills only the
     * home set or only the office set. The response echoes all six fields, so the caller sees both
     * numbers after the call.
     */
    public static String updateUserPhoneNumber = "mutation MyMutation ($id: ID!, " +
            "$phoneHome: String, " +
            "$phoneHomeCountryCode: String, " +
            "$phoneHomeVisibilty: Visibilty, " +
            "$phoneOffice: String, " +
            "$phoneOfficeCountryCode: String, " +
            "$phoneOfficeVisibilty: Visibilty){" +
            "  updateUser(input: {id: $id, " +
            "phoneHome: $phoneHome, " +
            "phoneHomeCountryCode: $phoneHomeCountryCode, " +
            "phoneHomeVisibilty: $phoneHomeVisibilty, " +
            "phoneOffice: $phoneOffice, " +
            "phoneOfficeCountryCode: $phoneOfficeCountryCode, " +
            "phoneOfficeVisibilty: $phoneOfficeVisibilty" +
            "}) {" +
            "    id" +
            "    phoneHome" +
            "    phoneHomeCountryCode" +
            "    phoneHomeVisibilty" +
            "    phoneOffice" +
            "    phoneOfficeCountryCode" +
            "    phoneOfficeVisibilty" +
            "  }" +
            "}";

    /**
     * Updates seven story sections in one mutation, each a text value with its own Visibilty, plus
     * intro. Every variable is nullable, so a caller may send only the sections being edited. The
     * personal-life pair is userStoryPersonalLife with userStoryPersonalVisibilty, whose name has
     * no Life, and the variables map must use that exact key. Some pieces here are separated by
     * commas rather than spaces; GraphQL treats commas as whitespace, so names stay apart.
     */
    public static String updateUserStory = "mutation MyMutation ($id: ID!, " +
            "$userStoryAbout: String, " +
            "$userStoryAboutVisibilty: Visibilty, " +
            "$userStoryBackground: String, " +
            "$userStoryBackgroundVisibilty: Visibilty, " +
            "$userStoryCareer: String, " +
            "$userStoryCareerVisibilty: Visibilty," +
            "$userStoryChildHood: String, " +
            "$userStoryChildHoodVisibilty: Visibilty," +
            "$userStoryEarlyLife: String, " +
            "$userStoryEarlyLifeVisibilty: Visibilty," +
            "$userStoryFamily: String, " +
            "$userStoryFamilyVisibilty: Visibilty," +
            "$userStoryPersonalLife: String, " +
            "$userStoryPersonalVisibilty: Visibilty, " +
            "$intro: String){" +
            "updateUser(input: {id: $id, " +
            "userStoryAbout: $userStoryAbout, " +
            "userStoryAboutVisibilty: $userStoryAboutVisibilty," +
            "userStoryBackground: $userStoryBackground, " +
            "userStoryBackgroundVisibilty: $userStoryBackgroundVisibilty, " +
            "userStoryCareer: $userStoryCareer, " +
            "userStoryCareerVisibilty: $userStoryCareerVisibilty, " +
            "userStoryChildHood: $userStoryChildHood, " +
            "userStoryChildHoodVisibilty: $userStoryChildHoodVisibilty, " +
            "userStoryEarlyLife: $userStoryEarlyLife, " +
            "userStoryEarlyLifeVisibilty: $userStoryEarlyLifeVisibilty, " +
            "userStoryFamily: $userStoryFamily, " +
            "userStoryFamilyVisibilty: $userStoryFamilyVisibilty, " +
            "userStoryPersonalLife: $userStoryPersonalLife, " +
            "userStoryPersonalVisibilty: $userStoryPersonalVisibilty, " +
            "intro: $intro" +
            "}) {" +
            "    id" +
            "    userStoryAbout" +
            "    userStoryAboutVisibilty" +
            "    userStoryBackground" +
            "    userStoryBackgroundVisibilty" +
            "    userStoryCareer" +
            "    userStoryCareerVisibilty" +
            "    userStoryChildHood" +
            "    userStoryChildHoodVisibilty" +
            "    userStoryEarlyLife" +
            "    userStoryEarlyLifeVisibilty" +
            "    userStoryFamily" +
            "    userStoryFamilyVisibilty" +
            "    userStoryPersonalLife" +
            "    userStoryPersonalVisibilty" +
            "    intro" +
            "  }" +
            "}";

    /**
     * Writes a website link plus seven social-profile URLs, each paired with a Visibilty value.
     * All variables are nullable and the input lists every pair. Map keys follow the pattern
     * $<name>Url and $<name>UrlVisibilty, for example $skypeUrl and $skypeUrlVisibilty, and the
     * response echoes all sixteen fields.
     */
    public static String updateUserSocialLink = "mutation MyMutation ($id: ID!, " +
            "$websiteUrl: String, " +
            "$websiteUrlVisibilty: Visibilty, " +
            "$facebookUrl: String, " +
            "$facebookUrlVisibilty: Visibilty, " +
            "$twitterUrl: String, " +
            "$twitterUrlVisibilty: Visibilty, " +
            "$linkedInUrl: String, " +
            "$linkedInUrlVisibilty: Visibilty, " +
            "$instagramUrl: String, " +
            "$instagramUrlVisibilty: Visibilty, " +
            "$skypeUrl: String, " +
            "$skypeUrlVisibilty: Visibilty, " +
            "$pinterestUrl: String, " +
            "$pinterestUrlVisibilty: Visibilty, " +
            "$youtubeUrl: String, " +
            "$youtubeUrlVisibilty: Visibilty){" +
            "  updateUser(input: {id: $id, " +
            "websiteUrl: $websiteUrl, " +
            "websiteUrlVisibilty: $websiteUrlVisibilty, " +
            "facebookUrl: $facebookUrl, " +
            "facebookUrlVisibilty: $facebookUrlVisibilty, " +
            "twitterUrl: $twitterUrl, " +
            "twitterUrlVisibilty: $twitterUrlVisibilty, " +
            "linkedInUrl: $linkedInUrl, " +
            "linkedInUrlVisibilty: $linkedInUrlVisibilty, " +
            "instagramUrl: $instagramUrl, " +
            "instagramUrlVisibilty: $instagramUrlVisibilty, " +
            "skypeUrl: $skypeUrl, " +
            "skypeUrlVisibilty: $skypeUrlVisibilty, " +
            "pinterestUrl: $pinterestUrl, " +
            "pinterestUrlVisibilty: $pinterestUrlVisibilty, " +
            "youtubeUrl: $youtubeUrl, " +
            "youtubeUrlVisibilty: $youtubeUrlVisibilty" +
            "}) {" +
            "    id" +
            "    websiteUrl" +
            "    websiteUrlVisibilty" +
            "    facebookUrl" +
            "    facebookUrlVisibilty" +
            "    twitterUrl" +
            "    twitterUrlVisibilty" +
            "    linkedInUrl" +
            "    linkedInUrlVisibilty" +
            "    instagramUrl" +
            "    instagramUrlVisibilty" +
            "    skypeUrl" +
            "    skypeUrlVisibilty" +
            "    pinterestUrl" +
            "    pinterestUrlVisibilty" +
            "    youtubeUrl" +
            "    youtubeUrlVisibilty" +
            "  }" +
            "}";

    /**
     * Sets whoCanAccessWall to one required Visibilty value. This mutation and the two below share
     * one shape and differ only in the field they write and echo back, so another single privacy
     * setting can follow the same pattern.
     */
    public static String updateUserWhoCanAccessWall = "mutation MyMutation($id: ID!, $whoCanAccessWall: Visibilty!) {" +
            "  updateUser(input: {id: $id, whoCanAccessWall: $whoCanAccessWall}) {" +
            "    id" +
            "    whoCanAccessWall" +
            "  }" +
            "}";

    /**
     * Photo-access counterpart of the wall mutation. The response echoes whoCanAccessPhotos, so
     * the caller can apply the stored value directly.
     */
    public static String updateUserWhoCanAccessPhotos = "mutation MyMutation($id: ID!, $whoCanAccessPhotos: Visibilty!) {" +
            "  updateUser(input: {id: $id, whoCanAccessPhotos: $whoCanAccessPhotos}) {" +
            "    id" +
            "    whoCanAccessPhotos" +
            "  }" +
            "}";

    /**
     * Message-permission counterpart of the wall mutation. getFriendInfo and the profile reads
     * select whoCanSendMessage, so a change made here appears there on the next read.
     */
    public static String updateUserWhoCanSendMessage = "mutation MyMutation($id: ID!, $whoCanSendMessage: Visibilty!) {" +
            "  updateUser(input: {id: $id, whoCanSendMessage: $whoCanSendMessage}) {" +
            "    id" +
            "    whoCanSendMessage" +
            "  }" +
            "}";

    /**
     * Writes the eleven user-tour flags in one call, each as a nullable String. The variable names
     * drop the user prefix of the fields they fill: $tourPostLike feeds usertourPostLike, and
     * $tourChatBoxOnOff, with a capital B, feeds usertourChatboxOnOff. The variables map must
     * therefore use the $tour names exactly. The response selects the same eleven fields but not
     * id.
     */
    public static String allUserTourQuery = "mutation MyMutation ($id: ID!, $tourCommentLike: String, $tourFeedCategory: String, $tourFeedSearchBox: String, $tourFollowing: String, $tourPostCategory: String, $tourPostLike: String, $tourPostTextArea: String, $tourProgressBar: String, $tourChatBoxOnOff: String, $tourAudience: String, $tourAddFriend: String){" +
            "  updateUser(input: {id: $id, usertourCommentLike: $tourCommentLike, usertourFeedCategory: $tourFeedCategory, usertourFeedSearchBox: $tourFeedSearchBox, usertourFollowing: $tourFollowing, usertourPostCategory: $tourPostCategory, usertourPostLike: $tourPostLike, usertourPostTextArea: $tourPostTextArea, usertourProgressBar: $tourProgressBar, usertourChatboxOnOff: $tourChatBoxOnOff, usertourAudience: $tourAudience, usertourAddFriend: $tourAddFriend})" +
            "    {" +
            "    usertourFeedCategory" +
            "    usertourFeedSearchBox" +
            "    usertourPostLike" +
            "    usertourCommentLike" +
            "    usertourPostTextArea" +
            "    usertourAudience" +
            "    usertourAddFriend" +
            "    usertourFollowing" +
            "    usertourChatboxOnOff" +
            "    usertourPostCategory" +
            "    usertourProgressBar" +
            "  }" +
            "}";


}
