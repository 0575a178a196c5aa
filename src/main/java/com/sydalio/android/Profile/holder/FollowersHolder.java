/*
 * Binds one follower row: name, avatar, like, follower and star counts, ten star icons and a
 * follow toggle. Blocked users (isBlock) show the app name followed by " User". For them the
 * counts row is hidden, zero stars and the default avatar are shown, and row taps do nothing. The
 * follow button appears only when isOwnProfile is true and the user is not blocked. Tapping it
 * flips the item's isFollowed flag and the label at once, then reports to
 * FollowUnfollowClickListener. The constructor finds the views once, and each setItem call
 * replaces both click listeners.
 */
package com.sydalio.android.Profile.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Profile.model.FollowersResult;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.service.FollowUnfollowClickListener;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

public class FollowersHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private ImageView userImage, star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    private TextView userName, likes, stars, follow, followers;
    private LinearLayout follow_layout, count_lay;
    /**
     * Told about follow and unfollow taps only after the item and label have already been changed.
     */
    private final FollowUnfollowClickListener followUnfollowClickListener;
    /**
     * When false, follow_layout is hidden for every row, whatever the item says.
     */
    private final boolean isOwnProfile;

    public FollowersHolder(Context context, FollowUnfollowClickListener followUnfollowClickListener, boolean isOwnProfile, View itemView) {
        super(itemView);
        this.mContext = context;
        this.followUnfollowClickListener = followUnfollowClickListener;
        this.isOwnProfile = isOwnProfile;
        initViewComponent(itemView);
    }

    private void initViewComponent(View view) {
        userImage = (ImageView) view.findViewById(R.id.imagePostUser);
        userName = (TextView) view.findViewById(R.id.userName);
        likes = (TextView) view.findViewById(R.id.likes);
        stars = (TextView) view.findViewById(R.id.stars);
        follow = (TextView) view.findViewById(R.id.follow);
        follow_layout = (LinearLayout) view.findViewById(R.id.follow_layout);
        count_lay = (LinearLayout) view.findViewById(R.id.count_lay);
        followers = (TextView) view.findViewById(R.id.followers);
        star1 = (ImageView) view.findViewById(R.id.star1);
        star2 = (ImageView) view.findViewById(R.id.star2);
        star3 = (ImageView) view.findViewById(R.id.star3);
        star4 = (ImageView) view.findViewById(R.id.star4);
        star5 = (ImageView) view.findViewById(R.id.star5);
        star6 = (ImageView) view.findViewById(R.id.star6);
        star7 = (ImageView) view.findViewById(R.id.star7);
        star8 = (ImageView) view.findViewById(R.id.star8);
        star9 = (ImageView) view.findViewById(R.id.star9);
        star10 = (ImageView) view.findViewById(R.id.star10);
    }

    /**
     * Wraps the ten star icons in order, star1 first, each with an empty string. It then passes
     * them with the two count strings to Tools.setUserProfileStars, which decides how each icon is
     * drawn. A new list is built on every call.
     */
    private void setUserStar(String userSlStar, String userGdStar) {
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
        Tools.setUserProfileStars(userSlStar, userGdStar, userStars);
    }

    public void setItem(final FollowersResult item, int position) {
        // Blocked rows take a separate path for the name, the counts row, the stars, the follow
        // button, the avatar and the row tap.
        final boolean isRemove = item.isBlock();

        String name;
        if(isRemove) {
            count_lay.setVisibility(View.GONE);
            name = mContext.getString(R.string.app_name)+" User";
        } else {
            name = item.getFirstName() + " " + item.getLastName();
            count_lay.setVisibility(View.VISIBLE);
        }

        // Built for every row, but a blocked row never loads it because the avatar falls back to
        // the drawable.
        String photo = "https://images.example/public/uploads/post_images/" + item.getPhoto();

        userName.setText(name);
        if(isRemove) {
            setUserStar("0", "0");
        } else {
            setUserStar(item.getSliverStars(), item.getGoldStars());
        }

        // Both counts are parsed even for blocked rows, so a non-numeric or null value throws
        // NumberFormatException. For example, gold "3" and sliver "4" give 7, which is shown with
        // the "star" unit.
        int star = Integer.parseInt(item.getGoldStars()) + Integer.parseInt(item.getSliverStars());
        likes.setText(Tools.setFormattedValue(item.getTotalLikes(), "like"));
        followers.setText(Tools.setFormattedValue(item.getTotalFollower(), "follower"));
        stars.setText(Tools.setFormattedValue(String.valueOf(star), "star"));

        if (isOwnProfile) {
            if(isRemove) {
                follow_layout.setVisibility(View.GONE);
            } else {
                follow_layout.setVisibility(View.VISIBLE);
            }
            // The label follows the current isFollowed state: a followed user shows the unfollow
            // string.
            if (item.getIsFollowed()) {
                follow.setText(mContext.getString(R.string.unfollow));
            } else {
                follow.setText(mContext.getString(R.string.follow));
            }
        } else {
            follow_layout.setVisibility(View.GONE);
        }

        // Loaded with the application context rather than mContext. Blocked users always get the
        // default drawable.
        Glide.with(App.getAppContext())
                .load((isRemove) ? R.drawable.profile : photo)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(userImage);


        // Taps are ignored when the user name is empty. The item is changed before the listener is
        // called, so a later rebind of the same item shows the new state. The position passed on
        // is the one captured at this bind.
        follow_layout.setOnClickListener(v -> {
            if (!item.getUserName().isEmpty()) {
                if (item.getIsFollowed()) {
                    item.setIsFollowed(false);
                    follow.setText(mContext.getString(R.string.follow));
                    followUnfollowClickListener.onUnFollowClick(item.getUserId(), position, item.getFirstName());
                } else {
                    item.setIsFollowed(true);
                    follow.setText(mContext.getString(R.string.unfollow));
                    followUnfollowClickListener.onFollowClick(item.getUserId(), position, item.getFirstName());
                }
            }
        });

        // Opens ProfileActivity with the user's id and user name. Blocked rows and rows with an
        // empty user name ignore the tap.
        itemView.setOnClickListener(v -> {
            if(!isRemove) {
                if (!item.getUserName().isEmpty()) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", item.getUserId())
                            .putExtra("user_name", item.getUserName()));
                }
            }
        });
    }
}
