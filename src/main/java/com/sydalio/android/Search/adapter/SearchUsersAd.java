/*
 * Shows user search results as list rows, each with full name, likes, followers, star total and
 * photo. getView reuses a recycled row when one is given, parses the count strings into numbers,
 * and loads the photo through Picasso. Tapping a row passes that user's name and id to the
 * SaveSearchHistoryListener given at construction.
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

import com.squareup.picasso.Picasso;
import com.sydalio.android.App;
import com.sydalio.android.R;
import com.sydalio.android.Search.model.SearchUser;
import com.sydalio.android.Search.service.SaveSearchHistoryListener;
import com.sydalio.android.Utils.Tools;

import java.util.List;

public class SearchUsersAd extends ArrayAdapter<SearchUser> {

    /**
     * Read by position both while building a row and later when it is tapped.
     */
    private List<SearchUser> mSearchUsers;
    private LayoutInflater mInflater;
    private Context context;
    private SaveSearchHistoryListener saveSearchHistoryListener;


    public SearchUsersAd(@NonNull Context context, @NonNull List<SearchUser> objects, SaveSearchHistoryListener saveSearchHistoryListener) {
        super(context, R.layout.search_user_item_view, objects);
        this.context = context;
        this.mSearchUsers = objects;
        this.saveSearchHistoryListener = saveSearchHistoryListener;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A layout is inflated only when no recycled row is given, and the child views are then
        // looked up on each call.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.search_user_item_view, parent, false);

        ImageView imgUser = convertView.findViewById(R.id.imgUser);
        TextView tvUserName = convertView.findViewById(R.id.tvUserName);
        TextView tvLike = convertView.findViewById(R.id.tvLike);
        TextView tvStar = convertView.findViewById(R.id.tvStar);
        TextView tvFollower = convertView.findViewById(R.id.tv_search_user_followers_count);


        // These zeros are shown when any count fails to parse.
        int like = 0;
        int star = 0;

        final SearchUser searchUser = mSearchUsers.get(position);

        // counts are applied only when all of them parse
        try {
            int totalLikes = Integer.parseInt(searchUser.getTotalLikes());
            int goldStar = Integer.parseInt(searchUser.getGoldStars());
            int silverStar = Integer.parseInt(searchUser.getSliverStars());
            // For example, gold "2" and silver "7" give 9 stars, but likes "1x" throws on the
            // first parse, so like and star both stay 0.
            star = goldStar + silverStar;
            like = totalLikes;
        } catch (NumberFormatException ignored) {
        }

        String imageUrl = "https://images.example/public/uploads/post_images/" + searchUser.getPhoto();
        tvUserName.setText(searchUser.getFullName());
        tvLike.setText(context.getString(R.string.likes)  +": "+ Tools.getFormattedLikerCount(String.valueOf(like)));
        // The follower count is passed to the formatter as a raw string, without the parsing
        // applied to likes.
        tvFollower.setText(context.getString(R.string.followers) + ": "+ Tools.getFormattedLikerCount(searchUser.getTotalFollower()));

        tvStar.setText(context.getString(R.string.stars) +": "+  star);

        if (imageUrl.length() > 0) {
            // Picasso uses the application context, and the profile drawable is shown while
            // loading and on failure.
            Picasso.with(App.getAppContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .into(imgUser);
        }

        // Each call replaces the listener on the recycled row. The handler reads the list at the
        // row's position at tap time, so it reports whatever entry is at that index then.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSearchHistoryListener.onClickSaveSearchHistory
                        (mSearchUsers.get(position).getUserName(), mSearchUsers.get(position).getUserId());
            }
        });


        return convertView;
    }
}
