/*
 * A RecyclerView row that shows either a shimmering placeholder of user rows or a text message for
 * an empty or finished list. It is built with an isOwnProfile flag, and its views are looked up
 * once in the constructor. Each bind calls setItem with a list key and a process state. setItem
 * first runs isVisibility, which sets which buttons the placeholder rows show for that key, and
 * then switches between the shimmer and the message. The placeholder is the holder's own button
 * views plus nine child rows, and each row is searched for its own copies of those button ids.
 */
package com.sydalio.android.Profile.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

public class UserPreLoaderNoMoreUser extends RecyclerView.ViewHolder {

    private TextView tvNoMoreUser;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ViewGroup ll_ShimmerItemTwo;
    private CardView cvButtonTwo;
    /**
     * Fixed at construction and read only in isVisibility's last branch, where it decides between
     * hiding just the second button and hiding the whole button layout.
     */
    private final boolean isOwnProfile;

    private ViewGroup layoutButton;
    /**
     * Nine placeholder rows. isVisibility calls findViewById on each one, so the search stays
     * inside that row. Each row's layout must therefore contain layoutButton, cvFollow and
     * cvButtonTwo, or the lookup returns null and the visibility call throws.
     */
    private View child1;
    private View child2;
    private View child3;
    private View child4;
    private View child5;
    private View child6;
    private View child7;
    private View child8;
    private View child9;
    private CardView cvFollow;


    public UserPreLoaderNoMoreUser(@NonNull View itemView, boolean isOwnProfile) {
        super(itemView);

        this.isOwnProfile = isOwnProfile;

        initViewComponent(itemView);
    }

    /**
     * All fixed lookups happen here once, so a rebind does not search the tree for them again;
     * only the per-row searches in isVisibility repeat on every bind.
     */
    private void initViewComponent(View itemView) {
        this.tvNoMoreUser = itemView.findViewById(R.id.tvNoMoreUser);
        this.shimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_post_container);
        this.ll_ShimmerItemTwo = itemView.findViewById(R.id.ll_ShimmerItemTwo);
        this.layoutButton = itemView.findViewById(R.id.layoutButton);
        this.cvFollow = itemView.findViewById(R.id.cvFollow);

        child1 = itemView.findViewById(R.id.child1);
        child2 = itemView.findViewById(R.id.child2);
        child3 = itemView.findViewById(R.id.child3);
        child4 = itemView.findViewById(R.id.child4);
        child5 = itemView.findViewById(R.id.child5);
        child6 = itemView.findViewById(R.id.child6);
        child7 = itemView.findViewById(R.id.child7);
        child8 = itemView.findViewById(R.id.child8);
        child9 = itemView.findViewById(R.id.child9);
        this.cvButtonTwo = itemView.findViewById(R.id.cvButtonTwo);
    }

    /**
     * keyData names the list kind and is used for the button layout and the message text; process
     * picks the state. Both must be non-null, because equals on keyData and the switch on process
     * throw a NullPointerException on null. For example, keyData "followers" with process "done"
     * falls to the default branch and shows "There are no more followers.".
     */
    public void setItem(String keyData, String process) {

        // Runs before the state switch for every process value, so the placeholder rows get their
        // buttons set even when only the message ends up visible.
        isVisibility(keyData);

        switch (process) {
            // Shimmer with ll_ShimmerItemTwo gone, while "shimmerShow" below also shows it.
            // Neither branch changes the message text; they only hide the message.
            case "scrolling":
                shimmerStart();
                tvNoMoreUser.setVisibility(View.GONE);
                ll_ShimmerItemTwo.setVisibility(View.GONE);
                break;
            case "shimmerShow":
                shimmerStart();
                tvNoMoreUser.setVisibility(View.GONE);
                ll_ShimmerItemTwo.setVisibility(View.VISIBLE);
                break;
            // Only likeList gets the fixed sentence. Any other key becomes "No " followed by the
            // key as returned by Tools.setWordFirstLetterUpperCase. ll_ShimmerItemTwo is not
            // touched here, so it keeps whatever visibility an earlier bind gave it while the
            // shimmer container is hidden.
            case "empty":

                if (keyData.equals("likeList"))
                    tvNoMoreUser.setText("There is no people.");
                else
                    tvNoMoreUser.setText("No " + Tools.setWordFirstLetterUpperCase(keyData));

                tvNoMoreUser.setVisibility(View.VISIBLE);
                shimmerStop();
                break;

            // Any process string other than the three above, including unknown values, ends up
            // here and shows the "no more" message.
            default:
                shimmerStop();
                tvNoMoreUser.setText("There are no more " + keyData + ".");
                tvNoMoreUser.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Starts the animation before making the container visible; shimmerStop hides it first and
     * then stops the animation.
     */
    private void shimmerStart() {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
    }

    private void shimmerStop() {
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
    }

    /**
     * Find And Set Visibility Logic Here
     */
    private void isVisibility(String nameKey) {

        // Views in a RecyclerView holder are reused, and no branch resets what another branch set.
        // For example, after a "friendRequest" bind hides cvFollow, a later bind with an unlisted
        // key leaves cvFollow hidden. For friendRequest, the request button layout is shown and
        // the follow card is hidden on the holder and on all nine rows.
        if (nameKey.equals("friendRequest")) {
            /*-------------------------------- Parent ---------------------------------------------*/
            layoutButton.setVisibility(View.VISIBLE);
            /*--------------------- All Child Friend Request Button Visibility Visible ------------*/
            child1.findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
            child2.findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
            child3.findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
            child4.findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
            child5.findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
            child6.findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
            child7.findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
            child8.findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
            child9.findViewById(R.id.layoutButton).setVisibility(View.VISIBLE);
            /*-------------------------------- Parent ---------------------------------------------*/
            cvFollow.setVisibility(View.GONE);
            /*--------------------- All Child Friend Follow Button Visibility Gone ----------------*/
            child1.findViewById(R.id.cvFollow).setVisibility(View.GONE);
            child2.findViewById(R.id.cvFollow).setVisibility(View.GONE);
            child3.findViewById(R.id.cvFollow).setVisibility(View.GONE);
            child4.findViewById(R.id.cvFollow).setVisibility(View.GONE);
            child5.findViewById(R.id.cvFollow).setVisibility(View.GONE);
            child6.findViewById(R.id.cvFollow).setVisibility(View.GONE);
            child7.findViewById(R.id.cvFollow).setVisibility(View.GONE);
            child8.findViewById(R.id.cvFollow).setVisibility(View.GONE);
            child9.findViewById(R.id.cvFollow).setVisibility(View.GONE);

        } else if (nameKey.equals("likeList") || nameKey.equals("peopleSearch")) {

            /*--------------------- All Child Friend Request Button Visibility Gone ---------------*/
            /*-------------------------------- Parent ---------------------------------------------*/
            layoutButton.setVisibility(View.GONE);
            // likeList and peopleSearch get the opposite mapping: the request button layout is
            // gone on the holder and on each row.
            child1.findViewById(R.id.layoutButton).setVisibility(View.GONE);
            child2.findViewById(R.id.layoutButton).setVisibility(View.GONE);
            child3.findViewById(R.id.layoutButton).setVisibility(View.GONE);
            child4.findViewById(R.id.layoutButton).setVisibility(View.GONE);
            child5.findViewById(R.id.layoutButton).setVisibility(View.GONE);
            child6.findViewById(R.id.layoutButton).setVisibility(View.GONE);
            child7.findViewById(R.id.layoutButton).setVisibility(View.GONE);
            child8.findViewById(R.id.layoutButton).setVisibility(View.GONE);
            child9.findViewById(R.id.layoutButton).setVisibility(View.GONE);

            /*--------------------- All Child Friend Follow Button Visibility Visible -------------*/
            /*-------------------------------- Parent ---------------------------------------------*/
            cvFollow.setVisibility(View.VISIBLE);
            // The follow card is shown on each row to match the holder's own cvFollow.
            child1.findViewById(R.id.cvFollow).setVisibility(View.VISIBLE);
            child2.findViewById(R.id.cvFollow).setVisibility(View.VISIBLE);
            child3.findViewById(R.id.cvFollow).setVisibility(View.VISIBLE);
            child4.findViewById(R.id.cvFollow).setVisibility(View.VISIBLE);
            child5.findViewById(R.id.cvFollow).setVisibility(View.VISIBLE);
            child6.findViewById(R.id.cvFollow).setVisibility(View.VISIBLE);
            child7.findViewById(R.id.cvFollow).setVisibility(View.VISIBLE);
            child8.findViewById(R.id.cvFollow).setVisibility(View.VISIBLE);
            child9.findViewById(R.id.cvFollow).setVisibility(View.VISIBLE);
        } else {
            // This branch handles every other key. For example, isOwnProfile true with key
            // "followers" makes only the second button invisible. Key "friends", or any key when
            // isOwnProfile is false, removes the whole button layout instead.
            if (!nameKey.equals("friends") && isOwnProfile) {

                // INVISIBLE, not GONE, so the button keeps its space and the rest of the button
                // layout stays where it was.
                cvButtonTwo.setVisibility(View.INVISIBLE);
                child1.findViewById(R.id.cvButtonTwo).setVisibility(View.INVISIBLE);
                child2.findViewById(R.id.cvButtonTwo).setVisibility(View.INVISIBLE);
                child3.findViewById(R.id.cvButtonTwo).setVisibility(View.INVISIBLE);
                child4.findViewById(R.id.cvButtonTwo).setVisibility(View.INVISIBLE);
                child5.findViewById(R.id.cvButtonTwo).setVisibility(View.INVISIBLE);
                child6.findViewById(R.id.cvButtonTwo).setVisibility(View.INVISIBLE);
                child7.findViewById(R.id.cvButtonTwo).setVisibility(View.INVISIBLE);
                child8.findViewById(R.id.cvButtonTwo).setVisibility(View.INVISIBLE);
                child9.findViewById(R.id.cvButtonTwo).setVisibility(View.INVISIBLE);
            } else {

                layoutButton.setVisibility(View.GONE);
                child1.findViewById(R.id.layoutButton).setVisibility(View.GONE);
                child2.findViewById(R.id.layoutButton).setVisibility(View.GONE);
                child3.findViewById(R.id.layoutButton).setVisibility(View.GONE);
                child4.findViewById(R.id.layoutButton).setVisibility(View.GONE);
                child5.findViewById(R.id.layoutButton).setVisibility(View.GONE);
                child6.findViewById(R.id.layoutButton).setVisibility(View.GONE);
                child7.findViewById(R.id.layoutButton).setVisibility(View.GONE);
                child8.findViewById(R.id.layoutButton).setVisibility(View.GONE);
                child9.findViewById(R.id.layoutButton).setVisibility(View.GONE);
            }
        }
    }
}
