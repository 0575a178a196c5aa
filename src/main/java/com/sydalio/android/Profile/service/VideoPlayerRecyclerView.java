package com.sydalio.android.Profile.service;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The wall's autoplay list (post_fragment_layout, PostFragment). It is the feeds' player list,
 * which already handles the Wall*Holder rows, under the name the wall layout declares.
 */
public class VideoPlayerRecyclerView extends com.sydalio.android.Home.service.VideoPlayerRecyclerView {

    public VideoPlayerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public VideoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
