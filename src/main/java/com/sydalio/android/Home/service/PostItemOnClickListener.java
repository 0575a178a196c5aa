package com.sydalio.android.Home.service;

import android.view.View;

import com.sydalio.android.Home.model.PostItem;

/**
 * Callbacks of a post row: a like or love change, and a click on the row's edit, share or menu actions.
 */
public interface PostItemOnClickListener {

    void clickOnLikeUnLike(View itemView, LikeType likeType, int position, PostItem item, View view);

    void itemEditOnClick(View itemView, int position, String type);
}
