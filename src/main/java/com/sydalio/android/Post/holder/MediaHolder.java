/*
 * Renders a post's media inside a RecyclerView row. setItem empties the dynamic container,
 * inflates the frame layout picked by the post's frame number, and then finds the media views in
 * the row. For each slot in that frame it shows either a video thumbnail (loaded with Picasso) or
 * an image (loaded with Glide), sizes it, and sends clicks to the listener with the bound
 * position. mediaFrames is filled once in the constructor. mediaViewHolders is rebuilt on every
 * bind, and only after the view lookups, so each rebuild wraps the current views.
 */
package com.sydalio.android.Post.holder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.sydalio.android.App;
import com.sydalio.android.Home.model.MediaFrame;
import com.sydalio.android.Home.model.MediaViewHolder;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Post.service.SingleMediaItemClickListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;

public class MediaHolder extends RecyclerView.ViewHolder {

  public ImageView imageMediaOne, imageMediaThree, mediaVideoOneThumbnail, mediaVideoOneVolumeControl, mediaVideoOnePlay;
  public FrameLayout mediaVideoOne;
  public ProgressBar mediaVideoOneProgressBar;
  public static final String POST_ITEM_POSITION = "post_item_position";
  public static final String ITEM_KEY ="item_key" ;
  public static final String COMMENT_KEY = "comment_item_key";
  public static final String COMMENT_TYPE_KEY = "comment_type_key";
  /**
   * Slot i here pairs with post file i during the loop in setItem; the list is cleared and
   * refilled on each bind.
   */
  private final ArrayList<MediaViewHolder> mediaViewHolders;
  /**
   * Frame descriptors, each holding a layout and a slot count, read with the 1-based frame number
   * minus one.
   */
  private final ArrayList<MediaFrame> mediaFrames;
  private FrameLayout dynamicMediaFrame;
  private final SingleMediaItemClickListener itemClickListener;
  private final PrefManager manager;
  private final Context mContext;

  /**
   * The container and the frame list are both ready before the adapter can call setItem.
   */
  public MediaHolder(View itemView, Context context, SingleMediaItemClickListener clickListener) {
    super(itemView);
    this.itemClickListener = clickListener;
    this.mContext = context;
    manager = new PrefManager(App.getAppContext());
    mediaViewHolders = new ArrayList<>();
    mediaFrames = new ArrayList<>();
    initViewComponent(itemView);
    loadMediaFrames();

  }

  /**
   * The single entry sits at index 0, so frame number 1 picks this one-slot layout.
   */
  private void loadMediaFrames() {
    mediaFrames.add(new MediaFrame(R.layout.single_item_media_frame_one, 1));
  }

  private void initViewComponent(View itemView) {
    ViewGroup root = (ViewGroup) itemView.findViewById(R.id.main_activity_root_view);
    dynamicMediaFrame = (FrameLayout) itemView.findViewById(R.id.dynamic_media_frame);
  }

  /**
   * The wrapped fields are null until setItem looks them up, so this call has to come after those
   * lookups.
   */
  private void loadMediaViewHolders() {
    mediaViewHolders.add(new MediaViewHolder(mediaVideoOne, imageMediaOne, mediaVideoOneThumbnail));
  }

  public void setItem(final PostItem item, final int position) {
    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
    // Clearing first keeps a recycled holder from stacking the previous bind's frame under the new
    // one.
    dynamicMediaFrame.removeAllViews();

    int frameNumber = item.getFrameNumber();
    // The frame number is capped at 4 and used 1-based; frame number 1 gives mediaFrames.get(0).
    int frameIndex = Math.min(frameNumber, 4);

    // Inflating against the container with attachToRoot false gives the frame FrameLayout params,
    // and addView then attaches it.
    View frame = layoutInflater.inflate(mediaFrames.get(frameIndex - 1).getLayout(), dynamicMediaFrame, false);
  dynamicMediaFrame.addView(frame);


    // The lookups run after the frame is added, so views from the inflated frame layout can be
    // found through itemView.
    final ViewGroup mediaFrameOne = (ViewGroup) itemView.findViewById(R.id.mediaRelativeLayout);
    imageMediaOne = (ImageView) itemView.findViewById(R.id.media_image_one);
    mediaVideoOne = (FrameLayout) itemView.findViewById(R.id.media_video_one);
    mediaVideoOneThumbnail = (ImageView) itemView.findViewById(R.id.media_video_one_thumbnail);
    mediaVideoOneVolumeControl = (ImageView) itemView.findViewById(R.id.media_video_one_volume_control);
    mediaVideoOnePlay = (ImageView) itemView.findViewById(R.id.media_video_one_play);
    mediaVideoOneProgressBar = (ProgressBar) itemView.findViewById(R.id.media_video_one_progressBar);

    mediaViewHolders.clear();
    loadMediaViewHolders();

    // The frame's slot count limits the loop, and i indexes both the post files and
    // mediaViewHolders.
    for (int i = 0; i < mediaFrames.get(frameIndex - 1)
        .getItemCount(); i++) {

      // Post type "2" is handled as video: the video layout is shown, the image is hidden and a
      // large thumbnail URL is loaded.
      if(item.getPostFiles().get(i).getPostType().equals("2")){
        String image_uri = "https://media-cdn.example/public/uploads/post_videos/large_thumbs/"+ item.getPostFiles().get(i).getImageName();

        mediaViewHolders.get(i).getMediaVideoLayout().setVisibility(View.VISIBLE);
        mediaViewHolders.get(i).getMediaImage().setVisibility(View.GONE);
        // With a single-media frame, the video box height comes from the device width and the
        // file's stored width and height, via Tools.getImageDimension.
        if(frameNumber == 1) {
          int dimension[] = Tools.getImageDimension(manager.getDeviceWidth(), Float.parseFloat(item.getPostFiles().get(i).getWidth()), Float.parseFloat(item.getPostFiles().get(i).getHeight()));
          mediaViewHolders.get(i).getMediaVideoLayout().getLayoutParams().width = dimension[0];
          mediaViewHolders.get(i).getMediaVideoLayout().getLayoutParams().height = dimension[1];
          Picasso.with(App.getAppContext()).load(image_uri).
                  error(R.drawable.post_image_background)
                  .into(mediaViewHolders.get(i).getMediaThumbnail());
          // The cast needs the video layout's parent to be a RelativeLayout. The width is then
          // widened to MATCH_PARENT while the computed height is kept.
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaViewHolders.get(i).getMediaVideoLayout().getLayoutParams();
          layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
          layoutParams.height = dimension[1];
          mediaViewHolders.get(i).getMediaVideoLayout().setLayoutParams(layoutParams);
        }else{
          Picasso.with(App.getAppContext()).load(image_uri).
                  error(R.drawable.post_image_background)
                  .into(mediaViewHolders.get(i).getMediaThumbnail());
        }

        // Taps on the video box report the adapter position rather than the slot index.
        mediaViewHolders.get(i).getMediaVideoLayout().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            itemClickListener.onClickMediaItem(position);
          }
        });
      }else {
        // The image branch hides the video layout and shows the ImageView.
        String image_uri = "https://media-cdn.example/public/uploads/post_images/" + item.getPostFiles().get(i).getImageName();

      mediaViewHolders.get(i).getMediaVideoLayout().setVisibility(View.GONE);
      mediaViewHolders.get(i).getMediaImage().setVisibility(View.VISIBLE);

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Density is rounded to an int, so 2.75 becomes 3 and serves as the cutoff below.
        int dp = Math.round(metrics.density);
        // The ratio is height over width as a double; a 1080x1920 image gives 1.78. parseInt
        // throws if either string is not a whole number.
        double aspectRatio = (double) Integer.parseInt(item.getPostFiles().get(i).getHeight()) / Integer.parseInt(item.getPostFiles().get(i).getWidth());

        Glide.with(mContext)
                .load(image_uri)
                .placeholder(R.drawable.preloder_image)
                .error(R.drawable.preloder_image)
                .into(mediaViewHolders.get(i).getMediaImage());
        RelativeLayout.LayoutParams layoutParams;
        // With a cutoff of 3, a ratio of 1.78 goes to the else branch (full width, wrapped
        // height), while a ratio of 3.5 gets screen height with wrapped width, centred
        // horizontally.
        if (aspectRatio >= dp) {
          layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, metrics.heightPixels);
          layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
          layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
      mediaViewHolders.get(i).getMediaImage().setLayoutParams(layoutParams);

      mediaViewHolders.get(i).getMediaImage().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          itemClickListener.onClickMediaItem(position);
        }
      });
        // In the image case the whole media container also forwards taps, not only the ImageView.
        mediaFrameOne.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            itemClickListener.onClickMediaItem(position);
          }
        });
      }
    }
  }

}
