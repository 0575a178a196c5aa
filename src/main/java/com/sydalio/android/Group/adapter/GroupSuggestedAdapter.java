/*
 * Shows suggested groups with their name, member and post counts, category, image and a label for
 * the user's join state. Tapping the join label passes the membership state and an id chosen by
 * that state to a JoinClickListener. Tapping the row opens GroupPageActivity with the group's
 * details as extras. filterList can swap the backing list, and all rows then redraw from the new
 * one. The inner ViewHolder is non-static because it uses the adapter's context to start the
 * loading animation.
 */
package com.sydalio.android.Group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Group.model.SuggestedGroup;
import com.sydalio.android.Group.service.JoinClickListener;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

public class GroupSuggestedAdapter extends RecyclerView.Adapter<GroupSuggestedAdapter.ViewHolder> {

    private Context context;
    private ArrayList<SuggestedGroup> arrayList;
    private JoinClickListener joinClickListener;


    /**
     * This is an inner class, not a static one, because its constructor reads the adapter's
     * context field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView userName;
        TextView tvGroupItemInfoCount, tvGroupMemberNumber, tvGroupCategoryName;
        RelativeLayout isMemberLayout;
        TextView tvGroupJoin;
        ImageView loading;

        public ViewHolder(View itemView) {
            super(itemView);

            userImage = (ImageView) itemView.findViewById(R.id.userImage);

            userName = (TextView) itemView.findViewById(R.id.userName);
            tvGroupItemInfoCount = itemView.findViewById(R.id.tvGroupItemInfoCount);
            tvGroupMemberNumber = itemView.findViewById(R.id.tvGroupMemberNumber);
            tvGroupCategoryName = itemView.findViewById(R.id.tvGroupCategoryName);
            isMemberLayout = itemView.findViewById(R.id.is_member_layout);
            tvGroupJoin = itemView.findViewById(R.id.tvGroupJoin);

            loading = itemView.findViewById(R.id.loading);

            // The loading drawable is loaded once, when the holder is created. Each bind hides
            // this view, and a join tap shows it again.
            Glide.with(context)
                    .load(R.drawable.image)
                    .into(loading);
        }
    }

    public GroupSuggestedAdapter(Context context, ArrayList<SuggestedGroup> suggestedGroups,JoinClickListener joinClickListener) {
        this.context = context;
        this.arrayList = suggestedGroups;
        this.joinClickListener = joinClickListener;
    }

    @Override
    public GroupSuggestedAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_group_suggested, viewGroup, false);

        return new GroupSuggestedAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        String name = arrayList.get(i).getName();

        viewHolder.userName.setText(name);
        String memberCount = Tools.isMultiOrSingle(arrayList.get(i).getTotalMember(), "Members");
        String postCount  = Tools.isMultiOrSingle(arrayList.get(i).getTotalPost(), "Posts");
        viewHolder.tvGroupItemInfoCount.setText(postCount);
        viewHolder.tvGroupMemberNumber.setText(memberCount);
        viewHolder.tvGroupCategoryName.setText(arrayList.get(i).cateGoryName);

        // Membership code 1 shows joined, 0 shows join and 2 shows pending. Any other value leaves
        // the label as it was, which on a recycled holder is the previous row's text.
        if (arrayList.get(i).getIsMember() == 1) {
            viewHolder.tvGroupJoin.setText(context.getString(R.string.groupJoined));
        } else if (arrayList.get(i).getIsMember() == 0) {
            viewHolder.tvGroupJoin.setText(context.getString(R.string.groupJoin));
        } else if (arrayList.get(i).getIsMember() == 2) {
            viewHolder.tvGroupJoin.setText(context.getString(R.string.groupPending));
        }


        // The URL is a fixed upload path with the group's image name added to the end.
        String image = "https://media-host.example/public/uploads/post_images/" + arrayList.get(i).getImageName();
        // Loading through the application context ties the request to the app's lifecycle. The
        // no_image drawable shows while loading and when loading fails.
        Glide.with(App.getAppContext()).load(image).placeholder(R.drawable.no_image).error(R.drawable.no_image).centerCrop().dontAnimate().into(viewHolder.userImage);
        // Hidden on every bind, so a spinner left by an earlier join tap is cleared when the row
        // is bound again.
        viewHolder.loading.setVisibility(View.GONE);

        viewHolder.tvGroupJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner stays visible until this row is bound again.
                viewHolder.loading.setVisibility(View.VISIBLE);

                // The id depends on membership. Code 0 sends the group id, and any other code
                // sends the member id; pending (2) sends memberId. The position passed is i from
                // bind time.
                joinClickListener.onJoinClick(arrayList.get(i).getIsMember(),
                        arrayList.get(i).getIsMember() == 0 ? arrayList.get(i).getGroupId() : arrayList.get(i).getMemberId()
                        ,arrayList.get(i).getCreatorId()
                        ,arrayList.get(i).getMemberPolicy(),i,view);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the group page with its id, creator, permission, approval status and
                // member policy, all read from the list when the tap happens.
                context.startActivity(new Intent(context, GroupPageActivity.class)
                        .putExtra("group_id", arrayList.get(i).groupId)
                        .putExtra("group_creator_id", arrayList.get(i).getCreatorId())
                        .putExtra("group_permission", arrayList.get(i).getPermission())
                        .putExtra("group_approval_status",arrayList.get(i).getIsAppproval())
                        .putExtra("member_policy",arrayList.get(i).getMemberPolicy())
                );

            }
        });


    }



    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void filterList(ArrayList<SuggestedGroup> filteredList) {
        // The new list is stored by reference, not copied. Positions captured in click listeners
        // at earlier binds are refreshed by the full redraw.
        arrayList = filteredList;
        notifyDataSetChanged();
    }
}
