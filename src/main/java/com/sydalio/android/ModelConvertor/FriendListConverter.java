/*
 * Turns a server JSON payload into friend model objects: Profile Friend entries from an "Items" or
 * "items" array, or friend-request entries from a single "onCreateUserFriend" object or an "Items"
 * array. Every converter method reads the same wrapped JSONObject, which the constructor sets and
 * no method modifies, so the methods can be called in any order and repeatedly, each returning
 * fresh objects. Each field is read with the same guard: when the key is missing, JSON null, or a
 * string Tools.isNull rejects, a fixed default is used. A JSONException inside a method is caught
 * there and only logged, so callers get what was built before the failure.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.sydalio.android.Profile.model.Friend;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListConverter {
    /**
     * Log tag built from the runtime class's simple name; only getFriendList writes to Log with
     * it, the other methods only print stack traces.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Response payload shared by all converter methods; a null value here makes any of them throw
     * NullPointerException, which their JSONException handlers do not catch.
     */
    private JSONObject object;

    /**
     * Stores the payload without parsing it; nothing is read until one of the getters runs.
     */
    public FriendListConverter(JSONObject object) {
        this.object = object;
    }

    /**
     * Builds one Profile Friend per element of the "Items" array, mixing element-level ids with
     * profile fields from the nested "userDetails" object, and tags each one with view type
     * "user".
     */
    public ArrayList<Friend> getFriendList() {
        ArrayList<Friend> list = new ArrayList<>();

        try {
            // The key is capitalised here, unlike getFriendList2; a missing "Items" key throws at
            // once and an empty list is returned.
            JSONArray array = this.object.getJSONArray("Items");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Unlike the scalar fields, "userDetails" has no guard: an element without it
                // throws, which ends the whole loop, so the returned list holds only the elements
                // before it.
                JSONObject details = item.getJSONObject("userDetails");

                Friend friend = new Friend();

                // isNull is checked first so getString is never called on an absent key, which
                // would throw; the || short-circuits, so getString runs twice only for values that
                // pass both tests.
                String id = item.isNull("id") || Tools.isNull(item.getString("id")) ? "" : item.getString("id");
                friend.setId(id);

                String userId = item.isNull("userID") || Tools.isNull(item.getString("userID")) ? "" : item.getString("userID");
                friend.setUserId(userId);

                String userName = details.isNull("userName") || Tools.isNull(details.getString("userName")) ? "" : details.getString("userName");
                friend.setUserName(userName);

                String firstName = details.isNull("firstName") || Tools.isNull(details.getString("firstName")) ? "" : details.getString("firstName");
                // Capitalisation is skipped for empty names, so a missing first name stays ""
                // rather than being passed to Tools.setWordFirstLetterUpperCase.
                firstName = firstName.isEmpty() ? firstName : Tools.setWordFirstLetterUpperCase(firstName);
                friend.setFirstName(firstName);

                String lastName = details.isNull("lastName") || Tools.isNull(details.getString("lastName")) ? "" : details.getString("lastName");
                lastName = lastName.isEmpty() ? lastName : Tools.setWordFirstLetterUpperCase(lastName);
                friend.setLastName(lastName);

                // Count fields default to "0" instead of "", so they read as zero when absent.
                String total_followers = details.isNull("totalFollowers") || Tools.isNull(details.getString("totalFollowers")) ? "0" : details.getString("totalFollowers");
                friend.setProfileTotalFollower(total_followers);

                String total_likes = details.isNull("totalLikes") || Tools.isNull(details.getString("totalLikes")) ? "0" : details.getString("totalLikes");
                friend.setTotalLikes(total_likes);

                String gold_stars = details.isNull("totalGoldStars") || Tools.isNull(details.getString("totalGoldStars")) ? "0" : details.getString("totalGoldStars");
                friend.setGoldStars(gold_stars);

                String silver_stars = details.isNull("totalSilverStars") || Tools.isNull(details.getString("totalSilverStars")) ? "0" : details.getString("totalSilverStars");
                friend.setSliverStars(silver_stars);

                String photo = details.isNull("profilePhotoActive") || Tools.isNull(details.getString("profilePhotoActive")) ? "" : details.getString("profilePhotoActive");
                friend.setPhoto(photo);

                String email = details.isNull("email") || Tools.isNull(details.getString("email")) ? "" : details.getString("email");
                friend.setEmail(email);

                String isActive = details.isNull("isActive") || Tools.isNull(details.getString("isActive")) ? "" : details.getString("isActive");
                // The "isActive" string goes into the deactivated property unchanged, with "" when
                // absent.
                friend.setDeactivated(isActive);

                String foundingUser = details.isNull("foundingUser") || Tools.isNull(details.getString("foundingUser")) ? "" : details.getString("foundingUser");
                friend.setFoundingUser(foundingUser);

                String learnAbout = details.isNull("learnAboutSite") || Tools.isNull(details.getString("learnAboutSite")) ? "" : details.getString("learnAboutSite");
                friend.setLearnAboutSite(learnAbout);

                String isTopCommenter = details.isNull("isTopCommenter") || Tools.isNull(details.getString("isTopCommenter")) ? "0" : details.getString("isTopCommenter");
                friend.setIsTopCommenter(isTopCommenter);

                // getBoolean accepts a JSON boolean or the strings "true"/"false" in any case; any
                // other value, for example "1", throws JSONException and stops the loop at this
                // element.
                boolean isBlocked = details.isNull("isBlocked") || Tools.isNull(details.getString("isBlocked")) ? false : details.getBoolean("isBlocked");
                friend.setBlock(isBlocked);

                String isMaster = details.isNull("isMaster") || Tools.isNull(details.getString("isMaster")) ? "0" : details.getString("isMaster");
                friend.setIsMaster(isMaster);

                // The id inside "userDetails" becomes the friend id, separate from the
                // element-level "id" stored by setId above.
                String detailsId = details.isNull("id") || Tools.isNull(details.getString("id")) ? "" : details.getString("id");
                friend.setFriendId(detailsId);

                // "totalFollowers" is read a second time with different defaults: a missing or
                // JSON-null key gives "0", but a string that Tools.isNull rejects gives "",
                // whereas setProfileTotalFollower above receives "0" in both cases.
                String totalFollower = details.isNull("totalFollowers") ? "0" : Tools.isNull(details.getString("totalFollowers")) ? "" : details.getString("totalFollowers");
                friend.setTotalFollower(totalFollower);

                friend.setViewType("user");

                list.add(friend);
            }
        } catch (JSONException e) {
            // The exception is both printed and logged under TAG; the list built so far is still
            // returned.
            e.printStackTrace();
            Log.e(TAG, "getFriendList: " + e);
        }

        return list;
    }

    /**
     * Same mapping as getFriendList, but reads the lowercase "items" key, keeps only entries whose
     * "isActiveFriend" is false or absent, and leaves the view type unset.
     */
    public ArrayList<Friend> getFriendList2() {
        ArrayList<Friend> list = new ArrayList<>();

        try {
            // Lowercase "items": a payload that only has "Items" throws here and yields an empty
            // list.
            JSONArray array = this.object.getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Entries without an "isActiveFriend" value are kept as well
                boolean isActive = item.isNull("isActiveFriend") || Tools.isNull(item.getString("isActiveFriend")) ? false : item.getBoolean("isActiveFriend");
                // Example: elements with isActiveFriend true, false and missing produce two
                // friends, from the second and third elements; the first is skipped before its
                // "userDetails" is read, so it cannot throw there.
                if (!isActive) {
                    // Read only for kept entries; a kept entry missing "userDetails" ends the loop
                    // with the friends collected so far.
                    JSONObject details = item.getJSONObject("userDetails");

                    Friend friend = new Friend();

                    String id = item.isNull("id") || Tools.isNull(item.getString("id")) ? "" : item.getString("id");
                    friend.setId(id);

                    String userId = item.isNull("userID") || Tools.isNull(item.getString("userID")) ? "" : item.getString("userID");
                    friend.setUserId(userId);

                    String userName = details.isNull("userName") || Tools.isNull(details.getString("userName")) ? "" : details.getString("userName");
                    friend.setUserName(userName);

                    String firstName = details.isNull("firstName") || Tools.isNull(details.getString("firstName")) ? "" : details.getString("firstName");
                    firstName = firstName.isEmpty() ? firstName : Tools.setWordFirstLetterUpperCase(firstName);
                    friend.setFirstName(firstName);

                    String lastName = details.isNull("lastName") || Tools.isNull(details.getString("lastName")) ? "" : details.getString("lastName");
                    lastName = lastName.isEmpty() ? lastName : Tools.setWordFirstLetterUpperCase(lastName);
                    friend.setLastName(lastName);

                    String total_followers = details.isNull("totalFollowers") || Tools.isNull(details.getString("totalFollowers")) ? "0" : details.getString("totalFollowers");
                    friend.setProfileTotalFollower(total_followers);

                    String total_likes = details.isNull("totalLikes") || Tools.isNull(details.getString("totalLikes")) ? "0" : details.getString("totalLikes");
                    friend.setTotalLikes(total_likes);

                    String gold_stars = details.isNull("totalGoldStars") || Tools.isNull(details.getString("totalGoldStars")) ? "0" : details.getString("totalGoldStars");
                    friend.setGoldStars(gold_stars);

                    String silver_stars = details.isNull("totalSilverStars") || Tools.isNull(details.getString("totalSilverStars")) ? "0" : details.getString("totalSilverStars");
                    friend.setSliverStars(silver_stars);

                    String photo = details.isNull("profilePhotoActive") || Tools.isNull(details.getString("profilePhotoActive")) ? "" : details.getString("profilePhotoActive");
                    friend.setPhoto(photo);

                    String email = details.isNull("email") || Tools.isNull(details.getString("email")) ? "" : details.getString("email");
                    friend.setEmail(email);

                    String is_active = details.isNull("isActive") || Tools.isNull(details.getString("isActive")) ? "" : details.getString("isActive");
                    friend.setDeactivated(is_active);

                    String foundingUser = details.isNull("foundingUser") || Tools.isNull(details.getString("foundingUser")) ? "" : details.getString("foundingUser");
                    friend.setFoundingUser(foundingUser);

                    String learnAbout = details.isNull("learnAboutSite") || Tools.isNull(details.getString("learnAboutSite")) ? "" : details.getString("learnAboutSite");
                    friend.setLearnAboutSite(learnAbout);

                    String isTopCommenter = details.isNull("isTopCommenter") || Tools.isNull(details.getString("isTopCommenter")) ? "0" : details.getString("isTopCommenter");
                    friend.setIsTopCommenter(isTopCommenter);

                    boolean isBlocked = details.isNull("isBlocked") || Tools.isNull(details.getString("isBlocked")) ? false : details.getBoolean("isBlocked");
                    friend.setBlock(isBlocked);

                    String isMaster = details.isNull("isMaster") || Tools.isNull(details.getString("isMaster")) ? "0" : details.getString("isMaster");
                    friend.setIsMaster(isMaster);

                    String detailsId = details.isNull("id") || Tools.isNull(details.getString("id")) ? "" : details.getString("id");
                    friend.setFriendId(detailsId);

                    // Same split defaults as in getFriendList: "0" for a missing key, "" for a
                    // string Tools.isNull rejects.
                    String totalFollower = details.isNull("totalFollowers") ? "0" : Tools.isNull(details.getString("totalFollowers")) ? "" : details.getString("totalFollowers");
                    friend.setTotalFollower(totalFollower);

                    // No setViewType call here, so these friends keep whatever default the model
                    // holds.
                    list.add(friend);
                }
            }
        } catch (JSONException e) {
            // Only printed, not sent to Log, unlike getFriendList.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Maps the single "onCreateUserFriend" object into a Friend.model.Friend request, taking ids,
     * creation time and follow flag from that object and profile fields from its "userDetails".
     */
    public com.sydalio.android.Friend.model.Friend getFriendRequest() {

        // Created before parsing, so a non-null object is always returned; after a JSONException
        // it holds only the fields set before the failing read.
        com.sydalio.android.Friend.model.Friend request = new com.sydalio.android.Friend.model.Friend();

        try {

            // A missing "onCreateUserFriend" or "userDetails" throws here, so the request is
            // returned with no fields set.
            JSONObject item = this.object.getJSONObject("onCreateUserFriend");
            JSONObject details = item.getJSONObject("userDetails");

            String id = item.isNull("id") || Tools.isNull(item.getString("id")) ? "" : item.getString("id");
            request.setId(id);

            // "friendUserID" is stored as the recipient id and, further down, "userID" as the
            // sender id.
            String to_id = item.isNull("friendUserID") || Tools.isNull(item.getString("friendUserID")) ? "" : item.getString("friendUserID");
            request.setToId(to_id);

            String userName = details.isNull("userName") || Tools.isNull(details.getString("userName")) ? "" : details.getString("userName");
            request.setUserName(userName);

            String firstName = details.isNull("firstName") || Tools.isNull(details.getString("firstName")) ? "" : details.getString("firstName");
            firstName = firstName.isEmpty() ? firstName : Tools.setWordFirstLetterUpperCase(firstName);
            request.setFirstName(firstName);

            String lastName = details.isNull("lastName") || Tools.isNull(details.getString("lastName")) ? "" : details.getString("lastName");
            lastName = lastName.isEmpty() ? lastName : Tools.setWordFirstLetterUpperCase(lastName);
            request.setLastName(lastName);

            // Unlike the Profile conversion, no email, activity, role or blocked fields are read
            // for a request.
            String total_likes = details.isNull("totalLikes") || Tools.isNull(details.getString("totalLikes")) ? "0" : details.getString("totalLikes");
            request.setTotalLikes(total_likes);

            String gold_stars = details.isNull("totalGoldStars") || Tools.isNull(details.getString("totalGoldStars")) ? "0" : details.getString("totalGoldStars");
            request.setGoldStars(gold_stars);

            String silver_stars = details.isNull("totalSilverStars") || Tools.isNull(details.getString("totalSilverStars")) ? "0" : details.getString("totalSilverStars");
            request.setSliverStars(silver_stars);

            String photo = details.isNull("profilePhotoActive") || Tools.isNull(details.getString("profilePhotoActive")) ? "" : details.getString("profilePhotoActive");
            request.setPhoto(photo);

            String from_id = item.isNull("userID") || Tools.isNull(item.getString("userID")) ? "" : item.getString("userID");
            request.setFromId(from_id);

            // createdAt is kept as the raw string with no parsing; "" when absent.
            String time = item.isNull("createdAt") || Tools.isNull(item.getString("createdAt")) ? "" : item.getString("createdAt");
            request.setTime(time);

            // Status is always "0" here, whatever the payload holds; this method never reads a
            // status field.
            request.setStatus("0");

            // "0" when the key is missing or JSON null, "" when Tools.isNull rejects the string.
            String followers = details.isNull("totalFollowers") ? "0" : Tools.isNull(details.getString("totalFollowers")) ? "" : details.getString("totalFollowers");
            request.setFollowers(followers);

            // Read from the outer object, not "userDetails"; a non-boolean string throws, leaving
            // this flag unset.
            boolean isFollowing = item.isNull("isFollower") || Tools.isNull(item.getString("isFollower")) ? false : item.getBoolean("isFollower");
            request.setIsFollowing(isFollowing);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned whether or not parsing succeeded; callers cannot tell a failed parse from a
        // payload that had empty fields.
        return request;
    }

    /**
     * Array form of getFriendRequest over "Items": each element gets the same field mapping plus
     * the seen flag and view type "user".
     */
    public ArrayList<com.sydalio.android.Friend.model.Friend> getFriendRequestList() {
        ArrayList<com.sydalio.android.Friend.model.Friend> friendList = new ArrayList<>();

        try {
            // Capitalised key, as in getFriendList; when absent, an empty list is returned.
            JSONArray array = this.object.getJSONArray("Items");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // An element without "userDetails" throws and stops the loop, so earlier requests
                // remain in the list and later ones are dropped.
                JSONObject details = item.getJSONObject("userDetails");

                com.sydalio.android.Friend.model.Friend request = new com.sydalio.android.Friend.model.Friend();

                String id = item.isNull("id") || Tools.isNull(item.getString("id")) ? "" : item.getString("id");
                request.setId(id);

                String to_id = item.isNull("friendUserID") || Tools.isNull(item.getString("friendUserID")) ? "" : item.getString("friendUserID");
                request.setToId(to_id);

                String userName = details.isNull("userName") || Tools.isNull(details.getString("userName")) ? "" : details.getString("userName");
                request.setUserName(userName);

                String firstName = details.isNull("firstName") || Tools.isNull(details.getString("firstName")) ? "" : details.getString("firstName");
                firstName = firstName.isEmpty() ? firstName : Tools.setWordFirstLetterUpperCase(firstName);
                request.setFirstName(firstName);

                String lastName = details.isNull("lastName") || Tools.isNull(details.getString("lastName")) ? "" : details.getString("lastName");
                lastName = lastName.isEmpty() ? lastName : Tools.setWordFirstLetterUpperCase(lastName);
                request.setLastName(lastName);

                String total_likes = details.isNull("totalLikes") || Tools.isNull(details.getString("totalLikes")) ? "0" : details.getString("totalLikes");
                request.setTotalLikes(total_likes);

                String gold_stars = details.isNull("totalGoldStars") || Tools.isNull(details.getString("totalGoldStars")) ? "0" : details.getString("totalGoldStars");
                request.setGoldStars(gold_stars);

                String silver_stars = details.isNull("totalSilverStars") || Tools.isNull(details.getString("totalSilverStars")) ? "0" : details.getString("totalSilverStars");
                request.setSliverStars(silver_stars);

                String photo = details.isNull("profilePhotoActive") || Tools.isNull(details.getString("profilePhotoActive")) ? "" : details.getString("profilePhotoActive");
                request.setPhoto(photo);

                String from_id = item.isNull("userID") || Tools.isNull(item.getString("userID")) ? "" : item.getString("userID");
                request.setFromId(from_id);

                String time = item.isNull("createdAt") || Tools.isNull(item.getString("createdAt")) ? "" : item.getString("createdAt");
                request.setTime(time);

                // Every request in the list also gets status "0".
                request.setStatus("0");

                String followers = details.isNull("totalFollowers") ? "0" : Tools.isNull(details.getString("totalFollowers")) ? "" : details.getString("totalFollowers");
                request.setFollowers(followers);

                boolean isFollowing = item.isNull("isFollower") || Tools.isNull(item.getString("isFollower")) ? false : item.getBoolean("isFollower");
                request.setIsFollowing(isFollowing);

                // Missing or null "isSeenNotification" counts as unseen (false); a non-boolean
                // string throws and ends the loop before this element is added.
                boolean isSeen = item.isNull("isSeenNotification") || Tools.isNull(item.getString("isSeenNotification")) ? false : item.getBoolean("isSeenNotification");
                request.setSeen(isSeen);

                // Set only in the list form; getFriendRequest leaves the view type unset.
                request.setViewType("user");

                friendList.add(request);
            }
        } catch (JSONException e) {
            // The partially filled list is returned after the trace is printed; no Log entry is
            // written.
            e.printStackTrace();
        }
        return friendList;
    }

}
