package com.sydalio.android.Home.view.fragment;

import com.sydalio.android.Utils.AppConstants;

/**
 * The Trending tab (and the guests' default feed): BreakingPost's list, paging, likes and
 * receivers, for the "trending" feed. The post holders get the className "trending", which shows
 * a post's full comment count instead of its popular comments.
 */
public class TrendingPost extends BreakingPost {

    public TrendingPost() {
        feed = AppConstants.TRENDING_POST;
        className = AppConstants.TRENDING_POST;
    }
}
