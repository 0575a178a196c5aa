/*
 * Binds a list of groups to a RecyclerView and chooses, per item, between a search-style row and a
 * full group row based on the item's view type string. Full rows show the name, post and member
 * counts, category and image. They choose which join controls to show by comparing the stored
 * profile id with the creator id and by reading the item's membership code. Join, invite-accept
 * and invite-deny clicks all go to the supplied JoinClickListener with the same group data and
 * bound position, and tapping the row opens GroupPageActivity. filterList swaps in a new backing
 * list and redraws every row.
 */
package com.sydalio.android.Group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Group.holder.GroupItemNoMore;
import com.sydalio.android.Group.model.CategoryWiseGroup;
import com.sydalio.android.Group.service.JoinClickListener;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

public class GroupCategoryWiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<CategoryWiseGroup> arrayList;
    /**
     * View type code that getItemViewType returns for items whose view type is "groupSearch";
     * every other item uses 0.
     */
    private final int VIEW_TYPE_OTHERS = 1;
    private JoinClickListener joinClickListener;


    /**
     * The list is kept by reference, so a later filterList call replaces it rather than editing
     * it.
     */
    public GroupCategoryWiseAdapter(Context context, ArrayList<CategoryWiseGroup> arrayList,JoinClickListener joinClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.joinClickListener = joinClickListener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 1 gets the compact holder, built with false; type 0 gets the full group row that
        // the inner ViewHolder handles.
        if (viewType == VIEW_TYPE_OTHERS){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_item_no_more,parent,false);
            return new GroupItemNoMore(view,false);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_you_in,parent,false);
             return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Branching on the holder class works because onCreateViewHolder builds each holder from
        // the same view type that getItemViewType reports for this position.
        if (holder instanceof GroupItemNoMore){
            ((GroupItemNoMore)holder).setItem(arrayList.get(position).getViewType(),arrayList.get(position).getItemType2());
        }
        else {
            ViewHolder viewHolder = (ViewHolder) holder;
            String userName = arrayList.get(position).getName();

            viewHolder.userName.setText(userName);
            // Counts are passed to Tools.setFormattedValue together with a label, "Post" here and
            // "Member" below.
            viewHolder.tvGroupItemInfoCount.setText(Tools.setFormattedValue(arrayList.get(position).getTotalPost(), "Post"));

            viewHolder.tvGroupMemberNumber.setText(Tools.setFormattedValue(arrayList.get(position).getTotalMember(), "Member"));
            viewHolder.tvGroupCategoryName.setText(arrayList.get(position).getCateGoryName());

            // The current profile id is read on every bind so it can be compared with the item's
            // creator id.
            PrefManager prefManager = new PrefManager(context);
            String profile_id = prefManager.getProfileId();

            // The group's creator gets neither the join button nor the membership or invite layout.
            if (profile_id.equals(arrayList.get(position).getCreatorId())){
                viewHolder.tvGroupJoin.setVisibility(View.GONE);
                viewHolder.is_member_layout.setVisibility(View.GONE);
                viewHolder.isMemberInviteLayout.setVisibility(View.GONE);
            }
            else {
                viewHolder.tvGroupJoin.setVisibility(View.VISIBLE);
                viewHolder.is_member_layout.setVisibility(View.VISIBLE);
                // The invite layout is hidden by default because holders are recycled; only
                // membership code 3 below shows it again.
                viewHolder.isMemberInviteLayout.setVisibility(View.GONE);
                // Membership codes set the button: 1 shows the joined text, 0 the join text and 2
                // the pending text. Code 3 swaps the join layout for the accept and deny layout,
                // so an item with code 3 shows only the invite controls.
                if (arrayList.get(position).isIsMember() == 1) {
                    viewHolder.tvGroupJoin.setText(context.getString(R.string.groupJoined));
                } else if (arrayList.get(position).isIsMember() == 0) {
                    viewHolder.tvGroupJoin.setText(context.getString(R.string.groupJoin));
                } else if (arrayList.get(position).isIsMember() == 2) {
                    viewHolder.tvGroupJoin.setText(context.getString(R.string.groupPending));
                }else if (arrayList.get(position).isIsMember() == 3) {
                    // invited: show accept / deny instead of the join button
                    viewHolder.isMemberInviteLayout.setVisibility(View.VISIBLE);
                    viewHolder.is_member_layout.setVisibility(View.GONE);
                }

            }

            // Hiding the loader on every bind clears the loader shown by a join click once the row
            // is rebound.
            viewHolder.loading.setVisibility(View.GONE);

            // The image address is a fixed upload path followed by the item's image name. Glide
            // shows no_image while it loads and when loading fails.
            String profileUrl = "https://cdn-host.example/public/uploads/post_images/" +arrayList.get(position).getImageName();

            Glide.with(App.getAppContext())
                    .load(profileUrl)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.userImage);

            // The join click handler disables the button, so it must be re-enabled here each time
            // the row is rebound.
            viewHolder.tvGroupJoin.setClickable(true);
            viewHolder.tvGroupJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.loading.setVisibility(View.VISIBLE);
                    viewHolder.tvGroupJoin.setClickable(false);
                    // The handler sends the membership code the row was bound with, plus the
                    // group, category, member policy and the position captured at bind time.
                    joinClickListener.onJoinClick(arrayList.get(position).isIsMember(),
                            arrayList.get(position).getGroupId(),arrayList.get(position).getCategoryId(),arrayList.get(position).getMemberPolicy(),
                            position, view);
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group page receives the group id, creator id, permission, approval
                    // status and member policy as intent extras.
                    context.startActivity(new Intent(context, GroupPageActivity.class)
                    .putExtra("group_id",arrayList.get(position).getGroupId())
                    .putExtra("group_creator_id",arrayList.get(position).getCreatorId())
                            .putExtra("group_permission",arrayList.get(position).getPermission())
                            .putExtra("group_approval_status",arrayList.get(position).getIsAppproval())
                            .putExtra("member_policy",arrayList.get(position).getMemberPolicy()));
                }
            });

            // Accept and deny send the same arguments as the join button, so the listener can tell
            // them apart only by the clicked view it receives.
            viewHolder.tvGroupInviteAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinClickListener.onJoinClick(arrayList.get(position).isIsMember(),
                            arrayList.get(position).getGroupId(),arrayList.get(position).getCategoryId(),arrayList.get(position).getMemberPolicy(),
                            position, view);
                }
            });

            viewHolder.tvGroupInviteDeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinClickListener.onJoinClick(arrayList.get(position).isIsMember(),
                            arrayList.get(position).getGroupId(),arrayList.get(position).getCategoryId(),arrayList.get(position).getMemberPolicy(),
                            position, view);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the exact, case-sensitive string "groupSearch" selects the compact row.
        if (arrayList.get(position).getViewType().equals("groupSearch")){
            return VIEW_TYPE_OTHERS;
        }
        else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView userImage;
        TextView userName,tvGroupItemInfoCount,tvGroupCategoryName,tvGroupMemberNumber,tvGroupJoin;
        Button btnInvite;
        ImageView loading;
        RelativeLayout is_member_layout;
        LinearLayout isMemberInviteLayout;
        TextView tvGroupInviteAccept,tvGroupInviteDeny;



        public ViewHolder(View itemView) {
            super(itemView);

            userImage = itemView.findViewById(R.id.userImage);
            userName = itemView.findViewById(R.id.userName);
            tvGroupItemInfoCount = itemView.findViewById(R.id.tvGroupItemInfoCount);
            tvGroupCategoryName = itemView.findViewById(R.id.tvGroupCategoryName);
            tvGroupMemberNumber = itemView.findViewById(R.id.tvGroupMemberNumber);
            is_member_layout = itemView.findViewById(R.id.is_member_layout);
            tvGroupJoin = itemView.findViewById(R.id.tvGroupJoin);
            loading = itemView.findViewById(R.id.loading);
            // The loading image is loaded once when the holder is created; binding only changes
            // its visibility.
            Glide.with(context).load(R.drawable.image).into(loading);
            isMemberInviteLayout = itemView.findViewById(R.id.is_member_invite_layout);
            tvGroupInviteAccept = itemView.findViewById(R.id.tvGroupInviteAccept);
            tvGroupInviteDeny = itemView.findViewById(R.id.tvGroupInviteDeny);




        }
    }


    public void filterList(ArrayList<CategoryWiseGroup> filteredList) {
        // notifyDataSetChanged rebinds every row because no finer change information is available
        // after the whole list is swapped.
        arrayList = filteredList;
        notifyDataSetChanged();
    }

}
