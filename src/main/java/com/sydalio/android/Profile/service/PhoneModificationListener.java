package com.sydalio.android.Profile.service;

import com.sydalio.android.Profile.model.Phone;

/**
 * Callbacks for editing or removing a phone entry, each given the phone and its list position.
 */
public interface PhoneModificationListener {
    void onPhoneEdit(Phone phone, int itemPosition);

    void onPhoneRemove(Phone phone, int itemPosition);
}
