/*
 * Holds GraphQL operation documents as public static strings for profile data: professional
 * experience, education, awards, certificates, institute records, user counters, photos and
 * picture metadata, follow and friend links, and notification settings. Nothing here sends a
 * request. Each string's header declares the variables a caller must supply, with ! marking the
 * ones that must be non-null, and its selection set fixes which fields come back. Create and
 * update pairs share a shape, with the update adding $id, and delete mutations take $id alone.
 * Several list queries page through results by feeding a nextToken from the previous response back
 * in.
 */
package com.sydalio.android.GraphQLQueries;

/**
 * Fields are static and shared by every user of the class. Each fragment of a concatenated string
 * begins or ends with spaces, and these keep adjacent field names apart: "      id" + "
 * userID" joins to "id      userID", not "iduserID".
 */
public class ProfileQueries {

    /**
     * Creates a professional-experience entry. Only $userID and $instID are required IDs;
     * designation, the month and year strings, isWorking, summery and visiblity are optional. The
     * response selects only id, userID, designation and instID.
     */
    public static String createExperience = "mutation createUserProfessionalExperience ($userID: ID!, $designation: String, $fromYear: String, $fromMonth: String, $toMonth: String,$toYear: String, $isWorking: Boolean, $summery: String, $visiblity: Visibilty, $instID: ID!,) {createUserProfessionalExperience (input: {userID: $userID, designation: $designation, fromMonth: $fromMonth, fromYear: $fromYear, toMonth: $toMonth, toYear: $toYear,isWorking: $isWorking, summery: $summery, visiblity: $visiblity, instID: $instID }) {" +
            "      id" +
            "      userID" +
            "      designation" +
            "      instID" +
            "    }" +
            "}";
    /**
     * Takes the same variables as createExperience plus the required $id of the entry to change,
     * and returns the same four fields.
     */
    public static String updateExperience = "mutation updateUserProfessionalExperience ($id: ID!, $userID: ID!, $designation: String, $fromYear: String, $fromMonth: String, $toMonth: String,$toYear: String, $isWorking: Boolean, $summery: String, $visiblity: Visibilty, $instID: ID!,) {updateUserProfessionalExperience (input: {id: $id, userID: $userID, designation: $designation, fromMonth: $fromMonth, fromYear: $fromYear, toMonth: $toMonth, toYear: $toYear,isWorking: $isWorking, summery: $summery, visiblity: $visiblity, instID: $instID }) {" +
            "      id" +
            "      userID" +
            "      designation" +
            "      instID" +
            "    }" +
            "}";
    /**
     * Removes an experience entry by $id and returns its id and userID.
     */
    public static String deleteExperience = "mutation deleteUserProfessionalExperience ($id: ID!) {deleteUserProfessionalExperience (input: {id: $id }) {" +
            "      id" +
            "      userID" +
            "    }" +
            "}";

    /**
     * Creates an institute record. $instituteName, $url and $location are required strings, while
     * $type is optional and must be an InstituteType enum value or null.
     */
    public static String createInstitute = "mutation createInstituteHelper ($instituteName: String!, $type: InstituteType, $url: String!, $location: String!) {createInstituteHelper (input: {instituteName: $instituteName, type: $type, url: $url, location: $location}) {" +
            "      id" +
            "      instituteName" +
            "      type" +
            "      url" +
            "      location" +
            "    }" +
            "}";
    /**
     * Rewrites the institute with the given $id. Name, url and location are non-null here, so they
     * must be sent again even when unchanged.
     */
    public static String updateInstitute = "mutation updateInstituteHelper ($id: ID!, $instituteName: String!, $type: InstituteType, $url: String!, $location: String!) {updateInstituteHelper (input: {id: $id, instituteName: $instituteName, type: $type, url: $url, location: $location}) {" +
            "      id" +
            "      instituteName" +
            "      type" +
            "      url" +
            "      location" +
            "    }" +
            "}";
    /**
     * Finds institutes whose instituteName begins with the phrase in $search_key through
     * matchPhrasePrefix, so "Univ" can match "University ...". No limit or nextToken is passed, so
     * paging is left to the server's defaults.
     */
    public static String getListInstituteHelpers = "query MyQuery ($search_key: String!) {" +
            "      searchInstituteHelpers(filter: {instituteName: {matchPhrasePrefix: $search_key}}) {" +
            "        items {" +
            "          id" +
            "          instituteName" +
            "          location" +
            "          url " +
            "          type " +
            "        }" +
            "      }" +
            "    }";


    /**
     * Creates an education entry. Unlike experience, almost every input is required: eduName,
     * insType, degree, fieldOfStudy, gpa, fromYear, toYear and summary must each be non-null, and
     * only visiblity may be left out.
     */
    public static String createEducation = "mutation createUserEducation ($userID: ID!, $eduName: String!, $insType: String!, $degree: String!, $fieldOfStudy: String!, $gpa: String!, $fromYear: String!, $toYear: String!, $summary: String!, $visiblity: Visibilty, $instID: ID!,) {createUserEducation (input: {userID: $userID, eduName: $eduName, insType: $insType, degree: $degree, fieldOfStudy: $fieldOfStudy,gpa: $gpa, fromYear: $fromYear, toYear: $toYear, summary: $summary, visiblity: $visiblity, instID: $instID }) {" +
            "      id" +
            "      userID" +
            "      eduName" +
            "      insType" +
            "      instID" +
            "    }" +
            "}";
    /**
     * Update counterpart of createEducation, keyed by the required $id. It also returns visiblity,
     * which the create response does not select.
     */
    public static String updateEducation = "mutation updateUserEducation ($id: ID!,$userID: ID!, $eduName: String!, $insType: String!, $degree: String!, $fieldOfStudy: String!, $gpa: String!, $fromYear: String!, $toYear: String!, $summary: String!, $visiblity: Visibilty, $instID: ID!,) {updateUserEducation (input: {id: $id, userID: $userID, eduName: $eduName, insType: $insType, degree: $degree, fieldOfStudy: $fieldOfStudy,gpa: $gpa, fromYear: $fromYear, toYear: $toYear, summary: $summary, visiblity: $visiblity, instID: $instID }) {" +
            "      id" +
            "      userID" +
            "      eduName" +
            "      insType" +
            "      visiblity" +
            "      instID" +
            "    }" +
            "}";
    /**
     * Deletes an education entry by $id and returns its id and userID.
     */
    public static String deleteEducation = "mutation deleteUserEducation ($id: ID!) {deleteUserEducation (input: {id: $id }) {" +
            "      id" +
            "      userID" +
            "    }" +
            "}";
    /**
     * Creates an honor or award entry. Only $userID and $instID are required, and year and month
     * are separate optional strings.
     */
    public static String createAward = "mutation createUserHonorsAwards ($userID: ID!, $awardName: String, $year: String, $month: String, $summary: String, $visiblity: Visibilty, $instID: ID!,) {createUserHonorsAwards (input: {userID: $userID, awardName: $awardName, year: $year, month: $month, summary: $summary, visiblity: $visiblity, instID: $instID }) {" +
            "      id" +
            "      userID" +
            "      awardName" +
            "      instID" +
            "    }" +
            "}";
    /**
     * Updates the award with the given $id, using the same optional fields as createAward.
     */
    public static String updateAward = "mutation updateUserHonorsAwards ($id: ID!, $userID: ID!, $awardName: String, $year: String, $month: String, $summary: String, $visiblity: Visibilty, $instID: ID!,) {updateUserHonorsAwards (input: {id: $id, userID: $userID, awardName: $awardName, year: $year, month: $month, summary: $summary, visiblity: $visiblity, instID: $instID }) {" +
            "      id" +
            "      userID" +
            "      awardName" +
            "      instID" +
            "    }" +
            "}";
    /**
     * Deletes an award entry by $id and returns its id and userID.
     */
    public static String deleteAward = "mutation deleteUserHonorsAwards ($id: ID!) {deleteUserHonorsAwards (input: {id: $id }) {" +
            "      id" +
            "      userID" +
            "    }" +
            "}";

    /**
     * Creates a certificate entry, where every variable except $userID and $instID is optional.
     * $isExpire is the only Boolean and travels apart from the $expireDate string, so nothing in
     * the text ties the two together.
     */
    public static String createCertificate = "mutation createUserCertificate ($userID: ID!, $certificateTitle: String, $certificteNo: String, $fromDdate: String, $toDate: String, $expireDate: String,$certificateUrl: String,$s3Key: String, $isExpire: Boolean, $visiblity: Visibilty, $instID: ID!,) {createUserCertificate (input: {userID: $userID, certificateTitle: $certificateTitle, certificteNo: $certificteNo, fromDdate: $fromDdate, toDate: $toDate, expireDate: $expireDate, certificateUrl: $certificateUrl, s3Key: $s3Key, isExpire: $isExpire, visiblity: $visiblity, instID: $instID }) {" +
            "      id" +
            "      userID" +
            "      certificateTitle" +
            "      instID" +
            "    }" +
            "}";
    /**
     * Updates the certificate with the given $id and takes every variable of createCertificate as
     * well.
     */
    public static String updateCertificate = "mutation updateUserCertificate ($id: ID!, $userID: ID!, $certificateTitle: String, $certificteNo: String, $fromDdate: String, $toDate: String, $expireDate: String,$certificateUrl: String,$s3Key: String, $isExpire: Boolean, $visiblity: Visibilty, $instID: ID!,) {updateUserCertificate (input: {id: $id, userID: $userID, certificateTitle: $certificateTitle, certificteNo: $certificteNo, fromDdate: $fromDdate, toDate: $toDate, expireDate: $expireDate, certificateUrl: $certificateUrl, s3Key: $s3Key, isExpire: $isExpire, visiblity: $visiblity, instID: $instID }) {" +
            "      id" +
            "      userID" +
            "      certificateTitle" +
            "      instID" +
            "    }" +
            "}";
    /**
     * Deletes a certificate by $id and returns its id and userID.
     */
    public static String deleteCertificate = "mutation deleteUserCertificate ($id: ID!) {deleteUserCertificate (input: {id: $id }) {" +
            "      id" +
            "      userID" +
            "    }" +
            "}";
    /**
     * Sets totalFollowers on user $id. The count is declared as a String, so a number such as 42
     * has to be sent as "42". Both the follower and the following totals come back, so one
     * response refreshes both counters.
     */
    public static String updateUserTotalFollowers = "mutation updateUser ($id: ID!, $totalFollowers: String!) {" +
            "  updateUser(input: {id: $id, totalFollowers: $totalFollowers}) {" +
            "    totalFollowing" +
            "    totalFollowers" +
            "    id" +
            "  }" +
            "}";
    /**
     * Mirror of updateUserTotalFollowers for totalFollowing, which also returns totalFriends.
     */
    public static String updateUserTotalFollowing = "mutation updateUser ($id: ID!, $totalFollowing: String!) {" +
            "  updateUser(input: {id: $id, totalFollowing: $totalFollowing}) {" +
            "    id" +
            "    totalFollowing" +
            "    totalFollowers" +
            "    totalFriends" +
            "  }" +
            "}";
    /**
     * Sets the isFoundingMember flag on user $id. The Boolean is declared non-null, so false must
     * be sent explicitly instead of null.
     */
    public static String updateFoundingMember = "mutation MyMutation ($id: ID!, $isFoundingMember: Boolean!){" +
            "  updateUser(input: {id: $id, isFoundingMember: $isFoundingMember}) {" +
            "    id" +
            "    isFoundingMember" +
            "  }" +
            "}";
    /**
     * Sets profilePhotoActive on user $id to the required string value and returns it.
     */
    public static String updateProfilePhoto = "mutation MyMutation ($id: ID!, $profilePhotoActive: String!){" +
            "  updateUser(input: {id: $id, profilePhotoActive: $profilePhotoActive}) {" +
            "    id" +
            "    profilePhotoActive" +
            "  }" +
            "}";
    /**
     * Works like updateProfilePhoto but writes coverPhotoActive.
     */
    public static String updateCoverPhoto = "mutation MyMutation ($id: ID!, $coverPhotoActive: String!){" +
            "  updateUser(input: {id: $id, coverPhotoActive: $coverPhotoActive}) {" +
            "    id" +
            "    coverPhotoActive" +
            "  }" +
            "}";
    /**
     * Reads the counters on user $id in one request: comments, followers, following, likes, and
     * the gold, silver and total star counts.
     */
    public static String getOwnTotalFollowing = "query getUser ($id: ID!) {" +
            "        getUser(id: $id) {" +
            "          totalComments" +
            "          totalFollowers" +
            "          totalFollowing" +
            "          totalGoldStars" +
            "          totalLikes" +
            "          totalSilverStars" +
            "          totalStars" +
            "        }" +
            "      }";

    /**
     * Stores picture metadata tied to a post. $postID is required, height and width travel as
     * strings, and the response returns only id and imagekey.
     */
    public static String insertLinkImagePictureMeta = "mutation createPictureMeta ($userID: ID!, $album: AlbumName!, $postID: ID!, $height: String!, $width: String!, $imagekey: String!){" +
            "  createPictureMeta(input: {userID: $userID, album: $album, postID: $postID, height: $height, width: $width, imagekey: $imagekey}) {" +
            "    id" +
            "    imagekey" +
            "  }" +
            "}";

    /**
     * Picture-metadata variant that takes a required $imageSize and no $postID, and returns only
     * the new id.
     */
    public static String insertProfilePictureMeta = "mutation createPictureMeta ($imageSize: ImageSize!, $userID: ID!, $album: AlbumName!, $height: String!, $width: String!, $imagekey: String!){" +
            "  createPictureMeta(input: {imageSize: $imageSize, userID: $userID, album: $album, height: $height, width: $width, imagekey: $imagekey}) {" +
            "    id" +
            "  }" +
            "}";
    /**
     * Filters follow records with eq on both $userID and $followingUserID. An empty items list
     * means no such link exists, and a returned item's id is the value deleteUserFollowers takes.
     */
    public static String getfollowingStatus = "query searchUserFollwerss ($userID: ID!, $followingUserID: ID!) {" +
            "            searchUserFollwerss(filter: {userID: {eq: $userID},followingUserID: {eq: $followingUserID}}) {" +
            "            items {" +
            "            id" +
            "            followingUserID " +
            "            userID" +
            "            }" +
            "        }" +
            "        }";
    /**
     * Creates a follow record from $userID to $followingUserID. The response carries the record id
     * plus a userDetails block with name, counters, userName and profilePhotoActive.
     */
    public static String createFollowUser = "mutation createUserFollwers ($followingUserID: ID!, $userID:ID!) {" +
            "                createUserFollwers(input: {followingUserID: $followingUserID, userID: $userID}) {" +
            "                    id" +
            "                    followingUserID" +
            "                    userID" +
            "                    userDetails {" +
            "                      firstName" +
            "                      lastName" +
            "                      totalFollowers" +
            "                      totalFollowing" +
            "                      totalLikes" +
            "                      totalStars" +
            "                      userName" +
            "                      profilePhotoActive" +
            "                    }" +
            "                }" +
            "              }";
    /**
     * Removes one follow record by that record's own $id, not by either user's ID.
     */
    public static String deleteUserFollowers = "mutation deleteUserFollwers ($id: ID!){" +
            "  deleteUserFollwers(input: {id: $id}) {" +
            "    id" +
            "  }" +
            "}";
    /**
     * Friend list from a single resolver field with no selection set, so the result arrives as one
     * scalar. The page size is fixed in the text as the string "20".
     */
    public static final String getFriendList = "query MyQuery ($userID:String!, $loginUserID:String!){ likerslaGetFreiendList(userID: $userID, loginUserID: $loginUserID, limit: \"20\")}";

    /**
     * Next-page form of getFriendList. $next1 feeds nextTokenByUser and $next2 feeds
     * nextTokenByFriend; both are optional, and the two tokens must go back in that pairing.
     */
    public static final String getFriendListByNextToken = "query MyQuery ($userID:String!, $loginUserID:String!, $next1:String, $next2:String){ likerslaGetFreiendList(userID: $userID, loginUserID: $loginUserID, limit: \"20\", nextTokenByUser:$next1 , nextTokenByFriend:$next2 )}";

    /**
     * Lists a user's post images newest first, ten per page. The filter keeps metas that have a
     * postID but neither a postCommentID nor a userGroupID, so comment and group pictures drop
     * out. $next is null for the first page and the returned nextToken afterwards, and total
     * reports the overall match count.
     */
    public static final String getPostImages = "query MyQuery ($userID : ID, $next:String){" +
            "  searchPictureMetas(sort:{direction: desc, field: createdAt}, filter: {postID: {exists: true}, postCommentID: {exists: false}, userGroupID: {exists: false}, userID: {eq: $userID }}, limit: 10, nextToken: $next) {" +
            "    items {" +
            "      id" +
            "      postID" +
            "      imagekey" +
            "      type" +
            "      post {" +
            "        id" +
            "        videoUploadStatus" +
            "        postContentType" +
            "        visiblity" +
            "      }" +
            "      videoKey" +
            "      album" +
            "    }" +
            "    total" +
            "    nextToken" +
            "  }" +
            "}";

    /**
     * Pages a user's pictures from one album, newest first, through pictureByTime. $imgType must
     * be an AlbumName value, and no limit is given, so the server sets the page size.
     */
    public static final String getProfileImages = "query MyQuery2 ($userID : ID, $imgType:AlbumName, $next : String){" +
            "  pictureByTime(sortDirection: DESC, userID: $userID, filter: {album: {eq: $imgType}}, nextToken: $next) {" +
            "    nextToken" +
            "    items {" +
            "      id" +
            "      createdAt" +
            "      imagekey" +
            "    }" +
            "  }" +
            "}";
    /**
     * Post-feed lookup through one resolver whose arguments are all optional. $offset is a String,
     * and the result is a scalar with no selection set.
     */
    public static String getWallPostListQueriesNew = "query MyQuery ($userID: String, $userGroupID: String, $profileUserID: String, $offset: String, $isPublic: Boolean, $categoryID: String, $groupPrivacy: String, $postID: String){" +
            "  likerSlaGetPostData(userID: $userID, userGroupID: $userGroupID, profileUserID: $profileUserID, offset: $offset, isPublic: $isPublic, categoryID: $categoryID, groupPrivacy: $groupPrivacy, postID: $postID)" +
            "}";

    /**
     * Fetches star categories for $userID as a single scalar result.
     */
    public static final String getUserStarList = "query starCategory ($userID: String!){" +
            "            likerSlaGetStarCategory(userID: $userID)" +
            "          }";
    /**
     * Finds picture metadata whose imagekey equals $imagekey exactly, and returns the key and the
     * record id.
     */
    public static final String searchPictureMetas = "query MyQuery ($imagekey: String!){" +
            "  searchPictureMetas(filter: {imagekey: {eq: $imagekey}}) {" +
            "      items {" +
            "            imagekey" +
            "            id" +
            "        }" +
            "    }" +
            "}";

    /**
     * Reads the friend record between $userID and $friendUserID, matching both with eq. The
     * isFollower, isActiveFriend and isPendingFriend flags give that link's state, and an empty
     * items list means no record.
     */
    public static String getSearchUserFriendsList = "query searchUserFriends ($userID: ID!, $friendUserID: ID!) {" +
            "  searchUserFriends(filter: {userID: {eq: $userID}, friendUserID: {eq: $friendUserID}}) {" +
            "    items {" +
            "      id" +
            "      userID" +
            "      friendUserID" +
            "      isFollower" +
            "      isActiveFriend" +
            "      isPendingFriend" +
            "      createdAt" +
            "      updatedAt" +
            "    }" +
            "  }" +
            "}";


    // Friend and follower functionalities

    public static String createFollowUserFunction = "mutation MyMutation($followUserID: String!, $id: String!, $userID: String!, $mode: String!) {  likerslaFollowUnfollow(followUserID: $followUserID, id: $id, userID: $userID, mode: $mode)}";
    /**
     * Follower list with a page size chosen by the caller, passed as a string such as "20".
     * $nextToken is optional and null for the first page.
     */
    public static final String followerListQuery = "query MyQuery ($userID: String!, $loginUserID: String!, $limit: String!, $nextToken: String){likerslaGetFollowerList(userID: $userID, loginUserID: $loginUserID, limit: $limit, nextToken: $nextToken)}";
    /**
     * Pending friend requests for $userID, which is bound to both loginUserID and userID. The page
     * size is fixed at "10".
     */
    public static final String getFriendRequestList = "query MyQuery($userID: String!) {       likerslaGetPendingFreiendList(loginUserID: $userID, userID: $userID, limit: \"10\")}";
    /**
     * Next-page form of getFriendRequestList. $nextToken goes to nextTokenByUser, and the limit
     * stays at "10".
     */
    public static final String getFriendRequestListWNext = "query MyQuery($userID: String!, $nextToken: String) {       likerslaGetPendingFreiendList(loginUserID: $userID, userID: $userID, nextTokenByUser: $nextToken, limit: \"10\")}";

    /**
     * Argument-free subscription to deleted user-friend records. Each event carries both userID
     * and friendUserID, so a listener can tell which link went away.
     */
    public static final String onDeleteFriendRequest = "subscription MySubscription {" +
            "  onDeleteUserFriend {" +
            "    createdAt" +
            "    id" +
            "    isActiveFriend" +
            "    isFollower" +
            "    isPendingFriend" +
            "    friendUserID" +
            "    userID" +
            "  }" +
            "}";

    /**
     * Subscription filtered by friendUserID equal to $owner, so it delivers only newly created
     * friend records pointed at that user, together with a userDetails block.
     */
    public static final String onSendFriendRequest = "subscription MySubscription($owner: ID!) {" +
            "  onCreateUserFriendByfriendUserID(friendUserID: $owner) {" +
            "    isActiveFriend " +
            "    createdAt " +
            "    friendUserID " +
            "    isPendingFriend " +
            "    isFollower " +
            "    isSeenNotification " +
            "    id " +
            "    userID " +
            "    userDetails {" +
            "         firstName" +
            "         id" +
            "         lastName" +
            "         profilePhotoActive" +
            "         totalGoldStars" +
            "         totalSilverStars" +
            "         totalLikes" +
            "         totalFollowing" +
            "         totalStars" +
            "         userName" +
            "     }" +
            "  }" +
            "}";
    /**
     * Sets emailNotification on user $id from the variable named $totalFollowing, and returns both
     * notification settings.
     */
    public static String updateUserNotificationEmail = "mutation updateUser ($id: ID!, $totalFollowing: String!) {" +
            "  updateUser(input: {id: $id, emailNotification: $totalFollowing}) {" +
            "    emailNotification" +
            "    pushNotification" +
            "  }" +
            "}";
    /**
     * Works like updateUserNotificationEmail but writes pushNotification from $totalFollowing.
     */
    public static String updateUserNotificationPush = "mutation updateUser ($id: ID!, $totalFollowing: String!) {" +
            "  updateUser(input: {id: $id, pushNotification: $totalFollowing}) {" +
            "    emailNotification" +
            "    pushNotification" +
            "  }" +
            "}";


}
