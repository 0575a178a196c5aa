package com.sydalio.android.Post.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.sydalio.android.R;

/**
 * One comment or reply picture full screen and zoomable, from the "url" argument, with a close
 * button; the same view as the profile's full-size photo.
 */
public class MediaFullViewFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_full_view, container, false);
        ImageView photoView = view.findViewById(R.id.photo_view);
        Glide.with(this).load(requireArguments().getString("url")).dontAnimate().into(photoView);
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        return view;
    }
}
