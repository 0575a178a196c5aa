package com.sydalio.android.Group.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Post.view.activity.CreatePostActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

/**
 * The "What's on your mind" row at the top of a group's feed: the wall row, except that the composer is
 * opened for the group the row carries (item.getGroupInfo()) and the viewer's membership in it.
 */
public class CreateNewPostHolder extends com.sydalio.android.Profile.holder.CreateNewPostHolder {
    private final Context context;

    public CreateNewPostHolder(View itemView, Context context, String className) {
        super(itemView, context, className, "");
        this.context = context;
    }

    @Override
    public void setItem(final PostItem item, int position) {
        super.setItem(item, position);
        itemView.findViewById(R.id.add_post_layout).setOnClickListener(view -> {
            if (!item.isAuthorize()) {
                Tools.learnMoreAboutLiker(view);
                return;
            }
            GroupDataInfo groupDataInfo = new GroupDataInfo();
            groupDataInfo.setGroupInfo(item.getGroupInfo());
            groupDataInfo.setIsMember("1".equals(item.getIsGroup()) ? 1 : 0);
            context.startActivity(new Intent(context, CreatePostActivity.class)
                    .putExtra("group_data_info", (Parcelable) groupDataInfo)
                    .putExtra("wall_user_id", item.getUserId()));
        });
    }
}
