/*
 * Shows friend notifications in a RecyclerView and lets the user act on each one. Each row is
 * either a friend-request card or a footer row, chosen by the item's view type string. A button
 * click changes the row's status string in the shared list at once, shows a spinner, and passes
 * the request to FriendsRelationOperation with this adapter as its listener. onSuccess and OnError
 * then rebind the row with notifyItemChanged, which redraws the buttons from the status; OnError
 * first restores the status saved in position and previousStatus. Binding an unseen card also
 * sends an Amplify GraphQL mutation that marks it as seen.
 */
package com.sydalio.android.Friend.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Friend.model.Friend;
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FriendRelationOperationListener {

    private final Activity context;
    /**
     * The caller's list is kept by reference, so status and id changes made here are also visible
     * to the caller.
     */
    private final ArrayList<Friend> arrayList;
    /**
     * Row index of the last button click; OnError rolls back this row.
     */
    private int position;
    /**
     * Status of that row before the click, which OnError writes back.
     */
    private String previousStatus;
    private final int VIEW_TYPE_OTHERS = 1;

    public NewFriendNotificationAdapter(Activity context, ArrayList<Friend> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The argument i is the value from getItemViewType: 1 builds the footer holder, and any
        // other value builds a FriendRequestHolder.
        if (i == VIEW_TYPE_OTHERS) {
            //inflate your layout and pass it to view holder
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_no_more_user, viewGroup, false);
            return new UserPreLoaderNoMoreUser(view, true);
        } else {
            //inflate your layout and pass it to view holder
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_new_friend_notification, viewGroup, false);
            return new FriendRequestHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int index) {

        if (holder instanceof FriendRequestHolder) {
            FriendRequestHolder viewHolder = (FriendRequestHolder) holder;

            String name = arrayList.get(index).getFirstName() + " " + arrayList.get(index).getLastName();
            String image = "https://media.example/public/uploads/post_images/" + arrayList.get(index).getPhoto();
            String totalLikes = arrayList.get(index).getTotalLikes();
            // Gold and silver star counts are parsed and summed, so "4" and "3" show 7; a count
            // that is not an integer throws NumberFormatException here.
            String stars = String.valueOf(Integer.parseInt(arrayList.get(index).getGoldStars()) + Integer.parseInt(arrayList.get(index).getSliverStars()));


            viewHolder.userName.setText(name);
            viewHolder.likes.setText(context.getString(R.string.likes) + " : " + Tools.getFormattedLikerCount(totalLikes));
            viewHolder.followers.setText("Followers: " + Tools.getFormattedLikerCount(arrayList.get(index).getFollowers()));
            viewHolder.stars.setText("Starts: " + stars);
            // Holders are recycled, so every bind first resets spinners, buttons and the status
            // text to their defaults before the status branch below.
            viewHolder.confirmLoading.setVisibility(View.GONE);
            viewHolder.deleteLoading.setVisibility(View.GONE);
            viewHolder.btnConfirmFriendRequest.setVisibility(View.VISIBLE);
            viewHolder.btnDeleteFriendRequest.setVisibility(View.VISIBLE);
            viewHolder.tvFriendRequestStatus.setVisibility(View.GONE);

            // Status "1" hides both buttons and shows the friends message; "2" and "3" keep only
            // the confirm button, relabelled; any other status, such as "0", shows both buttons.
            if (arrayList.get(index).getStatus().equalsIgnoreCase("1")) {
                viewHolder.btnConfirmFriendRequest.setVisibility(View.GONE);
                viewHolder.btnDeleteFriendRequest.setVisibility(View.GONE);
                viewHolder.tvFriendRequestStatus.setVisibility(View.VISIBLE);
                viewHolder.tvFriendRequestStatus.setText("You are now friends");

            } else if (arrayList.get(index).getStatus().equalsIgnoreCase("2")) {
                viewHolder.btnDeleteFriendRequest.setVisibility(View.GONE);
                viewHolder.btnConfirmFriendRequest.setText("Add Friend");

            } else if (arrayList.get(index).getStatus().equalsIgnoreCase("3")) {
                viewHolder.btnDeleteFriendRequest.setVisibility(View.GONE);
                viewHolder.btnConfirmFriendRequest.setText("cancel request");

            } else {
                // The label is set again here because a recycled holder may still carry "Add
                // Friend" or "cancel request" from another row.
                viewHolder.btnConfirmFriendRequest.setText("Confirm");
            }

            // Re-enables buttons that loading_change disabled; this rebind, triggered by onSuccess
            // or OnError, is what ends the loading state.
            viewHolder.btnConfirmFriendRequest.setEnabled(true);
            viewHolder.btnDeleteFriendRequest.setEnabled(true);

            if (!arrayList.get(index).isSeen()) {
                // Results and errors of this call are ignored, so the row's isSeen flag is not
                // changed by it.
                notificationSeen(arrayList.get(index).getId());
            }

            // The profile drawable is shown while the image loads and also when loading fails.
            Glide.with(App.getAppContext())
                    .load(image)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.userImage);


            //confirm friend
            viewHolder.btnConfirmFriendRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the last clicked row is kept. OnError restores that row to its earlier
                    // status, so with two requests in flight only the later click is
                    // rolled back.
                    position = index;
                    previousStatus = arrayList.get(index).getStatus();
                    // Both buttons stay disabled, with the confirm spinner showing, until
                    // onSuccess or OnError rebinds this row.
                    loading_change(viewHolder.btnConfirmFriendRequest, viewHolder.btnDeleteFriendRequest, viewHolder.confirmLoading, true);

                    // The status moves before the request is sent: "0" becomes "1" via accept, "3"
                    // becomes "2" via unFriend, and any other status becomes "3" via
                    // sendFriendRequest. The row index is passed as the last argument.
                    if (arrayList.get(index).getStatus().equalsIgnoreCase("0")) {
                        arrayList.get(index).setStatus("1");
                        new FriendsRelationOperation(NewFriendNotificationAdapter.this).acceptFriendRequest(arrayList.get(index).getToId(), arrayList.get(index).getFromId(), arrayList.get(index).getId(), index);
                    } else if (arrayList.get(index).getStatus().equalsIgnoreCase("3")) {
                        arrayList.get(index).setStatus("2");
                        new FriendsRelationOperation(NewFriendNotificationAdapter.this).unFriend(arrayList.get(index).getToId(), arrayList.get(index).getFromId(), arrayList.get(index).getId(), index);
                    } else {
                        arrayList.get(index).setStatus("3");
                        new FriendsRelationOperation(NewFriendNotificationAdapter.this).sendFriendRequest(arrayList.get(index).getToId(), arrayList.get(index).getFromId(), index);
                    }
                }
            });

            //delete request
            viewHolder.btnDeleteFriendRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    position = index;
                    previousStatus = arrayList.get(index).getStatus();
                    // Delete uses its own spinner and, from any status, sets "2" and calls
                    // unFriend with the row's id.
                    loading_change(viewHolder.btnConfirmFriendRequest, viewHolder.btnDeleteFriendRequest, viewHolder.deleteLoading, true);
                    arrayList.get(index).setStatus("2");
                    new FriendsRelationOperation(NewFriendNotificationAdapter.this).unFriend(arrayList.get(index).getToId(), arrayList.get(index).getFromId(), arrayList.get(index).getId(), index);
                }
            });

            //on item click
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the profile of the user the notification came from (fromId), passing
                    // that user's id and user name.
                    context.startActivity(new Intent(context, ProfileActivity.class)
                            .putExtra("user_id", arrayList.get(index).getFromId())
                            .putExtra("user_name", arrayList.get(index).getUserName())
                    );
                }
            });
        } else {
            //no more items footer
            UserPreLoaderNoMoreUser noMoreFriendReq = (UserPreLoaderNoMoreUser) holder;
            // Footer rows are configured from the item's own view type and item type strings.
            noMoreFriendReq.setItem(arrayList.get(index).getViewType(), arrayList.get(index).getItemType());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items whose view type is "friendRequest" map to 1, which onCreateViewHolder builds as
        // the footer holder; every other item maps to 0.
        if (arrayList.get(position).getViewType().equals("friendRequest")) {
            return VIEW_TYPE_OTHERS;
        } else {
            return 0;
        }
    }

    /**
     * Holds the card's views. As an inner class it uses the adapter's context for Glide, and it
     * loads the spinner image into both loading views once when the holder is created; bind only
     * toggles their visibility.
     */
    public class FriendRequestHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        ImageView confirmLoading;
        ImageView deleteLoading;
        TextView likes;
        TextView stars;
        TextView userName;
        TextView followers;
        TextView tvFriendRequestStatus;
        TextView btnConfirmFriendRequest;
        TextView btnDeleteFriendRequest;

        public FriendRequestHolder(@NonNull View itemView) {
            super(itemView);

            userImage = itemView.findViewById(R.id.userImage);
            userName = itemView.findViewById(R.id.userName);
            likes = itemView.findViewById(R.id.likes);
            stars = itemView.findViewById(R.id.stars);
            followers = itemView.findViewById(R.id.followers);
            tvFriendRequestStatus = itemView.findViewById(R.id.tvFriendRequestStatus);
            btnConfirmFriendRequest = itemView.findViewById(R.id.btnConfirmFriendRequest);
            btnDeleteFriendRequest = itemView.findViewById(R.id.btnDeleteFriendRequest);
            confirmLoading = itemView.findViewById(R.id.progress_bar_delete);
            deleteLoading = itemView.findViewById(R.id.progress_bar_invite);

            Glide.with(context)
                    .load(R.drawable.image)
                    .into(confirmLoading);

            Glide.with(context)
                    .load(R.drawable.image)
                    .into(deleteLoading);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String data) {
        // The row index arrives as a string in data. When the row now has status "3", meaning a
        // request was just sent, the new relation id is read from likerslaFriendUnfriend.body.id
        // and stored as the row id, so a later cancel calls unFriend with it.
        if (arrayList.get(Integer.parseInt(data)).getStatus().equalsIgnoreCase("3")) {
            try {
                arrayList.get(Integer.parseInt(data)).setId(jsonObject.getJSONObject("likerslaFriendUnfriend").getJSONObject("body").getString("id"));
            } catch (JSONException e) {
                // When parsing fails, the old id stays and the row is still refreshed below.
                e.printStackTrace();
            }
        }
        // Rebinding redraws the buttons from the new status and clears the loading state.
        notifyItemChanged(Integer.parseInt(data));
    }

    @Override
    public void OnError(String error) {
        // Restores only the row saved by the last click; the rebind re-enables its buttons.
        arrayList.get(position).setStatus(previousStatus);
        notifyItemChanged(position);
    }


    /**
     * When status is true, both buttons stop taking clicks and the given spinner shows; when
     * false, the buttons take clicks again and the spinner hides.
     */
    private void loading_change(TextView confirmButton, TextView deleteButton, ImageView loading, boolean status) {
        if (status) {
            confirmButton.setClickable(false);
            deleteButton.setClickable(false);
            confirmButton.setEnabled(false);
            deleteButton.setEnabled(false);
            loading.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setClickable(true);
            deleteButton.setClickable(true);
            confirmButton.setEnabled(true);
            deleteButton.setEnabled(true);
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the updateUserFriend mutation with friend_id as the record id and isSeenNotification
     * set to true, through the named Amplify API. The response is typed as a String, and both
     * callbacks are empty, so neither success nor failure is reflected in the list.
     */
    private void notificationSeen(String friend_id) {
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("input", friend_id);
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<>("mutation UpdateUserFriend($input: ID!) {" +
                        "  updateUserFriend(input: {id: $input, isSeenNotification: true}) {" +
                        "    id" +
                        "    userID" +
                        "    friendUserID" +
                        "    isFollower" +
                        "    isActiveFriend" +
                        "    isPendingFriend" +
                        "    isSeenNotification" +
                        "    createdAt" +
                        "    updatedAt" +
                        "  }" +
                        "}",
                        variables,
                        String.class,
                        new GsonVariablesSerializer()),
                response -> {
                },
                e -> {
                });
    }

}
