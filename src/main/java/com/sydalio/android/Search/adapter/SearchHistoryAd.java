/*
 * Adapts a list of past searches into list rows, showing each entry either as a user card (name,
 * likes, star total and photo) or as a plain row with the searched text. The choice depends only
 * on whether the entry carries user info. getView reuses a recycled row when one is given, looks
 * up its child views on every call, and then shows one of two containers and hides the other. The
 * rows are read straight from the list passed to the constructor.
 */
package com.sydalio.android.Search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.R;
import com.sydalio.android.Search.model.SearchHistory;
import com.sydalio.android.Utils.Tools;

import java.util.List;

public class SearchHistoryAd extends ArrayAdapter<SearchHistory> {

    /**
     * Read by position in getView, so it must be the same list the superclass counts.
     */
    private List<SearchHistory> mSearchHistory;
    private LayoutInflater mInflater;
    private Context mContext;


    public SearchHistoryAd(@NonNull Context context, @NonNull List<SearchHistory> objects) {
        // getView inflates its own layout, so the layout id given here is not what the rows show.
        super(context, R.layout.advance_search_history_item, objects);
        this.mSearchHistory = objects;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is filled in again rather than inflated, so every view it shows must be
        // set again below.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.new_advance_search_history_item,
                    parent, false);


        TextView tvUserName = convertView.findViewById(R.id.tvUserName);
        TextView tvLike = convertView.findViewById(R.id.tvLike);
        TextView tvSearchData = convertView.findViewById(R.id.tvSearchData);
        TextView tvFollower = convertView.findViewById(R.id.tv_search_user_followers_count);
        TextView tvStar = convertView.findViewById(R.id.tvStar);
        ImageView imgUser = convertView.findViewById(R.id.imgUser);
        ImageView imgSearch = convertView.findViewById(R.id.imgSearch);
        ViewGroup searchTextContainer = convertView.findViewById(R.id.searchTextContainer);
        ViewGroup searchUserContainer = convertView.findViewById(R.id.searchUserContainer);
        // These zeros are what the row shows when any count fails to parse.
        int like = 0;
        int star = 0;

        SearchHistory searchHistory = mSearchHistory.get(position);


        if (searchHistory.getUserInfo() != null) {
            // Both containers are set each time because a recycled row may still be in the other
            // mode.
            searchUserContainer.setVisibility(View.VISIBLE);
            searchTextContainer.setVisibility(View.GONE);
            // counts are applied only when all of them parse
            try {
                int totalLikes = Integer.parseInt(searchHistory.getUserInfo().getTotalLikes());
                int goldStar = Integer.parseInt(searchHistory.getUserInfo().getGoldStars());
                int silverStar = Integer.parseInt(searchHistory.getUserInfo().getSliverStars());
                // The assignments come after all three parses. For example, gold "3" and silver
                // "2" give 5 stars, but silver "x" throws before either assignment, leaving like
                // and star at 0.
                star = goldStar + silverStar;
                like = totalLikes;
            } catch (NumberFormatException ignored) {
            }

            tvUserName.setText(searchHistory.getUserInfo().getFirstName() + " " +
                    searchHistory.getUserInfo().getLastName());
            tvLike.setText(mContext.getString(R.string.likes) + ": " + Tools.getFormattedLikerCount(String.valueOf(like)));
            tvStar.setText(mContext.getString(R.string.stars) + ": " + star);

            String imageUrl = "https://images.example/public/uploads/post_images/" + searchHistory.getUserInfo().getPhoto();

            // Glide is bound to the application context rather than the row's context, and the
            // profile drawable is shown while loading and on failure.
            Glide.with(App.getAppContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .fitCenter()
                    .dontAnimate()
                    .into(imgUser);


        } else {
            searchUserContainer.setVisibility(View.GONE);
            searchTextContainer.setVisibility(View.VISIBLE);
            tvSearchData.setText(searchHistory.getSearchText());
            // The search icon is set again in case the recycled row held another image.
            imgSearch.setImageResource(R.drawable.ic_user_search_text_liker_icon);

        }


        return convertView;

    }
}
