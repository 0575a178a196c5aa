/*
 * Renders the list's trailing row in one of four states, chosen by the item's post text.
 * "scrolling" and "shimmerShow" run the shimmer placeholder; "shimmerShow" also reveals the second
 * shimmer item. "empty" stops the shimmer and shows either an invite message or the alert layout,
 * depending on getIsWall. Any other text stops the shimmer and shows the plain end-of-list text
 * view.
 */
package com.sydalio.android.Profile.holder;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

public class NoMorePostHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView tvNoMorePost;
    private ViewGroup alert_layout, ll_ShimmerItemTwo;
    private ShimmerFrameLayout shimmerFrameLayout;

    public NoMorePostHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        initViewComponent(itemView);
    }

    private void initViewComponent(View view) {
        tvNoMorePost = view.findViewById(R.id.tvNoMorePost);
        alert_layout = view.findViewById(R.id.alert_layout);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_post_container);
        ll_ShimmerItemTwo = view.findViewById(R.id.ll_ShimmerItemTwo);
    }

    public void setItem(final PostItem item) {
        // Switching on a null string throws NullPointerException, so the post text must be set.
        String type = item.getPostText();
        // Post type
        switch (type) {
            case "scrolling":
                // Starting the shimmer shows its container. The message and alert views are hidden
                // so only the loading skeleton is visible.
                shimmerStart();
                tvNoMorePost.setVisibility(View.GONE);
                alert_layout.setVisibility(View.GONE);
                ll_ShimmerItemTwo.setVisibility(View.GONE);
                break;

            case "shimmerShow":
                shimmerStart();
                tvNoMorePost.setVisibility(View.GONE);
                alert_layout.setVisibility(View.GONE);
                ll_ShimmerItemTwo.setVisibility(View.VISIBLE);
                break;

            case "empty":
                // A null getIsWall throws NullPointerException here. The friends and following
                // feeds get clickable invite text; any other wall shows the alert layout.
                if (item.getIsWall().equals("friendsPost")) {
                    alert_layout.setVisibility(View.GONE);
                    tvNoMorePost.setVisibility(View.VISIBLE);
                    tvNoMorePost.setText(Tools.getInviteFriendStringBuilder(mContext, AppSingleton.getInstance().getUser()));
                    // LinkMovementMethod makes the link spans in the invite text respond to taps.
                    tvNoMorePost.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (item.getIsWall().equals("followingPost")) {
                    alert_layout.setVisibility(View.GONE);
                    tvNoMorePost.setVisibility(View.VISIBLE);
                    tvNoMorePost.setText(Tools.getInviteFollowingStringBuilder(mContext));
                    tvNoMorePost.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvNoMorePost.setVisibility(View.GONE);
                    alert_layout.setVisibility(View.VISIBLE);
                }
                shimmerStop();
                break;

            default:
                // Neither text is set on this path, so tvNoMorePost shows whatever text it
                // currently holds.
                shimmerStop();
                alert_layout.setVisibility(View.GONE);
                tvNoMorePost.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * The animation is started before the container is made visible.
     */
    private void shimmerStart() {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The container is hidden before the animation is stopped.
     */
    private void shimmerStop() {
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
    }
}
