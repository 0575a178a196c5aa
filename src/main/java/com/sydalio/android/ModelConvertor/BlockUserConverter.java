/*
 * Turns block-list JSON into BlockUser models, either as a sorted list or as one record.
 * getBlocksOld reads an "items" array whose entries carry id and blockType at the top and the
 * profile in user.items[0]. getBlocks reads a flat "data" array and puts defaults in for null or
 * missing fields. getBlock reads one nested record from the wrapped object itself. Each method
 * prints and swallows JSONException and returns whatever it built before the failure.
 */
package com.sydalio.android.ModelConvertor;

import com.sydalio.android.Setting.model.BlockUser;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockUserConverter {
    /**
     * Only read, never changed, so the getters can be called in any order and repeatedly.
     */
    private final JSONObject blocks;

    public BlockUserConverter(JSONObject blocks) {
        this.blocks = blocks;
    }
    /**
     * Every key is read with a throwing getter, so one missing or mistyped field ends the loop.
     * Users added before the failing entry are still sorted and returned, and the failing entry is
     * dropped.
     */
    public List<BlockUser> getBlocksOld() {
        List<BlockUser> users = new ArrayList<>();
        BlockUser user;

        try {
            JSONArray items = this.blocks.getJSONArray("items");

            for (int i = 0; i < items.length(); i++) {
                user = new BlockUser();
                // The profile always comes from the first element of user.items, so an empty array
                // throws and ends parsing.
                JSONObject item = items.getJSONObject(i).getJSONObject("user")
                        .getJSONArray("items").getJSONObject(0);
                user.setId(items.getJSONObject(i).getString("id"));
                user.setBlockType(items.getJSONObject(i).getString("blockType"));

                user.setDeactivated(item.getBoolean("isActive") ? "1" : "0");
                user.setEmail("");
                user.setFirstName(Tools.setWordFirstLetterUpperCase(item.getString("firstName")));
                user.setLastName(Tools.setWordFirstLetterUpperCase(item.getString("lastName")));
                user.setGoldStars(item.getString("totalGoldStars"));
                user.setIsTopCommenter(item.getString("isTopCommenter"));
                user.setPhoto(item.getString("profilePhotoActive"));
                user.setSliverStars(item.getString("totalSilverStars"));
                user.setTotalLikes(item.getString("totalLikes"));
                user.setUserId(item.getString("id"));
                user.setUserName(item.getString("userName"));
                // The conditional operator binds looser than &&, so this reads (!Tools.isNull(...)
                // && getBoolean) ? "1" : "0". getBoolean runs only when Tools.isNull returns
                // false, and getString throws if the key is absent.
                user.setIsMaster(!Tools.isNull(item.getString("isMasterAccount")) &&
                        item.getBoolean("isMasterAccount") ? "1" : "0");
                user.setFoundingUser(item.getBoolean("isFoundingMember") ? "1" : "0");
                users.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // String.compareTo is case-sensitive, so "Zoe" sorts before "adam" because uppercase
        // letters have lower char values.
        Collections.sort(users, (o1, o2) -> o1.getFirstName().compareTo(o2.getFirstName()));
        return users;
    }

    /**
     * isNull is true for both a missing key and JSON null, so each field is guarded by that test
     * and then by Tools.isNull on its string form. If either test fails, text fields default to ""
     * and counts and the photo default to "0". getBoolean on a non-boolean value, or a non-object
     * entry, still throws and ends the loop.
     */
    public List<BlockUser> getBlocks() {
        List<BlockUser> users = new ArrayList<>();
        BlockUser user;

        try {
            JSONArray items = this.blocks.getJSONArray("data");

            for (int i = 0; i < items.length(); i++) {
                user = new BlockUser();
                JSONObject item = items.getJSONObject(i);
                user.setId(item.isNull("id") || Tools.isNull(item.getString("id")) ? "" : item.getString("id"));
                user.setBlockType(item.isNull("blockType") || Tools.isNull(item.getString("blockType")) ? "" : item.getString("blockType"));

                // Here deactivated mirrors amIBlockedTheUser: true gives "1", while false, null or
                // missing give "0". The short-circuit || keeps getBoolean from running on null
                // values.
                user.setDeactivated(item.isNull("amIBlockedTheUser") || Tools.isNull(item.getString("amIBlockedTheUser")) || !item.getBoolean("amIBlockedTheUser") ? "0" : "1");
                user.setEmail(item.isNull("email") || Tools.isNull(item.getString("email")) ? "" : item.getString("email"));

                String firstName = item.isNull("firstName") || Tools.isNull(item.getString("firstName")) ? "" : item.getString("firstName");
                // Skipping empty names means Tools.setWordFirstLetterUpperCase is never given "".
                if (!firstName.isEmpty()) {
                    firstName = Tools.setWordFirstLetterUpperCase(firstName);
                }
                user.setFirstName(firstName);

                String lastName = item.isNull("lastName") || Tools.isNull(item.getString("lastName")) ? "" : item.getString("lastName");
                if (!lastName.isEmpty()) {
                    lastName = Tools.setWordFirstLetterUpperCase(lastName);
                }
                user.setLastName(lastName);

                user.setGoldStars(item.isNull("totalGoldStars") || Tools.isNull(item.getString("totalGoldStars")) ? "0" : item.getString("totalGoldStars"));
                user.setIsTopCommenter(item.isNull("isTopCommenter") || Tools.isNull(item.getString("isTopCommenter")) ? "" : item.getString("isTopCommenter"));
                user.setPhoto(item.isNull("profilePhotoActive") || Tools.isNull(item.getString("profilePhotoActive")) ? "0" : item.getString("profilePhotoActive"));
                user.setSliverStars(item.isNull("totalSilverStars") || Tools.isNull(item.getString("totalSilverStars")) ? "0" : item.getString("totalSilverStars"));
                user.setTotalLikes(item.isNull("totalLikes") || Tools.isNull(item.getString("totalLikes")) ? "0" : item.getString("totalLikes"));
                user.setUserId(item.isNull("userID") || Tools.isNull(item.getString("userID")) ? "" : item.getString("userID"));
                user.setUserName(item.isNull("userName") || Tools.isNull(item.getString("userName")) ? "" : item.getString("userName"));
                // This payload has no master-account field, so the flag is fixed at "0".
                user.setIsMaster("0");
                user.setFoundingUser(item.isNull("isFoundingMember") || Tools.isNull(item.getString("isFoundingMember")) ||
                        !item.getBoolean("isFoundingMember") ? "0" : "1");
                users.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Collections.sort(users, (o1, o2) -> o1.getFirstName().compareTo(o2.getFirstName()));
        return users;
    }
    /**
     * The BlockUser is returned even after a JSONException, holding only the fields set before the
     * failing read.
     */
    public BlockUser getBlock() {
        BlockUser user = new BlockUser();

        try {
            JSONObject item = this.blocks.getJSONObject("user")
                    .getJSONArray("items").getJSONObject(0);
            user.setId(this.blocks.isNull("id") ? "" : this.blocks.getString("id"));
            user.setBlockType(this.blocks.isNull("blockType") ? "" : this.blocks.getString("blockType"));
            user.setUserId(item.isNull("id") ? "" : item.getString("id"));

            user.setEmail("");
            user.setFirstName(Tools.setWordFirstLetterUpperCase(item.isNull("firstName") ? "" : item.getString("firstName")));
            user.setLastName(Tools.setWordFirstLetterUpperCase(item.isNull("lastName") ? "" : item.getString("lastName")));
            user.setUserName(item.isNull("userName") ? "" : item.getString("userName"));

            // There are three possible results: "" when isActive is null or missing, "1" for true
            // and "0" for false.
            user.setDeactivated(item.isNull("isActive") ? "" : item.getBoolean("isActive") ? "1" : "0");
            user.setGoldStars(item.isNull("totalGoldStars") ? "" : item.getString("totalGoldStars"));
            user.setIsTopCommenter("");
            user.setPhoto("");
            user.setSliverStars(item.isNull("totalSilverStars") ? "" : item.getString("totalSilverStars"));
            user.setTotalLikes(item.isNull("totalLikes") ? "" : item.getString("totalLikes"));
            user.setIsMaster("0");
            user.setFoundingUser("0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }
}
