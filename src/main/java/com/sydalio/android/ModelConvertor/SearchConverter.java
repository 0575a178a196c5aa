/*
 * Turns a JSON array of saved search entries into SearchHistory objects, one per entry. A user
 * search carries a nested searched-user record, which is copied into a SearchUser. A plain text
 * search keeps no user info. Parsing stops at the first JSON error, and the entries read before it
 * are still returned.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.sydalio.android.Search.model.SearchHistory;
import com.sydalio.android.Search.model.SearchUser;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchConverter {

    /**
     * Holds the runtime simple class name, "SearchConverter", which the catch block uses as the
     * log tag.
     */
    private final String TAG = this.getClass().getSimpleName();

    public List<SearchHistory> getSaveSearchHistory(JSONArray jsonArray) {
        List<SearchHistory> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setId(jsonObject.getString("id"));
                searchHistory.setUserId(jsonObject.getString("userID"));
                searchHistory.setCreated_at(Tools.timestampToEpochSeconds(jsonObject.getString("createdAt")));
                searchHistory.setSearchText(jsonObject.getString("searchedIteam"));
                searchHistory.setSearchUserId(jsonObject.getString("searchedUserID"));
                // The numeric order field is stored as text in the search time slot, so an order
                // of 3 becomes "3". getInt throws if the field is not a number.
                searchHistory.setSearchTime(String.valueOf(jsonObject.getInt("searchedIteamOrder")));
                // Every entry gets the view type "user", including text searches that end up with
                // null user info.
                searchHistory.setViewType("user");
                if (jsonObject.getBoolean("isUser")) {
                    // user entries are kept only when the searched user is known and not blocked
                    if (!Tools.isNull(searchHistory.getSearchUserId())) {
                        if (!AppSingleton.getInstance().checkBlockUser(searchHistory.getSearchUserId())) {
                            // Only the first element of the searched user's items array is read.
                            // An empty array makes getJSONObject(0) throw, which ends the whole
                            // loop.
                            JSONArray searchedUser = jsonObject.getJSONObject("searcheduser").getJSONArray("items");
                            SearchUser searchUser = new SearchUser();
                            searchUser.setUserId(searchedUser.getJSONObject(0).getString("id"));
                            searchUser.setFirstName(Tools.setWordFirstLetterUpperCase(searchedUser.getJSONObject(0).getString("firstName")));
                            searchUser.setLastName(Tools.setWordFirstLetterUpperCase(searchedUser.getJSONObject(0).getString("lastName")));
                            // The full name joins the two stored parts with one space, so parts
                            // Ann and Lee give "Ann Lee".
                            searchUser.setFullName(searchUser.getFirstName().concat(" ").concat(searchUser.getLastName()));
                            searchUser.setTotalFollower(searchedUser.getJSONObject(0).getString("totalFollowers"));
                            searchUser.setTotalFollowing(searchedUser.getJSONObject(0).getString("totalFollowing"));
                            searchUser.setGoldStars(searchedUser.getJSONObject(0).getString("totalGoldStars"));
                            searchUser.setTotalLikes(searchedUser.getJSONObject(0).getString("totalLikes"));
                            searchUser.setSliverStars(searchedUser.getJSONObject(0).getString("totalSilverStars"));
                            searchUser.setPhoto(searchedUser.getJSONObject(0).getString("profilePhotoActive"));
                            searchHistory.setUserInfo(searchUser);
                            list.add(searchHistory);

                        }
                    }
                } else {
                    searchHistory.setUserInfo(null);
                    list.add(searchHistory);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "getSaveSearchHistory: " + e);
        }
        return list;
    }
}
