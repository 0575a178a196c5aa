/*
 * Feeds a RecyclerView from a shared list of Friend rows, using each row's viewType string to pick
 * between two holders. Rows marked "friends" get layout_no_more_user with a
 * UserPreLoaderNoMoreUser holder, and the rest get list_item_friend_new with a FriendsHolder.
 * Whether the profile is the viewer's own is passed in by the caller, not derived from user ids. A
 * nested ViewHolder looks up the user image, name, counters and sixteen star views, and can hand
 * the first ten stars to Tools.setUserProfileStars.
 */
package com.sydalio.android.Profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Profile.holder.FriendsHolder;
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.Profile.model.Friend;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Friend> arrayList;
    private final boolean isOwnProfile;
    /**
     * Type code for rows whose viewType is "friends"; 0 covers every other row.
     */
    private final int VIEW_TYPE_OTHERS = 1;

    /**
     * Constructor
     *
     * @param context        - Activity Context
     * @param masterFriendList - Data set
     */
    public FriendAdapter(Context context, ArrayList<Friend> masterFriendList, boolean isOwnProfile) {
        this.context = context;
        // Held by reference, so later changes to the caller's list show up after the adapter is
        // notified.
        this.arrayList = masterFriendList;
        this.isOwnProfile = isOwnProfile;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { // inflates the appropriate layout according to the ViewType.

        if (viewType == VIEW_TYPE_OTHERS) {
            View vOthers = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_no_more_user, parent, false);
            return new UserPreLoaderNoMoreUser(vOthers, isOwnProfile);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_friend_new, parent, false);
            return new FriendsHolder(context, v);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches on the holder class; this matches the view type because onCreateViewHolder
        // returns one holder class per type.
        if (viewHolder instanceof UserPreLoaderNoMoreUser) {
            ((UserPreLoaderNoMoreUser) viewHolder).setItem(arrayList.get(i).getViewType(), arrayList.get(i).getItemType());
        } else {
            ((FriendsHolder) viewHolder).setItem(arrayList.get(i));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Case-sensitive match, so "Friends" gets type 0; a null viewType throws
        // NullPointerException.
        if (arrayList.get(position).getViewType().equals("friends")) {
            return VIEW_TYPE_OTHERS;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Binds its views by id when constructed; it is separate from the two holder classes that
     * onCreateViewHolder returns.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView userName;
        TextView likes;
        TextView stars, friend;
        LinearLayout layout, count_lay;
        ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10, star11, star12, star13, star14, star15, star16;

        public ViewHolder(View itemView) {
            super(itemView);

            userImage = itemView.findViewById(R.id.imagePostUser);
            userName = itemView.findViewById(R.id.userName);
            likes = itemView.findViewById(R.id.likes);
            stars = itemView.findViewById(R.id.stars);
            friend = itemView.findViewById(R.id.followers);
            layout = itemView.findViewById(R.id.follow_layout);
            count_lay = itemView.findViewById(R.id.count_lay);
            // The follow layout is hidden as soon as the holder is built, so rows shown through
            // this holder start without it.
            layout.setVisibility(View.GONE);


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
            star11 = itemView.findViewById(R.id.star11);
            star12 = itemView.findViewById(R.id.star12);
            star13 = itemView.findViewById(R.id.star13);
            star14 = itemView.findViewById(R.id.star14);
            star15 = itemView.findViewById(R.id.star15);
            star16 = itemView.findViewById(R.id.star16);
        }

        /**
         * Wraps star1 through star10, in display order and each with an empty string, in UserStar
         * entries, then passes them with the silver and gold star values to
         * Tools.setUserProfileStars. star11 to star16 are not part of this list. A fresh list is
         * built on every call.
         */
        private void setUserStar(String silverStar, String goldStar) {
            ArrayList<UserStar> userStarList = new ArrayList<>();
            userStarList.add(new UserStar(star1, ""));
            userStarList.add(new UserStar(star2, ""));
            userStarList.add(new UserStar(star3, ""));
            userStarList.add(new UserStar(star4, ""));
            userStarList.add(new UserStar(star5, ""));
            userStarList.add(new UserStar(star6, ""));
            userStarList.add(new UserStar(star7, ""));
            userStarList.add(new UserStar(star8, ""));
            userStarList.add(new UserStar(star9, ""));
            userStarList.add(new UserStar(star10, ""));

            Tools.setUserProfileStars(silverStar,goldStar,userStarList);

        }
    }
}
