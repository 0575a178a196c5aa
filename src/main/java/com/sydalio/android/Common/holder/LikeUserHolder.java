/*
 * Binds one LikeUser to a list row showing name, photo, follower count, a star strip and a follow
 * toggle. setItem picks between a blocked layout and a normal one. It wires both click listeners
 * fresh on each bind, so they act on that bind's user and position. Follow taps go out through the
 * LikeUserClickListener and flip the icon and the user's followed flag at once, without waiting
 * for a result.
 */
package com.sydalio.android.Common.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Common.model.LikeUser;
import com.sydalio.android.Home.service.LikeUserClickListener;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

public class LikeUserHolder extends RecyclerView.ViewHolder {
    private final Context mContext;
    private final LikeUserClickListener likeUserClickListener;
    /**
     * Ten star icons, handed in order to the star helper by setUserStar.
     */
    private ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    private ViewGroup userFollowLikeLayout;
    private ImageView userImage;
    private TextView userName, likes;
    private ImageView ivFollowUnfollow;
    /**
     * Id of the signed-in user, compared with each row's id to hide the follow button on the
     * user's own row.
     */
    private String userID;

    public LikeUserHolder(Context context, LikeUserClickListener likeUserClickListener, String userID, @NonNull View itemView) {
        super(itemView);
        mContext = context;
        this.likeUserClickListener = likeUserClickListener;
        this.userID = userID;
        initViewComponent(itemView);
    }

    private void initViewComponent(View itemView) {
        userImage = itemView.findViewById(R.id.imagePostUser);
        userName = itemView.findViewById(R.id.userName);
        likes = itemView.findViewById(R.id.likes);
        TextView stars = itemView.findViewById(R.id.stars);
        ivFollowUnfollow = itemView.findViewById(R.id.ivFollowUnfollow);
        userFollowLikeLayout = itemView.findViewById(R.id.userFollowLikeLayout);
        star1 = itemView.findViewById(R.id.star1);
        star2 = itemView.findViewById(R.id.star2);
        star3 = itemView.findViewById(R.id.star3);
        star4 = itemView.findViewById(R.id.star4);
        star5 = itemView.findViewById(R.id.star5);
        star6 = itemView.findViewById(R.id.star6);
        star7 = itemView.findViewById(R.id.star7);
        star8 = itemView.findViewById(R.id.star8);
        star9 = itemView.findViewById(R.id.star9);
        star10 = itemView.findViewById(R.id.star10);
    }

    public void setItem(LikeUser likeUser, int position) {
        String userNameStr = likeUser.getFirstName() + " " + likeUser.getLastName();
        String userImageStr = "https://media-cdn.example/public/uploads/post_images/" + likeUser.getThumb();
        userName.setText(userNameStr);

        if(likeUser.isBlock()){
            ivFollowUnfollow.setVisibility(View.GONE);
            // Rows are recycled, so any image load still pending from an earlier user is cancelled
            // before the default picture is set; otherwise it could land on this blocked row.
            Glide.with(App.getAppContext()).clear(userImage);
            userImage.setImageResource(R.drawable.profile);
            likes.setText("");
            // Blocked rows hide the whole follower and star area instead of resetting each star.
            userFollowLikeLayout.setVisibility(View.GONE);
            userName.setTextColor(mContext.getResources().getColor(R.color.text_soft_gray_7));
        }else {
            // userID must be non-null here; a null id on the row only means no match.
            if(userID.equals(likeUser.getId())){
                ivFollowUnfollow.setVisibility(View.GONE);
            }else {
                ivFollowUnfollow.setVisibility(View.VISIBLE);
                if(likeUser.isFollowed()){
                    ivFollowUnfollow.setImageResource(R.drawable.ic_check_all_icon);
                }else {
                    ivFollowUnfollow.setImageResource(R.drawable.ic_unfollow_icon);
                }
            }

            // The placeholder shows while loading, and the same default picture replaces a failed
            // load.
            Glide.with(App.getAppContext())
                    .load(userImageStr)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .centerCrop()
                    .dontAnimate()
                    .into(userImage);
            likes.setText(Tools.setFormattedValue(likeUser.getTotalFollower(), "follower"));

            setUserStar(likeUser.getSilverStar(), likeUser.getGoldStar());
            userFollowLikeLayout.setVisibility(View.VISIBLE);
            userName.setTextColor(mContext.getResources().getColor(R.color.themeColor));
        }

        // The flag is read on each tap, so repeated taps toggle: a followed user triggers
        // onUnFollowClick and flips to unfollowed, and the next tap follows again. Because the
        // LikeUser object itself is changed, a later rebind of this row shows the new state.
        ivFollowUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeUser.isFollowed()) {
                    likeUserClickListener.onUnFollowClick(likeUser.getId(), position);
                    ivFollowUnfollow.setImageResource(R.drawable.ic_unfollow_icon);
                    likeUser.setFollowed(false);
                } else {
                    likeUserClickListener.onFollowClick(likeUser.getId(), position);
                    ivFollowUnfollow.setImageResource(R.drawable.ic_check_all_icon);
                    likeUser.setFollowed(true);
                }
            }
        });

        // The blocked check runs at tap time, so it uses the flag as it stands then; blocked rows
        // open nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!likeUser.isBlock()) {
                    Intent intent = new Intent(mContext, ProfileActivity.class);
                    intent.putExtra("user_id", likeUser.getId());
                    intent.putExtra("user_name", likeUser.getUsername());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Wraps star1 to star10, in that order, in UserStar objects and passes them with the silver
     * and gold counts to Tools.setUserProfileStars, which sets the icons.
     */
    private void setUserStar(String silverStar, String goldStar) {
        ArrayList<UserStar> userStars = new ArrayList<>();
        userStars.add(new UserStar(star1, "" +
                ""));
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
