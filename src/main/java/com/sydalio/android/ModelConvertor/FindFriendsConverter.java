/*
 * Builds a list of suggested people from an array of user objects and leaves out the entry whose
 * id equals the given userID. Each field goes through a two-step guard: an absent or JSON-null
 * key, or a value Tools.isNull flags, yields a default. The default is "" for text and "0" for
 * counts. A fresh Privacy with all permissions "0", all relation flags false and an empty wall
 * permission is attached to each entry.
 */
package com.sydalio.android.ModelConvertor;

import com.sydalio.android.Setting.model.PeopleMayKnow;
import com.sydalio.android.Setting.model.Privacy;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindFriendsConverter {

    /**
     * Returns a new list. A JSONException on any element stops the loop and returns the entries
     * accepted before it.
     */
    public List<PeopleMayKnow> getSuggestedUserList(JSONArray items, String userID) {
        List<PeopleMayKnow> knowList = new ArrayList<>();
        try {
            for (int i = 0; i < items.length(); i++) {
                JSONObject itemObject = items.getJSONObject(i);
                PeopleMayKnow knowItem = new PeopleMayKnow();
                Privacy privacy = new Privacy();
                privacy.setWallPermission("");
                privacy.setFriendSeePermission("0");
                privacy.setMessageSendPermission("0");
                privacy.setFriendSendPermission("0");
                privacy.setGlobalPermission("0");
                privacy.setIsFollowing(false);
                privacy.setIsFriends(false);
                privacy.setIsRequestPending(false);
                privacy.setModifyDate("");
                privacy.setPhotosSeePermission("0");
                // Both the privacy id and its user id copy the person's "id".
                privacy.setId(itemObject.isNull("id") ? "" : Tools.isNull(itemObject.getString("id")) ? "" : itemObject.getString("id"));
                privacy.setUserId(itemObject.isNull("id") ? "" : Tools.isNull(itemObject.getString("id")) ? "" : itemObject.getString("id"));
                // Boolean flags become text: isActive true gives "1" and false gives "0". An
                // absent value gives "" here, while isFoundingMember below defaults to "0".
                // getBoolean throws when the value is neither a boolean nor "true"/"false" text,
                // which ends the loop.
                knowItem.setDeactivated(itemObject.isNull("isActive") ? "" : Tools.isNull(itemObject.getString("isActive")) ? "" : itemObject.getBoolean("isActive") ? "1" : "0");
                knowItem.setFirstName(itemObject.isNull("firstName") ? "" : Tools.isNull(itemObject.getString("firstName")) ? "" : itemObject.getString("firstName"));
                knowItem.setFoundingUser(itemObject.isNull("isFoundingMember") ? "0" : Tools.isNull(itemObject.getString("isFoundingMember")) ? "0" : itemObject.getBoolean("isFoundingMember") ? "1" : "0");
                knowItem.setGoldStars(itemObject.isNull("totalGoldStars") ? "0" : Tools.isNull(itemObject.getString("totalGoldStars")) ? "0" : itemObject.getString("totalGoldStars"));
                knowItem.setId(itemObject.isNull("id") ? "" : Tools.isNull(itemObject.getString("id")) ? "" : itemObject.getString("id"));
                knowItem.setIsTopCommenter(itemObject.isNull("isTopCommenter") ? "0" : Tools.isNull(itemObject.getString("isTopCommenter")) ? "0" : itemObject.getString("isTopCommenter"));
                knowItem.setLastName(itemObject.isNull("lastName") ? "" : Tools.isNull(itemObject.getString("lastName")) ? "" : itemObject.getString("lastName"));
                knowItem.setPhoto(itemObject.isNull("profilePhotoActive") ? "" : Tools.isNull(itemObject.getString("profilePhotoActive")) ? "" : itemObject.getString("profilePhotoActive"));
                // The silver stars field is filled from the "totalStars" key.
                knowItem.setSliverStars(itemObject.isNull("totalStars") ? "0" : Tools.isNull(itemObject.getString("totalStars")) ? "0" : itemObject.getString("totalStars"));
                knowItem.setTotalLikes(itemObject.isNull("totalLikes") ? "0" : Tools.isNull(itemObject.getString("totalLikes")) ? "0" : itemObject.getString("totalLikes"));
                // The id is kept in a local because the same value fills userId and drives the
                // exclusion check below.
                String id = itemObject.isNull("id") ? "" : Tools.isNull(itemObject.getString("id")) ? "" : itemObject.getString("id");
                knowItem.setUserId(id);
                knowItem.setUserName(itemObject.isNull("userName") ? "" : Tools.isNull(itemObject.getString("userName")) ? "" : itemObject.getString("userName"));
                knowItem.setTotalFlowers(itemObject.isNull("totalFollowers") ? "0" : Tools.isNull(itemObject.getString("totalFollowers")) ? "0" : itemObject.getString("totalFollowers"));
                knowItem.setLearnAboutSite("");
                knowItem.setEmail("");

                knowItem.setPrivacy(privacy);

                // Each entry is fully built before this check, and one whose id equals userID is
                // left out. A null userID never matches, so then every entry is kept.
                if (!id.equals(userID)) {
                    knowList.add(knowItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return knowList;
    }
}
