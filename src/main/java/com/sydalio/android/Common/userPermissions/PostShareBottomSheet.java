/*
 * Bottom sheet that offers four ways to share a post: a Facebook share dialog, a Twitter intent,
 * an in-app reshare, or copying the post link to the clipboard. A caller builds it with one of the
 * newInstance factories, which pack the post, its list position and a types string into the
 * argument bundle. onCreate reads those arguments back along with the stored user data,
 * onCreateView wires the four options, and initVisibility builds the public link and hides the
 * outside options for one category. onClick handles the tapped option and ends every branch with
 * dismiss(). The in-app reshare opens one of two share activities through the context captured in
 * onAttach.
 */
package com.sydalio.android.Common.userPermissions;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.App;
import com.sydalio.android.Group.view.GroupPostShareActivity;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.view.activity.PostShare;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

public class PostShareBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener{

    private LinearLayout shareOnFBlayout, shareOnTWlayout, shareOnLikerlayout, copyLinklayout;
    private TextView tvShareCount;
    public static final String CONTEXT = "context";
    public static final String ITEM_KEY = "item_key";
    public static final String POST_ITEM_POSITION_key = "post_item_position_key";
    public static final String POST_ITEM_POSITION_SHARE_key = "post_item_position_share_key";
    /**
     * TYPES carries "post" or "grouppost", which decides which share activity the in-app option
     * opens; any other value makes that option do nothing.
     */
    public static final String TYPES = "types", GROUPID = "groupid";
    private PostItem postItem;
    Context context;
    /**
     * True when a profile id is stored; it gates the in-app reshare.
     */
    private boolean isAuthorize;

    private PrefManager manager;
    private boolean networkOk;

    /**
     * contentURL is set in initVisibility and feeds the Facebook, Twitter and copy-link options
     * alike.
     */
    String deviceId,profileId,token,userIds, contentURL, text, types, groupId;
    /**
     * position is forwarded to the share activity as "share_post_position".
     */
    int position, postTotalShare;

    private ShareDialog shareDialog;
    private CallbackManager callbackManager;

    /**
     * Factory for feed posts; it stores no group id, so groupId is null after onCreate.
     */
    public static PostShareBottomSheet newInstance(PostItem item, int position, int postTotalShare, String types) {
        Bundle args = new Bundle();
        args.putParcelable("post-item", item);
        args.putInt(POST_ITEM_POSITION_key, position);
        args.putInt(POST_ITEM_POSITION_SHARE_key, postTotalShare);
        args.putString(TYPES, types);
        PostShareBottomSheet fragment = new PostShareBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Group variant of the factory; the extra group id is passed on to GroupPostShareActivity.
     */
    public static PostShareBottomSheet newInstance(PostItem item, int position, int postTotalShare, String types, String groupId) {
        Bundle args = new Bundle();
        args.putParcelable("post-item", item);
        args.putInt(POST_ITEM_POSITION_key, position);
        args.putInt(POST_ITEM_POSITION_SHARE_key, postTotalShare);
        args.putString(TYPES, types);
        args.putString(GROUPID, groupId);
        PostShareBottomSheet fragment = new PostShareBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new PrefManager(App.getAppContext());
        networkOk = NetworkHelper.hasNetworkAccess(getContext());
        setStyle(STYLE_NORMAL, R.style.SheetDialog);
        // A non-empty profile id counts as signed in; without one, the in-app option shows the
        // learn-more prompt instead of opening a share screen.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();

        // Keys must match those written by newInstance, including the literal "post-item".
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.postItem = bundle.getParcelable("post-item");
            this.position = bundle.getInt(POST_ITEM_POSITION_key);
            // The displayed count comes from the post's footer, not from the postTotalShare
            // argument put in the bundle.
            this.postTotalShare = postItem.getPostFooter().getPostTotalShare();
            this.types = bundle.getString(TYPES);
            this.groupId = bundle.getString(GROUPID);
            App.setItem(postItem);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_share_bottom_sheet, container, false);
        shareOnFBlayout = view.findViewById(R.id.shareOnFBlayout);
        shareOnTWlayout = view.findViewById(R.id.shareOnTWlayout);
        shareOnLikerlayout = view.findViewById(R.id.shareOnLikerlayout);
        copyLinklayout = view.findViewById(R.id.copyLinklayout);
        tvShareCount = view.findViewById(R.id.tvShareCount);
        shareOnFBlayout.setOnClickListener(this);
        shareOnTWlayout.setOnClickListener(this);
        shareOnLikerlayout.setOnClickListener(this);
        copyLinklayout.setOnClickListener(this);
        initVisibility();
        return view;
    }

    private void initVisibility() {
        // The cast needs the host context to be an Activity; the dialog and callback manager
        // created here are used only by the Facebook branch of onClick.
        shareDialog = new ShareDialog((Activity) requireContext());
        callbackManager = CallbackManager.Factory.create();
        // When isShared is "1" the link is built from the old post id, otherwise from the post's
        // own id, so the same host path serves both cases.
        if (postItem.getIsShared().equals("1")) {
            contentURL = "https://mpost.sharehub.example/public/posts/" + postItem.getOldPostID();
        }
        else {
            contentURL = "https://mpost.sharehub.example/public/posts/" + postItem.getPostId();
        }
        text = postItem.getPostText();
        tvShareCount.setText(String.valueOf(postTotalShare));

        // Posts of this category can only be shared inside the app
        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
            shareOnFBlayout.setVisibility(View.GONE);
            shareOnTWlayout.setVisibility(View.GONE);
            shareOnLikerlayout.setVisibility(View.VISIBLE);
            copyLinklayout.setVisibility(View.GONE);
        } else {
            // The in-app option is not touched here and keeps its visibility from the layout.
            shareOnFBlayout.setVisibility(View.VISIBLE);
            shareOnTWlayout.setVisibility(View.VISIBLE);
            copyLinklayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // Each handled option dismisses the sheet after acting, whether or not the action
        // succeeded.
        switch (view.getId()) {
            case R.id.shareOnFBlayout:
                // The callback is registered anew on each tap; success and cancel show a toast,
                // while errors show nothing.
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Toast.makeText(getContext(), "Share successFull", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getContext(), "Share cancel", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });
                // The quote is left empty, and the dialog opens only if ShareDialog.canShow
                // reports support for link content; otherwise the sheet just closes.
                if (!Tools.isNullOrEmpty(contentURL)) {
                    ShareLinkContent sharelinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(contentURL))
                            .setQuote("")
                            .build();
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        shareDialog.show(sharelinkContent);
                    }
                }
                dismiss();
                break;

            case R.id.shareOnTWlayout:
                // Only the post text is percent-encoded by Uri.encode; contentURL is appended as
                // built, and ACTION_VIEW lets the system pick a browser or app for the intent.
                String tweetUrl = "http://www.twitter.com/intent/tweet?url=" + contentURL + "&text=" + Uri.encode(text);
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(tweetUrl));
                getContext().startActivity(webIntent);
                dismiss();
                break;

            case R.id.shareOnLikerlayout:
                // Network access is checked again at tap time instead of reusing networkOk from
                // onCreate, so a connection lost since then is caught.
                if (NetworkHelper.hasNetworkAccess(requireContext())) {
                    if (isAuthorize) {
                        // With types "post" or "grouppost" the post goes to sendShareItemRequest;
                        // any other value skips straight to dismiss().
                        if (types.equals("post")) {
                            postItem.getPostId();
                            sendShareItemRequest(postItem);
                        }
                        else if (types.equals("grouppost")) {
                            postItem.getSharedPostId();
                            sendShareItemRequest(postItem);
                        }
                    } else {
                        Tools.learnMoreAboutLiker(view);
                    }
                } else {
                    Tools.showNetworkDialogs(view);
                }
                dismiss();
                break;

            case R.id.copyLinklayout:
                // The clip holds only the link, under the label "Copied Link".
                ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Link", contentURL);
                clipboard.setPrimaryClip(clip);
                Tools.toast(getContext(), "Copied.", R.drawable.ic_toastdoneicon);
                dismiss();
                break;
        }
    }


    /**
     * Depends on onAttach having set context. For "post" it opens PostShare, and for "grouppost"
     * it opens GroupPostShareActivity with the group id added. Both receive the post as a
     * Parcelable under ITEM_KEY plus its position.
     */
    private void sendShareItemRequest(PostItem postItem) {

        if (postItem != null) {
            if (types.equals("post")) {
                Intent intentShare = new Intent(context, PostShare.class);
                intentShare.putExtra(ITEM_KEY, (Parcelable) postItem);
                intentShare.putExtra("share_post_position", position);
                context.startActivity(intentShare);
            }
            else if (types.equals("grouppost")){
                Intent intentShare = new Intent(context, GroupPostShareActivity.class);
                intentShare.putExtra(ITEM_KEY, (Parcelable) postItem);
                intentShare.putExtra("share_post_position", position);
                intentShare.putExtra("groupId", groupId);
                context.startActivity(intentShare);
            }

        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so sendShareItemRequest can start activities from the host context.
        this.context = context;
    }
}
