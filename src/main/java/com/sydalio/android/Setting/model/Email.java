package com.sydalio.android.Setting.model;

/**
 * An email address of the email settings: the same record as Profile.model.Email.
 */
public class Email extends com.sydalio.android.Profile.model.Email {

    public Email(String email, String slot, String permissionType, String isVerified) {
        super(email, slot, permissionType, isVerified);
    }
}
