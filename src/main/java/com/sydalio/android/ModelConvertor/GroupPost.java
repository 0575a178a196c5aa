/*
 * Converts the "allPost" array of a server response into PostItem models for a group feed. Each
 * array element is read field by field. Flags and counts become normalised strings, tagged users
 * come from CommonMethods, media files from PostFileCoverter, and group details from
 * GroupDataConverter. Only elements whose group info passes the Tools.isNull check reach the
 * returned list. A JSONException on any element ends the whole loop, so the caller gets only the
 * posts converted before it, which may be an empty list.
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

public class GroupPost {

    /**
     * Builds a fresh list on every call and copies isAuthrize unchanged into each item. If the
     * "allPost" key is missing, getJSONArray throws at once and the result is empty.
     */
    public List<PostItem> getGroupPostList(JSONObject mainObject, boolean isAuthrize) {
        List<PostItem> postItemList = new ArrayList<>();
        try {
            JSONArray jsonArray=mainObject.getJSONArray("allPost");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Log.d("asdasd","mainObject -> "+jsonObject);
                PostItem item = new PostItem();
                List<TagUser> tagUserList = new ArrayList<>();
                List<PostFile> postFileList = new ArrayList<>();

                String postId = jsonObject.getString("id");
                // The createdAt text is turned into epoch seconds by Tools and kept as a decimal
                // string, which is the form the item stores.
                String dateTime = String.valueOf(Tools.timestampToEpochSeconds(jsonObject.getString("createdAt")));

                // A flag counts as set only when its text passes the Tools.isNull check and
                // getBoolean reads true. For example, isWallPost true gives 1 and then "1", while
                // false gives "0". A value getBoolean cannot read throws and stops the loop.
                int isWallInt = !Tools.isNull(jsonObject.getString("isWallPost")) && jsonObject.getBoolean("isWallPost") ? 1 : 0;
                int isSharedInt = !Tools.isNull(jsonObject.getString("isSharePost")) && jsonObject.getBoolean("isSharePost") ? 1 : 0;
                int isGroupInt = !Tools.isNull(jsonObject.getString("isGroupPost")) && jsonObject.getBoolean("isGroupPost") ? 1 : 0;
                // The raw text of the group object is kept so that its presence can decide two
                // things further down: which GroupInfo is built, and whether the item is returned
                // at all.
                String groupInfoText = jsonObject.getString("userGroupInfo");

                String isWall = isWallInt == 1 ? "1" : "0";
                String isShared = isSharedInt == 1 ? "1" : "0";
                String isGroupPost = isGroupInt == 1 ? "1" : "0";
                String catId = "", subCatId = "", catName = "";
                String permission = Tools.visibilityEnumToString(jsonObject.getString("visiblity"));


                JSONObject jsonTagObject = jsonObject.getJSONObject("tagUsers");
                JSONArray getTagArray = jsonTagObject.getJSONArray("items");


                // getString on an object field yields its JSON text. That text is only tested here
                // for presence; the branch below reads the same field again as an object.
                String postCatGroupObject = jsonObject.getString("postCategoryGroup");
                String postCatObject = jsonObject.getString("postCategory");

                // Three cases fill the category fields. If both are present, catId and subCatId
                // are set and the names are joined, so group "A" and category "B" give "A - B". If
                // only one is present, its id and name are filled. If neither is present, all
                // three stay empty.
                if (!Tools.isNull(postCatGroupObject) && !Tools.isNull(postCatObject)) {
                    catId = jsonObject.getJSONObject("postCategoryGroup").getString("id");
                    subCatId = jsonObject.getJSONObject("postCategory").getString("id");
                    catName = jsonObject.getJSONObject("postCategoryGroup").getString("groupName") + " - " +
                            jsonObject.getJSONObject("postCategory").getString("name");
                } else if (!Tools.isNull(postCatGroupObject) && Tools.isNull(postCatObject)) {
                    catId = jsonObject.getJSONObject("postCategoryGroup").getString("id");
                    catName = jsonObject.getJSONObject("postCategoryGroup").getString("groupName");
                } else if (Tools.isNull(postCatGroupObject) && !Tools.isNull(postCatObject)) {
                    subCatId = jsonObject.getJSONObject("postCategory").getString("id");
                    catName = jsonObject.getJSONObject("postCategory").getString("name");
                }


                String type = jsonObject.getString("postContentType");

                String hasMeme = jsonObject.getString("meamID");
                // The value is discarded, but getString still throws if the key is absent, so a
                // post without it ends the loop.
                jsonObject.getString("memelistClassName");
                String postText = jsonObject.getString("postContent");

                String linkTitle = Tools.isNull(jsonObject.getString("linkpostTitle")) ? "" : jsonObject.getString("linkpostTitle");
                String linkUrl = Tools.isNull(jsonObject.getString("linkpostURL")) ? "" : jsonObject.getString("linkpostURL");
                String linkDescription = Tools.isNull(jsonObject.getString("linkpostDescription")) ? "" : jsonObject.getString("linkpostDescription");

                String hasMention = "0";
                // The mention flag and the tag list change together: an empty "items" array leaves
                // "0" and an empty list.
                if (getTagArray.length() > 0) {
                    hasMention = "1";
                    tagUserList.addAll(CommonMethods.getTagUserList(jsonTagObject));
                }

                // Text and meme posts skip "pictureMeta". Every other post type must carry it, or
                // getJSONObject throws.
                if (!type.equalsIgnoreCase("TextPost") && !type.equalsIgnoreCase("MemePost")) {
                    JSONObject jsonFileObject = jsonObject.getJSONObject("pictureMeta");
                    PostFileCoverter postFileCoverter = new PostFileCoverter(jsonFileObject);
                    postFileList.addAll(postFileCoverter.getPostFileList());
                }

                // Fields that Tools.isNull rejects fall back to defaults: "0" for counts, "" for
                // ids and "web" for the posting device.
                String totalLikes = Tools.isNull(jsonObject.getString("totalLikes")) ? "0" : jsonObject.getString("totalLikes");
                String totalShares = Tools.isNull(jsonObject.getString("totalShares")) ? "0" : jsonObject.getString("totalShares");
                boolean isLikedBool = !Tools.isNull(jsonObject.getString("like_user_status")) && jsonObject.getBoolean("like_user_status") ? true : false;
                String like_id = Tools.isNull(jsonObject.getString("likeID")) ? "" : jsonObject.getString("likeID");
                String postUserId = jsonObject.getString("userID");
                String userId = Tools.isNull(jsonObject.getString("userID")) ? "" : jsonObject.getString("userID");
                String totalComments = Tools.isNull(jsonObject.getString("totalComments")) ? "0" : jsonObject.getString("totalComments");
                String postSource = Tools.isNull(jsonObject.getString("postUsingDevice")) ? "web" : jsonObject.getString("postUsingDevice");
                // timeDiff falls back to "-0.00" when the key is absent or JSON null; the parse
                // further down then gives -0.0.
                String timeDiff = jsonObject.isNull("timeDiff") || Tools.isNull(jsonObject.getString("timeDiff")) ? "-0.00" : jsonObject.getString("timeDiff");

                item.setAuthorize(isAuthrize);
                item.setPostId(postId);
                item.setDateTime(dateTime);
                item.setIsWall(isWall);
                item.setIsShared(isShared);
                item.setIsGroup(isGroupPost);
                item.setCatId(catId);
                item.setSubCatId(subCatId);
                item.setCatName(catName);
                item.setPermission(permission);
                item.setPostType(Tools.postTypeEnumToString(type));
                item.setHasMeme(hasMeme);
                // Shared posts store "0" as their shared meme value; other posts repeat hasMeme.
                item.setSharedHasMeme(isShared.equalsIgnoreCase("1") ? "0" : hasMeme);
                item.setPostText(postText);
                item.setSharedPostText("");
                item.setPostLinkTitle(linkTitle);
                item.setPostLinkUrl(linkUrl);
                item.setPostLinkDesc(linkDescription);
                item.setHasMention(hasMention);
                item.setTagUsers(tagUserList);
                item.setPostFiles(postFileList);
                // The frame count equals the number of parsed files, so it is 0 for text and meme
                // posts.
                item.setFrameNumber(postFileList.size());

                item.setUserId(userId);
                item.setPostUserid(postUserId);
                item.setOldPostID("");
                item.setSharedPostId("");
                UserInfo userInfo = CommonMethods.getUserInfo(jsonObject.getJSONObject("user"));
                item.setPostUserInfo(userInfo);
                item.setPostSource(UserPostedUtils.getUserPostedSource(postSource));
                // Negative totals are clamped, so "-2" is stored as "0" and "7" stays "7".
                // Integer.parseInt throws NumberFormatException on non-numeric text, and that
                // exception is not a JSONException.
                item.setTotalComment(Integer.parseInt(totalComments) < 0 ? "0" : totalComments);

                PostFooter postFooter = new PostFooter();
                postFooter.setPostTotalLike(Integer.parseInt(totalLikes) < 0 ? "0" : totalLikes);
                // The share-off value is 0 for shared posts; otherwise it is the share total
                // floored at 0. For example, totalShares "5" gives 5 for a normal post and 0 for a
                // shared one, while the plain share total is 5 in both cases.
                postFooter.setPostTotalShareOff(isShared.equalsIgnoreCase("1") ? 0 : Math.max(Integer.parseInt(totalShares), 0));
                postFooter.setPostTotalShare(Math.max(Integer.parseInt(totalShares), 0));
                postFooter.setLike_id(like_id);
                postFooter.setLikeUserStatus(isLikedBool);

                // The cover image comes from the last parsed file, unlike HomePost.getHomePost,
                // which takes the first.
                if (postFileList.size() > 0)
                    item.setPostImage(postFileList.get(postFileList.size() - 1).getImageName());
                else
                    item.setPostImage("");
                item.setTimeDiff(Double.parseDouble(timeDiff));
                item.setPostFooter(postFooter);
                if (!Tools.isNull(groupInfoText)) {
                    // userGroupInfo is read again as an object only after its text passed the
                    // check, so this read needs the field to be a JSON object.
                    GroupInfo groupInfo = new GroupDataConverter(jsonObject.getJSONObject("userGroupInfo")).getGroupInfoPost();
                    item.setGroupInfo(groupInfo);
                } else {
                    item.setGroupInfo(new GroupInfo());
                }

                // Only posts that carry group info are returned
                if (!Tools.isNull(groupInfoText)) {
                    postItemList.add(item);
                }
            }
        } catch (JSONException e) {
            // The exception ends the loop instead of skipping one element, so elements after the
            // failing one are not converted; items already added are still returned.
            e.printStackTrace();
            Log.d("asdasd","sdas -> "+e);
        }
        return postItemList;
    }
}
