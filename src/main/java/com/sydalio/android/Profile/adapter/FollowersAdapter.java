/*
 * Displays a list of FollowersResult items in a RecyclerView, using one of two row layouts per
 * item based on its view-type string. getItemViewType maps each item to an int. onCreateViewHolder
 * inflates the holder for that int, and onBindViewHolder fills it by checking the holder's class.
 * Whether the viewed profile is the user's own is worked out once and passed to each holder.
 */
package com.sydalio.android.Profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Profile.holder.FollowersHolder;
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.Profile.model.FollowersResult;
import com.sydalio.android.Profile.service.FollowUnfollowClickListener;
import com.sydalio.android.R;

import java.util.ArrayList;

public class FollowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final boolean isOwnProfile;
    /**
     * This is the caller's list itself, not a copy, so later changes the caller makes to it are
     * what positions and the count read.
     */
    private final ArrayList<FollowersResult> arrayList;
    private final FollowUnfollowClickListener followUnfollowClickListener;
    private final int VIEW_TYPE_OTHERS = 1;

    public FollowersAdapter(Context context, ArrayList<FollowersResult> arrayList, FollowUnfollowClickListener followUnfollowClickListener, String myID, String profileUserId) {
        this.context = context;
        this.arrayList = arrayList;
        this.followUnfollowClickListener = followUnfollowClickListener;
        // profileUserId must be non-null because equals is called on it; a null myID just gives
        // false.
        this.isOwnProfile = profileUserId.equals(myID);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Type 1 gets layout_no_more_user with a UserPreLoaderNoMoreUser holder, and any other
        // type, including 0, gets a FollowersHolder.
        if (viewType == VIEW_TYPE_OTHERS) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_no_more_user, viewGroup, false);
            return new UserPreLoaderNoMoreUser(view, isOwnProfile);

        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_follow_of_user, viewGroup, false);
            return new FollowersHolder(context, followUnfollowClickListener, isOwnProfile, view);

        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // This branch checks the holder's class rather than the view type, which works because
        // each type creates exactly one holder class.
        if (viewHolder instanceof UserPreLoaderNoMoreUser) {
            ((UserPreLoaderNoMoreUser) viewHolder).setItem(arrayList.get(position).getViewType(), arrayList.get(position).getItemType());
        } else {
            ((FollowersHolder) viewHolder).setItem(arrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item whose view type is "followers" returns 1, while any other string
        // returns 0.
        if (arrayList.get(position).getViewType().equals("followers")) {
            return VIEW_TYPE_OTHERS;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
