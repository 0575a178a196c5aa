/*
 * Feeds a RecyclerView from a shared list of FollowingResult rows, choosing each row's layout from
 * its viewType string. Rows marked "following" get the layout_no_more_user layout with a
 * UserPreLoaderNoMoreUser holder, and all other rows get a FollowingHolder that also receives the
 * follow/unfollow click listener. getItemViewType maps rows to view types before
 * onCreateViewHolder runs, and onBindViewHolder then dispatches on the holder class, so the two
 * must stay in agreement.
 */
package com.sydalio.android.Profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Profile.holder.FollowingHolder;
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.Profile.model.FollowingResult;
import com.sydalio.android.Profile.service.FollowUnfollowClickListener;
import com.sydalio.android.R;

import java.util.ArrayList;

public class FollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<FollowingResult> arrayList;
    private final FollowUnfollowClickListener followUnfollowClickListener;
    private final boolean isOwnProfile;
    /**
     * View type code for rows whose viewType is "following"; every other row uses 0.
     */
    private final int VIEW_TYPE_OTHERS = 1;

    public FollowingAdapter(Context context, ArrayList<FollowingResult> masterFollowingResultList, FollowUnfollowClickListener followUnfollowClickListener, String UserId, String ProfileUserID) {
        this.context = context;
        // The list is kept by reference, so rows the caller adds later appear once the adapter is
        // notified.
        this.arrayList = masterFollowingResultList;
        this.followUnfollowClickListener = followUnfollowClickListener;
        // A null ProfileUserID throws NullPointerException here; equal ids, such as "42" and "42",
        // mark the viewer's own profile.
        this.isOwnProfile = ProfileUserID.equals(UserId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { // inflates the appropriate layout according to the ViewType.

        if (viewType == VIEW_TYPE_OTHERS) {
            View vOthers = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_no_more_user, parent, false);
            return new UserPreLoaderNoMoreUser(vOthers, isOwnProfile);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_follow_of_user, parent, false);
            return new FollowingHolder(context, followUnfollowClickListener, isOwnProfile, v);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Casting by holder class instead of by view type works because onCreateViewHolder builds
        // exactly one holder class per type.
        if (viewHolder instanceof UserPreLoaderNoMoreUser) {
            ((UserPreLoaderNoMoreUser) viewHolder).setItem(arrayList.get(position).getViewType(), arrayList.get(position).getItemType());
        } else {
            ((FollowingHolder) viewHolder).setItem(arrayList.get(position), position);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The comparison is case-sensitive, so "Following" falls through to 0, and a row with a
        // null viewType throws here.
        if (arrayList.get(position).getViewType().equals("following")) {
            return VIEW_TYPE_OTHERS;
        }
        return 0;
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
