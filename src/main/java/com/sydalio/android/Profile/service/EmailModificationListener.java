package com.sydalio.android.Profile.service;

import com.sydalio.android.Profile.model.Email;

/**
 * A listener for listening to items delete and resend verification of the emails item
 */
public interface EmailModificationListener {

    /**
     * Each callback passes the email together with its item position.
     */
    void onEmailRemove(Email email, int itemPosition);

    void onEmailResendVerification(Email email,int itemPosition);
}
