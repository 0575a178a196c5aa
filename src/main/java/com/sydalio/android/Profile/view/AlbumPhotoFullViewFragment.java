/*
 * Shows album photos in a full-screen dialog with a swipeable pager and a "n / total" counter.
 * show() clears any earlier fragment tagged "dialog", records a back stack entry and packs the
 * photos, start position, album type and profile id into arguments. onCreate sets the dialog
 * theme. onCreateView reads those arguments, rewrites entries whose names are already URLs, hands
 * the list to PhotoSliderAdapter and keeps the counter in step with the selected page.
 */
package com.sydalio.android.Profile.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.sydalio.android.Profile.adapter.AlbumPhotoAdapter;
import com.sydalio.android.Profile.adapter.PhotoSliderAdapter;
import com.sydalio.android.Profile.model.AlbumPhoto;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;

import java.util.ArrayList;

/**
 * Full-screen, swipeable view of album photos. Arguments: "media_files" (AlbumPhoto list),
 * "position" (first photo shown), "album_type" (1 profile pictures, 2 cover photos, 0 names that
 * are URLs, -1 a default picture) and "profile_id" (whose album it is).
 */
public class AlbumPhotoFullViewFragment extends DialogFragment {

    /**
     * Opens the viewer the way ProfileActivity.fullPhotoView does: one "dialog" viewer at a time,
     * closed with Back.
     */
    public static void show(FragmentActivity activity, ArrayList<AlbumPhoto> photos, int position, int albumType, String profileId) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        AlbumPhotoFullViewFragment fragment = new AlbumPhotoFullViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("media_files", photos);
        bundle.putInt("position", position);
        bundle.putInt("album_type", albumType);
        bundle.putString("profile_id", profileId);
        fragment.setArguments(bundle);
        // show(ft, tag) adds the fragment to this transaction and commits it, so ft must not be
        // committed before this call.
        fragment.show(ft, "dialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the custom theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.Theme_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_photo_full_view, container, false);
        ArrayList<AlbumPhoto> mediaFiles = requireArguments().getParcelableArrayList("media_files");
        // The slider prefixes plain image keys and loads "-1" entries as they are, so names that
        // already are URLs are passed on as "-1" entries.
        ArrayList<AlbumPhoto> shown = new ArrayList<>();
        for (AlbumPhoto photo : mediaFiles) {
            // An entry counts as "already a URL" when imageUrl hands back its name unchanged.
            String url = AlbumPhotoAdapter.imageUrl(photo.getImageName(), photo.getMediaId());
            shown.add(url.equals(photo.getImageName()) ? new AlbumPhoto(url, "-1") : photo);
        }
        TextView tvPhotoCount = (TextView) view.findViewById(R.id.tvPhotoCount);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Album type 0 reaches the slider as -1, the same type as a default picture. Every other
        // type is passed through unchanged.
        viewPager.setAdapter(new PhotoSliderAdapter(requireContext(), shown, requireArguments().getInt("album_type") == 0 ? -1 : requireArguments().getInt("album_type"), AppSingleton.getInstance().getUser()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page indexes start at 0, so page 2 of 5 reads "3 / 5".
                tvPhotoCount.setText((position + 1) + " / " + shown.size());
            }
        });
        // Clamps the requested start into the list's range: position 7 with 3 photos gives min(7,
        // 2) = 2, and -4 gives 0. An empty list also gives 0.
        int position = Math.min(Math.max(requireArguments().getInt("position"), 0), Math.max(shown.size() - 1, 0));
        viewPager.setCurrentItem(position);
        // The text is set here because moving to the page the pager is already on (the first one)
        // fires no onPageSelected. With no photos the counter stays blank.
        tvPhotoCount.setText(shown.isEmpty() ? "" : (position + 1) + " / " + shown.size());
        ((ImageView) view.findViewById(R.id.close)).setOnClickListener(v -> dismiss());
        return view;
    }
}
