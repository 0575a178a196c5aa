/*
 * Callback that takes a sender id plus an online state and a last-seen value, all passed as
 * strings.
 */
package com.sydalio.android.Message.service;

public interface OnlineStatusChangeListener {

    void onOnlineListener(String senderId, String isOnline, String lastSeen);
}
