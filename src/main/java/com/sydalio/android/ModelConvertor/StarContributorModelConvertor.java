/*
 * Builds the star contributor ranking list from the "byUserRankSort.items" array of a JSON
 * response. Each item holds ranking data (id, rank, percent, badge) and a nested user object with
 * profile details and star totals, and both are merged into one StarContributor. Missing or null
 * values become "" for text fields and "0" for counts. Only items whose user is marked active are
 * kept, in their source order.
 */
package com.sydalio.android.ModelConvertor;

import com.sydalio.android.Home.model.StarContributor;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarContributorModelConvertor {
    private JSONObject object;

    public StarContributorModelConvertor(JSONObject object) {
        this.object = object;
    }

    public ArrayList<StarContributor> getStarContributors() {
        ArrayList<StarContributor> starContributorArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONObject("byUserRankSort").getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                StarContributor starContributor = new StarContributor();
                // A JSON null or a value rejected by Tools.isNull leaves userObject null, and the
                // whole item is skipped.
                JSONObject userObject = jsonObject.isNull("user") || Tools.isNull(jsonObject.getString("user")) ? null : jsonObject.getJSONObject("user");

                if (userObject != null) {
                    // Each field checks isNull before calling getString, so a JSON null falls back
                    // to the default instead of being read as a string.
                    starContributor.setUserId(userObject.isNull("id") || Tools.isNull(userObject.getString("id")) ? "" : userObject.getString("id"));
                    starContributor.setFirstName(userObject.isNull("firstName")||Tools.isNull(userObject.getString("firstName")) ? "" : userObject.getString("firstName"));
                    starContributor.setLastName(userObject.isNull("lastName")||Tools.isNull(userObject.getString("lastName")) ? "" : userObject.getString("lastName"));
                    starContributor.setPhoto(userObject.isNull("profilePhotoActive")||Tools.isNull(userObject.getString("profilePhotoActive")) ? "" : userObject.getString("profilePhotoActive"));
                    starContributor.setUserName(userObject.isNull("userName")||Tools.isNull(userObject.getString("userName")) ? "" : userObject.getString("userName"));
                    // Rank, rank percent and badge come from the item itself, not from the nested
                    // user.
                    starContributor.setRank(jsonObject.isNull("userRank")||Tools.isNull(jsonObject.getString("userRank")) ? "0" : jsonObject.getString("userRank"));
                    starContributor.setRankPercent(jsonObject.isNull("rankPercent")||Tools.isNull(jsonObject.getString("rankPercent")) ? "0" : jsonObject.getString("rankPercent"));
                    starContributor.setBadge(jsonObject.isNull("badge")||Tools.isNull(jsonObject.getString("badge")) ? "0" : jsonObject.getString("badge"));
                    starContributor.setGoldStars(userObject.isNull("totalGoldStars")||Tools.isNull(userObject.getString("totalGoldStars")) ? "0" : userObject.getString("totalGoldStars"));
                    starContributor.setSliverStars(userObject.isNull("totalSilverStars")||Tools.isNull(userObject.getString("totalSilverStars")) ? "0" : userObject.getString("totalSilverStars"));
                    starContributor.setLikesTotal(userObject.isNull("totalLikes")||Tools.isNull(userObject.getString("totalLikes")) ? "0" : userObject.getString("totalLikes"));
                    // The item id is stored apart from the user id set above.
                    starContributor.setId(jsonObject.isNull("id")||Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
                    // A missing or empty isActive gives "0". Otherwise getBoolean decides, so true
                    // gives "1" and false gives "0", and a value that is neither a boolean nor its
                    // string form throws.
                    starContributor.setStatus(userObject.isNull("isActive")||Tools.isNull(userObject.getString("isActive")) ? "0" : userObject.getBoolean("isActive") ? "1" : "0");

                    // only active users are listed
                    if(starContributor.getStatus().equals("1")) {
                        starContributorArrayList.add(starContributor);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, and the contributors collected so far are still
            // returned.
            e.printStackTrace();
        }
        return starContributorArrayList;
    }
}
