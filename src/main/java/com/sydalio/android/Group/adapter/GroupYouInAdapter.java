/*
 * Lists the groups the user is in, showing each group's name, image, post and member counts,
 * category and join-state label. Tapping the label shows a loading indicator and passes the
 * group's membership state, ids, member policy, row index and the tapped view to
 * JoinClickListener, which does the actual work. Tapping anywhere else on the row opens
 * GroupPageActivity for that group. filterList swaps in a new list and redraws every row.
 */
package com.sydalio.android.Group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Group.model.GroupYouIn;
import com.sydalio.android.Group.service.JoinClickListener;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

public class GroupYouInAdapter extends RecyclerView.Adapter<GroupYouInAdapter.ViewHolder> {

    private Context context;
    private ArrayList<GroupYouIn> arrayList;
    /**
     * Receives join-label taps; this adapter sends no membership request itself.
     */
    private JoinClickListener joinClickListener;

    public GroupYouInAdapter(Context context, ArrayList<GroupYouIn> arrayList, JoinClickListener joinClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.joinClickListener = joinClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        ImageView userImage;
        TextView tvGroupItemInfoCount;
        Button btnInvite;
        TextView tvGroupMemberNumber;
        RelativeLayout isMemberLayout;
        TextView tvGroupCategoryName;
        TextView tvGroupJoin;


        ImageView loading;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            userImage = itemView.findViewById(R.id.userImage);
            userName = itemView.findViewById(R.id.userName);
            tvGroupItemInfoCount = itemView.findViewById(R.id.tvGroupItemInfoCount);
            tvGroupMemberNumber = itemView.findViewById(R.id.tvGroupMemberNumber);
            isMemberLayout = itemView.findViewById(R.id.is_member_layout);
            tvGroupCategoryName = itemView.findViewById(R.id.tvGroupCategoryName);
            tvGroupJoin = itemView.findViewById(R.id.tvGroupJoin);

            loading = itemView.findViewById(R.id.loading);
            // Done once per holder, using the adapter's context.
            Glide.with(context).load(R.drawable.image).into(loading);


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_group_you_in, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The lint warning is suppressed because the click listeners capture i, the index at bind
     * time.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.userName.setText(arrayList.get(i).getName());

        // Labels come from Tools.isMultiOrSingle with the plural words "Members" and "Posts".
        String memberItem = Tools.isMultiOrSingle(arrayList.get(i).getTotalMember(), "Members");
        String postItem = Tools.isMultiOrSingle(arrayList.get(i).getTotalPost(), "Posts");
        viewHolder.tvGroupItemInfoCount.setText(postItem);
        viewHolder.tvGroupMemberNumber.setText(memberItem);
        viewHolder.tvGroupCategoryName.setText(arrayList.get(i).cateGoryName);

        // Same codes as the suggested list: 1 joined, 0 not a member, 2 pending; other values keep
        // the recycled holder's label.
        if (arrayList.get(i).getIsMember() == 1) {
            viewHolder.tvGroupJoin.setText(context.getString(R.string.groupJoined));
        } else if (arrayList.get(i).getIsMember() == 0) {
            viewHolder.tvGroupJoin.setText(context.getString(R.string.groupJoin));
        } else if (arrayList.get(i).getIsMember() == 2) {
            viewHolder.tvGroupJoin.setText((context.getText(R.string.groupPending)));
        }


        final String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + arrayList.get(i).getImageName();
        // Loading with the application context ties the request to the app's lifecycle rather than
        // to the hosting activity.
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image).centerCrop().dontAnimate().into(viewHolder.userImage);

        // Hidden on each bind, so it stays visible after a tap only until the list owner rebinds
        // this row.
        viewHolder.loading.setVisibility(View.GONE);
        viewHolder.tvGroupJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.loading.setVisibility(View.VISIBLE);
                // The listener gets the index i so it can update and refresh the matching entry
                // afterwards.
                joinClickListener.onJoinClick(arrayList.get(i).getIsMember(), arrayList.get(i).getGroupId(), arrayList.get(i).getCreatorId(), arrayList.get(i).getMemberPolicy(), i, view);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, GroupPageActivity.class)
                        .putExtra("group_id", arrayList.get(i).groupId)
                        .putExtra("group_creator_id", arrayList.get(i).getCreatorId())
                        .putExtra("group_permission", arrayList.get(i).getPermission())
                        .putExtra("group_approval_status", arrayList.get(i).getIsAppproval())
                        .putExtra("member_policy", arrayList.get(i).getMemberPolicy())
                );
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * The adapter keeps the given list itself, not a copy, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void filterList(ArrayList<GroupYouIn> filteredList) {
        arrayList = filteredList;
        notifyDataSetChanged();
    }

}
