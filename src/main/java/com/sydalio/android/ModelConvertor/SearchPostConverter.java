/*
 * Maps one JSON object from a search result into model objects for display. Its "items" array
 * becomes a list of PostFile entries, and its top-level user fields become a single User. Both
 * methods only read the object passed to the constructor, so they can be called in any order.
 * Fields the source does not supply are filled with empty strings or fixed defaults.
 */
package com.sydalio.android.ModelConvertor;

import com.sydalio.android.Search.model.PostFile;
import com.sydalio.android.Search.model.User;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPostConverter {

    private JSONObject jsonObject;


    public SearchPostConverter(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public List<PostFile> getPostFileList() {
        List<PostFile> list = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                PostFile postFile = new PostFile();
                postFile.setId(jsonArray.getJSONObject(i).getString("id"));
                postFile.setMediaId("");
                // Any type other than "image", including video, is coded as "4", while "image" is
                // coded as "2".
                postFile.setPostType(jsonArray.getJSONObject(i).getString("type").equals("image") ? "2" : "4");
                postFile.setEncodedText("");
                // The key is read as "imagekey" here but as "videoKey" below, so the JSON must use
                // those exact spellings or getString throws.
                postFile.setImageName(Tools.isNull(jsonArray.getJSONObject(i).getString("imagekey")) ? "" : jsonArray.getJSONObject(i).getString("imagekey"));
                postFile.setVideoName(Tools.isNull(jsonArray.getJSONObject(i).getString("videoKey")) ? "" : jsonArray.getJSONObject(i).getString("videoKey"));
                postFile.setUploadStatus("");
                postFile.setDuration("");
                // When a size field is rejected by Tools.isNull, a default size of 600 by 400 is
                // used.
                postFile.setWidth(Tools.isNull(jsonArray.getJSONObject(i).getString("width")) ? "600" : jsonArray.getJSONObject(i).getString("width"));
                postFile.setHeight(Tools.isNull(jsonArray.getJSONObject(i).getString("height")) ? "400" : jsonArray.getJSONObject(i).getString("height"));
                postFile.setLargeWidth("");
                postFile.setLargeHeight("");
                list.add(postFile);
            }
        } catch (JSONException e) {
            // An error on any item ends the loop, and only the files parsed before it are
            // returned.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns a list of at most one User. If any required field is missing or has the wrong type,
     * the list comes back empty.
     */
    public List<User> getWallPostUserInfo() {
        List<User> list = new ArrayList<>();
        try {
            User user = new User();
            user.setUserId(jsonObject.getString("id"));
            user.setFirstName(Tools.setWordFirstLetterUpperCase(jsonObject.getString("firstName")));
            user.setLastName(Tools.setWordFirstLetterUpperCase(jsonObject.getString("lastName")));
            user.setFollowed(false);
            user.setUserName("");
            user.setTotalBadge("");
            user.setPhoto(jsonObject.getString("profilePhotoActive"));
            user.setTotalLikes(jsonObject.getString("totalLikes"));
            user.setGoldStars(String.valueOf(jsonObject.getInt("totalGoldStars")));
            user.setSliverStars(String.valueOf(jsonObject.getInt("totalSilverStars")));
            user.setFoundingUser(jsonObject.getBoolean("isFoundingMember") ? "1" : "0");
            user.setTotalFollower(jsonObject.getString("totalFollowers"));
            list.add(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
