/*
 * Binds a list of path or URL strings to recycled grid cells. Each cell holds a square image view
 * and a text label, cached in a ViewHolder on the view's tag. getView sorts each item into one of
 * three cases by substring tests. Image strings load through Glide with the label hidden. Strings
 * containing pdf, docx or txt show a fixed file icon with a shortened file name. All other strings
 * are handled as video with a duration label. Because cells are reused, each branch sets both the
 * label's visibility and the image, so nothing from a previous item carries over.
 */
package com.sydalio.android.Gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydalio.android.R;
import com.sydalio.android.Utils.MessageUtils;

import java.util.ArrayList;

public class GridImageAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private LayoutInflater mInflater;
    private int layoutResource;
    private ArrayList<String> imgURLs = new ArrayList<>();
    public int selectedImage = 0;

    public GridImageAdapter(Context context, int layoutResource, ArrayList<String> imgURLs) {
        super(context, layoutResource, imgURLs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
        this.imgURLs = imgURLs;
        mContext = context;
    }

    /**
     * Caches the two child views so findViewById runs once per inflated cell rather than on every
     * bind; the holder travels with the view through setTag and getTag.
     */
    private static class ViewHolder {
        SquareImageView image;
        TextView tvVideoDuration;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        /*
        Viewholder build pattern (Similar to recyclerview)
         */
        final ViewHolder holder;

        // A null convertView means no recycled cell is available; inflating with attachToRoot
        // false leaves attaching the row to the grid itself.
        if (convertView == null) {
            convertView = mInflater.inflate(layoutResource, parent, false);
            holder = new ViewHolder();
            holder.image = (SquareImageView) convertView.findViewById(R.id.gridImageView);
            holder.tvVideoDuration = (TextView) convertView.findViewById(R.id.tvVideoDuration);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each test is a case-sensitive substring match anywhere in the string, which is why both
        // lower- and upper-case forms are listed.
        if (getItem(position).contains("png") || getItem(position).contains("jpg") ||
                getItem(position).contains("PNG") || getItem(position).contains("JPG") ||
                getItem(position).contains("JPEG") || getItem(position).contains("jpeg") ||
                getItem(position).contains("gif") || getItem(position).contains("GIF")) {
            // Hides a label that a recycled cell may still show from an earlier document or video
            // item.
            holder.tvVideoDuration.setVisibility(View.GONE);
            /*
            Download and set the image using Glide
             */
            Glide.with(mContext)
                    .load(getItem(position))
                    .into(holder.image);
        } else if (getItem(position).contains("pdf") || getItem(position).contains("docx") || getItem(position).contains("txt")) {
            holder.tvVideoDuration.setVisibility(View.VISIBLE);
            // Clearing cancels any pending Glide load on this reused view, so a late thumbnail
            // cannot replace the file icon set next.
            Glide.with(mContext).clear(holder.image);
            holder.image.setImageResource(R.drawable.ic_other_file);
            String fileName = MessageUtils.getFileName(getItem(position));
            holder.tvVideoDuration.setText(MessageUtils.galleryFileNameSizeCheck(fileName));
        } else {
            // Anything that is neither an image nor a listed document is treated as a video. When
            // duration is null, the cell is left blank.
            String duration = MessageUtils.getFileDuration(mContext, getItem(position));
            // The label is shown and a frame is loaded only when a duration came back.
            if (duration != null) {
                holder.tvVideoDuration.setVisibility(View.VISIBLE);
                holder.tvVideoDuration.setText(duration);

                Glide.with(mContext)
                        .load(getItem(position))
                        .into(holder.image);
            } else {
                holder.tvVideoDuration.setVisibility(View.GONE);
                // Clears the image so the reused cell does not keep the previous item's thumbnail.
                Glide.with(mContext).clear(holder.image);
            }
        }

        return convertView;
    }
}
