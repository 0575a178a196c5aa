/*
 * Data holder that Gson fills with the two-factor status, the verified-phone status and the list
 * of verified phones, each phone read as a `PhoneList`.
 */
package com.sydalio.android.Setting.dialog.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthData
{
    /**
     * A JSON key that starts with a digit cannot be a Java field name, so the annotation maps
     * "2faStatus" onto this field. The other fields use their own names as keys.
     */
    @SerializedName("2faStatus")
    private int twoFactorStatus;
    private int verifiedPhoneStatus;

    /**
     * Stays null when the key is absent from the JSON, since Gson leaves missing fields at their
     * defaults.
     */
    private List<PhoneList> verifiedPhoneList;

    public int getTwoFactorStatus() {
        return twoFactorStatus;
    }

    public void setTwoFactorStatus(int twoFactorStatus) {
        this.twoFactorStatus = twoFactorStatus;
    }

    public int getVerifiedPhoneStatus() {
        return verifiedPhoneStatus;
    }

    public void setVerifiedPhoneStatus(int verifiedPhoneStatus) {
        this.verifiedPhoneStatus = verifiedPhoneStatus;
    }

    public List<PhoneList> getVerifiedPhoneList() {
        return verifiedPhoneList;
    }

    public void setVerifiedPhoneList(List<PhoneList> verifiedPhoneList) {
        this.verifiedPhoneList = verifiedPhoneList;
    }
}
