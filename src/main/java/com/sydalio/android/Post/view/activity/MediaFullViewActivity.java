package com.sydalio.android.Post.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Message.adapter.GalleryViewPagerAdapter;
import com.sydalio.android.Message.model.MediaFile;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's pictures and videos full screen, opened at "position" of "media_files". It is the chat
 * gallery screen without the chat menu: the same layout and GalleryViewPagerAdapter, fed with the
 * post files (postType "1" a picture under uploads/post_images/, "2" a video under post_videos/).
 */
public class MediaFullViewActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    private GalleryViewPagerAdapter adapter;
    private View imgNext, imgPrevious;
    private final List<MediaFile> mediaFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_preview);
        ArrayList<PostFile> postFiles = getIntent().getExtras().getParcelableArrayList("media_files");
        for (PostFile postFile : postFiles) {
            MediaFile file = new MediaFile();
            boolean isImage = "1".equals(postFile.getPostType());
            file.setFileType(isImage ? "image" : "video");
            // An uploaded file name is put after the CDN's public folder by the adapter; a video
            // is given as a full address.
            file.setUpload(isImage);
            file.setFileName(isImage ? "uploads/post_images/" + postFile.getImageName() : AppConstants.POST_VIDEOS + postFile.getVideoName());
            mediaFiles.add(file);
        }
        viewPager = findViewById(R.id.view_pager_gallery);
        imgNext = findViewById(R.id.img_next);
        imgPrevious = findViewById(R.id.img_previous);
        findViewById(R.id.img_menu).setVisibility(View.GONE);
        findViewById(R.id.pb_gallery).setVisibility(View.GONE);
        findViewById(R.id.img_close).setOnClickListener(v -> finish());
        imgNext.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false));
        imgPrevious.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false));
        adapter = new GalleryViewPagerAdapter(mediaFiles, this);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                adapter.playPauseVideo(position);
                imgPrevious.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                imgNext.setVisibility(position >= mediaFiles.size() - 1 ? View.GONE : View.VISIBLE);
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.stopVideo();
    }
}
