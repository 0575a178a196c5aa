package com.sydalio.android.Authentication.model;

/**
 * Sign-up state of the new user. userId stays null until an account id is known.
 */
public class User {
    public String userId;
}
