/*
 * Turns JSON responses about groups, members, friends and post pictures into the app's group model
 * objects. The constructor keeps one JSONObject, and each public converter method reads its own
 * root key from it (for example "searchUserGroups", "getUserGroup" or "postsByGroupId"), so the
 * caller must pick the method that matches the query that produced the response. getIsMember and
 * getMemberId work out the signed-in user's membership code and member record id by comparing each
 * member's "userID" with the current Amplify user. Each public converter method catches
 * JSONException, prints it and returns what it had built so far, so a bad field ends the loop
 * early rather than failing the call.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.Policy;
import com.sydalio.android.Group.model.CategoryWiseGroup;
import com.sydalio.android.Group.model.GroupGalleryItem;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.model.GroupManage;
import com.sydalio.android.Group.model.GroupMember;
import com.sydalio.android.Group.model.GroupYouIn;
import com.sydalio.android.Group.model.InviteMember;
import com.sydalio.android.Group.model.SuggestedCategory;
import com.sydalio.android.Group.model.SuggestedGroup;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDataConverter {
    /**
     * The response being converted. It is never replaced after construction, so one converter can
     * serve repeated calls on the same response, and each call reads it again from the top.
     */
    private JSONObject object;

    /**
     * Stores the reference only. No parsing happens until a getter is called, so a malformed
     * response shows up then as an empty or partial result rather than here.
     */
    public GroupDataConverter(JSONObject object) {
        this.object = object;
    }

    /**
     * Reads getUser.userGroups.items and maps each group to a GroupManage. Privacy "PUBLIC" (any
     * case) becomes permission "0" and anything else "2". Status "Active" (any case) gives
     * approval 0 and anything else 1. A policy equal to Policy.ADMINAPPROVAL's name, compared with
     * exact case, gives "0" and anything else "1". A JSONException at group 3 of 5 returns only
     * groups 1 and 2, and the error is also logged under the "UserConverter" tag.
     */
    public List<GroupManage> getGroupUsers() {
        List<GroupManage> groupManages = new ArrayList<>();
        try {

            // Each of the three lookups throws JSONException when its key is missing or of the
            // wrong type. That goes to the catch below and yields an empty list.
            JSONArray groupItems = object.getJSONObject("getUser").getJSONObject("userGroups").getJSONArray("items");
            for (int i = 0; i < groupItems.length(); i++) {
                GroupManage groupManage = new GroupManage();
                groupManage.setPermission(groupItems.getJSONObject(i).getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
                groupManage.setIsAppproval(groupItems.getJSONObject(i).getString("status").equalsIgnoreCase("Active") ? 0 : 1);
                // An empty member list gives 0 without scanning. Otherwise getIsMember looks for
                // the signed-in user and gives 3 for Invited, 2 for Pending, 1 for any other
                // status and 0 if the user is absent.
                groupManage.setIsMember(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items").length() > 0 ? getIsMember(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items")) : 0);
                groupManage.setGroupId(Tools.isNull(groupItems.getJSONObject(i).getString("id")) ? "" : groupItems.getJSONObject(i).getString("id"));
                groupManage.setCreatorId(Tools.isNull(groupItems.getJSONObject(i).getString("createdByUserID")) ? "" : groupItems.getJSONObject(i).getString("createdByUserID"));
                groupManage.setName(Tools.isNull(groupItems.getJSONObject(i).getString("groupName")) ? "" : groupItems.getJSONObject(i).getString("groupName"));
                // Counts stay strings. When Tools.isNull flags the value, the member count falls
                // back to "0", whereas totalPosts below falls back to "" in this method.
                groupManage.setTotalMember(Tools.isNull(groupItems.getJSONObject(i).getString("totalMembers")) ? "0" : groupItems.getJSONObject(i).getString("totalMembers"));
                groupManage.setImageName(Tools.isNull(groupItems.getJSONObject(i).getString("pictureMetaID")) ? "" : groupItems.getJSONObject(i).getString("pictureMetaID"));
                groupManage.setMemberPolicy(groupItems.getJSONObject(i).getString("policy").equals(Policy.ADMINAPPROVAL.name()) ? "0" : "1");
                groupManage.setTotalPost(Tools.isNull(groupItems.getJSONObject(i).getString("totalPosts")) ? "" : groupItems.getJSONObject(i).getString("totalPosts"));
                // The label is CategoryInfo.groupName, followed by " - " and SubCategoryInfo.name
                // when Tools.isNull does not flag the sub-category's text form. "Sports" with
                // sub-category "Tennis" becomes "Sports - Tennis", and with no sub-category it is
                // just "Sports".
                groupManage.setCateGoryName((Tools.isNull(groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName")) ? "" : groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName")) + ((!Tools.isNull(groupItems.getJSONObject(i).getString("SubCategoryInfo"))) ? " - " + groupItems.getJSONObject(i).getJSONObject("SubCategoryInfo").getString("name") : ""));
                groupManages.add(groupManage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("UserConverter", "getGroupUsers: " + e);
        }
        return groupManages;
    }

    /**
     * Does the same group mapping as getGroupUsers but from searchUserGroups.items, adds the
     * user's member record id, and leaves out groups where the signed-in user's membership code is
     * 1. Invited (3), pending (2) and non-member (0) groups all stay, so a group the user was only
     * invited to is still suggested. Unlike getGroupUsers, totalPosts falls back to "0".
     */
    public List<SuggestedGroup> getSuggestedGroup() {
        List<SuggestedGroup> suggestedGroupList = new ArrayList<>();
        try {
            JSONArray groupItems = object.getJSONObject("searchUserGroups").getJSONArray("items");
            for (int i = 0; i < groupItems.length(); i++) {
                SuggestedGroup suggestedGroup = new SuggestedGroup();
                suggestedGroup.setPermission(groupItems.getJSONObject(i).getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
                suggestedGroup.setIsAppproval(groupItems.getJSONObject(i).getString("status").equalsIgnoreCase("Active")?0:1);
                suggestedGroup.setIsMember(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items").length()>0? getIsMember(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items")):0);
                suggestedGroup.setGroupId(Tools.isNull(groupItems.getJSONObject(i).getString("id"))?"":groupItems.getJSONObject(i).getString("id"));
                suggestedGroup.setCreatorId(Tools.isNull(groupItems.getJSONObject(i).getString("createdByUserID"))?"":groupItems.getJSONObject(i).getString("createdByUserID"));
                suggestedGroup.setName(Tools.isNull(groupItems.getJSONObject(i).getString("groupName"))?"":groupItems.getJSONObject(i).getString("groupName"));
                suggestedGroup.setTotalMember(Tools.isNull(groupItems.getJSONObject(i).getString("totalMembers"))?"0":groupItems.getJSONObject(i).getString("totalMembers"));
                suggestedGroup.setImageName(Tools.isNull(groupItems.getJSONObject(i).getString("pictureMetaID"))?"":groupItems.getJSONObject(i).getString("pictureMetaID"));
                suggestedGroup.setMemberPolicy(groupItems.getJSONObject(i).getString("policy").equals(Policy.ADMINAPPROVAL.name())?"0":"1");
                suggestedGroup.setTotalPost(Tools.isNull(groupItems.getJSONObject(i).getString("totalPosts"))?"0":groupItems.getJSONObject(i).getString("totalPosts"));
                // An empty member list gives "0". A non-empty list without the signed-in user
                // gives "" from getMemberId, so a non-member can carry either value.
                suggestedGroup.setMemberId(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items").length()>0?getMemberId(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items")):"0");
                // get(...).toString() turns the sub-category value into text for Tools.isNull, and
                // the label is then built as in getGroupUsers.
                suggestedGroup.setCateGoryName((Tools.isNull(groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName"))?"":groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName"))+((!Tools.isNull(groupItems.getJSONObject(i).get("SubCategoryInfo").toString()))?" - "+groupItems.getJSONObject(i).getJSONObject("SubCategoryInfo").getString("name"):""));
                // The filter runs after the object is fully built. The value 1 is what getIsMember
                // gives for any membership status other than Invited or Pending.
                if(suggestedGroup.getIsMember()!=1){
                    suggestedGroupList.add(suggestedGroup);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return suggestedGroupList;
    }

    /**
     * Builds full GroupInfo records from searchUserGroups.items without filtering, so unlike
     * getSuggestedGroup it keeps groups the user already belongs to. Both id and groupId take the
     * group's "id". The category name has no sub-category suffix here. Status is kept twice: as
     * the raw text ("0" when Tools.isNull flags it) and as the approval code, 0 for "Active" and 1
     * otherwise.
     */
    public List<GroupInfo> getGroupInfoList() {
        List<GroupInfo> groupInfoList = new ArrayList<>();
        try {
            JSONArray groupItems = object.getJSONObject("searchUserGroups").getJSONArray("items");
            for (int i = 0; i < groupItems.length(); i++) {
                GroupInfo groupInfo= new GroupInfo();
                groupInfo.setId(Tools.isNull(groupItems.getJSONObject(i).getString("id"))?"":groupItems.getJSONObject(i).getString("id"));
                groupInfo.setGroupId(Tools.isNull(groupItems.getJSONObject(i).getString("id"))?"":groupItems.getJSONObject(i).getString("id"));
                groupInfo.setName(Tools.isNull(groupItems.getJSONObject(i).getString("groupName"))?"":groupItems.getJSONObject(i).getString("groupName"));
                groupInfo.setCategoryName(Tools.isNull(groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName"))?"":groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName"));
                groupInfo.setCategoryId(Tools.isNull(groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("id"))?"":groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("id"));
                groupInfo.setCreatorId(Tools.isNull(groupItems.getJSONObject(i).getString("createdByUserID"))?"":groupItems.getJSONObject(i).getString("createdByUserID"));
                groupInfo.setPermission(groupItems.getJSONObject(i).getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
                groupInfo.setStatus(Tools.isNull(groupItems.getJSONObject(i).getString("status"))?"0":groupItems.getJSONObject(i).getString("status"));
                groupInfo.setTotalMember(Tools.isNull(groupItems.getJSONObject(i).getString("totalMembers"))?"0":groupItems.getJSONObject(i).getString("totalMembers"));
                groupInfo.setTotalPost(Tools.isNull(groupItems.getJSONObject(i).getString("totalPosts"))?"0":groupItems.getJSONObject(i).getString("totalPosts"));
                groupInfo.setImageName(Tools.isNull(groupItems.getJSONObject(i).getString("pictureMetaID"))?"":groupItems.getJSONObject(i).getString("pictureMetaID"));
                groupInfo.setDescription(Tools.isNull(groupItems.getJSONObject(i).getString("aboutGroup"))?"":groupItems.getJSONObject(i).getString("aboutGroup"));
                groupInfo.setIsMember(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items").length()>0?getIsMember(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items")):0);
                groupInfo.setAppproval(groupItems.getJSONObject(i).getString("status").equalsIgnoreCase("Active")?0:1);
                groupInfo.setMemberPolicy(groupItems.getJSONObject(i).getString("policy").equals(Policy.ADMINAPPROVAL.name())?"0":"1");
                groupInfo.setMemberId(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items").length()>0?getMemberId(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items")):"0");
                // isNull is checked first because org.json reports both a missing key and a JSON
                // null through isNull. A group without postSubCategory therefore gets "" instead
                // of throwing. getGroupInfo below has no such guard.
                groupInfo.setSubCategoryId((groupItems.getJSONObject(i).isNull("postSubCategory") || Tools.isNull(groupItems.getJSONObject(i).getString("postSubCategory"))) ? "" : groupItems.getJSONObject(i).getString("postSubCategory"));
                groupInfoList.add(groupInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupInfoList;
    }

    /**
     * Single-group version of getGroupInfoList that reads the getUserGroup object. On a
     * JSONException the GroupInfo is still returned, with only the fields set before the failing
     * one filled in.
     */
    public GroupInfo getGroupInfo() {
        GroupInfo groupInfo= new GroupInfo();
        try {
            // This is a single object, not an array, so there is no loop and at most one record.
            JSONObject groupObject= object.getJSONObject("getUserGroup");

            groupInfo.setId(Tools.isNull(groupObject.getString("id"))?"":groupObject.getString("id"));
            groupInfo.setGroupId(Tools.isNull(groupObject.getString("id"))?"":groupObject.getString("id"));
            groupInfo.setName(Tools.isNull(groupObject.getString("groupName"))?"":groupObject.getString("groupName"));
            groupInfo.setCategoryName(Tools.isNull(groupObject.getJSONObject("CategoryInfo").getString("groupName"))?"":groupObject.getJSONObject("CategoryInfo").getString("groupName"));
            groupInfo.setCategoryId(Tools.isNull(groupObject.getJSONObject("CategoryInfo").getString("id"))?"":groupObject.getJSONObject("CategoryInfo").getString("id"));
            groupInfo.setCreatorId(Tools.isNull(groupObject.getString("createdByUserID"))?"":groupObject.getString("createdByUserID"));
            groupInfo.setPermission(groupObject.getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
            groupInfo.setAppproval(groupObject.getString("status").equalsIgnoreCase("Active")?0:1);
            groupInfo.setStatus(Tools.isNull(groupObject.getString("status"))?"0":groupObject.getString("status"));
            groupInfo.setTotalMember(Tools.isNull(groupObject.getString("totalMembers"))?"0":groupObject.getString("totalMembers"));
            groupInfo.setTotalPost(Tools.isNull(groupObject.getString("totalPosts"))?"0":groupObject.getString("totalPosts"));
            groupInfo.setImageName(Tools.isNull(groupObject.getString("pictureMetaID"))?"":groupObject.getString("pictureMetaID"));
            groupInfo.setDescription(Tools.isNull(groupObject.getString("aboutGroup"))?"":groupObject.getString("aboutGroup"));
            groupInfo.setIsMember(groupObject.getJSONObject("groupMembers").getJSONArray("items").length()>0?getIsMember(groupObject.getJSONObject("groupMembers").getJSONArray("items")):0);
            groupInfo.setMemberPolicy(groupObject.getString("policy").equals(Policy.ADMINAPPROVAL.name())?"0":"1");
            groupInfo.setMemberId(groupObject.getJSONObject("groupMembers").getJSONArray("items").length()>0?getMemberId(groupObject.getJSONObject("groupMembers").getJSONArray("items")):"0");
            // Unlike getGroupInfoList, postSubCategory is read with getString directly. A response
            // without that key throws here, after every other field has already been set.
            groupInfo.setSubCategoryId(!Tools.isNull(groupObject.getString("postSubCategory")) ? groupObject.getString("postSubCategory") : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupInfo;
    }

    /**
     * Builds a GroupInfo from the top-level object itself, with no wrapping query key. Fields not
     * read from the JSON get fixed values: no category name, image or description, counts of "0",
     * member id "0" and membership code 1.
     */
    public GroupInfo getGroupInfoPost() {
        GroupInfo groupInfo= new GroupInfo();
        try {

            groupInfo.setId(Tools.isNull(object.getString("id"))?"":object.getString("id"));
            groupInfo.setGroupId(Tools.isNull(object.getString("id"))?"":object.getString("id"));
            groupInfo.setName(Tools.isNull(object.getString("groupName"))?"":object.getString("groupName"));
            groupInfo.setCategoryName("");
            // The category id comes from postCategory, since this method reads no nested
            // CategoryInfo.
            groupInfo.setCategoryId(Tools.isNull(object.getString("postCategory"))?"":object.getString("postCategory"));
            // createdByUserID is the only field here guarded by isNull, so a missing creator gives
            // "" while other missing keys throw.
            groupInfo.setCreatorId(object.isNull("createdByUserID") || Tools.isNull(object.getString("createdByUserID")) ? "" : object.getString("createdByUserID"));
            // When this test is false, setPermission is skipped and the GroupInfo keeps whatever
            // permission it had on creation.
            if(object.getString("privacy") != "null")
                groupInfo.setPermission(object.getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
            groupInfo.setAppproval(object.getString("status").equalsIgnoreCase("Active")?0:1);
            groupInfo.setStatus(Tools.isNull(object.getString("status"))?"0":object.getString("status"));
            groupInfo.setImageName("");
            groupInfo.setTotalMember("0");
            groupInfo.setTotalPost("0");
            groupInfo.setDescription("");
            // Membership is fixed at 1 rather than computed, because no member list is read here.
            groupInfo.setIsMember(1);
            groupInfo.setMemberPolicy(object.getString("policy").equals(Policy.ADMINAPPROVAL.name())?"0":"1");
            groupInfo.setMemberId("0");
            groupInfo.setSubCategoryId(!Tools.isNull(object.getString("postSubCategory")) ? object.getString("postSubCategory") : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupInfo;
    }

    /**
     * Scans a member list for the signed-in user, matching "userID" without regard to case, and
     * maps the first match's status: "Invited" gives 3, "Pending" gives 2 and anything else 1. No
     * match gives 0. For [{userID:"a",status:"Active"},{userID:<current user>,status:"pending"}]
     * the result is 2. A JSONException on one entry is caught inside the loop, so that entry is
     * skipped and the scan goes on.
     */
    private int getIsMember(JSONArray jsonArray) {
        for (int i=0;i<jsonArray.length();i++){
            try {
                // The current user is looked up again for every entry scanned.
                if (Amplify.Auth.getCurrentUser().getUserId().equalsIgnoreCase(jsonArray.getJSONObject(i).getString("userID"))){
                    return jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("Invited") ? 3 : jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("Pending") ? 2 : 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Does the same scan as getIsMember, but returns the matching member record's own "id" rather
     * than a status code, or "" when the user is absent. Entries that throw are skipped.
     */
    private String getMemberId(JSONArray jsonArray) {
        for (int i=0;i<jsonArray.length();i++){
            try {
                if (Amplify.Auth.getCurrentUser().getUserId().equalsIgnoreCase(jsonArray.getJSONObject(i).getString("userID"))){
                    return jsonArray.getJSONObject(i).getString("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Reads byuserIDstatusUserGroup.items, where each entry holds a groupInfo.items array, and
     * flattens every nested group into one list. Nested groups with an empty groupMembers list are
     * skipped. Here a non-active status gives approval 2 rather than 1 as in the other mappers,
     * and the policy test ignores case.
     */
    public List<GroupYouIn> getGroupYouIn() {
        List<GroupYouIn> groupYouInList = new ArrayList<>();
        try {
            JSONArray userGroupItems = object.getJSONObject("byuserIDstatusUserGroup").getJSONArray("items");
            for (int i = 0; i < userGroupItems.length(); i++) {

                // Each user-group entry wraps its groups in groupInfo.items, so one entry can
                // contribute several groups, or none.
                JSONArray groupArray= userGroupItems.getJSONObject(i).getJSONObject("groupInfo").getJSONArray("items");
                for (int j = 0; j < groupArray.length(); j++){
                    // Because the list is non-empty past this test, the length checks in the
                    // setIsMember and setMemberId calls always take their scanning branch.
                    if(groupArray.getJSONObject(j).getJSONObject("groupMembers").getJSONArray("items").length()>0) {
                        GroupYouIn groupYouIn = new GroupYouIn();
                        groupYouIn.setPermission(groupArray.getJSONObject(j).getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
                        groupYouIn.setIsAppproval(groupArray.getJSONObject(j).getString("status").equalsIgnoreCase("Active") ? 0 : 2);
                        groupYouIn.setIsMember(groupArray.getJSONObject(j).getJSONObject("groupMembers").getJSONArray("items").length() > 0 ? getIsMember(groupArray.getJSONObject(j).getJSONObject("groupMembers").getJSONArray("items")) : 0);
                        groupYouIn.setGroupId(Tools.isNull(groupArray.getJSONObject(j).getString("id")) ? "" : groupArray.getJSONObject(j).getString("id"));
                        groupYouIn.setCreatorId(Tools.isNull(groupArray.getJSONObject(j).getString("createdByUserID")) ? "" : groupArray.getJSONObject(j).getString("createdByUserID"));
                        groupYouIn.setName(Tools.isNull(groupArray.getJSONObject(j).getString("groupName")) ? "" : groupArray.getJSONObject(j).getString("groupName"));
                        groupYouIn.setTotalMember(Tools.isNull(groupArray.getJSONObject(j).getString("totalMembers")) ? "0" : groupArray.getJSONObject(j).getString("totalMembers"));
                        groupYouIn.setImageName(Tools.isNull(groupArray.getJSONObject(j).getString("pictureMetaID")) ? "" : groupArray.getJSONObject(j).getString("pictureMetaID"));
                        // Compares against the literal "ADMINAPPROVAL" without regard to case.
                        // "adminApproval" gives "0" here but "1" in the methods that use
                        // Policy.ADMINAPPROVAL.name() with exact case.
                        groupYouIn.setMemberPolicy(groupArray.getJSONObject(j).getString("policy").equalsIgnoreCase("ADMINAPPROVAL") ? "0" : "1");
                        groupYouIn.setTotalPost(Tools.isNull(groupArray.getJSONObject(j).getString("totalPosts")) ? "" : groupArray.getJSONObject(j).getString("totalPosts"));
                        groupYouIn.setMemberId(groupArray.getJSONObject(j).getJSONObject("groupMembers").getJSONArray("items").length() > 0 ? getMemberId(groupArray.getJSONObject(j).getJSONObject("groupMembers").getJSONArray("items")) : "0");
                        groupYouIn.setCateGoryName((Tools.isNull(groupArray.getJSONObject(j).getJSONObject("CategoryInfo").getString("groupName")) ? "" : groupArray.getJSONObject(j).getJSONObject("CategoryInfo").getString("groupName")) + ((!Tools.isNull(groupArray.getJSONObject(j).get("SubCategoryInfo").toString())) ? " - " + groupArray.getJSONObject(j).getJSONObject("SubCategoryInfo").getString("name") : ""));
                        groupYouInList.add(groupYouIn);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupYouInList;
    }

    /**
     * Collects one SuggestedCategory per distinct category name from
     * bystatusprivacyUserGroup.items, then sorts them by name without regard to case. check finds
     * duplicates, also ignoring case, so the first group seen for a name supplies its image and
     * category id. Groups with categories "Art", "art" and "Music", in that order, give Art then
     * Music, and Art's data comes from the first group.
     */
    public List<SuggestedCategory> getSuggestedCategories() {
        List<SuggestedCategory> suggestedCategoryList = new ArrayList<>();
        try {
            JSONArray groupItems = object.getJSONObject("bystatusprivacyUserGroup").getJSONArray("items");

            for (int i = 0; i < groupItems.length(); i++) {
                // Groups whose CategoryInfo text Tools.isNull flags add no category.
                if(!Tools.isNull(groupItems.getJSONObject(i).getString("CategoryInfo"))) {
                    if (check(groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName"), suggestedCategoryList)) {
                        SuggestedCategory suggestedCategory = new SuggestedCategory();
                        suggestedCategory.setName(Tools.isNull(groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName")) ? "" : groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName"));
                        // The image is the group's own pictureMetaID, not one taken from
                        // CategoryInfo.
                        suggestedCategory.setImageName(((groupItems.getJSONObject(i).isNull("pictureMetaID")) || Tools.isNull(groupItems.getJSONObject(i).getString("pictureMetaID"))) ? "" : groupItems.getJSONObject(i).getString("pictureMetaID"));
                        suggestedCategory.setCatId(!Tools.isNull(groupItems.getJSONObject(i).getString("postCategory")) ? groupItems.getJSONObject(i).getString("postCategory") : "");
                        suggestedCategoryList.add(suggestedCategory);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sorting runs outside the try, so a partial list left by a JSONException is still sorted.
        Collections.sort(suggestedCategoryList, new Comparator<SuggestedCategory>() {
            @Override
            public int compare(SuggestedCategory category1, SuggestedCategory category2) {
                // ## Ascending order
                return category1.getName().compareToIgnoreCase(category2.getName());
            }});
        return suggestedCategoryList;
    }

    /**
     * Maps searchUserGroups.items to CategoryWiseGroup. It uses the same codes as getGroupUsers,
     * except that the policy test ignores case against "ADMINAPPROVAL" and the category name has
     * no sub-category suffix. The category id comes from postCategory.
     */
    public List<CategoryWiseGroup> getGroupWiseCateGoryInfo() {
        List<CategoryWiseGroup> categoryWiseGroupList = new ArrayList<>();
        try {
            JSONArray groupItems = object.getJSONObject("searchUserGroups").getJSONArray("items");
            for (int i = 0; i < groupItems.length(); i++) {
                CategoryWiseGroup categoryWiseGroup = new CategoryWiseGroup();
                categoryWiseGroup.setPermission(groupItems.getJSONObject(i).getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
                categoryWiseGroup.setIsAppproval(groupItems.getJSONObject(i).getString("status").equalsIgnoreCase("Active") ? 0 : 1);
                categoryWiseGroup.setName(Tools.isNull(groupItems.getJSONObject(i).getString("groupName")) ? "" : groupItems.getJSONObject(i).getString("groupName"));
                categoryWiseGroup.setGroupId(Tools.isNull(groupItems.getJSONObject(i).getString("id")) ? "" : groupItems.getJSONObject(i).getString("id"));
                categoryWiseGroup.setCreatorId(Tools.isNull(groupItems.getJSONObject(i).getString("createdByUserID")) ? "" : groupItems.getJSONObject(i).getString("createdByUserID"));
                categoryWiseGroup.setTotalMember(Tools.isNull(groupItems.getJSONObject(i).getString("totalMembers")) ? "0" : groupItems.getJSONObject(i).getString("totalMembers"));
                categoryWiseGroup.setCategoryId(Tools.isNull(groupItems.getJSONObject(i).getString("postCategory")) ? "" : groupItems.getJSONObject(i).getString("postCategory"));
                categoryWiseGroup.setTotalPost(Tools.isNull(groupItems.getJSONObject(i).getString("totalPosts")) ? "0" : groupItems.getJSONObject(i).getString("totalPosts"));
                categoryWiseGroup.setImageName(Tools.isNull(groupItems.getJSONObject(i).getString("pictureMetaID")) ? "" : groupItems.getJSONObject(i).getString("pictureMetaID"));
                categoryWiseGroup.setIsMember(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items").length() > 0 ? getIsMember(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items")) : 0);
                categoryWiseGroup.setCateGoryName(Tools.isNull(groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName")) ? "" : groupItems.getJSONObject(i).getJSONObject("CategoryInfo").getString("groupName"));
                categoryWiseGroup.setMemberPolicy(groupItems.getJSONObject(i).getString("policy").equalsIgnoreCase("ADMINAPPROVAL") ? "0" : "1");
                categoryWiseGroup.setMemberId(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items").length() > 0 ? getMemberId(groupItems.getJSONObject(i).getJSONObject("groupMembers").getJSONArray("items")) : "0");
                categoryWiseGroupList.add(categoryWiseGroup);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryWiseGroupList;
    }

    /**
     * Parses a member response whose "body" field holds JSON as a string, and builds one
     * GroupMember for each entry of its "Items" array. Every entry gets membership "1". Profile
     * fields come from the nested userInfo and are set only when it is present. Each is guarded by
     * isNull, so absent keys fall back to "" or "0" instead of throwing. groupCreatorID is copied
     * onto every member that has userInfo.
     */
    public List<GroupMember> getGroupMemberList(String groupCreatorID) {
        List<GroupMember> groupMembers= new ArrayList<>();
        try {
            // "body" is read as text and parsed again, and the array key is "Items" with a capital
            // I. Any other shape throws at once and yields an empty list.
            JSONArray memberItems = new JSONObject(object.getString("body")).getJSONArray("Items");
            for (int i = 0; i < memberItems.length(); i++) {
                JSONObject jsonObject= memberItems.getJSONObject(i);
                GroupMember groupMember= new GroupMember();
                groupMember.setIsMember("1");
                groupMember.setGroupId(jsonObject.isNull("userGroupID") || Tools.isNull(jsonObject.getString("userGroupID")) ? "" : jsonObject.getString("userGroupID"));
                groupMember.setId(jsonObject.isNull("id") || Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
                // userInfo is null when it is missing, JSON null or flagged by Tools.isNull. Such
                // members keep only group id, id, membership and the blocked-from-group flag.
                JSONObject userInfo= (jsonObject.isNull("userInfo") || Tools.isNull(jsonObject.getString("userInfo"))) ? null : jsonObject.getJSONObject("userInfo");
                if (userInfo != null) {
                    groupMember.setCreatorId(groupCreatorID);
                    groupMember.setUserId(userInfo.isNull("id") || Tools.isNull(userInfo.getString("id")) ? "" : userInfo.getString("id"));
                    groupMember.setUserName(userInfo.isNull("userName") || Tools.isNull(userInfo.getString("userName")) ? "" : userInfo.getString("userName"));
                    groupMember.setFirstName(userInfo.isNull("firstName") || Tools.isNull(userInfo.getString("firstName")) ? "" : userInfo.getString("firstName"));
                    groupMember.setLastName(userInfo.isNull("lastName") || Tools.isNull(userInfo.getString("lastName")) ? "" : userInfo.getString("lastName"));
                    groupMember.setTotalLikes(userInfo.isNull("totalLikes") || Tools.isNull(userInfo.getString("totalLikes")) ? "0" : userInfo.getString("totalLikes"));
                    groupMember.setGoldStars(userInfo.isNull("totalGoldStars") || Tools.isNull(userInfo.getString("totalGoldStars")) ? "0" : userInfo.getString("totalGoldStars"));
                    groupMember.setSliverStars(userInfo.isNull("totalSilverStars") || Tools.isNull(userInfo.getString("totalSilverStars")) ? "0" : userInfo.getString("totalSilverStars"));
                    groupMember.setPhoto(userInfo.isNull("profilePhotoActive") || Tools.isNull(userInfo.getString("profilePhotoActive")) ? "" : userInfo.getString("profilePhotoActive"));
                    groupMember.setEmail("");
                    // There are three outcomes: a missing key or JSON null gives "", a value
                    // Tools.isNull flags or true gives "0", and false gives "1". Text that is not
                    // a boolean makes getBoolean throw, which stops the loop and leaves this
                    // member out of the result.
                    groupMember.setDeactivated(userInfo.isNull("isActive") ? "" : (Tools.isNull(userInfo.getString("isActive")) || userInfo.getBoolean("isActive")) ? "0" : "1");
                    // Unlike isActive, a JSON null here gives "0" rather than "". true gives "1",
                    // and false gives "0".
                    groupMember.setFoundingUser(userInfo.isNull("isFoundingMember") || Tools.isNull(userInfo.getString("isFoundingMember")) || !userInfo.getBoolean("isFoundingMember") ? "0" : "1");
                    groupMember.setLearnAboutSite(userInfo.isNull("learnAboutSite") || Tools.isNull(userInfo.getString("learnAboutSite")) ? "" : userInfo.getString("learnAboutSite"));
                    // Unlike the boolean flags, isTopCommenter keeps its raw text, so a true value
                    // comes through as "true".
                    groupMember.setIsTopCommenter(userInfo.isNull("isTopCommenter") ? "" : (Tools.isNull(userInfo.getString("isTopCommenter")) ? "0" : userInfo.getString("isTopCommenter")));
                    // Uses the same three-way mapping as isActive: missing gives "", true gives
                    // "0" and false gives "1".
                    groupMember.setIsMaster(userInfo.isNull("isMasterAccount") ? "" : (Tools.isNull(userInfo.getString("isMasterAccount")) || userInfo.getBoolean("isMasterAccount")) ? "0" : "1");
                    groupMember.setEmailNotification(userInfo.isNull("emailNotification") || Tools.isNull(userInfo.getString("emailNotification")) ? "0" : userInfo.getString("emailNotification"));
                    groupMember.setPushNotification(userInfo.isNull("pushNotification") || Tools.isNull(userInfo.getString("pushNotification")) ? "0" : userInfo.getString("pushNotification"));
                    groupMember.setTotalFollower((userInfo.isNull("totalFollowers") || Tools.isNull(userInfo.getString("totalFollowers")) ? "0" : userInfo.getString("totalFollowers")));
                    // Both the block and follow flags default to false. isFollow is read from the
                    // member entry, not from userInfo.
                    groupMember.setBlock((!userInfo.isNull("isBlocked") && !Tools.isNull(userInfo.getString("isBlocked"))) && userInfo.getBoolean("isBlocked"));
                    groupMember.setIsFollowed(!jsonObject.isNull("isFollow") && !Tools.isNull(jsonObject.getString("isFollow")) && jsonObject.getBoolean("isFollow"));
                }
                // Only the exact, case-sensitive status "Blocked" sets this. It is computed even
                // when userInfo is absent.
                groupMember.setBlockFromGroup(!jsonObject.isNull("status") && !Tools.isNull(jsonObject.getString("status")) && jsonObject.getString("status").equals("Blocked"));
                groupMembers.add(groupMember);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupMembers;
    }

    /**
     * Does the same member mapping as getGroupMemberList, but from searchUserGroupMembers.items.
     * The creator id is set to the member's own user id rather than a passed-in creator. The block
     * and follow flags are set for every entry, and are false when userInfo or the field is
     * absent.
     */
    public List<GroupMember> getGroupPendibgMemberList(List<String> invitedUserList) {
        List<GroupMember> groupMembers= new ArrayList<>();
        try {
            // getString gives the stored value as JSON text whether it is a string or a nested
            // object, and new JSONObject parses that text back. The array key here is lower-case
            // "items".
            JSONArray memberItems = new JSONObject(object.getString("searchUserGroupMembers")).getJSONArray("items");
            for (int i = 0; i < memberItems.length(); i++) {
                JSONObject jsonObject= memberItems.getJSONObject(i);
                GroupMember groupMember= new GroupMember();
                groupMember.setIsMember("1");
                groupMember.setGroupId(jsonObject.isNull("userGroupID") || Tools.isNull(jsonObject.getString("userGroupID")) ? "" : jsonObject.getString("userGroupID"));
                groupMember.setId(jsonObject.isNull("id") || Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
                JSONObject userInfo= (jsonObject.isNull("userInfo") || Tools.isNull(jsonObject.getString("userInfo"))) ? null : jsonObject.getJSONObject("userInfo");
                if (userInfo != null) {
                    groupMember.setCreatorId(userInfo.isNull("id") || Tools.isNull(userInfo.getString("id")) ? "" : userInfo.getString("id"));
                    groupMember.setUserId(userInfo.isNull("id") || Tools.isNull(userInfo.getString("id")) ? "" : userInfo.getString("id"));
                    groupMember.setUserName(userInfo.isNull("userName") || Tools.isNull(userInfo.getString("userName")) ? "" : userInfo.getString("userName"));
                    groupMember.setFirstName(userInfo.isNull("firstName") || Tools.isNull(userInfo.getString("firstName")) ? "" : userInfo.getString("firstName"));
                    groupMember.setLastName(userInfo.isNull("lastName") || Tools.isNull(userInfo.getString("lastName")) ? "" : userInfo.getString("lastName"));
                    groupMember.setTotalLikes(userInfo.isNull("totalLikes") || Tools.isNull(userInfo.getString("totalLikes")) ? "0" : userInfo.getString("totalLikes"));
                    groupMember.setGoldStars(userInfo.isNull("totalGoldStars") || Tools.isNull(userInfo.getString("totalGoldStars")) ? "0" : userInfo.getString("totalGoldStars"));
                    groupMember.setSliverStars(userInfo.isNull("totalSilverStars") || Tools.isNull(userInfo.getString("totalSilverStars")) ? "0" : userInfo.getString("totalSilverStars"));
                    groupMember.setPhoto(userInfo.isNull("profilePhotoActive") || Tools.isNull(userInfo.getString("profilePhotoActive")) ? "" : userInfo.getString("profilePhotoActive"));
                    groupMember.setEmail("");
                    groupMember.setDeactivated(userInfo.isNull("isActive") ? "" : (Tools.isNull(userInfo.getString("isActive")) || userInfo.getBoolean("isActive")) ? "0" : "1");
                    groupMember.setFoundingUser(userInfo.isNull("isFoundingMember") || Tools.isNull(userInfo.getString("isFoundingMember")) || !userInfo.getBoolean("isFoundingMember") ? "0" : "1");
                    groupMember.setLearnAboutSite(userInfo.isNull("learnAboutSite") || Tools.isNull(userInfo.getString("learnAboutSite")) ? "" : userInfo.getString("learnAboutSite"));
                    groupMember.setIsTopCommenter(userInfo.isNull("isTopCommenter") ? "" : (Tools.isNull(userInfo.getString("isTopCommenter")) ? "0" : userInfo.getString("isTopCommenter")));
                    groupMember.setIsMaster(userInfo.isNull("isMasterAccount") ? "" : (Tools.isNull(userInfo.getString("isMasterAccount")) || userInfo.getBoolean("isMasterAccount")) ? "0" : "1");
                    groupMember.setEmailNotification(userInfo.isNull("emailNotification") || Tools.isNull(userInfo.getString("emailNotification")) ? "0" : userInfo.getString("emailNotification"));
                    groupMember.setPushNotification(userInfo.isNull("pushNotification") || Tools.isNull(userInfo.getString("pushNotification")) ? "0" : userInfo.getString("pushNotification"));
                    groupMember.setTotalFollower((userInfo.isNull("totalFollowers") || Tools.isNull(userInfo.getString("totalFollowers")) ? "0" : userInfo.getString("totalFollowers")));
                }
                groupMember.setBlockFromGroup(!jsonObject.isNull("status") && !Tools.isNull(jsonObject.getString("status")) && jsonObject.getString("status").equals("Blocked"));
                // The userInfo == null test comes first, so the calls on userInfo are never
                // reached for members without it.
                groupMember.setBlock(userInfo == null || userInfo.isNull("isBlocked") || Tools.isNull(userInfo.getString("isBlocked")) ? false : userInfo.getBoolean("isBlocked"));
                groupMember.setIsFollowed(jsonObject.isNull("isFollow") || Tools.isNull(jsonObject.getString("isFollow")) ? false : jsonObject.getBoolean("isFollow"));
                groupMembers.add(groupMember);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupMembers;
    }

    /**
     * Maps searchUserFriends.items to InviteMember rows. followerFlag picks which nested object
     * holds the person's profile: "userDetails" when true and "friendDetails" when false. Apart
     * from learnAboutSite, profile fields are read without isNull guards, so one entry missing a
     * key ends the list at that entry.
     */
    public List<InviteMember> getInviteMemberList(List<String> invitedList, boolean followerFlag) {
        List<InviteMember> invitedMembers= new ArrayList<>();
        try {
            JSONArray friendItems = object.getJSONObject("searchUserFriends").getJSONArray("items");
            for (int i = 0; i < friendItems.length(); i++) {
                InviteMember inviteMember= new InviteMember();
                // getIsMember receives the whole friend array rather than this entry. Every row
                // therefore gets the same code, found by searching all entries' "userID" for the
                // signed-in user. Entries without "userID" are skipped inside getIsMember.
                inviteMember.setIsMember(getIsMember(friendItems));
                inviteMember.setId(friendItems.getJSONObject(i).getString("id"));
                inviteMember.setUserName(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("userName"));
                inviteMember.setFirstName(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("firstName"));
                inviteMember.setLastName(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("lastName"));
                inviteMember.setTotalLikes(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("totalLikes"));
                inviteMember.setGoldStars(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("totalGoldStars"));
                inviteMember.setSliverStars(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("totalSilverStars"));
                inviteMember.setPhoto(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("profilePhotoActive"));
                inviteMember.setEmail("");
                inviteMember.setDeactivated((Tools.isNull(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("isActive")) || friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getBoolean("isActive")) ? "0" : "1");
                inviteMember.setFoundingUser((Tools.isNull(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("isFoundingMember")) || !friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getBoolean("isFoundingMember")) ? "0" : "1");
                inviteMember.setLearnAboutSite(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").isNull("learnAboutSite") || Tools.isNull(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("learnAboutSite")) ? "" : friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("learnAboutSite"));
                inviteMember.setIsTopCommenter((Tools.isNull(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("isTopCommenter")) ? "0" : friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("isTopCommenter")));
                inviteMember.setIsMaster((Tools.isNull(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("isMasterAccount")) || friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getBoolean("isMasterAccount")) ? "0" : "1");
                // Notification flags map a true or Tools.isNull value to "0" and false to "1". The
                // same pattern applies to the active and master flags; founding is "1" when true.
                inviteMember.setEmailNotification((Tools.isNull(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("emailNotification")) || friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getBoolean("emailNotification")) ? "0" : "1");
                inviteMember.setPushNotification((Tools.isNull(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("pushNotification")) || friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getBoolean("pushNotification")) ? "0" : "1");
                // totalFollowers goes to setTotalFollower, and totalFollowing goes to
                // setTotalFollowers.
                inviteMember.setTotalFollower(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("totalFollowers"));
                inviteMember.setTotalFollowers(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("totalFollowing"));
                // isFollower is read from the friend entry itself, not from the details object.
                inviteMember.setIsFollowed(friendItems.getJSONObject(i).getBoolean("isFollower"));
                // Invite is true when the person's id matches an entry of invitedList without
                // regard to case. An empty list gives false.
                inviteMember.setInvite(exsist(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("id"), invitedList));
                inviteMember.setUserId(friendItems.getJSONObject(i).getJSONObject(followerFlag ? "userDetails" : "friendDetails").getString("id"));
                invitedMembers.add(inviteMember);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return invitedMembers;
    }

    /**
     * Flattens the pictures of every post in postsByGroupId.items into gallery items, one for each
     * entry of a post's pictureMeta.items, and each item carries its post's postID. A post with
     * three pictures gives three items that share one post id. Posts with no pictureMeta, or with
     * a null items array, add nothing.
     */
    public List<GroupGalleryItem> getAllGroupPostPhotos() {
        List<GroupGalleryItem> groupGalleryItemList= new ArrayList<>();
        try {
            JSONArray postArr = object.getJSONObject("postsByGroupId").getJSONArray("items");
            for (int i = 0; i < postArr.length(); i++) {
                JSONObject jsonObject = postArr.getJSONObject(i);
                // pictureMeta becomes null when it is missing, JSON null, or when Tools.isNull
                // flags its text, so those posts are skipped.
                JSONObject pictureMeta= (jsonObject.isNull("pictureMeta") || Tools.isNull(jsonObject.get("pictureMeta").toString())) ? null : jsonObject.getJSONObject("pictureMeta");
                if(pictureMeta!=null){
                    JSONArray jsonArray= pictureMeta.isNull("items")?null:pictureMeta.getJSONArray("items");
                    // The null test sits in the loop condition, so a post whose items is null runs
                    // zero times.
                    for(int j=0;jsonArray!=null && j<jsonArray.length(); j++){
                        JSONObject pictureItem= jsonArray.getJSONObject(j);
                        if(pictureItem!=null) {
                            GroupGalleryItem groupGalleryItem = new GroupGalleryItem();
                            groupGalleryItem.setPostId(jsonObject.isNull("postID") || Tools.isNull(jsonObject.getString("postID")) ? "" : jsonObject.getString("postID"));
                            groupGalleryItem.setImageName(pictureItem.isNull("imagekey") || Tools.isNull(pictureItem.getString("imagekey")) ? "" : pictureItem.getString("imagekey"));
                            groupGalleryItem.setVideoKey(pictureItem.isNull("videoKey") || Tools.isNull(pictureItem.getString("videoKey")) ? "" : pictureItem.getString("videoKey"));
                            // A picture without a type is treated as "image", while missing image
                            // and video keys become "".
                            groupGalleryItem.setPostType(pictureItem.isNull("type") || Tools.isNull(pictureItem.getString("type")) ? "image" : pictureItem.getString("type"));
                            groupGalleryItemList.add(groupGalleryItem);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupGalleryItemList;
    }

    /**
     * Returns true when list holds string without regard to case. It scans linearly, so the cost
     * grows with the invite list for each friend row.
     */
    private boolean exsist(String string, List<String> list) {
        for (String id : list)
            if (id.equalsIgnoreCase(string))
                return true;
        return false;
    }

    /**
     * Returns true when no category in the list has catName (ignoring case), which means the name
     * has not been added yet. It returns false on the first match.
     */
    private boolean check(String catName, List<SuggestedCategory> suggestedCategories) {
        for (SuggestedCategory suggestedCategory: suggestedCategories)
            if (suggestedCategory.getName().equalsIgnoreCase(catName))
                return false;
        return true;
    }
}
