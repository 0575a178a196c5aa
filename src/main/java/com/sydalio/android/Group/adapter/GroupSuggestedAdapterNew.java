/*
 * Shows suggested groups as rows 80% of the screen wide, with name, image, post and member counts,
 * category and a join-state label. Tapping the image or the info area opens GroupPageActivity with
 * the group's ids and policies. Tapping the membership area picks a join, leave or cancel-request
 * call from isMember (0, 1 or 2), or shows a toast when the account is deactivated. Before each
 * request the row's group and views are copied into adapter fields. A per-request wrapper from
 * rowListener restores those fields before the shared listener updates isMember, the member count
 * and the label. The shared listener then rebinds the row with notifyItemChanged, which hides the
 * loading indicator again.
 */
package com.sydalio.android.Group.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.sydalio.android.Group.model.SuggestedGroup;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.GroupRelationalOperations;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.List;

import org.json.JSONObject;

public class GroupSuggestedAdapterNew extends RecyclerView.Adapter<GroupSuggestedAdapterNew.ViewHolder> {

    Context context;
    List<SuggestedGroup> suggestedGroups;
    /**
     * Section title given by the caller; when it equals "Groups you manage", ignoring case, each
     * row's membership area is hidden.
     */
    String suggested;
    private PrefManager manager;
    /**
     * Read once in the constructor; userId is sent with every join, leave and deny request.
     */
    private String token, userId, deviceId;
    /**
     * Only itemWidth reaches the rows: ViewHolder uses it as each item view's layout width.
     */
    private int width, height, itemWidth;
    /**
     * Views of the row whose request is being sent or answered; setJoinMember, setLeaveMember and
     * setDeny overwrite them, and the rowListener wrappers put them back when a reply arrives.
     */
    TextView tvGroupJoin, tvGroupItemInfoCount, tvGroupMemberNumber;
    SuggestedGroup suggestedGroup;

    /**
     * Adapter position of the row being handled; set on click, captured by rowListener and
     * restored before the shared listener uses it with suggestedGroups.get and notifyItemChanged.
     */
    private int position = 0;

    public GroupSuggestedAdapterNew(Context context, List<SuggestedGroup> suggestedGroups, String suggested) {
        this.context = context;
        this.suggestedGroups = suggestedGroups;
        this.suggested = suggested;
        manager = new PrefManager(context);
        userId = Amplify.Auth.getCurrentUser().getUserId();
        token = manager.getToken();
        deviceId = manager.getDeviceId();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The size is read in pixels, so on a display 1080 px wide itemWidth becomes 1080 * 80 /
        // 100 = 864.
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        //each item takes 80% of the screen width
        itemWidth = width * 80 / 100;
    }

    @NonNull
    @Override
    public GroupSuggestedAdapterNew.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_info_item_layout_group_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupSuggestedAdapterNew.ViewHolder holder, int position) {
        // This local shadows the suggestedGroup field; the click listeners below capture the
        // local, so each row acts on its own group.
        SuggestedGroup suggestedGroup = suggestedGroups.get(position);
        holder.tvItem.setText(suggestedGroup.getName());

        //image set and default image
        holder.image.setImageBitmap(null);
        final String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + suggestedGroup.getImageName();
        Picasso.with(holder.image.getContext())
                .load(imageUrl)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.image);
        // Removes this URL from Picasso's memory cache, so a later bind fetches the image again
        // instead of reusing the cached copy.
        Picasso.with(holder.image.getContext()).invalidate(imageUrl);

        //post and member counts
        holder.tvGroupItemInfoCount.setText(Tools.setFormattedValue(suggestedGroup.totalPost, "Post"));
        holder.tvGroupMemberNumber.setText(Tools.setFormattedValue(suggestedGroup.totalMember, "Member"));

        //group category name
        holder.tvGroupCategoryName.setText(suggestedGroup.cateGoryName);


        // isMember codes: 1 joined, 0 not a member, 2 request pending; any other value leaves
        // whatever label the recycled holder already had.
        if (suggestedGroup.isMember == 1) {
            holder.tvGroupJoin.setText(context.getString(R.string.groupJoined));
        } else if (suggestedGroup.isMember == 0) {
            holder.tvGroupJoin.setText(context.getString(R.string.groupJoin));
        } else if (suggestedGroup.isMember == 2) {
            holder.tvGroupJoin.setText(context.getString(R.string.groupPending));
        }
        holder.itemView.setTag(suggestedGroup);


        // The image and the info container open the same page with identical extras.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GroupPageActivity.class)
                        .putExtra("group_id", suggestedGroup.groupId)
                        .putExtra("group_creator_id", suggestedGroup.creatorId)
                        .putExtra("group_permission", suggestedGroup.permission)
                        .putExtra("group_approval_status", suggestedGroup.isAppproval)
                        .putExtra("member_policy", suggestedGroup.getMemberPolicy())
                );
            }
        });
        holder.containerGroupInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GroupPageActivity.class)
                        .putExtra("group_id", suggestedGroup.groupId)
                        .putExtra("group_creator_id", suggestedGroup.creatorId)
                        .putExtra("group_permission", suggestedGroup.permission)
                        .putExtra("group_approval_status", suggestedGroup.isAppproval)
                        .putExtra("member_policy", suggestedGroup.getMemberPolicy())
                );
            }
        });

        // Hidden on every bind; a click shows it and the notifyItemChanged after the reply rebinds
        // the row and hides it.
        holder.loading.setVisibility(View.GONE);

        holder.isMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field so that rowListener, called inside setGroupJoinStatus,
                // captures this row's index.
                GroupSuggestedAdapterNew.this.position = position;
                // A deactivated account gets only a toast and sends no request, so no reply would
                // come to rebind the row; the indicator is therefore not shown.
                holder.loading.setVisibility(Tools.isDeactivate(manager).equals("1") ? View.GONE : View.VISIBLE);
                setGroupJoinStatus(v, suggestedGroup, holder.tvGroupJoin, holder.tvGroupItemInfoCount, holder.tvGroupMemberNumber);
            }
        });

        // Visibility is set in both branches because holders are recycled between rows.
        if ("Groups you manage".equalsIgnoreCase(this.suggested)) {
            holder.isMemberLayout.setVisibility(View.GONE);
        } else {
            holder.isMemberLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return suggestedGroups.size();
    }

    /**
     * Dispatches on isMember: 1 leaves, 0 joins, 2 cancels the pending request; a deactivation
     * flag of "1" blocks each case with a toast, and states 1 and 2 share the leave message.
     */
    private void setGroupJoinStatus(View v, SuggestedGroup suggestedGroup, TextView tvGroupJoin, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        if (suggestedGroup.isMember == 1) {
            String deactivateFlag = Tools.isDeactivate(manager);
            if (deactivateFlag.equals("1")) {
                Tools.toast(context, context.getString(R.string.leave_group_deactivate_message), R.drawable.ic_close_24);
            } else {
                setLeaveMember(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        } else if (suggestedGroup.isMember == 0) {
            String deactivateFlag = Tools.isDeactivate(manager);
            if (deactivateFlag.equals("1")) {
                Tools.toast(context, context.getString(R.string.join_group_deactivate_message), R.drawable.ic_close_24);
            } else {
                setJoinMember(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        } else if (suggestedGroup.isMember == 2) {
            String deactivateFlag = Tools.isDeactivate(manager);
            if (deactivateFlag.equals("1")) {
                Tools.toast(context, context.getString(R.string.leave_group_deactivate_message), R.drawable.ic_close_24);
            } else {
                setDeny(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        }
    }

    /**
     * The fields must be set before rowListener() runs, because it snapshots them when the request
     * is created.
     */
    private void setJoinMember(TextView tvGroupJoin, SuggestedGroup suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        this.tvGroupJoin = tvGroupJoin;
        this.suggestedGroup = suggestedGroup;
        this.tvGroupItemInfoCount = tvGroupItemInfoCount;
        this.tvGroupMemberNumber = tvGroupMemberNumber;
        new GroupRelationalOperations(rowListener()).groupJoin(suggestedGroup.getGroupId(), userId, "GroupSuggestedAdapterNew");
    }

    /**
     * One listener is shared by every row. It reads the adapter fields position, suggestedGroup
     * and the three TextViews, which setJoinMember, setLeaveMember and setDeny overwrite just
     * before sending each request. Each request's own wrapper from rowListener restores them to
     * that request's row before delegating here, so a reply is applied to the row that sent it.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject response, String method) {
            // A null response shows a toast and rebinds the row; isMember and the counts are left
            // as they were.
            if (response != null) {
                // Reply kinds are told apart by the method name matched against the
                // GroupRelationalOperations constants.
                if (method.equalsIgnoreCase(GroupRelationalOperations.join)) {
                    // A memberPolicy of "0" makes a join a pending request (state 2, counts
                    // unchanged); any other policy joins at once (state 1, member count plus one).
                    if (suggestedGroup.memberPolicy.equals("0")) {
                        //group closed
                        suggestedGroups.get(position).setIsMember(2);
                        emitJoinGroupEvent(tvGroupJoin, suggestedGroup);
                    } else {
                        //open group
                        suggestedGroups.get(position).setIsMember(1);
                        emitGroupAutoJoinEvent(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
                    }
                }
                // Leave, deny and invite_deny share one path: a pending request is only cancelled,
                // while a real member is removed and the member count drops.
                if (method.equalsIgnoreCase(GroupRelationalOperations.leave) ||
                        method.equalsIgnoreCase(GroupRelationalOperations.deny) ||
                        method.equalsIgnoreCase(GroupRelationalOperations.invite_deny)) {

                    if (suggestedGroup.isMember == 2) {
                        emitCancelJoinRequestEvent(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
                    } else {
                        /*Leave Member*/
                        int memberNumber = Integer.parseInt(suggestedGroup.totalMember) - 1;
                        suggestedGroup.setTotalMember(String.valueOf(memberNumber));
                        String memberItem = Tools.isMultiOrSingle(suggestedGroup.totalMember, "Members");
                        String postItem = Tools.isMultiOrSingle(suggestedGroup.totalPost, "Posts");
                        tvGroupItemInfoCount.setText(postItem);
                        tvGroupMemberNumber.setText(memberItem);

                        suggestedGroup.setIsMember(0);
                        tvGroupJoin.setText(context.getString(R.string.groupJoin));
                    }
                    // The list entry ends at 0 in both branches, so the rebind below shows the
                    // Join label.
                    suggestedGroups.get(position).setIsMember(0);
                }
                // Rebinding redraws the row from the list entry and hides its loading indicator.
                notifyItemChanged(position);

            } else {
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                notifyItemChanged(position);
            }
        }

        @Override
        public void OnError(String error) {
            // The toast is posted to the UI thread so this callback can be invoked from any
            // thread. Rebinding the row there hides its loading indicator.
            final int errorPosition = position;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    notifyItemChanged(errorPosition);
                }
            });
        }
    };

    /**
     * Example: totalMember "5" becomes "6", and both labels are rebuilt from the new count.
     */
    private void emitGroupAutoJoinEvent(TextView tvGroupJoin, SuggestedGroup suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        //set group members after join
        int memberNumber = Integer.parseInt(suggestedGroup.totalMember) + 1;
        suggestedGroup.setTotalMember(String.valueOf(memberNumber));
        String memberItem = Tools.isMultiOrSingle(suggestedGroup.totalMember, "Members");
        String postItem = Tools.isMultiOrSingle(suggestedGroup.totalPost, "Posts");

        tvGroupItemInfoCount.setText(postItem);
        tvGroupMemberNumber.setText(memberItem);

        suggestedGroup.setIsMember(1);
        tvGroupJoin.setText(context.getString(R.string.groupJoined));
    }

    /**
     * Joining a group whose memberPolicy is "0" leaves the counts unchanged until the request is
     * accepted.
     */
    private void emitJoinGroupEvent(TextView tvGroupJoin, SuggestedGroup suggestedGroup) {
        tvGroupJoin.setText(context.getString(R.string.groupPending));
        suggestedGroup.setIsMember(2);
    }

    private void setLeaveMember(TextView tvGroupJoin, SuggestedGroup suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        this.tvGroupJoin = tvGroupJoin;
        this.suggestedGroup = suggestedGroup;
        this.tvGroupItemInfoCount = tvGroupItemInfoCount;
        this.tvGroupMemberNumber = tvGroupMemberNumber;
        new GroupRelationalOperations(rowListener()).leaveGroup(suggestedGroup.getGroupId(), userId, "GroupSuggestedAdapterNew");
    }

    private void setDeny(TextView tvGroupJoin, SuggestedGroup suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        this.tvGroupJoin = tvGroupJoin;
        this.suggestedGroup = suggestedGroup;
        this.tvGroupItemInfoCount = tvGroupItemInfoCount;
        this.tvGroupMemberNumber = tvGroupMemberNumber;
        new GroupRelationalOperations(rowListener()).groupJoinDeny(suggestedGroup.getGroupId(), userId, "GroupSuggestedAdapterNew");
    }

    /**
     * Snapshots position, the group and the three views at call time, so callers must set those
     * fields first. On success all five are restored before delegating; on error only position is
     * restored, the only field OnError reads.
     */
    private FriendRelationOperationListener rowListener() {
        final int rowPosition = position;
        final SuggestedGroup rowGroup = suggestedGroup;
        final TextView rowJoin = tvGroupJoin, rowInfo = tvGroupItemInfoCount, rowMember = tvGroupMemberNumber;
        return new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject response, String method) {
                position = rowPosition;
                suggestedGroup = rowGroup;
                tvGroupJoin = rowJoin;
                tvGroupItemInfoCount = rowInfo;
                tvGroupMemberNumber = rowMember;
                listener.onSuccess(response, method);
            }

            @Override
            public void OnError(String error) {
                position = rowPosition;
                listener.OnError(error);
            }
        };
    }

    /**
     * Cancelling a pending request leaves the member and post counts unchanged, since the user was
     * never counted.
     */
    private void emitCancelJoinRequestEvent(TextView tvGroupJoin, SuggestedGroup suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        suggestedGroup.setIsMember(0);
        tvGroupJoin.setText(context.getString(R.string.groupJoin));
    }

    /**
     * Inner class because it reads the adapter's context and itemWidth.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;
        TextView tvGroupItemInfoCount;
        TextView tvGroupMemberNumber;
        TextView tvGroupCategoryName;

        TextView tvGroupJoin;
        ImageView imageGroupJoin;

        ImageView image;

        ViewGroup isMemberLayout;
        ViewGroup containerGroupInfo;
        ImageView loading;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            tvGroupItemInfoCount = itemView.findViewById(R.id.tvGroupItemInfoCount);
            tvGroupMemberNumber = itemView.findViewById(R.id.tvGroupMemberNumber);
            tvGroupCategoryName = itemView.findViewById(R.id.tvGroupCategoryName);
            tvGroupJoin = itemView.findViewById(R.id.tvGroupJoin);

            image = itemView.findViewById(R.id.image);

            isMemberLayout = itemView.findViewById(R.id.is_member_layout);
            containerGroupInfo = itemView.findViewById(R.id.containerGroupInfo);

            loading = itemView.findViewById(R.id.loading);
            // Each holder loads the indicator drawable into its loading view once, when the holder
            // is created.
            Glide.with(context).load(R.drawable.image).into(loading);

            // Replaces the inflated layout params with a fixed width of itemWidth and wrap-content
            // height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
        }
    }
}
