/*
 * Sorts StateInfo entries by state name in ascending, case-sensitive String.compareTo order, so
 * "Texas" comes before "alabama".
 */
package com.sydalio.android.Profile.view;

import com.sydalio.android.Profile.model.StateInfo;

import java.util.Comparator;

class StateNameComparator implements Comparator<StateInfo> {
    StateNameComparator(AboutFragment aboutFragment){fragment =aboutFragment;}
    AboutFragment fragment;
    @Override
    public int compare(StateInfo lhs, StateInfo rhs) {
        return lhs.getStateName().compareTo(rhs.getStateName());
    }
}
