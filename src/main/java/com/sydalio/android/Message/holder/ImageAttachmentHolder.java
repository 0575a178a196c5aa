/*
 * Binds one attachment row in a RecyclerView, showing either an image preview card or a generic
 * file row with its name, chosen by the item's upload type. The constructor looks up the child
 * views once. Each populate call then sets visibility, loads the preview into imgPost with Glide,
 * and wires both delete icons to the ImageListener passed in at construction. The item and
 * position are captured inside the click handlers, so a click always reports the most recent bind.
 */
package com.sydalio.android.Message.holder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Message.model.ImageAttachmentItem;
import com.sydalio.android.R;
import com.sydalio.android.Utils.MessageUtils;

public class ImageAttachmentHolder extends RecyclerView.ViewHolder {

    ImageView imgPost, imgPostCancel, imageUnique, imgDocDelete, imageDuplicate;
    TextView tvInfoGallery, tvInfoFileName;
    CardView cardViewWithImageFile;
    ViewGroup layoutHoldOtherFile;
    RelativeLayout rl_image;
    private int position;
    private ImageAttachmentItem postImage;
    public ImageListener imageListener;
    private Context mContext;

    /**
     * The row layout must contain every id looked up here, because populate calls methods on these
     * fields without null checks.
     */
    public ImageAttachmentHolder(View itemView, ImageListener imageListener) {
        super(itemView);
        this.imageListener = imageListener;

        imgPost = (ImageView) itemView.findViewById(R.id.imgPost);
        imgPostCancel = (ImageView) itemView.findViewById(R.id.imgPostCancel);

        imageUnique = (ImageView) itemView.findViewById(R.id.imageUnique);

        imgDocDelete = (ImageView) itemView.findViewById(R.id.imgDocDelete);
        imageDuplicate = (ImageView) itemView.findViewById(R.id.imageDuplicate);

        tvInfoGallery = (TextView) itemView.findViewById(R.id.tvInfoGallery);
        tvInfoFileName = (TextView) itemView.findViewById(R.id.tvInfoFileName);

        cardViewWithImageFile = (CardView) itemView.findViewById(R.id.cardViewWithImageFile);

        layoutHoldOtherFile = (ViewGroup) itemView.findViewById(R.id.layoutHoldOtherFile);
        rl_image = (RelativeLayout) itemView.findViewById(R.id.rl_image);
    }

    public void populate(Context context, ImageAttachmentItem postImage, int position) {
        this.postImage = postImage;
        this.position = position;
        mContext = context;

                // This is a substring test, so "image/png" takes the preview branch and
                // "application/pdf" takes the file-name branch. The upload type must not be null.
                if (postImage.getUploadFileType().contains("image")) {
                    cardViewWithImageFile.setVisibility(View.VISIBLE);
                    rl_image.setVisibility(View.VISIBLE);
                    layoutHoldOtherFile.setVisibility(View.GONE);
                } else {
                    layoutHoldOtherFile.setVisibility(View.VISIBLE);
                    cardViewWithImageFile.setVisibility(View.GONE);
                    rl_image.setVisibility(View.GONE);
                    tvInfoFileName.setText(MessageUtils.fileNameSizeCheck(postImage.getImageName()));
                }

        // The path must be non-null for the startsWith check. The load below runs for both
        // branches, so imgPost gets a request even while its card is hidden.
        String imagePath = postImage.getImagePath();

        // Local files load directly; anything else is a path on the upload server
        if(imagePath.startsWith("file:")) {
            // The application context ties the Glide request to the app's lifecycle rather than
            // the screen's. skipMemoryCache(false) leaves Glide's memory cache in use.
            Glide.with(App.getAppContext())
                    .load(imagePath)
                    .skipMemoryCache(false)
                    .into(imgPost);
        }else{
            // A stored relative name such as "abc.jpg" is appended unchanged to the post_images
            // folder path, so it must not start with a slash.
            String imageUrl = "https://media-host.example/public/uploads/post_images/" + imagePath;
            Glide.with(App.getAppContext())
                    .load(imageUrl)
                    .skipMemoryCache(false)
                    .into(imgPost);
        }

        tvInfoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The listener is replaced on each bind, so it reports the currently bound item and
        // position. It fires only on a completed click.
        imgPostCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageListener.deleteImage(postImage, position);
            }
        });

        imgDocDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both delete icons send the same callback with the same arguments, so the
                // listener cannot tell which icon was tapped.
                imageListener.deleteImage(postImage, position);
            }
        });
    }

    /**
     * Callback supplied by whoever constructs the holder. It receives the bound item together with
     * the position given to populate.
     */
    public interface ImageListener {
        void deleteImage(ImageAttachmentItem postImage, int position);
    }
}
