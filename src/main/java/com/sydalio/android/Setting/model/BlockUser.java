package com.sydalio.android.Setting.model;

/**
 * A user the signed-in user has blocked (searchBlockedUsers item or likerslaBlockUnBlock answer): id is the
 * block record's id, userId the blocked user's id.
 */
public class BlockUser extends com.sydalio.android.Profile.model.Friend {

    private String blockType;

    public BlockUser() {
    }

    /**
     * A block entry of getUser.blockUser; fullName is "first last" and is split back at its first space.
     */
    public BlockUser(String userBlockID, String fullName, String id, String profilePhotoActive) {
        int space = fullName.indexOf(' ');
        setUserId(userBlockID);
        setFirstName(space < 0 ? fullName : fullName.substring(0, space));
        setLastName(space < 0 ? "" : fullName.substring(space + 1));
        setId(id);
        setPhoto(profilePhotoActive);
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }
}
