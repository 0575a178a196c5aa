package com.sydalio.android.Post.service;

/**
 * Click on a media item of a single post's gallery; position is the index of the file in the post.
 */
public interface SingleMediaItemClickListener {
    void onClickMediaItem(int position);
}
