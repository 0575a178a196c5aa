package com.sydalio.android.Post.model;

/**
 * The media files picked for one upload (support request, chat attachment).
 */
public class MultipleMediaFile {
}
