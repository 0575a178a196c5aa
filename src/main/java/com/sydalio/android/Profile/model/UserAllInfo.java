package com.sydalio.android.Profile.model;

import java.util.List;

/**
 * The profile owner's name and email addresses as the profile screens show them.
 */
public class UserAllInfo {

    private String firstName;
    private String lastName;
    private List<Email> emails;

    public UserAllInfo(String firstName, String lastName, List<Email> emails) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.emails = emails;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<Email> getEmails() {
        return emails;
    }
}
