/*
 * Drives a RecyclerView list of wall posts, picking a row layout and holder for each PostItem from
 * its post type and meme flag. getItemViewType turns each item into a view-type code.
 * onCreateViewHolder inflates the matching layout for that code, and onBindViewHolder passes the
 * item to the holder's setItem. The caller owns the postItems list, and null entries become
 * loading rows. updateItem lets a holder's click handling replace an item and either refresh the
 * whole list or redraw only the like and follow views of that row.
 */
package com.sydalio.android.Profile.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Home.holder.HowSydalioWorksHolder;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Profile.holder.CreateNewPostHolder;
import com.sydalio.android.Profile.holder.NoMorePostHolder;
import com.sydalio.android.Profile.holder.WallImageHolder;
import com.sydalio.android.Profile.holder.WallLinkScriptHolder;
import com.sydalio.android.Profile.holder.WallLinkScriptYoutubeHolder;
import com.sydalio.android.Profile.holder.WallMimHolder;
import com.sydalio.android.Profile.holder.WallTextHolder;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each holder gets the same context, class name, profile id and click listener given to this
 * adapter, so every row reports clicks to one listener.
 */
public class WallPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes mostly equal the numeric post type they come from; the meme row (6) and the
     * loading row (9) have no post type of their own.
     */
    final int VIEW_TYPE_LIKER_USE = 0;
    final int VIEW_TYPE_TEXT = 1;
    final int VIEW_TYPE_TEXT_IMAGE = 2;
    final int VIEW_TYPE_TEXT_LINK_SCRIPT = 3;
    final int VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE = 4;
    final int VIEW_TYPE_TEX_MIM = 6;
    final int VIEW_TYPE_CREATE_POST = 7;
    final int VIEW_TYPE_NO_MORE_POST = 8;
    final int VIEW_TYPE_LOADING = 9;
    /**
     * This is the caller's list, not a copy: items added or removed outside must be followed by a
     * notify call, and updateItem writes into it.
     */
    public List<PostItem> postItems;
    private final Context mContext;
    private final String className;
    private String profileID;
    private PostItemOnClickListener postItemOnClickListener;

    /**
     * The context inflates nothing itself; it is handed on to holders and to the like and follow
     * view helpers.
     */
    public WallPostAdapter(final Context context, final List<PostItem> postItems, final String className, final String profileID, PostItemOnClickListener postItemOnClickListener) {
        mContext = context;
        this.postItems = postItems;
        this.className = className;
        this.profileID = profileID;
        this.postItemOnClickListener = postItemOnClickListener;
    }

    /**
     * The codes come from getItemViewType, so both methods must change together when a post type
     * is added.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TEXT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_profile_posted_text_cell_item, parent, false);
            return new WallTextHolder(v, mContext, className, profileID, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEX_MIM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_profile_posted_mim_cell_item, parent, false);
            return new WallMimHolder(v, mContext, className, profileID, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_IMAGE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wall_list_post_image, parent, false);
            return new WallImageHolder(v, mContext, className, profileID, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_LINK_SCRIPT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_profile_posted_no_youtube_url_cell_item, parent, false);
            return new WallLinkScriptHolder(v, mContext, className, profileID, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_profile_posted_with_youtube_url_cell_item, parent, false);
            return new WallLinkScriptYoutubeHolder(v, mContext, className, profileID, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_CREATE_POST) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_new_post_layout, parent, false);
            return new CreateNewPostHolder(v, mContext, profileID, className);
        } else if (viewType == VIEW_TYPE_NO_MORE_POST) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_more_post, parent, false);
            return new NoMorePostHolder(v, mContext);
        } else if (viewType == VIEW_TYPE_LIKER_USE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.how_liker_works_layout, parent, false);
            return new HowSydalioWorksHolder(v, mContext);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading, parent, false);
            return new LoadingHolder(v,mContext);
        }


        // An unknown code, which getItemViewType returns as -1 for an unmapped post type, gets an
        // empty bare View, so such posts take no visible space.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    /**
     * Holders are matched by class rather than by view type, and each one reads what it needs from
     * the item in its own setItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null items are loading rows; their LoadingHolder does all its setup when it is built, so
        // there is nothing to bind.
        if (postItems.get(position) != null) {
            if (holder instanceof HowSydalioWorksHolder)
                ((HowSydalioWorksHolder) holder).setItem(postItems.get(position), position);
            if (holder instanceof WallTextHolder)
                ((WallTextHolder) holder).setItem(postItems.get(position), position);
            if (holder instanceof WallMimHolder)
                ((WallMimHolder) holder).setItem(postItems.get(position), position, holder);
            if (holder instanceof WallLinkScriptHolder)
                ((WallLinkScriptHolder) holder).setItem(postItems.get(position), position);
            if (holder instanceof WallLinkScriptYoutubeHolder)
                ((WallLinkScriptYoutubeHolder) holder).setItem(postItems.get(position), position);
            if (holder instanceof WallImageHolder)
                ((WallImageHolder) holder).setItem(postItems.get(position), position, holder);
            if (holder instanceof CreateNewPostHolder)
                ((CreateNewPostHolder) holder).setItem(postItems.get(position), position);
            if (holder instanceof NoMorePostHolder)
                ((NoMorePostHolder) holder).setItem(postItems.get(position));
        }
    }

    /**
     * The count includes any null loading placeholders and any special rows such as the
     * create-post or no-more-posts cells.
     */
    @Override
    public int getItemCount() {
        return postItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is how the list marks a row that is still loading.
        if (postItems.get(position) == null)
            return VIEW_TYPE_LOADING;
        String _postTypeStr = "";
        String _postType = postItems.get(position).getPostType();
        // An empty or missing meme flag counts as "0", meaning no meme.
        String _postMime = postItems.get(position).getHasMeme() == null || postItems.get(position).getHasMeme().isEmpty() ? "0" : postItems.get(position).getHasMeme();
        // An empty or missing post type falls back to "1", a plain text post. For example, null
        // type with flag "0" gives VIEW_TYPE_TEXT, while type "1" with flag "2" gives
        // VIEW_TYPE_TEX_MIM.
        _postTypeStr = _postType == null || _postType.isEmpty() ? "1" : _postType;
        int _postTypeInt;
        // A non-numeric post type makes parseInt throw NumberFormatException, so types must be
        // digit strings.
        _postTypeInt = Integer.parseInt(_postTypeStr);
        switch (_postTypeInt) {
            case 0:
                return VIEW_TYPE_LIKER_USE;
            case 1:
                // Only text posts look at the meme flag; every other post type ignores it.
                if (!_postMime.equals("0")) {
                    return VIEW_TYPE_TEX_MIM;
                } else {
                    return VIEW_TYPE_TEXT;
                }
            case 2:
                return VIEW_TYPE_TEXT_IMAGE;
            case 3:
                return VIEW_TYPE_TEXT_LINK_SCRIPT;
            case 4:
                return VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE;
            case 7:
                return VIEW_TYPE_CREATE_POST;
            case 8:
                return VIEW_TYPE_NO_MORE_POST;

            // Types 5, 6 and any other unmapped number land here, and the -1 code then gets the
            // empty view built at the end of onCreateViewHolder.
            default:
                return -1;
        }
    }

    /**
     * Called with the row's own views after a like or follow action. When is_all_data_update is
     * false, only the views inside mViewHolder change, which avoids rebinding the whole list.
     */
    public void updateItem(final int position, final PostItem postItem, boolean is_all_data_update, AppCompatButton btnLikeLove,
                           TextView tvLikeLoveView, View mViewHolder) {
        // The list is updated in both branches, so a later rebind of this row shows the new state
        // even when only the views were patched.
        postItems.set(position, postItem);
        if (is_all_data_update) {
            notifyDataSetChanged();
        } else {
            // The same like count feeds both the shared and the normal button, whichever is chosen
            // below.
            String like_count = postItem.getPostFooter().getPostTotalLike();
            ViewGroup _mainRootView_ = mViewHolder.findViewById(R.id.main_activity_root_view);
            ViewGroup _contentFollow_ = mViewHolder.findViewById(R.id.contentFollow);

            Log.e("clickOnLikeUnLike ", "status: " + postItem.getPostFooter().isLikeUserStatus());


            // A shared post that is not an image post (type "2") shows its like control in a
            // separate share section. That section's button and count are looked up in
            // mViewHolder, and the btnLikeLove and tvLikeLoveView arguments are ignored.
            // getIsShared and getPostType must be non-null here.
            if (postItem.getIsShared().equals("1") && !postItem.getPostType().equals("2")) {
                AppCompatButton btnShareLikeLove = mViewHolder.findViewById(R.id.share_btn_user_posted_like);
                TextView tvShareLikeLoveView = mViewHolder.findViewById(R.id.share_tv_user_posted_like_count);
                // Posts whose category id matches this fixed id, compared ignoring case, use the
                // love icons; all others use like icons. The user's like status picks the filled
                // or empty variant.
                if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                    if (postItem.getPostFooter().isLikeUserStatus()) {
                        UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, like_count, btnShareLikeLove, tvShareLikeLoveView);
                    } else {
                        UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, like_count, btnShareLikeLove, tvShareLikeLoveView);
                    }
                } else {
                    if (postItem.getPostFooter().isLikeUserStatus()) {
                        UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, like_count, btnShareLikeLove, tvShareLikeLoveView);
                    } else {
                        UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, like_count, btnShareLikeLove, tvShareLikeLoveView);
                    }
                }
            } else {

                // The same category choice as the shared branch, applied to the views passed in by
                // the caller.
                if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                    if (postItem.getPostFooter().isLikeUserStatus()) {
                        UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, like_count, btnLikeLove, tvLikeLoveView);
                    } else {
                        UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, like_count, btnLikeLove, tvLikeLoveView);
                    }
                } else {
                    if (postItem.getPostFooter().isLikeUserStatus()) {
                        UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, like_count, btnLikeLove, tvLikeLoveView);
                    } else {
                        UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, like_count, btnLikeLove, tvLikeLoveView);
                    }
                }

            }

            // followToggle gets the follow flag in both branches. Only a followed post also fills
            // in the follower header with the avatar, status text and stars.
            if (postItem.getPostFooter().isFollowed()) {
                Tools.followToggle(_mainRootView_, _contentFollow_, postItem.getPostFooter().isFollowed());
                showFollowingLayout(mViewHolder, postItem);
            } else {
                Tools.followToggle(_mainRootView_, _contentFollow_, postItem.getPostFooter().isFollowed());
            }

        }

    }

    /**
     * Reads ten star views and the follower header from the row, so the row layout must contain
     * ids starf1 to starf10, tvContributorStatus and imageFollowUser.
     */
    private void showFollowingLayout(View itemView, PostItem mPostItem) {

        ImageView imgStar1 = itemView.findViewById(R.id.starf1);
        ImageView imgStar2 = itemView.findViewById(R.id.starf2);
        ImageView imgStar3 = itemView.findViewById(R.id.starf3);
        ImageView imgStar4 = itemView.findViewById(R.id.starf4);
        ImageView imgStar5 = itemView.findViewById(R.id.starf5);
        ImageView imgStar6 = itemView.findViewById(R.id.starf6);
        ImageView imgStar7 = itemView.findViewById(R.id.starf7);
        ImageView imgStar8 = itemView.findViewById(R.id.starf8);
        ImageView imgStar9 = itemView.findViewById(R.id.starf9);
        ImageView imgStar10 = itemView.findViewById(R.id.starf10);

        // The status text is a spannable built by Tools. LinkMovementMethod is set so that any
        // clickable spans in it respond to taps.
        TextView mFollowStatus = itemView.findViewById(R.id.tvContributorStatus);
        CircleImageView mImgUser = itemView.findViewById(R.id.imageFollowUser);
        String userImageUrl = mPostItem.getPostUserInfo().getUserProfileImg();
        mFollowStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, mPostItem));
        mFollowStatus.setMovementMethod(LinkMovementMethod.getInstance());
        // The profile image field holds only a file name, which is joined to a fixed base path for
        // uploaded images.
        String image = "https://media-cdn.example/public/uploads/post_images/" + userImageUrl;
        String g_stars = mPostItem.getPostUserInfo().getUserGoldStars();
        String s_stars = mPostItem.getPostUserInfo().getUserSilverStars();

        // The stars are wrapped in UserStar objects with empty second values, ordered starf1 to
        // starf10. Tools.setUserProfileStars receives them in that order.
        ArrayList<UserStar> mUserStarArrayList = new ArrayList<>();
        mUserStarArrayList.add(new UserStar(imgStar1, ""));
        mUserStarArrayList.add(new UserStar(imgStar2, ""));
        mUserStarArrayList.add(new UserStar(imgStar3, ""));
        mUserStarArrayList.add(new UserStar(imgStar4, ""));
        mUserStarArrayList.add(new UserStar(imgStar5, ""));

        mUserStarArrayList.add(new UserStar(imgStar6, ""));
        mUserStarArrayList.add(new UserStar(imgStar7, ""));
        mUserStarArrayList.add(new UserStar(imgStar8, ""));
        mUserStarArrayList.add(new UserStar(imgStar9, ""));
        mUserStarArrayList.add(new UserStar(imgStar10, ""));


        // The silver count is passed before the gold count, matching the parameter order of
        // setUserProfileStars.
        Tools.setUserProfileStars(s_stars, g_stars, mUserStarArrayList);
        // Loading through the application context ties the request to the app's lifetime rather
        // than to this screen. The profile drawable is shown while loading and again on failure.
        Glide.with(App.getAppContext())
                .load(image)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(mImgUser);

    }

    /**
     * The id is just the position, so it changes whenever items are inserted or removed above a
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows the loading animation for null list entries. The image is loaded once, when the holder
     * is created, because onBindViewHolder skips null items.
     */
    private class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView, Context mContext) {
            super(itemView);

            ImageView imageView = itemView.findViewById(R.id.loading);
            // Uses the context passed to the adapter, so the load follows that context's lifetime.
            Glide.with(mContext)
                    .load(R.drawable.image)
                    .into(imageView);
        }
    }


}
