/*
 * Gson-mapped user summary of fifteen String fields, each bound to a snake_case JSON key by
 * @SerializedName. Values are set one by one through setters, and only deactivated and
 * learnAboutSite can be read back.
 */
package com.sydalio.android.Authentication.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Summary of the signed-in user, kept as Gson JSON in PrefManager.setUserInfo. deactivated is "1" for a
 * deactivated account and "0" for an active one.
 */
public class UserInfo {
    /**
     * Gson reads and writes the JSON key, not the field name. Renaming a field is harmless, but
     * changing a key stops JSON that is already stored from filling that field.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * Counts such as total_likes are held as Strings, like every field here, so any arithmetic
     * needs parsing first.
     */
    @SerializedName("total_likes")
    @Expose
    private String totalLikes;
    @SerializedName("gold_stars")
    @Expose
    private String goldStars;
    @SerializedName("sliver_stars")
    @Expose
    private String sliverStars;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("deactivated")
    @Expose
    private String deactivated;
    @SerializedName("founding_user")
    @Expose
    private String foundingUser;
    @SerializedName("learn_about_site")
    @Expose
    private String learnAboutSite;
    @SerializedName("is_top_commenter")
    @Expose
    private String isTopCommenter;
    @SerializedName("is_master")
    @Expose
    private String isMaster;

    /**
     * Gson can build instances through this no-argument constructor before it fills the fields
     * from JSON.
     */
    public UserInfo() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public void setGoldStars(String goldStars) {
        this.goldStars = goldStars;
    }

    public void setSliverStars(String sliverStars) {
        this.sliverStars = sliverStars;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the raw string. Null means the key was absent or never set, which matches neither
     * "1" nor "0".
     */
    public String getDeactivated() {
        return deactivated;
    }

    public void setDeactivated(String deactivated) {
        this.deactivated = deactivated;
    }

    public void setFoundingUser(String foundingUser) {
        this.foundingUser = foundingUser;
    }

    /**
     * May be null when the stored JSON had no learn_about_site key.
     */
    public String getLearnAboutSite() {
        return learnAboutSite;
    }

    public void setLearnAboutSite(String learnAboutSite) {
        this.learnAboutSite = learnAboutSite;
    }

    public void setIsTopCommenter(String isTopCommenter) {
        this.isTopCommenter = isTopCommenter;
    }

    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }
}
