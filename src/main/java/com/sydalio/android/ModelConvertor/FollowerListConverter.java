/*
 * Parses a follow-list response held since construction into row models, with one method for
 * followers and one for followed users. Both methods walk the top-level "Items" array and read
 * profile data from a nested user object, "followerUser" or "followingUser". The entry id and the
 * "myFollowing" flag come from the entry itself. Text falls back to "" and counters to "0" when a
 * key is absent, JSON null or flagged by Tools.isNull. Both methods only read the stored object,
 * so they can be called in any order or repeatedly.
 */
package com.sydalio.android.ModelConvertor;

import com.sydalio.android.Profile.model.FollowersResult;
import com.sydalio.android.Profile.model.FollowingResult;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowerListConverter {

    /**
     * The response both methods read. Its array key is the capitalized "Items".
     */
    private JSONObject object;

    public FollowerListConverter(JSONObject object) {
        this.object = object;
    }

    /**
     * Returns one FollowersResult per entry. The nested "followerUser" object is fetched with
     * getJSONObject, which throws when it is absent or not an object. That, like any other
     * JSONException, ends the loop and returns only the rows finished before it.
     */
    public List<FollowersResult> getFollowerList() {
        List<FollowersResult> list = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray("Items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject modelObject = jsonArray.getJSONObject(i);
                FollowersResult followersResult = new FollowersResult();
                // The same totalFollowers value is stored again by setTotalFollower further down,
                // so the two fields always hold equal text.
                followersResult.setTotalNumberOfFollower(modelObject.getJSONObject("followerUser").isNull("totalFollowers") ? "0" : Tools.isNull(modelObject.getJSONObject("followerUser").getString("totalFollowers")) ? "0" : modelObject.getJSONObject("followerUser").getString("totalFollowers"));
                // Rows built here are never marked as group-invite candidates.
                followersResult.setGroupMemberInvite(false);
                // The row id is the follow entry's own id, while the user id below is the
                // follower's id from the nested object.
                followersResult.setId(modelObject.isNull("id") ? "" : Tools.isNull(modelObject.getString("id")) ? "" : modelObject.getString("id"));
                followersResult.setUserId(modelObject.getJSONObject("followerUser").isNull("id") ? "" : Tools.isNull(modelObject.getJSONObject("followerUser").getString("id")) ? "" : modelObject.getJSONObject("followerUser").getString("id"));
                followersResult.setUserName(modelObject.getJSONObject("followerUser").isNull("userName") ? "" : Tools.isNull(modelObject.getJSONObject("followerUser").getString("userName")) ? "" : modelObject.getJSONObject("followerUser").getString("userName"));
                String firstname = modelObject.getJSONObject("followerUser").isNull("firstName") ? "" :
                        Tools.isNull(modelObject.getJSONObject("followerUser").getString("firstName")) ? "" : modelObject.getJSONObject("followerUser").getString("firstName");
                // Names are capitalized only when non-empty, and an empty name is kept as it is.
                followersResult.setFirstName(firstname.isEmpty() ? firstname : Tools.setWordFirstLetterUpperCase(firstname));
                String lastName = modelObject.getJSONObject("followerUser").isNull("lastName") ? "" :
                        Tools.isNull(modelObject.getJSONObject("followerUser").getString("lastName")) ? "" : modelObject.getJSONObject("followerUser").getString("lastName");
                followersResult.setLastName(lastName.isEmpty() ? lastName : Tools.setWordFirstLetterUpperCase(lastName));
                // Likes, gold stars and silver stars each default to "0" when missing.
                followersResult.setTotalLikes(modelObject.getJSONObject("followerUser").isNull("totalLikes") ? "0" : Tools.isNull(modelObject.getJSONObject("followerUser").getString("totalLikes")) ? "0" : modelObject.getJSONObject("followerUser").getString("totalLikes"));
                followersResult.setGoldStars(modelObject.getJSONObject("followerUser").isNull("totalGoldStars") ? "0" : Tools.isNull(modelObject.getJSONObject("followerUser").getString("totalGoldStars")) ? "0" : modelObject.getJSONObject("followerUser").getString("totalGoldStars"));
                followersResult.setSliverStars(modelObject.getJSONObject("followerUser").isNull("totalSilverStars") ? "0" : Tools.isNull(modelObject.getJSONObject("followerUser").getString("totalSilverStars")) ? "0" : modelObject.getJSONObject("followerUser").getString("totalSilverStars"));
                // The photo is the value of "profilePhotoActive", or "" when it is missing.
                followersResult.setPhoto(modelObject.getJSONObject("followerUser").isNull("profilePhotoActive") ? "" : Tools.isNull(modelObject.getJSONObject("followerUser").getString("profilePhotoActive")) ? "" : modelObject.getJSONObject("followerUser").getString("profilePhotoActive"));
                if (!modelObject.getJSONObject("followerUser").isNull("userName")) {
                    Tools.isNull(modelObject.getJSONObject("followerUser").getString("userName"));
                }
                // Email, founding, learn-about-site, top-commenter and master values are not in
                // this JSON, so they get fixed defaults.
                followersResult.setEmail("");
                // isActive true is stored as "1", and false or missing as "0". A value getBoolean
                // cannot read as a boolean throws and stops the loop.
                followersResult.setDeactivated(modelObject.getJSONObject("followerUser").isNull("isActive") ? "0" : Tools.isNull(modelObject.getJSONObject("followerUser").getString("isActive")) ? "0" : modelObject.getJSONObject("followerUser").getBoolean("isActive") ? "1" : "0");
                followersResult.setFoundingUser("0");
                followersResult.setLearnAboutSite("");
                followersResult.setIsTopCommenter("0");
                followersResult.setIsMaster("0");
                // The block flag is false when isBlocked is absent, null or flagged by
                // Tools.isNull.
                followersResult.setBlock(modelObject.getJSONObject("followerUser").isNull("isBlocked") ? false : Tools.isNull(modelObject.getJSONObject("followerUser").getString("isBlocked")) ? false : modelObject.getJSONObject("followerUser").getBoolean("isBlocked"));
                // Whether the viewer follows this user is read from the entry's top-level
                // "myFollowing", not from the nested user.
                followersResult.setIsFollowed(modelObject.isNull("myFollowing") ? false : Tools.isNull(modelObject.getString("myFollowing")) ? false : modelObject.getBoolean("myFollowing"));
                followersResult.setTotalFollower(modelObject.getJSONObject("followerUser").isNull("totalFollowers") ? "0" : Tools.isNull(modelObject.getJSONObject("followerUser").getString("totalFollowers")) ? "0" : modelObject.getJSONObject("followerUser").getString("totalFollowers"));
                // Every row is tagged with the "user" view type.
                followersResult.setViewType("user");

                list.add(followersResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Applies the same mapping as getFollowerList to the nested "followingUser" object and returns
     * FollowingResult rows. It sets no group-invite flag, and "totalFollowers" is stored only
     * once, through setTotalFollowers. A missing nested object or any other JSONException stops
     * the loop and returns the rows completed so far.
     */
    public List<FollowingResult> getFollowingList() {
        List<FollowingResult> list = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray("Items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject modelObject = jsonArray.getJSONObject(i);
                FollowingResult followingResult = new FollowingResult();
                // The row id is the follow entry's own id, while the user id below is the followed
                // user's id.
                followingResult.setId(modelObject.isNull("id") ? "" : Tools.isNull(modelObject.getString("id")) ? "" : modelObject.getString("id"));
                followingResult.setUserId(modelObject.getJSONObject("followingUser").isNull("id") ? "" : Tools.isNull(modelObject.getJSONObject("followingUser").getString("id")) ? "" : modelObject.getJSONObject("followingUser").getString("id"));
                followingResult.setUserName(modelObject.getJSONObject("followingUser").isNull("userName") ? "" : Tools.isNull(modelObject.getJSONObject("followingUser").getString("userName")) ? "" : modelObject.getJSONObject("followingUser").getString("userName"));
                String firstname = modelObject.getJSONObject("followingUser").isNull("firstName") ? "" :
                        Tools.isNull(modelObject.getJSONObject("followingUser").getString("firstName")) ? "" : modelObject.getJSONObject("followingUser").getString("firstName");
                // For example, "" stays "", while a non-empty name is passed through
                // Tools.setWordFirstLetterUpperCase.
                followingResult.setFirstName(firstname.isEmpty() ? firstname : Tools.setWordFirstLetterUpperCase(firstname));
                String lastName = modelObject.getJSONObject("followingUser").isNull("lastName") ? "" :
                        Tools.isNull(modelObject.getJSONObject("followingUser").getString("lastName")) ? "" : modelObject.getJSONObject("followingUser").getString("lastName");
                followingResult.setLastName(lastName.isEmpty() ? lastName : Tools.setWordFirstLetterUpperCase(lastName));
                // Likes, gold stars and silver stars each default to "0" when missing.
                followingResult.setTotalLikes(modelObject.getJSONObject("followingUser").isNull("totalLikes") ? "0" : Tools.isNull(modelObject.getJSONObject("followingUser").getString("totalLikes")) ? "0" : modelObject.getJSONObject("followingUser").getString("totalLikes"));
                followingResult.setGoldStars(modelObject.getJSONObject("followingUser").isNull("totalGoldStars") ? "0" : Tools.isNull(modelObject.getJSONObject("followingUser").getString("totalGoldStars")) ? "0" : modelObject.getJSONObject("followingUser").getString("totalGoldStars"));
                followingResult.setSliverStars(modelObject.getJSONObject("followingUser").isNull("totalSilverStars") ? "0" : Tools.isNull(modelObject.getJSONObject("followingUser").getString("totalSilverStars")) ? "0" : modelObject.getJSONObject("followingUser").getString("totalSilverStars"));
                followingResult.setPhoto(modelObject.getJSONObject("followingUser").isNull("profilePhotoActive") ? "" : Tools.isNull(modelObject.getJSONObject("followingUser").getString("profilePhotoActive")) ? "" : modelObject.getJSONObject("followingUser").getString("profilePhotoActive"));
                if (!modelObject.getJSONObject("followingUser").isNull("userName")) {
                    Tools.isNull(modelObject.getJSONObject("followingUser").getString("userName"));
                }
                // Fields this JSON does not carry get the same fixed defaults as in the follower
                // list.
                followingResult.setEmail("");
                // isActive true gives "1", and false or missing gives "0".
                followingResult.setDeactivated(modelObject.getJSONObject("followingUser").isNull("isActive") ? "0" : Tools.isNull(modelObject.getJSONObject("followingUser").getString("isActive")) ? "0" : modelObject.getJSONObject("followingUser").getBoolean("isActive") ? "1" : "0");
                followingResult.setFoundingUser("0");
                followingResult.setLearnAboutSite("");
                followingResult.setIsTopCommenter("0");
                followingResult.setIsMaster("0");
                // The block flag is false unless "isBlocked" holds a readable true.
                followingResult.setBlock(modelObject.getJSONObject("followingUser").isNull("isBlocked") ? false : Tools.isNull(modelObject.getJSONObject("followingUser").getString("isBlocked")) ? false : modelObject.getJSONObject("followingUser").getBoolean("isBlocked"));
                // The follow flag comes from the entry's top-level "myFollowing", not from the
                // nested user.
                followingResult.setIsFollowed(modelObject.isNull("myFollowing") ? false : Tools.isNull(modelObject.getString("myFollowing")) ? false : modelObject.getBoolean("myFollowing"));
                followingResult.setTotalFollowers(modelObject.getJSONObject("followingUser").isNull("totalFollowers") ? "0" : Tools.isNull(modelObject.getJSONObject("followingUser").getString("totalFollowers")) ? "0" : modelObject.getJSONObject("followingUser").getString("totalFollowers"));
                followingResult.setViewType("user");

                // A row is added only after all its fields are set, so a row that throws partway
                // is never in the list.
                list.add(followingResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
