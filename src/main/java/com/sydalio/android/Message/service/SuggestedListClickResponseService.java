package com.sydalio.android.Message.service;

import com.sydalio.android.Message.model.Friend;

/**
 * Single callback that passes the clicked Friend to its implementer.
 */
public interface SuggestedListClickResponseService {

    void onListItemClick(Friend friend);
}
