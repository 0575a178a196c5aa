package com.sydalio.android.Profile.model;

import com.sydalio.android.Authentication.model.CountrySpinner;

/**
 * A state of the About section's lives-in / home-state spinners (amplify State): the id and name pair of
 * CountrySpinner, under the name the About section sorts by.
 */
public class StateInfo extends CountrySpinner {

    public StateInfo(String stateId, String stateName) {
        super(stateId, stateName);
    }

    public String getStateName() {
        return getName();
    }
}
