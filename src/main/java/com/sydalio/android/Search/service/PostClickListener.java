package com.sydalio.android.Search.service;

import com.sydalio.android.Search.model.Post;

/**
 * Tap on a post-search row.
 */
public interface PostClickListener {
    void onPostClickListener(Post post);
}
