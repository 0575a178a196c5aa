/*
 * Feeds a RecyclerView from a list of search-history entries that come in two row kinds.
 * getItemViewType maps entries whose view-type string is "searchHistory" to type 1, which
 * onCreateViewHolder builds as a UserPreLoaderNoMoreUser from the no-more-user layout. Every other
 * entry gets a UserViewHolder. onBindViewHolder branches on the holder's class, and a
 * UserViewHolder shows either a user card or the searched text. Tapping a user card passes its
 * entry to the SaveSearchHistoryListener given at construction, while text rows are left with no
 * click handler.
 */
package com.sydalio.android.Search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.R;
import com.sydalio.android.Search.model.SearchHistory;
import com.sydalio.android.Search.service.SaveSearchHistoryListener;
import com.sydalio.android.Utils.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type 1 marks "searchHistory" rows, and all other rows use type 0.
     */
    private final int VIEW_TYPE_OTHERS = 1;
    /**
     * Kept as given and not copied, so both the item count and each bind read the caller's current
     * list.
     */
    private final List<SearchHistory> searchUserList;
    private final Context mContext;
    private final SaveSearchHistoryListener saveSearchHistoryListener;

    public SearchUserAdapter(Context mContext, List<SearchHistory> SearchUserList,
                             SaveSearchHistoryListener saveSearchHistoryListener) {
        this.mContext = mContext;
        this.searchUserList = SearchUserList;
        this.saveSearchHistoryListener = saveSearchHistoryListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType is the value returned by getItemViewType for this row.
        if (viewType == VIEW_TYPE_OTHERS) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_no_more_user, parent, false);

            return new UserPreLoaderNoMoreUser(view, false);

        }else {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_user_item_view, parent, false);

            return new UserViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder mainHolder, final int position) {

        // This branches on the holder's class, which matches the view type because
        // onCreateViewHolder builds a UserPreLoaderNoMoreUser only for type 1.
        if (mainHolder instanceof UserPreLoaderNoMoreUser) {
            UserPreLoaderNoMoreUser holder = (UserPreLoaderNoMoreUser) mainHolder;
            holder.setItem(searchUserList.get(position).getViewType(),
                    searchUserList.get(position).getItemType());

        }else {

            final SearchHistory searchHistory = searchUserList.get(position);

            final UserViewHolder holder = (UserViewHolder) mainHolder;

            // A recycled holder can still carry the click listener from an earlier user row, so it
            // is cleared here.
            if (Tools.isEmpty(searchHistory.getUserInfo())) {
                holder.userLayout.setVisibility(View.GONE);
                holder.searchTextLayout.setVisibility(View.VISIBLE);
                holder.tvSearchText.setText(searchHistory.getSearchText());
                holder.itemView.setOnClickListener(null);
            } else {
                // Both layouts are set on every bind because holders are reused across entries of
                // either mode.
                holder.userLayout.setVisibility(View.VISIBLE);
                holder.searchTextLayout.setVisibility(View.GONE);

                String imageUrl = "https://images.example/public/uploads/post_images/" + searchHistory.getUserInfo().getPhoto();
                Picasso.with(mContext).load(imageUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .into(holder.imgUser);

                // Silver is passed first and gold second, matching the parameter order of
                // setUserStar.
                holder.setUserStar(searchHistory.getUserInfo().getSliverStars(),
                        searchHistory.getUserInfo().getGoldStars());

                String fullName = searchHistory.getUserInfo().getFullName();
                holder.tvUserName.setText(fullName);

                String like = Tools.setFormattedValue(searchHistory.getUserInfo()
                        .getTotalLikes(), "");
                holder.tvLike.setText(mContext.getString(R.string.likes).concat(": ").concat(like));


                String follower = Tools.setFormattedValue(searchHistory.getUserInfo()
                        .getTotalFollower(), "");
                holder.tvFollowers.setText(mContext.getString(R.string.followers).concat(": ").concat(follower));

                // A missing or non-numeric count counts as 0.
                int star = Tools.toInt(searchHistory.getUserInfo().getGoldStars())
                        +
                        Tools.toInt(searchHistory.getUserInfo().getSliverStars());

                // Built from the gold and silver sum above: for example, gold "4" and silver "1"
                // give 5, which is formatted from the string "5".
                String formattedStar = Tools.setFormattedValue(String.valueOf(star), "");

                holder.tvStar.setText( mContext.getString(R.string.star).concat(": ").concat(formattedStar));

                // The listener holds the entry bound here, so a tap reports that entry and does
                // not look it up by position at click time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSearchHistoryListener.onClickSaveSearchHistory(searchHistory);
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // The count covers rows of both kinds.
        return searchUserList.size();
    }

    @Override
    public int getItemViewType(int position) {
        String viewType = searchUserList.get(position).getViewType();
        // equals is called on the string, so getViewType must not return null for any entry.
        if (viewType.equals("searchHistory")) {
            return VIEW_TYPE_OTHERS;
        }else {
            return 0;
        }
    }

    /**
     * Looks up each child view once when the holder is created, so later binds only set values.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder{

        CircleImageView imgUser;
        ImageView star1,star2,star3,star4,star5,star6,star7,star8,star9,star10;
        ViewGroup userLayout;
        TextView tvUserName,tvLike,tvFollowers,tvStar, tvSearchText;
        ViewGroup searchTextLayout;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            userLayout = itemView.findViewById(R.id.userLayout);
            imgUser = itemView.findViewById(R.id.imagePostUser);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvLike = itemView.findViewById(R.id.tvLike);
            tvStar = itemView.findViewById(R.id.tvStar);
            tvFollowers = itemView.findViewById(R.id.tv_search_user_followers_count);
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
            searchTextLayout = itemView.findViewById(R.id.searchTextLayout);
            tvSearchText = itemView.findViewById(R.id.tvSearchText);

        }

        /**
         * Builds a new list each time, wrapping the ten star views in order from star1 to star10
         * with an empty string, and hands it to Tools.setUserProfileStars along with both counts.
         */
        void setUserStar(String silverStar, String goldStar) {
            ArrayList<UserStar> userStarData = new ArrayList<>();

            userStarData.add(new UserStar(star1, ""));
            userStarData.add(new UserStar(star2, ""));
            userStarData.add(new UserStar(star3, ""));
            userStarData.add(new UserStar(star4, ""));
            userStarData.add(new UserStar(star5, ""));

            userStarData.add(new UserStar(star6, ""));
            userStarData.add(new UserStar(star7, ""));
            userStarData.add(new UserStar(star8, ""));
            userStarData.add(new UserStar(star9, ""));
            userStarData.add(new UserStar(star10, ""));

            Tools.setUserProfileStars(silverStar, goldStar, userStarData);

        }
    }
}
