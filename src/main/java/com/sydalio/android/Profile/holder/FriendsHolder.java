/*
 * Binds a friend row showing the name, avatar, like, follower and star counts, and ten star icons,
 * with no follow control. The follow layout is hidden once, when the views are looked up. A
 * blocked friend is shown as the app name plus " User", with the counts row hidden, zero stars and
 * the default avatar, and the row ignores taps. Any other row opens ProfileActivity using the
 * friend id.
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
import com.sydalio.android.Profile.model.Friend;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

public class FriendsHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private ImageView userImage, star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    private TextView userName, likes, stars, followers;
    private LinearLayout count_lay;

    public FriendsHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        initViewComponent(itemView);
    }

    private void initViewComponent(View view) {
        userImage = (ImageView) view.findViewById(R.id.imagePostUser);
        userName = (TextView) view.findViewById(R.id.userName);
        likes = (TextView) view.findViewById(R.id.likes);
        stars = (TextView) view.findViewById(R.id.stars);
        followers = (TextView) view.findViewById(R.id.followers);
        // Kept as a local because this row never shows a follow button, so it only needs hiding
        // once here.
        LinearLayout follow_layout = (LinearLayout) view.findViewById(R.id.follow_layout);
        count_lay = (LinearLayout) view.findViewById(R.id.count_lay);
        follow_layout.setVisibility(View.GONE);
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

    public void setItem(final Friend item) {
        // Final so the click lambda can use it. This one flag drives the name, the counts row, the
        // stars, the avatar and the tap handling.
        final boolean isRemove = item.isBlock();
        String name;
        if(isRemove) {
            count_lay.setVisibility(View.GONE);
            name = mContext.getString(R.string.app_name)+" User";
        } else {
            name = item.getFirstName() + " " + item.getLastName();
            count_lay.setVisibility(View.VISIBLE);
        }

        // Composed for every row. A blocked row loads the drawable instead.
        String photo = "https://images.example/public/uploads/post_images/" + item.getPhoto();


        // Both star strings are parsed before the blocked check, so a non-numeric or null value
        // throws NumberFormatException even for a blocked friend. For example, gold "2" and sliver
        // "1" give a star label built from 3.
        int star = Integer.parseInt(item.getGoldStars()) + Integer.parseInt(item.getSliverStars());
        likes.setText(Tools.setFormattedValue(item.getTotalLikes(), "like"));
        followers.setText(Tools.setFormattedValue(item.getTotalFollower(), "follower"));
        stars.setText(Tools.setFormattedValue(String.valueOf(star), "star"));
        userName.setText(name);
        // A blocked friend gets "0" for both counts, whatever the item holds.
        if(isRemove) {
            setUserStar("0", "0");
        } else {
            setUserStar(item.getSliverStars(), item.getGoldStars());
        }
        Glide.with(App.getAppContext())
                .load((isRemove) ? R.drawable.profile : photo)
                .placeholder(R.drawable.profile).error(R.drawable.profile).centerCrop().dontAnimate().into(userImage);


        // Opens the profile with getFriendId as "user_id" rather than a user id field. Blocked
        // rows and rows with an empty user name do nothing.
        itemView.setOnClickListener(v -> {
            if(!isRemove) {
                if (!item.getUserName().isEmpty()) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", item.getFriendId())
                            .putExtra("user_name", item.getUserName()));
                }
            }
        });
    }

    /**
     * Wraps the ten star views in order with empty strings. Tools.setUserProfileStars then decides
     * each icon from the two count strings.
     */
    private void setUserStar(String sStar, String gStar) {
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
        Tools.setUserProfileStars(sStar, gStar, userStars);
    }
}
