/*
 * Shows a RecyclerView list of suggested people, with a "no more users" row for any item whose
 * view type is "followers". getItemViewType turns each item's view type string into an int.
 * onCreateViewHolder uses that int to inflate the footer layout or the person-row layout.
 * onBindViewHolder picks the binding by holder class. Person rows show the name, photo, counts and
 * stars, hand follow or unfollow taps to the FollowUnfollowClickListener from the constructor, and
 * open the profile screen on a row tap.
 */
package com.sydalio.android.Setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Setting.model.PeopleMayKnow;
import com.sydalio.android.Setting.service.FollowUnfollowClickListener;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

public class PeopleMayKnowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private FollowUnfollowClickListener followUnfollowClickListener;
    private ArrayList<PeopleMayKnow> arrayList;
    /**
     * getItemViewType returns this value for footer items and 0 for everything else, so 0 falls to
     * the default branch below.
     */
    private final int VIEW_TYPE_OTHERS = 1;

    public PeopleMayKnowAdapter(Context context, ArrayList<PeopleMayKnow> arrayList, FollowUnfollowClickListener followUnfollowClickListener){
        this.context = context;
        this.arrayList = arrayList;
        this.followUnfollowClickListener = followUnfollowClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // viewType here is the int returned by getItemViewType for the row.
        switch (viewType){

            //Layout when no more users found
            case VIEW_TYPE_OTHERS:
                View noUserView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_no_more_user, viewGroup, false);
                return new UserPreLoaderNoMoreUser(noUserView, true);

            // Standard layout
            default:
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_find_friends, viewGroup, false);
                return new ViewHolder(v);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The holder class matches the view type chosen for this position, so the footer holder
        // only ever receives footer items.
        if(holder instanceof UserPreLoaderNoMoreUser){
            ((UserPreLoaderNoMoreUser) holder).setItem(arrayList.get(position).getViewType(), arrayList.get(position).getItemType());
        } else {
            final ViewHolder viewHolder = (ViewHolder) holder;
            String firstName = arrayList.get(position).getFirstName();
            String lastName = arrayList.get(position).getLastName();
            // Java string concatenation turns a null first or last name into the text "null"
            // rather than failing.
            String userName = firstName + " " + lastName;
            // The item's photo value is appended to a fixed base path to form the full image
            // address loaded by Glide below.
            String image = "https://media-cdn.example/public/uploads/post_images/"+arrayList.get(position).getPhoto();
            String totalLikes = arrayList.get(position).getTotalLikes();
            String stars = arrayList.get(position).getGoldStars();
            viewHolder.userName.setText(userName);


            // Holders are recycled, so both branches are needed: the first row hides the views
            // element and any other row must show it again.
            if (position == 0) {
                viewHolder.views.setVisibility(View.GONE);
            } else{
                viewHolder.views.setVisibility(View.VISIBLE);
            }

            viewHolder.setUserStar(arrayList.get(position).getSliverStars(), arrayList.get(position).getGoldStars());
            viewHolder.likes.setText(context.getString(R.string.likes)+": "+ Tools.getFormattedLikerCount(totalLikes));
            viewHolder.stars.setText(context.getString(R.string.stars)+": "+stars);
            viewHolder.followers.setText(context.getString(R.string.followers)+": "+arrayList.get(position).getTotalFlowers());

            // The label follows the item's isFriends flag: true shows the cancel-request text and
            // false shows the add-friend text.
            if (arrayList.get(position).getPrivacy().getIsFriends()){
                viewHolder.tvFollow.setText(context.getString(R.string.cancel_request));
            } else {
                viewHolder.tvFollow.setText(context.getString(R.string.add_friend));
            }

            Glide.with(App.getAppContext())
                    .load(image)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.userImage);

            // A tap on a previous binding may have left this recycled holder disabled with the
            // spinner showing, so every bind restores the idle state.
            viewHolder.loading.setVisibility(View.GONE);
            viewHolder.follow.setEnabled(true);
            viewHolder.follow.setClickable(true);

            // After a tap the button stays disabled and the spinner stays visible until this row
            // is bound again, because only binding resets them.
            viewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.follow.setEnabled(false);
                    viewHolder.follow.setClickable(false);
                    viewHolder.loading.setVisibility(View.VISIBLE);

                    // The flag is read again at tap time. Unfollow passes the user id, the item id
                    // and the bound position. Follow passes only the user id and the position.
                    if (arrayList.get(position).getPrivacy().getIsFriends()){
                        followUnfollowClickListener.onUnFollowClick(arrayList.get(position).getUserId(), arrayList.get(position).getId(), position);
                    } else {
                        followUnfollowClickListener.onFollowClick(arrayList.get(position).getUserId(), position);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The profile screen gets the tapped item's user id and user name under the
                    // keys "user_id" and "user_name".
                    context.startActivity(new Intent(context, ProfileActivity.class)
                            .putExtra("user_id", arrayList.get(position).getUserId())
                            .putExtra("user_name", arrayList.get(position).getUserName()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Footer items are part of the list, so they count as rows too.
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the item's own value, so each item needs a non-null view type or
        // this call throws.
        if (arrayList.get(position).getViewType().equals("followers")){
            return VIEW_TYPE_OTHERS;
        }

        return 0;
    }

    /**
     * This is an inner class, not a static one, so it can use the adapter's context when it loads
     * the spinner image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage, loading;
        TextView userName, likes, stars, followers, tvFollow;
        private ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
        RelativeLayout follow;
        View views;

        public ViewHolder(View view) {
            super(view);

            userImage = view.findViewById(R.id.imagePostUser);
            userName = view.findViewById(R.id.userName);
            likes = view.findViewById(R.id.likes);
            stars = view.findViewById(R.id.stars);
            followers = view.findViewById(R.id.followers);
            tvFollow = view.findViewById(R.id.tvFollow);
            follow = view.findViewById(R.id.follow);
            views = view.findViewById(R.id.views);
            loading = view.findViewById(R.id.loading);
            // The spinner image is loaded once when the holder is created, not on each bind.
            // Binding only toggles its visibility.
            Glide.with(context).load(R.drawable.image).into(loading);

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
         * Wraps the ten star views in order, star1 to star10, each with an empty string, and
         * passes them to Tools with the silver and gold values. Tools decides how each star is
         * shown.
         */
        private void setUserStar (String sliverStar, String goldStar){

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

            Tools.setUserProfileStars(sliverStar, goldStar, userStars);
        }
    }

}
