package com.sydalio.android.Setting.service;

import android.content.Context;

import com.sydalio.android.Setting.model.Email;

/**
 * Remove an email address, or resend its verification, from the email settings list.
 */
public interface EmailModificationListener {
    void onEmailRemove(Email email, int position, Context context);

    void onEmailResendVerification(Email email, int position);
}
