/*
 * Turns a JSON response whose "items" array holds notification objects into a list of
 * NotificationItem, each wrapping a Data built from the entry and its nested UserInfo, post,
 * comment, reply and userGroup objects. getNotificationItems fills Data with defaults for absent
 * parts, then dispatches on notificationType. Like, love, comment and reply types are grouped: a
 * later entry for the same post or comment adds its user to the first item. Other known types add
 * one item each, and unknown types are dropped. Items gather in an instance list that the grouping
 * helpers search.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.sydalio.android.Home.model.UserInfo;
import com.sydalio.android.Notification.model.BadgeInfo;
import com.sydalio.android.Notification.model.Data;
import com.sydalio.android.Notification.model.NotificationItem;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed response and the list built from it; a converter is made per JSON object and
 * read through getNotificationItems.
 */
public class NotificationItemConverter {

    /**
     * Root response object; only its "items" array is read.
     */
    private JSONObject jsonObject;

    /**
     * Result list kept on the instance, so a second call to getNotificationItems appends to the
     * items of the first and its grouping also matches against them.
     */
    ArrayList<NotificationItem> notificationItems = new ArrayList<NotificationItem>();


    /**
     * Only stores the object; nothing is parsed until getNotificationItems runs.
     */
    public NotificationItemConverter(JSONObject jsonObject) {
        this.jsonObject = jsonObject;

    }


    /**
     * Builds Data for each entry in array order and returns the instance list itself, so the
     * caller holds the same list the converter keeps filling.
     */
    public ArrayList<NotificationItem> getNotificationItems() {
        // Each entry has its own catch, so one JSONException (for example a missing key, which
        // getString reports by throwing) skips only that entry and parsing goes on with the
        // next one.
        try {
            // A missing or non-array "items" throws here and is caught by the outer handler, so
            // the method returns the list as it stood, empty on a first call.
            JSONArray postItems = jsonObject.getJSONArray("items");
            for (int i = 0; i < postItems.length(); i++) {
                try {

                NotificationItem notificationItem = new NotificationItem();
                Data data = new Data();
                JSONObject itemObject = postItems.getJSONObject(i);
                // Writes each raw entry to the debug log before any field is read, so an entry
                // later skipped by an exception still shows up in the log.
                Log.d("sdfuhsjfd", "" + itemObject);

                // The raw type is stored as the item text; the dispatch below compares against the
                // same value with case-sensitive equals.
                notificationItem.setText(itemObject.getString("notificationType"));
                data.setOwnerID(!Tools.isNull(itemObject.getString("ownerID")) ? itemObject.getString("ownerID") : "");

                if (itemObject.getString("notificationType").equals("LikeOnComment")) {
                    // Like counts come from the object the like refers to: comment for
                    // LikeOnComment, reply for LikeOnReply, post for every other type. getString
                    // is used as a probe whose text goes to Tools.isNull before getJSONObject
                    // reads the object; "0" is the fallback.
                    data.setTotalLikes(Tools.isNull(itemObject.getString("comment")) || Tools.isNull(itemObject.getJSONObject("comment").getString("totalLikes")) ? "0" : itemObject.getJSONObject("comment").getString("totalLikes"));
                } else if (itemObject.getString("notificationType").equals("LikeOnReply")) {
                    data.setTotalLikes(Tools.isNull(itemObject.getString("reply")) || Tools.isNull(itemObject.getJSONObject("reply").getString("totalLikes")) ? "0" : itemObject.getJSONObject("reply").getString("totalLikes"));
                } else {
                    data.setTotalLikes(Tools.isNull(itemObject.getString("post")) || Tools.isNull(itemObject.getJSONObject("post").getString("totalLikes")) ? "0" : itemObject.getJSONObject("post").getString("totalLikes"));

                }
                // Comment and share counts always come from post, whatever the type, with "0" when
                // post or the count is reported null by Tools.isNull.
                data.setTotalComments(Tools.isNull(itemObject.getString("post")) || Tools.isNull(itemObject.getJSONObject("post").getString("totalComments")) ? "0" : itemObject.getJSONObject("post").getString("totalComments"));
                data.setTotalShares(Tools.isNull(itemObject.getString("post")) || Tools.isNull(itemObject.getJSONObject("post").getString("totalShares")) ? "0" : itemObject.getJSONObject("post").getString("totalShares"));

                // Every group field below tests userGroup first, and Java's short-circuit
                // evaluation keeps getJSONObject from running on a null group; each falls back to
                // "" or a fixed code.
                data.setPermission(Tools.isNull(itemObject.getString("userGroup")) ? "" : itemObject.getJSONObject("userGroup").getString("privacy"));
                // Approval is 1 only when the group, its meAsGroupMember, a non-empty items array
                // and a first status equal to "Active" in any case are all present; the length
                // test comes before getJSONObject(0) so an empty array yields 0 without throwing.
                // Example: status "active" gives 1, "Pending" gives 0.
                data.setIsAppproval(Tools.isNull(itemObject.getString("userGroup")) || Tools.isNull(itemObject.getJSONObject("userGroup").getString("meAsGroupMember")) || itemObject.getJSONObject("userGroup").getJSONObject("meAsGroupMember").getJSONArray("items").length() <= 0 || !itemObject.getJSONObject("userGroup").getJSONObject("meAsGroupMember").getJSONArray("items").getJSONObject(0).getString("status").equalsIgnoreCase("Active") ? 0 : 1);
                // The invite id is the actionCreator, but only when the entry carries a group.
                data.setInviteId(Tools.isNull(itemObject.getString("userGroup")) ? "" : itemObject.getString("actionCreator"));
                data.setGroupId(Tools.isNull(itemObject.getString("userGroup")) ? "" : itemObject.getJSONObject("userGroup").getString("id"));
                data.setGroupName(Tools.isNull(itemObject.getString("userGroup")) ? "" : itemObject.getJSONObject("userGroup").getString("groupName"));
                data.setGroupCreatedByUserID(Tools.isNull(itemObject.getString("userGroup")) ? "" : itemObject.getJSONObject("userGroup").getString("createdByUserID"));
                // Privacy code is "0" for no group or privacy "PUBLIC" in any case, and "2" for
                // any other privacy text.
                data.setGroupPrivacy(Tools.isNull(itemObject.getString("userGroup")) || itemObject.getJSONObject("userGroup").getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
                // Group status is the first membership's status text as sent, or "0" when there is
                // no group, no membership object or an empty items array.
                data.setGroupStatus(Tools.isNull(itemObject.getString("userGroup")) || Tools.isNull(itemObject.getJSONObject("userGroup").getString("meAsGroupMember")) || itemObject.getJSONObject("userGroup").getJSONObject("meAsGroupMember").getJSONArray("items").length() <= 0 ? "0" : itemObject.getJSONObject("userGroup").getJSONObject("meAsGroupMember").getJSONArray("items").getJSONObject(0).getString("status"));
                // Policy code is "1" when there is no group or the policy is "ANYONEJOIN" in any
                // case, otherwise "0"; an entry without a group therefore reads as open to join.
                data.setGroupPolicy(Tools.isNull(itemObject.getString("userGroup")) || itemObject.getJSONObject("userGroup").getString("policy").equalsIgnoreCase("ANYONEJOIN") ? "1" : "0");

                // id, createdAt, isSeen, isDetailsSeen and actionCreator have no fallback, so an
                // entry missing any of them throws and is skipped by the per-entry catch.
                data.setId(itemObject.getString("id"));
                data.setUserId(Tools.isNull(itemObject.getString("UserInfo")) ? "" : itemObject.getJSONObject("UserInfo").getString("id"));
                data.setFromUserId(Tools.isNull(itemObject.getString("actionCreator")) ? "" : itemObject.getString("actionCreator"));
                data.setNotifType(Tools.isNull(itemObject.getString("notificationType")) ? "" : itemObject.getString("notificationType"));
                data.setTypeId(Tools.isNull(itemObject.getString("postID")) ? "" : itemObject.getString("postID"));
                data.setTimeSent(itemObject.getString("createdAt"));
                // Seen flags are kept as the strings "1" and "0" rather than booleans.
                data.setHasSeen(itemObject.getBoolean("isSeen") ? "1" : "0");
                data.setHasSeenDetails(itemObject.getBoolean("isDetailsSeen") ? "1" : "0");
                data.setCategoryId(Tools.isNull(itemObject.getString("categoryID")) ? "" : itemObject.getString("categoryID"));
                // Subcategory, category name, post user username and trending are set to fixed
                // values here, not read from the entry.
                data.setSubCatgId("");
                // Owner fields are read once and shared by Data and the UserInfo below so both
                // carry the same values; names and photo fall back to "", star counts to "0".
                String firstName = Tools.isNull(itemObject.getString("UserInfo")) ? "" : itemObject.getJSONObject("UserInfo").getString("firstName");
                String lastName = Tools.isNull(itemObject.getString("UserInfo")) ? "" : itemObject.getJSONObject("UserInfo").getString("lastName");
                String userName = Tools.isNull(itemObject.getString("UserInfo")) ? "" : itemObject.getJSONObject("UserInfo").getString("userName");
                String userPhoto = Tools.isNull(itemObject.getString("UserInfo")) || Tools.isNull(itemObject.getJSONObject("UserInfo").getString("profilePhotoActive")) ? "" : itemObject.getJSONObject("UserInfo").getString("profilePhotoActive");
                String userGoldStars = Tools.isNull(itemObject.getString("UserInfo")) || Tools.isNull(itemObject.getJSONObject("UserInfo").getString("totalGoldStars")) ? "0" : itemObject.getJSONObject("UserInfo").getString("totalGoldStars");
                String userSilverStars = Tools.isNull(itemObject.getString("UserInfo")) || Tools.isNull(itemObject.getJSONObject("UserInfo").getString("totalSilverStars")) ? "0" : itemObject.getJSONObject("UserInfo").getString("totalSilverStars");


                data.setUsername(userName);
                data.setFirstName(firstName);
                data.setLastName(lastName);
                data.setPhoto(userPhoto);
                data.setGoldStars(userGoldStars);
                data.setSliverStars(userSilverStars);
                data.setCommentUserId(Tools.isNull(itemObject.getString("comment")) || Tools.isNull(itemObject.getJSONObject("comment").getString("commentUserInfo")) ? "" : itemObject.getJSONObject("comment").getJSONObject("commentUserInfo").getString("id"));
                data.setCommentUserFirstName(Tools.isNull(itemObject.getString("comment")) || Tools.isNull(itemObject.getJSONObject("comment").getString("commentUserInfo")) ? "" : itemObject.getJSONObject("comment").getJSONObject("commentUserInfo").getString("firstName"));
                data.setCommentUserLastName(Tools.isNull(itemObject.getString("comment")) || Tools.isNull(itemObject.getJSONObject("comment").getString("commentUserInfo")) ? "" : itemObject.getJSONObject("comment").getJSONObject("commentUserInfo").getString("lastName"));
                data.setCommentUserName(Tools.isNull(itemObject.getString("comment")) || Tools.isNull(itemObject.getJSONObject("comment").getString("commentUserInfo")) ? "" : itemObject.getJSONObject("comment").getJSONObject("commentUserInfo").getString("userName"));

                // This UserInfo becomes the only element of the entry's user list; the merge
                // helpers take element 0 from it as the user to add to an existing item.
                final UserInfo userInfo = new UserInfo();
                userInfo.setUserid(Tools.isNull(itemObject.getString("UserInfo")) ? "" : itemObject.getJSONObject("UserInfo").getString("id"));
                userInfo.setUserFirstName(firstName);
                userInfo.setUserLastName(lastName);
                userInfo.setUserProfileImg(userPhoto);
                userInfo.setUserGoldStars(userGoldStars);
                userInfo.setUserSilverStars(userSilverStars);
                userInfo.setUserName(userName);

                // Double-brace initialisation builds an anonymous ArrayList subclass holding the
                // one user; later merges append more users to the list of the item that is kept.
                data.setUserInfoList(new ArrayList<UserInfo>() {{
                    add(userInfo);
                }});
                data.setCategoryName("");
                data.setCreatorId(itemObject.getString("actionCreator"));
                // Every item gets a new, default BadgeInfo; no badge data is read from the entry.
                data.setBadgeInfo(new BadgeInfo());
                // Followed is true only when UserInfo has myFollowingStatus with a non-empty items
                // array; the length alone decides, and no field of the array elements is read.
                data.setIsFollowed(Tools.isNull(itemObject.getString("UserInfo")) || Tools.isNull(itemObject.getJSONObject("UserInfo").getString("myFollowingStatus")) || itemObject.getJSONObject("UserInfo").getJSONObject("myFollowingStatus").getJSONArray("items").length() <= 0 ? false : true);
                data.setPostUserUsername("");
                data.setIsTrending("0");
                data.setCommentId(Tools.isNull(itemObject.getString("commentID")) ? "" : itemObject.getString("commentID"));
                data.setReplyId(Tools.isNull(itemObject.getString("replyID")) ? "" : itemObject.getString("replyID"));
                data.setRankPercent(Tools.isNull(itemObject.getString("rankPercent")) ? "0" : itemObject.getString("rankPercent"));
                // Star badge falls back to "1", unlike the rank percent, which falls back to "0".
                data.setStarBadge(Tools.isNull(itemObject.getString("starBadge")) ? "1" : itemObject.getString("starBadge"));
                // Post author fields are "" when post or post.user is missing; ReplyPostComment
                // below compares this id with the comment author id.
                data.setPostUserId(Tools.isNull(itemObject.getString("post")) || Tools.isNull(itemObject.getJSONObject("post").getString("user")) ? "" : itemObject.getJSONObject("post").getJSONObject("user").getString("id"));
                data.setPostUserName(Tools.isNull(itemObject.getString("post")) || Tools.isNull(itemObject.getJSONObject("post").getString("user")) ? "" : itemObject.getJSONObject("post").getJSONObject("user").getString("userName"));
                data.setPostUserFirstName(Tools.isNull(itemObject.getString("post")) || Tools.isNull(itemObject.getJSONObject("post").getString("user")) ? "" : itemObject.getJSONObject("post").getJSONObject("user").getString("firstName"));
                data.setPostUserLastName(Tools.isNull(itemObject.getString("post")) || Tools.isNull(itemObject.getJSONObject("post").getString("user")) ? "" : itemObject.getJSONObject("post").getJSONObject("user").getString("lastName"));

                // wholeNetwork is set only for rank changes, with "-1" when absent; for other
                // types this setter is not called at all.
                if (itemObject.getString("notificationType").equals("UpRank") || itemObject.getString("notificationType").equals("DownRank")) {
                    data.setWholeNetwork(Tools.isNull(itemObject.getString("wholeNetwork")) ? "-1" : itemObject.getString("wholeNetwork"));
                }
                // One side of this test always holds, so every parsed entry reaches the type
                // dispatch whether or not UserInfo is present.
                if (!Tools.isNull(itemObject.getString("UserInfo")) || Tools.isNull(itemObject.getString("UserInfo"))) {
                    // Post reactions are grouped by type and postID: the first entry for a post
                    // becomes the item, later ones add their user to it. Example: likes on post 42
                    // by users A, B and A give one item listing A and B.
                    if (itemObject.getString("notificationType").equals("LikeOnPost") && !Tools.isNull(itemObject.getString("post"))) {

                        if (duplicateNotification(data, notificationItems)) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        } else {
                            addUserInExistingItem(notificationItems, data);
                        }


                    } else if (itemObject.getString("notificationType").equals("LoveOnPost") && !Tools.isNull(itemObject.getString("post"))) {
                        if (duplicateNotification(data, notificationItems)) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        } else {
                            addUserInExistingItem(notificationItems, data);
                        }
                    } else if (itemObject.getString("notificationType").equals("LikeOnComment") && !Tools.isNull(itemObject.getString("post"))) {
                        // Comment likes are grouped by type and commentID instead of postID, so
                        // likes on two comments under one post stay as two items.
                        if (duplicateCommentNotification(data, notificationItems)) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        } else {
                            addUserInExistingCommentItem(notificationItems, data);
                        }
                    } else if (itemObject.getString("notificationType").equals("LikeOnReply") && !Tools.isNull(itemObject.getString("post"))) {
                        // Reply likes are not grouped; an entry is kept only when the reply like
                        // count worked out above is not "0", so a reply with no totalLikes is
                        // dropped.
                        if (!data.getTotalLikes().equals("0")) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        }
                    } else if (itemObject.getString("notificationType").equals("CommentOnPost") && !Tools.isNull(itemObject.getString("post"))) {
                        if (duplicateNotification(data, notificationItems)) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        } else {
                            addUserInExistingItem(notificationItems, data);
                        }
                    } else if (itemObject.getString("notificationType").equals("ReplyOnComment") && !Tools.isNull(itemObject.getString("post"))) {
                        if (duplicateCommentNotification(data, notificationItems)) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        } else {
                            addUserInExistingCommentItem(notificationItems, data);
                        }
                    } else if (itemObject.getString("notificationType").equals("ReplyPostComment") && !Tools.isNull(itemObject.getString("post"))) {
                        // Entries where the post author and comment author ids match are dropped.
                        // Both ids are "" when post.user and comment.commentUserInfo are missing,
                        // so such entries are dropped as well.
                        if (!data.getPostUserId().equals(data.getCommentUserId())) {
                            if (duplicateCommentNotification(data, notificationItems)) {
                                notificationItem.setData(data);
                                notificationItems.add(notificationItem);
                            } else {
                                addUserInExistingCommentItem(notificationItems, data);
                            }
                        }
                    } else if (itemObject.getString("notificationType").equals("MentionOnReply") && !Tools.isNull(itemObject.getString("post"))) {
                        // The types from here on add one item per entry with no grouping. Each
                        // type also requires post to be present or absent, and an entry failing
                        // that test is dropped.
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("MentionOnPost") && !Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("MentionOnComment") && !Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("sharedPost")) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("PostOnWall") && !Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("OwnAcceptFriendRequest") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("Follow") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("DefaultNotification") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("VideoComplete") && !Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("UpRank") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("DownRank") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("WholeNetwork") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("AcceptFriendRequest") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (itemObject.getString("notificationType").equals("GroupJoinRequestAccepted") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (itemObject.getString("notificationType").equals("Contributor") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (itemObject.getString("notificationType").equals("AcceptedGroupByLikerAdmin") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (itemObject.getString("notificationType").equals("joinYourGroup") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (itemObject.getString("notificationType").equals("PostCategoryChanged") && !Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (itemObject.getString("notificationType").equals("GroupInvitationAccept") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (itemObject.getString("notificationType").equals("GroupJoinRequest") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (itemObject.getString("notificationType").equals("GroupInvitation") && Tools.isNull(itemObject.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (itemObject.getString("notificationType").equals("DefaultNotification")) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return notificationItems;

    }


    // Returns true when no item with the same type and post exists yet.
    private boolean duplicateNotification(Data data, List<NotificationItem> notificationList) {

        for (NotificationItem notificationItem : notificationList) {
            Data existingData = notificationItem.getData();
            if (data.getNotifType().equals(existingData.getNotifType()) && existingData.getTypeId().equals(data.getTypeId())) {
                return false;
            }
        }
        return true;
    }


    // Returns true when no item with the same type and comment exists yet.
    private boolean duplicateCommentNotification(Data data, List<NotificationItem> notificationList) {

        for (NotificationItem notificationItem : notificationList) {
            Data existingData = notificationItem.getData();
            if (data.getNotifType().equals(existingData.getNotifType()) && existingData.getCommentId().equals(data.getCommentId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends the incoming entry's single user to every item with the same type and postID. A user
     * whose id is already listed is skipped, so users keep the order of their first appearance.
     */
    private void addUserInExistingItem(ArrayList<NotificationItem> notificationItems, Data itemData) {


        for (NotificationItem notificationItem : notificationItems) {
            Data data = notificationItem.getData();
            if (data.getNotifType().equals(itemData.getNotifType()) && data.getTypeId().equals(itemData.getTypeId())) {
                if (userAlreadyExisted(itemData.getUserInfoList().get(0), data.getUserInfoList())) {
                    // Only element 0 is taken, matching the one-user list each new Data is built
                    // with.
                    data.getUserInfoList().add(itemData.getUserInfoList().get(0));
                    notificationItem.setData(data);
                }
            }
        }

    }

    // Returns true when the user is not yet in the list.
    private boolean userAlreadyExisted(UserInfo userInfo, ArrayList<UserInfo> userInfoList) {
        for (UserInfo userInfoItem : userInfoList) {
            if (userInfoItem.getUserid().equals(userInfo.getUserid())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same merge as addUserInExistingItem, but items are matched on type and commentId, serving
     * the comment-level grouping branches.
     */
    private void addUserInExistingCommentItem(ArrayList<NotificationItem> notificationItems, Data itemData) {
        for (NotificationItem notificationItem : notificationItems) {
            Data data = notificationItem.getData();
            // Uses the same key as duplicateCommentNotification, so the item this finds is the one
            // whose presence sent the entry here.
            if (data.getNotifType().equals(itemData.getNotifType()) && data.getCommentId().equals(itemData.getCommentId())) {
                if (userAlreadyExisted(itemData.getUserInfoList().get(0), data.getUserInfoList())) {
                    data.getUserInfoList().add(itemData.getUserInfoList().get(0));
                    notificationItem.setData(data);
                }
            }
        }

    }

}
