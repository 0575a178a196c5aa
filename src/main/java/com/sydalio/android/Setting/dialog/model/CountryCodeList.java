package com.sydalio.android.Setting.dialog.model;

import com.sydalio.android.Profile.model.PhoneCountry;

/**
 * A country of the add-number spinner: the PhoneCountry record under the snake_case names of PhoneList.
 * The spinner shows its toString, e.g. "44 (GB)".
 */
public class CountryCodeList extends PhoneCountry {

    public String getCountry_id() {
        return getCountryId();
    }

    @Override
    public String toString() {
        return getCountryPhoneCode() + " (" + getCountryShortCode() + ")";
    }
}
