/*
 * Builds the styled text shown in a post's header: follower counts, a stats line with likes,
 * followers and stars, and a tappable category name. The wall variant also adds a tappable
 * posting-source label. Each method returns a fresh SpannableStringBuilder made from
 * SpannableString pieces appended in order, so span offsets run from 0 to each piece's own length.
 * Category taps do not navigate directly. They send a broadcast carrying the category id and name,
 * choosing the authorized or public action from the post model, and some variants also finish or
 * start an activity through the passed Context.
 */
package com.sydalio.android.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.sydalio.android.App;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.view.activity.Home;

public class FeedHeaderSpannableUtils {

    /**
     * Returns only the formatted follower total from the post author's info, with no spans. A null
     * post user info makes the call fail before anything is built.
     */
    public static SpannableStringBuilder  getFollowers(Context context, PostItem model)
    {

        String strFollowers = Tools.getFormattedLikerCount(model.getPostUserInfo().getUserTotalFollowers());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(strFollowers);

        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;

    }

    /**
     * Makes the category name clickable and colored. location decides what a tap does besides the
     * broadcast: "wall" (case ignored) also finishes the hosting activity, so in that case context
     * must be an Activity or the cast throws ClassCastException.
     */
    public static SpannableStringBuilder getPostCategory(Context context, PostItem model, String location){
        final String categoryName = model.getCatName();
        final String catId = model.getCatId();
        final String subId = model.getSubCatId();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        SpannableString spannableString = new SpannableString(categoryName);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Taps on a category named "Personal Post" (case ignored) do nothing. Every other
                // name sends a filter broadcast with the category id, name and sub-category id.
                if(!categoryName.equalsIgnoreCase("Personal Post"))
                {
                    // Authorized posts use the private filter action. Unauthorized posts send the
                    // public filter action with the same three extras.
                    if(model.isAuthorize())
                    {
                        if(location.equalsIgnoreCase("wall"))
                        {
                            // On the wall the broadcast is followed by finishing the Activity.
                            // Elsewhere the current screen stays open.
                            context.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).putExtra("sub_category_id", subId).setAction("post_filter_cat_broadcast"));
                            ((Activity)context).finish();
                        }
                        else
                        {
                            context.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).putExtra("sub_category_id", subId).setAction("post_filter_cat_broadcast"));
                        }

                    }
                    else
                    {
                        context.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).putExtra("sub_category_id", subId).setAction("public_post_filter_cat_broadcast"));

                    }

                }



            }

            // Keeps the default link paint from ClickableSpan but turns off its underline, so the
            // name shows as colored text rather than an underlined link.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, categoryName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span paints the whole name in a fixed color over the same 0..length range as
        // the click span.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2687c9")), 0, categoryName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }

    /**
     * Builds the full wall header: "Likes: A | Followers: B | Stars: S | ", then the clickable
     * category. When the post has a source, " | Posted using" and a clickable source label follow,
     * and tapping the label opens this app's store page.
     */
    public static SpannableStringBuilder getSpannableStringBuilderWall(Context context, PostItem model)
    {
        String strLikes = model.getUserProfileLikes();
        String strFollowers = model.getPostUserInfo().getUserTotalFollowers();
        final String categoryName = model.getCatName();
        final String catId = model.getCatId();

        // Stars are the sum of the silver and gold counts parsed from strings, e.g. "3" and "2"
        // give 5. A non-numeric or null value throws NumberFormatException and no header is built.
        int stars = Integer.parseInt(model.getPostUserInfo().getUserSilverStars()) + Integer.parseInt(model.getPostUserInfo().getUserGoldStars());

        String strPostedFrom = model.getPostSource();
        String strPostedText = "";
        // An empty source drops both the separator text and the label, so the header ends right
        // after the category name.
        if (strPostedFrom.isEmpty())
        {
            strPostedText = "";
            strPostedFrom = "";
        }
        else
        {
            strPostedText = " | Posted using";
            // A source containing "android" (case-sensitive) gets the Android label. Every other
            // non-empty source gets the other device label.
            if(strPostedFrom.contains("android"))
            {
                strPostedFrom = " Liker on Android";
            }
            else
            {
                strPostedFrom = " Liker on iPhone";
            }
        }

        // Both counts pass through Tools.getFormattedLikerCount before they are put into the
        // format string with %s.
        strLikes = Tools.getFormattedLikerCount(strLikes);
        strFollowers = Tools.getFormattedLikerCount(strFollowers);



        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = null;

        // Shared and unshared posts get the same text here. The trailing %s receives an empty
        // string, so the text ends in "| " and the category name follows directly.
        if("1".equalsIgnoreCase(model.getIsShared())) {
            spannableString = new SpannableString(String.format("Likes: %s | Followers: %s | Stars: %d | %s", strLikes, strFollowers, stars, ""));
        } else {
            spannableString = new SpannableString(String.format("Likes: %s | Followers: %s | Stars: %d | %s", strLikes, strFollowers, stars, ""));
        }
        spannableStringBuilder.append(spannableString);

         // The same variable is reused for each piece. Each new SpannableString starts its offsets
         // at 0, so its spans stay aligned to that piece once appended.
         spannableString = new SpannableString(categoryName);
        // Flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the flag getPostCategory names
        // explicitly, so text inserted at either edge does not become clickable.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Taps do nothing for "Friends and Family" or "No Category" (case ignored). This
                // variant sends no sub-category id. For authorized posts it also starts Home after
                // the private broadcast, while unauthorized posts only send the public broadcast.
                if(!categoryName.equalsIgnoreCase("Friends and Family"))
                {
                    if(!categoryName.equalsIgnoreCase("No Category") )
                    {
                        if(model.isAuthorize())
                        {
                            context.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).setAction("post_filter_cat_broadcast"));
                            context.startActivity(new Intent(context, Home.class));
                        }
                        else
                        {
                            context.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).setAction("public_post_filter_cat_broadcast"));
                        }

                    }
                }



            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, categoryName.length(), 33);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2687c9")), 0, categoryName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(spannableString);

        // The separator is plain text with no spans. For an empty source it appends nothing.
        spannableString = new SpannableString(strPostedText);

        spannableStringBuilder.append(spannableString);

        spannableString = new SpannableString(strPostedFrom);
        // Flag 33 again means SPAN_EXCLUSIVE_EXCLUSIVE. The click opens the store listing for this
        // app's own package, not anything tied to the post.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                final String appPackageName = App.getAppContext().getPackageName();

                try {
                    // The market: URI needs an installed store app. When no activity can handle
                    // it, ActivityNotFoundException is caught and the web store page opens
                    // instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, strPostedFrom.length(), 33);
        // The source label uses a different fixed color from the category name.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, strPostedFrom.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(spannableString);

        return spannableStringBuilder;
    }

    /**
     * Builds a shared post's header from values the caller passes in rather than reading them from
     * model. model is read only for isAuthorize() when the category is tapped.
     */
    public static SpannableStringBuilder getSpannableStringShareHeaderWall(String strLikes, String
            strFollowers, int stars, String categoryName, String catId, Context context, PostItem model) {

        // Always empty here, so the trailing %s adds nothing and the category name follows "| "
        // directly.
        String strPostedText = "";

        strLikes = Tools.getFormattedLikerCount(strLikes);
        strFollowers = Tools.getFormattedLikerCount(strFollowers);


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = null;

        spannableString = new SpannableString(String.format("Likes: %s | Followers: %s | Stars: %d | %s", strLikes, strFollowers, stars, strPostedText));
        spannableStringBuilder.append(spannableString);

        spannableString = new SpannableString(categoryName);
        // Unlike the other builders, this click span uses flag 17,
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text later inserted at its start would join the
        // span.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Same tap rules as the wall header: taps on the two fixed names are ignored.
                // Otherwise the code sends a private broadcast and launches Home, or sends a
                // public broadcast.
                if (!categoryName.equalsIgnoreCase("Friends and Family")) {
                    if (!categoryName.equalsIgnoreCase("No Category")) {
                        if (model.isAuthorize()) {
                            context.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).setAction("post_filter_cat_broadcast"));
                            context.startActivity(new Intent(context, Home.class));
                        } else {
                            context.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).setAction("public_post_filter_cat_broadcast"));
                        }

                    }
                }


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, categoryName.length(), 17);
        // Here the category takes the color used for the source label in the wall header.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, categoryName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(spannableString);

        return spannableStringBuilder;
    }

    /**
     * Returns the formatted count followed by " Followers" with no spans, e.g. a count formatted
     * as F gives "F Followers".
     */
    public static SpannableStringBuilder getFollowersSpannableStringShareHeaderWall(String strFollowers) {
        strFollowers = Tools.getFormattedLikerCount(strFollowers);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(String.format("%s Followers", strFollowers));

        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }
}
