/*
 * Static helpers that write a social post's state into Android views: the like or love button and
 * its count, comment, share and follower counts, and post text whose inline mention markers become
 * styled, clickable names. Mentions travel in the text as the marker "](id:" followed by a
 * fixed-length id. getMentionListFromText and setMentionFromText both find the id with the same
 * offset of 41 past the marker and the shared bound check isMentionInBounds. setMentionUser
 * rebuilds the mention list from the text when needed, styles the mentions and then picks the
 * emoji or the plain text view. No state is kept between calls; each method writes straight into
 * the views it is given.
 */
package com.sydalio.android.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.model.UserInfo;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Profile.model.TagUser;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Setting.view.SettingActivity;
import com.vanniktech.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Has only static methods and no fields, so calls from any screen are independent of each other.
 */
public class UserPostedUtils {


    /**
     * Opens SettingActivity with the two values as "type" and "link" extras; no new-task flag is
     * added, so callers pass a context that can start an activity directly.
     */
    public static void webLink(Context mContext, String type, String link) {
        Intent linkIntent = new Intent(mContext, SettingActivity.class);
        linkIntent.putExtra("type", type);
        linkIntent.putExtra("link", link);
        mContext.startActivity(linkIntent);
    }
    /**
     * Returns an empty string whatever postSource holds.
     */
    public static String getUserPostedSource(String postSource) {
        return "";
    }

    /**
     * The button shows the state it is given: Love gives the red icon and the text "Loved", unLove
     * the gray icon and "Love", Like the done icon and "Liked", and any other constant the normal
     * icon and "Like". Names are compared case-insensitively, and the count text always shows the
     * postLike value passed in, so callers pass the count that matches the new state.
     */
    public static void setLikeLoveView(Context mContext, LikeType likeType, String postLike,
                                       AppCompatButton btn_user_posted_like, TextView tv_user_posted_like_count) {

        if (likeType.name().equalsIgnoreCase("Love")) {    // Love
            btn_user_posted_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_love_red_icon, 0, 0, 0);
            btn_user_posted_like.setTextColor(mContext.getResources().getColor(R.color.themeColor));
            btn_user_posted_like.setText(LikeType.Loved.name());
            getUserPostedLoveCountResult(mContext,postLike,tv_user_posted_like_count);
        } else if (likeType.name().equalsIgnoreCase("unLove")) { //unLove
            btn_user_posted_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_love_icon_gray, 0, 0, 0);
            btn_user_posted_like.setTextColor(mContext.getResources().getColor(R.color.text_soft_gray_7));
            btn_user_posted_like.setText(LikeType.Love.name());
            getUserPostedLoveCountResult(mContext,postLike,tv_user_posted_like_count);
        } else if (likeType.name().equalsIgnoreCase("Like")) { //Like
            btn_user_posted_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_done, 0, 0, 0);
            btn_user_posted_like.setTextColor(mContext.getResources().getColor(R.color.themeColor));
            btn_user_posted_like.setText(LikeType.Liked.name());
            getUserPostedLikeCountResult(mContext,postLike,tv_user_posted_like_count);
        } else {                                      // unLike
            btn_user_posted_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_normal, 0, 0, 0);
            btn_user_posted_like.setTextColor(mContext.getResources().getColor(R.color.text_soft_gray_7));
            btn_user_posted_like.setText(LikeType.Like.name());
            getUserPostedLikeCountResult(mContext,postLike,tv_user_posted_like_count);
        }
    }

    /**
     * Null input, as judged by Tools.isNull, counts as "0"; any other non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static void getUserPostedLikeCountResult(Context mContext, String postLike,TextView tv_user_posted_like_count) {
        StringBuilder result=new StringBuilder();
        tv_user_posted_like_count.setVisibility(View.VISIBLE);
        if (Tools.isNull(postLike)) {
            postLike = "0";
        }
        // Above 999 the number goes through Tools.kValue; exactly 1 uses the singular string;
        // every other value, 0 and negatives included, uses the plural string with the raw digits.
        if (Integer.parseInt(postLike)>999){
            String loveLikeCount = Tools.kValue(Integer.parseInt(postLike));
            result.append(loveLikeCount);
            result.append(" ");
            result.append(mContext.getResources().getString(R.string.user_posted_like_many_people));
            tv_user_posted_like_count.setText(result);
        }
        else if (Integer.parseInt(postLike)==1){
            result.append(postLike);
            result.append(" ");
            result.append(mContext.getResources().getString(R.string.user_posted_like_single_people));
            tv_user_posted_like_count.setText(result);
        }
        else {
            result.append(postLike);
            result.append(" ");
            result.append(mContext.getResources().getString(R.string.user_posted_like_many_people));
            tv_user_posted_like_count.setText(result);
        }
    }
    /**
     * Same rules as the like count, using the love strings instead, so "1" gets the singular love
     * text and "1500" gets the Tools.kValue form with the plural text.
     */
    public static void getUserPostedLoveCountResult(Context mContext, String postLike,TextView tv_user_posted_love_count) {
        StringBuilder result=new StringBuilder();
        tv_user_posted_love_count.setVisibility(View.VISIBLE);
            if (Tools.isNull(postLike)) {
                postLike = "0";
            }

        if (Integer.parseInt(postLike)>999){
                String loveLikeCount = Tools.kValue(Integer.parseInt(postLike));
                result.append(loveLikeCount);
                result.append(" ");
                result.append(mContext.getResources().getString(R.string.user_posted_love_many_people));
                tv_user_posted_love_count.setText(result);
            }
            else if (Integer.parseInt(postLike)==1){
                result.append(postLike);
                result.append(" ");
                result.append(mContext.getResources().getString(R.string.user_posted_love_single_people));
                tv_user_posted_love_count.setText(result);
            }
            else {
                result.append(postLike);
                result.append(" ");
                result.append(mContext.getResources().getString(R.string.user_posted_love_many_people));
                tv_user_posted_love_count.setText(result);
            }

    }

    /**
     * Null or empty text counts as zero. For example "1" gives "1 Comment", "12" gives "12
     * Comments", and "1500" gives the Tools.kValue form plus " Comments".
     */
    public static void setPostCommentCount(String totalComment,TextView tvUserPostCommentCount) {
        StringBuilder sb = new StringBuilder();
        int postTotalComment;
        if (Tools.isNullOrEmpty(totalComment)) {
            postTotalComment = 0;
        } else {
            postTotalComment = Integer.parseInt(totalComment);
        }
        // Zero and negative counts both fall through to the fixed "0 Comments", so "-3" is shown
        // as "0 Comments".
        if (postTotalComment > 0) {
            if (postTotalComment > 999) {
                sb.append(Tools.kValue(postTotalComment));
                sb.append(" Comments");
            } else if (postTotalComment == 1) {
                sb.append(postTotalComment);
                sb.append(" Comment");
            } else {
                sb.append(postTotalComment);
                sb.append(" Comments");
            }
        } else {
            sb.append("0 Comments");
        }
        tvUserPostCommentCount.setText(sb);
    }

    /**
     * Same bands as the comment count: 1 gives "1 Share", above 999 the Tools.kValue form is used,
     * and zero or below gives "0 Shares".
     */
    public static void setPostShareCount(int postTotalShare,TextView tvUserPostShareCount) {
        StringBuilder sb = new StringBuilder();
        if (Tools.isNull(String.valueOf(postTotalShare))) {
            postTotalShare = 0;
        }
        if (postTotalShare > 0) {
            if (postTotalShare > 999) {
                sb.append(Tools.kValue(postTotalShare));
                sb.append(" Shares");
            } else if (postTotalShare == 1) {
                sb.append(postTotalShare);
                sb.append(" Share");
            } else {
                sb.append(postTotalShare);
                sb.append(" Shares");
            }
        } else {
            sb.append("0 Shares");
        }
        tvUserPostShareCount.setText(sb);
    }

    /**
     * Abbreviates a numeric string with one decimal: "2500000" gives "2.5M", "1500" gives "1.5K",
     * and "42" gives "42". Null and unparsable input give "0", and the follower methods rely on
     * that exact "0" to hide their views.
     */
    public static String getFormattedLikerCount(String dirtyNumber) {
        SpannableStringBuilder n = new SpannableStringBuilder();
        if (dirtyNumber != null) {
            try {
                double count = Double.parseDouble(dirtyNumber);
                double millions = count / 1000000;
                String value;
                // Math.abs lets negative counts get the same suffixes, and the default locale sets
                // the decimal mark, so "1500" can become "1,5K".
                if (Math.abs(millions) >= 1) {
                    value = String.format(Locale.getDefault(), "%.1f", millions) + "M";
                } else {
                    double thousands = count / 1000;
                    if (Math.abs(thousands) >= 1) {
                        value = String.format(Locale.getDefault(), "%.1f", thousands) + "K";
                    } else {
                        // Below one thousand the value is rounded to a whole number, so "0.4"
                        // becomes "0", and "999.6" becomes "1000" because it fails the thousands
                        // test before rounding.
                        value = String.format(Locale.getDefault(), "%.0f", count);
                    }
                }
                final SpannableString ss = new SpannableString(value);
                // The color and bold spans stay on the builder only; the toString below returns
                // plain text, so callers get just the characters.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                n.append(ss);
                return n.toString();
            } catch (NumberFormatException exp) {
                return "0";
            }
        }
        return "0";
    }


    /**
     * Follower text comes from getFormattedLikerCount: a result of exactly "1" gives the singular
     * label, "0" hides both the dot and the count, and anything else, such as "1.5K", gives the
     * plural label.
     */
    public static void getUserPostedFollowerCountResult(PostItem feedPostItem, ImageView img_dot_liker_one, TextView tv_user_posted_followers_count) {
        StringBuilder result = new StringBuilder();
            if (getFormattedLikerCount(feedPostItem.getPostUserInfo().getUserTotalFollowers()).equals("1")) {
                result.append(getFormattedLikerCount(feedPostItem.getPostUserInfo().getUserTotalFollowers()));
                result.append(" Follower");
                img_dot_liker_one.setVisibility(View.VISIBLE);
                tv_user_posted_followers_count.setVisibility(View.VISIBLE);
                tv_user_posted_followers_count.setText(result);
                return;
            } else if (getFormattedLikerCount(feedPostItem.getPostUserInfo().getUserTotalFollowers()).equals("0")) {
                img_dot_liker_one.setVisibility(View.GONE);
                tv_user_posted_followers_count.setVisibility(View.GONE);
                return;
            } else {
                result.append(getFormattedLikerCount(feedPostItem.getPostUserInfo().getUserTotalFollowers()));
                result.append(" Followers");
                img_dot_liker_one.setVisibility(View.VISIBLE);
                tv_user_posted_followers_count.setVisibility(View.VISIBLE);
                tv_user_posted_followers_count.setText(result);
            }
    }
    /**
     * Same rules as the post follower count, reading the total from the given UserInfo.
     */
    public static void getShareUserPostedFollowerCountResult(UserInfo userInfo, ImageView img_dot_liker_one, TextView tv_user_posted_followers_count) {
        StringBuilder result = new StringBuilder();
            if (getFormattedLikerCount(userInfo.getUserTotalFollowers()).equals("1")) {
                result.append(getFormattedLikerCount(userInfo.getUserTotalFollowers()));
                result.append(" Follower");
                img_dot_liker_one.setVisibility(View.VISIBLE);
                tv_user_posted_followers_count.setVisibility(View.VISIBLE);
                tv_user_posted_followers_count.setText(result);
                return;
            } else if (getFormattedLikerCount(userInfo.getUserTotalFollowers()).equals("0")) {
                img_dot_liker_one.setVisibility(View.GONE);
                tv_user_posted_followers_count.setVisibility(View.GONE);
                return;
            } else {
                result.append(getFormattedLikerCount(userInfo.getUserTotalFollowers()));
                result.append(" Followers");
                img_dot_liker_one.setVisibility(View.VISIBLE);
                tv_user_posted_followers_count.setVisibility(View.VISIBLE);
                tv_user_posted_followers_count.setText(result);
            }
    }

    // Mentions are encoded as "@[name](id:<36-character id>)"
    public static ArrayList<TagUser> getMentionListFromText(String text) {
        // Each pass turns the first marked mention into plain "name" text and records a TagUser
        // with that id and name and an empty last name; the loop stops when no marker is left or a
        // marker cannot be parsed.
        ArrayList<TagUser> userInfoList = new ArrayList<>();
        StringBuilder userText = new StringBuilder(text);
        while (userText.toString().contains("](id:")) {
            TagUser tagUser = new TagUser();
            String finalUserId = "";
            int startIndex = userText.indexOf("@[");
            // Adding 41 skips the five marker characters and the 36 id characters, so endIndex
            // lands on the closing parenthesis. For "Hi @[Ann](id:" plus an id and ")", startIndex
            // is 3, the marker is at 8 and endIndex is 49.
            int endIndex = userText.indexOf("](id:") + 41;
            // The bound check also ensures progress: the replaced range always covers the marker
            // found, so the loop cannot spin on the same text.
            if (!isMentionInBounds(userText, startIndex, endIndex)) {
                break;
            }
            // Takes "Ann](id:<id>" from the example, that is, from after "@[" up to the closing
            // parenthesis.
            String check_userId = userText.substring(startIndex + 2, endIndex);
            // Turning the marker into "#" and splitting gives the name at index 0 and the id at
            // index 1.
            String[] userIdName = check_userId.replace("](id:", "#").split("#");
            if (userIdName.length < 2) {
                break;
            }
            // Replacing through endIndex + 1 also removes the closing parenthesis, so the next
            // pass finds the next mention.
            userText.replace(startIndex, endIndex + 1, userIdName[0]);

            finalUserId = userIdName[1].toString();
            tagUser.setUserId(finalUserId);
            tagUser.setUserFirstName(userIdName[0]);
            tagUser.setUserLastName("");
            userInfoList.add(tagUser);
        }
        return userInfoList;
    }

    /**
     * postText, hasMention and mentionList must be non-null, since each is dereferenced directly.
     */
    public static void setMentionUser(Context mContext, EmojiTextView tvEmojiContent, TextView tvTextContent, String postText, String hasMention, List<TagUser>  mentionList) {
        // The list is rebuilt from the text when it is empty, or when it holds one entry with an
        // id but an empty first name, so names can still be shown.
        if (mentionList.size() == 0 && postText.contains("](id:"))
            mentionList = getMentionListFromText(postText);
        else if (mentionList.size() == 1 && postText.contains("](id:") && mentionList.get(0).getUserFirstName().isEmpty() && !mentionList.get(0).getUserId().isEmpty())
            mentionList = getMentionListFromText(postText);
        // A "0" flag is promoted to "1" whenever mentions were found, so the span path is taken.
        String finalHasMention = (hasMention.equals("0") && mentionList.size() > 0) ? "1" : hasMention;
        if (finalHasMention.equals("1") && mentionList.size() > 0) {
            SpannableStringBuilder contentSpannableText = UserPostedUtils.setMentionFromText(mContext, postText, mentionList);
            // When Tools.containsIllegalCharacters reports true the emoji view shows the text and
            // the plain view is hidden; otherwise the roles swap.
            if (Tools.containsIllegalCharacters(postText)) {
                tvTextContent.setVisibility(View.GONE);
                tvEmojiContent.setVisibility(View.VISIBLE);
                Tools.readMoreSpannableStringEmoji(mContext, tvEmojiContent, contentSpannableText);
            } else {
                tvTextContent.setVisibility(View.VISIBLE);
                tvEmojiContent.setVisibility(View.GONE);
                Tools.readMoreSpannableString(mContext, tvTextContent, contentSpannableText);
            }
        } else {
            // This check runs before the empty test, so the empty case is reached only when it
            // reports false for empty text.
            if (Tools.containsIllegalCharacters(postText)) {
                tvTextContent.setVisibility(View.GONE);
                tvEmojiContent.setVisibility(View.VISIBLE);
                Tools.readMoreEmojiText(mContext, tvEmojiContent, postText);
            } else if (postText.isEmpty()) {
                tvEmojiContent.setVisibility(View.GONE);
                tvTextContent.setVisibility(View.GONE);
            } else {
                tvEmojiContent.setVisibility(View.GONE);
                tvTextContent.setVisibility(View.VISIBLE);
                Tools.readMoreText(mContext, tvTextContent, postText);
            }
        }
    }
    /**
     * Returns the post text with each resolved mention replaced by its user's name, carrying a
     * span.
     */
    public static SpannableStringBuilder setMentionFromText(Context mContext, String postContent, List<TagUser> mentionList) {
        // Works on a copy so that removing matched users never changes the caller's list.
        List<TagUser> filteredDuplicateData = new ArrayList(mentionList);
        StringBuilder postSB = new StringBuilder(postContent);
        // postSB is searched and postSpanSB carries the spans; both get identical replacements at
        // identical indices, so positions found in one stay valid in the other.
        SpannableStringBuilder postSpanSB = new SpannableStringBuilder(postSB.toString());
        // Each TagUser resolves at most one mention because it is removed once matched, so an id
        // mentioned twice needs two entries; otherwise the later mention stays as raw marker text.
        while (postSB.toString().contains("](id:")) {
            int startIndex = postSB.indexOf("@[");
            int endIndex = postSB.indexOf("](id:") + 41;
            // The second test repeats the bound check against the span builder, which is kept the
            // same length as postSB.
            if (!isMentionInBounds(postSB, startIndex, endIndex) || endIndex + 1 > postSpanSB.length()) {
                break;
            }
            String check_userId = postSB.substring(startIndex + 2, endIndex);
            String[] userIdName = check_userId.replace("](id:", "#").split("#");
            if (userIdName.length < 2) {
                break;
            }
            String mentionUserId = userIdName[1];
            boolean matched = false;
            for (TagUser menUser : filteredDuplicateData) {
                // A mention whose first name is "Sydalio" (any case) gets gray text and no click
                // target. Every other matching id becomes a clickable link to that profile.
                if (menUser.getUserId().equals(mentionUserId) && menUser.getUserFirstName().equalsIgnoreCase("Sydalio")) {
                    String fullName = menUser.getUserFirstName().concat(" ").concat(menUser.getUserLastName()).trim();
                    postSB.replace(startIndex, endIndex + 1, fullName.trim());
                    postSpanSB.replace(startIndex, endIndex + 1, fullName);
                    postSpanSB.setSpan(new ForegroundColorSpan(Color.GRAY), startIndex, startIndex + fullName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Removal happens just before the break, so the for-each loop is never resumed
                    // after the list changes.
                    filteredDuplicateData.remove(menUser);
                    matched = true;
                    break;
                } else if (menUser.getUserId().equals(mentionUserId)) {
                    // This name is not trimmed, so with an empty last name the inserted text, and
                    // the span over it, ends in a space.
                    String fullName = menUser.getUserFirstName().concat(" ").concat(menUser.getUserLastName());
                    // The span captures this user and name and opens ProfileActivity with
                    // "user_id" and "user_name" extras when tapped.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                                    .putExtra("user_id", menUser.getUserId()).putExtra("user_name", fullName));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Uses the paint's link color without an underline, so mentions are
                            // colored but not underlined.
                            ds.setColor(ds.linkColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    // The original mention ran from "@[" through ")", so the text after it shifts
                    // by the difference in length, and the next pass searches the updated text
                    // again.
                    postSB.replace(startIndex, endIndex + 1, fullName);
                    postSpanSB.replace(startIndex, endIndex + 1, fullName);
                    postSpanSB.setSpan(clickableSpan, startIndex, startIndex + fullName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    filteredDuplicateData.remove(menUser);
                    matched = true;
                    break;
                }
            }
            // An id with no remaining entry ends the loop and leaves that mention and all later
            // ones unchanged.
            if (!matched) {
                break;
            }
        }
        return postSpanSB;
    }

    /**
     * Recovers the marker position from endIndex and requires a name span of zero or more
     * characters before it, plus a closing position inside the text.
     */
    private static boolean isMentionInBounds(CharSequence text, int startIndex, int endIndex) {
        int markerIndex = endIndex - 41;
        // For the earlier example, startIndex 3 + 2 <= 8 and 49 must be less than the text length.
        return startIndex >= 0 && startIndex + 2 <= markerIndex && endIndex < text.length();
    }

    /**
     * Briefly highlights an item by fading its background from soft gray to white; it ends on
     * white whatever color the background had before.
     */
    public static void commentAndReplyItemBlink(Context mContext, ViewGroup layoutRoot) {
        ValueAnimator colorAnim = ValueAnimator.ofArgb(ContextCompat.getColor(mContext, R.color.text_soft_gray)
                , ContextCompat.getColor(mContext, R.color.white));
        // The fade runs once for 2500 ms at a constant rate because of the linear interpolator.
        colorAnim.setDuration(2500);
        colorAnim.setInterpolator(new LinearInterpolator());
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofArgb gives each step as an ARGB int, which is why the cast to int is safe.
                layoutRoot.setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        colorAnim.start();
    }

    /**
     * Joins the strings with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an
     * empty list gives "".
     */
    public static String mentionListToString(List<String> mentionList) {
        String listForComma = "";
        // Only the last index skips the comma, so a single element comes back unchanged.
        for (int i = 0; i < mentionList.size(); i++) {
            if (i == mentionList.size() - 1) {
                listForComma = listForComma.concat(mentionList.get(i));
            } else {
                listForComma = listForComma.concat(mentionList.get(i) + ",");
            }
        }
        return listForComma;
    }

}
