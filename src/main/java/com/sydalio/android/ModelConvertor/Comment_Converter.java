/*
 * Turns JSON comment payloads, and locally supplied fields, into Comment_ objects for display, and
 * a comment's tagged users into TagUser lists. The constructor keeps one root JSONObject, and each
 * parsing method expects a different shape under it: a list of comments under byPostComment, one
 * comment under getPostComment, or a bare comment object at the root. The three parsing methods
 * fill the same fields the same way, hand link comments to LinkDataConverter and tag arrays to
 * getTagUserList. getLocalDataForComment ignores the stored JSON and builds a comment from a
 * parameter map plus the user held by AppSingleton. JSON errors are caught and printed, so callers
 * get partly filled results rather than exceptions.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.amplifyframework.datastore.generated.model.PostCommentType;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.LinkData;
import com.sydalio.android.Profile.model.TagUser;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment_Converter {

    private String myID;

    /**
     * Root payload read by getAllComment, getSinglePostComment and getSingleComment;
     * getLocalDataForComment and getTagUserList never touch it.
     */
    private JSONObject jsonObject;
    public Comment_Converter(JSONObject jsonObject){
        myID = Tools.getMyId(null);
        this.jsonObject = jsonObject;
    }

    /**
     * Builds one Comment_ per entry in byPostComment.items, leaves out the entry whose id equals
     * itemId, and returns the rest ordered by creation time. itemId must not be null, since equals
     * is called on it.
     */
    public List<Comment_> getAllComment(String postUserId, String itemId){
        List<Comment_> allCommentList = new ArrayList<>();
        try {

            // If byPostComment or its items array is absent, the exception is caught below and an
            // empty list is returned.
            JSONArray itemArray = jsonObject.getJSONObject("byPostComment").getJSONArray("items");
            for (int i = 0; i < itemArray.length(); i++) {
                Comment_ comment_ = new Comment_();
                JSONObject itemObject = itemArray.getJSONObject(i);

                JSONObject commentReplyObject = itemObject.getJSONObject("commentReplys");
                JSONArray replyArray = commentReplyObject.getJSONArray("items");
                // Each pass overwrites the reply id, so after the loop the comment holds the id of
                // the last reply in the array.
                if (replyArray.length() > 0){
                    for (int j = 0; j < replyArray.length(); j++) {
                        comment_.setReplyId(replyArray.getJSONObject(j).getString("id"));
                    }
                }else {
                    comment_.setReplyId("");
                }


                comment_.setPostUserId(postUserId);
                comment_.setInsertId(0);
                comment_.setId(itemObject.getString("id"));
                comment_.setCommentId(itemObject.getString("id"));
                comment_.setPostId(itemObject.getString("postID"));
                comment_.setUserId(itemObject.getString("commentUser"));
                // The raw commentType enum name is converted for storage here, but the link check
                // further down still compares the raw JSON value.
                comment_.setCommentType(Tools.commentTypeEnumToString(itemObject.getString("commentType")));

                // As in getSinglePostComment, a null myLikeStatus is treated as "not liked" with
                // an empty like id.
                JSONArray likeArray = itemObject.isNull("myLikeStatus") ? new JSONArray() :
                        itemObject.getJSONObject("myLikeStatus").getJSONArray("items");
                comment_.setLikeUserStatus(likeArray.length() > 0);
                comment_.setCommentLikeId(
                        likeArray.length() > 0 ?
                                itemObject.getJSONObject("myLikeStatus").getJSONArray("items").getJSONObject(0).getString("id") : "");

                comment_.setCommentText(itemObject.getString("commentText"));
                comment_.setStatus(false);
                // getString on the commentReplys object stores its JSON text, so this field
                // carries the whole reply payload as a string.
                comment_.setReply(itemObject.isNull("commentReplys") || Tools.isNull(itemObject.getString("commentReplys")) ?
                        "" : itemObject.getString("commentReplys"));

                JSONObject pictureObject = itemObject.getJSONObject("pictureMeta");
                JSONArray pictureArray = pictureObject.getJSONArray("items");
                // Only the first picture is used. When one exists, height and width are left
                // unset; they become empty strings only when there is no picture.
                if (pictureArray.length() > 0){
                    JSONObject picture = pictureArray.getJSONObject(0);
                    comment_.setCommentImageId(picture.getString("id"));
                    comment_.setCommentImage(picture.getString("imagekey"));
                }else {
                    comment_.setCommentImageId("");
                    comment_.setCommentImage("");
                    comment_.setHeight("");
                    comment_.setWidth("");
                }
                comment_.setTotalLike(itemObject.isNull("totalLikes") || Tools.isNull(itemObject.getString("totalLikes")) ?
                        "" : itemObject.getString("totalLikes"));
                // A null or empty-looking totalRiply counts as 0. Any value that is not positive
                // is also stored as "0": 3 becomes "3", while 0 or -1 become "0".
                int totalReply = itemObject.isNull("totalRiply") || Tools.isNull(itemObject.getString("totalRiply")) ?
                        0 : itemObject.getInt("totalRiply");
                if (totalReply > 0) {
                    comment_.setTotalReply(String.valueOf(totalReply));
                }else {
                    comment_.setTotalReply("0");
                }
                // createdAt is converted to epoch seconds and stored as a decimal string, which is
                // the value the sort below compares.
                comment_.setDateTime(String.valueOf(Tools.timestampToEpochSeconds(itemObject.getString("createdAt"))));
                comment_.setUserName(itemObject.getJSONObject("commentUserInfo").getString("userName"));
                comment_.setUserFirstName(Tools.setWordFirstLetterUpperCase(itemObject.getJSONObject("commentUserInfo").getString("firstName")));
                comment_.setUserLastName(Tools.setWordFirstLetterUpperCase(itemObject.getJSONObject("commentUserInfo").getString("lastName")));
                comment_.setUserTopCommenter("");
                comment_.setUserGoldStars(itemObject.getJSONObject("commentUserInfo").getString("totalGoldStars"));
                comment_.setUserSliverStars(itemObject.getJSONObject("commentUserInfo").getString("totalSilverStars"));
                comment_.setUserPhoto(itemObject.getJSONObject("commentUserInfo").getString("profilePhotoActive"));
                // isActive true is stored as "1" and false as "0".
                comment_.setDeactivated(itemObject.getJSONObject("commentUserInfo").getBoolean("isActive") ? "1":"0");

                // set Link Data
                if (itemObject.getString("commentType").equalsIgnoreCase(PostCommentType.LinkOnly.name())
                        || itemObject.getString("commentType").equalsIgnoreCase(PostCommentType.LinkAndText.name())){
                    LinkDataConverter converter = new LinkDataConverter(itemObject);
                    comment_.setLinkData(converter.getLinkData());
                }else {
                    comment_.setLinkData(new LinkData());
                }

                // set personal replies
                comment_.setReplies(new ArrayList<>());
                comment_.setTopCommentStatus(false);
                // Only the exact, case-sensitive value "Block" marks the comment blocked; null,
                // empty or any other text leaves it unblocked.
                comment_.setBlock(itemObject.isNull("isBlock") || Tools.isNull(itemObject.getString("isBlock")) ?
                        false : itemObject.getString("isBlock").equals("Block"));

                // user tag
                JSONObject userTagObject = itemObject.getJSONObject("tagUsers");
                JSONArray userTagArray = userTagObject.getJSONArray("items");
                // The flag and the parsed list both come from the same tagUsers.items array, so
                // "1" appears exactly when the list has at least one entry.
                comment_.setHasMention(userTagArray.length() > 0 ? "1":"0");
                comment_.setMentionUsers(getTagUserList(userTagArray));

                // The comment whose id matches itemId is skipped, so a caller that shows that
                // comment separately does not get it twice.
                if (!itemId.equals(itemObject.getString("id"))){
                    allCommentList.add(comment_);
                }
            }
        }catch (JSONException e){e.printStackTrace();}
        // A JSONException stops the loop at the failing entry; comments added before it are still
        // sorted and returned.
        Collections.sort(allCommentList, new Comparator<Comment_>() {
            @Override
            public int compare(Comment_ o1, Comment_ o2) {
                // The epoch-second strings are compared as text, so order matches time only while
                // the values have the same digit count: "1700000000" sorts before "1700000500", as
                // it should.
                return o1.getDateTime().compareToIgnoreCase(o2.getDateTime());
            }
        });

        return allCommentList;
    }

    /**
     * Parses the single comment under getPostComment with the same field rules as getAllComment,
     * and also sets a focus flag and a tracking id. On a parse error, the partly filled comment is
     * still returned.
     */
    public Comment_ getSinglePostComment(String postUserId, String itemId){
        Comment_ singleComment = new Comment_();
        try {
            JSONObject itemObject = jsonObject.getJSONObject("getPostComment");
            JSONObject commentReplyObject = itemObject.getJSONObject("commentReplys");
            JSONArray replyArray = commentReplyObject.getJSONArray("items");
            if (replyArray.length() > 0) {
                for (int j = 0; j < replyArray.length(); j++) {
                    singleComment.setReplyId(replyArray.getJSONObject(j).getString("id"));
                }
            }else {
                singleComment.setReplyId("");
            }

            singleComment.setPostUserId(postUserId);
            singleComment.setInsertId(0);
            singleComment.setId(itemObject.getString("id"));
            singleComment.setCommentId(itemObject.getString("id"));
            singleComment.setPostId(itemObject.getString("postID"));
            singleComment.setUserId(itemObject.getString("commentUser"));
            singleComment.setCommentType(Tools.commentTypeEnumToString(itemObject.getString("commentType")));

            // A null myLikeStatus means the current user has no like on this comment, so the like
            // id is empty.
            if (itemObject.isNull("myLikeStatus")){
                singleComment.setLikeUserStatus(false);
                singleComment.setCommentLikeId("");
            }else {
                JSONObject commentLikeObject = itemObject.getJSONObject("myLikeStatus");
                JSONArray likeArray = commentLikeObject.getJSONArray("items");
                singleComment.setLikeUserStatus(likeArray.length() > 0);
                singleComment.setCommentLikeId(
                        likeArray.length() > 0 ?
                                itemObject.getJSONObject("myLikeStatus").getJSONArray("items").getJSONObject(0).getString("id") : "");
            }

            singleComment.setCommentText(itemObject.getString("commentText"));
            singleComment.setStatus(false);
            singleComment.setReply(itemObject.isNull("commentReplys") || Tools.isNull(itemObject.getString("commentReplys")) ?
                    "" : itemObject.getString("commentReplys"));
            JSONObject pictureObject = itemObject.getJSONObject("pictureMeta");
            JSONArray pictureArray = pictureObject.getJSONArray("items");
            if (pictureArray.length() > 0){
                JSONObject picture = pictureArray.getJSONObject(0);
                singleComment.setCommentImageId(picture.getString("id"));
                singleComment.setCommentImage(picture.getString("imagekey"));
            }else {
                singleComment.setCommentImageId("");
                singleComment.setCommentImage("");
                singleComment.setHeight("");
                singleComment.setWidth("");
            }

            singleComment.setTotalLike(itemObject.isNull("totalLikes") || Tools.isNull(itemObject.getString("totalLikes")) ?
                    "" : itemObject.getString("totalLikes"));
            // Same rule as in getAllComment: null or blank gives 0, and anything not positive is
            // stored as "0".
            int totalReply = itemObject.isNull("totalRiply") || Tools.isNull(itemObject.getString("totalRiply")) ?
                    0 : itemObject.getInt("totalRiply");

            if (totalReply > 0) {
                singleComment.setTotalReply(String.valueOf(totalReply));
            }else {
                singleComment.setTotalReply("0");
            }
            singleComment.setDateTime(String.valueOf(Tools.timestampToEpochSeconds(itemObject.getString("createdAt"))));
            singleComment.setUserName(itemObject.getJSONObject("commentUserInfo").getString("userName"));
            singleComment.setUserFirstName(Tools.setWordFirstLetterUpperCase(itemObject.getJSONObject("commentUserInfo").getString("firstName")));
            singleComment.setUserLastName(Tools.setWordFirstLetterUpperCase(itemObject.getJSONObject("commentUserInfo").getString("lastName")));
            singleComment.setUserTopCommenter("");
            singleComment.setUserGoldStars(itemObject.getJSONObject("commentUserInfo").getString("totalGoldStars"));
            singleComment.setUserSliverStars(itemObject.getJSONObject("commentUserInfo").getString("totalSilverStars"));
            singleComment.setUserPhoto(itemObject.getJSONObject("commentUserInfo").getString("profilePhotoActive"));
            singleComment.setDeactivated(itemObject.getJSONObject("commentUserInfo").getBoolean("isActive") ? "1":"0");

            // set Link Data
            if (itemObject.getString("commentType").equalsIgnoreCase(PostCommentType.LinkOnly.name())
                    || itemObject.getString("commentType").equalsIgnoreCase(PostCommentType.LinkAndText.name())){
                LinkDataConverter converter = new LinkDataConverter(itemObject);
                singleComment.setLinkData(converter.getLinkData());
            }else {
                singleComment.setLinkData(new LinkData());
            }
            // set personal replies
            singleComment.setReplies(new ArrayList<>());
            singleComment.setTopCommentStatus(false);
            singleComment.setBlock(itemObject.isNull("isBlock") || Tools.isNull(itemObject.getString("isBlock")) ?
                    false : itemObject.getString("isBlock").equals("Block"));

            // user tag
            JSONObject userTagObject = itemObject.getJSONObject("tagUsers");
            JSONArray userTagArray = userTagObject.getJSONArray("items");
            singleComment.setHasMention(userTagArray.length() > 0 ? "1":"0");
            singleComment.setMentionUsers(getTagUserList(userTagArray));
            // focus and tracking id
            singleComment.setItemFocus(itemId.equals(itemObject.getString("id")));
            String tId = "";
            // refID is optional: when it is JSON null the tracking id stays an empty string.
            if (!itemObject.isNull("refID")){
                tId = itemObject.getString("refID");
            }
            singleComment.setTrackId(tId);
        }catch (JSONException e){
            e.printStackTrace();
            Log.e("CommentConverter", "JSONException: " + e );
        }

        return singleComment;
    }

    /**
     * Parses a comment whose fields sit directly at the JSON root, taking the post owner from the
     * nested post object instead of a parameter. Block state is checked against both
     * AppSingleton's list and the author's blockUser items, and the tagged-user list itself is not
     * built.
     */
    public Comment_ getSingleComment(){
        Comment_ comment_ = new Comment_();
        try{
            JSONArray replyArray = jsonObject.getJSONObject("commentReplys").getJSONArray("items");
            if (replyArray.length() > 0){
                for (int j = 0; j < replyArray.length(); j++) {
                    comment_.setReplyId(replyArray.getJSONObject(j).getString("id"));
                }
            }else {
                comment_.setReplyId("");
            }
            // The post owner's id comes from post.userID inside the payload, so this method needs
            // no postUserId argument.
            comment_.setPostUserId(jsonObject.getJSONObject("post").getString("userID"));
            comment_.setInsertId(0);
            comment_.setId(jsonObject.getString("id"));
            comment_.setCommentId(jsonObject.getString("id"));
            comment_.setPostId(jsonObject.getString("postID"));
            comment_.setUserId(jsonObject.getString("commentUser"));
            comment_.setCommentType(Tools.commentTypeEnumToString(jsonObject.getString("commentType")));
            comment_.setCommentText(jsonObject.getString("commentText"));
            comment_.setStatus(false);

            JSONArray picArray = jsonObject.getJSONObject("pictureMeta").getJSONArray("items");
            if (picArray.length() > 0){
                JSONObject picture = picArray.getJSONObject(0);
                comment_.setCommentImageId(picture.getString("id"));
                comment_.setCommentImage(picture.getString("imagekey"));
                if (picture.getString("height") == "null"){
                    picture.getString("height");
                }
                // Display size is fixed rather than read from the picture: height is always "300",
                // and width is "300" when the picture's width string is exactly "800", else "220"
                // (a width of "640" gives "220").
                comment_.setHeight("300");
                comment_.setWidth("800".equals(picture.getString("width")) ? "300" : "220");
            }else {
                comment_.setCommentImageId("");
                comment_.setCommentImage("");
                comment_.setHeight("");
                comment_.setWidth("");
            }

            comment_.setTotalLike(jsonObject.getString("totalLikes") == "null" ? "":jsonObject.getString("totalLikes"));
            comment_.setTotalReply(jsonObject.getString("totalRiply") == "null" ? "0":jsonObject.getString("totalRiply"));
            comment_.setDateTime(String.valueOf(Tools.timestampToEpochSeconds(jsonObject.getString("createdAt"))));
            comment_.setUserName(jsonObject.getJSONObject("commentUserInfo").getString("userName"));
            comment_.setUserFirstName(Tools.setWordFirstLetterUpperCase(jsonObject.getJSONObject("commentUserInfo").getString("firstName")));
            comment_.setUserLastName(Tools.setWordFirstLetterUpperCase(jsonObject.getJSONObject("commentUserInfo").getString("lastName")));
            // Only this method copies the author's own total likes from commentUserInfo.
            comment_.setUserTotalLikes(jsonObject.getJSONObject("commentUserInfo").getString("totalLikes"));
            comment_.setUserTopCommenter("");
            comment_.setUserGoldStars(jsonObject.getJSONObject("commentUserInfo").getString("totalGoldStars"));
            comment_.setUserSliverStars(jsonObject.getJSONObject("commentUserInfo").getString("totalSilverStars"));
            comment_.setUserPhoto(jsonObject.getJSONObject("commentUserInfo").getString("profilePhotoActive"));
            comment_.setDeactivated(jsonObject.getJSONObject("commentUserInfo").getBoolean("isActive") ? "1":"0");

            // set Link Data
            if (jsonObject.getString("commentType").equalsIgnoreCase(PostCommentType.LinkOnly.name())
                    || jsonObject.getString("commentType").equalsIgnoreCase(PostCommentType.LinkAndText.name())){
                LinkDataConverter converter = new LinkDataConverter(jsonObject);
                comment_.setLinkData(converter.getLinkData());
            }else {
                comment_.setLinkData(new LinkData());
            }

            // set personal replies
            comment_.setReplies(new ArrayList<>());
            comment_.setTopCommentStatus(false);

            // A null blockUser counts as no block entries. The comment is blocked if AppSingleton
            // reports the author's id as blocked or the author has any blockUser item.
            JSONArray blockKeys = jsonObject.getJSONObject("commentUserInfo").isNull("blockUser") ? new JSONArray() :
                    jsonObject.getJSONObject("commentUserInfo").getJSONObject("blockUser").getJSONArray("items");
            comment_.setBlock(AppSingleton.getInstance().checkBlockUser(jsonObject.getJSONObject("commentUserInfo")
                    .getString("id")) || blockKeys.length() > 0);

            // user tag
            JSONArray userTagArray = jsonObject.getJSONObject("tagUsers").getJSONArray("items");
            // Only the mention flag is set here; the mention user list is left as the Comment_
            // default.
            comment_.setHasMention(userTagArray.length() > 0 ? "1":"0");
        }catch (JSONException e){e.printStackTrace();}
        return comment_;
    }

    /**
     * Builds a comment from a parameter map and AppSingleton's user without reading the stored
     * JSON, so a new comment can be shown at once. Every value read is cast to String, except
     * hasMention, which must be a non-null Boolean or unboxing throws.
     */
    public Comment_ getLocalDataForComment(HashMap<String, Object> dataParams){
        Comment_ comment_ = new Comment_();
        comment_.setReplyId("");
        comment_.setPostUserId("");
        comment_.setInsertId(0);
        comment_.setId((String)dataParams.get("id"));
        comment_.setCommentId((String)dataParams.get("id"));
        comment_.setPostId((String)dataParams.get("postID"));
        comment_.setUserId((String)dataParams.get("commentUser"));
        comment_.setCommentType(Tools.commentTypeEnumToString((String)dataParams.get("commentType")));

        comment_.setCommentText((String)dataParams.get("commentText"));
        comment_.setStatus(false);
        comment_.setCommentImageId("");
        // imageKey is used both as the comment image and as the link preview image below.
        comment_.setCommentImage((String)dataParams.get("imageKey"));

        comment_.setTotalLike("");
        comment_.setTotalReply("0");

        // The current time is formatted in UTC in the same ISO pattern as server createdAt values,
        // so timestampToEpochSeconds can turn it into epoch seconds like parsed comments.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        comment_.setDateTime(String.valueOf(Tools.timestampToEpochSeconds(simpleDateFormat.format(Calendar.getInstance().getTime()))));
        comment_.setUserName("");
        // Author names, stars and photo come from AppSingleton's user, so that user must be
        // present when this is called.
        comment_.setUserFirstName(Tools.setWordFirstLetterUpperCase(AppSingleton.getInstance().getUser().getFirstName()));
        comment_.setUserLastName(Tools.setWordFirstLetterUpperCase(AppSingleton.getInstance().getUser().getLastName()));

        comment_.setUserTotalLikes("0");
        comment_.setUserTopCommenter("");
        comment_.setUserGoldStars(String.valueOf(AppSingleton.getInstance().getUser().getTotalGoldStars()));
        comment_.setUserSliverStars(String.valueOf(AppSingleton.getInstance().getUser().getTotalSilverStars()));
        comment_.setUserPhoto(AppSingleton.getInstance().getUser().getProfilePhotoActive());
        comment_.setDeactivated("0");

        LinkData linkData = new LinkData();
        linkData.setLinkTitle((String)dataParams.get("linkTitle"));
        linkData.setLinkFullUrl((String)dataParams.get("linkUrl"));
        linkData.setImageName((String)dataParams.get("imageKey"));
        comment_.setLinkData(linkData);

        comment_.setReplies(new ArrayList<>());
        comment_.setTopCommentStatus(false);
        comment_.setBlock(false);
        // A missing hasMention key yields null, and unboxing it throws a NullPointerException that
        // is not caught here.
        comment_.setHasMention((Boolean) dataParams.get("hasMention") ? "1":"0");
        // The refID passed in becomes the tracking id and may be null if the map lacks it.
        comment_.setTrackId((String)dataParams.get("refID"));
        return comment_;
    }

    /**
     * Converts tagUsers items into TagUser objects in array order, reading each tag's nested user.
     * Blocked users get a placeholder name and no user name. On a JSONException, the users parsed
     * before the failing item are returned.
     */
    public List<TagUser> getTagUserList(JSONArray tagArray){
        List<TagUser> list = new ArrayList<>();
        try {
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject tagItem = tagArray.getJSONObject(i);

                JSONObject mUserObj = tagItem.getJSONObject("user");
                // A null blockUser counts as no block entries.
                JSONArray blockKeys = mUserObj.isNull("blockUser") ? new JSONArray() :
                        mUserObj.getJSONObject("blockUser").getJSONArray("items");

                TagUser mTagUser = new TagUser();
                // Values Tools.isNull rejects are stored as empty strings.
                mTagUser.setId(Tools.isNull(tagItem.getString("id")) ? "" : tagItem.getString("id"));
                // Every tag built here carries the fixed post id "comment".
                mTagUser.setPostId("comment");

                String userId = Tools.isNull(mUserObj.getString("id")) ? "" : mUserObj.getString("id");
                String firstName = "";
                String lastName = "";
                String userName = "";
                // A user is treated as blocked if AppSingleton lists the id or the user has any
                // blockUser item; the real names are then replaced by a fixed placeholder first
                // and last name, and userName stays empty.
                if (AppSingleton.getInstance().checkBlockUser(userId) || blockKeys.length() > 0){
                    firstName = "Sydalio";
                    lastName = "User";
                }else {
                    firstName = Tools.isNull(mUserObj.getString("firstName")) ? "" : mUserObj.getString("firstName");
                    lastName = Tools.isNull(mUserObj.getString("lastName")) ? "" : mUserObj.getString("lastName");
                    userName = Tools.isNull(mUserObj.getString("userName")) ? "" : mUserObj.getString("userName");
                }

                mTagUser.setUserId(userId);
                mTagUser.setUserFirstName(Tools.setWordFirstLetterUpperCase(firstName));
                mTagUser.setUserLastName(Tools.setWordFirstLetterUpperCase(lastName));
                mTagUser.setUserName(userName);
                // Display text and photo are left empty for comment tags.
                mTagUser.setDisplay("");
                mTagUser.setPhoto("");
                mTagUser.setGoldStars(Tools.isNull(mUserObj.getString("totalGoldStars")) ? "" : mUserObj.getString("totalGoldStars"));
                mTagUser.setSliverStars(Tools.isNull(mUserObj.getString("totalSilverStars")) ? "" : mUserObj.getString("totalSilverStars"));

                list.add(mTagUser);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return list;
    }
}
