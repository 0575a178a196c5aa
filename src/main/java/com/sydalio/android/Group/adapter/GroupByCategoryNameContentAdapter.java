/*
 * Shows a RecyclerView list that mixes category header rows with group rows, and lets the
 * signed-in user join, leave, cancel a join request, or accept or deny an invitation for each
 * group. getItemViewType reads each item's own type, so onCreateViewHolder builds a header or
 * group holder, and onBindViewHolder fills it and attaches its click handlers. A membership tap
 * goes through setGroupJoinStatus to one of four request methods. Each of these first copies the
 * row's group and views into shared adapter fields, then starts a GroupRelationalOperations call
 * whose callback comes from requestListener. That callback writes its saved copy of the fields
 * back before passing the result to listener, which updates the group model and views and then
 * rebinds the whole list.
 */
package com.sydalio.android.Group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.sydalio.android.Group.model.CategoryWiseGroup;
import com.sydalio.android.Group.model.Header;
import com.sydalio.android.Group.model.ListItem;
import com.sydalio.android.Group.view.GroupListCategoryWiseActivity;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.GroupRelationalOperations;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Items are cast by view type: a type 1 item must be a Header and a type 0 item must be a
 * CategoryWiseGroup, or the cast in onBindViewHolder fails.
 */
public class GroupByCategoryNameContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed in and indexed directly, and also scanned backwards during bind to find the
     * section header above a group row.
     */
    private ArrayList<ListItem> items;
    private Context mContext;
    private PrefManager manager;
    /**
     * Slots for the group and views of the request being sent or answered. The request methods
     * fill them, requestListener copies them, and listener reads them, so they describe the last
     * row acted on rather than any particular bound row.
     */
    CategoryWiseGroup categoryWiseGroup;
    TextView tvGroupJoin;
    ViewGroup isMemberLayout;
    TextView tvGroupItemInfoCount;
    TextView tvGroupMemberNumber;
    ViewGroup joinBtn;
    LinearLayout isMemberInviteLayout;
    private String userId;
    private String token;
    private String deviceId;
    private String groupCategoryName;

    public GroupByCategoryNameContentAdapter(Context context, ArrayList<ListItem> items) {
        this.items = items;
        mContext = context;
        manager = new PrefManager(mContext);
        userId = manager.getProfileId();
        // The preference value is replaced by the Amplify signed-in user's id. onBindViewHolder
        // compares this id with each group's creator id to hide the join button on groups the user
        // created.
        userId = Amplify.Auth.getCurrentUser().getUserId();
        token = manager.getToken();
        deviceId = manager.getDeviceId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 = header row, 0 = group row
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_info_header_layout, parent, false);
            return new VHHeader(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_info_item_layout, parent, false);
            return new VHItem(view);
        }
        // Any view type other than 0 or 1 throws, so every ListItem must report one of those two
        // values.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHHeader) {
            final Header header = (Header) items.get(position);
            VHHeader VHheader = (VHHeader) holder;
            // This field holds the name of whichever header was bound most recently.
            groupCategoryName = header.getName();
            VHheader.tvName.setText(header.getName());
            VHheader.tvSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GroupListCategoryWiseActivity.class);
                    // mContext is only typed as Context, and Android requires this flag when an
                    // activity is started from a Context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("category_id",header.getCategoryId());
                    intent.putExtra("category_name",header.getName());
                    intent.putExtra("category_image",header.getImageName());
                    mContext.startActivity(intent);
                }
            });
            // The divider is set in both branches because holders are recycled. A holder last used
            // at position 0 would otherwise keep it hidden at a later header.
            if (position == 0) {
                VHheader.views.setVisibility(View.GONE);
            } else {
                VHheader.views.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof VHItem) {
            final CategoryWiseGroup categoryWiseGroup = (CategoryWiseGroup) items.get(position);
            final VHItem VHitem = (VHItem) holder;
            VHitem.tvItem.setText(categoryWiseGroup.getName());
            // Clears the recycled holder's old bitmap so the previous group's picture is not shown
            // while Picasso loads the new one.
            VHitem.image.setImageBitmap(null);
            String groupImage = "https://images.example/public/uploads/post_images/" + categoryWiseGroup.getImageName();
            Picasso.with(VHitem.image.getContext()).load(groupImage).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(VHitem.image);
            // Drops this URL from Picasso's memory cache, so a later bind of the same URL loads it
            // again instead of reusing the cached copy.
            Picasso.with(VHitem.image.getContext()).invalidate(groupImage);
            String totalMember = "";
            // The outer if has no braces. The else below pairs with it because the inner if-else
            // is one complete statement. For example, "1" gives "1 Member", "0" gives "0 Member",
            // and "12" goes through getFormattedLikerCount with " Members" added.
            if (categoryWiseGroup.getTotalMember().equals("0") || categoryWiseGroup.getTotalMember().equals("1"))
                if (categoryWiseGroup.getTotalMember().equals("1")) {
                    totalMember = "1 Member";
                } else {
                    totalMember = "0 Member";
                }
            else {
                totalMember = Tools.getFormattedLikerCount(categoryWiseGroup.getTotalMember()) + " Members";
            }
            String totalPost = "";
            if (categoryWiseGroup.getTotalPost().equals("0") || categoryWiseGroup.getTotalPost().equals("1")) {
                if (categoryWiseGroup.getTotalPost().equals("1")) {
                    totalPost = "1 Post";
                } else {
                    totalPost = "0 Post";
                }
            } else {
                totalPost = Tools.getFormattedLikerCount(categoryWiseGroup.getTotalPost()) + " Posts";
            }
            VHitem.tvGroupItemInfoCount.setText(totalPost);
            VHitem.tvGroupMemberNumber.setText(totalMember);
            VHitem.tvGroupCategoryName.setText(categoryWiseGroup.cateGoryName);
            // Hidden on every bind. A tap on the join button shows it, and the rebind from
            // notifyDataSetChanged after the response hides it again.
            VHitem.loading.setVisibility(View.GONE);

            // Membership states: 1 joined, 0 not a member, 2 request pending, 3 invited. States 0
            // to 2 hide the accept and deny layout. State 3 hides the join layout and shows the
            // invite layout instead.
            if (categoryWiseGroup.isIsMember() == 1) {
                VHitem.tvGroupJoin.setText(mContext.getString(R.string.groupJoined));
                VHitem.isMemberInviteLayout.setVisibility(View.GONE);
            } else if (categoryWiseGroup.isIsMember() == 0) {
                VHitem.tvGroupJoin.setText(mContext.getString(R.string.groupJoin));
                VHitem.isMemberInviteLayout.setVisibility(View.GONE);
            } else if (categoryWiseGroup.isIsMember() == 2) {
                VHitem.tvGroupJoin.setText(mContext.getString(R.string.groupPending));
                VHitem.isMemberInviteLayout.setVisibility(View.GONE);
            } else if (categoryWiseGroup.isIsMember() == 3) {
                VHitem.isMemberLayout.setVisibility(View.GONE);
                VHitem.isMemberInviteLayout.setVisibility(View.VISIBLE);
            }
            // The tag lets code that only has the row view reach its group model.
            holder.itemView.setTag(categoryWiseGroup);
            VHitem.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, GroupPageActivity.class).putExtra("group_id",categoryWiseGroup.getGroupId())
                            .putExtra("group_creator_id",categoryWiseGroup.getCreatorId())
                            .putExtra("group_permission",categoryWiseGroup.getPermission())
                            .putExtra("group_approval_status",categoryWiseGroup.getIsAppproval())
                            .putExtra("member_policy",categoryWiseGroup.getMemberPolicy()));
                }
            });
            VHitem.containerGroupInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, GroupPageActivity.class).putExtra("group_id",categoryWiseGroup.getGroupId())
                            .putExtra("group_creator_id",categoryWiseGroup.getCreatorId())
                            .putExtra("group_permission",categoryWiseGroup.getPermission())
                            .putExtra("group_approval_status",categoryWiseGroup.getIsAppproval())
                            .putExtra("member_policy",categoryWiseGroup.getMemberPolicy()));
                }
            });
            VHitem.isMemberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner appears only when the account is not deactivated. In the
                    // deactivated case setGroupJoinStatus shows a toast and sends no request.
                    VHitem.loading.setVisibility(Tools.isDeactivate(manager).equals("1") ? View.GONE : View.VISIBLE);
                    setGroupJoinStatus(v, VHitem.isMemberLayout, categoryWiseGroup, VHitem.tvGroupJoin, VHitem.tvGroupItemInfoCount, VHitem.tvGroupMemberNumber);
                }
            });
            // Walks back from this row to the nearest Header. If no header comes before it,
            // sectionName stays null and the check below is false. For example, in [Header "Groups
            // you manage", groupA], groupA gets that header's name.
            String sectionName = null;
            for (int j = position - 1; j >= 0 && sectionName == null; j--) {
                if (items.get(j) instanceof Header) {
                    sectionName = ((Header) items.get(j)).getName();
                }
            }
            // Runs after the state branches, so its choice for isMemberLayout replaces theirs. The
            // join button shows only outside the "Groups you manage" section, when the user is not
            // invited and did not create the group.
            if ("Groups you manage".equalsIgnoreCase(sectionName)){
                VHitem.isMemberLayout.setVisibility(View.GONE);
            } else if (categoryWiseGroup.isIsMember()!=3&&!categoryWiseGroup.getCreatorId().equals(userId)){
                VHitem.isMemberLayout.setVisibility(View.VISIBLE);
                VHitem.tvGroupJoin.setVisibility(View.VISIBLE);
            } else {
                VHitem.isMemberLayout.setVisibility(View.GONE);
            }
            VHitem.tvGroupInviteAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before requestListener runs, because it copies the fields at that
                    // moment. The listener's invite_accept branch then switches these two layouts
                    // for this row.
                    GroupByCategoryNameContentAdapter.this.categoryWiseGroup = categoryWiseGroup;
                    tvGroupJoin = VHitem.tvGroupJoin;
                    isMemberLayout = VHitem.isMemberLayout;
                    isMemberInviteLayout = VHitem.isMemberInviteLayout;
                    // Passes no button, because nothing was disabled before this request and
                    // restore has nothing to re-enable.
                    new GroupRelationalOperations(requestListener(null)).groupInvitationAccept(categoryWiseGroup.getGroupId(), Tools.getMyId(null),"GroupByCategoryNameContentAdapter");
                }
            });
            VHitem.tvGroupInviteDeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the layouts first. setDeny then stores the group and text views and
                    // takes the copy, so the response is applied to this row.
                    isMemberLayout = VHitem.isMemberLayout;
                    isMemberInviteLayout = VHitem.isMemberInviteLayout;
                    setGroupJoinStatus(view, null, categoryWiseGroup, VHitem.tvGroupJoin, VHitem.tvGroupItemInfoCount, VHitem.tvGroupMemberNumber);
                }
            });

        }
    }
    /**
     * Sends a different request for each state: 1 leave, 0 join, 2 cancel the pending request, 3
     * deny the invitation. Each is replaced by a toast when isDeactivate returns "1". Join has its
     * own message, and the other three share the leave message. Any other state does nothing.
     */
    private void setGroupJoinStatus(View v, ViewGroup isMemberLayout, CategoryWiseGroup categoryWiseGroup, TextView tvGroupJoin, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        if (categoryWiseGroup.isIsMember() == 1) {
            if(Tools.isDeactivate(manager).equals("1")){
                Tools.toast(mContext,mContext.getString(R.string.leave_group_deactivate_message), R.drawable.ic_close_24);
            }else{
            setLeaveMember(tvGroupJoin, categoryWiseGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        } else if (categoryWiseGroup.isIsMember() == 0) {
            if(Tools.isDeactivate(manager).equals("1")){
                Tools.toast(mContext,mContext.getString(R.string.join_group_deactivate_message), R.drawable.ic_close_24);
            }else{
            setJoinMember(isMemberLayout, tvGroupJoin, categoryWiseGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        } else if (categoryWiseGroup.isIsMember() == 2) {
            if(Tools.isDeactivate(manager).equals("1")){
                Tools.toast(mContext,mContext.getString(R.string.leave_group_deactivate_message),R.drawable.ic_close_24);
            }else{
            setJoinDeny(tvGroupJoin, categoryWiseGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        } else if (categoryWiseGroup.isIsMember() == 3) {
            if(Tools.isDeactivate(manager).equals("1")){
                Tools.toast(mContext,mContext.getString(R.string.leave_group_deactivate_message),R.drawable.ic_close_24);
            }else{
                setDeny(tvGroupJoin, categoryWiseGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        }
    }
    /**
     * Declines an invitation (state 3). The response reaches listener, whose invite_deny branch
     * resets the row to state 0.
     */
    private void setDeny(TextView tvGroupJoin, CategoryWiseGroup categoryWiseGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {

        // Stored for the shared listener. Each request keeps its own copy, so its response
        // updates these views.
        this.tvGroupJoin = tvGroupJoin;
        this.categoryWiseGroup = categoryWiseGroup;
        this.tvGroupItemInfoCount = tvGroupItemInfoCount;
        this.tvGroupMemberNumber = tvGroupMemberNumber;

        // requestListener must be called after the four fields above are set, because it copies
        // them when it is created.
        new GroupRelationalOperations(requestListener(null)).groupInvitationDeny(categoryWiseGroup.getGroupId(), Tools.getMyId(null),"GroupByCategoryNameContentAdapter");

    }
    private void setJoinMember(ViewGroup isMemberLayout, TextView tvGroupJoin, CategoryWiseGroup categoryWiseGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        this.tvGroupJoin = tvGroupJoin;
        this.categoryWiseGroup = categoryWiseGroup;
        this.tvGroupItemInfoCount = tvGroupItemInfoCount;
        this.tvGroupMemberNumber = tvGroupMemberNumber;
        this.joinBtn = isMemberLayout;

        // The button is disabled before the request so repeated taps cannot start a second join.
        // restore re-enables it on both success and error.
        isMemberLayout.setClickable(false);
        isMemberLayout.setEnabled(false);
        new GroupRelationalOperations(requestListener(isMemberLayout)).groupJoin(categoryWiseGroup.getGroupId(), Tools.getMyId(null),"GroupByCategoryNameContentAdapter");

    }
    // Keeps the views of one request so its response is applied to them, even when another
    // action has stored different views since.
    private FriendRelationOperationListener requestListener(final ViewGroup button) {
        final GroupByCategoryNameContentAdapter adapter = this;
        // These copies are taken when the request starts, not when its response arrives.
        final CategoryWiseGroup group = categoryWiseGroup;
        final TextView join = tvGroupJoin;
        final TextView infoCount = tvGroupItemInfoCount;
        final TextView memberNumber = tvGroupMemberNumber;
        final ViewGroup memberLayout = isMemberLayout;
        final LinearLayout inviteLayout = isMemberInviteLayout;
        return new FriendRelationOperationListener() {
            // Writes this request's copies back into the shared fields, so listener updates this
            // row even if another row was tapped while the request was in flight.
            private void restore() {
                adapter.categoryWiseGroup = group;
                adapter.tvGroupJoin = join;
                adapter.tvGroupItemInfoCount = infoCount;
                adapter.tvGroupMemberNumber = memberNumber;
                adapter.joinBtn = button;
                adapter.isMemberLayout = memberLayout;
                adapter.isMemberInviteLayout = inviteLayout;
                if (button != null) {
                    button.setClickable(true);
                    button.setEnabled(true);
                }
            }

            @Override
            public void onSuccess(JSONObject result, String type) {
                // restore must run before delegating, because listener reads only the shared
                // fields.
                restore();
                adapter.listener.onSuccess(result, type);
            }

            @Override
            public void OnError(String value) {
                restore();
                adapter.listener.OnError(value);
            }
        };
    }
    // Applies the result of a group operation to the views stored for the request being answered.
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject result, String type) {
            // A null result changes no model and shows an error toast, but the list is still
            // rebound below.
            if (result != null) {
                if (type.equalsIgnoreCase(GroupRelationalOperations.join)) {
                    // Member policy "0" means the join waits for approval: the row moves to state
                    // 2 and the count stays. Any other policy joins at once: the count rises by
                    // one and the state becomes 1.
                    if (categoryWiseGroup.getMemberPolicy().equals("0")) {
                        emitJoinGroupEvent(tvGroupJoin, categoryWiseGroup);
                    } else {
                        emitGroupAutoJoinEvent(tvGroupJoin, categoryWiseGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
                    }
                    joinBtn.setClickable(true);
                    joinBtn.setEnabled(true);
                }

                // Accepting an invitation counts as an immediate join. The block further down also
                // switches the row from the invite layout back to the join layout.
                if (type.equalsIgnoreCase(GroupRelationalOperations.invite_accept)) {
                    emitGroupAutoJoinEvent(tvGroupJoin, categoryWiseGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
                    tvGroupJoin.setClickable(true);
                    tvGroupJoin.setEnabled(true);
                }
                // Cancelled request, denied invite and leave all reset the row to state 0, and a
                // leave also lowers the count by one. For example, "5" becomes "4".
                // Integer.parseInt throws if the stored count is not numeric.
                if (type.equalsIgnoreCase(GroupRelationalOperations.deny) || type.equalsIgnoreCase(GroupRelationalOperations.invite_deny) || type.equalsIgnoreCase(GroupRelationalOperations.leave)) {

                    if (type.equalsIgnoreCase(GroupRelationalOperations.leave)) {
                        int memberCount = (Integer.parseInt(categoryWiseGroup.getTotalMember()) - 1);
                        categoryWiseGroup.setTotalMember(String.valueOf(memberCount));
                    }
                    String totalMember = "";
                    if (categoryWiseGroup.getTotalMember().equals("0"))
                        totalMember = "0 Member";
                    else
                        totalMember = Tools.getFormattedLikerCount(categoryWiseGroup.getTotalMember()) + " Members";

                    String totalPost = "";
                    if (categoryWiseGroup.getTotalPost().equals("0"))
                        totalPost = "0 Post";
                    else
                        totalPost = Tools.getFormattedLikerCount(categoryWiseGroup.getTotalPost()) + " Posts";

                    tvGroupItemInfoCount.setText(totalPost);
                    tvGroupMemberNumber.setText(totalMember);
                    categoryWiseGroup.setIsMember(0);
                    tvGroupJoin.setText(mContext.getString(R.string.groupJoin));
                }

                // Checked again after the reset block, which does not match invite_accept, so an
                // accepted invite ends in state 1 with the join layout visible.
                if (type.equalsIgnoreCase(GroupRelationalOperations.invite_accept)) {
                    categoryWiseGroup.setIsMember(1);
                    tvGroupJoin.setText(mContext.getString(R.string.groupJoined));
                    isMemberLayout.setVisibility(View.VISIBLE);
                    isMemberInviteLayout.setVisibility(View.GONE);
                }

            } else {
                Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
            // Rebinds every row so visible rows redraw from the updated models. This refreshes the
            // count labels and hides the spinner.
            notifyDataSetChanged();
        }

        @Override
        public void OnError(String value) {
            // On error no model changes. restore has already re-enabled any disabled button, and
            // the rebind hides the spinner and redraws the unchanged row.
            notifyDataSetChanged();
        }

    };

    private void emitGroupAutoJoinEvent(TextView tvGroupJoin, CategoryWiseGroup categoryWiseGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        // The count is stored as a string. For example, "12" is parsed, raised to 13 and stored as
        // "13". A non-numeric value makes Integer.parseInt throw. The row's label shows the new
        // count after the rebind that follows in listener.
        int memberCount = (Integer.parseInt(categoryWiseGroup.getTotalMember()) + 1);
        categoryWiseGroup.setTotalMember(String.valueOf(memberCount));
        String totalMember = "";
        if (categoryWiseGroup.getTotalMember().equals("0"))
            totalMember = "0";
        else
            totalMember = Tools.getFormattedLikerCount(categoryWiseGroup.getTotalMember());
        String totalPost = "";
        if (categoryWiseGroup.getTotalPost().equals("0"))
            totalPost = "0";
        else
            totalPost = Tools.getFormattedLikerCount(categoryWiseGroup.getTotalPost());

        categoryWiseGroup.setIsMember(1);
        tvGroupJoin.setText(mContext.getString(R.string.groupJoined));
    }

    /**
     * Puts the row in the pending state without changing the count. A later tap in state 2 sends
     * groupJoinDeny.
     */
    private void emitJoinGroupEvent(TextView tvGroupJoin, CategoryWiseGroup categoryWiseGroup) {
        tvGroupJoin.setText(mContext.getString(R.string.groupPending));
        categoryWiseGroup.setIsMember(2);
    }

    /**
     * Leaves the group (state 1). On success, listener lowers the member count by one and resets
     * the row to state 0.
     */
    private void setLeaveMember(TextView tvGroupJoin, CategoryWiseGroup categoryWiseGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        this.tvGroupJoin = tvGroupJoin;
        this.categoryWiseGroup = categoryWiseGroup;
        this.tvGroupItemInfoCount = tvGroupItemInfoCount;
        this.tvGroupMemberNumber = tvGroupMemberNumber;
        // Passes no button, because the leave path disables nothing before sending.
        new GroupRelationalOperations(requestListener(null)).leaveGroup(categoryWiseGroup.getGroupId(), Tools.getMyId(null),"GroupByCategoryNameContentAdapter");

    }

    /**
     * Withdraws a pending join request (state 2). No button is disabled, so the callback has
     * nothing to re-enable.
     */
    private void setJoinDeny(TextView tvGroupJoin, CategoryWiseGroup categoryWiseGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        this.tvGroupJoin = tvGroupJoin;
        this.categoryWiseGroup = categoryWiseGroup;
        this.tvGroupItemInfoCount = tvGroupItemInfoCount;
        this.tvGroupMemberNumber = tvGroupMemberNumber;

        new GroupRelationalOperations(requestListener(null)).groupJoinDeny(categoryWiseGroup.getGroupId(), Tools.getMyId(null),"GroupByCategoryNameContentAdapter");

    }

    @Override
    public int getItemCount() {
        // Header rows count toward the total along with group rows.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item supplies its own type, which onCreateViewHolder accepts only as 0 or 1.
        return items.get(position).getItemType();
    }

    /**
     * Holds one group row's views. The lookups run once per holder, and bind then reuses the
     * references for every group shown in it.
     */
    class VHItem extends RecyclerView.ViewHolder {
        TextView tvItem;
        TextView tvGroupItemInfoCount;
        TextView tvGroupMemberNumber;
        TextView tvGroupCategoryName;
        TextView tvGroupJoin;
        ImageView loading;
        ImageView image;
        ViewGroup isMemberLayout;
        ViewGroup containerGroupInfo;
        LinearLayout isMemberInviteLayout;
        TextView tvGroupInviteAccept;
        TextView tvGroupInviteDeny;
        ImageView imageGroupJoin;

        public VHItem(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tvItem);
            tvGroupItemInfoCount = (TextView) itemView.findViewById(R.id.tvGroupItemInfoCount);
            tvGroupMemberNumber = (TextView) itemView.findViewById(R.id.tvGroupMemberNumber);
            tvGroupCategoryName = (TextView) itemView.findViewById(R.id.tvGroupCategoryName);
            tvGroupJoin = (TextView) itemView.findViewById(R.id.tvGroupJoin);
            loading = (ImageView) itemView.findViewById(R.id.loading);

            // The loading image is loaded once when the holder is created, not on each bind. Bind
            // and the click handler only switch its visibility.
            Glide.with(mContext).load(R.drawable.image).into(loading);
            image = (ImageView) itemView.findViewById(R.id.image);
            isMemberLayout = itemView.findViewById(R.id.is_member_layout);
            containerGroupInfo = itemView.findViewById(R.id.containerGroupInfo);
            isMemberInviteLayout = itemView.findViewById(R.id.is_member_invite_layout);
            tvGroupInviteAccept = itemView.findViewById(R.id.tvGroupInviteAccept);
            tvGroupInviteDeny = itemView.findViewById(R.id.tvGroupInviteDeny);
        }
    }

    /**
     * Holds a header row's name, its "see all" link and the divider view that bind hides at
     * position 0.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSeeAll;
        View views;

        public VHHeader(View itemView) {
            super(itemView);
            this.tvName = (TextView) itemView.findViewById(R.id.tvName);
            this.tvSeeAll = (TextView) itemView.findViewById(R.id.tvSeeAll);
            views = itemView.findViewById(R.id.views);
        }
    }

}
