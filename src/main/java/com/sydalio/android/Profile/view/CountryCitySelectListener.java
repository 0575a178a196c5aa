package com.sydalio.android.Profile.view;

import com.sydalio.android.Authentication.model.CountrySpinner;

/**
 * Answer of CountryCityBottomSheet: the picked country (type 1) or city/state (any other type).
 */
public interface CountryCitySelectListener {
    void getAddress(CountrySpinner address, int type);
}
