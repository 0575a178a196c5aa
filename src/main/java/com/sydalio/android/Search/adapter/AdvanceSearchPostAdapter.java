/*
 * Binds search-result posts into RecyclerView rows. Each entry's view-type string picks the row
 * kind: "postSearch" entries get a terminal row whose text is the entry's item type, and every
 * other entry gets a full post row filled by PostViewHolder.populate. populate sets the header,
 * like, comment and share counts, wall-post author, category, body text with mention links, media
 * preview, avatar and permission icon. Taps on the body go to the supplied PostClickListener, and
 * taps on names and the avatar open ProfileActivity. The adapter fields profileImageUrl, userId,
 * userName, imagePost, postLike, the totals and clickableSpan are rewritten on every bind and
 * shared by all holders, so they only describe the row bound last.
 */
package com.sydalio.android.Search.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.MentionItem;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Profile.holder.NoMorePostHolder;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Search.model.Post;
import com.sydalio.android.Search.service.PostClickListener;
import com.sydalio.android.Utils.Operation;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;
import com.vanniktech.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row count and order come straight from mPostList. The constructor keeps the caller's list
 * reference, so changes to that list show only after the matching notify call.
 */
public class AdvanceSearchPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Scratch values written during populate. profileImageUrl must be set by the wall-post branch
     * before the avatar load at the end of populate reads it.
     */
    private String profileImageUrl, imagePost, userId, userName, postLike;
    private Context context;
    private int postTotalShare, totalComments;

    /**
     * Created empty in the constructor and passed to setMentionUser on every bind.
     */
    List<String> mentionUrl;
    /**
     * Holds the span most recently built in setMentionUser. It survives across loop passes and
     * across binds.
     */
    private ClickableSpan clickableSpan;
    private List<MentionItem> mentionNameList;
    private ArrayList<String> mList;
    private List<Post> mPostList;

    /**
     * View type for the terminal "no more post" row. Any entry that does not map to this value
     * returns 0 and gets a post row.
     */
    private final int VIEW_TYPE_OTHERS = 1;
    private PostClickListener postClickListener;


    /**
     * The context inflates the terminal holder, formats post times, builds the category text and
     * starts ProfileActivity. The listener receives taps on a post body.
     */
    public AdvanceSearchPostAdapter(Context context, List<Post> mPostList, PostClickListener postClickListener) {
        this.context = context;
        this.mPostList = mPostList;
        this.postClickListener = postClickListener;

        mentionNameList = new ArrayList<>();
        mList = new ArrayList<>();
        mentionUrl = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must agree with getItemViewType. Type 1 inflates the no-more-posts layout, and any other
        // type inflates the post layout.
        if (viewType == VIEW_TYPE_OTHERS) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_no_more_post, parent, false);
            return new NoMorePostHolder(view, context);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.advance_search_different_type__post_item, parent, false);
            return new AdvanceSearchPostAdapter.PostViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type. This matches
        // onCreateViewHolder because each type produces a distinct holder class.
        if (holder instanceof NoMorePostHolder) {
            NoMorePostHolder noMorePostHolder = ((NoMorePostHolder) holder);
            PostItem postItem = new PostItem();
            // The entry's item type string becomes the text shown by the terminal row, wrapped in
            // a fresh PostItem.
            String postText = mPostList.get(position).getItemType();
            postItem.setPostText(postText);
            noMorePostHolder.setItem(postItem);
        } else {
            ((PostViewHolder) holder).populate(mPostList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the entry's view type, so every entry needs a non-null view type or
        // binding throws NullPointerException.
        if (mPostList.get(position).getViewType().equals("postSearch")) {
            return VIEW_TYPE_OTHERS;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mPostList.size();
    }

    /**
     * Looks up every child view once per inflated row. Because rows are recycled, populate has to
     * reset each view's visibility, text and image on every bind.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        TextView tvPostUserName;
        private ViewGroup tvPostBody, text_container;
        private ImageView img_dot_liker_four;
        TextView tvHeaderInfo;
        TextView tvPostFooterInfo, tv_post_footer_info_comment, tv_post_footer_info_share;
        private ImageView imageFoundUser, img_dot_liker_one;
        TextView tv_user_posted_platform;
        TextView tvPostDuration, postCategory, tvPostText;
        private EmojiTextView tvPostEmojiContent;
        private ImageView imgPostUser;
        TextView tvWallPost, tvPostShareUserName, tvPostLike;
        private ImageView imgPostPermission, imagePermission, imgPostImage;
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
        public ImageView imgStar11;
        public ImageView imgStar12;
        public ImageView imgStar13;
        public ImageView imgStar14;
        public ImageView imgStar15;
        public ImageView imgStar16;

        TextView tvPostStar;

        private ImageView mediaVideoOnePlay,mediaVideoOneThumbnail, mediaVideoOneVolumeControl;
        private ImageView imageMediaOne;


        public PostViewHolder(View itemView) {
            super(itemView);

            tvPostUserName = itemView.findViewById(R.id.tvPostUserName);
            tvPostBody = itemView.findViewById(R.id.tvPostBody);
            text_container = itemView.findViewById(R.id.text_container);
            img_dot_liker_four = itemView.findViewById(R.id.img_dot_liker_four);
            tvHeaderInfo = itemView.findViewById(R.id.tvFollowers);
            tvPostFooterInfo = itemView.findViewById(R.id.tv_post_footer_info);
            tv_post_footer_info_comment = itemView.findViewById(R.id.tv_post_footer_info_comment);
            tv_post_footer_info_share = itemView.findViewById(R.id.tv_post_footer_info_share);
            imageFoundUser = itemView.findViewById(R.id.imageFoundUser);
            img_dot_liker_one = itemView.findViewById(R.id.img_dot_liker_one);
            tv_user_posted_platform = itemView.findViewById(R.id.tv_user_posted_platform);
            tvPostDuration = itemView.findViewById(R.id.tvPostTime);
            postCategory = itemView.findViewById(R.id.tv_category_name);
            tvPostText = itemView.findViewById(R.id.tvPostText);
            tvPostEmojiContent = itemView.findViewById(R.id.tvPostEmojiContent);
            imgPostUser = itemView.findViewById(R.id.imagePostUser);
            tvWallPost = itemView.findViewById(R.id.tvWallPost);
            tvPostShareUserName = itemView.findViewById(R.id.tvPostShareUserName);
            imgPostPermission = itemView.findViewById(R.id.imagePostPermission);
            imagePermission = itemView.findViewById(R.id.imagePermission);
            imgPostImage = itemView.findViewById(R.id.imgPostImage);

            // Sixteen star views are looked up here.
            imgStar1 = itemView.findViewById(R.id.star1);
            imgStar2 = itemView.findViewById(R.id.star2);
            imgStar3 = itemView.findViewById(R.id.star3);
            imgStar4 = itemView.findViewById(R.id.star4);
            imgStar5 = itemView.findViewById(R.id.star5);
            imgStar6 = itemView.findViewById(R.id.star6);
            imgStar7 = itemView.findViewById(R.id.star7);
            imgStar8 = itemView.findViewById(R.id.star8);
            imgStar9 = itemView.findViewById(R.id.star9);
            imgStar10 = itemView.findViewById(R.id.star10);
            imgStar11 = itemView.findViewById(R.id.star11);
            imgStar12 = itemView.findViewById(R.id.star12);
            imgStar13 = itemView.findViewById(R.id.star13);
            imgStar14 = itemView.findViewById(R.id.star14);
            imgStar15 = itemView.findViewById(R.id.star15);
            imgStar16 = itemView.findViewById(R.id.star16);

        }

        /**
         * Wraps star1 through star10, each with an empty string, in UserStar entries and hands
         * them to Tools.setUserProfileStars with the silver and gold values. star11 to star16 are
         * not included in this list.
         */
        private void setUserStar(String sliverStar, String goldStar) {
            ArrayList<UserStar> list = new ArrayList<>();
            list.add(new UserStar(imgStar1, ""));
            list.add(new UserStar(imgStar2, ""));
            list.add(new UserStar(imgStar3, ""));
            list.add(new UserStar(imgStar4, ""));
            list.add(new UserStar(imgStar5, ""));
            list.add(new UserStar(imgStar6, ""));
            list.add(new UserStar(imgStar7, ""));
            list.add(new UserStar(imgStar8, ""));
            list.add(new UserStar(imgStar9, ""));
            list.add(new UserStar(imgStar10, ""));
            Tools.setUserProfileStars(sliverStar, goldStar, list);
        }

        /**
         * Fills one post row in a fixed order. The post date, comment, share and like counts and
         * the permission are parsed with Long.parseLong or Integer.parseInt, so a null or
         * non-numeric value throws NumberFormatException and stops the bind. The wall-post branch
         * must run before the avatar load, because it sets profileImageUrl.
         */
        public void populate(Post post) {

            // With a null flag the badge is hidden; only "1" shows it.
            if(post.getFoundingUser() != null){
                if(post.getFoundingUser().equals("1")){
                    imageFoundUser.setVisibility(View.VISIBLE);
                }else{
                    imageFoundUser.setVisibility(View.GONE);
                }
            }else{
                imageFoundUser.setVisibility(View.GONE);
            }

            // A tap on the body first disables clicks on tvPostText and clears its listener. It
            // then forwards the click to the body's parent view through performClick and finally
            // passes this row's post to the listener.
            tvPostBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPostText.setClickable(false);
                    tvPostText.setOnClickListener(null);
                    ((View) v.getParent()).performClick();
                    postClickListener.onPostClickListener(post);
                }
            });
/*------------------------------------------Post Time----------------------------------------------------------*/
            long date = Long.parseLong(post.getPostDate());
            // The post date is in seconds, and Operation.postDateCompare receives milliseconds.
            // For example, 90 becomes 90000.
            long postTime = date * 1000;
            String postTimeText = Operation.postDateCompare(context, postTime);
            /*------------------------------------------Post Time--------------------------------------------*/
            /*--------------------------------Set Post Share & Comment Info-------------------------------------*/
            totalComments = Integer.parseInt(post.getTotalComment());
            // Both counts are parsed to int, and the comment count is turned back into a string
            // for its helper. Formatting of both is left to UserPostedUtils.
            postTotalShare = Integer.parseInt(post.getTotalShareCount());

            postLike = post.getTotalPostLike();
            String likeValue;
            // Counts up to 999 are shown as the raw string, and anything above goes through
            // Tools.kValue. For example, 999 stays "999" and 1000 is handed to kValue.
            if (Integer.parseInt(postLike) > 999) {
                likeValue = Tools.kValue(Integer.parseInt(postLike));
            } else {
                likeValue = postLike;
            }
            StringBuilder likeCount = new StringBuilder();
            likeCount.append(likeValue);

            // The label uses the raw parsed count, not the shortened text. So 0 gives "0 Likes", 1
            // gives "1 Like", and 1500 gives the kValue text followed by " Likes".
            if (Integer.parseInt(postLike) == 0) {
                likeCount.append(" Likes");

            } else if (Integer.parseInt(postLike) == 1) {
                likeCount.append(" Like");
            } else {
                likeCount.append(" Likes");
            }

            tvPostFooterInfo.setText(likeCount);

            UserPostedUtils.setPostCommentCount(String.valueOf(totalComments), tv_post_footer_info_comment);
            UserPostedUtils.setPostShareCount(postTotalShare, tv_post_footer_info_share);
            /*--------------------------------Set Post Share & Comment Info-------------------------------------*/
            /* ----------------------------------Check WallPost Info-------------- ----------------------------------*/
            if (post.getWallPostUserInfo() == null) {
                // With no wall-post info, the row shows the poster's own name, stars and follower
                // count and hides the wall-post labels. The avatar and identity fields come from
                // the post itself.
                tvHeaderInfo.setVisibility(View.VISIBLE);
                img_dot_liker_four.setVisibility(View.VISIBLE);
                tvPostUserName.setText(post.getFirstName() + " " + post.getLastName());
                setUserStar(post.getSliverStars(), post.getGoldStars());
                SpannableStringBuilder followerCount = Tools.getSpannableStringFollowersBuilder(post.getTotalFollowers());
                tvHeaderInfo.setText(followerCount);
                tvWallPost.setVisibility(View.GONE);
                tvPostShareUserName.setVisibility(View.GONE);
                // The avatar address is built from the photo file name and loaded into imgPostUser
                // near the end of populate.
                profileImageUrl = "https://media-host.example/public/uploads/post_images/" + post.getPhoto();
                userId = post.getUserId();
                userName = post.getUserName();
            } else {
                // For a wall post, the headline name, avatar and identity come from the first
                // wall-post user, and the poster's name goes to tvPostShareUserName. get(0) needs
                // a non-empty list, or it throws IndexOutOfBoundsException. setUserStar is not
                // called in this branch.
                tvWallPost.setVisibility(View.VISIBLE);
                tvPostShareUserName.setVisibility(View.VISIBLE);
                img_dot_liker_four.setVisibility(View.GONE);
                tvHeaderInfo.setVisibility(View.GONE);
                tvPostUserName.setText(post.getWallPostUserInfo().get(0).getFirstName() + " " + post.getWallPostUserInfo().get(0).getLastName());
                tvPostShareUserName.setText(post.getFirstName() + " " + post.getLastName());
                profileImageUrl = "https://media-host.example/public/uploads/post_images/" + post.getWallPostUserInfo().get(0).getPhoto();
                userId = post.getWallPostUserInfo().get(0).getUserId();
                userName = post.getWallPostUserInfo().get(0).getUserName();
            }
            /* ----------------------------------Check WallPost Info End---------------------------------------------*/

            tvPostDuration.setText(postTimeText);
            // Opens the same profile the header shows: the first wall-post user when wall info
            // exists, otherwise the poster.
            tvPostUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (post.getWallPostUserInfo() == null) {

                        context.startActivity(new Intent(context, ProfileActivity.class)
                                .putExtra("user_id", post.getUserId())
                                .putExtra("user_name", post.getUserName()));
                    } else {
                        context.startActivity(new Intent(context, ProfileActivity.class)
                                .putExtra("user_id", post.getWallPostUserInfo().get(0).getUserId())
                                .putExtra("user_name", post.getWallPostUserInfo().get(0).getUserName()));
                    }
                }
            });
            // Uses the same choice of target profile as the name click above.
            imgPostUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (post.getWallPostUserInfo() == null) {

                        context.startActivity(new Intent(context, ProfileActivity.class)
                                .putExtra("user_id", post.getUserId())
                                .putExtra("user_name", post.getUserName()));
                    } else {
                        context.startActivity(new Intent(context, ProfileActivity.class)
                                .putExtra("user_id", post.getWallPostUserInfo().get(0).getUserId())
                                .putExtra("user_name", post.getWallPostUserInfo().get(0).getUserName()));
                    }
                }
            });
            // This label holds the poster's name, so it opens the poster's own profile in either
            // case.
            tvPostShareUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ProfileActivity.class)
                            .putExtra("user_id", post.getUserId())
                            .putExtra("user_name", post.getUserName()));
                }
            });

            String category_id = post.getPostCategoryId();
            String category_name = post.getCategoryName();

            // Tools builds the category text from both the id and the name.
            SpannableStringBuilder categoryBuilder = Tools.getSpannableStringCategoryBuilder(context, category_id, category_name);
            postCategory.setText(categoryBuilder);

            StringBuilder tagFriendName = new StringBuilder();

            String postText = post.getPostText();
            // tagFriendName is reassigned inside setMentionUser, so the builder created here stays
            // empty.
            setMentionUser(post, postText, tagFriendName, mentionUrl, tvPostText, tvPostEmojiContent);

            // Post type codes decide the preview: "1" hides the image view, "2" shows the first
            // file as an image, "3" loads getPostImage as a complete address, and "4" shows a
            // video thumbnail. Any other code leaves the image view visible with whatever it last
            // held.
            if (post.getPostType().equals("1")) {
                imgPostImage.setVisibility(View.GONE);
            } else {
                imgPostImage.setVisibility(View.VISIBLE);

                if (post.getPostType().equals("2")) {
                    // Only the first file is previewed, even when the post has several.
                    if (!post.getPostFiles().isEmpty()) {
                        imagePost = "https://media-host.example/public/uploads/post_images/" + post.getPostFiles().get(0).getImageName();
                        Glide.with(App.getAppContext())
                                .load(imagePost)
                                .placeholder(R.drawable.preloder_image)
                                .error(R.drawable.preloder_image)
                                .into(imgPostImage);
                    } else {
                        Glide.with(App.getAppContext())
                                .load("")
                                .placeholder(R.drawable.preloder_image)
                                .error(R.drawable.preloder_image)
                                .into(imgPostImage);
                    }
                } else if (post.getPostType().equals("3")) {
                    // The value is used as a complete address, with no folder prefix added.
                    imagePost = String.valueOf(post.getPostImage());
                    Glide.with(App.getAppContext())
                            .load(imagePost)
                            .placeholder(R.drawable.preloder_image)
                            .error(R.drawable.preloder_image)
                            .into(imgPostImage);

                } else if (post.getPostType().equals("4")) {
                    // Type 4 shows the video's large thumbnail. With no files an empty load is
                    // issued, which replaces the recycled row's earlier image request.
                    if (!post.getPostFiles().isEmpty()) {
                        imagePost = "https://media-host.example/public/uploads/post_videos/large_thumbs/" + post.getPostFiles().get(0).getImageName();
                        Glide.with(App.getAppContext())
                                .load(imagePost)
                                .placeholder(R.drawable.preloder_image)
                                .error(R.drawable.preloder_image)
                                .into(imgPostImage);
                    } else {
                        Glide.with(App.getAppContext())
                                .load("")
                                .placeholder(R.drawable.preloder_image)
                                .error(R.drawable.preloder_image)
                                .into(imgPostImage);
                    }
                }
            }

            // Runs after the wall-post branch, so it loads the avatar that branch chose. The
            // profile drawable covers both loading and failure.
            Glide.with(App.getAppContext())
                    .load(profileImageUrl)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .into(imgPostUser);

            // Permission codes map to icons: 0 public, 1 only me, 2 friends. Any other value sets
            // no icon, so a recycled row keeps the previous one.
            int postPermission = Integer.parseInt(post.getPostPermission());
            switch (postPermission) {
                case 0://public
                    imgPostPermission.setImageResource(R.drawable.ic_user_posted_permission_public);
                    break;
                case 1://Only me
                    imgPostPermission.setImageResource(R.drawable.ic_user_posted_permission_only_me);
                    break;
                case 2: //Friends
                    imgPostPermission.setImageResource(R.drawable.ic_user_posted_permission_friend);
                    break;
            }
        }

        /**
         * Chooses between the emoji-capable view and the plain text view and makes exactly one of
         * them visible. When a mention list exists and the post text is null, the shown text is
         * the mention user name of the last mention, and each mention's full name found in it
         * becomes a profile link. Otherwise the post text is shown with no mention links.
         */
        private void setMentionUser(Post item, String postText, StringBuilder tagFriendName, List<String> mentionUrl, TextView tvPostText, EmojiTextView tvPostEmojiContent) {
            if (item.getMentionList() != null && postText == null) {
                // The last mention supplies the shown text. An empty mention list makes get(-1)
                // throw IndexOutOfBoundsException.
                int mentionListSize = item.getMentionList().size();
                String mentionFullName = item.getMentionList().get(mentionListSize - 1).getMentionUserName();
                // Tools.containsIllegalCharacters decides which view can render the text: a true
                // result routes it to the EmojiTextView.
                if (Tools.containsIllegalCharacters(mentionFullName)) {
                    tvPostEmojiContent.setVisibility(View.VISIBLE);
                    tvPostText.setVisibility(View.GONE);

                    tagFriendName = new StringBuilder(mentionFullName);

                    SpannableString spannableString = new SpannableString(tagFriendName.toString());
                    // The text is sent to the view before the loop, so the row shows it even when
                    // no mention produces a span.
                    Tools.readMoreSpannableStringEmojiForAdvanceSearch(context, tvPostEmojiContent, spannableString);
                    for (final MentionItem mentionItem : item.getMentionList()) {
                        // Only the first occurrence of each full name is linked. A full name that
                        // does not occur in the shown text is not linked.
                        int startIndexOfLink = tagFriendName.indexOf(mentionItem.getMentionFullName());
                        if (startIndexOfLink < 0) continue;
                        // Worked example: with shown text "Ann Lee" and full name "Lee", indexOf
                        // returns 4 and the matched range is 4 to 7.
                        String matchText = tagFriendName.substring(startIndexOfLink, startIndexOfLink + mentionItem.getMentionFullName().length());
                        if (matchText.equalsIgnoreCase(mentionItem.getMentionFullName())) {
                            // Each link opens that mention's profile. The user id comes from the
                            // mention, and the full name is passed as user_name.
                            clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    context.startActivity(new Intent(context, ProfileActivity.class)
                                            .putExtra("user_id", mentionItem.getMentionUserId())
                                            .putExtra("user_name", mentionItem.getMentionFullName()));
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    // Draws the link in the paint's link color without an
                                    // underline.
                                    ds.setColor(ds.linkColor);
                                    ds.setUnderlineText(false);
                                }
                            };
                        }
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                        // link.
                        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + mentionItem.getMentionFullName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The text is re-sent after each span, so the view ends up with every span
                        // added in the loop.
                        Tools.readMoreSpannableStringEmojiForAdvanceSearch(context, tvPostEmojiContent, spannableString);
                    }
                } else {
                    // Plain-text counterpart of the branch above. It uses the same span logic but
                    // different Tools rendering helpers.
                    tvPostEmojiContent.setVisibility(View.GONE);
                    tvPostText.setVisibility(View.VISIBLE);

                    tagFriendName = new StringBuilder(mentionFullName);

                    SpannableString spannableString = new SpannableString(tagFriendName.toString());
                    Tools.readMoreSpannableStringForAdvanceSearch(context, tvPostText, spannableString);
                    for (final MentionItem mentionItem : item.getMentionList()) {
                        int startIndexOfLink = tagFriendName.indexOf(mentionItem.getMentionFullName());
                        if (startIndexOfLink < 0) continue;
                        String matchText = tagFriendName.substring(startIndexOfLink, startIndexOfLink + mentionItem.getMentionFullName().length());
                        if (matchText.equalsIgnoreCase(mentionItem.getMentionFullName())) {
                            clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    context.startActivity(new Intent(context, ProfileActivity.class)
                                            .putExtra("user_id", mentionItem.getMentionUserId())
                                            .putExtra("user_name", mentionItem.getMentionFullName()));
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(ds.linkColor);
                                    ds.setUnderlineText(false);
                                }
                            };
                        }
                        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + mentionItem.getMentionFullName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Tools.readMoreSpannableStringForAdvanceSearch(context, tvPostText, spannableString);
                    }
                }
            } else if (Tools.containsIllegalCharacters(postText)) {
                // Reached when there is no mention list or the post text is non-null. Text the
                // emoji check flags goes to the EmojiTextView.
                tvPostEmojiContent.setVisibility(View.VISIBLE);
                tvPostText.setVisibility(View.GONE);
                Tools.readMoreEmojiTextForAdvanceSearch(context, tvPostEmojiContent, postText);
            } else {
                // Text without flagged characters goes to the plain TextView, and the emoji view
                // is hidden.
                tvPostEmojiContent.setVisibility(View.GONE);
                tvPostText.setVisibility(View.VISIBLE);
                Tools.readMoreTextForAdvanceSearch(context, tvPostText, postText);
            }
        }
    }
}
