/*
 * Pages full-size images in a ViewPager, each on a zoomable ZoomageView loaded through Glide. It
 * works in one of two modes set by the constructor: a list of AlbumPhoto when type is non-zero, or
 * a list of image names when type is 0, the value the second constructor leaves in place. getCount
 * and instantiateItem both branch on type, so the list they read must match the constructor used.
 * Each page's view doubles as its key.
 */
package com.sydalio.android.Profile.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.amplifyframework.datastore.generated.model.User;
import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.sydalio.android.App;
import com.sydalio.android.Profile.model.AlbumPhoto;
import com.sydalio.android.R;

import java.util.List;

public class PhotoSliderAdapter extends PagerAdapter {

    private Context context;
    private List<AlbumPhoto> arrayList;
    private LayoutInflater inflater;
    /**
     * Non-zero selects the album list; 0 selects the name list.
     */
    int type;
    private AppCompatActivity activity;
    private User user;
    private List<String> arrayListOthers;

    /**
     * Constructor
     *
     * @param context     - Activity Context
     * @param arrayList - Data set
     */
    public PhotoSliderAdapter(Context context, List<AlbumPhoto> arrayList, int type, User user) {
        this.context = context;
        this.arrayList = arrayList;

        this.type = type;
        this.user = user;
        inflater = LayoutInflater.from(context);
    }

    /**
     * type keeps its default of 0, which puts the adapter in name-list mode.
     */
    public PhotoSliderAdapter(Context context, List<String> arrayList) {
        this.context = context;
        this.arrayListOthers = arrayList;

        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the view itself, so removing it from the container discards the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        if (type != 0)
            return arrayList.size();
        else {
            return arrayListOthers.size();

        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Looks the key up in the album list; when it is absent the result is POSITION_NONE, which
        // makes ViewPager destroy and rebuild that page after notifyDataSetChanged.
        int index = arrayList.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = inflater.inflate(R.layout.media_slider_item, container, false);

        ZoomageView mediaImage = view.findViewById(R.id.media_image);
        String mediaUrl;

        if (type != 0) {
            // A media id of "-1" marks an album entry whose image name goes to Glide unchanged;
            // any other id gets the post image URL prefix.
            if(arrayList.get(position).getMediaId().equals("-1")){
                Glide.with(App.getAppContext())
                        .load(arrayList.get(position).getImageName())
                        .placeholder(R.drawable.photo)
                        .error(R.drawable.photo)
                        .into(mediaImage);
            }else {
                mediaUrl = "https://cdn.example/public/uploads/post_images/" + arrayList.get(position).getImageName();

                Glide.with(App.getAppContext())
                        .load(mediaUrl)
                        .placeholder(R.drawable.photo)
                        .error(R.drawable.photo)
                        .into(mediaImage);
            }


        } else {
            mediaUrl = "https://cdn.example/public/uploads/post_images/" + arrayListOthers.get(position);
            Glide.with(App.getAppContext())
                    .load(mediaUrl)
                    .placeholder(R.drawable.photo)
                    .error(R.drawable.photo)
                    .into(mediaImage);
        }


        // Adding at child index 0 does not change page order, which ViewPager tracks by position.
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view as its key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Nothing is saved, so after a restore the pager rebuilds its pages from the lists.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }


}
