/*
 * Single callback that hands its implementer the ChatUser for a click.
 */
package com.sydalio.android.Message.service;

import com.sydalio.android.Message.model.ChatUser;

public interface ListClickResponseService {

    void onMessageClick(ChatUser chatUser);
}
