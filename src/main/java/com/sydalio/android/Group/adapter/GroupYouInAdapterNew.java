/*
 * Shows groups as fixed-width cards, each with name, picture, post and member counts, category and
 * a join label that follows the group's isMember value (0 join, 1 joined, 2 pending). Tapping the
 * picture or the info area opens GroupPageActivity with the group's ids and policies. Tapping the
 * join area shows a spinner and then joins, leaves or offers to cancel a pending request, unless
 * the account is deactivated. Join and leave requests go through GroupRelationalOperations with a
 * per-row listener. That listener points the adapter's shared row fields at the row that sent the
 * request and then hands the response to one shared listener, which updates the SuggestedGroup
 * model and the row's labels. Rows in the section titled "Groups you manage" hide the join area.
 */
package com.sydalio.android.Group.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.sydalio.android.Group.model.GroupJoinRequestSend;
import com.sydalio.android.Group.model.SuggestedGroup;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Home.model.Headers;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.GroupRelationalOperations;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.List;

import org.json.JSONObject;

public class GroupYouInAdapterNew extends RecyclerView.Adapter<GroupYouInAdapterNew.ViewHolder> {

    Context context;
    /**
     * Held by reference: getItemCount and onBindViewHolder read it directly, so any change to it
     * needs a matching notify call on this adapter.
     */
    List<SuggestedGroup> suggestedGroups;
    private PrefManager manager;
    private String token;
    private String deviceId;
    private String userId;
    /**
     * Section title; only the case-insensitive value "Groups you manage" changes behaviour, by
     * hiding each row's join area.
     */
    String youIn;
    private int height;
    private int width;
    /**
     * Row width in pixels, computed once in the constructor and applied by every ViewHolder.
     */
    private int itemWidth;
    /**
     * These three views, together with suggestedGroup and loading below, are the shared row slots
     * written only by setRow. They stay null until the first join or leave request and then refer
     * to the row of the latest setRow call.
     */
    TextView tvGroupJoin, tvGroupItemInfoCount,tvGroupMemberNumber;
    SuggestedGroup suggestedGroup;
    private ImageView loading;


    /**
     * Holds one card's views. As an inner class it reads the adapter's context and itemWidth, so
     * it can only be built after the adapter constructor has run.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvItem,tvGroupMemberNumber, tvGroupItemInfoCount, tvGroupCategoryName, tvGroupJoin;

        ImageView image, imageGroupJoin,loading;

        ViewGroup containerGroupInfo;

        RelativeLayout isMemberLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            tvGroupItemInfoCount = itemView.findViewById(R.id.tvGroupItemInfoCount);
            tvGroupMemberNumber = itemView.findViewById(R.id.tvGroupMemberNumber);
            tvGroupCategoryName = itemView.findViewById(R.id.tvGroupCategoryName);
            tvGroupJoin = itemView.findViewById(R.id.tvGroupJoin);
            image = itemView.findViewById(R.id.image);
            isMemberLayout = itemView.findViewById(R.id.is_member_layout);
            loading = itemView.findViewById(R.id.loading);

            // The drawable is loaded into the spinner once per holder, not on every bind;
            // onBindViewHolder and the click handler only toggle its visibility.
            Glide.with(context).load(R.drawable.image).into(loading);
            containerGroupInfo = itemView.findViewById(R.id.containerGroupInfo);

            // Forces the card to itemWidth wide and content-high, replacing the layout params of
            // the inflated view.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);

        }
    }

    public GroupYouInAdapterNew(Context context, List<SuggestedGroup> suggestedGroups, String youIn) {
        this.context = context;
        this.suggestedGroups = suggestedGroups;
        this.youIn = youIn;
        manager = new PrefManager(context);
        // Read once here and sent with every join request from this adapter.
        userId = Amplify.Auth.getCurrentUser().getUserId();
        token = manager.getToken();
        deviceId = manager.getDeviceId();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // getSize fills the display size in pixels. For a width of 1080, itemWidth becomes 1080 *
        // 80 / 100 = 864; multiplying before dividing keeps integer division from dropping more
        // than the final fraction.
        width = size.x;
        height = size.y;

        // Each item takes 80% of the screen width
        itemWidth = (width * 80) / 100;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the root layout attributes are resolved.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_info_item_layout_group_page
                , viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GroupYouInAdapterNew.ViewHolder holder, int position) {
        // This local shadows the field of the same name. The click listeners below capture it, so
        // each one refers to the group at this position when it was bound.
        SuggestedGroup suggestedGroup = suggestedGroups.get(position);

        holder.tvItem.setText(suggestedGroup.getName());
        // Clears the picture left by whatever group this recycled row showed before.
        holder.image.setImageBitmap(null);
        String imageUrl = "https://images.example/public/uploads/post_images/" + suggestedGroup.getImageName();
        Picasso.with(holder.image.getContext())
                .load(imageUrl)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.image);
        // Drops the URL from Picasso's memory cache. The load above has already been issued, so
        // this affects later binds of the same URL, which fetch it again.
        Picasso.with(holder.image.getContext()).invalidate(imageUrl);

        holder.tvGroupItemInfoCount.setText(Tools.setFormattedValue(suggestedGroup.totalPost, "Post"));
        holder.tvGroupMemberNumber.setText(Tools.setFormattedValue(suggestedGroup.totalMember, "Member"));
        holder.tvGroupCategoryName.setText(suggestedGroup.cateGoryName);
        // Any isMember value other than 0, 1 or 2 leaves the label as it was from the row's
        // previous bind.
        if (suggestedGroup.isMember == 1) {
            holder.tvGroupJoin.setText(context.getString(R.string.groupJoined));
        } else if (suggestedGroup.isMember == 0) {
            holder.tvGroupJoin.setText(context.getString(R.string.groupJoin));
        } else if (suggestedGroup.isMember == 2) {
            holder.tvGroupJoin.setText(context.getString(R.string.groupPending));
        }
        holder.itemView.setTag(suggestedGroup);
        // The picture and the info container open the same page with the same five extras.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               context.startActivity(new Intent(context, GroupPageActivity.class)
                        .putExtra("group_id", suggestedGroup.groupId)
                        .putExtra("group_creator_id", suggestedGroup.creatorId)
                        .putExtra("group_permission",suggestedGroup.permission)
                        .putExtra("group_approval_status",suggestedGroup.isAppproval)
                        .putExtra("member_policy",suggestedGroup.getMemberPolicy()));
            }
        });
        // Every bind resets the spinner to hidden.
        holder.loading.setVisibility(View.GONE);
        holder.containerGroupInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GroupPageActivity.class)
                        .putExtra("group_id", suggestedGroup.groupId)
                        .putExtra("group_creator_id", suggestedGroup.creatorId)
                        .putExtra("group_permission",suggestedGroup.permission)
                        .putExtra("group_approval_status",suggestedGroup.isAppproval)
                        .putExtra("member_policy",suggestedGroup.getMemberPolicy()));
            }
        });

        holder.isMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays visible until the listener hides it. A branch that only shows
                // a toast hides it itself.
                holder.loading.setVisibility(View.VISIBLE);
                setGroupJoinStatus(v, suggestedGroup, holder.tvGroupJoin, holder.loading, holder.tvGroupItemInfoCount,holder.tvGroupMemberNumber);
            }
        });
        // Compared case-insensitively, so any casing of the title hides the join area.
        if ("Groups you manage".equalsIgnoreCase(youIn)) {
            holder.isMemberLayout.setVisibility(View.GONE);
        } else {
            holder.isMemberLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the action from the current isMember: 1 leaves, 0 joins, 2 opens a menu to cancel the
     * pending request. When Tools.isDeactivate returns "1", each branch shows a toast instead, and
     * leaving and cancelling share the leave message. Any other isMember value does nothing here.
     */
    private void setGroupJoinStatus(View v, SuggestedGroup suggestedGroup,
                                    TextView tvGroupJoin, ImageView loading,TextView tvGroupItemInfoCount,TextView tvGroupMemberNumber) {
        if (suggestedGroup.isMember == 1) {
            if (Tools.isDeactivate(manager).equals("1")) {
                Tools.toast(context, context.getString(R.string.leave_group_deactivate_message), R.drawable.ic_close_24);
                loading.setVisibility(View.GONE);
            } else {
                setLeaveMember(tvGroupJoin, loading, suggestedGroup,tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        } else if (suggestedGroup.isMember == 0) {
            if (Tools.isDeactivate(manager).equals("1")) {
                Tools.toast(context, context.getString(R.string.join_group_deactivate_message), R.drawable.ic_close_24);
                loading.setVisibility(View.GONE);
            } else {
                setJoinMember(tvGroupJoin, loading, suggestedGroup,tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        } else if (suggestedGroup.isMember == 2) {
            if (Tools.isDeactivate(manager).equals("1")) {
                Tools.toast(context, context.getString(R.string.leave_group_deactivate_message), R.drawable.ic_close_24);
                loading.setVisibility(View.GONE);
            } else {
                showLeavePopupMenu(v, tvGroupJoin, loading, suggestedGroup,tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        }
    }


    /**
     * The listener keeps no row of its own and reads the shared fields tvGroupJoin, loading,
     * suggestedGroup, tvGroupItemInfoCount and tvGroupMemberNumber. rowListener assigns them to
     * the row that sent the request just before each callback runs.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject jsonObject, String action) {
            // A null response counts as failure: a toast is shown and the model is left unchanged.
            if (jsonObject != null) {
                if (action.equalsIgnoreCase(GroupRelationalOperations.join)) {
                    // memberPolicy "0" means the join waits for approval, so the row only turns
                    // pending; any other value is treated as an immediate join that raises the
                    // member count. memberPolicy must be non-null here.
                    if (suggestedGroup.memberPolicy.equals("0")) {
                        emitJoinGroupEvent(tvGroupJoin, suggestedGroup);
                    } else {
                        emitGroupAutoJoinEvent(tvGroupJoin, suggestedGroup,tvGroupItemInfoCount,tvGroupMemberNumber);
                    }
                }
                if (action.equalsIgnoreCase(GroupRelationalOperations.leave)) {
                    // isMember still being 2 means the leave call withdrew a pending request. That
                    // request was never counted, so the member count is left alone.
                    if (suggestedGroup.isMember == 2) {
                        emitCancelJoinRequestEvent(tvGroupJoin, suggestedGroup,tvGroupItemInfoCount, tvGroupMemberNumber);
                    } else {
                        // Integer.parseInt throws NumberFormatException if totalMember is not a
                        // plain integer. For example, "5" becomes "4".
                        int currentCount = Integer.parseInt(suggestedGroup.totalMember);
                        int finalValue = currentCount - 1;
                        suggestedGroup.setTotalMember(String.valueOf(finalValue));
                        // The member label picks singular or plural wording, as the join path does.
                        String countLeave = Tools.isMultiOrSingle(suggestedGroup.totalMember, "Members");
                        // A post count of "0" gives "0 Post"; any other value, such as "12", gives
                        // the formatted count followed by " Posts".
                        String postLeave = suggestedGroup.totalPost.equals("0") ? "0" + " Post" : Tools.getFormattedLikerCount(suggestedGroup.totalPost) + " Posts";
                        tvGroupItemInfoCount.setText(postLeave);
                        tvGroupMemberNumber.setText(countLeave);
                        // Resetting to 0 sends the next tap on this row down the join path.
                        suggestedGroup.setIsMember(0);
                        tvGroupJoin.setText(context.getString(R.string.groupJoin));
                    }
                }
            } else {
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
            // Runs on every success path, including actions that match neither join nor leave.
            loading.setVisibility(View.GONE);
        }

        @Override
        public void OnError(String errorMsg) {
            // The model and labels are untouched, so the row keeps its previous state.
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
            loading.setVisibility(View.GONE);
        }
    };

    /**
     * Writes the shared row slots that listener reads; it has to run before any call into
     * listener.
     */
    private void setRow(TextView tvGroupJoin, ImageView loading, SuggestedGroup suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        this.tvGroupJoin = tvGroupJoin;
        this.loading = loading;
        this.suggestedGroup = suggestedGroup;
        this.tvGroupItemInfoCount = tvGroupItemInfoCount;
        this.tvGroupMemberNumber = tvGroupMemberNumber;
    }

    /**
     * Captures one row's views and model. If another row starts a request in the meantime and
     * overwrites the shared slots, this response still lands on its own row. Each callback calls
     * setRow first and only then delegates.
     */
    private FriendRelationOperationListener rowListener(final TextView tvGroupJoin, final ImageView loading, final SuggestedGroup suggestedGroup, final TextView tvGroupItemInfoCount, final TextView tvGroupMemberNumber) {
        return new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject jsonObject, String action) {
                setRow(tvGroupJoin, loading, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
                listener.onSuccess(jsonObject, action);
            }

            @Override
            public void OnError(String errorMsg) {
                setRow(tvGroupJoin, loading, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
                listener.OnError(errorMsg);
            }
        };
    }

    private void setJoinMember(TextView tvGroupJoin, ImageView loading, SuggestedGroup suggestedGroup,TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        // These fields are set again by rowListener when the response arrives, so the callback
        // updates this row.
        setRow(tvGroupJoin, loading, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
        GroupRelationalOperations groupRelationalOperations = new GroupRelationalOperations(rowListener(tvGroupJoin, loading, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber));
        // The response comes back through the row listener with the join action and is handled in
        // listener.onSuccess.
        groupRelationalOperations.groupJoin(suggestedGroup.getGroupId(), userId, "GroupYouInAdapterNew");
    }

    /**
     * totalMember must parse as an int; for example "5" becomes "6". The row then reads as joined,
     * so the next tap takes the leave path.
     */
    private void emitGroupAutoJoinEvent(TextView tvGroupJoin, SuggestedGroup suggestedGroup,TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        int currentCount = Integer.parseInt(suggestedGroup.totalMember);
        int finalValue = currentCount + 1;
        suggestedGroup.setTotalMember(String.valueOf(finalValue));
        String countJoin = Tools.isMultiOrSingle(suggestedGroup.totalMember, "Members");
        // Post wording here comes from isMultiOrSingle, while the leave path builds it by hand.
        String postJoin = Tools.isMultiOrSingle(suggestedGroup.totalPost, "Posts");
        tvGroupItemInfoCount.setText(postJoin);
        tvGroupMemberNumber.setText(countJoin);
        suggestedGroup.setIsMember(1);
        tvGroupJoin.setText(context.getString(R.string.groupJoined));
    }

    /**
     * Only the label and isMember change; counts stay as they are until the request is approved.
     * isMember 2 makes the next tap open the cancel menu.
     */
    private void emitJoinGroupEvent(TextView tvGroupJoin, SuggestedGroup suggestedGroup) {
        tvGroupJoin.setText(context.getString(R.string.groupPending));
        suggestedGroup.setIsMember(2);

    }

    private void setLeaveMember(TextView tvGroupJoin, ImageView loading, SuggestedGroup suggestedGroup,TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        // These fields are set again by rowListener when the response arrives, as in
        // setJoinMember.
        setRow(tvGroupJoin, loading, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
        GroupRelationalOperations groupRelationalOperations = new GroupRelationalOperations(rowListener(tvGroupJoin, loading, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber));
        // Used both to leave a joined group and to withdraw a pending request. listener.onSuccess
        // tells the two apart by isMember, which is still 1 or 2 when the response arrives.
        groupRelationalOperations.leaveGroup(suggestedGroup.getGroupId(), Tools.getMyId(null), "GroupYouInAdapterNew");
    }

    private void emitCancelJoinRequestEvent(TextView tvGroupJoin, SuggestedGroup suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        // The cancel request is built but not sent; only the local state is updated
        GroupJoinRequestSend cancelReq = new GroupJoinRequestSend();
        Headers headers = new Headers();
        headers.setDeviceId(manager.getDeviceId());
        headers.setIsApps(true);
        headers.setSecurityToken(manager.getToken());
        headers.setUserId(manager.getProfileId());

        cancelReq.setUserId(manager.getProfileId());
        cancelReq.setToUserId(suggestedGroup.creatorId);
        cancelReq.setGroupId(suggestedGroup.groupId);
        cancelReq.setHeaders(headers);

        // Counts are not touched, matching emitJoinGroupEvent, which never added the pending
        // member.
        suggestedGroup.setIsMember(0);
        tvGroupJoin.setText(context.getString(R.string.groupJoin));

    }

    /**
     * Anchored to the tapped view. Only the first menu item's title is replaced, with the
     * cancel-request text.
     */
    private void showLeavePopupMenu(View v, TextView tvGroupJoin, ImageView loading, SuggestedGroup suggestedGroup,TextView tvGroupItemInfoCount ,TextView tvGroupMemberNumber) {
        PopupMenu popMenu = new PopupMenu(context, v);
        popMenu.getMenuInflater().inflate(R.menu.group_delete_menu, popMenu.getMenu());
        MenuItem menuItem = popMenu.getMenu().getItem(0);
        SpannableString spannableString = new SpannableString(context.getString(R.string.group_request_cancel));
        // The span covers the whole title, from 0 to its length, with no span flags.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#8F9192")), 0, spannableString.length(), 0);
        menuItem.setTitle(spannableString);
        popMenu.show();
        // The listener is attached after show but before any item can be tapped. The clicked item
        // is not inspected, so any item in the menu starts the leave request.
        popMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setLeaveMember(tvGroupJoin, loading, suggestedGroup,tvGroupItemInfoCount, tvGroupMemberNumber);
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the caller's list as it stands at the moment RecyclerView asks.
        return suggestedGroups.size();
    }

}
