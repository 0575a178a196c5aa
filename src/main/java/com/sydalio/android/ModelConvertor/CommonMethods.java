/*
 * Converts JSON objects from the backend into the app's tagged-user, user and group models. Each
 * static method reads one object and fills a fresh model. Text that Tools.isNull flags falls back
 * to an empty string or "0", and fields the JSON does not carry get fixed defaults. Every method
 * catches JSONException itself, prints it and returns whatever it had built, so callers always get
 * a non-null result that may be only partly filled.
 */
package com.sydalio.android.ModelConvertor;

import com.amplifyframework.datastore.generated.model.Policy;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.model.UserInfo;
import com.sydalio.android.Profile.model.TagUser;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonMethods {

    /**
     * Builds one TagUser per element of the "items" array. A JSONException on any element, such as
     * a missing "id" or "postID", ends the loop. The entries built before it are returned, and the
     * failing one is dropped because it is added only after all its fields are set.
     */
    public static List<TagUser> getTagUserList(JSONObject data) {
        List<TagUser> taggedUsers = new ArrayList<>();
        try {
            JSONArray userArray = data.getJSONArray("items");
            for (int i = 0; i < userArray.length(); i++) {
                JSONObject userObject = userArray.getJSONObject(i);
                TagUser tagUser = new TagUser();
                tagUser.setId(Tools.isNull(userObject.getString("id")) ? "" : userObject.getString("id"));
                tagUser.setPostId(Tools.isNull(userObject.getString("postID")) ? "" : userObject.getString("postID"));
                // isNull is true both for an absent "user" key and for JSON null, so either case
                // takes the else branch and reads the flat "userID" field instead.
                if (!userObject.isNull("user") && !Tools.isNull(userObject.getString("user"))) {
                    JSONObject nestedUser = userObject.getJSONObject("user");
                    tagUser.setUserId(Tools.isNull(nestedUser.getString("id")) ? "" : nestedUser.getString("id"));
                    String firstName = Tools.isNull(nestedUser.getString("firstName")) ? "" : nestedUser.getString("firstName");
                    // Capitalization is skipped for empty names, so
                    // Tools.setWordFirstLetterUpperCase only ever receives non-empty text.
                    tagUser.setUserFirstName(firstName.isEmpty() ? "" : Tools.setWordFirstLetterUpperCase(firstName));
                    String lastName = Tools.isNull(nestedUser.getString("lastName")) ? "" : nestedUser.getString("lastName");
                    tagUser.setUserLastName(lastName.isEmpty() ? "" : Tools.setWordFirstLetterUpperCase(lastName));
                    tagUser.setUserName(Tools.isNull(nestedUser.getString("userName")) ? "" : nestedUser.getString("userName"));
                    tagUser.setDisplay("");
                    tagUser.setPhoto("");
                    tagUser.setGoldStars(Tools.isNull(nestedUser.getString("totalGoldStars")) ? "" : nestedUser.getString("totalGoldStars"));
                    tagUser.setSliverStars(Tools.isNull(nestedUser.getString("totalSilverStars")) ? "" : nestedUser.getString("totalSilverStars"));
                } else {
                    // Without the nested user only the id is known. Names, display and photo stay
                    // empty, gold stars are empty and silver stars are "0".
                    tagUser.setUserId(Tools.isNull(userObject.getString("userID")) ? "" : userObject.getString("userID"));
                    tagUser.setUserFirstName("");
                    tagUser.setUserLastName("");
                    tagUser.setUserName("");
                    tagUser.setDisplay("");
                    tagUser.setPhoto("");
                    tagUser.setGoldStars("");
                    tagUser.setSliverStars("0");
                }

                taggedUsers.add(tagUser);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taggedUsers;
    }

    /**
     * Reads every field with no presence check, so the first missing key throws. The catch then
     * returns a UserInfo holding only the fields set before that key; the date time is always set,
     * because it comes first.
     */
    public static UserInfo getUserInfo(JSONObject data) {
        UserInfo userInfo = new UserInfo();
        try {
            userInfo.setDateTime("");
            userInfo.setUserid(data.getString("id"));
            userInfo.setUserFirstName(Tools.setWordFirstLetterUpperCase(data.getString("firstName")));
            userInfo.setUserLastName(Tools.setWordFirstLetterUpperCase(data.getString("lastName")));
            userInfo.setUserName(data.getString("userName"));
            userInfo.setUserProfileImg(data.getString("profilePhotoActive"));
            userInfo.setUserGoldStars(data.getString("totalGoldStars"));
            userInfo.setUserSilverStars(data.getString("totalSilverStars"));
            // Counters this JSON does not carry are fixed to "0".
            userInfo.setUserFoundingMember("0");
            userInfo.setUserTopCommenter("0");
            userInfo.setUserProfileLikes("0");
            userInfo.setUserTotalFollowers("0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Maps a group object onto GroupInfo and encodes several string fields as codes. "policy",
     * "status" and "meAsGroupMember" are read without a presence check. If any of them is missing,
     * the returned GroupInfo lacks every later field, including the category and the defaults
     * below.
     */
    public static GroupInfo getGroupInfo(JSONObject data) {
        GroupInfo groupInfo = new GroupInfo();
        try {
            groupInfo.setId(Tools.isNull(data.getString("id")) ? "" : data.getString("id"));
            // The same "id" fills both the record id and the group id.
            groupInfo.setGroupId(Tools.isNull(data.getString("id")) ? "" : data.getString("id"));
            groupInfo.setName(Tools.isNull(data.getString("groupName")) ? "" : data.getString("groupName"));
            // This is an exact, case-sensitive match with the enum constant name: that name gives
            // "0", and any other policy gives "1".
            groupInfo.setMemberPolicy(data.getString("policy").equals(Policy.ADMINAPPROVAL.name()) ? "0" : "1");
            // For example, privacy "public" in any case, or a value Tools.isNull flags, gives "0";
            // "PRIVATE" gives "2". No other code is produced.
            groupInfo.setPermission(Tools.isNull(data.getString("privacy")) || data.getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
            // Approval is 0 for status "Active" in any case and 1 otherwise. The next line stores
            // the raw status text separately.
            groupInfo.setAppproval(data.getString("status").equalsIgnoreCase("Active") ? 0 : 1);
            groupInfo.setStatus((Tools.isNull(data.getString("status")) ? "0" : data.getString("status")));
            JSONArray meAsGroupMember = data.getJSONObject("meAsGroupMember").getJSONArray("items");
            // Membership is 1 when the "items" list under meAsGroupMember has at least one
            // element, and 0 otherwise.
            groupInfo.setIsMember(meAsGroupMember.length() > 0 ? 1 : 0);
            String id = "";
            String name = "";
            // Category id and name stay empty unless CategoryInfo is present. The category name is
            // read from that object's "groupName" key.
            if (!Tools.isNull(data.getString("CategoryInfo"))) {
                JSONObject categoryInfo = data.getJSONObject("CategoryInfo");
                name = categoryInfo.getString("groupName");
                id = categoryInfo.getString("id");
            }
            groupInfo.setCategoryId(id);
            groupInfo.setCategoryName(name);
            groupInfo.setSubCategoryId("");
            groupInfo.setCreatorId("");
            groupInfo.setImageName("");
            groupInfo.setTotalMember("0");
            groupInfo.setTotalPost("0");
            groupInfo.setDescription("");
            groupInfo.setMemberId("0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupInfo;
    }
}
