package com.sydalio.android.Profile.service;

/**
 * Callback raised when a profile data fetch completes, given an album id.
 */
public interface ProfileDataFetchCompleteListener {

    void onComplete(String albumId);
}
