/*
 * Shows a list of posts in a RecyclerView, choosing a row layout and holder class per post.
 * getItemViewType maps each post's postType and hasMeme to a view type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder hands the post to that holder by
 * checking its class. Media rows get the SingleMediaItemClickListener, every other row gets the
 * PostItemOnClickListener. The list passed in is kept by reference, and updateItem swaps one post
 * and redraws only that row.
 */
package com.sydalio.android.Post.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Post.holder.LinkScriptHolder;
import com.sydalio.android.Post.holder.LinkScriptYoutubeHolder;
import com.sydalio.android.Post.holder.MediaHolder;
import com.sydalio.android.Post.holder.MimHolder;
import com.sydalio.android.Post.holder.TextHolder;
import com.sydalio.android.Post.service.SingleMediaItemClickListener;
import com.sydalio.android.R;

import java.util.List;

public class SinglePostItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PostItem> postItems;
    private final Activity activity;
    private final PostItemOnClickListener postItemOnClickListener;
    private final SingleMediaItemClickListener itemOnClickListener;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    final int VIEW_TYPE_TEXT = 1;
    final int VIEW_TYPE_TEXT_IMAGE = 2;
    final int VIEW_TYPE_TEX_MIM = 3;
    final int VIEW_TYPE_TEXT_LINK_SCRIPT = 4;
    final int VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE = 5;
    private String mOrientation = "PORTRAIT";

    public SinglePostItemAdapter(Activity context, List<PostItem> postItems, PostItemOnClickListener listener,
                                 SingleMediaItemClickListener itemClickListener) {
        this.activity = context;
        this.postItems = postItems;
        this.postItemOnClickListener = listener;
        this.itemOnClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is no branch for VIEW_TYPE_TEXT_IMAGE, so that type and any other unmatched value
        // fall through to the media layout at the end.
        if(viewType == VIEW_TYPE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_text_cell_item, parent, false);
            return new TextHolder(view, activity, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEX_MIM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_mim_cell_item, parent, false);
            return new MimHolder(view, activity, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_LINK_SCRIPT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_no_youtube_url_cell_item, parent, false);
            return new LinkScriptHolder(view, activity, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_with_youtube_url_cell_item, parent, false);
            return new LinkScriptYoutubeHolder(view, activity, postItemOnClickListener);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_media_post_item_view, parent, false);
        return new MediaHolder(view, activity, itemOnClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; MimHolder alone also
        // receives the holder itself.
        if(holder instanceof TextHolder) {
            ((TextHolder)holder).setItem(postItems.get(position), position);
        } else if (holder instanceof MimHolder) {
            ((MimHolder)holder).setItem(postItems.get(position), position, holder);
        } else if (holder instanceof LinkScriptHolder) {
            ((LinkScriptHolder)holder).setItem(postItems.get(position), position);
        } else if (holder instanceof LinkScriptYoutubeHolder) {
            ((LinkScriptYoutubeHolder)holder).setItem(postItems.get(position), position);
        } else {
            ((MediaHolder)holder).setItem(postItems.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return postItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Both values must be non-null, since switching on a null string or calling equals on a
        // null hasMeme throws.
        String mediaType = postItems.get(position).getPostType();
        String hasMeme = postItems.get(position).getHasMeme();

        // For example, postType "1" with hasMeme "0" gives VIEW_TYPE_TEXT, postType "1" with
        // hasMeme "1" gives VIEW_TYPE_TEX_MIM, and postType "2" gives VIEW_TYPE_TEXT_IMAGE
        // whatever hasMeme holds.
        switch (mediaType) {
            case "2":
                return VIEW_TYPE_TEXT_IMAGE;
            case "3":
                return VIEW_TYPE_TEXT_LINK_SCRIPT;
            case "4":
                return VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE;
            default:
                // Any hasMeme other than exactly "0", including an empty string, makes the row a
                // meme row.
                if(!hasMeme.equals("0")) {
                    return VIEW_TYPE_TEX_MIM;
                }
                return VIEW_TYPE_TEXT;
        }
    }

    /**
     * The position must already exist in postItems, since List.set does not append; notifying just
     * that index makes RecyclerView rebind one row, which may change its view type if the new post
     * differs.
     */
    public void updateItem(int position, PostItem item) {
        postItems.set(position, item);
        notifyItemChanged(position);
    }
}
