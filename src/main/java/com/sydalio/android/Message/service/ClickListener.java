/*
 * Callback that receives a media item's list position together with its Messages object and the
 * User.
 */
package com.sydalio.android.Message.service;

import com.sydalio.android.Message.model.Messages;
import com.sydalio.android.Message.model.User;

public interface ClickListener {
    void mediaClickListener(int position, Messages messages, User user);
}
