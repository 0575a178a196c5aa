package com.sydalio.android.Profile.model;

/**
 * Otto event (FullNameStation) telling that the signed-in user's name was changed.
 */
public class FullNameObserver {

    private String firstName;

    public FullNameObserver(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }
}
