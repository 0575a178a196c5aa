package com.sydalio.android.Common.holder;

import android.view.View;

import com.sydalio.android.Message.holder.ImageAttachmentHolder;
import com.sydalio.android.Message.model.ImageAttachmentItem;
import com.sydalio.android.Post.model.PostImage;

/**
 * An image row of the support form's attachment tray: Message's ImageAttachmentHolder, whose
 * listener here receives the form's own PostImage.
 */
public class ImageViewHolder extends ImageAttachmentHolder {

    public ImageViewHolder(View itemView, ImageListener imageListener) {
        super(itemView, imageListener);
    }

    public interface ImageListener extends ImageAttachmentHolder.ImageListener {
        void deleteImage(PostImage postImage, int position);

        /**
         * The support form only holds PostImages.
         */
        @Override
        default void deleteImage(ImageAttachmentItem postImage, int position) {
            deleteImage((PostImage) postImage, position);
        }
    }
}
