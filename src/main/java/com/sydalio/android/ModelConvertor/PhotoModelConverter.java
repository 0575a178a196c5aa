/*
 * Turns a JSON response held since construction into photo lists for the UI: profile or cover
 * album entries from pictureByTime.items, and visible post photos from searchPictureMetas.items.
 * Both readers skip items without an image key. Both stop at the first JSONException and return
 * whatever they had collected by then. getPostPhotos passes each post's visibility to
 * check_permission, which decides from whether the viewer is the owner or a friend.
 */
package com.sydalio.android.ModelConvertor;

import com.amplifyframework.datastore.generated.model.Visibilty;
import com.sydalio.android.Profile.model.PhotoAlbum;
import com.sydalio.android.Profile.model.RecentPhoto;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoModelConverter {
    private JSONObject object;
    public  PhotoModelConverter(JSONObject jsonObject){
        this.object=jsonObject;
    }
    /**
     * RequestEvent 1 labels every entry "Profile Pictures", and any other value labels them "Cover
     * Photos". The count given to each album is the raw items length, so three items with one
     * lacking an imagekey yield two albums that each report "3".
     */
    public List<PhotoAlbum> getProfilePhotos( int RequestEvent){
        List<PhotoAlbum> photos=new ArrayList<>();
        try {
            JSONObject pictureByTime=object.getJSONObject("pictureByTime");
            JSONArray itemsJSONArray=pictureByTime.getJSONArray("items");
            for (int i = 0; i < itemsJSONArray.length(); i++) {
                JSONObject picture=itemsJSONArray.getJSONObject(i);
                String ImageName=null;
                if (!picture.isNull("imagekey")) {
                    if (!Tools.isNull(picture.getString("imagekey"))) {
                        ImageName = picture.getString("imagekey");
                    }
                }
                if (ImageName!=null) {
                    // A missing id throws here, which ends the loop and returns only the albums
                    // built before this item.
                    PhotoAlbum photoAlbum=new PhotoAlbum(RequestEvent, RequestEvent == 1 ? "Profile Pictures" : "Cover Photos", String.valueOf(itemsJSONArray.length()), ImageName,picture.getString("id"));
                    photos.add(photoAlbum);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return photos;
    }
    public List<RecentPhoto> getPostPhotos(boolean isFriend,boolean isCurrentUser){
        List<RecentPhoto> recentPhotos=new ArrayList<>();
        try {
            JSONObject searchPictureMetas=object.getJSONObject("searchPictureMetas");
            JSONArray itemsJSONArray=searchPictureMetas.getJSONArray("items");
            for (int i = 0; i < itemsJSONArray.length(); i++) {
                JSONObject picture=itemsJSONArray.getJSONObject(i);
                String ImageName=null;
                if (!picture.isNull("imagekey")) {
                    if (!Tools.isNull(picture.getString("imagekey"))) {
                        ImageName = picture.getString("imagekey");
                    }
                }
                // Type, videoKey and id fall back to an empty string when the key is absent, JSON
                // null or rejected by Tools.isNull.
                String mediaType =  (!picture.isNull("type") && !Tools.isNull(picture.getString("type"))) ? picture.getString("type") : "";
                String videoKey =  (!picture.isNull("videoKey") && !Tools.isNull(picture.getString("videoKey"))) ? picture.getString("videoKey") : "";
                String id =  (!picture.isNull("id") && !Tools.isNull(picture.getString("id"))) ? picture.getString("id") : "";
                // Visibility starts as Only. It changes only when post is present, passes
                // Tools.isNull and carries a visiblity value, so a post without one stays hidden
                // from anyone but the current user.
                String visibility=  Visibilty.Only.toString();
                if (picture.isNull("post"))
                    visibility=  Visibilty.Only.toString();
                else if (!Tools.isNull(picture.getString("post")))
                    visibility=picture.getJSONObject("post").isNull("visiblity")? Visibilty.Only.toString():Tools.isNull(picture.getJSONObject("post").getString("visiblity")) ?Visibilty.Only.toString():picture.getJSONObject("post").getString("visiblity");
                String  postType="";
                if (!picture.isNull("post") && !Tools.isNull(picture.getString("post")))
                    postType=picture.getJSONObject("post").isNull("postContentType")?"":Tools.isNull(picture.getJSONObject("post").getString("postContentType"))?"":picture.getJSONObject("post").getString("postContentType");

                // An item is kept only if it has a post and an image key, passes check_permission,
                // and has a postContentType other than LinkPost (case ignored).
                if (!picture.isNull("post") && !Tools.isNull(picture.getString("post")) && (ImageName!=null)) {
                    if (check_permission(isFriend,isCurrentUser,visibility)) {
                        if (!postType.equalsIgnoreCase("LinkPost")) {
                            RecentPhoto recentPhoto = new RecentPhoto();
                            recentPhoto.setPostId(id);
                            recentPhoto.setImageName(ImageName);
                            recentPhoto.setType(mediaType);
                            recentPhoto.setVideoKey(videoKey);
                            recentPhotos.add(recentPhoto);
                        }
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return  recentPhotos;
    }
    /**
     * The current user sees everything. For anyone else, Only hides the photo, Friend shows it
     * only when isFriend is true, and any other visibility string shows it. Example: visibility
     * "Friend" with isFriend false and isCurrenrUser false returns false.
     */
    private boolean check_permission(boolean isFriend,boolean isCurrenrUser,String visibility) {
        if (isCurrenrUser)
            return true;
        else if (visibility.equalsIgnoreCase( Visibilty.Only.toString()))
            return false;
        else if (visibility.equalsIgnoreCase( Visibilty.Friend.toString())){
            if (isFriend)
                return true;
            else
                return false;
        }else {
            return true;
        }
    }

}
