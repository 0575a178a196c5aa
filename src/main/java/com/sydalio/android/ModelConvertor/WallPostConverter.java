/*
 * Turns post JSON into PostItem objects, each with a PostFooter. getWallPostList walks an
 * "allPost" array and getSinglePost reads the held object as one post. Both pick one of three
 * paths: a shared post with sharePostMeta, a wall post with wallPostUserInfo, or a plain post. The
 * path decides where content, category, tags, files, user info and counters come from. Both then
 * copy the gathered locals into the item with the same setter sequence. The only shared state is
 * the JSONObject given to the constructor, which the shown code only reads, so the two getters can
 * be called in any order and more than once.
 */
package com.sydalio.android.ModelConvertor;

import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.model.UserInfo;
import com.sydalio.android.Profile.model.TagUser;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call builds fresh lists and model objects, so results from separate calls, or from separate
 * feed elements, never share a TagUser or PostFile list.
 */
public class WallPostConverter {
    /**
     * For getWallPostList this object must contain an "allPost" array; for getSinglePost it is the
     * post object itself, with keys such as "id", "createdAt" and "tagUsers" at top level.
     */
    private final JSONObject jsonObject;

    /**
     * Only stores the reference and does no parsing, so malformed or incomplete JSON shows up
     * later, when one of the getters runs.
     */
    public WallPostConverter(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Returns one PostItem per element of "allPost", in array order, each marked with isAuthorize.
     * A JSONException on any element ends the loop: items already added stay in the returned list
     * and later elements are dropped. The catch takes only JSONException, so a
     * NumberFormatException from the count parsing further down reaches the caller.
     */
    public List<PostItem> getWallPostList(boolean isAuthorize) {
        List<PostItem> postItems = new ArrayList<>();
        try {
            // getJSONArray throws if "allPost" is absent or not an array; the catch below then
            // leaves the list empty, so the caller gets an empty list rather than null.
            JSONArray allPost = jsonObject.getJSONArray("allPost");
            for (int i = 0; i < allPost.length(); i++) {
                // All per-post holders are created inside the loop, so tags, files and user info
                // from one element can never carry over into the next.
                PostItem postItem = new PostItem();
                JSONObject jsonObjectPost = allPost.getJSONObject(i);
                List<TagUser> tagUserList = new ArrayList<>();
                List<PostFile> postFileList = new ArrayList<>();
                // These three start as empty objects and are replaced only by the branches that
                // find matching data, so the item never gets null for group, wall-owner or
                // share-author info.
                GroupInfo groupInfo = new GroupInfo();
                UserInfo wallPostUserInfo = new UserInfo();
                UserInfo postShareUserInfo = new UserInfo();

                String postId = jsonObjectPost.getString("id");
                // The converted creation time is computed once and reused for the item and for the
                // user info objects stamped with this post's time.
                String dateTime = String.valueOf(Tools.timestampToEpochSeconds(jsonObjectPost.getString("createdAt")));
                // Tools.isNull is tested on the text form first, so getBoolean runs only when the
                // value is not null-like. Each of the three keys must still exist, or getString
                // throws and the whole loop stops.
                boolean isWallPost = !Tools.isNull(jsonObjectPost.getString("isWallPost")) && jsonObjectPost.getBoolean("isWallPost");
                boolean isSharePost = !Tools.isNull(jsonObjectPost.getString("isSharePost")) && jsonObjectPost.getBoolean("isSharePost");
                boolean isGroupPost = !Tools.isNull(jsonObjectPost.getString("isGroupPost")) && jsonObjectPost.getBoolean("isGroupPost");

                // These two values are read as text only so Tools.isNull can test whether the
                // nested objects are present; the objects themselves are fetched again with
                // getJSONObject inside the branches.
                String sharePostMeta = jsonObjectPost.getString("sharePostMeta");
                String wallPostUserInf = jsonObjectPost.getString("wallPostUserInfo");
                String permission = Tools.visibilityEnumToString(jsonObjectPost.getString("visiblity"));
                // Every field the branches may fill starts as an empty string, so a branch that
                // skips a field leaves "" in the item rather than null.
                String postCategoryGroup = "";
                String postCategory = "";
                String catId = "";
                String subCatId = "";
                String catName = "";

                String postType = "";
                String memeId = "";
                String postContent = "";
                String oldPostID = "";
                String linkTitle = "";
                String linkUrl = "";
                String linkDes = "";

                String postUserId = "";
                String sharedPostId = "";
                // Defaults to "1" and keeps it unless the share branch finds the original post, so
                // non-shared posts and shares whose original is gone both carry "1".
                String sharedPostPermission = "1";
                String sharedPostCaption = "";

                // Read before branching because every branch tests its length; a post without a
                // "tagUsers" object holding an "items" array throws and stops the loop.
                JSONArray tagUserItems = jsonObjectPost.getJSONObject("tagUsers").getJSONArray("items");
                boolean is_likes_unlikes = false;
                String total_likes = "0";
                String total_share = "0";
                String total_comments = "0";
                String like_id = "";

                // There is no default here, so every branch below must assign it; Java's
                // definite-assignment rule rejects the later setPostUserInfo call if a new branch
                // forgets to.
                UserInfo postUserInfo;
                // Set to "1" whenever any tags are collected below and "0" otherwise.
                String hasMention = "0";

                // A shared post with metadata takes precedence over the wall check. A post flagged
                // as both shared and wall, with non-null sharePostMeta, goes through this branch
                // only.
                if (isSharePost && !Tools.isNull(sharePostMeta)) {
                    // For shares, the post user is the sharer, taken from the top-level "userID"
                    // of the share itself.
                    postUserId = jsonObjectPost.getString("userID");
                    // When the original post inside sharePostMeta is null-like, control goes to
                    // the placeholder branch further down instead.
                    if (!Tools.isNull(jsonObjectPost.getJSONObject("sharePostMeta").getString("oldPost"))) {
                        JSONObject jsonObjectOldPost = jsonObjectPost.getJSONObject("sharePostMeta").getJSONObject("oldPost");
                        sharedPostId = jsonObjectOldPost.getString("id");
                        // The original post keeps its own creation time; it stamps the original
                        // author and any wall owner below, while the sharer keeps the share's
                        // time.
                        String sharedPostCreatedAt = String.valueOf(Tools.timestampToEpochSeconds(jsonObjectOldPost.getString("createdAt")));
                        sharedPostPermission = Tools.visibilityEnumToString(jsonObjectOldPost.getString("visiblity"));
                        // Category comes from the original post. There are three cases: group and
                        // category both set, only the group, or only the category. When both are
                        // null-like, catId, subCatId and catName stay "".
                        postCategoryGroup = jsonObjectOldPost.getString("postCategoryGroup");
                        postCategory = jsonObjectOldPost.getString("postCategory");
                        if (!Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                            catId = jsonObjectOldPost.getJSONObject("postCategoryGroup").getString("id");
                            subCatId = jsonObjectOldPost.getJSONObject("postCategory").getString("id");
                            // Joins the two names with " - ": a group named "Sports" and a
                            // category named "Football" give catName "Sports - Football".
                            catName = jsonObjectOldPost.getJSONObject("postCategoryGroup").getString("groupName") + " - " + jsonObjectOldPost.getJSONObject("postCategory").getString("name");
                        } else if (!Tools.isNull(postCategoryGroup) && Tools.isNull(postCategory)) {
                            catId = jsonObjectOldPost.getJSONObject("postCategoryGroup").getString("id");
                            catName = jsonObjectOldPost.getJSONObject("postCategoryGroup").getString("groupName");
                        } else if (Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                            subCatId = jsonObjectOldPost.getJSONObject("postCategory").getString("id");
                            catName = jsonObjectOldPost.getJSONObject("postCategory").getString("name");
                        }
                        // oldPostID and sharedPostId both hold the original post's id in this
                        // branch; in every other path both remain "".
                        oldPostID = jsonObjectOldPost.getString("id");
                        postType = jsonObjectOldPost.getString("postContentType");
                        memeId = jsonObjectOldPost.getString("meamID");
                        // The shown text is the original post's content, while the sharer's own
                        // caption at the top level is kept separately as sharedPostText.
                        postContent = jsonObjectOldPost.getString("postContent");
                        sharedPostCaption = jsonObjectPost.getString("postContent");
                        // Each link field is fetched twice: once for the null-like test and once
                        // for the value. Null-like values become "".
                        linkTitle = Tools.isNull(jsonObjectOldPost.getString("linkpostTitle")) ? "" : jsonObjectOldPost.getString("linkpostTitle");
                        linkUrl = Tools.isNull(jsonObjectOldPost.getString("linkpostURL")) ? "" : jsonObjectOldPost.getString("linkpostURL");
                        linkDes = Tools.isNull(jsonObjectOldPost.getString("linkpostDescription")) ? "" : jsonObjectOldPost.getString("linkpostDescription");

                        // Tags are merged with the original post's tags first, then the sharer's.
                        // Two original tags and one share tag give a list of three, and hasMention
                        // becomes "1".
                        JSONObject jsonObjectTagUser = jsonObjectOldPost.getJSONObject("tagUsers");
                        if (jsonObjectTagUser.getJSONArray("items").length() > 0) {
                            JSONObject jsonObjectPostTag = jsonObjectOldPost.getJSONObject("tagUsers");
                            tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTag));
                            if (tagUserItems.length() > 0) {
                                JSONObject jsonObjectPostTagNew = jsonObjectPost.getJSONObject("tagUsers");
                                tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTagNew));
                            }
                            hasMention = "1";
                        } else if (tagUserItems.length() > 0) {
                            JSONObject jsonObjectPostTag = jsonObjectPost.getJSONObject("tagUsers");
                            tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTag));
                            hasMention = "1";
                        } else {
                            hasMention = "0";
                        }

                        // Files are gathered only for content types other than TextPost and
                        // MemePost, compared without regard to case. Any other type needs a
                        // "pictureMeta" object, or getJSONObject throws.
                        if (!postType.equalsIgnoreCase("TextPost") && !postType.equalsIgnoreCase("MemePost")) {
                            PostFileCoverter postFileCoverter = new PostFileCoverter(jsonObjectOldPost.getJSONObject("pictureMeta"));
                            postFileList.addAll(postFileCoverter.getPostFileList());
                        }

                        // These decide whether the original post is shown as coming from a group
                        // or from someone's wall. The group check comes first, so a post flagged
                        // as both gets only groupInfo.
                        boolean isGroupPostOldPost = !Tools.isNull(jsonObjectOldPost.getString("isGroupPost")) && jsonObjectOldPost.getBoolean("isGroupPost");
                        boolean isWallPostOld = !Tools.isNull(jsonObjectOldPost.getString("isWallPost")) && jsonObjectOldPost.getBoolean("isWallPost");
                        String groupInfoText = jsonObjectOldPost.getString("userGroupInfo");
                        String wallPostUserInfoText = jsonObjectOldPost.getString("wallPostUserInfo");

                        // The group info text must also be non-null-like. A group post without it
                        // falls through to the wall check, and with isWallPostOld false both
                        // holders stay empty.
                        if (isGroupPostOldPost && !Tools.isNull(groupInfoText)) {
                            JSONObject jsonObjectUserGroupInfo = jsonObjectOldPost.getJSONObject("userGroupInfo");
                            groupInfo = CommonMethods.getGroupInfo(jsonObjectUserGroupInfo);
                        } else if (isWallPostOld && !Tools.isNull(wallPostUserInfoText)) {
                            JSONObject jsonObjectWallPostUserInfo = jsonObjectOldPost.getJSONObject("wallPostUserInfo");
                            wallPostUserInfo = CommonMethods.getUserInfo(jsonObjectWallPostUserInfo);
                            wallPostUserInfo.setDateTime(sharedPostCreatedAt);
                        }

                        // postShareUserInfo holds the original author with the original time.
                        // postUserInfo below holds the sharer, read from the share's own "user"
                        // object, with the share time.
                        JSONObject jsonObjectUser = jsonObjectOldPost.getJSONObject("user");
                        postShareUserInfo = CommonMethods.getUserInfo(jsonObjectUser);
                        postShareUserInfo.setDateTime(sharedPostCreatedAt);

                        JSONObject jsonObjectPostUser = jsonObjectPost.getJSONObject("user");
                        postUserInfo = CommonMethods.getUserInfo(jsonObjectPostUser);
                        postUserInfo.setDateTime(dateTime);

                        // Counters and like state come from the original post, not from the share.
                        // "totalShares" is checked with isNull first, so an absent or JSON-null
                        // key gives "0" instead of an exception.
                        total_likes = Tools.isNull(jsonObjectOldPost.getString("totalLikes")) ? "0" : jsonObjectOldPost.getString("totalLikes");
                        total_share = jsonObjectOldPost.isNull("totalShares") ? "0" : Tools.isNull(jsonObjectOldPost.getString("totalShares")) ? "0" : jsonObjectOldPost.getString("totalShares");
                        // An absent or JSON-null key leaves the status false, and a null-like text
                        // also gives false. Otherwise getBoolean reads it, which accepts a boolean
                        // or the strings "true" and "false".
                        if (!jsonObjectOldPost.isNull("like_user_status")) {
                            if (Tools.isNull(jsonObjectOldPost.getString("like_user_status"))) {
                                is_likes_unlikes = false;
                            } else {
                                is_likes_unlikes = jsonObjectOldPost.getBoolean("like_user_status");
                            }
                        }
                        // An absent or JSON-null likeID and a null-like text all become "", so the
                        // footer never gets null here.
                        if (jsonObjectOldPost.isNull("likeID")) {
                            like_id = "";
                        } else {
                            like_id = Tools.isNull(jsonObjectOldPost.getString("likeID")) ? "" : jsonObjectOldPost.getString("likeID");
                        }
                    } else {
                        // The shared original post is gone; show a placeholder text instead
                        postType = jsonObjectPost.getString("postContentType");
                        // Everything in this branch is read from the share itself. sharedPostId,
                        // oldPostID and the category stay "", and postShareUserInfo and groupInfo
                        // stay empty objects.
                        memeId = jsonObjectPost.getString("meamID");
                        // This fixed text replaces the missing original content, while the
                        // sharer's caption still goes to sharedPostText.
                        postContent = "This post is no longer!";
                        sharedPostCaption = jsonObjectPost.getString("postContent");
                        linkTitle = Tools.isNull(jsonObjectPost.getString("linkpostTitle")) ? "" : jsonObjectPost.getString("linkpostTitle");
                        linkUrl = Tools.isNull(jsonObjectPost.getString("linkpostURL")) ? "" : jsonObjectPost.getString("linkpostURL");
                        linkDes = Tools.isNull(jsonObjectPost.getString("linkpostDescription")) ? "" : jsonObjectPost.getString("linkpostDescription");

                        // Only the share's own tags exist here, so hasMention reflects the
                        // sharer's tags alone.
                        if (tagUserItems.length() > 0) {
                            JSONObject jsonObjectPostTag = jsonObjectPost.getJSONObject("tagUsers");
                            tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTag));
                            hasMention = "1";
                        } else {
                            hasMention = "0";
                        }

                        if (!postType.equalsIgnoreCase("TextPost") && !postType.equalsIgnoreCase("MemePost")) {
                            // Files come from the share's own "pictureMeta", since there is no
                            // original post to read them from.
                            PostFileCoverter postFileCoverter = new PostFileCoverter(jsonObjectPost.getJSONObject("pictureMeta"));
                            postFileList.addAll(postFileCoverter.getPostFileList());
                        }
                        JSONObject jsonObjectPostUser = jsonObjectPost.getJSONObject("user");
                        // The sharer is the only user here and is stamped with the share's time.
                        postUserInfo = CommonMethods.getUserInfo(jsonObjectPostUser);
                        postUserInfo.setDateTime(dateTime);

                        // Counters come from the share. Unlike the original-post path,
                        // "totalShares" is not checked with isNull first, so an absent key throws
                        // and stops the loop.
                        total_likes = Tools.isNull(jsonObjectPost.getString("totalLikes")) ? "0" : jsonObjectPost.getString("totalLikes");
                        total_share = Tools.isNull(jsonObjectPost.getString("totalShares")) ? "0" : jsonObjectPost.getString("totalShares");
                        if (!jsonObjectPost.isNull("like_user_status")) {
                            if (Tools.isNull(jsonObjectPost.getString("like_user_status"))) {
                                is_likes_unlikes = false;
                            } else {
                                is_likes_unlikes = jsonObjectPost.getBoolean("like_user_status");
                            }
                        }
                        if (jsonObjectPost.isNull("likeID")) {
                            like_id = "";
                        } else {
                            like_id = Tools.isNull(jsonObjectPost.getString("likeID")) ? "" : jsonObjectPost.getString("likeID");
                        }
                    }

                } else if (isWallPost && !Tools.isNull(wallPostUserInf)) {
                    // Wall post path: category, content, tags and files all come from the post
                    // itself, with the same three category cases as above.
                    postCategoryGroup = jsonObjectPost.getString("postCategoryGroup");
                    postCategory = jsonObjectPost.getString("postCategory");
                    if (!Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                        catId = jsonObjectPost.getJSONObject("postCategoryGroup").getString("id");
                        subCatId = jsonObjectPost.getJSONObject("postCategory").getString("id");
                        catName = jsonObjectPost.getJSONObject("postCategoryGroup").getString("groupName") + " - " + jsonObjectPost.getJSONObject("postCategory").getString("name");
                    } else if (!Tools.isNull(postCategoryGroup) && Tools.isNull(postCategory)) {
                        catId = jsonObjectPost.getJSONObject("postCategoryGroup").getString("id");
                        catName = jsonObjectPost.getJSONObject("postCategoryGroup").getString("groupName");
                    } else if (Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                        subCatId = jsonObjectPost.getJSONObject("postCategory").getString("id");
                        catName = jsonObjectPost.getJSONObject("postCategory").getString("name");
                    }
                    postType = jsonObjectPost.getString("postContentType");
                    memeId = jsonObjectPost.getString("meamID");
                    postContent = jsonObjectPost.getString("postContent");
                    linkTitle = Tools.isNull(jsonObjectPost.getString("linkpostTitle")) ? "" : jsonObjectPost.getString("linkpostTitle");
                    linkUrl = Tools.isNull(jsonObjectPost.getString("linkpostURL")) ? "" : jsonObjectPost.getString("linkpostURL");
                    linkDes = Tools.isNull(jsonObjectPost.getString("linkpostDescription")) ? "" : jsonObjectPost.getString("linkpostDescription");

                    if (tagUserItems.length() > 0) {
                        JSONObject jsonObjectPostTag = jsonObjectPost.getJSONObject("tagUsers");
                        tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTag));
                        hasMention = "1";
                    } else {
                        hasMention = "0";
                    }

                    // Same file rule as above: text and meme posts get an empty file list and a
                    // frame number of 0.
                    if (!postType.equalsIgnoreCase("TextPost") && !postType.equalsIgnoreCase("MemePost")) {
                        PostFileCoverter postFileCoverter = new PostFileCoverter(jsonObjectPost.getJSONObject("pictureMeta"));
                        postFileList.addAll(postFileCoverter.getPostFileList());
                    }

                    // wallPostUserInfo is filled from the post's "user" object and postUserInfo
                    // from its "wallPostUserInfo" object. Both are stamped with this post's time.
                    JSONObject userInfo = jsonObjectPost.getJSONObject("user");
                    wallPostUserInfo = CommonMethods.getUserInfo(userInfo);
                    wallPostUserInfo.setDateTime(dateTime);

                    JSONObject jsonObjectWallPostUserInfo = jsonObjectPost.getJSONObject("wallPostUserInfo");
                    postUserInfo = CommonMethods.getUserInfo(jsonObjectWallPostUserInfo);
                    postUserInfo.setDateTime(dateTime);

                    // Counters and like state are read from this post, with the same defaults of
                    // "0", false and "".
                    total_likes = Tools.isNull(jsonObjectPost.getString("totalLikes")) ? "0" : jsonObjectPost.getString("totalLikes");
                    total_share = Tools.isNull(jsonObjectPost.getString("totalShares")) ? "0" : jsonObjectPost.getString("totalShares");
                    if (!jsonObjectPost.isNull("like_user_status")) {
                        if (Tools.isNull(jsonObjectPost.getString("like_user_status"))) {
                            is_likes_unlikes = false;
                        } else {
                            is_likes_unlikes = jsonObjectPost.getBoolean("like_user_status");
                        }
                    }

                    if (jsonObjectPost.isNull("likeID")) {
                        like_id = "";
                    } else {
                        like_id = Tools.isNull(jsonObjectPost.getString("likeID")) ? "" : jsonObjectPost.getString("likeID");
                    }

                    // The post user id for wall posts is taken from "wallPostUserID" rather than
                    // "userID".
                    postUserId = jsonObjectPost.getString("wallPostUserID");
                } else {

                    // Plain post path, also used for group posts. The feed path reads no
                    // "userGroupInfo", so groupInfo stays an empty object here even when
                    // isGroupPost is true.
                    postCategoryGroup = jsonObjectPost.getString("postCategoryGroup");
                    postCategory = jsonObjectPost.getString("postCategory");
                    if (!Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                        catId = jsonObjectPost.getJSONObject("postCategoryGroup").getString("id");
                        subCatId = jsonObjectPost.getJSONObject("postCategory").getString("id");
                        catName = jsonObjectPost.getJSONObject("postCategoryGroup").getString("groupName") + " - " + jsonObjectPost.getJSONObject("postCategory").getString("name");
                    } else if (!Tools.isNull(postCategoryGroup) && Tools.isNull(postCategory)) {
                        catId = jsonObjectPost.getJSONObject("postCategoryGroup").getString("id");
                        catName = jsonObjectPost.getJSONObject("postCategoryGroup").getString("groupName");
                    } else if (Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                        subCatId = jsonObjectPost.getJSONObject("postCategory").getString("id");
                        catName = jsonObjectPost.getJSONObject("postCategory").getString("name");
                    }
                    postType = jsonObjectPost.getString("postContentType");
                    memeId = jsonObjectPost.getString("meamID");
                    postContent = jsonObjectPost.getString("postContent");
                    linkTitle = Tools.isNull(jsonObjectPost.getString("linkpostTitle")) ? "" : jsonObjectPost.getString("linkpostTitle");
                    linkUrl = Tools.isNull(jsonObjectPost.getString("linkpostURL")) ? "" : jsonObjectPost.getString("linkpostURL");
                    linkDes = Tools.isNull(jsonObjectPost.getString("linkpostDescription")) ? "" : jsonObjectPost.getString("linkpostDescription");

                    // Tags come from the post's own "tagUsers", which was already fetched as
                    // tagUserItems.
                    if (tagUserItems.length() > 0) {
                        JSONObject jsonObjectPostTag = jsonObjectPost.getJSONObject("tagUsers");
                        tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTag));
                        hasMention = "1";
                    } else {
                        hasMention = "0";
                    }
                    if (!postType.equalsIgnoreCase("TextPost") && !postType.equalsIgnoreCase("MemePost")) {
                        PostFileCoverter postFileCoverter = new PostFileCoverter(jsonObjectPost.getJSONObject("pictureMeta"));
                        postFileList.addAll(postFileCoverter.getPostFileList());
                    }

                    // Neither count is checked with isNull first, so an absent "totalLikes" or
                    // "totalShares" key throws and stops the loop.
                    total_likes = Tools.isNull(jsonObjectPost.getString("totalLikes")) ? "0" : jsonObjectPost.getString("totalLikes");
                    total_share = Tools.isNull(jsonObjectPost.getString("totalShares")) ? "0" : jsonObjectPost.getString("totalShares");

                    if (!jsonObjectPost.isNull("like_user_status")) {
                        if (Tools.isNull(jsonObjectPost.getString("like_user_status"))) {
                            is_likes_unlikes = false;
                        } else {
                            is_likes_unlikes = jsonObjectPost.getBoolean("like_user_status");
                        }
                    }
                    if (jsonObjectPost.isNull("likeID")) {
                        like_id = "";
                    } else {
                        like_id = Tools.isNull(jsonObjectPost.getString("likeID")) ? "" : jsonObjectPost.getString("likeID");
                    }

                    // For plain posts, postUserId and the userId below both come from "userID",
                    // but postUserId keeps the raw text even when it is null-like.
                    postUserId = jsonObjectPost.getString("userID");

                    // The author's info is stamped with the post's own time.
                    JSONObject jsonObjectUser = jsonObjectPost.getJSONObject("user");
                    postUserInfo = CommonMethods.getUserInfo(jsonObjectUser);
                    postUserInfo.setDateTime(dateTime);
                }

                // Read for every path from the top-level post, so for a share it is the sharer's
                // id. A null-like value becomes "".
                String userId = jsonObjectPost.getString("userID");
                if (Tools.isNull(userId)) {
                    userId = "";
                }
                // The comment count always comes from the top-level post, even for shares where
                // likes and shares come from the original post.
                if (Tools.isNull(jsonObjectPost.getString("totalComments"))) {
                    total_comments = "0";
                } else {
                    total_comments = jsonObjectPost.getString("totalComments");
                }
                // A null-like device becomes "web" before it is mapped to a post source.
                String postUsingDevice = Tools.isNull(jsonObjectPost.getString("postUsingDevice")) ? "web" : jsonObjectPost.getString("postUsingDevice");

                postItem.setAuthorize(isAuthorize);
                postItem.setPostId(postId);
                postItem.setDateTime(dateTime);
                // The three flags are stored as the strings "1" and "0", not as booleans.
                postItem.setIsWall(isWallPost ? "1" : "0");
                postItem.setIsShared(isSharePost ? "1" : "0");
                postItem.setIsGroup(isGroupPost ? "1" : "0");
                postItem.setCatId(catId);
                postItem.setSubCatId(subCatId);
                postItem.setCatName(catName);
                postItem.setPermission(permission);
                // postType is kept as the raw content-type value for the comparisons above and
                // converted only here, when it is stored.
                postItem.setPostType(Tools.postTypeEnumToString(postType));
                postItem.setHasMeme(memeId);
                // For shares the shared meme marker is forced to "0"; for other posts it repeats
                // memeId.
                postItem.setSharedHasMeme(isSharePost ? "0" : memeId);
                postItem.setPostText(postContent);
                postItem.setSharedPostText(sharedPostCaption);
                postItem.setPostLinkTitle(linkTitle);
                postItem.setPostLinkUrl(linkUrl);
                postItem.setPostLinkDesc(linkDes);
                postItem.setHasMention(hasMention);
                postItem.setTagUsers(tagUserList);
                postItem.setPostFiles(postFileList);
                // The frame number is the file count, so text and meme posts get 0.
                postItem.setFrameNumber(postFileList.size());
                postItem.setUserId(userId);
                postItem.setPostUserid(postUserId);
                postItem.setOldPostID(oldPostID);
                postItem.setSharedPostId(sharedPostId);
                postItem.setSharedPostPermission(sharedPostPermission);
                postItem.setGroupInfo(groupInfo);
                postItem.setPostShareUserInfo(postShareUserInfo);
                postItem.setWallPostUserInfo(wallPostUserInfo);
                postItem.setPostUserInfo(postUserInfo);
                postItem.setPostSource(UserPostedUtils.getUserPostedSource(postUsingDevice));
                // A negative count becomes "0", and any other count is kept as its original text:
                // "-2" gives "0", "5" gives "5". Integer.parseInt throws NumberFormatException on
                // non-numeric text, and the JSONException catch does not take it.
                postItem.setTotalComment(Integer.parseInt(total_comments) < 0 ? "0" : total_comments);

                PostFooter postFooter = new PostFooter();
                // Likes use the same rule: "-1" becomes "0" and a non-negative value keeps its
                // original text.
                postFooter.setPostTotalLike(Integer.parseInt(total_likes) < 0 ? "0" : total_likes);
                // Shares always get 0 here; other posts get the count clamped at 0. With
                // total_share "7", a share gives 0 here and 7 below, while a plain post gives 7
                // for both.
                postFooter.setPostTotalShareOff(isSharePost ? 0 : Math.max(Integer.parseInt(total_share), 0));
                // Clamped at 0 for every post type: "-3" gives 0.
                postFooter.setPostTotalShare(Math.max(Integer.parseInt(total_share),0));

                postFooter.setLike_id(like_id);
                postFooter.setLikeUserStatus(is_likes_unlikes);
                // The preview image is the last file's image name: with three files it is the one
                // at index 2. With no files it is "".
                if (postFileList.size() > 0) {
                    postItem.setPostImage(postFileList.get(postFileList.size() - 1).getImageName());
                } else {
                    postItem.setPostImage("");
                }
                // Likers, top comments, the CSS-style class name, the notification-off flag and
                // profile likes are not read from the JSON; they are set to empty or neutral
                // values.
                postFooter.setLikeUser(new ArrayList<>());
                postItem.setInputAddClassName("");
                postItem.setNotificationOff(false);
                postItem.setPostTopComment(new ArrayList<>());
                postItem.setUserProfileLikes("0");
                postItem.setPostFooter(postFooter);
                // The item is added only after all setters succeed, so an element that throws
                // midway is never in the list.
                postItems.add(postItem);
            }
        } catch (JSONException e) {
            // The exception is only printed, and the list built so far is returned.
            e.printStackTrace();
        }
        return postItems;
    }

    /**
     * Reads the held object as one post, with the same three-way branching as getWallPostList, but
     * with these differences. It reads "userGroupInfo" for plain group posts. It resets the shared
     * permission to "1" when a group original lacks group info. It guards the original post's wall
     * keys with isNull. It also sets timeDiff. All JSON reads before the setters happen first, so
     * a JSONException raised there returns a PostItem with none of the setters applied.
     */
    public PostItem getSinglePost(boolean isAuthorize) {
        PostItem postItem = new PostItem();

        try {
            JSONObject jsonObjectPost = jsonObject;
            List<TagUser> tagUserList = new ArrayList<>();
            List<PostFile> postFileList = new ArrayList<>();
            GroupInfo groupInfo = new GroupInfo();
            UserInfo wallPostUserInfo = new UserInfo();
            UserInfo postShareUserInfo = new UserInfo();

            String postId = jsonObjectPost.getString("id");
            String dateTime = String.valueOf(Tools.timestampToEpochSeconds(jsonObjectPost.getString("createdAt")));
            boolean isWallPost = !Tools.isNull(jsonObjectPost.getString("isWallPost")) && jsonObjectPost.getBoolean("isWallPost");
            boolean isSharePost = !Tools.isNull(jsonObjectPost.getString("isSharePost")) && jsonObjectPost.getBoolean("isSharePost");
            boolean isGroupPost = !Tools.isNull(jsonObjectPost.getString("isGroupPost")) && jsonObjectPost.getBoolean("isGroupPost");
            String sharePostMeta = jsonObjectPost.getString("sharePostMeta");
            String wallPostUserInf = jsonObjectPost.getString("wallPostUserInfo");
            // Read only as text for a presence test; it is used in the plain-post path to decide
            // whether groupInfo is filled.
            String groupUserInfo = jsonObjectPost.getString("userGroupInfo");
            String permission = Tools.visibilityEnumToString(jsonObjectPost.getString("visiblity"));
            String postCategoryGroup = "";
            String postCategory = "";
            String catId = "";
            String subCatId = "";
            String catName = "";

            String postType = "";
            String memeId = "";
            String postContent = "";
            String oldPostID = "";
            String linkTitle = "";
            String linkUrl = "";
            String linkDes = "";

            String postUserId = "";
            String sharedPostId = "";
            String sharedPostPermission = "1";
            String sharedPostCaption = "";

            // As in the feed version, a missing "tagUsers" object or "items" array throws before
            // any branch runs.
            JSONArray tagUserItems = jsonObjectPost.getJSONObject("tagUsers").getJSONArray("items");
            boolean is_likes_unlikes = false;
            String total_likes = "0";
            String total_share = "0";
            String total_comments = "0";
            String like_id = "";

            UserInfo postUserInfo;
            String hasMention = "0";

            // Shared post with metadata; it takes precedence over the wall path, exactly as in
            // getWallPostList.
            if (isSharePost && !Tools.isNull(sharePostMeta)) {
                postUserId = jsonObjectPost.getString("userID");
                if (!Tools.isNull(jsonObjectPost.getJSONObject("sharePostMeta").getString("oldPost"))) {
                    JSONObject jsonObjectOldPost = jsonObjectPost.getJSONObject("sharePostMeta").getJSONObject("oldPost");
                    sharedPostId = jsonObjectOldPost.getString("id");
                    String sharedPostCreatedAt = String.valueOf(Tools.timestampToEpochSeconds(jsonObjectOldPost.getString("createdAt")));
                    sharedPostPermission = Tools.visibilityEnumToString(jsonObjectOldPost.getString("visiblity"));
                    postCategoryGroup = jsonObjectOldPost.getString("postCategoryGroup");
                    postCategory = jsonObjectOldPost.getString("postCategory");
                    if (!Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                        catId = jsonObjectOldPost.getJSONObject("postCategoryGroup").getString("id");
                        subCatId = jsonObjectOldPost.getJSONObject("postCategory").getString("id");
                        catName = jsonObjectOldPost.getJSONObject("postCategoryGroup").getString("groupName") + " - " + jsonObjectOldPost.getJSONObject("postCategory").getString("name");
                    } else if (!Tools.isNull(postCategoryGroup) && Tools.isNull(postCategory)) {
                        catId = jsonObjectOldPost.getJSONObject("postCategoryGroup").getString("id");
                        catName = jsonObjectOldPost.getJSONObject("postCategoryGroup").getString("groupName");
                    } else if (Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                        subCatId = jsonObjectOldPost.getJSONObject("postCategory").getString("id");
                        catName = jsonObjectOldPost.getJSONObject("postCategory").getString("name");
                    }
                    oldPostID = jsonObjectOldPost.getString("id");
                    postType = jsonObjectOldPost.getString("postContentType");
                    memeId = jsonObjectOldPost.getString("meamID");
                    postContent = jsonObjectOldPost.getString("postContent");
                    sharedPostCaption = jsonObjectPost.getString("postContent");
                    linkTitle = Tools.isNull(jsonObjectOldPost.getString("linkpostTitle")) ? "" : jsonObjectOldPost.getString("linkpostTitle");
                    linkUrl = Tools.isNull(jsonObjectOldPost.getString("linkpostURL")) ? "" : jsonObjectOldPost.getString("linkpostURL");
                    linkDes = Tools.isNull(jsonObjectOldPost.getString("linkpostDescription")) ? "" : jsonObjectOldPost.getString("linkpostDescription");

                    JSONObject jsonObjectTagUser = jsonObjectOldPost.getJSONObject("tagUsers");
                    // Merge order is the same as in the feed version: the original post's tags
                    // first, then the sharer's, with hasMention "1" if either list is non-empty.
                    if (jsonObjectTagUser.getJSONArray("items").length() > 0) {
                        JSONObject jsonObjectPostTag = jsonObjectOldPost.getJSONObject("tagUsers");
                        tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTag));
                        if (tagUserItems.length() > 0) {
                            JSONObject jsonObjectPostTagNew = jsonObjectPost.getJSONObject("tagUsers");
                            tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTagNew));
                        }
                        hasMention = "1";
                    } else if (tagUserItems.length() > 0) {
                        JSONObject jsonObjectPostTag = jsonObjectPost.getJSONObject("tagUsers");
                        tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTag));
                        hasMention = "1";
                    } else {
                        hasMention = "0";
                    }

                    if (!postType.equalsIgnoreCase("TextPost") && !postType.equalsIgnoreCase("MemePost")) {
                        PostFileCoverter postFileCoverter = new PostFileCoverter(jsonObjectOldPost.getJSONObject("pictureMeta"));
                        postFileList.addAll(postFileCoverter.getPostFileList());
                    }

                    boolean isGroupPostOldPost = !Tools.isNull(jsonObjectOldPost.getString("isGroupPost")) && jsonObjectOldPost.getBoolean("isGroupPost");
                    // isNull is checked first here, so an absent or JSON-null "isWallPost" on the
                    // original post counts as not a wall post instead of throwing.
                    boolean isWallPostOld = !jsonObjectOldPost.isNull("isWallPost") && !Tools.isNull(jsonObjectOldPost.getString("isWallPost")) && jsonObjectOldPost.getBoolean("isWallPost");
                    String groupInfoText = jsonObjectOldPost.getString("userGroupInfo");
                    // An absent or JSON-null "wallPostUserInfo" becomes "", so the wall branch
                    // below is skipped rather than throwing.
                    String wallPostUserInfoText = jsonObjectOldPost.isNull("wallPostUserInfo") ? "" : jsonObjectOldPost.getString("wallPostUserInfo");

                    // A group original with null-like group info resets sharedPostPermission to
                    // "1", overriding the visibility read above. It also leaves groupInfo and
                    // wallPostUserInfo empty, because the wall check is in a later else.
                    if (isGroupPostOldPost && Tools.isNull(groupInfoText)) {
                        sharedPostPermission = "1";
                    } else if (isGroupPostOldPost && !Tools.isNull(groupInfoText)) {
                        JSONObject jsonObjectUserGroupInfo = jsonObjectOldPost.getJSONObject("userGroupInfo");
                        groupInfo = CommonMethods.getGroupInfo(jsonObjectUserGroupInfo);
                    } else if (isWallPostOld && !Tools.isNull(wallPostUserInfoText)) {
                        JSONObject jsonObjectWallPostUserInfo = jsonObjectOldPost.getJSONObject("wallPostUserInfo");
                        wallPostUserInfo = CommonMethods.getUserInfo(jsonObjectWallPostUserInfo);
                        wallPostUserInfo.setDateTime(sharedPostCreatedAt);
                    }

                    JSONObject jsonObjectUser = jsonObjectOldPost.getJSONObject("user");
                    postShareUserInfo = CommonMethods.getUserInfo(jsonObjectUser);
                    postShareUserInfo.setDateTime(sharedPostCreatedAt);

                    JSONObject jsonObjectPostUser = jsonObjectPost.getJSONObject("user");
                    postUserInfo = CommonMethods.getUserInfo(jsonObjectPostUser);
                    postUserInfo.setDateTime(dateTime);

                    // Like the feed version, counters and like state come from the original post,
                    // and "totalShares" is checked with isNull first.
                    total_likes = Tools.isNull(jsonObjectOldPost.getString("totalLikes")) ? "0" : jsonObjectOldPost.getString("totalLikes");
                    total_share = jsonObjectOldPost.isNull("totalShares") ? "0" : Tools.isNull(jsonObjectOldPost.getString("totalShares")) ? "0" : jsonObjectOldPost.getString("totalShares");
                    if (!jsonObjectOldPost.isNull("like_user_status")) {
                        if (Tools.isNull(jsonObjectOldPost.getString("like_user_status"))) {
                            is_likes_unlikes = false;
                        } else {
                            is_likes_unlikes = jsonObjectOldPost.getBoolean("like_user_status");
                        }
                    }
                    if (jsonObjectOldPost.isNull("likeID")) {
                        like_id = "";
                    } else {
                        like_id = Tools.isNull(jsonObjectOldPost.getString("likeID")) ? "" : jsonObjectOldPost.getString("likeID");
                    }
                } else {
                    // Placeholder path: the original post is null-like, so content metadata, tags
                    // and files come from the share. postContent is set to the placeholder text
                    // only at the end of this block.
                    postType = jsonObjectPost.getString("postContentType");
                    memeId = jsonObjectPost.getString("meamID");
                    sharedPostCaption = jsonObjectPost.getString("postContent");
                    linkTitle = Tools.isNull(jsonObjectPost.getString("linkpostTitle")) ? "" : jsonObjectPost.getString("linkpostTitle");
                    linkUrl = Tools.isNull(jsonObjectPost.getString("linkpostURL")) ? "" : jsonObjectPost.getString("linkpostURL");
                    linkDes = Tools.isNull(jsonObjectPost.getString("linkpostDescription")) ? "" : jsonObjectPost.getString("linkpostDescription");

                    if (tagUserItems.length() > 0) {
                        JSONObject jsonObjectPostTag = jsonObjectPost.getJSONObject("tagUsers");
                        tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTag));
                        hasMention = "1";
                    } else {
                        hasMention = "0";
                    }

                    if (!postType.equalsIgnoreCase("TextPost") && !postType.equalsIgnoreCase("MemePost")) {
                        PostFileCoverter postFileCoverter = new PostFileCoverter(jsonObjectPost.getJSONObject("pictureMeta"));
                        postFileList.addAll(postFileCoverter.getPostFileList());
                    }
                    JSONObject jsonObjectPostUser = jsonObjectPost.getJSONObject("user");
                    postUserInfo = CommonMethods.getUserInfo(jsonObjectPostUser);
                    postUserInfo.setDateTime(dateTime);

                    total_likes = Tools.isNull(jsonObjectPost.getString("totalLikes")) ? "0" : jsonObjectPost.getString("totalLikes");
                    // This "totalShares" read has no isNull guard, so an absent key throws and the
                    // method returns the unfilled item.
                    total_share = Tools.isNull(jsonObjectPost.getString("totalShares")) ? "0" : jsonObjectPost.getString("totalShares");
                    if (!jsonObjectPost.isNull("like_user_status")) {
                        if (Tools.isNull(jsonObjectPost.getString("like_user_status"))) {
                            is_likes_unlikes = false;
                        } else {
                            is_likes_unlikes = jsonObjectPost.getBoolean("like_user_status");
                        }
                    }
                    if (jsonObjectPost.isNull("likeID")) {
                        like_id = "";
                    } else {
                        like_id = Tools.isNull(jsonObjectPost.getString("likeID")) ? "" : jsonObjectPost.getString("likeID");
                    }

                    // The shared original post is gone; show a placeholder text instead
                    postContent = "This post is no longer!";
                }

            } else if (isWallPost && !Tools.isNull(wallPostUserInf)) {

                // Wall post path; the field sources match the feed version, including
                // "wallPostUserID" as the post user id.
                postCategoryGroup = jsonObjectPost.getString("postCategoryGroup");
                postCategory = jsonObjectPost.getString("postCategory");

                if (!Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                    catId = jsonObjectPost.getJSONObject("postCategoryGroup").getString("id");
                    subCatId = jsonObjectPost.getJSONObject("postCategory").getString("id");
                    catName = jsonObjectPost.getJSONObject("postCategoryGroup").getString("groupName") + " - " + jsonObjectPost.getJSONObject("postCategory").getString("name");
                } else if (!Tools.isNull(postCategoryGroup) && Tools.isNull(postCategory)) {
                    catId = jsonObjectPost.getJSONObject("postCategoryGroup").getString("id");
                    catName = jsonObjectPost.getJSONObject("postCategoryGroup").getString("groupName");
                } else if (Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                    subCatId = jsonObjectPost.getJSONObject("postCategory").getString("id");
                    catName = jsonObjectPost.getJSONObject("postCategory").getString("name");
                }
                postType = jsonObjectPost.getString("postContentType");
                memeId = jsonObjectPost.getString("meamID");
                postContent = jsonObjectPost.getString("postContent");
                linkTitle = Tools.isNull(jsonObjectPost.getString("linkpostTitle")) ? "" : jsonObjectPost.getString("linkpostTitle");
                linkUrl = Tools.isNull(jsonObjectPost.getString("linkpostURL")) ? "" : jsonObjectPost.getString("linkpostURL");
                linkDes = Tools.isNull(jsonObjectPost.getString("linkpostDescription")) ? "" : jsonObjectPost.getString("linkpostDescription");

                if (tagUserItems.length() > 0) {
                    JSONObject jsonObjectPostTag = jsonObjectPost.getJSONObject("tagUsers");
                    tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTag));
                    hasMention = "1";
                } else {
                    hasMention = "0";
                }

                if (!postType.equalsIgnoreCase("TextPost") && !postType.equalsIgnoreCase("MemePost")) {
                    PostFileCoverter postFileCoverter = new PostFileCoverter(jsonObjectPost.getJSONObject("pictureMeta"));
                    postFileList.addAll(postFileCoverter.getPostFileList());
                }

                // wallPostUserInfo comes from "user" and postUserInfo from "wallPostUserInfo",
                // both stamped with the post's time.
                JSONObject userInfo = jsonObjectPost.getJSONObject("user");
                wallPostUserInfo = CommonMethods.getUserInfo(userInfo);
                wallPostUserInfo.setDateTime(dateTime);

                JSONObject jsonObjectWallPostUserInfo = jsonObjectPost.getJSONObject("wallPostUserInfo");
                postUserInfo = CommonMethods.getUserInfo(jsonObjectWallPostUserInfo);
                postUserInfo.setDateTime(dateTime);

                total_likes = Tools.isNull(jsonObjectPost.getString("totalLikes")) ? "0" : jsonObjectPost.getString("totalLikes");
                total_share = Tools.isNull(jsonObjectPost.getString("totalShares")) ? "0" : jsonObjectPost.getString("totalShares");
                if (!jsonObjectPost.isNull("like_user_status")) {
                    if (Tools.isNull(jsonObjectPost.getString("like_user_status"))) {
                        is_likes_unlikes = false;
                    } else {
                        is_likes_unlikes = jsonObjectPost.getBoolean("like_user_status");
                    }
                }
                if (jsonObjectPost.isNull("likeID")) {
                    like_id = "";
                } else {
                    like_id = Tools.isNull(jsonObjectPost.getString("likeID")) ? "" : jsonObjectPost.getString("likeID");
                }

                postUserId = jsonObjectPost.getString("wallPostUserID");
            } else {
                // Plain post path; unlike the feed version, it also fills groupInfo for group
                // posts.
                postCategoryGroup = jsonObjectPost.getString("postCategoryGroup");
                postCategory = jsonObjectPost.getString("postCategory");
                if (!Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                    catId = jsonObjectPost.getJSONObject("postCategoryGroup").getString("id");
                    subCatId = jsonObjectPost.getJSONObject("postCategory").getString("id");
                    catName = jsonObjectPost.getJSONObject("postCategoryGroup").getString("groupName") + " - " + jsonObjectPost.getJSONObject("postCategory").getString("name");
                } else if (!Tools.isNull(postCategoryGroup) && Tools.isNull(postCategory)) {
                    catId = jsonObjectPost.getJSONObject("postCategoryGroup").getString("id");
                    catName = jsonObjectPost.getJSONObject("postCategoryGroup").getString("groupName");
                } else if (Tools.isNull(postCategoryGroup) && !Tools.isNull(postCategory)) {
                    subCatId = jsonObjectPost.getJSONObject("postCategory").getString("id");
                    catName = jsonObjectPost.getJSONObject("postCategory").getString("name");
                }
                postType = jsonObjectPost.getString("postContentType");
                memeId = jsonObjectPost.getString("meamID");
                postContent = jsonObjectPost.getString("postContent");
                linkTitle = Tools.isNull(jsonObjectPost.getString("linkpostTitle")) ? "" : jsonObjectPost.getString("linkpostTitle");
                linkUrl = Tools.isNull(jsonObjectPost.getString("linkpostURL")) ? "" : jsonObjectPost.getString("linkpostURL");
                linkDes = Tools.isNull(jsonObjectPost.getString("linkpostDescription")) ? "" : jsonObjectPost.getString("linkpostDescription");

                if (tagUserItems.length() > 0) {
                    JSONObject jsonObjectPostTag = jsonObjectPost.getJSONObject("tagUsers");
                    tagUserList.addAll(CommonMethods.getTagUserList(jsonObjectPostTag));
                    hasMention = "1";
                } else {
                    hasMention = "0";
                }
                if (!postType.equalsIgnoreCase("TextPost") && !postType.equalsIgnoreCase("MemePost")) {
                    PostFileCoverter postFileCoverter = new PostFileCoverter(jsonObjectPost.getJSONObject("pictureMeta"));
                    postFileList.addAll(postFileCoverter.getPostFileList());
                }
                // groupInfo is replaced only when the post is flagged as a group post and
                // "userGroupInfo" is not null-like; otherwise it stays an empty object.
                if (isGroupPost && !Tools.isNull(groupUserInfo)) {
                    JSONObject jsonObjectUserGroupInfo = jsonObjectPost.getJSONObject("userGroupInfo");
                    groupInfo = CommonMethods.getGroupInfo(jsonObjectUserGroupInfo);
                }

                // No isNull guards here, so an absent "totalLikes" or "totalShares" throws before
                // any setter runs.
                total_likes = Tools.isNull(jsonObjectPost.getString("totalLikes")) ? "0" : jsonObjectPost.getString("totalLikes");
                total_share = Tools.isNull(jsonObjectPost.getString("totalShares")) ? "0" : jsonObjectPost.getString("totalShares");

                if (!jsonObjectPost.isNull("like_user_status")) {
                    if (Tools.isNull(jsonObjectPost.getString("like_user_status"))) {
                        is_likes_unlikes = false;
                    } else {
                        is_likes_unlikes = jsonObjectPost.getBoolean("like_user_status");
                    }
                }
                if (jsonObjectPost.isNull("likeID")) {
                    like_id = "";
                } else {
                    like_id = Tools.isNull(jsonObjectPost.getString("likeID")) ? "" : jsonObjectPost.getString("likeID");
                }

                // postUserId keeps the raw "userID" text, while userId below blanks it when
                // null-like.
                postUserId = jsonObjectPost.getString("userID");

                JSONObject jsonObjectUser = jsonObjectPost.getJSONObject("user");
                postUserInfo = CommonMethods.getUserInfo(jsonObjectUser);
                postUserInfo.setDateTime(dateTime);
            }

            // The same userId rule as the feed version, written as a single conditional
            // expression.
            String userId = Tools.isNull(jsonObjectPost.getString("userID")) ? "" : jsonObjectPost.getString("userID");
            if (Tools.isNull(jsonObjectPost.getString("totalComments"))) {
                total_comments = "0";
            } else {
                total_comments = jsonObjectPost.getString("totalComments");
            }
            String postUsingDevice = Tools.isNull(jsonObjectPost.getString("postUsingDevice")) ? "web" : jsonObjectPost.getString("postUsingDevice");

            postItem.setAuthorize(isAuthorize);
            postItem.setPostId(postId);
            postItem.setDateTime(dateTime);
            postItem.setIsWall(isWallPost ? "1" : "0");
            postItem.setIsShared(isSharePost ? "1" : "0");
            postItem.setIsGroup(isGroupPost ? "1" : "0");
            postItem.setCatId(catId);
            postItem.setSubCatId(subCatId);
            postItem.setCatName(catName);
            postItem.setPermission(permission);
            postItem.setPostType(Tools.postTypeEnumToString(postType));
            postItem.setHasMeme(memeId);
            postItem.setSharedHasMeme(isSharePost ? "0" : memeId);
            postItem.setPostText(postContent);
            postItem.setSharedPostText(sharedPostCaption);
            postItem.setPostLinkTitle(linkTitle);
            postItem.setPostLinkUrl(linkUrl);
            postItem.setPostLinkDesc(linkDes);
            postItem.setHasMention(hasMention);
            postItem.setTagUsers(tagUserList);
            postItem.setPostFiles(postFileList);
            postItem.setFrameNumber(postFileList.size());
            postItem.setUserId(userId);
            postItem.setPostUserid(postUserId);
            postItem.setOldPostID(oldPostID);
            postItem.setSharedPostId(sharedPostId);
            postItem.setSharedPostPermission(sharedPostPermission);
            postItem.setGroupInfo(groupInfo);
            postItem.setPostShareUserInfo(postShareUserInfo);
            postItem.setWallPostUserInfo(wallPostUserInfo);
            postItem.setPostUserInfo(postUserInfo);
            postItem.setPostSource(UserPostedUtils.getUserPostedSource(postUsingDevice));
            // Negative comment counts become "0". Non-numeric text throws NumberFormatException,
            // which the JSONException catch does not handle.
            postItem.setTotalComment(Integer.parseInt(total_comments) < 0 ? "0" : total_comments);

            PostFooter postFooter = new PostFooter();
            postFooter.setPostTotalLike(Integer.parseInt(total_likes) < 0 ? "0" : total_likes);
            // Shares get 0 for this count; other posts get the share count clamped at 0, as in the
            // feed version.
            postFooter.setPostTotalShareOff(isSharePost ? 0 : Math.max(Integer.parseInt(total_share), 0));
            postFooter.setPostTotalShare(Math.max(Integer.parseInt(total_share),0));

            postFooter.setLike_id(like_id);
            postFooter.setLikeUserStatus(is_likes_unlikes);
            // The preview image is the last file's image name, or "" when there are no files.
            if (postFileList.size() > 0) {
                postItem.setPostImage(postFileList.get(postFileList.size() - 1).getImageName());
            } else {
                postItem.setPostImage("");
            }
            postFooter.setLikeUser(new ArrayList<>());
            postItem.setInputAddClassName("");
            postItem.setNotificationOff(false);
            postItem.setPostTopComment(new ArrayList<>());
            postItem.setUserProfileLikes("0");
            postItem.setPostFooter(postFooter);
            // An absent, JSON-null or null-like "timeDiff" becomes "-0.00", which parses to -0.0;
            // otherwise the text is parsed as a double. Non-numeric text throws
            // NumberFormatException, which is not caught here.
            postItem.setTimeDiff(Double.parseDouble(jsonObjectPost.isNull("timeDiff") ? "-0.00" : Tools.isNull(jsonObjectPost.getString("timeDiff")) ? "-0.00" : jsonObjectPost.getString("timeDiff")));

        } catch (JSONException e) {
            // The exception is only printed, and the method still returns the item in whatever
            // state it had reached.
            e.printStackTrace();
        }

        return postItem;
    }
}
