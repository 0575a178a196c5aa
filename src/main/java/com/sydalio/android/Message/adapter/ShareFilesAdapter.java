/*
 * Shows a preview of shared media files, loading each file path into an image with Glide and
 * adding a play icon to items whose type is "2". At most six cells are shown. When there are more
 * than six items, the sixth cell also shows a count of the items left out. getItemCount and
 * onBindViewHolder must therefore use the same limit of six.
 */
package com.sydalio.android.Message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.Message.model.MediaItem;
import com.sydalio.android.R;

import java.util.List;

public class ShareFilesAdapter extends RecyclerView.Adapter<ShareFilesAdapter.ViewHolder> {
    private Context context;
    private List<MediaItem> files;

    public ShareFilesAdapter(Context context, List<MediaItem> files) {
        this.context = context;
        this.files = files;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(files.get(position).getFile_path()).into(holder.media);
        // Only a type string equal to "2" shows the play icon; the else branch is needed because a
        // recycled holder keeps the visibility set for an earlier item.
        if (files.get(position).getFile_type().equalsIgnoreCase("2")){
            holder.play.setVisibility(View.VISIBLE);
        }else {
            holder.play.setVisibility(View.GONE);
        }
        // For nine files, cells 0 to 5 are shown and cell 5 reads "3+", which counts the files
        // after the sixth; the sixth file's image still loads under that label.
        if (files.size() > 6 && position == 5){
            holder.more_files.setVisibility(View.VISIBLE);
            holder.more_files.setText(files.size() - 6 + "+");
        }else {
            holder.more_files.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the cell count at six so that position 5 is always the last cell and the one that
        // carries the overflow label.
        if (files.size() <= 6)
            return files.size();
        else
            return 6;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView close, media, play;
        private TextView more_files;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            close = itemView.findViewById(R.id.imageDeleteVideo);
            media = itemView.findViewById(R.id.imageVideo);
            play = itemView.findViewById(R.id.play_btn);
            more_files = itemView.findViewById(R.id.more_files);
            // The delete icon in the shared item layout is hidden for every cell built by this
            // adapter.
            close.setVisibility(View.GONE);
        }
    }
}
