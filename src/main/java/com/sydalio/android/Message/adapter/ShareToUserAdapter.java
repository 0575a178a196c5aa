/*
 * Lists friends that can be shared with, showing each friend's photo, name, like, follower and
 * star counts and a send button. The adapter displays the caller's own list object, and filter
 * clears and refills it from a copy taken at construction. Friends added to the original list
 * after construction therefore never come back from a search. Tapping send marks the friend as
 * sent, greys the button and reports that friend to the click service.
 */
package com.sydalio.android.Message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.Message.model.Friend;
import com.sydalio.android.Message.service.SuggestedListClickResponseService;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ShareToUserAdapter extends RecyclerView.Adapter<ShareToUserAdapter.ViewHolder> {
    private Context context;
    /**
     * friends is the list passed in and displayed, while friendsCopy is a separate list holding
     * the same Friend objects, so a sent flag set on a shown row survives later filtering.
     */
    private List<Friend> friends, friendsCopy;
    private SuggestedListClickResponseService suggestedListClickResponseService;

    public ShareToUserAdapter(Context context, List<Friend> friends, SuggestedListClickResponseService suggestedListClickResponseService) {
        this.context = context;
        this.friends = friends;
        this.friendsCopy = new ArrayList<>(friends);
        this.suggestedListClickResponseService = suggestedListClickResponseService;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.share_people_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Friend friend = friends.get(position);
        Glide.with(context).load("https://cdn.example/public/uploads/post_images/" + friend.getPhoto()).placeholder(R.drawable.profile).error(R.drawable.profile).into(holder.userImage);
        holder.userName.setText(friend.getFirstName() + " " + friend.getLastName());
        holder.likes.setText(context.getString(R.string.likes) + ": " + Tools.getFormattedLikerCount(friend.getTotalLikes()));
        holder.followers.setText(context.getString(R.string.followers) + ": " + Tools.getFormattedLikerCount(friend.getTotalFollowers()));
        holder.stars.setText(context.getString(R.string.stars) + ": " + friend.getGoldStars());

        // Both branches set the tint because a recycled holder may still carry the grey from
        // another friend.
        if (friend.isSend())
            holder.send.setColorFilter(Color.GRAY);
        else
            holder.send.setColorFilter(null);

        holder.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isSend check makes repeated taps harmless: only the first tap for each
                // friend calls onListItemClick, and notifyItemChanged rebinds the row so it shows
                // the grey tint.
                if (!friend.isSend()) {
                    friend.setSend(true);
                    notifyItemChanged(position);
                    suggestedListClickResponseService.onListItemClick(friends.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * Rebuilds friends from the copy and returns how many rows remain; an empty value restores
     * every friend from the copy.
     */
    public int filter(String value){
        friends.clear();

        if (value.isEmpty()){
            friends.addAll(friendsCopy);
        }else {
            // Spaces are removed from the query and names are joined without a space, so "ann l"
            // becomes "annl" and matches a friend named Ann Lee, whose name is compared as
            // "annlee".
            value = value.toLowerCase().replace(" ", "");
            for (int i=0;i<friendsCopy.size();i++){
                String friendName = friendsCopy.get(i).getFirstName() + friendsCopy.get(i).getLastName();
                if (friendName.toLowerCase().contains(value))
                    friends.add(friendsCopy.get(i));
            }
        }
        notifyDataSetChanged();
        return friends.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView userImage;
        private TextView userName, likes, followers, stars;
        private ImageView send;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.userImage);
            userName = itemView.findViewById(R.id.userName);
            likes = itemView.findViewById(R.id.likes);
            followers = itemView.findViewById(R.id.followerss);
            stars = itemView.findViewById(R.id.stars);
            send = itemView.findViewById(R.id.send);
        }
    }
}
