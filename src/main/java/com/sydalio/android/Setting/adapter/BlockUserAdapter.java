/*
 * Shows a list of users as rows with a photo, a full name and one action label, and sends clicks
 * on that label to a UserBlockClickListener. The block flag, fixed at construction, picks both the
 * label and the listener method. The public constructor always sets block to false.
 */
package com.sydalio.android.Setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Profile.model.Friend;
import com.sydalio.android.R;
import com.sydalio.android.Setting.model.BlockUser;
import com.sydalio.android.Setting.service.UserBlockClickListener;
import com.sydalio.android.Utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The blocked users of the privacy screen, each with "Unblock". UserForBlockAdapter shows the
 * users found for blocking in the same rows with "Block". The lists are the screen's own.
 */
public class BlockUserAdapter extends RecyclerView.Adapter<BlockUserAdapter.ViewHolder> {
    private final List<? extends Friend> users;
    private final UserBlockClickListener listener;
    /**
     * True shows "Block" and calls onBlockClick. False shows "Unblock" and calls onUnBlockClick.
     */
    private final boolean block;

    public BlockUserAdapter(Context context, ArrayList<BlockUser> blockUsers, UserBlockClickListener listener) {
        this(context, blockUsers, listener, false);
    }

    BlockUserAdapter(Context context, List<? extends Friend> users, UserBlockClickListener listener, boolean block) {
        // The caller's list is kept by reference, so the caller must notify the adapter after
        // changing it.
        this.users = users;
        this.listener = listener;
        this.block = block;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_block_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Friend user = users.get(position);
        // A null first or last name becomes an empty string, so a user with both null shows a
        // single space.
        holder.tvUserName.setText((user.getFirstName() == null ? "" : user.getFirstName()) + " " + (user.getLastName() == null ? "" : user.getLastName()));
        Glide.with(App.getAppContext())
                .load(AppConstants.USER_UPLOADED_IMAGES + user.getPhoto())
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(holder.imageUser);
        holder.tvBlockAction.setText(block ? "Block" : "Unblock");
        // The position is read at click time rather than bind time, so it follows rows that moved
        // after binding.
        holder.tvBlockAction.setOnClickListener(v -> {
            if (block) {
                // In block mode every item must be a Setting.model.Friend, and otherwise a
                // BlockUser, or the cast throws ClassCastException.
                listener.onBlockClick((com.sydalio.android.Setting.model.Friend) user, holder.getAdapterPosition());
            } else {
                listener.onUnBlockClick((BlockUser) user, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageUser;
        final TextView tvUserName, tvBlockAction;

        ViewHolder(View itemView) {
            super(itemView);
            imageUser = itemView.findViewById(R.id.imageUser);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvBlockAction = itemView.findViewById(R.id.tvBlockAction);
        }
    }
}
