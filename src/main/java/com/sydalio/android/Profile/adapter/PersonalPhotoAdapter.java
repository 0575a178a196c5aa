/*
 * Shows the profile pictures followed by the cover photos as one grid, optionally preceded by an
 * add tile, and reuses AlbumPhotoAdapter's row layout, holder and URL rule. Adapter positions are
 * mapped to photo indexes by subtracting the add tile when it is present. A tap converts the whole
 * combined list to AlbumPhoto and hands it to the full-screen slider.
 */
package com.sydalio.android.Profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.Profile.model.AlbumPhoto;
import com.sydalio.android.Profile.model.PersonalPhoto;
import com.sydalio.android.Profile.service.AddPhotoClickListener;
import com.sydalio.android.Profile.view.AlbumPhotoFullViewFragment;
import com.sydalio.android.R;

import java.util.ArrayList;

/**
 * The personal photos grid: the profile pictures, then the cover photos. A tap opens the full view
 * over the grid. On the own profile, when a listener is given, a first tile adds a photo and each
 * photo can be deleted through it.
 */
public class PersonalPhotoAdapter extends RecyclerView.Adapter<AlbumPhotoAdapter.ViewHolder> {
    private final FragmentActivity activity;
    private final ArrayList<PersonalPhoto> profilePhotos;
    private final ArrayList<PersonalPhoto> coverPhotos;
    private final AddPhotoClickListener listener;
    private final boolean isOwnProfile;

    public PersonalPhotoAdapter(FragmentActivity activity, ArrayList<PersonalPhoto> profilePhotos, ArrayList<PersonalPhoto> coverPhotos, AddPhotoClickListener listener, boolean isOwnProfile) {
        this.activity = activity;
        this.profilePhotos = profilePhotos;
        this.coverPhotos = coverPhotos;
        this.listener = listener;
        this.isOwnProfile = isOwnProfile;
    }

    /**
     * The add tile and the delete buttons both require the own profile and a listener, so this
     * single test controls both.
     */
    private boolean hasAddTile() {
        return isOwnProfile && listener != null;
    }

    private ArrayList<PersonalPhoto> photos() {
        // A fresh combined list is built on each call, so changes to either source list show up at
        // the next bind.
        ArrayList<PersonalPhoto> all = new ArrayList<>(profilePhotos);
        all.addAll(coverPhotos);
        return all;
    }

    @NonNull
    @Override
    public AlbumPhotoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumPhotoAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.album_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumPhotoAdapter.ViewHolder holder, int position) {
        if (hasAddTile() && position == 0) {
            // Clearing Glide first stops a load started for a recycled photo tile from overwriting
            // the add icon.
            Glide.with(activity).clear(holder.albumImage);
            holder.albumImage.setImageResource(R.drawable.ic_add_items_icon);
            holder.albumImage.setOnClickListener(v -> listener.onClickListener());
            holder.albumImageDelete.setVisibility(View.GONE);
            return;
        }
        ArrayList<PersonalPhoto> all = photos();
        // With the add tile, position 3 maps to index 2; with two profile pictures that index is
        // the first cover photo.
        int index = position - (hasAddTile() ? 1 : 0);
        PersonalPhoto photo = all.get(index);
        // The PersonalPhoto id is passed where imageUrl expects a media id, so an id of "-1" loads
        // the name as a full URL.
        Glide.with(activity).load(AlbumPhotoAdapter.imageUrl(photo.getImageName(), photo.getId()))
                .placeholder(R.drawable.photo).error(R.drawable.photo).centerCrop().into(holder.albumImage);
        holder.albumImage.setOnClickListener(v -> {
            ArrayList<AlbumPhoto> album = new ArrayList<>();
            for (PersonalPhoto p : all) album.add(new AlbumPhoto(p.getImageName(), p.getId()));
            // The slider gets album type 0 and no profile user id, whichever source list the
            // tapped photo came from.
            AlbumPhotoFullViewFragment.show(activity, album, index, 0, null);
        });
        holder.albumImageDelete.setVisibility(hasAddTile() ? View.VISIBLE : View.GONE);
        holder.albumImageDelete.setOnClickListener(v -> listener.onDeleteClick(photo.getId()));
    }

    @Override
    public int getItemCount() {
        return profilePhotos.size() + coverPhotos.size() + (hasAddTile() ? 1 : 0);
    }

}
