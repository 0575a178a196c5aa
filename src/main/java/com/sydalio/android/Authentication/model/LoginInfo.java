/*
 * Serializable holder of seven String values, all set at once by the full constructor or left null
 * by the empty one; only four have getters and there are no setters, so the values cannot change
 * after construction.
 */
package com.sydalio.android.Authentication.model;

import java.io.Serializable;

/**
 * Cached credentials and profile summary that MenuActivity hands to LoginAgain ("login_info") at logout.
 * userInfo is the sign-in e-mail and token the password.
 */
public class LoginInfo implements Serializable {
    /**
     * Fixed so that a serialized LoginInfo still reads back after compatible edits to the class,
     * instead of failing on a recomputed id.
     */
    private final static long serialVersionUID = -4562570777322368297L;
    private String userInfo;
    private String token;
    private String profileName;
    private String profileImage;
    private String profileId;
    private String userName;
    private String deviceId;

    public LoginInfo() {
    }

    public LoginInfo(String userInfo, String token, String profileName, String profileImage, String profileId, String userName, String deviceId) {
        this.userInfo = userInfo;
        this.token = token;
        this.profileName = profileName;
        this.profileImage = profileImage;
        this.profileId = profileId;
        this.userName = userName;
        this.deviceId = deviceId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getToken() {
        return token;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
