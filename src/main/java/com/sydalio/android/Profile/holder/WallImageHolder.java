/*
 * Binds one feed post to a RecyclerView row. setItem fills the header, media grid, follow prompt
 * and footer from a PostItem, and wires the row's clicks to profiles, comments, share and
 * permission sheets, like lists and media viewers. setItem must run before any click or
 * CommentListener callback, because those read the postItem and position it stores. Within a bind,
 * setSharePostOrNormalPost first fills the shared-post header, setting sharedFullName and
 * sharedUserProfileImage, and then the media grid; setItem reads those two fields only after that
 * call. The clamped frameNumber picks both the inflated media layout and how many media slots
 * setImageAndVideos fills.
 */
package com.sydalio.android.Profile.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment;
import com.sydalio.android.Comment.model.CommentItem;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Comment.service.CommentListener;
import com.sydalio.android.Comment.view.CommentPostActivity;
import com.sydalio.android.Common.likedUsers.LikeUserListFragment;
import com.sydalio.android.Common.userPermissions.PostPermissionSheet;
import com.sydalio.android.Common.userPermissions.PostShareBottomSheet;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.model.MediaFrame;
import com.sydalio.android.Home.model.MediaViewHolder;
import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.model.UserInfo;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Post.view.activity.MediaFullViewActivity;
import com.sydalio.android.Post.view.activity.SinglePostViewActivity;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FeedHeaderSpannableUtils;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.Operation;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements CommentListener so a comment list for this post can call back into the holder.
 * onTitleClicked opens the comment screen on the tapped comment, using the post and row position
 * stored by the latest setItem.
 */
public class WallImageHolder extends RecyclerView.ViewHolder implements CommentListener {
    /**
     * Receives like taps with the row view, LikeType.Like, the row position, the bound item and
     * the tapped button; the effect of the tap is up to the implementation.
     */
    private final PostItemOnClickListener postItemOnClickListener;
    //Video Media Component
    public ProgressBar mediaVideoOneProgressBar, mediaVideoTwoProgressBar, mediaVideoThreeProgressBar, mediaVideoFourProgressBar;
    public ImageView imageMediaOne, imageMediaTwo, imageMediaThree, imageMediaFour, mediaVideoOneThumbnail,
            mediaVideoTwoThumbnail, mediaVideoThreeThumbnail, mediaVideoFourThumbnail;
    public FrameLayout mediaVideoOne, mediaVideoTwo, mediaVideoThree, mediaVideoFour;
    public ImageView mediaVideoOnePlay, mediaVideoTwoPlay, mediaVideoThreePlay, mediaVideoFourPlay;
    public ImageView mediaVideoOneVolumeControl, mediaVideoTwoVolumeControl, mediaVideoThreeVolumeControl, mediaVideoFourVolumeControl;
    public TextView tvMediaCount;
    /**
     * Compared case-insensitively against "PostShareEdit" and "PostShare" in setItem, where either
     * value hides imagePermission. It is also handed to FeedHeaderSpannableUtils.getPostCategory
     * when the category text is built.
     */
    private final String className;
    private final Context mContext;
    private final String userId;
    private final PrefManager manager;
    /**
     * True when the profile id read from PrefManager at construction is neither null nor empty.
     * The follow, unfollow and like-count taps check it, and without it they call
     * Tools.learnMoreAboutLiker instead.
     */
    private final boolean isAuthorize;
    private final LinearLayout viewGroupHeader;
    private final TextView tvPostGroupName, tv_posted_in_category;
    private final ImageView imageFoundUser;
    private final ImageView shareImageFoundUser;
    private final TextView tvShared;
    private final TextView tvPostShareUserName;
    private final TextView tv_user_posted_platform, tvShareHeaderInfo;
    private final ImageView img_dot_liker_one_shared;
    public ImageView imagePostPermission;
    //Footer Component
    private final TextView tv_user_posted_like_count;
    private final TextView tv_user_posted_comment_count;
    private final TextView tv_user_posted_share_count;
    private final AppCompatButton btn_user_posted_like, btn_user_posted_share, btn_user_posted_comment;
    //Share View Component
    private final ViewGroup linear_share_content;
    private final TextView tvSharePostUserName;
    private final ImageView imageSharePostPermission;
    private final CircleImageView imageSharePostUser;
    private final TextView tvSharePostTime;
    private final TextView tvSharePostContent;
    private final ViewGroup frameLayoutContent;
    private final ImageView imagePermission;
    /**
     * Seven entries indexed by frame number, each pairing a media layout with a number. setItem
     * inflates the layout of the selected entry, and setImageAndVideos loops getItemCount() times
     * for that same entry.
     */
    private final ArrayList<MediaFrame> mediaFrames;
    //Follow Layout
    private final ViewGroup contentFollow;
    private final ViewGroup rootView;
    private final TextView tvContributorStatus;
    private final TextView tvFollowUserName;
    private final CircleImageView imageFollowUser;
    private final ImageView unFollowImage;
    private final ViewGroup containerHeaderShare;
    private final LinearLayout layoutHeader;
    private final LinearLayout layoutFooter;
    private final ConstraintLayout layoutComment;
    private final ViewGroup sharePostNotExist;
    private final TextView tvWallPostInfo;
    private final RecyclerView rvPopularComment;
    public TextView tv_category_name;
    public CircleImageView imagePostUser;
    public ImageView imgStar1;
    public ImageView imgStar2;
    public ImageView imgStar3;
    public ImageView imgStar4;
    public ImageView imgStar5;
    public ImageView imgStar6;
    public ImageView imgStar7;
    public ImageView imgStar8;
    public ImageView imgStar9;
    public ImageView imgStar10;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public ImageView star6;
    public ImageView star7;
    public ImageView star8;
    public ImageView star9;
    public ImageView star10;
    public TextView tvPostUserName;
    public ImageView img_dot_liker_one;
    public TextView tvPostTime;
    public ImageView img_dot_liker_four;
    public TextView tvFollowers;
    public TextView tvPostContent;
    public EmojiTextView tvPostEmojiContent;
    public FrameLayout dynamicMediaFrame;
    public ImageView img_dot_liker_four_share;
    public CircleImageView imageCommentUser;
    public EmojiTextView tvSharePostEmojiContent;
    public ViewGroup sharePostBody;
    public ImageView starf1;
    public ImageView starf2;
    public ImageView starf3;
    public ImageView starf4;
    public ImageView starf5;
    public ImageView starf6;
    public ImageView starf7;
    public ImageView starf8;
    public ImageView starf9;
    public ImageView starf10;
    public TextView tvCommentUserName;
    public TextView tvCommentTime;
    public String full_text;
    public TextView tvCommentReply;
    public ImageView imageCommentLikeThumb;
    public TextView tvCommentLike;
    public TextView tvCountCommentLike;
    public ImageView imagePostCommenting;
    RecyclerView.ViewHolder viewHolder;
    /**
     * Adapter position of the bound post, set in setItem. It is sent as POST_ITEM_POSITION to the
     * comment screen, as "position" to the single post view, and to the like and share callbacks.
     */
    int position;
    /**
     * Compared case-insensitively with the poster's id. When they match, taps on the poster's name
     * or image open nothing. It must be non-null by the time such a tap happens, since
     * equalsIgnoreCase is called on it.
     */
    private String profileID;
    AppCompatActivity activity;
    /**
     * Intent extra keys read by the comment screen. ITEM_KEY is private but carries the PostItem
     * both to CommentPostActivity and to SinglePostViewActivity.
     */
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    private static final String ITEM_KEY = "item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    /**
     * Total like count as text from the post footer. It feeds the like button label and the
     * "total_likes" argument of the liker dialog.
     */
    private String postLike;
    /**
     * Share count shown in the footer and passed to the share sheet. It comes from
     * getPostTotalShareOff for shared posts and from getPostTotalShare otherwise.
     */
    private int postTotalShare;
    private PostItem postItem;
    /**
     * Filled by sharedUserHeaderInfo only when the post is shared. setItem later reads it to build
     * the share author's image URL.
     */
    private String sharedUserProfileImage;
    private String sharedFullName;
    private final ImageView ivLoading;
    /**
     * Clamped frame number of the current post. setItem writes it before setImageAndVideos reads
     * it, both to size single media (frame 1) and to pick the loop count.
     */
    private int frameNumber;

    /**
     * Looks up every fixed view once. The media slot views are looked up per bind in setItem
     * instead, because they live inside a frame layout that is inflated fresh for each post.
     */
    public WallImageHolder(View view, Context context, String className, String profileID, PostItemOnClickListener postItemOnClickListener) {
        super(view);
        this.mContext = context;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        // The login state is captured once here. userId and isAuthorize keep the values read at
        // construction for the life of this holder.
        this.manager = new PrefManager(App.getAppContext());
        this.userId = this.manager.getProfileId();
        this.isAuthorize = !Tools.isNullOrEmpty(this.userId);
        this.profileID = profileID;

        //Group Component
        this.viewGroupHeader = view.findViewById(R.id.viewGroupHeader);
        this.tvPostGroupName = view.findViewById(R.id.tvPostGroupName);
        this.tv_posted_in_category = view.findViewById(R.id.tv_posted_in_category);


        //Post Body Component
        this.imagePostUser = view.findViewById(R.id.imagePostUser);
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
        this.tvPostUserName = view.findViewById(R.id.tvPostUserName);
        this.imageFoundUser = view.findViewById(R.id.imageFoundUser);

        this.img_dot_liker_one = view.findViewById(R.id.img_dot_liker_one);
        this.tv_user_posted_platform = view.findViewById(R.id.tv_user_posted_platform);
        this.img_dot_liker_one_shared = view.findViewById(R.id.img_dot_liker_one_shared);

        this.tvShared = view.findViewById(R.id.tvShared);
        this.tvPostShareUserName = view.findViewById(R.id.tvPostShareUserName);
        this.imagePostPermission = view.findViewById(R.id.imagePostPermission);
        this.tvPostTime = view.findViewById(R.id.tvPostTime);
        this.img_dot_liker_four = view.findViewById(R.id.img_dot_liker_four);
        this.tvFollowers = view.findViewById(R.id.tvFollowers);
        this.tvPostContent = view.findViewById(R.id.tvPostContent);
        this.tvPostEmojiContent = (EmojiTextView) view.findViewById(R.id.tvPostEmojiContent);
        this.dynamicMediaFrame = view.findViewById(R.id.dynamic_media_frame);

        //Footer Component
        this.btn_user_posted_like = view.findViewById(R.id.btn_user_posted_like);
        this.tv_user_posted_like_count = view.findViewById(R.id.tv_user_posted_like_count);
        this.btn_user_posted_share = view.findViewById(R.id.btn_user_posted_share);
        this.btn_user_posted_comment = view.findViewById(R.id.btn_user_posted_comment);
        this.tv_user_posted_comment_count = view.findViewById(R.id.tv_user_posted_comment_count);
        this.tv_user_posted_share_count = view.findViewById(R.id.tv_user_posted_share_count);

        //Share View Component

        linear_share_content = view.findViewById(R.id.linear_container_share_content);
        imageSharePostUser = view.findViewById(R.id.imageSharePostUser);
        imgStar1 = view.findViewById(R.id.imgStar1);
        imgStar2 = view.findViewById(R.id.imgStar2);
        imgStar3 = view.findViewById(R.id.imgStar3);
        imgStar4 = view.findViewById(R.id.imgStar4);
        imgStar5 = view.findViewById(R.id.imgStar5);
        imgStar6 = view.findViewById(R.id.imgStar6);
        imgStar7 = view.findViewById(R.id.imgStar7);
        imgStar8 = view.findViewById(R.id.imgStar8);
        imgStar9 = view.findViewById(R.id.imgStar9);
        imgStar10 = view.findViewById(R.id.imgStar10);
        tvSharePostUserName = view.findViewById(R.id.tvSharePostUserName);
        shareImageFoundUser = view.findViewById(R.id.shareImageFoundUser);
        imageSharePostPermission = view.findViewById(R.id.imageSharePostPermission);

        tvSharePostTime = view.findViewById(R.id.tvSharePostTime);

        img_dot_liker_four_share = view.findViewById(R.id.img_dot_liker_four_share);
        // Hidden at start. sharedUserHeaderInfo shows it only when the share author's follower
        // count is not "0".
        img_dot_liker_four_share.setVisibility(View.GONE);
        tvShareHeaderInfo = view.findViewById(R.id.tvShareHeaderInfo);
        tvSharePostContent = view.findViewById(R.id.tvSharePostContent);
        tvSharePostEmojiContent = (EmojiTextView) view.findViewById(R.id.tvSharePostEmojiContent);
        frameLayoutContent = view.findViewById(R.id.frameLayoutContent);
        this.imagePermission = view.findViewById(R.id.imagePermission);

        mediaFrames = new ArrayList<>();

        // The second argument varies independently of the layout, for example frame five is paired
        // with 3 and frame six with 4. Index in this list equals the frame number used in setItem.
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_zero, 0));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_one, 1));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_two, 2));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_three, 3));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_four, 4));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_five, 3));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_six, 4));

        //Follow Component
        this.contentFollow = view.findViewById(R.id.contentFollow);
        this.rootView = view.findViewById(R.id.main_activity_root_view);
        this.tvContributorStatus = view.findViewById(R.id.tvContributorStatus);
        this.tvFollowUserName = view.findViewById(R.id.tvFollowUserName);
        this.imageFollowUser = view.findViewById(R.id.imageFollowUser);
        this.unFollowImage = view.findViewById(R.id.unFollowImage);
        starf1 = view.findViewById(R.id.starf1);
        starf2 = view.findViewById(R.id.starf2);
        starf3 = view.findViewById(R.id.starf3);
        starf4 = view.findViewById(R.id.starf4);
        starf5 = view.findViewById(R.id.starf5);
        starf6 = view.findViewById(R.id.starf6);
        starf7 = view.findViewById(R.id.starf7);
        starf8 = view.findViewById(R.id.starf8);
        starf9 = view.findViewById(R.id.starf9);
        starf10 = view.findViewById(R.id.starf10);

        //Share Header View GONE
        containerHeaderShare = view.findViewById(R.id.include2);

        //Header VISIBLE
        layoutHeader = view.findViewById(R.id.mainPostHeader);

        //Footer VISIBLE
        layoutFooter = view.findViewById(R.id.linear_container_user_posted_footer);

        //CommentSearch VISIBLE
        layoutComment = view.findViewById(R.id.layoutComment);

        //Share Post Not Exist VISIBLE
        sharePostNotExist = view.findViewById(R.id.linear_container_share_noPost);

        //Wall Post VISIBLE
        tv_category_name = view.findViewById(R.id.tv_category_name);
        tvWallPostInfo = view.findViewById(R.id.tvWallPostInfo);

        //Popular Comment
        rvPopularComment = view.findViewById(R.id.rvPopularComment);
        // With nested scrolling off, this inner list does not take part in nested scroll dispatch
        // with the enclosing feed list.
        rvPopularComment.setNestedScrollingEnabled(false);

        //loader Or Wave Loader
        ivLoading = view.findViewById(R.id.ivLoading);
        // The loading drawable is loaded once per holder. Later only its visibility changes: it is
        // shown while a follow request runs and hidden on success or error.
        Glide.with(context)
                .load(R.drawable.image)
                .into(ivLoading);
        // Starts hidden. setItem shows it beside tvFollowers only when the poster's follower count
        // is not "0".
        img_dot_liker_four.setVisibility(View.GONE);
    }

    /**
     * This is used for view see all comment
     * See comment in post
     *
     * @param comment_        the comment item
     * @param commentPosition the comment position
     * @param r               the reply object
     **/
    @Override
    public void onTitleClicked(Comment_ comment_, int commentPosition, Reply r) {
        // The tapped comment and reply are stored in App statics, where the next screen can read
        // them. The comment is then wrapped as CommentItem holding one Comment holding one
        // Comment_, so the screen receives the same shape as a full comment list.
        App.setCommentItem(comment_);
        App.setReplyItem(r);
        List<Comment> comments = new ArrayList<>();
        List<Comment_> commentItems = new ArrayList<>();
        commentItems.add(comment_);
        Comment comment = new Comment();
        comment.setComments(commentItems);
        comments.add(comment);
        CommentItem commentItem = new CommentItem();
        commentItem.setComments(comments);

        // POST_ITEM_POSITION carries the row position saved by setItem, not commentPosition.
        // COMMENT_TYPE_KEY "TopComment" tells the screen a single comment was chosen.
        Intent intent = new Intent(mContext, CommentPostActivity.class);
        intent.putExtra(COMMENT_KEY, (Parcelable) commentItem);
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "TopComment");
        mContext.startActivity(intent);
    }

    /**
     * This is used for a comment delete
     *
     * @param comment_ the comment item
     * @param position the comment position
     * @param r        the reply item
     **/
    @Override
    public void commentDelete(Comment_ comment_, int position, Reply r) {

    }

    /**
     * Fills the row for one post and replaces every click listener, so a recycled holder acts on
     * the new item. The post, position and holder are stored first, because the helpers called
     * later (setSharePostOrNormalPost, showFollowingLayout, popUpPost, sendCommentActivity) read
     * the fields rather than parameters.
     */
    public void setItem(PostItem item, int position, RecyclerView.ViewHolder holder) {
        this.postItem = item;
        this.position = position;
        this.viewHolder = holder;
        String isShared = item.getIsShared();
        PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        // For example, a shared post ("1") with getPostTotalShareOff() of 3 shows 3 shares,
        // whatever getPostTotalShare() returns. isShared must be non-null here, since equals is
        // called on it.
        postTotalShare = isShared.equals("1") ? postFooter.getPostTotalShareOff() : postFooter.getPostTotalShare();

        // The founding member badge follows the poster's flag, which must be exactly "1". Its tap
        // handler shows the badge status message near the badge.
        if (postItem.getPostUserInfo().getUserFoundingMember().equals("1")) {
            imageFoundUser.setVisibility(View.VISIBLE);
        } else {
            imageFoundUser.setVisibility(View.GONE);
        }

        imageFoundUser.setOnClickListener(v -> {
            Tools.foundingMemberBadgeStatus(v);
        });

        String isGroup = postItem.getIsGroup();
        // Only "0" and "1" are handled. Any other value leaves the group header views as the
        // previous bind set them. In the group case the name is a spannable with links, which is
        // why LinkMovementMethod is set before the text.
        switch (isGroup) {
            case "0": {
                viewGroupHeader.setVisibility(View.GONE);
                tvPostGroupName.setVisibility(View.GONE);
                tv_posted_in_category.setText("Posted in Category");
                break;
            }
            case "1": {
                viewGroupHeader.setVisibility(View.VISIBLE);
                tvPostGroupName.setVisibility(View.VISIBLE);
                tvPostGroupName.setMovementMethod(LinkMovementMethod.getInstance());
                tvPostGroupName.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                tv_posted_in_category.setText("Posted in Category");
                break;
            }
        }


        // Frame numbers above 4 are clamped, so a post with frame number 6 inflates the layout
        // stored at index 4. mediaFrames must therefore hold at least five entries.
        this.frameNumber = Math.min(postItem.getFrameNumber(), 4);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Old children must be removed first. Otherwise a recycled row would stack frames, and the
        // findViewById calls below could return slots from the earlier frame.
        dynamicMediaFrame.removeAllViews();
        View frameLayout = inflater.inflate(mediaFrames.get(frameNumber).getLayout(), dynamicMediaFrame, false);
        dynamicMediaFrame.addView(frameLayout);

        // These lookups run on itemView after addView, so they find the slots of the frame just
        // inflated. Ids the chosen layout lacks come back null. They must run before
        // setSharePostOrNormalPost, which uses tvMediaCount and these slots.
        imageMediaOne = itemView.findViewById(R.id.media_image_one);
        imageMediaTwo = itemView.findViewById(R.id.media_image_two);
        imageMediaThree = itemView.findViewById(R.id.media_image_three);
        imageMediaFour = itemView.findViewById(R.id.media_image_four);

        mediaVideoOne = itemView.findViewById(R.id.media_video_one);
        mediaVideoTwo = itemView.findViewById(R.id.media_video_two);
        mediaVideoThree = itemView.findViewById(R.id.media_video_three);
        mediaVideoFour = itemView.findViewById(R.id.media_video_four);

        mediaVideoOneThumbnail = itemView.findViewById(R.id.media_video_one_thumbnail);
        mediaVideoTwoThumbnail = itemView.findViewById(R.id.media_video_two_thumbnail);
        mediaVideoThreeThumbnail = itemView.findViewById(R.id.media_video_three_thumbnail);
        mediaVideoFourThumbnail = itemView.findViewById(R.id.media_video_four_thumbnail);

        mediaVideoOneVolumeControl = itemView.findViewById(R.id.media_video_one_volume_control);
        mediaVideoTwoVolumeControl = itemView.findViewById(R.id.media_video_two_volume_control);
        mediaVideoThreeVolumeControl = itemView.findViewById(R.id.media_video_three_volume_control);
        mediaVideoFourVolumeControl = itemView.findViewById(R.id.media_video_four_volume_control);

        mediaVideoOnePlay = itemView.findViewById(R.id.media_video_one_play);
        mediaVideoTwoPlay = itemView.findViewById(R.id.media_video_two_play);
        mediaVideoThreePlay = itemView.findViewById(R.id.media_video_three_play);
        mediaVideoFourPlay = itemView.findViewById(R.id.media_video_four_play);

        mediaVideoOneProgressBar = itemView.findViewById(R.id.media_video_one_progressBar);
        mediaVideoTwoProgressBar = itemView.findViewById(R.id.media_video_two_progressBar);
        mediaVideoThreeProgressBar = itemView.findViewById(R.id.media_video_three_progressBar);
        mediaVideoFourProgressBar = itemView.findViewById(R.id.media_video_four_progressBar);

        tvMediaCount = itemView.findViewById(R.id.media_count);

        // The four holders are in slot order. Holder index i is filled from postFiles index i in
        // setImageAndVideos.
        ArrayList<MediaViewHolder> mediaViewHolders = new ArrayList<>();
        mediaViewHolders.add(new MediaViewHolder(mediaVideoOne, imageMediaOne, mediaVideoOneThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoTwo, imageMediaTwo, mediaVideoTwoThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoThree, imageMediaThree, mediaVideoThreeThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoFour, imageMediaFour, mediaVideoFourThumbnail));

        // "0", "1" and "2" pick the public, only-me and friends icons. Other values keep whatever
        // background the recycled view already had.
        switch (item.getPermission()) {
            case "0":
                imagePostPermission.setBackgroundResource(R.drawable.ic_user_posted_permission_public);
                break;
            case "1":
                imagePostPermission.setBackgroundResource(R.drawable.ic_user_posted_permission_only_me);
                break;
            case "2":
                imagePostPermission.setBackgroundResource(R.drawable.ic_user_posted_permission_friend);
                break;
        }

        // All three branches call setSharePostOrNormalPost. The two share class names also hide
        // imagePermission, so no permission sheet can be opened from those screens.
        if ("PostShareEdit".equalsIgnoreCase(className)) {
            imagePermission.setVisibility(View.GONE);
            setSharePostOrNormalPost(mediaViewHolders);
        } else if ("PostShare".equalsIgnoreCase(className)) {
            imagePermission.setVisibility(View.GONE);
            setSharePostOrNormalPost(mediaViewHolders);
        } else {
            setSharePostOrNormalPost(mediaViewHolders);
        }


        // The follow button and loader are reset on each bind, because a recycled row may still
        // show the loader from a pending request. showFollowingLayout runs only when isFollowed()
        // is true.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }


        // The item and position captured here are the ones from this bind, so a like tap always
        // refers to the post currently shown.
        btn_user_posted_like.setOnClickListener(v -> {

            postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, v);

        });

        // A new listener per bind captures this bind's item. onSuccess reacts only to the "follow"
        // operation. item == postItem holds when no newer bind has replaced postItem, and in that
        // case the whole follow container is hidden.
        FriendRelationOperationListener friendRelationOperationListener = new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject jsonObject, String operation) {
                if (operation.equals("follow")) {
                    ivLoading.setVisibility(View.GONE);
                    if (item == postItem) {
                        contentFollow.setVisibility(View.GONE);
                    } else {
                        tvFollowUserName.setVisibility(View.VISIBLE);
                    }
                    item.getPostFooter().setFollowed(false);
                    String message;
                    // For shared posts the toast names the share author, matching the user id sent
                    // in the follow request. Otherwise it names the poster.
                    if (item.getIsShared().equalsIgnoreCase("1")) {
                        message = "You are now following " + item.getPostShareUserInfo().getUserFirstName() + ". From now on, " + item.getPostShareUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                    } else {
                        message = "You are now following " + item.getPostUserInfo().getUserFirstName() + ". From now on, " + item.getPostUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                    }

                    Tools.toast(mContext, message, R.drawable.ic_toastdoneicon);
                }
            }

            @Override
            public void OnError(String message) {
                // On failure the loader is hidden and the follow button comes back, so the user
                // can tap again.
                ivLoading.setVisibility(View.GONE);
                tvFollowUserName.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
            }
        };

        // Sends the follow for the share author when the post is shared and for the poster
        // otherwise. The button is hidden and the loader shown until the listener reports success
        // or error.
        tvFollowUserName.setOnClickListener(v -> {
            if (isAuthorize) {
                String postUserid = item.getIsShared().equalsIgnoreCase("1") ? item.getPostShareUserInfo().getUserid() : item.getPostUserid();
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                FriendsRelationOperation friendsRelationOperation = new FriendsRelationOperation(friendRelationOperationListener);
                friendsRelationOperation.setFollow(postUserid, "follow");
            } else {
                Tools.learnMoreAboutLiker(v);
            }
        });

        // Only local state changes here: the footer flag is cleared and the follow container
        // hidden. No request is sent from this handler.
        unFollowImage.setOnClickListener(view -> {
            if (isAuthorize) {
                item.getPostFooter().setFollowed(false);
                this.contentFollow.setVisibility(View.GONE);
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });

        item.getSharedPostId();
        // Ten star views, in order, are handed with the poster's silver and gold counts to
        // Tools.setUserProfileStars, which sets them.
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
        Tools.setUserProfileStars(item.getPostUserInfo().getUserSilverStars(), item.getPostUserInfo().getUserGoldStars(), userStars);

        // A non-empty wall user first name means the post sits on another user's wall.
        // tv_posted_in_category then shows a linked spannable built from that user's id, name and
        // full name on a white background, and the category label is hidden. Otherwise the
        // category label is shown.
        if (!Tools.isNullOrEmpty(item.getWallPostUserInfo().getUserFirstName())) {
            tvWallPostInfo.setVisibility(View.GONE);
            tv_category_name.setVisibility(View.GONE);
            tv_posted_in_category.setVisibility(View.VISIBLE);
            String wallPostUserID = item.getWallPostUserInfo().getUserid();
            String wallPostScreenName = item.getWallPostUserInfo().getUserName();

            String wallUserID = item.getWallPostUserInfo().getUserid();
            String wallUserScreenName = item.getWallPostUserInfo().getUserName();
            String wallFullName = String.format("%s %s", item.getWallPostUserInfo().getUserFirstName(), item.getWallPostUserInfo().getUserLastName());
            tv_posted_in_category.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_posted_in_category.setText(Tools.getWallSpannableStringBuilder(mContext, "", wallUserID, wallUserScreenName, wallFullName, wallPostUserID, wallPostScreenName));
            tv_posted_in_category.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tv_posted_in_category.setVisibility(View.VISIBLE);
            tv_category_name.setVisibility(View.VISIBLE);
            tvWallPostInfo.setVisibility(View.GONE);
        }

        // Both branches set the same poster name, trimming first and last names before joining
        // them with one space. Only shared posts show the "shared" marker, its dot and the share
        // author line.
        if ("1".equalsIgnoreCase(isShared)) {
            tvPostUserName.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName().trim(), item.getPostUserInfo().getUserLastName().trim()));
            tvShared.setVisibility(View.VISIBLE);
            img_dot_liker_one_shared.setVisibility(View.VISIBLE);
            // sharedFullName is filled by sharedUserHeaderInfo, which runs earlier in this bind
            // through setSharePostOrNormalPost. This line must therefore stay after that call. The
            // format joins the name, "'s" and " post" with no added spaces.
            tvPostShareUserName.setText(String.format("%s%s%s", sharedFullName, "'s", " post"));
        } else {
            tvPostUserName.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName().trim(), item.getPostUserInfo().getUserLastName().trim()));
            tvShared.setVisibility(View.GONE);
            img_dot_liker_one_shared.setVisibility(View.GONE);
        }

        // A follower count of exactly "0" hides the count and its dot. Any other string, including
        // an empty one, shows it.
        SpannableStringBuilder followers = FeedHeaderSpannableUtils.getFollowers(mContext, item);
        if (item.getPostUserInfo().getUserTotalFollowers().equals("0")) {
            tvFollowers.setVisibility(View.GONE);
            img_dot_liker_four.setVisibility(View.GONE);
        } else {
            tvFollowers.setVisibility(View.VISIBLE);
            img_dot_liker_four.setVisibility(View.VISIBLE);
            tvFollowers.setText(followers + " Followers");
            tvFollowers.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // An empty source string hides both the platform label and the dot before it.
        // getPostSource must be non-null, since isEmpty is called on it.
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }


        // The category label is a linked spannable, so LinkMovementMethod must be set for its
        // spans to respond to taps.
        SpannableStringBuilder postCategory = FeedHeaderSpannableUtils.getPostCategory(mContext, item, className);
        tv_category_name.setText(postCategory);
        tv_category_name.setMovementMethod(LinkMovementMethod.getInstance());

        // The fixed category id switches the like button to the Love/unLove variants; every other
        // category uses Like/unLike. In both cases isLikeUserStatus picks the active or inactive
        // form, and postLike supplies the count.
        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
            if (item.getPostFooter().isLikeUserStatus()) {
                UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, postLike, btn_user_posted_like, tv_user_posted_like_count);
            } else {
                UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, postLike, btn_user_posted_like, tv_user_posted_like_count);
            }
        } else {
            if (item.getPostFooter().isLikeUserStatus()) {
                UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, btn_user_posted_like, tv_user_posted_like_count);
            } else {
                UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, btn_user_posted_like, tv_user_posted_like_count);
            }
        }

        // Counts are drawn by UserPostedUtils. postTotalShare is the value chosen above according
        // to the shared flag.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        // Both image URLs append a stored file name to the same fixed base path. The profile
        // placeholder is shown while loading and on error. When sharedUserProfileImage was never
        // set, the share URL ends in "null" and the error drawable appears.
        String url_profile = "https://media-cdn.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();
        String shareUserProfileUrl = "https://media-cdn.example/public/uploads/post_images/" + sharedUserProfileImage;
        Glide.with(App.getAppContext()).load(url_profile)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imagePostUser);
        Glide.with(App.getAppContext()).load(shareUserProfileUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageSharePostUser);

        // The liker dialog gets the post id for unshared posts ("0") and the old post id
        // otherwise, plus "love" or "post" by the same fixed category id. mContext must be an
        // AppCompatActivity for the fragment manager cast.
        tv_user_posted_like_count.setOnClickListener(view -> {
            if (isAuthorize) {
                DialogFragment likePopups = new LikeUserListFragment();
                String likerType = "a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId()) ? "love" : "post";
                Bundle args = new Bundle();
                args.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getOldPostID());
                args.putString("total_likes", postLike);
                args.putString("liker_type", likerType);
                likePopups.setArguments(args);
                likePopups.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });


        // Tapping the poster's name or image opens that user's profile unless the poster's id
        // matches profileID.
        tvPostUserName.setOnClickListener(v -> {
            if (!profileID.equalsIgnoreCase(item.getPostUserid())) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        imagePostUser.setOnClickListener(v -> {
            if (!profileID.equalsIgnoreCase(item.getPostUserid())) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        // Taps on the share author's image or name always open that author's profile, without the
        // profileID check used for the poster.
        imageSharePostUser.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                    .putExtra("user_id", item.getPostShareUserInfo().getUserid())
                    .putExtra("user_name", item.getPostShareUserInfo().getUserName()));
        });

        tvSharePostUserName.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                    .putExtra("user_id", item.getPostShareUserInfo().getUserid())
                    .putExtra("user_name", item.getPostShareUserInfo().getUserName()));
        });

        // The activity comes from the tapped view's context. Group posts ("1") open the share
        // sheet with "grouppost" and the group id; all others use "post".
        btn_user_posted_share.setOnClickListener(view -> {
            activity = (AppCompatActivity) view.getContext();
            PostShareBottomSheet bottomSheet;
            if (postItem.getIsGroup().equals("1")) {
                bottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "grouppost", item.getGroupInfo().getGroupId());
            } else {
                bottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "post");
            }
            bottomSheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
        });

        // The stored App comment item is reset, then the permission sheet gets placeholder ids for
        // group, reply and comment whenever those don't apply, so it always receives non-null
        // objects. isGroup is the value captured at this bind.
        imagePermission.setOnClickListener(view -> {
            App.setCommentItem(new Comment_());
            activity = (AppCompatActivity) view.getContext();

            GroupDataInfo groupDataInfo = new GroupDataInfo();
            if (isGroup.equals("1")) {
                groupDataInfo.setGroupInfo(item.getGroupInfo());
            } else {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setGroupId("group_id_not_found");
                groupDataInfo.setGroupInfo(groupInfo);
            }
            Reply r = new Reply();
            r.setUserId("reply_user_id_not_found");

            Comment_ commentItem = new Comment_();
            commentItem.setUserId("comment_user_id_not_found");

            PostPermissionSheet ppermissionSheet = PostPermissionSheet.newInstance(item, groupDataInfo, commentItem, r, position);
            ppermissionSheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");
        });


        // The count label and the comment button both open the full comment list for this post.
        tv_user_posted_comment_count.setOnClickListener(view -> {
            sendCommentActivity();
        });
        btn_user_posted_comment.setOnClickListener(view -> {
            sendCommentActivity();
        });
    }

    /**
     * Sets up the body for a shared or a plain post, then fills the media grid, the time and the
     * share button. Header, footer and comment bar are made visible, and the popular comment list
     * is hidden, on every bind.
     */
    private void setSharePostOrNormalPost(ArrayList<MediaViewHolder> mediaViewHolders) {
        String postText;

        layoutHeader.setVisibility(View.VISIBLE);
        layoutFooter.setVisibility(View.VISIBLE);
        layoutComment.setVisibility(View.VISIBLE);

        rvPopularComment.setVisibility(View.GONE);
        // A shared post shows the share author's header, puts getSharedPostText in the main text,
        // and puts getPostText inside the boxed share content. That box gets a drawable and 24
        // margins. A shared post permission of "1" swaps the box for the "post not exist" view.
        if ("1".equalsIgnoreCase(postItem.getIsShared())) {
            if (postItem.getPostShareUserInfo().getUserFoundingMember().equals("1")) {
                shareImageFoundUser.setVisibility(View.VISIBLE);
            } else {
                shareImageFoundUser.setVisibility(View.GONE);
            }
            sharedUserHeaderInfo();
            postText = postItem.getSharedPostText();
            // The shared text views get the post text with the mention flag and tagged users, so
            // mentions become links there as in the main text.
            UserPostedUtils.setMentionUser(mContext, tvSharePostEmojiContent, tvSharePostContent, postItem.getPostText(), postItem.getHasMention(), postItem.getTagUsers());
            containerHeaderShare.setVisibility(View.VISIBLE);
            linear_share_content.setBackgroundResource(R.drawable.user_posted_share_drawable);
            Tools.setMargins(frameLayoutContent, 24, 24, 24, 24);

            if (postItem.getSharedPostPermission().equals("1")) {
                sharePostNotExist.setVisibility(View.VISIBLE);
                linear_share_content.setVisibility(View.GONE);
            } else {
                sharePostNotExist.setVisibility(View.GONE);
                linear_share_content.setVisibility(View.VISIBLE);
            }


        } else {
            // A plain post shows its own text, hides the share header and the "not exist" view,
            // and resets background and margins. This undoes the shared-post styling a recycled
            // row may carry.
            postText = postItem.getPostText();
            sharePostNotExist.setVisibility(View.GONE);
            containerHeaderShare.setVisibility(View.GONE);
            linear_share_content.setVisibility(View.VISIBLE);
            linear_share_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            Tools.setMargins(frameLayoutContent, 0, 0, 0, 0);
        }

        UserPostedUtils.setMentionUser(mContext, tvPostEmojiContent, tvPostContent, postText, postItem.getHasMention(), postItem.getTagUsers());

        // Reads frameNumber, so setItem must assign it before this call.
        setImageAndVideos(mediaFrames, postItem.getPostFiles(), mediaViewHolders);

        // Modify Date Format Output
        long dateLong = Long.parseLong(postItem.getDateTime()) * 1000L;
        String dateCompare = Operation.postDateCompare(mContext, dateLong);
        tvPostTime.setText(dateCompare);


        // For a deactivated account ("1"), sharing shows only on the user's own posts whose
        // permission isn't "1". Otherwise permission "1" or "2" hides it and any other value shows
        // it. INVISIBLE keeps the button's space in the footer.
        if (isDeactivate().equals("1")) {
            if (postItem.getPostUserid().equals(userId) && !postItem.getPermission().equals("1")) {
                btn_user_posted_share.setVisibility(View.VISIBLE);
            } else {
                btn_user_posted_share.setVisibility(View.INVISIBLE);
            }
        } else {
            if (postItem.getPermission().equals("1")) {
                btn_user_posted_share.setVisibility(View.INVISIBLE);
            } else if (postItem.getPermission().equals("2")) {
                btn_user_posted_share.setVisibility(View.INVISIBLE);
            } else {
                btn_user_posted_share.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills each slot of the inflated frame with a video thumbnail or an image, and sets its tap
     * handler. For frame 1 it also sizes the single slot from the file's width and height.
     */
    private void setImageAndVideos(ArrayList<MediaFrame> mediaFrame, List<PostFile> postFiles, ArrayList<MediaViewHolder> mediaViewHolders) {


        // The overlay shows how many files don't fit in the four slots. For example, 7 files shows
        // "+3", and 4 or fewer hides the overlay.
        if (postFiles.size() <= 4) {
            tvMediaCount.setVisibility(View.GONE);
        } else {
            tvMediaCount.setVisibility(View.VISIBLE);
            tvMediaCount.setText(getCountText(postFiles.size()));
        }

        // The loop count comes from the chosen frame, not from postFiles. postFiles needs at least
        // that many entries, and slot i always shows file i.
        for (int index = 0; index < mediaFrame.get(frameNumber).getItemCount(); index++) {

            // Post type "2" shows the video layout with a thumbnail from the video thumbnail path.
            // Every other type shows the image slot.
            if (postFiles.get(index).getPostType().equals("2")) {
                String videoThumbnail = "https://media-cdn.example/public/uploads/post_videos/large_thumbs/" + postFiles.get(index).getImageName();
                mediaViewHolders.get(index).getMediaVideoLayout().setVisibility(View.VISIBLE);
                mediaViewHolders.get(index).getMediaImage().setVisibility(View.GONE);

                // Worked case: widthPixels 1080, file 540x800, density 3, heightPixels 2340.
                // maxW/minW gives 2, videoH is 1600, and dpHeight is round(2340/3*2) = 1560. Since
                // 1600 > 1560, the layout height is set to 1560. Otherwise the size from
                // Tools.getImageDimension is used.
                if (frameNumber == 1) {

                    int[] videoDimension = Tools.getImageDimension(manager.getDeviceWidth(), Float.parseFloat(postFiles.get(index).getWidth()), Float.parseFloat(postFiles.get(index).getHeight()));

                    DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                    float ratio = metrics.density;
                    int dpHeight = Math.round(metrics.heightPixels / ratio * (ratio - 1));
                    int videoHeight = Integer.parseInt(postFiles.get(index).getHeight());
                    int maxW = (metrics.widthPixels > Integer.parseInt(postFiles.get(index).getWidth())) ? metrics.widthPixels : Integer.parseInt(postFiles.get(index).getWidth());
                    int minW = (metrics.widthPixels > Integer.parseInt(postFiles.get(index).getWidth())) ? Integer.parseInt(postFiles.get(index).getWidth()) : metrics.widthPixels;
                    ratio = (float) maxW / minW;
                    int videoH = Math.round(videoHeight * ratio);

                    // A video taller than the computed limit is capped to that height and its
                    // thumbnail is center-cropped. At density 1 or below no cap applies.
                    if (metrics.density > 1 && videoH > dpHeight) {
                        mediaViewHolders.get(index).getMediaThumbnail().setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mediaViewHolders.get(index).getMediaThumbnail().setMaxHeight(dpHeight);
                        mediaViewHolders.get(index).getMediaVideoLayout().getLayoutParams().height = dpHeight;
                    } else {
                        mediaViewHolders.get(index).getMediaVideoLayout().getLayoutParams().width = videoDimension[0];
                        mediaViewHolders.get(index).getMediaVideoLayout().getLayoutParams().height = videoDimension[1];
                    }
                }

                // The thumbnail loads through the application context, with a background drawable
                // on error and no placeholder.
                Glide.with(App.getAppContext()).load(videoThumbnail)
                        .error(R.drawable.post_image_background)
                        .into(mediaViewHolders.get(index).getMediaThumbnail());

                // A copy of the index is needed because the lambda may capture only effectively
                // final locals.
                int mediaPosition = index;
                mediaViewHolders.get(index).getMediaVideoLayout().setOnClickListener(view -> {
                    // A post with a single file opens the full media viewer. With more files the
                    // single post view opens at this media index.
                    if (postFiles.size() == 1) {
                        fullMediaView((ArrayList<PostFile>) postFiles, mediaPosition);
                    } else {
                        popUpPost(mediaPosition);
                    }
                });

            } else {
                // Images use the same base path as profile images.
                String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + postFiles.get(index).getImageName();
                mediaViewHolders.get(index).getMediaImage().setVisibility(View.VISIBLE);
                mediaViewHolders.get(index).getMediaVideoLayout().setVisibility(View.GONE);

                if (frameNumber == 1) {

                    DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                    double ratio = metrics.density;
                    int imageHeight = Integer.parseInt(postFiles.get(index).getHeight());
                    int maxW = (metrics.widthPixels > Integer.parseInt(postFiles.get(index).getWidth())) ? metrics.widthPixels : Integer.parseInt(postFiles.get(index).getWidth());
                    int minW = (metrics.widthPixels > Integer.parseInt(postFiles.get(index).getWidth())) ? Integer.parseInt(postFiles.get(index).getWidth()) : metrics.widthPixels;
                    ratio = (double) maxW / minW;
                    // Same scaling as the video case. With the 1080-pixel screen and a 540x800
                    // image, imageH is 1600 against a dpHeight of 1560.0. The image then gets
                    // RelativeLayout params of full width by 1560 and is center-cropped.
                    int imageH = (int) Math.round(imageHeight * ratio);

                    // Screen height in dp scaled by (density - 1)
                    double dpHeight = (metrics.heightPixels / (double) metrics.density) * (metrics.density - 1.0);

                    if (metrics.density > 1 && imageH > dpHeight) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) dpHeight
                        );
                        mediaViewHolders.get(index).getMediaImage().setLayoutParams(params);
                        mediaViewHolders.get(index).getMediaImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        // Only the scale type is set when no cap applies. Layout params set on
                        // this view by an earlier cap are not reset here.
                        mediaViewHolders.get(index).getMediaImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                // Images load with mContext rather than the application context, with the
                // preloader drawable both while loading and on error.
                Glide.with(mContext).load(imageUrl)
                        .placeholder(R.drawable.preloder_image)
                        .error(R.drawable.preloder_image)
                        .into(mediaViewHolders.get(index).getMediaImage());

                int mediaPosition = index;
                // Image taps always open the single post view at this media index, even for a post
                // with one file.
                mediaViewHolders.get(index).getMediaImage().setOnClickListener(view -> {
                    popUpPost(mediaPosition);
                });
            }
        }


    }

    /**
     * Fills the shared-post header from the share author info. It also sets sharedFullName and
     * sharedUserProfileImage, which setItem reads after setSharePostOrNormalPost returns. Calling
     * it is only valid when getPostShareUserInfo is non-null.
     */
    private void sharedUserHeaderInfo() {
        UserInfo sharedUserInfo = postItem.getPostShareUserInfo();
        sharedFullName = String.format("%s %s", sharedUserInfo.getUserFirstName(), sharedUserInfo.getUserLastName());
        String datetime = sharedUserInfo.getDateTime();
        sharedUserProfileImage = sharedUserInfo.getUserProfileImg();
        String permission = postItem.getSharedPostPermission();

        ArrayList<UserStar> userStars = new ArrayList<>();
        userStars.add(new UserStar(imgStar1, ""));
        userStars.add(new UserStar(imgStar2, ""));
        userStars.add(new UserStar(imgStar3, ""));
        userStars.add(new UserStar(imgStar4, ""));
        userStars.add(new UserStar(imgStar5, ""));
        userStars.add(new UserStar(imgStar6, ""));
        userStars.add(new UserStar(imgStar7, ""));
        userStars.add(new UserStar(imgStar8, ""));
        userStars.add(new UserStar(imgStar9, ""));
        userStars.add(new UserStar(imgStar10, ""));
        // Same ten-star scheme as the poster header, applied to the imgStar views with the share
        // author's silver and gold counts.
        Tools.setUserProfileStars(sharedUserInfo.getUserSilverStars(), sharedUserInfo.getUserGoldStars(), userStars);

        SpannableStringBuilder followersSpannableStringShareHeaderWall = FeedHeaderSpannableUtils.getFollowersSpannableStringShareHeaderWall(sharedUserInfo.getUserTotalFollowers());
        // The share author's time is also seconds, converted to milliseconds. A non-numeric value
        // throws NumberFormatException.
        long dateLong = Long.parseLong(datetime) * 1000L;
        String dateCompare = Operation.postDateCompare(mContext, dateLong);
        tvSharePostUserName.setText(sharedFullName);


        // Same rule as the poster header: exactly "0" followers hides the count and its dot. The
        // spannable is built before this check, even when it ends up unused.
        if (sharedUserInfo.getUserTotalFollowers().equals("0")) {
            tvShareHeaderInfo.setVisibility(View.GONE);
            img_dot_liker_four_share.setVisibility(View.GONE);
        } else {
            tvShareHeaderInfo.setVisibility(View.VISIBLE);
            img_dot_liker_four_share.setVisibility(View.VISIBLE);
            tvShareHeaderInfo.setText(followersSpannableStringShareHeaderWall);
            tvShareHeaderInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }

        tvSharePostTime.setText(dateCompare);

        // Uses the shared post's permission, not the sharing post's. Values outside "0" to "2"
        // keep the previous background.
        switch (permission) {
            case "0":
                imageSharePostPermission.setBackgroundResource(R.drawable.ic_user_posted_permission_public);
                break;
            case "1":
                imageSharePostPermission.setBackgroundResource(R.drawable.ic_user_posted_permission_only_me);
                break;
            case "2":
                imageSharePostPermission.setBackgroundResource(R.drawable.ic_user_posted_permission_friend);
                break;
        }
    }

    /**
     * The parameter is the media index and shadows the row position field. this.position is sent
     * as "position" and the parameter as "media_position". For shared posts the post id, user id
     * and first name come from the original post and its author. App.setIsImagePopup(true) is set
     * before the activity starts.
     */
    private void popUpPost(int position) {

        Intent intent = new Intent(mContext, SinglePostViewActivity.class);
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra("has_footer", true);
        intent.putExtra("post_user_id", (postItem.getIsShared().equals("0")) ? postItem.getPostUserInfo().getUserid() : postItem.getPostShareUserInfo().getUserid());
        intent.putExtra("post_id", postItem.getIsShared().equals("0") ? postItem.getPostId() : postItem.getSharedPostId());
        intent.putExtra("post_user_name", (postItem.getIsShared().equals("0")) ? postItem.getPostUserInfo().getUserFirstName() : postItem.getPostShareUserInfo().getUserFirstName());
        intent.putExtra("position", this.position);
        intent.putExtra("media_position", position);
        App.setIsImagePopup(true);
        mContext.startActivity(intent);

    }

    /**
     * Fills the already-following panel with the share author for shared posts and the poster
     * otherwise: profile image, ten starf views and a linked status line. setItem calls it only
     * when the footer says followed.
     */
    private void showFollowingLayout() {
        String profileImageName;
        String starG = "";
        String starS = "";
        if (postItem.getIsShared().equals("1")) {
            profileImageName = postItem.getPostShareUserInfo().getUserProfileImg();
            starG = postItem.getPostShareUserInfo().getUserGoldStars();
            starS = postItem.getPostShareUserInfo().getUserSilverStars();
        } else {
            profileImageName = postItem.getPostUserInfo().getUserProfileImg();
            starG = postItem.getPostUserInfo().getUserGoldStars();
            starS = postItem.getPostUserInfo().getUserSilverStars();
        }
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        String url_profile = "https://media-cdn.example/public/uploads/post_images/" + profileImageName;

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

        Tools.setUserProfileStars(starS, starG, userStars);

        Glide.with(App.getAppContext()).load(url_profile)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);
    }


    /**
     * Reads the saved user JSON from PrefManager and parses it with Gson. It returns "" when
     * Tools.isEmpty reports the parsed object empty, and otherwise whatever getDeactivated
     * returns. setSharePostOrNormalPost compares the result with "1".
     */
    public String isDeactivate() {
        String saveProfile = manager.getUserInfo();
        com.sydalio.android.Authentication.model.UserInfo userInfo = (new Gson()).fromJson(saveProfile, com.sydalio.android.Authentication.model.UserInfo.class);
        if (Tools.isEmpty(userInfo)) {
            return "";
        }
        return userInfo.getDeactivated();
    }

    /**
     * Counts files beyond the four slots. For example, 6 gives "+2" and 4 gives "".
     */
    private String getCountText(int size) {
        return size > 4 ? "+" + (size - 4) : "";
    }

    /**
     * Opens the full comment list with an empty CommentItem, type "AllComment" and an empty
     * "nextToken". The post and row position come from the last setItem.
     */
    private void sendCommentActivity() {

        Intent intent = new Intent(mContext, CommentPostActivity.class);
        intent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken", "");
        mContext.startActivity(intent);
    }

    /**
     * Sends the file list and the starting index in a Bundle. The caller casts postFiles to
     * ArrayList, so the model's list must really be an ArrayList, or a ClassCastException is
     * thrown before this runs.
     */
    private void fullMediaView(ArrayList<PostFile> mediaFiles, int position) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("media_files", mediaFiles);
        bundle.putInt("position", position);
        mContext.startActivity(new Intent(mContext, MediaFullViewActivity.class).putExtras(bundle));

    }
}
