/*
 * Binds a list of GroupInfo records into a RecyclerView, using a placeholder row for records whose
 * view type is "groupSearch" and a full group card for the rest. Each card shows name, image,
 * category, and post and member counts, and picks join, joined, pending or invite controls from
 * the record's creator id and its isMember value (0, 1, 2 or 3). Taps on those controls go through
 * setGroupJoinStatus or straight to GroupRelationalOperations, and the replies come back through
 * listenerFor. listenerFor copies the row's model and views into shared fields before handing the
 * reply to the single listener. That listener updates the model, edits the views and calls
 * notifyDataSetChanged, so onBindViewHolder redraws every row from the new state.
 */
package com.sydalio.android.Group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.sydalio.android.Group.holder.GroupItemNoMore;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.GroupRelationalOperations;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GroupInfo> mSearchGroups;
    /**
     * Selects the id fields sent when a group page is opened: 0 sends getGroupId and getCreatorId,
     * and any other value sends getId and getUserId. Only 0 lets the late visibility pass in
     * onBindViewHolder reveal the join controls.
     */
    private int type = 0;
    private String userId;
    private String token;
    private String deviceId;
    private PrefManager manager;
    /**
     * The fields from here to isMemberInviteLayout hold the row that the latest request or reply
     * concerns. The shared listener reads only these fields, so they must be set before it runs,
     * which listenerFor does on each reply.
     */
    GroupInfo suggestedGroup;
    TextView tvGroupItemInfoCount;
    TextView tvGroupMemberNumber;
    TextView tvGroupJoin;
    RelativeLayout isMemberLayout;
    LinearLayout isMemberInviteLayout;
    /**
     * Overwritten on each bind with the record's description and compared against "Groups you
     * manage" later in the same bind, so only the current row's value is ever read.
     */
    private String groupCategoryName;

    /**
     * Returned by getItemViewType for placeholder rows; every other record gets 0 and a VHItem.
     */
    private final int VIEW_TYPE_OTHERS = 1;


    /**
     * Takes the signed-in user's id from Amplify Auth once, at construction. Every creator check
     * during binding and the join request compare against this stored value, so it does not follow
     * later sign-in changes.
     */
    public GroupSearchAdapter(Context mContext, List<GroupInfo> mSearchGroups) {
        this.mContext = mContext;
        this.mSearchGroups = mSearchGroups;
        manager = new PrefManager(mContext);
        userId = Amplify.Auth.getCurrentUser().getUserId();
        token = manager.getToken();
        deviceId = manager.getDeviceId();

    }

    /**
     * Same setup as the two-argument constructor, but also sets type, which the two-argument form
     * leaves at 0.
     */
    public GroupSearchAdapter(Context mContext, List<GroupInfo> mSearchGroups, int type) {
        this.mContext = mContext;
        this.mSearchGroups = mSearchGroups;
        this.type = type;
        manager = new PrefManager(mContext);
        userId = Amplify.Auth.getCurrentUser().getUserId();
        token = manager.getToken();
        deviceId = manager.getDeviceId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Placeholder rows are inflated from their own layout and wrapped in GroupItemNoMore with
        // false; all other view types get the full card layout.
        if (viewType == VIEW_TYPE_OTHERS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_item_no_more, parent, false);
            return new GroupItemNoMore(view, false);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_info_item_layout, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Placeholder rows only receive the record's view type and item type strings, and no
        // listeners are attached to them.
        if (holder instanceof GroupItemNoMore) {
            ((GroupItemNoMore) holder).setItem(mSearchGroups.get(position).getViewType(), mSearchGroups.get(position).getItemType());
        } else {
            // The local shadows the field of the same name. The click handlers below capture this
            // local, so each handler acts on the record bound here even after the shared field
            // changes.
            GroupInfo suggestedGroup = mSearchGroups.get(position);
            VHItem VHitem = (VHItem) holder;

            VHitem.tvItem.setText(suggestedGroup.getName());
            groupCategoryName = suggestedGroup.getDescription();
            // Clearing the bitmap first stops a recycled holder from showing the previous row's
            // image while Picasso loads.
            VHitem.image.setImageBitmap(null);

            String url = "https://cdn.example/public/uploads/post_images/" + suggestedGroup.getImageName();
            Picasso.with(VHitem.image.getContext())
                    .load(url)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .into(VHitem.image);
            // Drops any memory-cached copy of this URL right after queuing the load, so a later
            // bind fetches the image again instead of reusing the cached bitmap.
            Picasso.with(VHitem.image.getContext()).invalidate(url);

            String postCountLabel = "0 Post";
            String memberCountLabel = "0 Member";


            // Counts arrive as strings. "0" gives "0 Member", "1" gives the formatted count plus "
            // Member", and any other value gives the formatted count plus " Members"; for example,
            // "12" becomes getFormattedLikerCount("12") + " Members". A null count throws here
            // because equals is called on it.
            memberCountLabel = suggestedGroup.getTotalMember().equals("0") ? "0 Member" : (suggestedGroup.getTotalMember().equals("1")) ? Tools.getFormattedLikerCount(suggestedGroup.getTotalMember()) + " Member" : Tools.getFormattedLikerCount(suggestedGroup.getTotalMember()) + " Members";
            postCountLabel = suggestedGroup.getTotalPost().equals("0") ? "0 Post" : (suggestedGroup.getTotalPost().equals("1")) ? Tools.getFormattedLikerCount(suggestedGroup.getTotalPost()) + " Post" : Tools.getFormattedLikerCount(suggestedGroup.getTotalPost()) + " Posts";


            VHitem.tvGroupItemInfoCount.setText(postCountLabel);
            VHitem.tvGroupMemberNumber.setText(memberCountLabel);
            VHitem.tvGroupCategoryName.setText(suggestedGroup.getCategoryName());

            // The creator sees no join, member or invite controls. Otherwise isMember picks the
            // controls: 1 shows the joined label only when approval is nonzero, 0 shows join, 2
            // shows pending, and 3 shows the invite layout. Any other value leaves whatever a
            // recycled holder last showed.
            if (suggestedGroup.getCreatorId().equalsIgnoreCase(userId)) {
                VHitem.tvGroupJoin.setVisibility(View.GONE);
                VHitem.isMemberLayout.setVisibility(View.GONE);
                VHitem.isMemberInviteLayout.setVisibility(View.GONE);
            } else {
                if (suggestedGroup.getIsMember() == 1) {
                    VHitem.isMemberInviteLayout.setVisibility(View.GONE);
                    if (suggestedGroup.getIsAppproval() == 0 || suggestedGroup.getCreatorId().equals(userId)) {
                        VHitem.tvGroupJoin.setVisibility(View.GONE);
                        VHitem.isMemberLayout.setVisibility(View.GONE);
                    } else {
                        VHitem.isMemberLayout.setVisibility(View.VISIBLE);
                        VHitem.tvGroupJoin.setText(mContext.getString(R.string.groupJoined));
                        VHitem.tvGroupJoin.setVisibility(View.VISIBLE);
                    }
                } else if (suggestedGroup.getIsMember() == 0) {
                    VHitem.tvGroupJoin.setText(mContext.getString(R.string.groupJoin));
                    VHitem.tvGroupJoin.setVisibility(View.VISIBLE);
                    VHitem.isMemberInviteLayout.setVisibility(View.GONE);
                    VHitem.isMemberLayout.setVisibility(View.VISIBLE);
                } else if (suggestedGroup.getIsMember() == 2) {
                    VHitem.tvGroupJoin.setText(mContext.getString(R.string.groupPending));
                    VHitem.tvGroupJoin.setVisibility(View.VISIBLE);
                    VHitem.isMemberInviteLayout.setVisibility(View.GONE);
                    VHitem.isMemberLayout.setVisibility(View.VISIBLE);
                } else if (suggestedGroup.getIsMember() == 3) {
                    VHitem.isMemberLayout.setVisibility(View.GONE);
                    VHitem.isMemberInviteLayout.setVisibility(View.VISIBLE);
                }

            }

            holder.itemView.setTag(suggestedGroup);

            // Image and card taps open GroupPageActivity with the same extras. The type field
            // decides whether the group and creator ids come from getGroupId and getCreatorId or
            // from getId and getUserId.
            VHitem.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 0) {
                        mContext.startActivity(new Intent(mContext, GroupPageActivity.class).putExtra("group_id", suggestedGroup.getGroupId()).putExtra("group_creator_id", suggestedGroup.getCreatorId()).putExtra("group_permission", suggestedGroup.getPermission()).putExtra("group_approval_status", suggestedGroup.isAppproval()).putExtra("member_policy", suggestedGroup.getMemberPolicy()));
                    } else {
                        mContext.startActivity(new Intent(mContext, GroupPageActivity.class).putExtra("group_id", suggestedGroup.getId()).putExtra("group_creator_id", suggestedGroup.getUserId()).putExtra("group_permission", suggestedGroup.getPermission()).putExtra("group_approval_status", suggestedGroup.isAppproval()).putExtra("member_policy", suggestedGroup.getMemberPolicy()));
                    }
                }
            });

            VHitem.containerGroupInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        mContext.startActivity(new Intent(mContext, GroupPageActivity.class).putExtra("group_id", suggestedGroup.getGroupId()).putExtra("group_creator_id", suggestedGroup.getCreatorId()).putExtra("group_permission", suggestedGroup.getPermission()).putExtra("group_approval_status", suggestedGroup.isAppproval()).putExtra("member_policy", suggestedGroup.getMemberPolicy()));
                    } else {
                        mContext.startActivity(new Intent(mContext, GroupPageActivity.class).putExtra("group_id", suggestedGroup.getId()).putExtra("group_creator_id", suggestedGroup.getUserId()).putExtra("group_permission", suggestedGroup.getPermission()).putExtra("group_approval_status", suggestedGroup.isAppproval()).putExtra("member_policy", suggestedGroup.getMemberPolicy()));
                    }
                }
            });

            // The spinner starts hidden on every bind. After a request, notifyDataSetChanged
            // rebinds the row and this line hides it again.
            VHitem.loading.setVisibility(View.GONE);
            VHitem.isMemberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the spinner only when the account is not deactivated, because in that
                    // case setGroupJoinStatus sends no request and only shows a toast.
                    VHitem.loading.setVisibility(Tools.isDeactivate(manager).equals("1") ? View.GONE : View.VISIBLE);
                    setGroupJoinStatus(view, suggestedGroup, VHitem.tvGroupJoin, VHitem.tvGroupItemInfoCount, VHitem.tvGroupMemberNumber);
                }
            });

            // Runs after the state branch above and overrides it. If the description is "Groups
            // you manage", the member layout is hidden. Otherwise, unless isMember is 3, type 0
            // rows not created by this user show the member layout and join text, even where the
            // approval check hid them.
            if ("Groups you manage".equalsIgnoreCase(groupCategoryName)) {
                VHitem.isMemberLayout.setVisibility(View.GONE);
            } else {
                if (suggestedGroup.getIsMember() != 3) {
                    if (type == 0) {
                        if (!suggestedGroup.getCreatorId().equals(userId)) {
                            VHitem.isMemberLayout.setVisibility(View.VISIBLE);
                            VHitem.tvGroupJoin.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Stores the row and its views in the shared fields, then asks
            // GroupRelationalOperations to accept the invitation. It uses getGroupId and
            // Tools.getMyId(null) whatever type is, and the reply passes through listenerFor,
            // which stores the same values again.
            VHitem.tvGroupInviteAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupSearchAdapter.this.suggestedGroup = suggestedGroup;
                    tvGroupJoin = VHitem.tvGroupJoin;
                    isMemberLayout = VHitem.isMemberLayout;
                    isMemberInviteLayout = VHitem.isMemberInviteLayout;
                    new GroupRelationalOperations(listenerFor(suggestedGroup, VHitem.tvGroupJoin, VHitem.tvGroupItemInfoCount, VHitem.tvGroupMemberNumber, VHitem.isMemberLayout, VHitem.isMemberInviteLayout)).groupInvitationAccept(suggestedGroup.getGroupId(), Tools.getMyId(null), "GroupSearchAdapter");
                }
            });
            // Only the layout fields are stored here. setGroupJoinStatus then routes by isMember,
            // and for the invite state 3 that reaches setLeaveMember, so this button sends a
            // leaveGroup request.
            VHitem.tvGroupInviteDeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isMemberLayout = VHitem.isMemberLayout;
                    isMemberInviteLayout = VHitem.isMemberInviteLayout;
                    setGroupJoinStatus(v, suggestedGroup, VHitem.tvGroupJoin, VHitem.tvGroupItemInfoCount, VHitem.tvGroupMemberNumber);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mSearchGroups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "groupSearch" selects the placeholder row; a null view type throws
        // here.
        if (mSearchGroups.get(position).getViewType().equals("groupSearch")) {
            return VIEW_TYPE_OTHERS;
        }
        return 0;
    }

    /**
     * Looks up each child view once per holder. The loading view gets R.drawable.image through
     * Glide here, so binding only has to toggle its visibility.
     */
    class VHItem extends RecyclerView.ViewHolder {
        TextView tvItem, tvGroupItemInfoCount, tvGroupMemberNumber, tvGroupJoin, tvGroupCategoryName;
        ImageView image, loading, imageGroupJoin;
        RelativeLayout isMemberLayout;
        ViewGroup containerGroupInfo;
        LinearLayout isMemberInviteLayout;
        TextView tvGroupInviteAccept, tvGroupInviteDeny;

        public VHItem(@NonNull View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            tvGroupItemInfoCount = itemView.findViewById(R.id.tvGroupItemInfoCount);
            tvGroupMemberNumber = itemView.findViewById(R.id.tvGroupMemberNumber);
            tvGroupCategoryName = itemView.findViewById(R.id.tvGroupCategoryName);
            tvGroupJoin = itemView.findViewById(R.id.tvGroupJoin);
            image = itemView.findViewById(R.id.image);
            loading = itemView.findViewById(R.id.loading);
            Glide.with(mContext).load(R.drawable.image).into(loading);
            isMemberLayout = itemView.findViewById(R.id.is_member_layout);
            containerGroupInfo = itemView.findViewById(R.id.containerGroupInfo);
            isMemberInviteLayout = itemView.findViewById(R.id.is_member_invite_layout);
            tvGroupInviteAccept = itemView.findViewById(R.id.tvGroupInviteAccept);
            tvGroupInviteDeny = itemView.findViewById(R.id.tvGroupInviteDeny);
        }
    }

    /**
     * Chooses the request from isMember: 0 joins, 1, 2 and 3 all leave, and any other value does
     * nothing. A deactivation flag of "1" replaces the request with a toast, showing the join
     * message for state 0 and the leave message for the others.
     */
    private void setGroupJoinStatus(View view, GroupInfo suggestedGroup, TextView tvGroupJoin, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {

        if (suggestedGroup.getIsMember() == 1) {
            if (Tools.isDeactivate(manager).equals("1")) {
                Tools.toast(mContext, mContext.getString(R.string.leave_group_deactivate_message), R.drawable.ic_close_24);
            } else {
                setLeaveMember(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        } else if (suggestedGroup.getIsMember() == 0) {
            if (Tools.isDeactivate(manager).equals("1")) {
                Tools.toast(mContext, mContext.getString(R.string.join_group_deactivate_message), R.drawable.ic_close_24);
            } else {
                setJoinMember(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        } else if (suggestedGroup.getIsMember() == 2) {
            if (Tools.isDeactivate(manager).equals("1")) {
                Tools.toast(mContext, mContext.getString(R.string.leave_group_deactivate_message), R.drawable.ic_close_24);
            } else {
                setLeaveMember(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        } else if (suggestedGroup.getIsMember() == 3) {
            if (Tools.isDeactivate(manager).equals("1")) {
                Tools.toast(mContext, mContext.getString(R.string.leave_group_deactivate_message), R.drawable.ic_close_24);
            } else {
                setLeaveMember(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
            }
        }
    }

    /**
     * Records the row in the shared fields and sends a join for getGroupId with the Amplify user
     * id. The layout fields passed on are whatever the last invite tap or reply left there, and
     * they may still be null.
     */
    private void setJoinMember(TextView tvGroupJoin, GroupInfo suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {
        GroupSearchAdapter.this.tvGroupJoin = tvGroupJoin;
        GroupSearchAdapter.this.suggestedGroup = suggestedGroup;
        GroupSearchAdapter.this.tvGroupItemInfoCount = tvGroupItemInfoCount;
        GroupSearchAdapter.this.tvGroupMemberNumber = tvGroupMemberNumber;
        new GroupRelationalOperations(listenerFor(suggestedGroup, tvGroupJoin, tvGroupItemInfoCount, tvGroupMemberNumber, isMemberLayout, isMemberInviteLayout)).groupJoin(suggestedGroup.getGroupId(), userId, "GroupSearchAdapter");
    }


    /**
     * Single handler for every reply. It acts only on the shared fields, so it must be reached
     * through listenerFor, which sets them first.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject object, String operation) {

            // A null response shows a generic error toast and changes no state. Errors reported
            // through OnError show the same toast and only rebind the rows.
            if (object != null) {
                // On join, the new membership id is read from createUserGroupMember.id; a parse
                // failure is printed and the state update below still runs. A member policy of "0"
                // marks the request pending without changing counts, and any other policy counts
                // as joined at once.
                if (operation.equalsIgnoreCase(GroupRelationalOperations.join)) {
                    try {
                        suggestedGroup.setMemberId(object.getJSONObject("createUserGroupMember").getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (suggestedGroup.getMemberPolicy().equals("0")) {
                        emitJoinGroupEvent(tvGroupJoin, suggestedGroup);
                    } else {
                        emitGroupAutoJoinEvent(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
                    }
                }
                // Deny, leave and invite_deny share one path. From states 2 or 3 nothing was
                // counted, so only the state resets. Otherwise the member count drops by one, for
                // example "3" becomes "2".
                if (operation.equalsIgnoreCase(GroupRelationalOperations.deny) ||
                        operation.equalsIgnoreCase(GroupRelationalOperations.leave) ||
                        operation.equalsIgnoreCase(GroupRelationalOperations.invite_deny)) {
                    if (suggestedGroup.getIsMember() == 2 || suggestedGroup.getIsMember() == 3) {
                        emitCancelJoinRequestEvent(tvGroupJoin, suggestedGroup, tvGroupItemInfoCount, tvGroupMemberNumber);
                    } else {
                        // Integer.parseInt throws on a non-numeric count. The labels set here use
                        // plural wording for every value, but the notifyDataSetChanged below
                        // rebinds the row, and onBindViewHolder rewrites them with its singular
                        // rules.
                        int totalMember = Integer.parseInt(suggestedGroup.getTotalMember()) - 1;
                        suggestedGroup.setTotalMember(String.valueOf(totalMember));
                        String memberCountText = suggestedGroup.getTotalMember().equals("0") ? "0 Members" : Tools.getFormattedLikerCount(suggestedGroup.getTotalMember()) + " Members";
                        String postCountText = suggestedGroup.getTotalPost().equals("0") ? "0 Post" : Tools.getFormattedLikerCount(suggestedGroup.getTotalPost()) + " Posts";
                        tvGroupItemInfoCount.setText(postCountText);
                        tvGroupMemberNumber.setText(memberCountText);
                        suggestedGroup.setIsMember(0);
                        tvGroupJoin.setText(mContext.getString(R.string.groupJoin));
                        notifyDataSetChanged();
                    }
                }
                // Accepting an invite sets state 1 and shows the member layout in place of the
                // invite layout, without changing the member count.
                if (operation.equalsIgnoreCase(GroupRelationalOperations.invite_accept)) {
                    suggestedGroup.setIsMember(1);
                    tvGroupJoin.setText(mContext.getString(R.string.groupJoined));
                    isMemberLayout.setVisibility(View.VISIBLE);
                    isMemberInviteLayout.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }

                // Rebinds all rows for any non-null reply, including operations that none of the
                // checks above matched.
                notifyDataSetChanged();
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }


        }

        @Override
        public void OnError(String error) {
            // Errors change no model state; the rebind hides any spinner shown by the tap.
            Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            notifyDataSetChanged();
        }
    };

    /**
     * Adds one member, for example "4" becomes "5", and sets state 1. The count is parsed with
     * Integer.parseInt, which throws on a non-numeric value.
     */
    private void emitGroupAutoJoinEvent(TextView tvGroupJoin, GroupInfo suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {

        int totalMember = Integer.parseInt(suggestedGroup.getTotalMember()) + 1;
        suggestedGroup.setTotalMember(String.valueOf(totalMember));
        String memberCountText = suggestedGroup.getTotalMember().equals("0") ? "0 Members" : Tools.getFormattedLikerCount(suggestedGroup.getTotalMember()) + " Members";
        String postCountText = suggestedGroup.getTotalPost().equals("0") ? "0 Posts" : Tools.getFormattedLikerCount(suggestedGroup.getTotalPost()) + " Posts";
        tvGroupItemInfoCount.setText(postCountText);
        tvGroupMemberNumber.setText(memberCountText);

        suggestedGroup.setIsMember(1);
        tvGroupJoin.setText(mContext.getString(R.string.groupJoined));
        notifyDataSetChanged();
    }

    /**
     * Sets state 2 and the pending label, and leaves the counts unchanged.
     */
    private void emitJoinGroupEvent(TextView tvGroupJoin, GroupInfo suggestedGroup) {

        tvGroupJoin.setText(mContext.getString(R.string.groupPending));
        suggestedGroup.setIsMember(2);
        notifyDataSetChanged();
    }

    /**
     * Records the row and sends a leave request with getGroupId and Tools.getMyId(null), whereas
     * setJoinMember uses the Amplify user id. This one call serves states 1, 2 and 3.
     */
    private void setLeaveMember(TextView tvGroupJoin, GroupInfo suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {

        GroupSearchAdapter.this.tvGroupJoin = tvGroupJoin;
        GroupSearchAdapter.this.suggestedGroup = suggestedGroup;
        GroupSearchAdapter.this.tvGroupItemInfoCount = tvGroupItemInfoCount;
        GroupSearchAdapter.this.tvGroupMemberNumber = tvGroupMemberNumber;
        new GroupRelationalOperations(listenerFor(suggestedGroup, tvGroupJoin, tvGroupItemInfoCount, tvGroupMemberNumber, isMemberLayout, isMemberInviteLayout)).leaveGroup(suggestedGroup.getGroupId(), Tools.getMyId(null), "GroupSearchAdapter");
    }

    /**
     * Wraps the shared listener for one request. The row's model and views are captured when the
     * request starts and copied into the shared fields only when the reply arrives, so a tap on
     * another row in between does not redirect the reply. Errors are forwarded without touching
     * the fields.
     */
    private FriendRelationOperationListener listenerFor(GroupInfo group, TextView join, TextView infoCount, TextView memberNumber, RelativeLayout memberLayout, LinearLayout inviteLayout) {
        return new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject object, String operation) {
                GroupSearchAdapter.this.suggestedGroup = group;
                GroupSearchAdapter.this.tvGroupJoin = join;
                GroupSearchAdapter.this.tvGroupItemInfoCount = infoCount;
                GroupSearchAdapter.this.tvGroupMemberNumber = memberNumber;
                GroupSearchAdapter.this.isMemberLayout = memberLayout;
                GroupSearchAdapter.this.isMemberInviteLayout = inviteLayout;
                listener.onSuccess(object, operation);
            }

            @Override
            public void OnError(String error) {
                listener.OnError(error);
            }
        };
    }

    /**
     * Resets to state 0 and the join label without changing counts. The two layout fields are
     * always assigned as a pair, so when the invite layout is set and showing, the member layout
     * is set too and can be shown in its place.
     */
    private void emitCancelJoinRequestEvent(TextView tvGroupJoin, GroupInfo suggestedGroup, TextView tvGroupItemInfoCount, TextView tvGroupMemberNumber) {


        suggestedGroup.setIsMember(0);
        tvGroupJoin.setText(mContext.getString(R.string.groupJoin));

        if (isMemberInviteLayout != null && isMemberInviteLayout.getVisibility() == View.VISIBLE) {
            isMemberInviteLayout.setVisibility(View.GONE);
            isMemberLayout.setVisibility(View.VISIBLE);
        }

        notifyDataSetChanged();
    }

}
