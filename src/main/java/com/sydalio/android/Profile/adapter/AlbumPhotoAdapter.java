/*
 * Binds the photos of one album into a grid of image tiles. A tap opens the full-screen slider at
 * the tapped photo, and on the viewer's own profile a delete button asks for confirmation first.
 * Deletion is a chain of two Amplify calls: a search for the PictureMeta record by image key, then
 * a delete mutation on the id it returns. Every failure path ends in the same network error toast
 * on the UI thread. On success the photo is found again in the shared list and its current index
 * goes to the host through DeleteImage.
 */
package com.sydalio.android.Profile.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLQueries.UpdatePostQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Profile.model.AlbumPhoto;
import com.sydalio.android.Profile.view.AlbumPhotoFullViewFragment;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The photos of one album (profile pictures or cover photos) in the album dialog. A tap opens the
 * full view at that photo. The album's owner can delete a photo: its PictureMeta record is found by
 * image key and deleted, then the host drops the row through DeleteImage.
 */
public class AlbumPhotoAdapter extends RecyclerView.Adapter<AlbumPhotoAdapter.ViewHolder> {

    /**
     * Receives the index the deleted photo holds in the shared list at the moment the server
     * delete succeeds.
     */
    public interface DeleteImage {
        void deleteImageListener(int position);
    }

    private final FragmentActivity activity;
    private final ArrayList<AlbumPhoto> photos;
    private final DeleteImage listener;
    /**
     * Passed unchanged to the full view, together with the list and the tapped position.
     */
    private final int albumType;
    private final String profileUserId;

    public AlbumPhotoAdapter(FragmentActivity activity, ArrayList<AlbumPhoto> photos, DeleteImage listener, int albumType, String profileUserId) {
        this.activity = activity;
        this.photos = photos;
        this.listener = listener;
        this.albumType = albumType;
        this.profileUserId = profileUserId;
    }

    /**
     * A default picture (media id "-1") or a name that is already a URL is loaded as it is; other
     * names are image keys under the post image folder.
     */
    public static String imageUrl(String imageName, String mediaId) {
        // For example media id "-1" keeps the name as given, and a name starting with "http" is
        // kept as well; any other name, null included, is appended to the post images prefix.
        return "-1".equals(mediaId) || (imageName != null && imageName.startsWith("http")) ? imageName : AppConstants.POST_IMAGES + imageName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.album_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlbumPhoto photo = photos.get(position);
        Glide.with(activity).load(imageUrl(photo.getImageName(), photo.getMediaId()))
                .placeholder(R.drawable.photo).error(R.drawable.photo).centerCrop().into(holder.albumImage);
        // The position is read at tap time, so the slider opens at the photo's current index even
        // after earlier deletions.
        holder.albumImage.setOnClickListener(v -> AlbumPhotoFullViewFragment.show(activity, photos, holder.getAdapterPosition(), albumType, profileUserId));
        // Ownership compares the profile's user id with the signed-in user's id, ignoring case; a
        // null profile id means not own.
        boolean own = profileUserId != null && profileUserId.equalsIgnoreCase(Tools.getMyId(activity));
        // Default pictures, marked by media id "-1", never show the delete button, even on the own
        // profile.
        holder.albumImageDelete.setVisibility(own && !"-1".equals(photo.getMediaId()) ? View.VISIBLE : View.GONE);
        holder.albumImageDelete.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setMessage("Are you sure you want to delete this photo?")
                .setPositiveButton(android.R.string.ok, (d, w) -> deletePhoto(photo))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
    }

    /**
     * The album lists carry no PictureMeta id, so the record is looked up by its image key first.
     */
    private void deletePhoto(AlbumPhoto photo) {
        // The Amplify callbacks may arrive off the main thread, so every outcome is posted through
        // runOnUiThread before it touches the toast or the listener.
        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(ProfileQueries.searchPictureMetas, Collections.singletonMap("imagekey", photo.getImageName())),
                response -> {
                    try {
                        // Only the first search hit is deleted; an empty items array makes
                        // getJSONObject(0) throw a JSONException, which the catch below treats as
                        // a failure.
                        JSONArray items = new JSONObject(response.getData()).getJSONObject("searchPictureMetas").getJSONArray("items");
                        Amplify.API.mutate(AppConstants.awsKey(),
                                QueryRequest.queryRequest(UpdatePostQueries.deleteExitImageVideo, Collections.singletonMap("id", items.getJSONObject(0).getString("id"))),
                                deleted -> ThreadUtils.runOnUiThread(() -> {
                                    // A response with no data counts as a failure even though the
                                    // error callback was not called.
                                    if (deleted.getData() != null) removed(photo);
                                    else failed();
                                }),
                                error -> ThreadUtils.runOnUiThread(this::failed));
                    } catch (JSONException | RuntimeException e) {
                        ThreadUtils.runOnUiThread(this::failed);
                    }
                },
                error -> ThreadUtils.runOnUiThread(this::failed));
    }

    private void removed(AlbumPhoto photo) {
        // The index is looked up afresh because the list may have changed while the requests ran;
        // if the photo is no longer in it, the host is not called.
        int position = photos.indexOf(photo);
        if (position >= 0) listener.deleteImageListener(position);
    }

    /**
     * Every failure path shows this one short generic network error.
     */
    private void failed() {
        Toast.makeText(activity, R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView albumImage, albumImageDelete;

        ViewHolder(View itemView) {
            super(itemView);
            albumImage = (ImageView) itemView.findViewById(R.id.albumImage);
            albumImageDelete = (ImageView) itemView.findViewById(R.id.albumImageDelete);
        }
    }
}
