/*
 * Lists pending requests to join a group, each with accept and cancel buttons, along with footer
 * rows whose viewType is friendRequest, which UserPreLoaderNoMoreUser draws. Binding fills the
 * name, likes, gold stars, followers and photo, and tapping a row opens that user's profile.
 * Accept sends groupJoinAccept and cancel sends leaveGroup through GroupRelationalOperations.
 * Either one then removes the row through deleteItem. When Tools.isDeactivate reports 1, a toast
 * is shown and nothing is sent. The list given to the constructor is modified in place, so the
 * caller's list shrinks as requests are handled.
 */
package com.sydalio.android.Group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Group.model.GroupMember;
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.GroupRelationalOperations;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.List;

import org.json.JSONObject;

public class GroupMemberRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GroupMember> groupMembers;
    private PrefManager manager;
    private String userId;
    /**
     * View type for footer rows; request rows use 0.
     */
    private final int VIEW_TYPE_OTHERS = 1;
    private String totalGroupMember;

    public GroupMemberRequestAdapter(Context context, List<GroupMember> groupMembers, String totalGroupMember) {

        this.context = context;
        this.groupMembers = groupMembers;
        manager = new PrefManager(context);
        userId = manager.getProfileId();
        this.totalGroupMember = totalGroupMember;
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent,
                       int viewType) {

        View view;
        if (viewType == VIEW_TYPE_OTHERS) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_no_more_user, parent, false);
            return new UserPreLoaderNoMoreUser(view, true);
        }

        else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_group_member_adapter, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserPreLoaderNoMoreUser) {
            ((UserPreLoaderNoMoreUser) holder).setItem(groupMembers.get(position).getViewType(),groupMembers.get(position).getItemType());
        }
        else {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // deleteItem sets this holder's view to GONE, and RecyclerView may reuse the same
            // holder for another row, so visibility is restored on every bind.
            viewHolder.itemView.setVisibility(View.VISIBLE);
            String name = groupMembers.get(position).getFirstName() + " " + groupMembers.get(position).getLastName();
            String photoUrl = "https://cdn.example/public/uploads/post_images/" + groupMembers.get(position).getPhoto();
            String totalLikes = groupMembers.get(position).getTotalLikes();
            String goldStars = groupMembers.get(position).getGoldStars();

            viewHolder.userName.setText(name);
            viewHolder.likes.setText(context.getString(R.string.likes)+": "+Tools.getFormattedLikerCount(totalLikes));
            // Only the gold count is shown here; silver stars are not read.
            viewHolder.stars.setText(context.getString(R.string.stars)+": "+goldStars);

            // A null follower count is shown as 0 rather than left blank.
            if (groupMembers.get(position).getTotalFollower() != null){
                viewHolder.followers.setText(context.getString(R.string.followers)+": "+Tools.getFormattedLikerCount(groupMembers.get(position).getTotalFollower()));
            } else {
                viewHolder.followers.setText(context.getString(R.string.followers)+": 0");
            }

            // dontAnimate makes Glide switch the image without a transition; a failed load shows
            // no_image.
            Glide.with(App.getAppContext())
                    .load(photoUrl)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.userImage);

            viewHolder.btnGroupInviteAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When Tools.isDeactivate returns "1", only a toast is shown; any other value
                    // sends the request.
                    if (Tools.isDeactivate(manager).equals("1")) {
                        Tools.toast(context,  context.getResources().getString(R.string.accept_user_group_deactivate_message), R.drawable.ic_close_24);
                    }
                    else {
                        emitRequestAcceptEvent(groupMembers.get(position), position,viewHolder);
                    }
                }
            });


            viewHolder.btnGroupInviteCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Tools.isDeactivate(manager).equals("1")) {
                        Tools.toast(context,  context.getResources().getString(R.string.cancel_request_user_group_deactivate_message), R.drawable.ic_close_24);
                    }
                    else {
                        emitCancelRequestEvent(groupMembers.get(position), position, viewHolder);
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ProfileActivity.class)
                            .putExtra("user_id",groupMembers.get(position).getUserId())
                            .putExtra("user_name",groupMembers.get(position).getUserName())
                    );
                }
            });
        }


    }

    /**
     * Sends leaveGroup for the member's group id and user id, then removes the row immediately
     * rather than in a callback.
     */
    private void emitCancelRequestEvent(GroupMember groupMemberModel, int position, final ViewHolder holder) {
        GroupRelationalOperations groupRelationalOperations = new GroupRelationalOperations(listener);
        groupRelationalOperations.leaveGroup(groupMemberModel.getGroupId(), groupMemberModel.getUserId(),"GroupByCategoryNameContentAdapter");
        deleteItem(position, holder);
    }


    /**
     * Both callbacks are empty, so a response to either request leaves the list and the screen as
     * they are.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject responseObject, String requestFor) {

        }

        @Override
        public void OnError(String error) {

        }
    };

    /**
     * Same flow as the cancel path but calls groupJoinAccept; the row is removed before any
     * response arrives.
     */
    private void emitRequestAcceptEvent(GroupMember groupMemberModel, int position, final ViewHolder holder) {
        GroupRelationalOperations groupRelationalOperations = new GroupRelationalOperations(listener);
        groupRelationalOperations.groupJoinAccept(groupMemberModel.getGroupId(), groupMemberModel.getUserId(),"GroupMemberRequestAdapter");
        deleteItem(position, holder);
    }

    @Override
    public int getItemCount() {
        return groupMembers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only friendRequest maps to the footer type here, and getViewType must be non-null
        // because equals is called on it.
        if (groupMembers.get(position).getViewType().equals("friendRequest")) {
            return VIEW_TYPE_OTHERS;
        }
        return 0;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView userName;
        TextView likes;
        TextView stars;
        TextView followers;
        ViewGroup contentGroupPermission;
        AppCompatTextView btnGroupInviteCancel;
        AppCompatTextView btnGroupInviteAccept;


        public ViewHolder(View view) {
            super(view);

            userImage = view.findViewById(R.id.userImage);
            userName = view.findViewById(R.id.userName);
            likes = view.findViewById(R.id.likes);
            stars = view.findViewById(R.id.stars);
            followers = view.findViewById(R.id.followers);
            contentGroupPermission = view.findViewById(R.id.contentGroupPermission);
            btnGroupInviteCancel = view.findViewById(R.id.btn_group_invite_cancel);
            btnGroupInviteAccept = view.findViewById(R.id.btn_group_invite_accept);
        }

    }

    /**
     * Removes the entry from the caller's list, then notifies RecyclerView. notifyItemRangeChanged
     * rebinds the rows that moved up, so their listeners capture their new positions. For example,
     * with 5 rows, removing index 1 leaves 4 and rebinds 4 rows starting at index 1.
     */
    private void deleteItem(int position, ViewHolder holder) {
        groupMembers.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, groupMembers.size());
        holder.itemView.setVisibility(View.GONE);
    }


}
