/*
 * Builds the view holder for a user profile grid item by inflating its layout unattached to the
 * parent and coloring the user and channel names with the active theme's username color.
 */
package com.giphy.sdk.ui.universallist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.giphy.sdk.ui.Giphy
import com.giphy.sdk.ui.databinding.GphUserProfileItemBinding

/**
 * Used as a function value that takes the parent and the adapter helper; the helper argument is
 * never read.
 */
internal object UserProfileViewHolderCreator : (ViewGroup, SmartGridAdapter.SmartAdapterHelper) -> UserProfileViewHolder {
    override fun invoke(parent: ViewGroup, adapterHelper: SmartGridAdapter.SmartAdapterHelper): UserProfileViewHolder {
        val userProfileItemBinding = GphUserProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        userProfileItemBinding.userName.setTextColor(Giphy.themeUsed.usernameColor)
        userProfileItemBinding.channelName.setTextColor(Giphy.themeUsed.usernameColor)
        return UserProfileViewHolder(userProfileItemBinding.root)
    }
}
