/*
 * Lists group members in a RecyclerView. Ordinary member rows are mixed with footer rows whose
 * viewType is likeList or friendRequest, and those footer rows are handled by
 * UserPreLoaderNoMoreUser. getItemViewType picks the row kind from each GroupMember's viewType
 * string, and onCreateViewHolder inflates the matching layout. onBindViewHolder then fills either
 * the footer or the member row. A member row shows the name, stars and a likes or followers line,
 * and loads the photo only for members not blocked either way. Tapping the row opens the profile.
 * The More button opens GroupMemberOptionBottomSheet with the shared list, the position and the
 * permission listener.
 */
package com.sydalio.android.Group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Group.model.GroupMember;
import com.sydalio.android.Group.service.GroupMemberPermissionListener;
import com.sydalio.android.Group.view.GroupMemberOptionBottomSheet;
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<GroupMember> groupMembers;
    private final GroupMemberPermissionListener memberPermissionListener;
    private final PrefManager manager;
    private final String userId;
    /**
     * View type for footer rows; member rows use 0.
     */
    private final int VIEW_TYPE_OTHERS = 1;
    /**
     * Recomputed on every bind. The More listener reads this field when tapped, not at bind time.
     */
    private boolean isAuthorize;

    public GroupMemberAdapter(Context context, List<GroupMember> groupMembers,
                              GroupMemberPermissionListener groupMemberPermissionListener) {

        this.context = context;
        this.groupMembers = groupMembers;
        this.memberPermissionListener = groupMemberPermissionListener;
        // The profile id is read once here and handed unchanged to every bottom sheet;
        // isAuthorize, by contrast, rereads the stored id on each bind.
        manager = new PrefManager(context);
        userId = manager.getProfileId();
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
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_group_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Footer holders need only the row's viewType and itemType; everything in the else branch
        // applies to member rows.
        if (holder instanceof UserPreLoaderNoMoreUser) {
            ((UserPreLoaderNoMoreUser) holder).setItem(groupMembers.get(position).getViewType(), groupMembers.get(position).getItemType());
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            String name = groupMembers.get(position).getFirstName() + " " + groupMembers.get(position).getLastName();
            String photoUrl = "https://cdn.example/public/uploads/post_images/" + groupMembers.get(position).getPhoto();
            String totalLikes = groupMembers.get(position).getTotalLikes();
            String goldStars = groupMembers.get(position).getGoldStars();
            String sliverStars = groupMembers.get(position).getSliverStars();
            // True when a profile id is stored, meaning Tools.isNullOrEmpty rejects it as neither
            // null nor empty.
            isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

            viewHolder.userName.setText(name);

            viewHolder.setUserStar(sliverStars, goldStars);

            // Both star counts must be decimal integer strings, because Integer.valueOf throws
            // NumberFormatException for null or non-numeric text. For example, gold "3" and silver
            // "2" give a totalStars of 5.
            int totalStars = Integer.valueOf(goldStars) + Integer.valueOf(sliverStars);
            // A non-null follower count takes priority and is shown alone. Otherwise the line
            // joins the formatted likes and the star total, such as likes : 12 | stars : 5 using
            // the string resources.
            if (groupMembers.get(position).getTotalFollower() != null) {
                viewHolder.likes.setText(Tools.getFormattedLikerCount(groupMembers.get(position).getTotalFollower()) + " " + context.getString(R.string.followers));

            } else {
                viewHolder.likes.setText(context.getString(R.string.likes) + " : " + Tools.getFormattedLikerCount(totalLikes) + " | " + context.getString(R.string.stars) + " : " + totalStars);
            }

            viewHolder.more.setVisibility(View.VISIBLE);
            // Cancels any Glide load still aimed at this recycled ImageView and resets it to the
            // default profile drawable. As a result, only the last branch below shows a real
            // photo, and no earlier row's photo can arrive late.
            Glide.with(App.getAppContext()).clear(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.profile);
            // Blocked members lose the More button and the likes line. Members blocked from the
            // group stay tappable but keep the default image. All other members get full controls
            // and their photo.
            if (groupMembers.get(position).isBlock()) {
                viewHolder.more.setVisibility(View.GONE);
                viewHolder.likes.setVisibility(View.GONE);
            } else if (groupMembers.get(position).isBlockFromGroup()) {
                viewHolder.itemView.setClickable(true);
                viewHolder.itemView.setEnabled(true);
                viewHolder.likes.setVisibility(View.VISIBLE);
            } else {
                viewHolder.more.setVisibility(View.VISIBLE);
                viewHolder.likes.setVisibility(View.VISIBLE);
                viewHolder.itemView.setClickable(true);
                viewHolder.itemView.setEnabled(true);
                viewHolder.more.setVisibility(View.VISIBLE);

                Glide.with(App.getAppContext())
                        .load(photoUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .centerCrop()
                        .into(viewHolder.userImage);
            }

            // disable the more option for the current user
            if (Tools.getMyId(null).equals(groupMembers.get(position).getUserId())) {
                viewHolder.more.setClickable(false);
                viewHolder.more.setEnabled(false);
                viewHolder.more.setText("You");
            } else {
                // These must be reset explicitly, because a recycled holder may last have shown
                // the viewer's own row.
                viewHolder.more.setClickable(true);
                viewHolder.more.setEnabled(true);
                viewHolder.more.setText("More");
            }

            // position is captured at bind time, while isBlock is read from the list when tapped,
            // so a member blocked after binding no longer opens the profile.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!groupMembers.get(position).isBlock()) {
                        context.startActivity(new Intent(context, ProfileActivity.class)
                                .putExtra("user_id", groupMembers.get(position).getUserId())
                                .putExtra("user_name", groupMembers.get(position).getUserName())
                        );
                    }
                }
            });


            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts the button's context to AppCompatActivity to reach its support
                    // FragmentManager, so the list must be hosted in such an activity or the cast
                    // throws.
                    AppCompatActivity context = (AppCompatActivity) v.getContext();
                    // The sheet receives the whole member list plus the index rather than one
                    // member, together with the viewer's id, isAuthorize and the permission
                    // listener.
                    GroupMemberOptionBottomSheet optionBottomSheet = new GroupMemberOptionBottomSheet(userId, groupMembers, position, isAuthorize, memberPermissionListener);
                    optionBottomSheet.show(context.getSupportFragmentManager(), "memberBottomSheet");
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return groupMembers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getViewType must be non-null for every item, since equals is called on it; likeList and
        // friendRequest both map to the footer type.
        if (groupMembers.get(position).getViewType().equals("likeList") || groupMembers.get(position).getViewType().equals("friendRequest")) {
            return VIEW_TYPE_OTHERS;
        }

        return 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView userName;
        TextView likes;
        TextView stars;
        TextView more;

        private final ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;

        public ViewHolder(View view) {
            super(view);

            userImage = view.findViewById(R.id.imagePostUser);
            userName = view.findViewById(R.id.userName);
            likes = view.findViewById(R.id.likes);
            stars = view.findViewById(R.id.stars);
            more = view.findViewById(R.id.more);

            star1 = view.findViewById(R.id.star1);
            star2 = view.findViewById(R.id.star2);
            star3 = view.findViewById(R.id.star3);
            star4 = view.findViewById(R.id.star4);
            star5 = view.findViewById(R.id.star5);
            star6 = view.findViewById(R.id.star6);
            star7 = view.findViewById(R.id.star7);
            star8 = view.findViewById(R.id.star8);
            star9 = view.findViewById(R.id.star9);
            star10 = view.findViewById(R.id.star10);
        }

        /**
         * Wraps all ten star views, in order, each with an empty string, and leaves
         * Tools.setUserProfileStars to apply the silver and gold counts to them.
         */
        private void setUserStar(String silverStar, String
                goldStar) {
            ArrayList<UserStar> userStars = new ArrayList<>();
            userStars.add(new UserStar(star1, ""));
            userStars.add(new UserStar(star2, ""));
            userStars.add(new UserStar(star3, ""));
            userStars.add(new UserStar(star4, ""));
            userStars.add(new UserStar(star5, ""));
            userStars.add(new UserStar(star6, ""));
            userStars.add(new UserStar(star7, ""));
            userStars.add(new UserStar(star8, ""));
            userStars.add(new UserStar(star9, ""));
            userStars.add(new UserStar(star10, ""));
            Tools.setUserProfileStars(silverStar, goldStar, userStars);
        }
    }
}
