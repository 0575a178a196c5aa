/*
 * Turns a list of PostItem objects into a RecyclerView feed, where each row gets its own holder
 * and layout. getItemViewType maps each item's post-type string, plus its meme flag for type "1",
 * to a view-type code. onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder picks a setItem call by holder class. updateItem swaps in a new item and then
 * either refreshes the whole list or patches one row's like button and follow area in place, using
 * showFollowingLayout for the follower card. An orientation string in mOrientation is set by
 * screenChanged or by a broadcast receiver.
 */
package com.sydalio.android.Home.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Home.holder.HowSydalioWorksHolder;
import com.sydalio.android.Home.holder.LinkScriptHolder;
import com.sydalio.android.Home.holder.LinkScriptYoutubeHolder;
import com.sydalio.android.Home.holder.MediaHolder;
import com.sydalio.android.Home.holder.MimHolder;
import com.sydalio.android.Home.holder.TextHolder;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Profile.holder.NoMorePostHolder;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder compares against; no
     * code 5 is defined, and any code onCreateViewHolder does not match falls to its final else
     * branch.
     */
    final int VIEW_TYPE_LIKER_USE = 0;
    final int VIEW_TYPE_TEXT = 1;
    final int VIEW_TYPE_TEXT_IMAGE = 2;
    final int VIEW_TYPE_TEXT_LINK_SCRIPT = 3;
    final int VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE = 4;
    final int VIEW_TYPE_TEX_MIM = 6;
    final int VIEW_TYPE_LOADING = 7;
    final int VIEW_TYPE_NO_MORE_POST = 8;
    private final Context mContext;
    /**
     * Handed unchanged to every post holder that onCreateViewHolder builds.
     */
    private final String className;
    private final PostItemOnClickListener postItemOnClickListener;
    /**
     * Holds the caller's list by reference, not a copy, so getItemCount, binding and updateItem
     * all see outside edits; such edits still need a notify call to redraw.
     */
    public List<PostItem> postItems;
    /**
     * Starts as "PORTRAIT"; screenChanged and permissionBroadcast overwrite it.
     */
    private String mOrientation = "PORTRAIT";

    public PostAdapter(Context context, List<PostItem> items, final String ClassName, PostItemOnClickListener onClickListener) {
        mContext = context;
        postItems = items;
        this.className = ClassName;
        this.postItemOnClickListener = onClickListener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // VIEW_TYPE_LIKER_USE has no branch of its own; it and every other unmatched code reach
        // the else branch and get the how-it-works layout.
        if (viewType == VIEW_TYPE_TEXT) {
            View item_post_text = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_text_cell_item, parent, false);
            return new TextHolder(item_post_text, mContext, className, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEX_MIM) {
            View item_post_meem = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_mim_cell_item, parent, false);
            return new MimHolder(item_post_meem, mContext, className, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_IMAGE) {
            View item_post_media = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_media_cell_item, parent, false);
            return new MediaHolder(item_post_media, mContext, className, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_LINK_SCRIPT) {
            View item_post_no_youtube_url = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_no_youtube_url_cell_item, parent, false);
            return new LinkScriptHolder(item_post_no_youtube_url, mContext, className, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE) {
            View item_post_youtube_url = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_with_youtube_url_cell_item, parent, false);
            return new LinkScriptYoutubeHolder(item_post_youtube_url, mContext, className, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_NO_MORE_POST) {
            View item_no_more_post = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_more_post, parent, false);
            return new NoMorePostHolder(item_no_more_post, mContext);
        } else {
            View item_liker_use = LayoutInflater.from(parent.getContext()).inflate(R.layout.how_liker_works_layout, parent, false);
            return new HowSydalioWorksHolder(item_liker_use, mContext);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Chooses by holder class instead of view type; the final cast is valid because only the
        // else branch of onCreateViewHolder produces a HowSydalioWorksHolder. MimHolder is the
        // only holder that also receives the holder itself.
        if (viewHolder instanceof TextHolder) {
            ((TextHolder) viewHolder).setItem(postItems.get(position), position);
        } else if (viewHolder instanceof MimHolder) {
            ((MimHolder) viewHolder).setItem(postItems.get(position), position, viewHolder);
        } else if (viewHolder instanceof LinkScriptHolder) {
            ((LinkScriptHolder) viewHolder).setItem(postItems.get(position), position);
        } else if (viewHolder instanceof LinkScriptYoutubeHolder) {
            ((LinkScriptYoutubeHolder) viewHolder).setItem(postItems.get(position), position);
        } else if (viewHolder instanceof MediaHolder) {
            ((MediaHolder) viewHolder).setItem(postItems.get(position), position);
        } else if (viewHolder instanceof NoMorePostHolder) {
            ((NoMorePostHolder) viewHolder).setItem(postItems.get(position));
        } else {
            ((HowSydalioWorksHolder) viewHolder).setItem(postItems.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // The end-of-feed row is an ordinary list item with post type "8", so it is included in
        // this count.
        return postItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, post type "1" with hasMeme "0" gives VIEW_TYPE_TEXT (1), type "1" with any
        // other hasMeme gives VIEW_TYPE_TEX_MIM (6), and type "5" falls to the default,
        // VIEW_TYPE_LIKER_USE (0). hasMeme is read for every item but only used for type "1".
        String postType = postItems.get(position).getPostType();
        String hasMeme = postItems.get(position).getHasMeme();
        switch (postType) {
            case "1":
                return hasMeme.equals("0") ? VIEW_TYPE_TEXT : VIEW_TYPE_TEX_MIM;
            case "2":
                return VIEW_TYPE_TEXT_IMAGE;
            case "3":
                return VIEW_TYPE_TEXT_LINK_SCRIPT;
            case "4":
                return VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE;
            case "8":
                return VIEW_TYPE_NO_MORE_POST;
            default:
                return VIEW_TYPE_LIKER_USE;
        }
    }

    /**
     * The button, text view and view must belong to the row shown at position. When isElseRefresh
     * is true they are ignored and every row rebinds; otherwise no notify call is made and only
     * that row's views are changed directly.
     */
    public void updateItem(int position, PostItem postItem, boolean isElseRefresh, AppCompatButton btn_like,
                           TextView tv_user_posted_like_count, View view) {
        postItems.set(position, postItem);
        if (isElseRefresh) {
            notifyDataSetChanged();
        } else {
            // The total comes back as a string and is passed unchanged to setLikeLoveView for
            // display.
            String likeCount = postItem.getPostFooter().getPostTotalLike();
            // Both groups are searched inside the given row view only, then passed to
            // Tools.followToggle with the current followed flag.
            ViewGroup usernameViewGroup = view.findViewById(R.id.main_activity_root_view);
            ViewGroup followViewGroup = view.findViewById(R.id.contentFollow);
            // Posts in this category show a love reaction instead of a like
            if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                if (postItem.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, likeCount, btn_like, tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, likeCount, btn_like, tv_user_posted_like_count);
                }
            } else {
                if (postItem.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, likeCount, btn_like, tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, likeCount, btn_like, tv_user_posted_like_count);
                }
            }

            // Both branches call followToggle with the same flag; only a followed user also gets
            // the follower card filled in.
            if (postItem.getPostFooter().isFollowed()) {
                Tools.followToggle(usernameViewGroup, followViewGroup, postItem.getPostFooter().isFollowed());
                showFollowingLayout(view, postItem);
            } else {
                Tools.followToggle(usernameViewGroup, followViewGroup, postItem.getPostFooter().isFollowed());
            }
        }
    }

    /**
     * Fills the follower card inside root_view with the contributor status text, a row of star
     * icons and the profile picture, all taken from the post's user info.
     */
    private void showFollowingLayout(View root_view, PostItem postItem) {
        ImageView starf1 = root_view.findViewById(R.id.starf1);
        ImageView starf2 = root_view.findViewById(R.id.starf2);
        ImageView starf3 = root_view.findViewById(R.id.starf3);
        ImageView starf4 = root_view.findViewById(R.id.starf4);
        ImageView starf5 = root_view.findViewById(R.id.starf5);
        ImageView starf6 = root_view.findViewById(R.id.starf6);
        ImageView starf7 = root_view.findViewById(R.id.starf7);
        ImageView starf8 = root_view.findViewById(R.id.starf8);
        ImageView starf9 = root_view.findViewById(R.id.starf9);
        ImageView starf10 = root_view.findViewById(R.id.starf10);

        TextView tvContributorStatus = root_view.findViewById(R.id.tvContributorStatus);
        CircleImageView imageFollowUser = root_view.findViewById(R.id.imageFollowUser);

        String userProfileImg = postItem.getPostUserInfo().getUserProfileImg();
        SpannableStringBuilder followSpannableStringBuilder = Tools.getFollowSpannableStringBuilder(mContext, postItem);

        tvContributorStatus.setText(followSpannableStringBuilder);
        // Without LinkMovementMethod, clickable spans in the built text would not react to taps.
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());

        // The image address is a fixed path prefix followed by the profile image file name.
        String img = "https://cdn.example/public/uploads/post_images/" + userProfileImg;
        String userGoldStars = postItem.getPostUserInfo().getUserGoldStars();
        String userSilverStars = postItem.getPostUserInfo().getUserSilverStars();

        // The ten star views are wrapped in order from starf1 to starf10, each with an empty
        // string; Tools.setUserProfileStars then sets each one from the silver and gold counts.
        ArrayList<UserStar> userStars = new ArrayList<>();
        userStars.add(new UserStar(starf1, ""));
        userStars.add(new UserStar(starf2, ""));
        userStars.add(new UserStar(starf3, ""));
        userStars.add(new UserStar(starf4, ""));
        userStars.add(new UserStar(starf5, ""));
        userStars.add(new UserStar(starf6, ""));
        userStars.add(new UserStar(starf7, ""));
        userStars.add(new UserStar(starf8, ""));
        userStars.add(new UserStar(starf9, ""));
        userStars.add(new UserStar(starf10, ""));
        Tools.setUserProfileStars(userSilverStars, userGoldStars, userStars);

        // Glide is given the application context, so this load follows the application lifecycle
        // rather than an activity's. The profile drawable is shown while loading and again if the
        // load fails.
        Glide.with(App.getAppContext())
                .load(img)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);

    }

    @Override
    public long getItemId(int position) {
        // The ID is just the index, so an item that moves to another position gets a different ID.
        return position;
    }

    /**
     * Copies the "orientation" extra into mOrientation; if the intent has no such extra,
     * getStringExtra returns null and mOrientation becomes null.
     */
    BroadcastReceiver permissionBroadcast = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {
            mOrientation = intent.getStringExtra("orientation");
        }
    };

    /**
     * Reads the display rotation, shows a toast with its label and returns that label, leaving
     * mOrientation unchanged. For example, 1 returns the landscape label, and any value other than
     * 0, 1 or 2 returns the reverse-landscape label.
     */
    public String getScreenOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getOrientation();

        switch (rotation) {
            case 0:
                Toast.makeText(context, "SCREEN_ORIENTATION_PORTRAIT",
                        Toast.LENGTH_SHORT).show();

                return "SCREEN_ORIENTATION_PORTRAIT";
            case 1:
                Toast.makeText(context, "SCREEN_ORIENTATION_LANDSCAPE",
                        Toast.LENGTH_SHORT).show();

                return "SCREEN_ORIENTATION_LANDSCAPE";
            case 2:
                Toast.makeText(context,
                        "SCREEN_ORIENTATION_REVERSE_PORTRAIT",
                        Toast.LENGTH_SHORT).show();

                return "SCREEN_ORIENTATION_REVERSE_PORTRAIT";
            default:

                Toast.makeText(context,
                        "SCREEN_ORIENTATION_REVERSE_LANDSCAPE",
                        Toast.LENGTH_SHORT).show();

                return "SCREEN_ORIENTATION_REVERSE_LANDSCAPE";
        }

    }

    /**
     * Only the exact string "LANDSCAPE" gives landscape; any other value, including lowercase
     * "landscape", sets "PORTRAIT", and a null argument throws NullPointerException from equals.
     */
    public void screenChanged(String orientation) {
        if (orientation.equals("LANDSCAPE")) {
            mOrientation = "LANDSCAPE";
        } else {
            mOrientation = "PORTRAIT";

        }
    }

    /**
     * Finds the image view with id loading in the given row view and loads the image drawable into
     * it with Glide, using the context passed in.
     */
    private class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(@NonNull View itemView, Context mContext) {
            super(itemView);
            ImageView imageView = itemView.findViewById(R.id.loading);
            Glide.with(mContext).load(R.drawable.image).into(imageView);
        }
    }
}
