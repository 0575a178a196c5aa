/*
 * Binds a host-owned list of mention users to rows showing a name, an "@" handle, star counts and
 * a round photo. A tap reports the row view and its current adapter position to the listener given
 * at construction.
 */
package com.sydalio.android.Post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.Post.model.MentionUser;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The @-mention suggestions under a composer. A tap hands the row's view and position to the host,
 * which indexes its own copy of the list.
 */
public class MentionUserAdapter extends RecyclerView.Adapter<MentionUserAdapter.MentionViewHolder> {
    private final Context mContext;
    /**
     * Held by reference, not copied, so changes the host makes become visible once it calls a
     * notify method.
     */
    private final List<MentionUser> users;
    private final RecyclerViewClickListener listener;

    public MentionUserAdapter(Context mContext, List<MentionUser> users, RecyclerViewClickListener listener) {
        this.mContext = mContext;
        this.users = users;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MentionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MentionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mention_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MentionViewHolder holder, int position) {
        MentionUser user = users.get(position);
        holder.tvMentionName.setText(user.getDisplay());
        // A null or empty user name leaves the handle blank instead of showing a bare "@".
        holder.tvMentionUserName.setText(Tools.isNullOrEmpty(user.getUserName()) ? "" : "@" + user.getUserName());
        // Gold and silver counts share one line: 3 and 5 give "3 ★  5 ☆".
        holder.tvMentionStars.setText(user.getGoldStars() + " \u2605  " + user.getSliverStars() + " \u2606");
        // A stored photo is a file name under the uploads folder; a full URL is used as it is.
        String photo = user.getPhoto();
        // A null or empty photo loads null, so Glide shows the profile drawable, which is both
        // placeholder and error. "http…" is used unchanged, and "a.jpg" becomes
        // AppConstants.USER_UPLOADED_IMAGES + "a.jpg".
        Glide.with(mContext)
                .load(Tools.isNullOrEmpty(photo) ? null : photo.startsWith("http") ? photo : AppConstants.USER_UPLOADED_IMAGES + photo)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(holder.imgMentionUser);
        // The position is read when the click happens, not at bind time, so rows that moved since
        // binding report their current index. It can be RecyclerView.NO_POSITION (-1) while the
        // row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class MentionViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView imgMentionUser;
        final TextView tvMentionName, tvMentionUserName, tvMentionStars;

        MentionViewHolder(View itemView) {
            super(itemView);
            imgMentionUser = (CircleImageView) itemView.findViewById(R.id.imgMentionUser);
            tvMentionName = (TextView) itemView.findViewById(R.id.tvMentionName);
            tvMentionUserName = (TextView) itemView.findViewById(R.id.tvMentionUserName);
            tvMentionStars = (TextView) itemView.findViewById(R.id.tvMentionStars);
        }
    }

    /**
     * position indexes the list the adapter was built with.
     */
    public interface RecyclerViewClickListener {
        void onClick(View view, int position);
    }
}
