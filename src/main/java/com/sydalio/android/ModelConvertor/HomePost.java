/*
 * Builds a single PostItem model from the JSON of one post. getHomePost and getFeedGroupPost read
 * the same keys in the same order and normalise flags, categories, counts and files the same way,
 * using CommonMethods, PostFileCoverter and UserPostedUtils. They differ in three ways: which file
 * supplies the cover image, whether group info is read, and whether the post time is stamped onto
 * the author's UserInfo. Both return their item even when a JSONException stops parsing; only the
 * setters called before the failing read have then been applied.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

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

public class HomePost {

    /**
     * Every setter runs after the field reads except the "user" lookup. A missing key early on
     * therefore returns an item holding only its constructor defaults, while a failure reading
     * "user" leaves the earlier setters applied.
     */
    public PostItem getHomePost(JSONObject mainObject, boolean isAuthrize) {
        PostItem item = new PostItem();
        List<TagUser> tagUserList = new ArrayList<>();
        List<PostFile> postFileList = new ArrayList<>();

        try {

            // getString throws on a missing key, so every key read in this block must be present.
            String postId = mainObject.getString("id");
            String dateTime = String.valueOf(Tools.timestampToEpochSeconds(mainObject.getString("createdAt")));

            // Each flag is set only when its text passes Tools.isNull and getBoolean reads true.
            // For example, isSharePost true becomes "1" and false becomes "0".
            int isWallInt = !Tools.isNull(mainObject.getString("isWallPost")) && mainObject.getBoolean("isWallPost") ? 1 : 0;
            int isSharedInt = !Tools.isNull(mainObject.getString("isSharePost")) && mainObject.getBoolean("isSharePost") ? 1 : 0;
            int isGroupInt = !Tools.isNull(mainObject.getString("isGroupPost")) && mainObject.getBoolean("isGroupPost") ? 1 : 0;

            String isWall = isWallInt == 1 ? "1" : "0";
            String isShared = isSharedInt == 1 ? "1" : "0";
            String isGroup = isGroupInt == 1 ? "1" : "0";
            String catId = "", subCatId = "", catName = "";
            String permission = Tools.visibilityEnumToString(mainObject.getString("visiblity"));


            JSONObject jsonTagObject = mainObject.getJSONObject("tagUsers");
            JSONArray getTagArray = jsonTagObject.getJSONArray("items");
            // The JSON text of the two category objects is used only to choose the branch below,
            // which reads them again as objects.
            String postCatGroupObject = mainObject.getString("postCategoryGroup");
            String postCatObject = mainObject.getString("postCategory");

            // If both categories are present, the names are joined, as "A - B" for group "A" and
            // category "B". If only one is present, its id and name are used. If neither is
            // present, catId, subCatId and catName stay empty.
            if (!Tools.isNull(postCatGroupObject) && !Tools.isNull(postCatObject)) {
                catId = mainObject.getJSONObject("postCategoryGroup").getString("id");
                subCatId = mainObject.getJSONObject("postCategory").getString("id");
                catName = mainObject.getJSONObject("postCategoryGroup").getString("groupName") + " - " +
                        mainObject.getJSONObject("postCategory").getString("name");
            } else if (!Tools.isNull(postCatGroupObject) && Tools.isNull(postCatObject)) {
                catId = mainObject.getJSONObject("postCategoryGroup").getString("id");
                catName = mainObject.getJSONObject("postCategoryGroup").getString("groupName");
            } else if (Tools.isNull(postCatGroupObject) && !Tools.isNull(postCatObject)) {
                subCatId = mainObject.getJSONObject("postCategory").getString("id");
                catName = mainObject.getJSONObject("postCategory").getString("name");
            }

            String type = mainObject.getString("postContentType");
            String hasMeme = mainObject.getString("meamID");
            // The value is discarded, but the key is still required, because getString throws
            // without it.
            mainObject.getString("memelistClassName");
            String postText = mainObject.getString("postContent");


            String linkTitle = Tools.isNull(mainObject.getString("linkpostTitle")) ? "" : mainObject.getString("linkpostTitle");
            String linkUrl = Tools.isNull(mainObject.getString("linkpostURL")) ? "" : mainObject.getString("linkpostURL");
            String linkDescription = Tools.isNull(mainObject.getString("linkpostDescription")) ? "" : mainObject.getString("linkpostDescription");


            // hasMention becomes "1" only when the tag "items" array is non-empty, and only then
            // are tagged users added.
            String hasMention = "0";
            if (getTagArray.length() > 0) {
                hasMention = "1";
                tagUserList.addAll(CommonMethods.getTagUserList(jsonTagObject));
            }

            // Posts that are not text or meme posts must carry a "pictureMeta" object; its files
            // fill postFileList.
            if (!type.equalsIgnoreCase("TextPost") && !type.equalsIgnoreCase("MemePost")) {
                JSONObject jsonFileObject = mainObject.getJSONObject("pictureMeta");
                PostFileCoverter postFileCoverter = new PostFileCoverter(jsonFileObject);
                postFileList.addAll(postFileCoverter.getPostFileList());
            }

            // Fields rejected by Tools.isNull default to "0" for counts, "" for ids and "web" for
            // the posting device.
            String totalLikes = Tools.isNull(mainObject.getString("totalLikes")) ? "0" : mainObject.getString("totalLikes");
            String totalShares = Tools.isNull(mainObject.getString("totalShares")) ? "0" : mainObject.getString("totalShares");
            boolean isLikedBool = !Tools.isNull(mainObject.getString("like_user_status")) && mainObject.getBoolean("like_user_status") ? true : false;
            String like_id = Tools.isNull(mainObject.getString("likeID")) ? "" : mainObject.getString("likeID");
            String postUserId = mainObject.getString("userID");
            String userId = Tools.isNull(mainObject.getString("userID")) ? "" : mainObject.getString("userID");
            String totalComments = Tools.isNull(mainObject.getString("totalComments")) ? "0" : mainObject.getString("totalComments");
            String postSource = Tools.isNull(mainObject.getString("postUsingDevice")) ? "web" : mainObject.getString("postUsingDevice");
            // The key can be absent or JSON null; either case yields "-0.00", which the parse
            // further down turns into -0.0.
            String timeDiff = mainObject.isNull("timeDiff") || Tools.isNull(mainObject.getString("timeDiff")) ? "-0.00" : mainObject.getString("timeDiff");


            item.setAuthorize(isAuthrize);
            item.setPostId(postId);
            item.setDateTime(dateTime);
            item.setIsWall(isWall);
            item.setIsShared(isShared);
            item.setIsGroup(isGroup);
            item.setCatId(catId);
            item.setSubCatId(subCatId);
            item.setCatName(catName);
            item.setPermission(permission);
            item.setPostType(Tools.postTypeEnumToString(type));
            item.setHasMeme(hasMeme);
            // A shared post stores "0" here; any other post copies hasMeme.
            item.setSharedHasMeme(isShared.equalsIgnoreCase("1") ? "0" : hasMeme);
            item.setPostText(postText);
            item.setSharedPostText("");
            item.setPostLinkTitle(linkTitle);
            item.setPostLinkUrl(linkUrl);
            item.setPostLinkDesc(linkDescription);
            item.setHasMention(hasMention);
            item.setTagUsers(tagUserList);
            item.setPostFiles(postFileList);
            // The frame count is the number of parsed files: 0 for text and meme posts.
            item.setFrameNumber(postFileList.size());

            item.setUserId(userId);
            item.setPostUserid(postUserId);
            item.setOldPostID("");
            item.setSharedPostId("");
            // The shared-post fields get fixed values, empty ids and permission "0"; this method
            // reads no original-post data.
            item.setSharedPostPermission("0");
            // As in getFeedGroupPost: the share and wall user infos get empty objects, which the
            // wall holders (the re-share screen) read.
            item.setPostShareUserInfo(new UserInfo());
            item.setWallPostUserInfo(new UserInfo());
            // The author's UserInfo is built from the "user" object. Unlike getFeedGroupPost, no
            // date is copied onto it.
            item.setPostUserInfo(CommonMethods.getUserInfo(mainObject.getJSONObject("user")));
            item.setPostSource(UserPostedUtils.getUserPostedSource(postSource));
            // A negative comment total such as "-1" is stored as "0"; any other value is kept as
            // read.
            item.setTotalComment(Integer.parseInt(totalComments) < 0 ? "0" : totalComments);

            PostFooter postFooter = new PostFooter();
            postFooter.setPostTotalLike(Integer.parseInt(totalLikes) < 0 ? "0" : totalLikes);
            // A shared post gets 0 here, and any other post gets the share total floored at 0. For
            // example, "-4" gives 0 and "3" gives 3.
            postFooter.setPostTotalShareOff(isShared.equalsIgnoreCase("1") ? 0 : Math.max(Integer.parseInt(totalShares), 0));
            postFooter.setPostTotalShare(Math.max(Integer.parseInt(totalShares), 0));
            postFooter.setLike_id(like_id);
            postFooter.setLikeUserStatus(isLikedBool);


            // The cover image comes from the first file. With three files this takes index 0,
            // where getFeedGroupPost would take index 2.
            if (postFileList.size() > 0)
                item.setPostImage(postFileList.get(0).getImageName());
            else
                item.setPostImage("");
            // GroupInfo is always empty here, even when isGroupPost is true.
            item.setGroupInfo(new GroupInfo());
            item.setTimeDiff(Double.parseDouble(timeDiff));
            item.setPostFooter(postFooter);

        } catch (JSONException e) {
            // The method does not rethrow, so the partly filled item is still returned to the
            // caller.
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Parses the same keys as getHomePost with three differences: userGroupInfo is read for plain
     * group posts, the cover image comes from the last file, and the author's UserInfo gets the
     * post time. All reads before the group lookup happen before any setter, so a failure there
     * returns an item with constructor defaults.
     */
    public PostItem getFeedGroupPost(JSONObject mainObject, boolean isAuthrize) {
        PostItem item = new PostItem();
        List<TagUser> tagUserList = new ArrayList<>();
        List<PostFile> postFileList = new ArrayList<>();

        try {

            String postId = mainObject.getString("id");
            String dateTime = String.valueOf(Tools.timestampToEpochSeconds(mainObject.getString("createdAt")));

            // The same flag rule applies: a flag is set only when its text passes Tools.isNull and
            // getBoolean reads true, giving "1", otherwise "0".
            int isWallInt = !Tools.isNull(mainObject.getString("isWallPost")) && mainObject.getBoolean("isWallPost") ? 1 : 0;
            int isSharedInt = !Tools.isNull(mainObject.getString("isSharePost")) && mainObject.getBoolean("isSharePost") ? 1 : 0;
            int isGroupInt = !Tools.isNull(mainObject.getString("isGroupPost")) && mainObject.getBoolean("isGroupPost") ? 1 : 0;

            String isWall = isWallInt == 1 ? "1" : "0";
            String isShared = isSharedInt == 1 ? "1" : "0";
            String isGroup = isGroupInt == 1 ? "1" : "0";
            String catId = "", subCatId = "", catName = "";
            String permission = Tools.visibilityEnumToString(mainObject.getString("visiblity"));


            JSONObject jsonTagObject = mainObject.getJSONObject("tagUsers");
            JSONArray getTagArray = jsonTagObject.getJSONArray("items");
            // This text only decides which of the category branches below runs.
            String postCatGroupObject = mainObject.getString("postCategoryGroup");
            String postCatObject = mainObject.getString("postCategory");

            // The three category cases match getHomePost: both present gives a joined "A - B"
            // name, one present uses its own id and name, and none present leaves the fields
            // empty.
            if (!Tools.isNull(postCatGroupObject) && !Tools.isNull(postCatObject)) {
                catId = mainObject.getJSONObject("postCategoryGroup").getString("id");
                subCatId = mainObject.getJSONObject("postCategory").getString("id");
                catName = mainObject.getJSONObject("postCategoryGroup").getString("groupName") + " - " +
                        mainObject.getJSONObject("postCategory").getString("name");
            } else if (!Tools.isNull(postCatGroupObject) && Tools.isNull(postCatObject)) {
                catId = mainObject.getJSONObject("postCategoryGroup").getString("id");
                catName = mainObject.getJSONObject("postCategoryGroup").getString("groupName");
            } else if (Tools.isNull(postCatGroupObject) && !Tools.isNull(postCatObject)) {
                subCatId = mainObject.getJSONObject("postCategory").getString("id");
                catName = mainObject.getJSONObject("postCategory").getString("name");
            }

            String type = mainObject.getString("postContentType");
            Log.e("skjfghslkdg",type+" sdfsdgsdfgsdfgsdfg");
            String hasMeme = mainObject.getString("meamID");
            // The value is discarded, but a missing key still throws and stops parsing.
            mainObject.getString("memelistClassName");
            String postText = mainObject.getString("postContent");


            String linkTitle = Tools.isNull(mainObject.getString("linkpostTitle")) ? "" : mainObject.getString("linkpostTitle");
            String linkUrl = Tools.isNull(mainObject.getString("linkpostURL")) ? "" : mainObject.getString("linkpostURL");
            String linkDescription = Tools.isNull(mainObject.getString("linkpostDescription")) ? "" : mainObject.getString("linkpostDescription");


            String hasMention = "0";
            if (getTagArray.length() > 0) {
                hasMention = "1";
                tagUserList.addAll(CommonMethods.getTagUserList(jsonTagObject));
            }

            // Every post type other than TextPost and MemePost needs "pictureMeta"; the files
            // found there set both the frame count and the cover image.
            if (!type.equalsIgnoreCase("TextPost") && !type.equalsIgnoreCase("MemePost")) {
                JSONObject jsonFileObject = mainObject.getJSONObject("pictureMeta");
                PostFileCoverter postFileCoverter = new PostFileCoverter(jsonFileObject);
                postFileList.addAll(postFileCoverter.getPostFileList());
            }

            // Fields rejected by Tools.isNull fall back to defaults: "0" for counts, "" for ids
            // and "web" for the posting device.
            String totalLikes = Tools.isNull(mainObject.getString("totalLikes")) ? "0" : mainObject.getString("totalLikes");
            String totalShares = Tools.isNull(mainObject.getString("totalShares")) ? "0" : mainObject.getString("totalShares");
            boolean isLikedBool = !Tools.isNull(mainObject.getString("like_user_status")) && mainObject.getBoolean("like_user_status") ? true : false;
            String like_id = Tools.isNull(mainObject.getString("likeID")) ? "" : mainObject.getString("likeID");
            String postUserId = mainObject.getString("userID");
            String userId = Tools.isNull(mainObject.getString("userID")) ? "" : mainObject.getString("userID");
            String totalComments = Tools.isNull(mainObject.getString("totalComments")) ? "0" : mainObject.getString("totalComments");
            String postSource = Tools.isNull(mainObject.getString("postUsingDevice")) ? "web" : mainObject.getString("postUsingDevice");
            // A missing or JSON-null timeDiff becomes "-0.00" and is parsed later to -0.0.
            String timeDiff = mainObject.isNull("timeDiff") || Tools.isNull(mainObject.getString("timeDiff")) ? "-0.00" : mainObject.getString("timeDiff");


            // Group info is only read for plain group posts (not shared, not wall posts)
            if (isGroupInt == 1 && isSharedInt == 0 && isWallInt == 0) {
                // For a plain group post, userGroupInfo must be a JSON object, or getJSONObject
                // throws before any other setter has run. For example, isGroupPost true together
                // with isSharePost true skips this read and sets an empty GroupInfo.
                GroupInfo groupInfo = new GroupDataConverter(mainObject.getJSONObject("userGroupInfo")).getGroupInfoPost();
                item.setGroupInfo(groupInfo);
            } else {
                item.setGroupInfo(new GroupInfo());
            }

            item.setAuthorize(isAuthrize);
            item.setPostId(postId);
            item.setDateTime(dateTime);
            item.setIsWall(isWall);
            item.setIsShared(isShared);
            item.setIsGroup(isGroup);
            item.setCatId(catId);
            item.setSubCatId(subCatId);
            item.setCatName(catName);
            item.setPermission(permission);
            item.setPostType(Tools.postTypeEnumToString(type));
            item.setHasMeme(hasMeme);
            // A shared post stores "0" as its shared meme value; any other post repeats hasMeme.
            item.setSharedHasMeme(isShared.equalsIgnoreCase("1") ? "0" : hasMeme);
            item.setPostText(postText);
            item.setSharedPostText("");
            item.setPostLinkTitle(linkTitle);
            item.setPostLinkUrl(linkUrl);
            item.setPostLinkDesc(linkDescription);
            item.setHasMention(hasMention);
            item.setTagUsers(tagUserList);
            item.setPostFiles(postFileList);
            item.setFrameNumber(postFileList.size());

            item.setUserId(userId);
            item.setPostUserid(postUserId);
            item.setOldPostID("");
            item.setSharedPostId("");
            // The shared-post and wall fields get fixed empty or "0" values because this method
            // reads no original-post data.
            item.setSharedPostPermission("0");
            item.setPostShareUserInfo(new UserInfo());
            item.setWallPostUserInfo(new UserInfo());

            UserInfo userInfo = CommonMethods.getUserInfo(mainObject.getJSONObject("user"));
            // The author's UserInfo is stamped with the post time as a string of epoch seconds;
            // getHomePost leaves this unset.
            userInfo.setDateTime(dateTime);

            item.setPostUserInfo(userInfo);
            item.setPostSource(UserPostedUtils.getUserPostedSource(postSource));
            // Negative comment totals are clamped, so "-3" becomes "0".
            item.setTotalComment(Integer.parseInt(totalComments) < 0 ? "0" : totalComments);


            PostFooter postFooter = new PostFooter();
            postFooter.setPostTotalLike(Integer.parseInt(totalLikes) < 0 ? "0" : totalLikes);
            // A shared post gets 0 here, and any other post gets the share total floored at 0. For
            // example, "2" gives 2 and "-1" gives 0.
            postFooter.setPostTotalShareOff(isShared.equalsIgnoreCase("1") ? 0 : Math.max(Integer.parseInt(totalShares), 0));
            postFooter.setPostTotalShare(Math.max(Integer.parseInt(totalShares), 0));
            postFooter.setLike_id(like_id);
            postFooter.setLikeUserStatus(isLikedBool);

            // The cover image comes from the last parsed file, so with three files the image at
            // index 2 is used.
            if (postFileList.size() > 0)
                item.setPostImage(postFileList.get(postFileList.size() - 1).getImageName());
            else
                item.setPostImage("");
            item.setTimeDiff(Double.parseDouble(timeDiff));
            item.setPostFooter(postFooter);

        } catch (JSONException e) {
            // A JSONException from the "user" lookup leaves the earlier setters applied; the item
            // is returned either way.
            e.printStackTrace();
        }
        return item;
    }
}
