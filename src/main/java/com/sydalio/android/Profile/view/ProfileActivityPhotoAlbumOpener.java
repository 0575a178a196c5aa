/*
 * Turns a photo query response into a list of album photos and opens the full photo view on the
 * profile screen. When run, it parses the response data as JSON and reads the "pictureByTime"
 * items. It takes the "imgType" entry of the map to choose the album type passed to
 * PhotoModelConverter. It then hands the photos and that type to ProfileActivity.fullPhotoView.
 * Null data or a JSON parse failure shows a "something went wrong" toast instead.
 */
package com.sydalio.android.Profile.view;

import android.widget.Toast;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.sydalio.android.ModelConvertor.PhotoModelConverter;
import com.sydalio.android.Profile.model.AlbumPhoto;
import com.sydalio.android.Profile.model.PhotoAlbum;
import com.sydalio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileActivityPhotoAlbumOpener implements Runnable {
    /**
     * Request parameters; only the "imgType" entry is read, to choose the album type.
     */
    final HashMap map;
    final GraphQLResponse response;
    final ProfileActivity activity;

    ProfileActivityPhotoAlbumOpener(final ProfileActivity activity, final GraphQLResponse response, final HashMap map) {
        this.activity = activity;
        this.response = response;
        this.map = map;
    }

    @Override
    public void run() {
        if (response.getData() != null) {
            try {
                final ArrayList<AlbumPhoto> photos = new ArrayList<AlbumPhoto>();
                final JSONObject jsonObject = new JSONObject((String) response.getData());
                // A missing key throws JSONException and leads to the toast. An empty items array
                // does nothing at all: no toast and no photo view.
                if (jsonObject.getJSONObject("pictureByTime").getJSONArray("items").length() > 0) {
                    int albumType;
                    // albumType picks the album the converter reads: 1 for profilePhotos, 2 for any
                    // other imgType, null included.
                    if (Objects.equals(map.get("imgType"), AlbumName.profilePhotos)) {
                        albumType = 1;
                    }
                    else {
                        albumType = 2;
                    }
                    final PhotoModelConverter photoModelConverter = new PhotoModelConverter(jsonObject);
                    PhotoAlbum photoAlbum;
                    // The add runs in the update clause, after the body has assigned photoAlbum.
                    // Each converted album entry is therefore added once, in the converter's
                    // order.
                    for (Iterator<PhotoAlbum> iterator = photoModelConverter.getProfilePhotos(albumType).iterator(); iterator.hasNext(); photos.add(new AlbumPhoto(photoAlbum.getImageName(), photoAlbum.getId()))) {
                        photoAlbum = iterator.next();
                    }
                    if (albumType == 1) {
                        activity.fullPhotoView(photos, albumType);
                    }
                    else {
                        activity.fullPhotoView(photos, albumType);
                    }
                }
            }
            catch (JSONException ex) {
                Toast.makeText(activity, activity.getResources().getText(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // Reached when the response carries no data.
            Toast.makeText(activity, activity.getResources().getText(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
