/*
 * Opens the reply screen for one comment by packing the comment, its post, an empty reply list and
 * the comment's list position into an Intent and starting ReplyActivity from the given context.
 */
package com.sydalio.android.Common;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Reply.view.ReplyActivity;

import java.util.ArrayList;

public class AllActivityIntent {
    public static void goToReplyActivity(Context mContext, PostItem postItem, Comment_ comment_, int itemPosition) {
        Intent intent = new Intent(mContext, ReplyActivity.class);
        // These casts are checked when the call runs, so a Comment_ or PostItem that does not
        // implement Parcelable fails here with a ClassCastException.
        intent.putExtra("comment_item_key", (Parcelable) comment_);
        intent.putExtra("post_item_key", (Parcelable) postItem);
        intent.putParcelableArrayListExtra("reply_item_key", new ArrayList<>());
        intent.putExtra("comment_item_position_key", itemPosition);
        mContext.startActivity(intent);
    }
}
