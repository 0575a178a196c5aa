/*
 * Converts reply JSON into Reply models for comment threads. getTotalReplyItem walks an items list
 * of replies, getSingleReply reads the held object as one reply, and getSingleLocalReply builds a
 * reply from a local HashMap using the signed-in user from AppSingleton. Both JSON paths share the
 * same steps for owner info, the first picture, link data via LinkDataConverter, and blocking via
 * AppSingleton.checkBlockUser plus replyOwnerInfo.blockUser.items. Like state comes from isLiked,
 * which compares like owners against myID. JSON errors are caught and logged, so callers get
 * partial results rather than an exception.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.amplifyframework.datastore.generated.model.PostCommentType;
import com.sydalio.android.Comment.model.LinkData;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyConverter {
    private JSONObject jsonObject;
    /**
     * Read once per instance; isLiked compares each like's user id against it, ignoring case.
     */
    private String myID = Tools.getMyId(null);
    public ReplyConverter(JSONObject jsonObject){
        this.jsonObject=jsonObject;
    }

    /**
     * Builds one Reply per item, copying the given commentId onto every reply. A JSONException on
     * any item, such as a missing replyLikes, replyOwnerInfo or pictureMeta, stops the loop and
     * returns the replies finished before it.
     */
    public List<Reply> getTotalReplyItem(String commentId, String commentType){
        List<Reply> commentDataList=new ArrayList<>();
        try {
            JSONArray itemsJSONArray=jsonObject.getJSONArray("items");
            for (int i = 0; i < itemsJSONArray.length(); i++) {
                Reply commentData = new Reply();
                JSONObject parent = itemsJSONArray.getJSONObject(i);
                // Set Basic
                commentData.setId(parent.getString("id"));
                // userId is the reply's owner field; the owner's profile data below comes from the
                // nested replyOwnerInfo object.
                commentData.setUserId(parent.getString("owner"));
                commentData.setCommentId(commentId);
                // isLiked stores "true" or "false" under likeByUserID, which parseBoolean turns
                // back into a boolean, and stores the matching like id or an empty string under
                // id.
                Map<Object,String> isLikeMap = isLiked(parent.getJSONObject("replyLikes"));
                commentData.setIsLikeReplied(Boolean.parseBoolean(isLikeMap.get("likeByUserID")));
                commentData.setRepliedLikeId(isLikeMap.get("id"));
                // A null commentType, or one rejected by Tools.isNull, defaults to TextOnly's name
                // before Tools.commentTypeEnumToString maps it.
                commentData.setCommentType(Tools.commentTypeEnumToString(parent.isNull("commentType") ? PostCommentType.TextOnly.name() : (Tools.isNull(parent.getString("commentType")) ? PostCommentType.TextOnly.name() : parent.getString("commentType") )));
                // Set Text
                String textSize = "12";
                // Fetched replies always get text size "12" and an empty mention flag; neither is
                // computed from the content.
                commentData.setTextSize(textSize);
                String hasMention = "";
                commentData.setHasMention(hasMention);
                // Set total likes
                String totalLike = (Tools.isNull(parent.getString("totalLikes"))) ? "" : parent.getString("totalLikes");
                // Total likes is kept as the raw string, or as an empty string when Tools.isNull
                // rejects it.
                commentData.setTotalLike(totalLike);
                // Set Time
                long  createdAt= Tools.timestampToEpochSeconds(parent.getString("createdAt"));
                String dateTime = String.valueOf(createdAt);
                commentData.setDateTime(dateTime);
                // Names pass through Tools.setWordFirstLetterUpperCase, while the star counts and
                // photo key are stored exactly as read.
                commentData.setUserName(parent.getJSONObject("replyOwnerInfo").getString("userName"));
                commentData.setFirstName(Tools.setWordFirstLetterUpperCase(parent.getJSONObject("replyOwnerInfo").getString("firstName")));
                commentData.setLastName(Tools.setWordFirstLetterUpperCase(parent.getJSONObject("replyOwnerInfo").getString("lastName")));
                String userGoldStars=parent.getJSONObject("replyOwnerInfo").getString("totalGoldStars");
                commentData.setUserGoldStars(userGoldStars);
                String userSliverStars=parent.getJSONObject("replyOwnerInfo").getString("totalSilverStars");
                commentData.setUserSliverStars(userSliverStars);
                String topCommenter = "";
                commentData.setUserTopCommenter(topCommenter);
                String userPhoto=parent.getJSONObject("replyOwnerInfo").getString("profilePhotoActive");
                commentData.setUserPhoto(userPhoto);
                //Is deactivated
                String isDeactivated = parent.getJSONObject("replyOwnerInfo").getBoolean("isActive") ? "1" :"0";
                // The flag is "1" when replyOwnerInfo.isActive is true and "0" when it is false; a
                // missing isActive throws and ends the loop.
                commentData.setDeactivated(isDeactivated);
                String commentText=(Tools.isNull(parent.getString("replyContent")))? "" :parent.getString("replyContent");
                commentData.setCommentText(commentText);
                // Set Comment Image (IfExist)
                String commentImageID;
                String commentImage;
                // Only the first pictureMeta item supplies the image id and key; an empty list
                // leaves both as empty strings.
                if (parent.getJSONObject("pictureMeta").getJSONArray("items").length() > 0) {
                    commentImageID = parent.getJSONObject("pictureMeta").getJSONArray("items").getJSONObject(0).getString("id") ;
                    commentImage =parent.getJSONObject("pictureMeta").getJSONArray("items").getJSONObject(0).getString("imagekey") ;
                } else {
                    commentImageID = "";
                    commentImage = "";
                }
                commentData.setCommentImageId(commentImageID);
                commentData.setCommentImage(commentImage);
                // Set (TextIndex)
                commentData.setCommentTextIndex(new ArrayList<>());
                // Set Link Data (If has)
                if (parent.optString("commentType").equalsIgnoreCase(PostCommentType.LinkOnly.name()) || parent.optString("commentType").equalsIgnoreCase(PostCommentType.LinkAndText.name())) {
                    // Link data is parsed from the whole reply only when the raw commentType
                    // matches LinkOnly or LinkAndText, ignoring case. It is read with optString,
                    // so a missing key gives "" and never matches, and the TextOnly default
                    // applied above plays no part in this test. Every other type gets an empty
                    // LinkData.
                    LinkData linkData = new LinkDataConverter(parent).getLinkData();
                    commentData.setLinkData( linkData);
                } else {
                    LinkData linkData = new LinkData();
                    commentData.setLinkData(linkData);
                }
                // Position and top-reply status start at 0 and false for every fetched reply.
                commentData.setReplyItemPosition(0);
                commentData.setTopReplyStatus(false);

                // Blocked if the owner id is in the local block list or blockUser.items is
                // non-empty. When blockUser has no items, blockItems stays null and the reply is
                // treated as not blocked.
                boolean isBlock = false;
                JSONObject userObject = parent.isNull("replyOwnerInfo") ? null : parent.getJSONObject("replyOwnerInfo");
                JSONObject blockUserObject = (userObject == null || userObject.isNull("blockUser")) ? null : userObject.getJSONObject("blockUser");
                JSONArray blockItems = null;
                // A missing or null blockUser becomes an empty array, so in that case only the
                // local block list can mark the reply blocked.
                if (blockUserObject == null) {
                    blockItems = new JSONArray();
                } else if (!blockUserObject.isNull("items")) {
                    blockItems = blockUserObject.getJSONArray("items");
                }
                if (AppSingleton.getInstance().checkBlockUser(parent.getJSONObject("replyOwnerInfo").getString("id")) || (blockItems != null && blockItems.length() > 0))
                    isBlock = true;
                commentData.setIsBlock(isBlock);
                commentDataList.add(commentData);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return commentDataList;
    }
    /**
     * Scans replyLikes.items for the first like whose likeUser.id equals myID, ignoring case, and
     * returns at once with "true" and that like's id. A null likeUser or id compares as "". A
     * JSONException during the scan falls through to the "false" and empty-id result.
     */
    private Map<Object, String> isLiked(JSONObject replyLikes) {
        Map<Object, String> map = new HashMap<>();
        try {

            JSONArray likeItems=replyLikes.getJSONArray("items");
            for(int i=0; i<likeItems.length(); i++){
                String  likeByUserId = likeItems.getJSONObject(i).isNull("likeUser") ? ""
                        : Tools.isNull(likeItems.getJSONObject(i).getString("likeUser")) ? ""
                        : likeItems.getJSONObject(i).getJSONObject("likeUser").isNull("id") ? ""
                        : likeItems.getJSONObject(i).getJSONObject("likeUser").getString("id");
                String  Id = likeItems.getJSONObject(i).isNull("id") ? ""
                        : Tools.isNull(likeItems.getJSONObject(i).getString("id")) ? ""
                        : likeItems.getJSONObject(i).getString("id");
                if (likeByUserId.equalsIgnoreCase(myID)) {
                    map.put("likeByUserID", "true");
                    map.put("id", Id);
                    return map;
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        map.put("likeByUserID", "false");
        map.put("id", "");
        return map;
    }
    /**
     * Reads the held object itself as one reply, taking the comment id from postCommentID.
     * commentType is read with getString, so a missing value throws. The exception is logged, and
     * the Reply comes back holding only the fields set before it. User total likes is fixed at
     * "0".
     */
    public Reply getSingleReply(){
        Reply commentData = new Reply();
        try {
            JSONObject parent = this.jsonObject;
            commentData.setId(parent.getString("id"));
            commentData.setUserId(parent.getString("owner"));
            commentData.setCommentId(parent.getString("postCommentID"));
            commentData.setCommentText(Tools.isNull(parent.getString("replyContent")) ? "" : parent.getString("replyContent"));
            commentData.setCommentType(Tools.commentTypeEnumToString(parent.getString("commentType")));
            commentData.setTextSize("12");
            commentData.setHasMention("");
            // Set Status
            String totalLike = (parent.isNull("totalLikes") || Tools.isNull(parent.getString("totalLikes"))) ? "" : parent.getString("totalLikes");
            // Unlike the list path, this path checks for a JSON null totalLikes before calling
            // getString and gives an empty string in that case.
            commentData.setTotalLike(totalLike);
            // Set Time
            long  createdAt= Tools.timestampToEpochSeconds(parent.getString("createdAt"));
            String dateTime = String.valueOf(createdAt);
            commentData.setDateTime(dateTime);
            // Set Owner
            commentData.setUserName(parent.getJSONObject("replyOwnerInfo").getString("userName"));
            commentData.setFirstName(Tools.setWordFirstLetterUpperCase(parent.getJSONObject("replyOwnerInfo").getString("firstName")));
            commentData.setLastName(Tools.setWordFirstLetterUpperCase(parent.getJSONObject("replyOwnerInfo").getString("lastName")));
            String userTotalLike ="0";
            commentData.setUserTotalLikes(userTotalLike);
            String commentGolds =parent.getJSONObject("replyOwnerInfo").getString("totalGoldStars");
            commentData.setUserGoldStars(commentGolds);
            String commentSilver = parent.getJSONObject("replyOwnerInfo").getString("totalSilverStars");
            commentData.setUserSliverStars(commentSilver);
            String topCommenter ="";
            commentData.setUserTopCommenter(topCommenter);
            String userImage=parent.getJSONObject("replyOwnerInfo").getString("profilePhotoActive");
            commentData.setUserPhoto(userImage);
            String isDeactivated = parent.getJSONObject("replyOwnerInfo").getBoolean("isActive") ? "1" : "0";
            commentData.setDeactivated(isDeactivated);
            // Set Comment Image (IfExist)
            String commentImageID;
            String commentImage;
            if (parent.getJSONObject("pictureMeta").getJSONArray("items").length() > 0) {
                commentImageID = parent.getJSONObject("pictureMeta").getJSONArray("items").getJSONObject(0).getString("id");
                commentImage = parent.getJSONObject("pictureMeta").getJSONArray("items").getJSONObject(0).getString("imagekey");
            } else {
                commentImageID = "";
                commentImage = "";
            }
            commentData.setCommentImageId(commentImageID);
            commentData.setCommentImage(commentImage);
            commentData.setCommentTextIndex(new ArrayList<>());
            // Set Link Data (If has)
            if (parent.getString("commentType").equalsIgnoreCase(PostCommentType.LinkOnly.name()) || parent.getString("commentType").equalsIgnoreCase(PostCommentType.LinkAndText.name())) {
                LinkData linkData = new LinkDataConverter(parent).getLinkData();
                commentData.setLinkData(linkData);
            } else {
                LinkData linkData = new LinkData();
                commentData.setLinkData(linkData);
            }
            commentData.setReplyItemPosition(0);
            commentData.setTopReplyStatus(false);
            // Track id comes from refID, or is empty when refID is absent or null.
            commentData.setTrackId(parent.isNull("refID") ? "" : parent.getString("refID"));
            boolean isBlock = false;
            JSONObject userObject = parent.isNull("replyOwnerInfo") ? null : parent.getJSONObject("replyOwnerInfo");
            JSONObject blockUserObject = (userObject == null || userObject.isNull("blockUser")) ? null : userObject.getJSONObject("blockUser");
            JSONArray blockItems = null;
            if (blockUserObject == null) {
                blockItems = new JSONArray();
            } else if (!blockUserObject.isNull("items")) {
                blockItems = blockUserObject.getJSONArray("items");
            }
            // Same block rule as the list path: a local block-list hit or a non-empty
            // blockUser.items.
            if (AppSingleton.getInstance().checkBlockUser(parent.getJSONObject("replyOwnerInfo").getString("id")) || (blockItems != null && blockItems.length() > 0))
                isBlock = true;
            commentData.setIsBlock(isBlock);
        }catch (JSONException e){
            e.printStackTrace();
            Log.e("replyConvert"," JSONException: " + e);
        }
        // Logs the result whether or not parsing failed.
        Log.e("replyConvert"," reply: " + commentData);
        return commentData;
    }
    /**
     * Builds a reply from a local map, reading no JSON. Names, star counts, total likes, photo and
     * active state come from AppSingleton's current user. The user name is left blank, the reply's
     * total likes is "0" and the reply is never blocked. hasMention must be present as a Boolean,
     * since the cast unboxes it.
     */
    public Reply getSingleLocalReply(HashMap<String, Object> reply) {
        Reply commentData = new Reply();
        commentData.setId((String) reply.get("id"));
        commentData.setUserId((String) reply.get("commentUser"));
        commentData.setCommentId((String) reply.get("postCommentID"));
        commentData.setCommentType(Tools.commentTypeEnumToString((String) reply.get("commentType")));
        commentData.setTextSize("12");
        boolean mentioned = (boolean) reply.get("hasMention");
        String hasMention = mentioned ? "1" : "0";
        commentData.setHasMention(hasMention);
        commentData.setTotalLike("0");

        // Formats the current time as a UTC timestamp with milliseconds and a literal Z, then
        // passes it through Tools.timestampToEpochSeconds. This gives the local reply the same
        // dateTime form as fetched ones.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timestampz = df.format(Calendar.getInstance().getTime());
        long  createdAt= Tools.timestampToEpochSeconds(timestampz);
        String dateTime = String.valueOf(createdAt);
        commentData.setDateTime(dateTime);
        commentData.setUserName("");
        commentData.setFirstName(Tools.setWordFirstLetterUpperCase(AppSingleton.getInstance().getUser().getFirstName()));
        commentData.setLastName(Tools.setWordFirstLetterUpperCase(AppSingleton.getInstance().getUser().getLastName()));
        String userTotalLike=String.valueOf(AppSingleton.getInstance().getUser().getTotalLikes());
        commentData.setUserTotalLikes(userTotalLike);
        String commentGolds=String.valueOf(AppSingleton.getInstance().getUser().getTotalGoldStars());
        commentData.setUserGoldStars(commentGolds);
        String commentSilver=String.valueOf(AppSingleton.getInstance().getUser().getTotalSilverStars());
        commentData.setUserSliverStars(commentSilver);
        String topCommenter ="";
        commentData.setUserTopCommenter(topCommenter);
        String userImage=AppSingleton.getInstance().getUser().getProfilePhotoActive();
        commentData.setUserPhoto(userImage);
        String isDeactivated = AppSingleton.getInstance().getUser().getIsActive() ? "1" : "0";
        commentData.setDeactivated(isDeactivated);
        String commentText=(String) reply.get("commentText");
        commentData.setCommentText(commentText);
        // The image id stays empty, and imageKey is used both as the comment image and as the
        // link's image name.
        String commentImageID="";
        String commentImage=(String) reply.get("imageKey");
        commentData.setCommentImageId(commentImageID);
        commentData.setCommentImage(commentImage);
        commentData.setCommentTextIndex(new ArrayList<>());
        LinkData linkData = new LinkData();
        linkData.setLinkTitle((String) reply.get("linkTitle"));
        linkData.setLinkFullUrl((String) reply.get("linkUrl"));
        linkData.setImageName((String) reply.get("imageKey"));
        commentData.setLinkData(linkData);
        commentData.setReplyItemPosition(0);
        commentData.setTopReplyStatus(false);
        boolean isBlock = false;
        commentData.setIsBlock(isBlock);
        // Track id is read from refID and is null when the map lacks that key.
        commentData.setTrackId((String) reply.get("refID"));
        return commentData;
    }
}
