/*
 * Receives a privacy code chosen in AboutPrivacyBottomSheet and the field name it belongs to.
 */
package com.sydalio.android.Profile.view;

public interface AboutPrivacyBottomSheetListener {
    void aboutPrivacy(String permission, String fieldOfPrivacy);
}
