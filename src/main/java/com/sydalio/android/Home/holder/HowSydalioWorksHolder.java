package com.sydalio.android.Home.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

/**
 * The "how it works" card at the head of a feed (post type "0"), shown while the stored user has
 * not yet learned about the site. "Learn more" opens the how-to page; closing the card marks the
 * site as learned and tells the feeds to drop the card ("common_change_broadcast", type "0").
 */
public class HowSydalioWorksHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final TextView tvHowWorksLearnMore;
    private final ImageView ivHowWorksClose;

    public HowSydalioWorksHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        tvHowWorksLearnMore = (TextView) itemView.findViewById(R.id.tvHowWorksLearnMore);
        ivHowWorksClose = (ImageView) itemView.findViewById(R.id.ivHowWorksClose);
    }

    public void setItem(PostItem item, int position) {
        tvHowWorksLearnMore.setOnClickListener(v -> Tools.howLikerWorks(context));
        ivHowWorksClose.setOnClickListener(v -> {
            PrefManager manager = new PrefManager(context);
            UserInfo userInfo = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
            if (userInfo != null) {
                userInfo.setLearnAboutSite("1");
                manager.setUserInfo(new Gson().toJson(userInfo));
            }
            context.sendBroadcast(new Intent().putExtra("type", "0").setAction(AppConstants.COMMON_CHANGE_BROADCAST));
        });
    }
}
