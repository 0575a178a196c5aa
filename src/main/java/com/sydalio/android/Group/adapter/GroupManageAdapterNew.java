/*
 * Shows groups as cards in a RecyclerView, each card given a fixed width taken from the screen
 * width. The constructor reads the display size once, and the inner ViewHolder uses the adapter's
 * itemWidth to set each row's layout params when the row is created. Binding fills the name,
 * image, post and member counts, category and join label from the SuggestedGroup at that position.
 * Tapping the image or the info block opens GroupPageActivity for that group. The caller's manage
 * label decides whether the membership area is shown.
 */
package com.sydalio.android.Group.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.sydalio.android.Group.model.SuggestedGroup;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.List;

public class GroupManageAdapterNew extends RecyclerView.Adapter<GroupManageAdapterNew.ViewHolder> {
    private int width;
    private int height;
    private int itemWidth;
    Context context;
    List<SuggestedGroup> suggestedGroups;
    String manage;

    public GroupManageAdapterNew(Context context, List<SuggestedGroup> suggestedGroups, String manage) {
        this.context = context;
        this.suggestedGroups = suggestedGroups;
        this.manage = manage;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Worked example: on a 1080 px wide display, itemWidth is (1080 * 80) / 100 = 864 px;
        // multiplying before dividing means integer division drops only the final fraction.
        width = size.x;
        height = size.y;
        // each item takes 80% of the screen width
        itemWidth = (width * 80) / 100;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // ViewHolder then replaces its layout params with the fixed width.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_info_item_layout_group_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SuggestedGroup suggestedGroup = suggestedGroups.get(position);
        holder.tvItem.setText(suggestedGroup.getName());
        // Clears the bitmap a recycled row still holds, so the previous group's image does not
        // show while Picasso loads this one.
        holder.image.setImageBitmap(null);
        // The group's image name is appended to a fixed upload base; a failed load falls back to
        // the same no_image drawable used as the placeholder.
        String imageUrl = "https://cdn.example/public/uploads/post_images/" + suggestedGroup.getImageName();
        Picasso.with(holder.image.getContext())
                .load(imageUrl)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.image);
        // Evicts this URL from Picasso's memory cache right after the request is queued, so the
        // next bind of the same group fetches the image again instead of using a cached copy.
        Picasso.with(holder.image.getContext()).invalidate(imageUrl);

        holder.tvGroupItemInfoCount.setText(Tools.setFormattedValue(suggestedGroup.totalPost, "Post"));
        holder.tvGroupMemberNumber.setText(Tools.setFormattedValue(suggestedGroup.totalMember, "Member"));
        holder.tvGroupCategoryName.setText(suggestedGroup.cateGoryName);

        // isMember selects the label: 1 is joined, 0 is join and 2 is pending. Any other value
        // leaves whatever text this recycled view last showed.
        if (suggestedGroup.isMember == 1) {
            holder.tvGroupJoin.setText(context.getString(R.string.groupJoined));
        } else if (suggestedGroup.isMember == 0) {
            holder.tvGroupJoin.setText(context.getString(R.string.groupJoin));
        } else if (suggestedGroup.isMember == 2) {
            holder.tvGroupJoin.setText(context.getString(R.string.groupPending));
        }

        // Stores the bound group on the row view, so code that holds only the view can get back to
        // its SuggestedGroup.
        holder.itemView.setTag(suggestedGroup);

        // The image and the info container both start the same screen with the same five extras,
        // so a change to the extras must be made in both listeners.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupManageAdapterNew.this.context.startActivity(new Intent(context, GroupPageActivity.class)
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
            public void onClick(View view) {
                GroupManageAdapterNew.this.context.startActivity(new Intent(context, GroupPageActivity.class)
                        .putExtra("group_id", suggestedGroup.groupId)
                        .putExtra("group_creator_id", suggestedGroup.creatorId)
                        .putExtra("group_permission", suggestedGroup.permission)
                        .putExtra("group_approval_status", suggestedGroup.isAppproval)
                        .putExtra("member_policy", suggestedGroup.getMemberPolicy())
                );
            }
        });

        // The match ignores case. A null manage falls to the else branch and shows the membership
        // area, because equalsIgnoreCase returns false for null.
        if ("Groups you manage".equalsIgnoreCase(manage)) {
            holder.isMemberLayout.setVisibility(View.GONE);
        } else {
            holder.isMemberLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return suggestedGroups.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;
        ImageView imageGroupJoin;
        TextView tvGroupItemInfoCount;
        TextView tvGroupMemberNumber;
        TextView tvGroupCategoryName;
        TextView tvGroupJoin;
        ImageView image;
        ViewGroup isMemberLayout;
        ViewGroup containerGroupInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tvItem);
            tvGroupItemInfoCount = (TextView) itemView.findViewById(R.id.tvGroupItemInfoCount);
            tvGroupMemberNumber = (TextView) itemView.findViewById(R.id.tvGroupMemberNumber);
            tvGroupCategoryName = (TextView) itemView.findViewById(R.id.tvGroupCategoryName);
            tvGroupJoin = (TextView) itemView.findViewById(R.id.tvGroupJoin);
            image = (ImageView) itemView.findViewById(R.id.image);
            isMemberLayout = itemView.findViewById(R.id.is_member_layout);
            containerGroupInfo = itemView.findViewById(R.id.containerGroupInfo);
            // Applies the card width computed in the constructor and lets the height follow the
            // content.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }
}
