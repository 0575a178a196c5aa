package com.sydalio.android.Group.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;

/**
 * The footer of the group lists (layout_group_item_no_more): the user-list footer, with the shimmer while
 * groups load and "No Groups" / "There are no more groups." once they have.
 */
public class GroupItemNoMore extends UserPreLoaderNoMoreUser {

    public GroupItemNoMore(@NonNull View itemView, boolean isOwnProfile) {
        super(itemView, isOwnProfile);
    }

    /**
     * Group rows carry the view type "groupSearch"; the footer words it as "groups".
     */
    @Override
    public void setItem(String viewType, String process) {
        super.setItem("groupSearch".equals(viewType) ? "groups" : viewType, process);
    }
}
