/*
 * Builds the rows of a RecyclerView of searched users, where each entry becomes either a marker
 * row or a full user card, depending on the entry's view type string. getItemViewType turns
 * entries whose view type is "peopleSearch" into the marker type and every other entry into the
 * user card type. onCreateViewHolder inflates the matching layout, and onBindViewHolder picks its
 * branch from the holder's class. Each user card shows the user's name, likes, followers, star
 * total, photo and star icons, and sets the follow buttons by comparing the user with the viewer's
 * id. Follow and unfollow taps swap the two buttons at once and report the user's id and position
 * to the supplied listener, while a row tap opens the profile screen.
 */
package com.sydalio.android.Search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.sydalio.android.App;
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Search.model.User;
import com.sydalio.android.Search.service.FollowUnfollowClickListener;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class AdvanceSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type returned for "peopleSearch" entries; every other entry gets 0, which
     * onCreateViewHolder sends to the user card because this is the only value it tests.
     */
    private final int VIEW_TYPE_OTHERS = 1;
    private final Context context;
    private final List<User> mUserList;
    /**
     * Viewer's id, compared with each user's id so that no follow button appears on the viewer's
     * own card; equals is called on it, so it must not be null.
     */
    private final String userId;
    /**
     * Receives follow and unfollow taps; the adapter itself only swaps the two buttons and does
     * not change the User objects in the list.
     */
    private final FollowUnfollowClickListener followUnfollowClickListener;

    public AdvanceSearchAdapter(Context context, List<User> mUserList, String userId, FollowUnfollowClickListener followUnfollowClickListener) {
        this.context = context;
        this.mUserList = mUserList;
        this.userId = userId;
        this.followUnfollowClickListener = followUnfollowClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other viewType, including 0, falls through to the user card; the marker holder is
        // built with false as its second argument.
        if (viewType == VIEW_TYPE_OTHERS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_more_user, parent, false);
            return new UserPreLoaderNoMoreUser(view, false);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advance_search_user_item, parent, false);
            return new UserViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class rather than the view type, which agrees with
        // onCreateViewHolder because each view type maps to exactly one holder class.
        if (holder instanceof UserPreLoaderNoMoreUser) {
            ((UserPreLoaderNoMoreUser) holder).setItem(mUserList.get(position).getViewType(), mUserList.get(position).getItemType());
        } else {
            ((UserViewHolder) holder).populate(mUserList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the entry's view type, so a null view type throws here; for example,
        // "peopleSearch" gives 1 and "user" gives 0.
        return mUserList.get(position).getViewType().equals("peopleSearch") ? VIEW_TYPE_OTHERS : 0;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName, tvLike, tvStar, tvFollowers;
        ImageView imgUser, btnFollow, btnFollowing, star1, star2, star3, star4, star5, star6, star7, star8, star9, star10, star11, star12, star13, star14, star15, star16;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            this.tvLike = (TextView) itemView.findViewById(R.id.tvLike);
            this.tvStar = (TextView) itemView.findViewById(R.id.tvStar);
            this.tvFollowers = (TextView) itemView.findViewById(R.id.tvFollowers);
            this.imgUser = (ImageView) itemView.findViewById(R.id.imagePostUser);
            this.btnFollow = (ImageView) itemView.findViewById(R.id.follow);
            this.btnFollowing = (ImageView) itemView.findViewById(R.id.following);
            this.star1 = (ImageView) itemView.findViewById(R.id.star1);
            this.star2 = (ImageView) itemView.findViewById(R.id.star2);
            this.star3 = (ImageView) itemView.findViewById(R.id.star3);
            this.star4 = (ImageView) itemView.findViewById(R.id.star4);
            this.star5 = (ImageView) itemView.findViewById(R.id.star5);
            this.star6 = (ImageView) itemView.findViewById(R.id.star6);
            this.star7 = (ImageView) itemView.findViewById(R.id.star7);
            this.star8 = (ImageView) itemView.findViewById(R.id.star8);
            this.star9 = (ImageView) itemView.findViewById(R.id.star9);
            this.star10 = (ImageView) itemView.findViewById(R.id.star10);
            this.star11 = (ImageView) itemView.findViewById(R.id.star11);
            this.star12 = (ImageView) itemView.findViewById(R.id.star12);
            this.star13 = (ImageView) itemView.findViewById(R.id.star13);
            this.star14 = (ImageView) itemView.findViewById(R.id.star14);
            this.star15 = (ImageView) itemView.findViewById(R.id.star15);
            this.star16 = (ImageView) itemView.findViewById(R.id.star16);
        }

        /**
         * Fills the card from user; position is captured by the follow and unfollow listeners
         * below and is passed back with each tap.
         */
        public void populate(User user, final int position) {
            int star = 0, totalLikes = 0;
            try {
                totalLikes = Integer.parseInt(user.getTotalLikes());
            } catch (NumberFormatException ignore) {
                // an unparsable like count shows as 0
                totalLikes = 0;
            }
            // The star total is gold plus silver; if either value fails to parse, the whole sum is
            // dropped, so "3" and "x" show 0, not 3.
            try {
                star = Integer.parseInt(user.getGoldStars())
                        + Integer.parseInt(user.getSliverStars());
            } catch (NumberFormatException ignore) {
                // star stays 0
            }
            tvUserName.setText(user.getFirstName() + " " + user.getLastName());
            // Likes go through the parsed int and back to a string, so an unparsable value prints
            // as a formatted 0, while followers pass the raw string straight to the formatter.
            tvLike.setText(context.getString(R.string.likes) + ": " + Tools.getFormattedLikerCount(String.valueOf(totalLikes)));
            tvFollowers.setText(context.getString(R.string.followers) + ": " + Tools.getFormattedLikerCount(user.getTotalFollower()));
            tvStar.setText(context.getString(R.string.star) + ": " + star);
            String photoUrl = "https://media-cdn.example/public/uploads/post_images/" + user.getPhoto();

            // The viewer's own card hides both buttons; otherwise exactly one of follow or
            // following is visible, based on isFollowed. Every branch sets both buttons, which
            // matters because a recycled holder keeps its last visibility.
            if (userId.equals(user.getUserId())) {
                btnFollow.setVisibility(View.GONE);
                btnFollowing.setVisibility(View.GONE);
            } else {
                if (user.isFollowed()) {
                    btnFollowing.setVisibility(View.VISIBLE);
                    btnFollow.setVisibility(View.GONE);
                } else {
                    btnFollow.setVisibility(View.VISIBLE);
                    btnFollowing.setVisibility(View.GONE);
                }
            }

            // Picasso loads the photo asynchronously and shows the profile drawable both while
            // loading and when the load fails.
            Picasso.with(App.getAppContext()).load(photoUrl).placeholder(R.drawable.profile).error(R.drawable.profile).into(imgUser);

            // Icons star1 to star10 are wrapped with empty strings and handed, with the raw silver
            // and gold counts, to Tools.setUserProfileStars, which decides how they are drawn.
            ArrayList<UserStar> list = new ArrayList<>();
            list.add(new UserStar(star1, ""));
            list.add(new UserStar(star2, ""));
            list.add(new UserStar(star3, ""));
            list.add(new UserStar(star4, ""));
            list.add(new UserStar(star5, ""));
            list.add(new UserStar(star6, ""));
            list.add(new UserStar(star7, ""));
            list.add(new UserStar(star8, ""));
            list.add(new UserStar(star9, ""));
            list.add(new UserStar(star10, ""));

            Tools.setUserProfileStars(user.getSliverStars(), user.getGoldStars(), list);

            // A tap on the row opens ProfileActivity with the user's id and user name as extras.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ProfileActivity.class)
                            .putExtra("user_id", user.getUserId())
                            .putExtra("user_name", user.getUserName())
                    );
                }
            });

            // Unfollow swaps the buttons before calling the listener, so the card changes without
            // waiting for it. isFollowed is not updated here, so a later rebind shows the model's
            // state unless the caller changes it.
            btnFollowing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnFollow.setVisibility(View.VISIBLE);
                    btnFollowing.setVisibility(View.GONE);
                    followUnfollowClickListener.onUnFollowClick(user.getUserId(), position);
                }
            });
            // Follow mirrors the unfollow handler: it shows following, hides follow, then reports
            // the user's id and the position captured at bind time.
            btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnFollowing.setVisibility(View.VISIBLE);
                    btnFollow.setVisibility(View.GONE);
                    followUnfollowClickListener.onFollowClick(user.getUserId(), position);
                }
            });
        }
    }

}
