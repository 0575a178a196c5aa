/*
 * Holds the GraphQL operations for the group feature as constant strings. They cover creating,
 * updating and deleting groups, joining, leaving, blocking and member status, group photos and
 * notifications, and searches and paged lists of groups and members. Several strings put two root
 * fields in one request so that a single call does a paired step or fetches related data together.
 * Paged lists return nextToken, and the caller feeds it back through a $next or $nextToken
 * variable. Member and post counts are never computed here: the caller sends the new number.
 */
package com.sydalio.android.GraphQLQueries;

public class GroupQueries {
    /**
     * Despite the name, the member's new state is whatever $status holds. The response brings back
     * the member's userInfo counters so a member row can be redrawn without another query.
     */
    public static final String blockFromGroup = "mutation MyMutation ($id: ID!, $status: String!, $userGroupID: ID!, $userID: ID!) {  updateUserGroupMember(input: {id: $id, status: $status, userGroupID: $userGroupID, userID: $userID}) {    id    status    userGroupID    userID    createdAt    updatedAt    userInfo {      id      firstName      lastName      profilePhotoActive      userName      totalFollowers      totalFollowing      totalGoldStars      totalSilverStars      totalLikes      totalStars      totalFriends    }    groupInfo {        nextToken      }  }}";
    /**
     * Only $createdByUserID and $groupName are required. totalMembers is fixed at 1 in the text,
     * which counts the creator. The pieces are joined without \n, and the leading spaces keep
     * tokens apart.
     */
    public static final String createGroup = "mutation CreateUserGroupMember($createdByUserID: ID!, $groupName:String!, $policy:String, $privacy: String, $postCategory:ID, $postSubCategory: ID, $status: String) {" +
            "  createUserGroup(input: {createdByUserID: $createdByUserID, groupName: $groupName, policy: $policy, privacy: $privacy, postCategory: $postCategory, postSubCategory: $postSubCategory, status: $status, totalMembers: 1}) {" +
            "    id" +
            "    groupName" +
            "    policy" +
            "    privacy" +
            "    status" +
            "  }" +
            "}";
    /**
     * $groupID is written to the input's id. Every other input field is taken from the variables,
     * so a caller that changes one setting should resend the current values of the rest.
     */
    public static final String updateGroup = "mutation updateUserGroup ($groupID: ID!, $createdByUserID: ID!, $groupName:String!, $policy:String, $privacy: String, $postCategory:ID, $postSubCategory: ID, $status: String){  updateUserGroup(input: {id:$groupID, createdByUserID: $createdByUserID, groupName: $groupName, policy: $policy, privacy: $privacy, postCategory: $postCategory, postSubCategory: $postSubCategory, status: $status}) {    id    groupName    policy    privacy    status  }}";
    /**
     * $groupID maps to the input's userGroupID. $status is optional, so the initial state, for
     * example pending or active, comes from the caller.
     */
    public static final String joinGroup = "mutation CreateUserGroupMember($status:String, $groupID: ID!, $userID: ID!) {  createUserGroupMember(input: {status: $status, userGroupID: $groupID, userID: $userID}) {    id    status  }}";
    /**
     * Two mutation fields run in order within one request. First the membership $memID is deleted,
     * then group $id gets the count in $totalMembers. The caller passes the already-reduced
     * number, for example 4 when a group of 5 loses one member.
     */
    public static final String leaveGroup = "mutation DeleteUserGroupMember($memID:ID!, $id:ID!, $totalMembers:Int) { deleteUserGroupMember(input: {id: $memID}) { id status } " +
            "updateUserGroup(input: {id: $id, totalMembers: $totalMembers}) { id groupName }}";
    /**
     * Removes group $groupID and then membership $memID in the same request. The caller supplies
     * both IDs, because the membership ID is not derived from the group.
     */
    public static final String deleteGroup = "mutation MyMutation($groupID:ID!, $memID:ID!) {   deleteUserGroup(input: {id: $groupID}) {     id     groupName   }" +
            "  deleteUserGroupMember(input: {id: $memID}) { id status }}";
    /**
     * Changes only the status of the membership row $memID. It needs the membership ID, not the
     * user or group ID, such as the id returned by searchGroupMember.
     */
    public static final String updateGroupMemberStatus = "mutation UpdateUserGroupMember($memID: ID!, $status:String) {  updateUserGroupMember(input: {id: $memID, status: $status}) {    id    userID    userGroupID    status  }}";
    /**
     * Filters ranks for $userID by groupId equality and sorts them ascending. Each item gives
     * currentCorn for that group, and the result has no nextToken.
     */
    public static final String getUserRankByUserIDGroupID = "query MyQuery ($userID: ID! , $groupId: ID!){  userRankByUserIDGroupID(userID: $userID, sortDirection: ASC, groupId: {eq: $groupId}) {    items {      id      groupId      currentCorn    }  }}";

    /**
     * Points group $id at an existing picture record through $pictureMetaID. That record must be
     * created first, with the image metadata mutations, to obtain its ID.
     */
    public static final String updateGroupProfilePhoto = "mutation updateUserGroup($pictureMetaID: ID, $id:ID!) { updateUserGroup(input: {pictureMetaID: $pictureMetaID, id: $id}) { id }}";
    /**
     * Only aboutGroup is written. The new text is echoed back with the id.
     */
    public static final String updateGroupDescription = "mutation MyMutation($id: ID!, $aboutGroup: String) { updateUserGroup(input: {aboutGroup: $aboutGroup, id: $id}) { aboutGroup id }}";
    /**
     * The mode literal "UNBLOCK_FROM_GROUP" is fixed in the text, so callers pass only the three
     * IDs, all as String rather than ID. The field returns a scalar.
     */
    public static final String updatelikerslaGroupJoinLeave = "mutation MyMutation ($loginUserID: String!, $userID: String!, $userGroupID: String!){  likerslaGroupJoinLeave(mode: \"UNBLOCK_FROM_GROUP\", loginUserID: $loginUserID, userID: $userID, userGroupID: $userGroupID)}";
    /**
     * Same as the unblock string except that the mode literal is "BLOCK_FROM_GROUP".
     */
    public static final String updatelikerslaGroupJoinLeaveBlock = "mutation MyMutation ($loginUserID: String!, $userID: String!, $userGroupID: String!){  likerslaGroupJoinLeave(mode: \"BLOCK_FROM_GROUP\", loginUserID: $loginUserID, userID: $userID, userGroupID: $userGroupID)}";

    /**
     * Returns up to 20 image or video posts of a group, newest first. The or filter keeps any post
     * whose postContentType is ImagePost or VideoPost. Pass $next as null for the first page, then
     * pass the previous nextToken. videoUploadStatus lets video items that are still uploading be
     * told apart.
     */
    public static final String getGroupPostPhotos = "query MyQuery ($groupID: ID, $next:String){  postsByGroupId(userGroupID: $groupID, sortDirection: DESC, filter: {or: [{postContentType: {eq: ImagePost}}, {postContentType: {eq: VideoPost}}]}, limit: 20, nextToken: $next) {    nextToken    items {      id      isGroupPost      postContentType      postContent      pictureMeta {        items {          imagekey          userID          videoKey          type          post {            id            videoUploadStatus          }          album          id          postID        }      }    }  }}";

    /**
     * isSeen and isDetailsSeen are always false in the text, so every new notification starts
     * unread. $notificationType is free text from the caller, and the response includes the
     * sender's UserInfo.
     */
    public static final String sendGroupInvitationNotification = "mutation CreateNotifications($groupID:ID, $actionCreator:ID, $ownerID:ID, $notificationType:String) {  createNotifications(input: {groupID: $groupID, actionCreator: $actionCreator, isDetailsSeen: false, isSeen: false, ownerID: $ownerID, notificationType: $notificationType}) {    id    ownerID    actionCreator    notificationType    isSeen    isDetailsSeen    postID    groupID    categoryID    subCategoryID    commentID    replyID    starBadge    rankPercent    isActionCompleted    createdAt    updatedAt    UserInfo {      id      userName      owner      firstName      lastName    }  }}";
    /**
     * Looks up the membership record for one user in one group by filtering on both IDs. Its id is
     * what the $memID parameters in this file expect.
     */
    public static final String searchGroupMember = "query MyQuery  ($userGroupID: ID!, $userID: ID!) {  searchUserGroupMembers(filter: {userGroupID: {eq: $userGroupID}, userID: {eq: $userID}}) {    items {      id      status      userID      userGroupID    }  }}";
    /**
     * Lists at most 10 groups, largest first. It skips groups without a picture, including a
     * pictureMetaID holding the text "null", groups created by $userID, and groups with zero
     * members. groupMembers, filtered to $userID, shows the viewer's own membership in each group.
     */
    public static final String getSuggestedGroup = "query MyQuery ($userID : ID!){  searchUserGroups(sort: {field: totalMembers, direction: desc}, filter: {pictureMetaID: {exists: true, ne:  \"null\"}, createdByUserID: {ne: $userID}, totalMembers: {ne: 0}}, limit: 10) {    items {      id      groupName      createdAt      createdByUserID      aboutGroup      pictureMetaID      totalMembers      pictureMeta(limit: 1) {        items {          imagekey        }      }      policy      postCategory      CategoryInfo {        groupName      }      postSubCategory      SubCategoryInfo {        name      }      privacy      status      totalPosts      groupMembers(filter: {userID: {eq: $userID}}) {      items {           id           userID           status        }      }      postGroup      updatedAt      totalMembers    }    nextToken  }}";
    /**
     * Matches $name as a phrase prefix of groupName, so "run" can match a group named "Running
     * Club". There is no limit or nextToken variable. $userId gives the viewer's membership in
     * each hit.
     */
    public static final String groupSearch = "query MyQuery ($name : String!, $userId : ID!){        searchUserGroups(filter: {groupName: {matchPhrasePrefix: $name}}) {        items {            id            groupName            createdAt            createdByUserID            aboutGroup            pictureMetaID            totalPosts            totalMembers            pictureMeta(limit: 1) {                items {                  imagekey                }            }            policy            postCategory            CategoryInfo {                id                groupName              }            privacy            status            groupMembers(filter: {userID: {eq:$userId}}) {                items {                  id                  userID                  status                }              }            postGroup            updatedAt        }    }  }";
    /**
     * Returns members whose status is "Blocked" or "Active", so pending requests are left out. The
     * limit is 50, and with no nextToken variable only that first page can be requested.
     */
    public static final String getGroupMembers = "query MyQuery($groupId : ID!) {  searchUserGroupMembers(filter: {userGroupID: {eq: $groupId}, or: [{status: {eq: \"Blocked\"}}, {status: {eq: \"Active\"}}] }, limit:50) {    nextToken    items {      id      status      userInfo {        firstName        lastName        userName        id        totalFollowers        totalLikes        totalStars        isTopCommenter        totalGoldStars        totalSilverStars        profilePhotoActive        isFoundingMember        isMasterAccount        isActive        emailNotification        pushNotification        pictureMeta(limit: 1, filter: {album: {eq: profilePhotos}}) {          items {            imagekey          }        }      }    }  }}";
    /**
     * Lists membership rows with status "Pending", meaning join requests. $limit is required, and
     * $nextToken pages through the results: pass null first, then the nextToken returned.
     */
    public static final String getGroupMembersRequest = "query MyQuery($groupId : ID!,$nextToken:String, $limit: Int!) {" +
            "    searchUserGroupMembers(filter: {status: {eq: \"Pending\"}, userGroupID: {eq: $groupId}}, nextToken: $nextToken, limit: $limit) {" +
            "      nextToken" +
            "      items {" +
            "      id" +
            "      status" +
            "      userInfo {" +
            "        firstName" +
            "        lastName" +
            "        userName" +
            "        id" +
            "        totalFollowers" +
            "        totalLikes" +
            "        totalStars" +
            "        isTopCommenter" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        profilePhotoActive" +
            "        isFoundingMember" +
            "        isMasterAccount" +
            "        isActive" +
            "        emailNotification" +
            "        pushNotification" +
            "          pictureMeta(limit: 1, filter: {album: {eq: profilePhotos}}) {" +
            "            items {" +
            "              imagekey" +
            "            }" +
            "          }" +
            "        }" +
            "      }" +
            "    }" +
            "}";
    /**
     * Has no status filter, so rows in every state come back. The caller can use status to tell
     * who is already active, pending or blocked when building an invite list.
     */
    public static final String getGroupMembersInviteRequest = "query MyQuery($groupId : ID!) {" +
            "    searchUserGroupMembers(filter: {userGroupID: {eq: $groupId}}) {" +
            "      nextToken" +
            "      items {" +
            "      id" +
            "      status" +
            "      userInfo {" +
            "        firstName" +
            "        lastName" +
            "        userName" +
            "        id" +
            "        totalFollowers" +
            "        totalLikes" +
            "        totalStars" +
            "        isTopCommenter" +
            "        totalGoldStars" +
            "        totalSilverStars" +
            "        profilePhotoActive" +
            "        isFoundingMember" +
            "        isMasterAccount" +
            "        isActive" +
            "        emailNotification" +
            "        pushNotification" +
            "          pictureMeta(limit: 1, filter: {album: {eq: profilePhotos}}) {" +
            "            items {" +
            "              imagekey" +
            "            }" +
            "          }" +
            "        }" +
            "      }" +
            "    }" +
            "}";



    /**
     * Two root fields in one request. The first lists the memberships of $userID with each
     * groupInfo, where groups created by that user are filtered out; groupMembers is limited to
     * that user's Active row. The second lists the categories of active public groups.
     */
    public static final String getGroupData = "query MyQuery($userID : ID!) {  byuserIDstatusUserGroup(userID: $userID) {    items {      groupInfo(filter: {createdByUserID: {ne: $userID}}) {        items {          totalMembers          groupName          id          policy          postCategory          createdByUserID          CategoryInfo {            groupName          }          postSubCategory          SubCategoryInfo {            name          }          postGroup          pictureMetaID          pictureMeta(limit: 1) {            items {              imagekey            }          }          privacy          status          updatedAt          createdByUserID          createdAt          aboutGroup          totalPosts          groupMembers(filter: {userID: {eq: $userID}, status: {eq: \"Active\"}}) {            nextToken            items {              userID              status            }          }        }      }      userGroupID      status    }  }  bystatusprivacyUserGroup(status: \"Active\", privacy: {eq: \"PUBLIC\"}) {    items {      CategoryInfo {        groupName      }      postCategory    }  }}";
    /**
     * Returns groups whose postCategory equals $postID, despite the variable's name. There is no
     * limit, and nextToken is returned but not accepted, so only the first page is reachable.
     */
    public static final String seeAllSuggestedCategory = "query MyQuery($userID : ID!, $postID : ID!) {                        searchUserGroups(filter: {postCategory: {eq: $postID}})                         {                            nextToken                            items {                                id                                groupName                                createdAt                                createdByUserID                                aboutGroup                                pictureMetaID                                totalMembers                                pictureMeta(limit: 1) {                                    items {                                        imagekey                                    }                                }                                policy                                postCategory                                CategoryInfo {                                    groupName                                }                                postSubCategory                                SubCategoryInfo {                                    name                                }                                privacy                                postGroup                                updatedAt                                status                                totalPosts                                groupMembers(filter: {userID: {eq: $userID}}){                                    items {                                        status                                        id                                        userID                                    }                                }                            }                        }                    }";
    /**
     * Same text as seeAllSuggestedCategory except for limit 2. It gives a two-group preview for
     * each category.
     */
    public static final String seeAllCategoryGroups = "query MyQuery($userID : ID!, $postID : ID!) {                        searchUserGroups(filter: {postCategory: {eq: $postID}}, limit: 2)                         {                            nextToken                            items {                                id                                groupName                                createdAt                                createdByUserID                                aboutGroup                                pictureMetaID                                totalMembers                                pictureMeta(limit: 1) {                                    items {                                        imagekey                                    }                                }                                policy                                postCategory                                CategoryInfo {                                    groupName                                }                                postSubCategory                                SubCategoryInfo {                                    name                                }                                privacy                                postGroup                                updatedAt                                status                                totalPosts                                groupMembers(filter: {userID: {eq: $userID}}){                                    items {                                        status                                        id                                        userID                                    }                                }                            }                        }                    }";
    /**
     * The paged form of getSuggestedGroup, with the same sort and filters. It returns 50 per page
     * and continues from $next.
     */
    public static final String seeAllSuggestedGroup = "query MyQuery($userID : ID!, $next: String) {  searchUserGroups(sort: {field: totalMembers, direction: desc}, filter: {pictureMetaID: {exists: true, ne: \"null\"}, createdByUserID: {ne: $userID}, totalMembers: {ne: 0}}, limit: 50, nextToken: $next) {    items {          id          groupName          createdAt          createdByUserID          aboutGroup          pictureMetaID          totalMembers          pictureMeta(limit: 1) {            items {              imagekey            }          }          policy          postCategory          CategoryInfo {            groupName          }          postSubCategory          SubCategoryInfo {            name          }          privacy          status          totalPosts          groupMembers(filter: {userID: {eq: $userID}}) {            items {              id              userID              status            }          }          postGroup          updatedAt          totalMembers        }        nextToken    }  }";
    /**
     * Reads the userGroups connection of user $userID, 50 per page, with $next for later pages.
     * Its groupMembers keep only Blocked or Active rows, so pending requests do not appear in the
     * member list.
     */
    public static final String seeAllGroupYouManage = "query MyQuery($userID : ID!, $next: String) {    getUser(id: $userID) {        userGroups(limit: 50, nextToken: $next){            items {                id                groupName                createdAt                createdByUserID                aboutGroup                pictureMetaID                totalMembers                pictureMeta(limit: 1) {                    items {                        imagekey                    }                }                policy                postCategory                CategoryInfo {                    groupName                }                postSubCategory                SubCategoryInfo {                    name                }                privacy                postGroup                updatedAt                status                totalPosts                groupMembers (filter: {or: [{status: {eq: \"Blocked\"}}, {status: {eq: \"Active\"}}]}                    ) {                    items {                        id                        userID                    }                }            }            nextToken        }    }}";
    /**
     * The membership half of getGroupData, made pageable with $next and a returned nextToken. It
     * leaves out the public category list.
     */
    public static final String seeAllGroupYouIn = "query MyQuery($userID : ID!, $next: String) {  byuserIDstatusUserGroup(userID: $userID, nextToken:$next) {    items {      groupInfo(filter: {createdByUserID: {ne: $userID}}) {        items {          totalMembers          groupName          id          policy          postCategory          createdByUserID          CategoryInfo {            groupName          }          postSubCategory          SubCategoryInfo {            name          }          postGroup          pictureMetaID          pictureMeta(limit: 1) {            items {              imagekey            }          }          privacy          status          updatedAt          createdByUserID          createdAt          aboutGroup          totalPosts          groupMembers(filter: {userID: {eq: $userID}, status: {eq: \"Active\"}}) {            nextToken            items {              userID              status            }          }        }      }      userGroupID      status    }    nextToken  }}";
    /**
     * Fetches group $groupID with all its members and, in the same request, the viewer's
     * membership row from listUserGroupMembers. An empty items list there is the case where the
     * viewer has no row for this group.
     */
    public static final String groupInfoQuery = "query MyQuery($userID: ID!, $groupID: ID!) {  getUserGroup(id: $groupID) {    groupName    id    pictureMeta(limit: 1) {      items {        imagekey      }    }    policy    postCategory    totalMembers    totalPosts    CategoryInfo {      groupName      id    }    postSubCategory    SubCategoryInfo {      name      id    }    postGroup    privacy    groupMembers {      items {        id        userID        status        userInfo {          firstName          lastName        }      }    }    status    aboutGroup    createdByUserID    pictureMetaID  }  listUserGroupMembers(filter: {userID: {eq: $userID}, userGroupID: {eq: $groupID}}) {    items {      id      status    }  }}";
    /**
     * The limit is sent as the string "100", and $mode selects the list variant on the server
     * side. The result is a scalar, so the caller parses any structure out of it. Pass $nextToken
     * as null for the first page.
     */
    public static final String getGroupMembersLamda = "query MyQuery ($groupID:String!, $loginUserID:String!, $mode: String, $nextToken: String){ likerslaGetGroupMemberList(groupID: $groupID, loginUserID: $loginUserID, mode: $mode, nextToken: $nextToken,limit: \"100\") }";
    /**
     * The general form of the two fixed-mode block strings, with the mode given by $mode.
     * $userGroupID, $id and $status are optional, so which of them are needed depends on the mode
     * sent.
     */
    public static final String groupRelationMaker = "mutation MyMutation ($mode:String!, $loginUserID:String!, $userID:String!, $userGroupID:String, $id:String, $status:String){    likerslaGroupJoinLeave(mode: $mode, loginUserID: $loginUserID, userID: $userID, userGroupID: $userGroupID, id: $id, status: $status)}";
    /**
     * Two root fields in one request: the friend list of $profileID as seen by $userID, limited to
     * "100", and up to 10 friend rows whose friendUserID equals $userID2. The user ID is declared
     * twice because one field takes String and the other ID.
     */
    public static final String invite_people = "query MyQuery ($profileID:String!, $userID:String!, $userID2:ID!){ likerslaGetFreiendList(userID: $profileID, loginUserID: $userID, limit: \"100\")   searchUserFriends(filter: {friendUserID: {eq: $userID2}}, limit: 10) {    items {      isActiveFriend      isFollower      isPendingFriend      id      friendUserID      userID      userDetails {        id        firstName        isActive        lastName        totalFollowers        totalLikes        totalStars        totalGoldStars        totalSilverStars        profilePhotoActive      }    }    nextToken  }}";
    /**
     * Writes $totalPosts as given. A caller adding a post passes the old count plus one, for
     * example 8 when the group had 7.
     */
    public static String groupTotalPostUpdate = "mutation updateUserGroup ($id : ID!, $totalPosts: Int){  updateUserGroup(input: {id: $id, totalPosts: $totalPosts}) {    id    groupName  }}";
    /**
     * Overwrites totalMembers with $totalMembers. The caller computes the new value, since nothing
     * here adds or subtracts.
     */
    public static final String groupTotalMemberUpdate = "mutation updateUserGroup ($id : ID!, $totalMembers: Int){  updateUserGroup(input: {id: $id, totalMembers: $totalMembers}) {    id    groupName  }}";
    /**
     * Fetches up to 1000 rows for $userID and returns only followingUserID from each. Keep calling
     * with the returned nextToken until it is null to collect the full set.
     */
    public static final String queryFollowingList = "query MyQuery ($userID:ID, $nextToken:String){  searchUserFollwerss(filter: {userID: {eq: $userID}}, limit: 1000, nextToken: $nextToken) {    items {      followingUserID    }    nextToken  }}";


}
