/*
 * Parses a JSON response string into a list of LikeUser objects for display. The constructor only
 * stores the raw text, and getLikeUsersData parses it anew on each call, walking the "Items" array
 * and reading each entry's nested "likeUser" object. Null or absent fields become an empty string,
 * 0 or false rather than throwing.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.sydalio.android.Common.model.LikeUser;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeUsersConverter {

    private String responseData;

    public LikeUsersConverter(String responseData) {
        this.responseData = responseData;

    }

    /**
     * On any JSONException the users parsed so far are returned. For example, a failure on the
     * third item yields the first two, and unparseable text yields an empty list.
     */
    public ArrayList<LikeUser> getLikeUsersData() {
        ArrayList<LikeUser> likeUserArrayList = new ArrayList<LikeUser>();
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            JSONArray jsonArray = jsonObject.getJSONArray("Items");

            for (int i = 0; i < jsonArray.length(); i++) {
                LikeUser user = new LikeUser();
                Log.e("getLikeUsersData ", ""+jsonArray.getJSONObject(i));
                // jsonObject is reused for the nested user object; the outer object is not needed
                // once "Items" has been read.
                jsonObject = jsonArray.getJSONObject(i).getJSONObject("likeUser");
                Log.d("getLikeUsersData ", ""+jsonObject);
                // isNull is true both for a missing key and for JSON null, so either case becomes
                // an empty string.
                user.setId(jsonObject.isNull("id") ? "" : jsonObject.getString("id"));
                user.setThumb(jsonObject.isNull("profilePhotoActive") ? "" : jsonObject.getString("profilePhotoActive"));
                user.setUsername(jsonObject.isNull("userName") ? "" : jsonObject.getString("userName"));

                String firstName = jsonObject.isNull("firstName") ? "" : jsonObject.getString("firstName");
                // Empty names skip the capitalisation helper and are stored as "".
                if (!firstName.isEmpty()) {
                    firstName = Tools.setWordFirstLetterUpperCase(firstName);
                }
                user.setFirstName(firstName);

                String lastName = jsonObject.isNull("lastName") ? "" : jsonObject.getString("lastName");
                if (!lastName.isEmpty()) {
                    lastName = Tools.setWordFirstLetterUpperCase(lastName);
                }
                user.setLastName(lastName);
                // Like and follower counts are kept as strings, using "" rather than "0" when the
                // key is null.
                user.setLike(jsonObject.isNull("totalLikes") ? "" : String.valueOf(jsonObject.getInt("totalLikes")));
                user.setTotalFollower(jsonObject.isNull("totalFollowers") ? "" : String.valueOf(jsonObject.getInt("totalFollowers")));
                // Unlike the other counts, totalStars is stored as an int, defaulting to 0, and is
                // read as a string before Integer.parseInt.
                user.setStar(jsonObject.isNull("totalStars") ? 0 : Integer.parseInt(jsonObject.getString("totalStars")));
                user.setGoldStar(jsonObject.isNull("totalGoldStars") ? "" : String.valueOf(jsonObject.getInt("totalGoldStars")));
                user.setSilverStar(jsonObject.isNull("totalSilverStars") ? "" : String.valueOf(jsonObject.getInt("totalSilverStars")));
                user.setFollowed(jsonObject.isNull("isFollowing") ? false : jsonObject.getBoolean("isFollowing"));
                user.setBlock(jsonObject.isNull("isBlocked") ? false : jsonObject.getBoolean("isBlocked"));
                user.setViewType("user");
                likeUserArrayList.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return likeUserArrayList;
    }
}
