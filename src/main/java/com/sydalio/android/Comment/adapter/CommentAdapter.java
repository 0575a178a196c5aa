package com.sydalio.android.Comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.datastore.generated.model.PostCommentType;
import com.sydalio.android.Comment.holder.CommentImageHolder;
import com.sydalio.android.Comment.holder.CommentLinkScriptHolder;
import com.sydalio.android.Comment.holder.CommentTextHolder;
import com.sydalio.android.Comment.holder.CommentYoutubeHolder;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.LinkData;
import com.sydalio.android.Comment.service.CommentListener;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.List;

/**
 * Comment rows of one post. The row follows the comment type: an image comment gets the image
 * row, a link comment the YouTube row when the link is a YouTube address and the link row
 * otherwise, everything else the text row. commentMode is handed to the holders (2 hides the
 * settings icon).
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TEXT = 0, IMAGE = 1, LINK = 2, YOUTUBE = 3;
    private final Activity context;
    private final List<Comment_> comments;
    private final PostItem postItem;
    private final CommentListener listener;
    private final int commentMode;

    public CommentAdapter(Activity context, List<Comment_> comments, PostItem postItem, CommentListener listener, int commentMode) {
        this.context = context;
        this.comments = comments;
        this.postItem = postItem;
        this.listener = listener;
        this.commentMode = commentMode;
    }

    /**
     * The row of a comment or reply of this type: IMAGE for the image types, YOUTUBE or LINK for
     * the link types (YOUTUBE when the link is a youtube.com or youtu.be address), TEXT otherwise.
     */
    public static int viewTypeOf(String commentType, LinkData linkData) {
        if (Tools.commentTypeEnumToString(PostCommentType.ImageOnly.name()).equals(commentType)
                || Tools.commentTypeEnumToString(PostCommentType.ImageAndText.name()).equals(commentType)) {
            return IMAGE;
        }
        if (Tools.commentTypeEnumToString(PostCommentType.LinkOnly.name()).equals(commentType)
                || Tools.commentTypeEnumToString(PostCommentType.LinkAndText.name()).equals(commentType)) {
            String url = linkData == null ? "" : linkData.getLinkFullUrl();
            return !Tools.isNullOrEmpty(url) && url.matches("(?i)(https?://)?([\\w-]+\\.)?(youtube\\.com|youtu\\.be)/\\S*") ? YOUTUBE : LINK;
        }
        return TEXT;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeOf(comments.get(position).getCommentType(), comments.get(position).getLinkData());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case IMAGE:
                return new CommentImageHolder(inflater.inflate(R.layout.comment_image_item, parent, false), context, listener, commentMode);
            case LINK:
                return new CommentLinkScriptHolder(inflater.inflate(R.layout.comment_link_item, parent, false), context, listener, commentMode);
            case YOUTUBE:
                return new CommentYoutubeHolder(inflater.inflate(R.layout.comment_youtube_item, parent, false), context, listener, commentMode);
            default:
                return new CommentTextHolder(inflater.inflate(R.layout.comment_text_item, parent, false), context, listener, commentMode);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Comment_ comment = comments.get(position);
        if (holder instanceof CommentImageHolder) {
            ((CommentImageHolder) holder).setItem(comment, postItem, position);
        } else if (holder instanceof CommentLinkScriptHolder) {
            ((CommentLinkScriptHolder) holder).setItem(comment, postItem, position);
        } else if (holder instanceof CommentYoutubeHolder) {
            ((CommentYoutubeHolder) holder).setItem(comment, postItem, position);
        } else {
            ((CommentTextHolder) holder).setItem(comment, postItem, position);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
