package com.sydalio.android.Setting.model;

/**
 * A suggested user of the find-friends list, with that user's privacy towards the signed-in user.
 */
public class PeopleMayKnow extends com.sydalio.android.Profile.model.Friend {

    private String totalFlowers;
    private Privacy privacy;

    public String getTotalFlowers() {
        return totalFlowers;
    }

    public void setTotalFlowers(String totalFlowers) {
        this.totalFlowers = totalFlowers;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }
}
