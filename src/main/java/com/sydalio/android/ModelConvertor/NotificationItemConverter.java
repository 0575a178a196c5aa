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
 * Turns a notifications JSON response into list items, grouping repeated likes, comments and
 * replies on the same post or comment into one item that lists every acting user.
 */
public class NotificationItemConverter {

    private JSONObject jsonObject;

    /**
     * Held on the instance, so each call to getNotificationItems appends to this same list, and
     * grouping also matches items added by earlier calls.
     */
    ArrayList<NotificationItem> notificationItems = new ArrayList<NotificationItem>();


    public NotificationItemConverter(JSONObject jsonObject) {
        this.jsonObject = jsonObject;

    }


    public ArrayList<NotificationItem> getNotificationItems() {
        // Each entry has its own catch, so one JSONException (for example a missing key, which
        // getString reports by throwing) skips only that entry and parsing goes on with the
        // next one.
        try {
            JSONArray postItems = jsonObject.getJSONArray("items");
            for (int i = 0; i < postItems.length(); i++) {
                try {

                NotificationItem notificationItem = new NotificationItem();
                Data data = new Data();
                JSONObject jb = postItems.getJSONObject(i);
                Log.d("sdfuhsjfd", "" + jb);

                notificationItem.setText(jb.getString("notificationType"));
                data.setOwnerID(!Tools.isNull(jb.getString("ownerID")) ? jb.getString("ownerID") : "");

                // The like count comes from the comment for LikeOnComment, from the reply for
                // LikeOnReply, and from the post for every other type; comment and share counts
                // below always come from the post.
                if (jb.getString("notificationType").equals("LikeOnComment")) {
                    data.setTotalLikes(Tools.isNull(jb.getString("comment")) || Tools.isNull(jb.getJSONObject("comment").getString("totalLikes")) ? "0" : jb.getJSONObject("comment").getString("totalLikes"));
                } else if (jb.getString("notificationType").equals("LikeOnReply")) {
                    data.setTotalLikes(Tools.isNull(jb.getString("reply")) || Tools.isNull(jb.getJSONObject("reply").getString("totalLikes")) ? "0" : jb.getJSONObject("reply").getString("totalLikes"));
                } else {
                    data.setTotalLikes(Tools.isNull(jb.getString("post")) || Tools.isNull(jb.getJSONObject("post").getString("totalLikes")) ? "0" : jb.getJSONObject("post").getString("totalLikes"));

                }
                data.setTotalComments(Tools.isNull(jb.getString("post")) || Tools.isNull(jb.getJSONObject("post").getString("totalComments")) ? "0" : jb.getJSONObject("post").getString("totalComments"));
                data.setTotalShares(Tools.isNull(jb.getString("post")) || Tools.isNull(jb.getJSONObject("post").getString("totalShares")) ? "0" : jb.getJSONObject("post").getString("totalShares"));

                data.setPermission(Tools.isNull(jb.getString("userGroup")) ? "" : jb.getJSONObject("userGroup").getString("privacy"));
                // 1 only when the first entry of meAsGroupMember.items has status "Active" (any
                // case); no group, no membership or an empty list gives 0.
                data.setIsAppproval(Tools.isNull(jb.getString("userGroup")) || Tools.isNull(jb.getJSONObject("userGroup").getString("meAsGroupMember")) || jb.getJSONObject("userGroup").getJSONObject("meAsGroupMember").getJSONArray("items").length() <= 0 || !jb.getJSONObject("userGroup").getJSONObject("meAsGroupMember").getJSONArray("items").getJSONObject(0).getString("status").equalsIgnoreCase("Active") ? 0 : 1);
                data.setInviteId(Tools.isNull(jb.getString("userGroup")) ? "" : jb.getString("actionCreator"));
                data.setGroupId(Tools.isNull(jb.getString("userGroup")) ? "" : jb.getJSONObject("userGroup").getString("id"));
                data.setGroupName(Tools.isNull(jb.getString("userGroup")) ? "" : jb.getJSONObject("userGroup").getString("groupName"));
                data.setGroupCreatedByUserID(Tools.isNull(jb.getString("userGroup")) ? "" : jb.getJSONObject("userGroup").getString("createdByUserID"));
                // No group or a "PUBLIC" privacy (any case) gives "0"; any other privacy gives
                // "2".
                data.setGroupPrivacy(Tools.isNull(jb.getString("userGroup")) || jb.getJSONObject("userGroup").getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
                // Holds the raw status text of the first membership entry, or "0" when there is no
                // group, no membership or an empty list.
                data.setGroupStatus(Tools.isNull(jb.getString("userGroup")) || Tools.isNull(jb.getJSONObject("userGroup").getString("meAsGroupMember")) || jb.getJSONObject("userGroup").getJSONObject("meAsGroupMember").getJSONArray("items").length() <= 0 ? "0" : jb.getJSONObject("userGroup").getJSONObject("meAsGroupMember").getJSONArray("items").getJSONObject(0).getString("status"));
                // No group counts as open: a missing group or policy "ANYONEJOIN" (any case) gives
                // "1", anything else "0".
                data.setGroupPolicy(Tools.isNull(jb.getString("userGroup")) || jb.getJSONObject("userGroup").getString("policy").equalsIgnoreCase("ANYONEJOIN") ? "1" : "0");

                data.setId(jb.getString("id"));
                data.setUserId(Tools.isNull(jb.getString("UserInfo")) ? "" : jb.getJSONObject("UserInfo").getString("id"));
                data.setFromUserId(Tools.isNull(jb.getString("actionCreator")) ? "" : jb.getString("actionCreator"));
                data.setNotifType(Tools.isNull(jb.getString("notificationType")) ? "" : jb.getString("notificationType"));
                // The postID becomes the type id, which is the grouping key for post
                // notifications; a missing postID becomes "", so all such items of one type fall
                // into a single group.
                data.setTypeId(Tools.isNull(jb.getString("postID")) ? "" : jb.getString("postID"));
                data.setTimeSent(jb.getString("createdAt"));
                data.setHasSeen(jb.getBoolean("isSeen") ? "1" : "0");
                data.setHasSeenDetails(jb.getBoolean("isDetailsSeen") ? "1" : "0");
                data.setCategoryId(Tools.isNull(jb.getString("categoryID")) ? "" : jb.getString("categoryID"));
                data.setSubCatgId("");
                String firstName = Tools.isNull(jb.getString("UserInfo")) ? "" : jb.getJSONObject("UserInfo").getString("firstName");
                String lastName = Tools.isNull(jb.getString("UserInfo")) ? "" : jb.getJSONObject("UserInfo").getString("lastName");
                String userName = Tools.isNull(jb.getString("UserInfo")) ? "" : jb.getJSONObject("UserInfo").getString("userName");
                String userPhoto = Tools.isNull(jb.getString("UserInfo")) || Tools.isNull(jb.getJSONObject("UserInfo").getString("profilePhotoActive")) ? "" : jb.getJSONObject("UserInfo").getString("profilePhotoActive");
                String userGoldStars = Tools.isNull(jb.getString("UserInfo")) || Tools.isNull(jb.getJSONObject("UserInfo").getString("totalGoldStars")) ? "0" : jb.getJSONObject("UserInfo").getString("totalGoldStars");
                String userSilverStars = Tools.isNull(jb.getString("UserInfo")) || Tools.isNull(jb.getJSONObject("UserInfo").getString("totalSilverStars")) ? "0" : jb.getJSONObject("UserInfo").getString("totalSilverStars");


                data.setUsername(userName);
                data.setFirstName(firstName);
                data.setLastName(lastName);
                data.setPhoto(userPhoto);
                data.setGoldStars(userGoldStars);
                data.setSliverStars(userSilverStars);
                data.setCommentUserId(Tools.isNull(jb.getString("comment")) || Tools.isNull(jb.getJSONObject("comment").getString("commentUserInfo")) ? "" : jb.getJSONObject("comment").getJSONObject("commentUserInfo").getString("id"));
                data.setCommentUserFirstName(Tools.isNull(jb.getString("comment")) || Tools.isNull(jb.getJSONObject("comment").getString("commentUserInfo")) ? "" : jb.getJSONObject("comment").getJSONObject("commentUserInfo").getString("firstName"));
                data.setCommentUserLastName(Tools.isNull(jb.getString("comment")) || Tools.isNull(jb.getJSONObject("comment").getString("commentUserInfo")) ? "" : jb.getJSONObject("comment").getJSONObject("commentUserInfo").getString("lastName"));
                data.setCommentUserName(Tools.isNull(jb.getString("comment")) || Tools.isNull(jb.getJSONObject("comment").getString("commentUserInfo")) ? "" : jb.getJSONObject("comment").getJSONObject("commentUserInfo").getString("userName"));

                final UserInfo userInfo = new UserInfo();
                userInfo.setUserid(Tools.isNull(jb.getString("UserInfo")) ? "" : jb.getJSONObject("UserInfo").getString("id"));
                userInfo.setUserFirstName(firstName);
                userInfo.setUserLastName(lastName);
                userInfo.setUserProfileImg(userPhoto);
                userInfo.setUserGoldStars(userGoldStars);
                userInfo.setUserSilverStars(userSilverStars);
                userInfo.setUserName(userName);

                // Starts with exactly one user, the actor of this notification.
                // addUserInExistingItem and addUserInExistingCommentItem read index 0 as the user
                // to merge and append to this list, so it must stay non-empty and growable.
                data.setUserInfoList(new ArrayList<UserInfo>() {{
                    add(userInfo);
                }});
                data.setCategoryName("");
                data.setCreatorId(jb.getString("actionCreator"));
                data.setBadgeInfo(new BadgeInfo());
                // True only when myFollowingStatus.items has at least one entry.
                data.setIsFollowed(Tools.isNull(jb.getString("UserInfo")) || Tools.isNull(jb.getJSONObject("UserInfo").getString("myFollowingStatus")) || jb.getJSONObject("UserInfo").getJSONObject("myFollowingStatus").getJSONArray("items").length() <= 0 ? false : true);
                data.setPostUserUsername("");
                data.setIsTrending("0");
                data.setCommentId(Tools.isNull(jb.getString("commentID")) ? "" : jb.getString("commentID"));
                data.setReplyId(Tools.isNull(jb.getString("replyID")) ? "" : jb.getString("replyID"));
                data.setRankPercent(Tools.isNull(jb.getString("rankPercent")) ? "0" : jb.getString("rankPercent"));
                // A missing starBadge defaults to "1", not "0" like the other counts.
                data.setStarBadge(Tools.isNull(jb.getString("starBadge")) ? "1" : jb.getString("starBadge"));
                data.setPostUserId(Tools.isNull(jb.getString("post")) || Tools.isNull(jb.getJSONObject("post").getString("user")) ? "" : jb.getJSONObject("post").getJSONObject("user").getString("id"));
                data.setPostUserName(Tools.isNull(jb.getString("post")) || Tools.isNull(jb.getJSONObject("post").getString("user")) ? "" : jb.getJSONObject("post").getJSONObject("user").getString("userName"));
                data.setPostUserFirstName(Tools.isNull(jb.getString("post")) || Tools.isNull(jb.getJSONObject("post").getString("user")) ? "" : jb.getJSONObject("post").getJSONObject("user").getString("firstName"));
                data.setPostUserLastName(Tools.isNull(jb.getString("post")) || Tools.isNull(jb.getJSONObject("post").getString("user")) ? "" : jb.getJSONObject("post").getJSONObject("user").getString("lastName"));

                // wholeNetwork is set only for rank changes; a missing value is stored as "-1".
                if (jb.getString("notificationType").equals("UpRank") || jb.getString("notificationType").equals("DownRank")) {
                    data.setWholeNetwork(Tools.isNull(jb.getString("wholeNetwork")) ? "-1" : jb.getString("wholeNetwork"));
                }
                if (!Tools.isNull(jb.getString("UserInfo")) || Tools.isNull(jb.getString("UserInfo"))) {
                    // Each type is kept only under its own post rule. Some types need a post, some
                    // need none, and sharedPost takes either. Types not listed here, or that fail
                    // their post rule, are dropped.
                    if (jb.getString("notificationType").equals("LikeOnPost") && !Tools.isNull(jb.getString("post"))) {

                        // A true result means this is the first item with this type and post, so
                        // it becomes a new item. Otherwise only its user joins the earlier item,
                        // and that item keeps the first notification's text, counts and time.
                        if (duplicateNotification(data, notificationItems)) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        } else {
                            addUserInExistingItem(notificationItems, data);
                        }


                    } else if (jb.getString("notificationType").equals("LoveOnPost") && !Tools.isNull(jb.getString("post"))) {
                        if (duplicateNotification(data, notificationItems)) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        } else {
                            addUserInExistingItem(notificationItems, data);
                        }
                    } else if (jb.getString("notificationType").equals("LikeOnComment") && !Tools.isNull(jb.getString("post"))) {
                        if (duplicateCommentNotification(data, notificationItems)) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        } else {
                            addUserInExistingCommentItem(notificationItems, data);
                        }
                    } else if (jb.getString("notificationType").equals("LikeOnReply") && !Tools.isNull(jb.getString("post"))) {
                        // Reply likes are never grouped, and one with a like count of "0" is
                        // dropped.
                        if (!data.getTotalLikes().equals("0")) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        }
                    } else if (jb.getString("notificationType").equals("CommentOnPost") && !Tools.isNull(jb.getString("post"))) {
                        if (duplicateNotification(data, notificationItems)) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        } else {
                            addUserInExistingItem(notificationItems, data);
                        }
                    } else if (jb.getString("notificationType").equals("ReplyOnComment") && !Tools.isNull(jb.getString("post"))) {
                        if (duplicateCommentNotification(data, notificationItems)) {
                            notificationItem.setData(data);
                            notificationItems.add(notificationItem);
                        } else {
                            addUserInExistingCommentItem(notificationItems, data);
                        }
                    } else if (jb.getString("notificationType").equals("ReplyPostComment") && !Tools.isNull(jb.getString("post"))) {
                        // Skipped when the post author is also the comment author. Both ids
                        // default to "", so an entry missing both the post user and the comment
                        // user is skipped as well.
                        if (!data.getPostUserId().equals(data.getCommentUserId())) {
                            if (duplicateCommentNotification(data, notificationItems)) {
                                notificationItem.setData(data);
                                notificationItems.add(notificationItem);
                            } else {
                                addUserInExistingCommentItem(notificationItems, data);
                            }
                        }
                    } else if (jb.getString("notificationType").equals("MentionOnReply") && !Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("MentionOnPost") && !Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("MentionOnComment") && !Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("sharedPost")) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("PostOnWall") && !Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("OwnAcceptFriendRequest") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("Follow") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("DefaultNotification") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("VideoComplete") && !Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("UpRank") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("DownRank") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("WholeNetwork") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("AcceptFriendRequest") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    } else if (jb.getString("notificationType").equals("GroupJoinRequestAccepted") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (jb.getString("notificationType").equals("Contributor") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (jb.getString("notificationType").equals("AcceptedGroupByLikerAdmin") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (jb.getString("notificationType").equals("joinYourGroup") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (jb.getString("notificationType").equals("PostCategoryChanged") && !Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (jb.getString("notificationType").equals("GroupInvitationAccept") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (jb.getString("notificationType").equals("GroupJoinRequest") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (jb.getString("notificationType").equals("GroupInvitation") && Tools.isNull(jb.getString("post"))) {
                        notificationItem.setData(data);
                        notificationItems.add(notificationItem);
                    }else if (jb.getString("notificationType").equals("DefaultNotification")) {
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
     * Adds the new notification's single user to every item with the same type and post id, unless
     * that user id is already listed there.
     */
    private void addUserInExistingItem(ArrayList<NotificationItem> notificationItems, Data itemData) {


        for (NotificationItem notificationItem : notificationItems) {
            Data data = notificationItem.getData();
            if (data.getNotifType().equals(itemData.getNotifType()) && data.getTypeId().equals(itemData.getTypeId())) {
                // A true result means the user is absent. Users without UserInfo all have id "",
                // so only the first of them is added to a group.
                if (userAlreadyExisted(itemData.getUserInfoList().get(0), data.getUserInfoList())) {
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
     * Comment-keyed counterpart of addUserInExistingItem, matching on type and comment id instead
     * of post id.
     */
    private void addUserInExistingCommentItem(ArrayList<NotificationItem> notificationItems, Data itemData) {
        for (NotificationItem notificationItem : notificationItems) {
            Data data = notificationItem.getData();
            if (data.getNotifType().equals(itemData.getNotifType()) && data.getCommentId().equals(itemData.getCommentId())) {
                if (userAlreadyExisted(itemData.getUserInfoList().get(0), data.getUserInfoList())) {
                    data.getUserInfoList().add(itemData.getUserInfoList().get(0));
                    notificationItem.setData(data);
                }
            }
        }

    }

}
