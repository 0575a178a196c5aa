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

/**
 * Turns a pictureByTime response into AlbumPhoto entries and opens the full photo view with them.
 */
class ProfileActivity$25 implements Runnable {
    final HashMap val$map;
    final GraphQLResponse val$response;
    final ProfileActivity this$0;

    ProfileActivity$25(final ProfileActivity this$0, final GraphQLResponse val$response, final HashMap val$map) {
        this.this$0 = this$0;
        this.val$response = val$response;
        this.val$map = val$map;
    }

    @Override
    public void run() {
        if (this.val$response.getData() != null) {
            try {
                final ArrayList<AlbumPhoto> emptyList = new ArrayList<AlbumPhoto>();
                final JSONObject jsonObject = new JSONObject((String) this.val$response.getData());
                // An empty items array does nothing at all, with no view and no toast. Null data
                // or malformed JSON shows the generic error toast instead.
                if (jsonObject.getJSONObject("pictureByTime").getJSONArray("items").length() > 0) {
                    int n;
                    // n picks the album the converter reads: 1 for profilePhotos, 2 for any other
                    // imgType, null included.
                    if (Objects.equals(this.val$map.get("imgType"), AlbumName.profilePhotos)) {
                        n = 1;
                    }
                    else {
                        n = 2;
                    }
                    final PhotoModelConverter photoModelConverter = new PhotoModelConverter(jsonObject);
                    PhotoAlbum photoAlbum;
                    // The add sits in the loop's update clause, so it runs after each next(). Each
                    // PhotoAlbum becomes one AlbumPhoto with its name and id, kept in converter
                    // order.
                    for (Iterator<PhotoAlbum> iterator2 = photoModelConverter.getProfilePhotos(n).iterator(); iterator2.hasNext(); emptyList.add(new AlbumPhoto(photoAlbum.getImageName(), photoAlbum.getId()))) {
                        photoAlbum = iterator2.next();
                    }
                    if (n == 1) {
                        this.this$0.fullPhotoView(emptyList, n);
                    }
                    else {
                        this.this$0.fullPhotoView(emptyList, n);
                    }
                }
            }
            catch (JSONException ex) {
                Toast.makeText(this.this$0, this.this$0.getResources().getText(R.string.something_went_wrong), 0).show();
            }
        }
        else {
            Toast.makeText(this.this$0, this.this$0.getResources().getText(R.string.something_went_wrong), 0).show();
        }
    }
}
