/*
 * Binds a row that shows the poster's profile image and, when tapped, opens the post composer or
 * calls Tools.learnMoreAboutLiker instead. The constructor looks up the card and image views once.
 * Each setItem call then stores the item, loads the avatar and installs a fresh click listener.
 * That listener reads the stored postItem to decide which path to take.
 */
package com.sydalio.android.Profile.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Post.view.activity.CreatePostActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateNewPostHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private CardView cvAddPostLayout;
    private CircleImageView ivUserImage;
    private String profileID;

    /**
     * Replaced on every bind. The click handler reads this field, so a tap always acts on the most
     * recently bound item.
     */
    private PostItem postItem;

    public CreateNewPostHolder(View itemView, Context context, String className, String profileID) {
        super(itemView);
        this.mContext = context;
        this.profileID = profileID;
        initViewComponent(itemView);
    }

    private void initViewComponent(View view) {
        cvAddPostLayout = view.findViewById(R.id.add_post_layout);
        ivUserImage = view.findViewById(R.id.image);
    }

    public void setItem(final PostItem item, int position) {
        postItem = item;

        String postUserImage;
        // A value containing "https" anywhere is loaded as a full URL. Any other value is treated
        // as a file name and appended to the fixed upload base path.
        if (item.getPostUserInfo().getUserProfileImg().contains("https"))
            postUserImage = item.getPostUserInfo().getUserProfileImg();
        else
            postUserImage = "https://images.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();

        // The profile drawable serves as both placeholder and error image, so a bad or unreachable
        // URL still shows a default avatar.
        Glide.with(mContext)
                .load(postUserImage)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(ivUserImage);
        cvAddPostLayout.setOnClickListener(view -> {
            // Only authorized items open the composer. Every other item hands the tapped view to
            // Tools.learnMoreAboutLiker.
            if (postItem.isAuthorize()) {
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                GroupInfo groupInfo = new GroupInfo();
                // An empty group id still gives the composer a GroupInfo object. The target wall
                // is carried separately in "wall_user_id".
                groupInfo.setGroupId("");

                groupDataInfo.setGroupInfo(groupInfo);
                Intent intent = new Intent(mContext, CreatePostActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The cast picks the Parcelable overload of putExtra.
                intent.putExtra("group_data_info", (Parcelable) groupDataInfo);
                intent.putExtra("wall_user_id", postItem.getUserId());
                mContext.startActivity(intent);
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });
    }
}
