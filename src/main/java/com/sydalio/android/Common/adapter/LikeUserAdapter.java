/*
 * Feeds a RecyclerView from a list of LikeUser items that holds two kinds of rows. Items whose
 * viewType is "likeList" render as a status row through UserPreLoaderNoMoreUser, and every other
 * item renders as a user row through LikeUserHolder. The adapter keeps the caller's list itself,
 * so the owner adds, removes or edits items in that list and then calls a notify method to
 * refresh.
 */
package com.sydalio.android.Common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Common.holder.LikeUserHolder;
import com.sydalio.android.Common.model.LikeUser;
import com.sydalio.android.Home.service.LikeUserClickListener;
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.R;

import java.util.List;

public class LikeUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String userID;
    private final Context context;
    private final List<LikeUser> arrayList;
    private final LikeUserClickListener likeUserClickListener;
    /**
     * View type returned for status rows; user rows use 0.
     */
    private final int VIEW_TYPE_STATUS = 1;

    public LikeUserAdapter(Context context, List<LikeUser> arrayList, String userID, LikeUserClickListener likeUserClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.likeUserClickListener = likeUserClickListener;
        this.userID = userID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_STATUS) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_no_more_user, viewGroup, false);
            return new UserPreLoaderNoMoreUser(view, false);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_follow, viewGroup, false);
            // Each user row holder gets the click listener and the signed-in user's id, which it
            // uses to hide the follow button on that user's own row.
            return new LikeUserHolder(context,likeUserClickListener, userID, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class chosen in onCreateViewHolder decides the binding, so the two methods
        // must agree on which items are status rows.
        if (viewHolder instanceof UserPreLoaderNoMoreUser) {
            ((UserPreLoaderNoMoreUser) viewHolder).setItem(arrayList.get(position).getViewType(), arrayList.get(position).getItemType());
        } else {
            ((LikeUserHolder) viewHolder).setItem(arrayList.get(position),position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must have a non-null view type, or this call throws.
        if (arrayList.get(position).getViewType().equals("likeList")) {
            return VIEW_TYPE_STATUS;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
