package com.sydalio.android.Profile.service;

import com.sydalio.android.Profile.model.Story;

/**
 * Callbacks for editing or deleting a story, each with the story and its position.
 */
public interface StoryModificationListener {
    void onStoryEdit(Story story, int position);

    void onStoryDelete(Story story, int position);
}
