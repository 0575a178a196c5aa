/*
 * Shows a user's photo tab: a profile-photo album tile, a cover-photo album tile, and a two-column
 * grid of photos from the user's posts. onCreateView reads user_id, first_name and isFriend from
 * the arguments and builds the views. When the network is available, getData issues three Amplify
 * GraphQL queries whose responses are applied on the UI thread. Album responses append to
 * profileImages or coverImages and fill each tile on its first non-empty batch, while the
 * post-photo response appends to recentPhotos. Tapping a tile calls showAlbumPhotos, which sets
 * albumPhotos, albumPhotoAdapter and albumSource; deleteImageListener and receiveMessage read
 * those fields, so they depend on a dialog having been opened first.
 */
package com.sydalio.android.Profile.view;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;
import com.sydalio.android.App;
import com.sydalio.android.ModelConvertor.PhotoModelConverter;
import com.sydalio.android.Profile.adapter.AlbumPhotoAdapter;
import com.sydalio.android.Profile.adapter.PersonalPhotoAdapter;
import com.sydalio.android.Profile.adapter.PhotoAdapter;
import com.sydalio.android.Profile.model.AlbumPhoto;
import com.sydalio.android.Profile.model.GalleryObserver;
import com.sydalio.android.Profile.model.PersonalPhoto;
import com.sydalio.android.Profile.model.PhotoAlbum;
import com.sydalio.android.Profile.model.RecentPhoto;
import com.sydalio.android.Profile.service.PhotoAlbumClickListener;
import com.sydalio.android.Profile.service.PhotoClickListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotosFragment extends Fragment implements AlbumPhotoAdapter.DeleteImage {


    /**
     * Last album passed to the album click listener; receiveMessage reads its album type.
     */
    private PhotoAlbum mPhotoAlbam;
    /**
     * Post photos accumulated by sendRecentListRequest; handed to photoAdapter at creation and
     * appended to by each response.
     */
    private ArrayList<RecentPhoto> recentPhotos;
    private PhotoAdapter photoAdapter;
    private String profileUserId;
    private TextView tvPrfCount;
    private LinearLayout profileLay, coverLay;
    private ImageView proImg, coverImg;
    private TextView proImgCount, coverImgCount;
    /**
     * Photos of the profile album (type 1) and the cover album (type 2), appended page by page;
     * deletions made in the dialog also remove entries from these lists.
     */
    private ArrayList<PhotoAlbum> profileImages;
    private ArrayList<PhotoAlbum> coverImages;
    View view;
    /**
     * Number of album tiles that have photos, shown in tvPrfCount. It is raised once per album on
     * that album's first non-empty response and lowered when a deletion empties an album, so on
     * these paths it stays between 0 and 2.
     */
    private int albumCount = 0;
    private ShimmerFrameLayout profilePhotosShimmer;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Taken from the isFriend argument; passed to PhotoModelConverter.getPostPhotos together with
     * whether the profile is the current user's.
     */
    private boolean isFriend = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.photos_fragment_layout, container, false);
        // Views are set up before getData so the lists and tiles exist when responses arrive;
        // without network only the network dialog is shown and nothing is loaded.
        initialComponent();
        if (NetworkHelper.hasNetworkAccess(requireContext()))
            getData();
        else
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());

        return view;
    }

    private void initialComponent() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("personal_photo_broadcast");

        TextView tvAlbum = view.findViewById(R.id.tvUserPhotosAlbum);
        profilePhotosShimmer = view.findViewById(R.id.profilePhotosShimmer);

        PrefManager prefManager = new PrefManager(requireActivity());

        profileImages = new ArrayList<>();
        coverImages = new ArrayList<>();
        albumCount = 0;
        ArrayList<PersonalPhoto> proPhotos = new ArrayList<>();
        ArrayList<PersonalPhoto> coverPhotos = new ArrayList<>();

        recentPhotos = new ArrayList<>();
        // The arguments must be present with non-null user_id and first_name, or these lines and
        // the concat below throw.
        profileUserId = getArguments().getString("user_id");
        String firstName = getArguments().getString("first_name");
        isFriend = getArguments().getBoolean("isFriend");

        String profileId = prefManager.getProfileId();
        tvAlbum.setText(firstName.concat("'s ").concat(getResources().getString(R.string.album)));

        PhotoAlbumClickListener photoAlbumClickListener = new PhotoAlbumClickListener() {
            @Override
            public void onAlbumClick(PhotoAlbum photoAlbum) {
                mPhotoAlbam = photoAlbum;
            }

        };
        PhotoClickListener photoClickListener = new PhotoClickListener() {
            @Override
            public void onPhotoClick(RecentPhoto recentPhoto) {

            }
        };

        // The last argument is true only when the viewed user id equals the stored profile id,
        // that is, when users view their own photos.
        PersonalPhotoAdapter personalPhotoAdapter = new PersonalPhotoAdapter(getActivity(), proPhotos, coverPhotos, null, profileUserId.equals(profileId));
        photoAdapter = new PhotoAdapter(getActivity(), recentPhotos);

        RecyclerView personalPhotoRecyclerView = view.findViewById(R.id.personalPhotoRecyclerView);
        RecyclerView photoRecyclerView = view.findViewById(R.id.photoRecyclerView);
        tvPrfCount = view.findViewById(R.id.prf_count);
        profileLay = view.findViewById(R.id.profile_photo_album);
        coverLay = view.findViewById(R.id.cover_image_layout);
        proImg = view.findViewById(R.id.profile_image);
        coverImg = view.findViewById(R.id.cover_image);
        proImgCount = view.findViewById(R.id.profile_img_count);
        coverImgCount = view.findViewById(R.id.cover_img_count);

        // Both tiles open the same dialog; showAlbumPhotos decides which list it shows from the
        // first item's album type.
        profileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlbumPhotos(profileImages);
            }
        });

        coverLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlbumPhotos(coverImages);
            }
        });

        // Two-column vertical staggered grids, with nested scrolling turned off for both lists.
        personalPhotoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        personalPhotoRecyclerView.setNestedScrollingEnabled(false);
        photoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        photoRecyclerView.setNestedScrollingEnabled(false);


        personalPhotoRecyclerView.setAdapter(personalPhotoAdapter);
        photoRecyclerView.setAdapter(photoAdapter);

    }


    /**
     * Both album queries send next as null, so each starts at the first page. The profile,
     * post-photo and cover requests go out in that order, but their responses may arrive in any
     * order.
     */
    private void getData() {
        HashMap<String, Object> proQuery = new HashMap<>();
        proQuery.put("userID", profileUserId);
        proQuery.put("imgType", AlbumName.profilePhotos);
        proQuery.put("next", null);

        HashMap<String, Object> covQuery = new HashMap<>();
        covQuery.put("userID", profileUserId);
        covQuery.put("imgType", AlbumName.coverPhoto);
        covQuery.put("next", null);

        sendAlbumListRequest(proQuery);
        sendRecentListRequest();
        sendPersonalPhotoRequest(covQuery);

    }

    /**
     * Shared by showAlbumPhotos, deleteImageListener and receiveMessage: the open dialog's items,
     * its adapter, and the album list those items came from.
     */
    ArrayList<AlbumPhoto> albumPhotos;
    AlbumPhotoAdapter albumPhotoAdapter;
    private ArrayList<PhotoAlbum> albumSource;

    /**
     * Opens a dialog listing one album in a two-column grid. photoAlbum must be non-empty, because
     * its first element's album type and title are read. Type 1 selects profileImages and any
     * other type selects coverImages, and albumPhotos is rebuilt from that list in the same order,
     * so dialog positions match albumSource indexes. Example: tapping the profile tile with 3
     * photos sets albumSource to profileImages and fills 3 items.
     */
    private void showAlbumPhotos(List<PhotoAlbum> photoAlbum) {

        Dialog photoDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        photoDialog.setContentView(R.layout.album_photo_list_layout);

        albumPhotos = new ArrayList<>();
        albumSource = photoAlbum.get(0).getAlbumType() == 1 ? profileImages : coverImages;

        if (photoAlbum.get(0).getAlbumType() == 1) {
            for (PhotoAlbum photo : profileImages) {
                // Every entry gets the same second argument, "1".
                albumPhotos.add(new AlbumPhoto(photo.getImageName(), "1"));
            }
        } else {
            for (PhotoAlbum photo : coverImages) {
                albumPhotos.add(new AlbumPhoto(photo.getImageName(), "1"));
            }
        }

        // The adapter receives this fragment as its DeleteImage callback, along with the album
        // type and profileUserId.
        albumPhotoAdapter = new AlbumPhotoAdapter(getActivity(), albumPhotos, this, photoAlbum.get(0).getAlbumType(), profileUserId);

        ImageView back = photoDialog.findViewById(R.id.back);
        TextView title = photoDialog.findViewById(R.id.title);
        RecyclerView recyclerView = photoDialog.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(albumPhotoAdapter);

        title.setText(photoAlbum.get(0).getTitle());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
            }
        });


        photoDialog.show();

    }


    /**
     * Delegates to sendAlbumListRequest; getData calls it with the cover-photo query.
     */
    private void sendPersonalPhotoRequest(HashMap<String, Object> query) {
        sendAlbumListRequest(query);
    }

    /**
     * Fetches up to 10 of the user's post photos, newest first. The filter keeps picture records
     * that have a post id and no comment or group id. next is not supplied, so only the first page
     * is requested.
     */
    private void sendRecentListRequest() {
        HashMap<String, Object> query = new HashMap<>();
        query.put("userID", profileUserId);
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<String>(
                        "query MyQuery ($userID : ID, $next:String){ " +
                                " searchPictureMetas(sort:{direction: desc, field: createdAt}, filter: {postID: {exists: true}, postCommentID: {exists: false}, userGroupID: {exists: false}, userID: {eq: $userID }}, limit: 10, nextToken: $next) {" +
                                "    items {" +
                                "      id" +
                                "      postID" +
                                "      imagekey" +
                                "      type" +
                                "      post {" +
                                "        id" +
                                "        videoUploadStatus" +
                                "        postContentType" +
                                "        visiblity" +
                                "      }" +
                                "      videoKey" +
                                "      album" +
                                "    }" +
                                "    total" +
                                "    nextToken" +
                                "  }" +
                                "}"
                        ,
                        query,
                        String.class,
                        new GsonVariablesSerializer()
                ),
                response ->
                        ThreadUtils.runOnUiThread(() -> {

                            // A null data payload shows the generic error toast; a JSONException
                            // while parsing is only printed.
                            if (response.getData() != null) {
                                try {
                                    JSONObject myResponse = new JSONObject(response.getData());
                                    PhotoModelConverter photoModelConverter = new PhotoModelConverter(myResponse);
                                    // The second argument is true when profileUserId matches
                                    // Tools.getMyId, ignoring case.
                                    List<RecentPhoto> mRecentPhotos = photoModelConverter.getPostPhotos(isFriend, profileUserId.equalsIgnoreCase(Tools.getMyId(getActivity())));
                                    recentPhotos.addAll(mRecentPhotos);
                                    photoAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getText(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }

                        }),
                error -> {

                }
        );
    }

    /**
     * Loads one page of the album named by the query's imgType, newest first, and shows the
     * shimmer until either callback ends. getData starts two of these requests, so the shimmer is
     * hidden by whichever finishes first.
     */
    private void sendAlbumListRequest(HashMap<String, Object> query) {
        shimmerShow();

        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<String>(
                        "query MyQuery2 ($userID : ID, $imgType:AlbumName, $next : String){ " +
                                " pictureByTime(sortDirection: DESC, userID: $userID, filter: {album: {eq: $imgType}}, nextToken: $next) {" +
                                "    nextToken" +
                                "    items {" +
                                "      id" +
                                "      createdAt" +
                                "      imagekey" +
                                "    }" +
                                "  }" +
                                "}"
                        ,
                        query,
                        String.class,
                        new GsonVariablesSerializer()
                ),
                response ->
                        ThreadUtils.runOnUiThread(() -> {

                            if (response.getData() != null) {
                                try {
                                    JSONObject myResponse = new JSONObject(response.getData());
                                    JSONObject pictureByTime = myResponse.getJSONObject("pictureByTime");
                                    JSONArray albumArray = pictureByTime.getJSONArray("items");
                                    // An empty items array changes nothing, though the shimmer is
                                    // still hidden below.
                                    if (albumArray.length() > 0) {
                                        PhotoModelConverter photoModelConverter = new PhotoModelConverter(myResponse);
                                        // album type 1 is the profile album, 2 the cover album
                                        List<PhotoAlbum> mPhotoAlbum = photoModelConverter.getProfilePhotos(query.get("imgType").equals(AlbumName.profilePhotos) ? 1 : 2);

                                        // The thumbnail path is a fixed prefix plus the first
                                        // converted item's image name.
                                        String thumbnailUrl = "https://cdn.example/public/uploads/post_images/" + mPhotoAlbum.get(0).getImageName();
                                        if (query.get("imgType").equals(AlbumName.profilePhotos)) {
                                            // Only an album's first non-empty batch sets the
                                            // thumbnail and the count text (that batch's size) and
                                            // raises albumCount; later batches only append.
                                            // Example: starting from albumCount 0, a profile reply
                                            // with 4 items and then a cover reply with 2 items
                                            // leave proImgCount at 4, coverImgCount at 2 and
                                            // tvPrfCount at 2.
                                            if (profileImages.size() == 0) {
                                                Glide.with(App.getAppContext()).load(thumbnailUrl).placeholder(R.drawable.photo).error(R.drawable.photo).centerCrop().dontAnimate().into(proImg);
                                                proImgCount.setText(String.valueOf(mPhotoAlbum.size()));
                                                tvPrfCount.setText(String.valueOf(++albumCount));
                                            }
                                            // The tile is made visible on every non-empty batch.
                                            profileLay.setVisibility(View.VISIBLE);
                                            profileImages.addAll(mPhotoAlbum);
                                        } else {
                                            if (coverImages.size() == 0) {
                                                Glide.with(App.getAppContext()).load(thumbnailUrl).placeholder(R.drawable.photo).error(R.drawable.photo).centerCrop().dontAnimate().into(coverImg);
                                                coverImgCount.setText(String.valueOf(mPhotoAlbum.size()));
                                                tvPrfCount.setText(String.valueOf(++albumCount));
                                            }
                                            coverLay.setVisibility(View.VISIBLE);
                                            coverImages.addAll(mPhotoAlbum);
                                        }
                                        // Refreshes the album dialog's adapter only if
                                        // showAlbumPhotos has already run.
                                        if (albumPhotoAdapter != null)
                                            albumPhotoAdapter.notifyDataSetChanged();
                                    }

                                } catch (JSONException e) {
                                    // A missing pictureByTime or items key raises JSONException
                                    // and leads here, showing the error toast.
                                    Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getText(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getText(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                            // Runs after both the success and the failure paths; the error
                            // callback below also hides the shimmer.
                            shimmerHide();
                        }),
                error -> {
                    shimmerHide();
                }
        );
    }

    /**
     * Both shimmer helpers post to the UI thread because they are called from Amplify callbacks,
     * including the error callback, which is not wrapped in runOnUiThread.
     */
    private void shimmerShow() {
        ThreadUtils.runOnUiThread(() -> {
            profilePhotosShimmer.setVisibility(View.VISIBLE);
            profilePhotosShimmer.startShimmer();
        });
    }

    private void shimmerHide() {
        ThreadUtils.runOnUiThread(() -> {
            profilePhotosShimmer.setVisibility(View.GONE);
            profilePhotosShimmer.stopShimmer();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs a screen_view analytics event with a fixed screen name and class each time the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Profile-Photos");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PhotosFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }

    /**
     * Removes the item from the open dialog's list and from the album list it was built from.
     * position must be a valid index into albumPhotos.
     */
    @Override
    public void deleteImageListener(int position) {
        // Removing the same position from albumPhotos and albumSource relies on showAlbumPhotos
        // having built one from the other in order. Example: a profile album with one photo,
        // delete position 0: both lists become empty, proImgCount shows 0, the profile tile is
        // hidden, and albumCount drops from 2 to 1.
        albumPhotos.remove(position);
        albumPhotoAdapter.notifyDataSetChanged();
        albumSource.remove(position);
        // The identity comparison picks the profile or cover widgets according to which list
        // showAlbumPhotos chose.
        boolean isProfile = albumSource == profileImages;
        (isProfile ? proImgCount : coverImgCount).setText(String.valueOf(albumSource.size()));
        if (albumSource.isEmpty()) {
            (isProfile ? profileLay : coverLay).setVisibility(View.GONE);
            tvPrfCount.setText(String.valueOf(--albumCount));
        }
    }

    /**
     * Otto subscriber for GalleryObserver events. It ignores null or empty image names. Otherwise
     * it clears the dialog list and, only when mPhotoAlbam's album type is -1, refills it from
     * recentPhotos in order and notifies the adapter; for other types the list is left cleared.
     * Requires albumPhotos and mPhotoAlbam to be non-null.
     */
    @Subscribe
    public void receiveMessage(GalleryObserver object) {
        String imageName = object.getImageName();
        if (imageName != null && imageName.length() > 0) {
            albumPhotos.clear();
            if (mPhotoAlbam.getAlbumType() == -1) {
                for (RecentPhoto photo : recentPhotos) {
                    albumPhotos.add(new AlbumPhoto(photo.getImageName()));
                }
                albumPhotoAdapter.notifyDataSetChanged();
            }

        }

    }

}
