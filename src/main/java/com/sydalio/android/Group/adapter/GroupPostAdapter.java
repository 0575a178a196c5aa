/*
 * Feeds a RecyclerView of group posts from a list of PostItem, turning each item's string post
 * type and meme flag into a view type, inflating the layout and holder for that type, and then
 * binding the item at the same position. The list given to the constructor is kept by reference,
 * so addPagingData, deleteItem and updateItem change the caller's list before notifying the
 * RecyclerView. getItemViewType and onCreateViewHolder must agree. Any code not matched in
 * onCreateViewHolder, including -1 for an unknown post type, gets the no-more-posts layout, and
 * onBindViewHolder chooses how to bind by holder class, not by view type.
 */
package com.sydalio.android.Group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Group.holder.CreateNewPostHolder;
import com.sydalio.android.Group.holder.GroupLinkScriptHolder;
import com.sydalio.android.Group.holder.GroupMediaHolder;
import com.sydalio.android.Group.holder.GroupMimHolder;
import com.sydalio.android.Group.holder.GroupTextHolder;
import com.sydalio.android.Group.holder.GroupYoutubeLinkHolder;
import com.sydalio.android.Home.holder.HowSydalioWorksHolder;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Profile.holder.NoMorePostHolder;
import com.sydalio.android.R;

import java.util.List;

public class GroupPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * View type codes returned by getItemViewType. Each has its own branch in onCreateViewHolder
     * except VIEW_TYPE_NO_MORE_POST, which the final else serves.
     */
    final int VIEW_TYPE_LIKER_USE = 0;
    final int VIEW_TYPE_TEXT = 1;
    final int VIEW_TYPE_TEXT_IMAGE = 2;
    final int VIEW_TYPE_TEXT_LINK_SCRIPT = 3;
    final int VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE = 4;
    final int VIEW_TYPE_TEX_MIM = 6;
    final int VIEW_TYPE_CREATE_POST = 7;
    final int VIEW_TYPE_NO_MORE_POST = 8;
    private final PostItemOnClickListener postItemOnClickListener;
    private final String className;
    private final List<PostItem> postItems;

    public GroupPostAdapter(Context context, List<PostItem> data, String className, PostItemOnClickListener postItemOnClickListener) {
        mContext = context;
        // The list is not copied, so paging, deletes and updates below also change the list the
        // caller holds.
        postItems = data;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch inflates with attachToRoot false because RecyclerView attaches the row
        // itself.
        if (viewType == VIEW_TYPE_LIKER_USE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.how_liker_works_layout, parent, false);
            return new HowSydalioWorksHolder(view,mContext);
        } else if (viewType == VIEW_TYPE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_text_cell_item, parent, false);

            return new GroupTextHolder(view, mContext, className, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEX_MIM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_mim_cell_item, parent, false);
            return new GroupMimHolder(view, mContext, className, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_IMAGE) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_media_cell_item, parent, false);
            return new GroupMediaHolder(view, mContext, className, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_LINK_SCRIPT) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_no_youtube_url_cell_item, parent, false);
            return new GroupLinkScriptHolder(view, mContext, className, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_posted_with_youtube_url_cell_item, parent, false);
            return new GroupYoutubeLinkHolder(view, mContext, className, postItemOnClickListener);
        } else if (viewType == VIEW_TYPE_CREATE_POST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_new_post_layout, parent, false);
            // Unlike the post holders, this holder gets no PostItemOnClickListener.
            return new CreateNewPostHolder(view, mContext, className);
        }else {
            // Reached for VIEW_TYPE_NO_MORE_POST and for any other code, such as the -1 that
            // getItemViewType returns for unknown post types.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_more_post, parent, false);
            return new NoMorePostHolder(view, mContext);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The runtime class of the holder built in onCreateViewHolder selects the binding.
        // Anything unmatched is cast to NoMorePostHolder, the holder the final else there creates.
        // GroupMimHolder also receives the holder itself.
        if (holder instanceof HowSydalioWorksHolder) {
            ((HowSydalioWorksHolder) holder).setItem(postItems.get(position), position);
        } else if (holder instanceof GroupTextHolder) {
            ((GroupTextHolder) holder).setItem(postItems.get(position), position);
        } else if (holder instanceof GroupMimHolder) {
            ((GroupMimHolder) holder).setItem(postItems.get(position), position, holder);
        } else if (holder instanceof GroupLinkScriptHolder) {
            ((GroupLinkScriptHolder) holder).setItem(postItems.get(position), position);
        } else if (holder instanceof GroupYoutubeLinkHolder) {
            ((GroupYoutubeLinkHolder) holder).setItem(postItems.get(position), position);
        } else if (holder instanceof GroupMediaHolder) {
            ((GroupMediaHolder) holder).setItem(postItems.get(position), position);
        } else if (holder instanceof CreateNewPostHolder) {
            ((CreateNewPostHolder) holder).setItem(postItems.get(position), position);
        }else {
            ((NoMorePostHolder) holder).setItem(postItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The create-post and no-more-posts rows are PostItems in the same list, so they count
        // here like posts.
        return postItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Integer.parseInt throws NumberFormatException if the type string is null or not numeric.
        // For type 1, hasMeme must be non-null or equals throws.
        String postType = postItems.get(position).getPostType();
        String hasMeme = postItems.get(position).getHasMeme();
        // Text posts that carry a meme use the meme layout
        if (Integer.parseInt(postType) == 1 && !hasMeme.equals("0")) {
            return VIEW_TYPE_TEX_MIM;
        }else if(Integer.parseInt(postType) == 7){
            return VIEW_TYPE_CREATE_POST;
        }else if(Integer.parseInt(postType) == 8){
            return VIEW_TYPE_NO_MORE_POST;
        }
        // Reached for type 1 with hasMeme "0" and for types other than 7 and 8. For example, "1"
        // gives VIEW_TYPE_TEXT, "2" gives VIEW_TYPE_TEXT_IMAGE, and an unlisted value such as "5"
        // gives -1.
        switch (Integer.parseInt(postType)) {
            case 0:
                return VIEW_TYPE_LIKER_USE;
            case 1:
                return VIEW_TYPE_TEXT;
            case 2:
                return VIEW_TYPE_TEXT_IMAGE;
            case 3:
                return VIEW_TYPE_TEXT_LINK_SCRIPT;
            case 4:
                return VIEW_TYPE_TEXT_LINK_SCRIPT_YOUTUBE;
            default:
                return -1;
        }
    }

    public void addPagingData(List<PostItem> pagingData){
        // New pages are appended at the end, and the whole list is redrawn.
        postItems.addAll(pagingData);
        notifyDataSetChanged();
    }

    public void deleteItem(int position){
        // Removing shifts later items left by one. The range change rebinds them so holders get
        // their new positions; deleting index 2 of 5 moves the old rows 3 and 4 to 2 and 3.
        postItems.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, postItems.size());
    }

    public void updateItem(int position, PostItem postItem){
        // The item is replaced in place and every row is redrawn, so the row can switch to another
        // view type if the new item's post type differs.
        postItems.set(position, postItem);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when an earlier item is deleted.
        return position;
    }
}
