package com.sydalio.android.Profile.model;

import com.sydalio.android.Setting.dialog.model.PhoneList;

/**
 * A phone number of the About section: type "1" office, "2" home, "3" work; permissionType "0" public,
 * "1" only me, "2" friends. Number, country id, type and permission are kept in the PhoneList fields.
 */
public class Phone extends PhoneList {

    private String countryShortCode;
    private String countryPhoneCode;

    public Phone(String phoneNumber, String type, String countryId, String countryShortCode, String countryPhoneCode, String permissionType) {
        setPhone_number(phoneNumber);
        setType(type);
        setCountry_id(countryId);
        setPermission_type(permissionType);
        this.countryShortCode = countryShortCode;
        this.countryPhoneCode = countryPhoneCode;
    }

    public String getCountryShortCode() {
        return countryShortCode;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getPhoneNumber() {
        return getPhone_number();
    }

    public String getCountryId() {
        return getCountry_id();
    }

    public String getPermissionType() {
        return getPermission_type();
    }
}
