package com.sydalio.android.Profile.model;

/**
 * An email address of the user: slot "1" primary, "2" secondary; permissionType "0" public, "1" only me,
 * "2" friends; isVerified "1" or "0".
 */
public class Email {

    private String email;
    private String slot;
    private String permissionType;
    private String isVerified;

    public Email(String email, String slot, String permissionType, String isVerified) {
        this.email = email;
        this.slot = slot;
        this.permissionType = permissionType;
        this.isVerified = isVerified;
    }

    public String getEmail() {
        return email;
    }

    public String getSlot() {
        return slot;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public String getIsVerified() {
        return isVerified;
    }
}
