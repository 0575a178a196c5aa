/*
 * Runs the result of a picture-meta search for a video the user picked for an edited post. It
 * builds a PostVideo marked as a duplicate when the search returned any item, and adds it to
 * postVideos along with a matching fileList entry. It then rebuilds the media adapter over images
 * and videos and resizes the message box, in the same way as the image case. The MdFive value
 * comes from EditPost.fileEncoded when run() executes. Null data or a JSON error hides
 * progressView, shows the network toast and shows the submit button again.
 */
package com.sydalio.android.Home.view.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Post.adapter.MediaAdapter;
import com.sydalio.android.Post.model.ImageViedoUploadFile;
import com.sydalio.android.Post.model.PostVideo;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class EditPostVideoDuplicateCheck implements Runnable {
    /**
     * The screen whose lists, views and fileEncoded value this runnable uses.
     */
    final EditPost editPost;

    EditPostVideoDuplicateCheck(final EditPost editPost, final GraphQLResponse graphQLResponse, final String videoPath, final File fileOrg) {
        this.editPost = editPost;
        this.response = graphQLResponse;
        this.videoPath = videoPath;
        this.fileOrg = fileOrg;
    }

    /**
     * Raw GraphQL reply; getData() is cast to String and parsed as JSON.
     */
    final GraphQLResponse response;
    final String videoPath;
    final File fileOrg;

    public void run() {
        if (this.response.getData() != null) {
            try {
                // Any item in searchPictureMetas.items makes this a duplicate. A missing key
                // throws into the catch below.
                if (new JSONObject((String) this.response.getData()).getJSONObject("searchPictureMetas").getJSONArray("items").length() > 0) {
                    // Unlike the image case, this guard tests the videoPath argument itself. A
                    // null or empty path adds nothing and leaves the dialog open.
                    if (!Tools.isNullOrEmpty(this.videoPath)) {
                        editPost.progressDialog.dismiss();
                        editPost.tvSubmitPost.setVisibility(View.VISIBLE);
                        // This path dismisses the dialog and hides progressView, but does not call
                        // stopAnimation.
                        editPost.progressView.setVisibility(View.GONE);
                        PostVideo video = new PostVideo();
                        video.setVideoPath(this.videoPath);
                        // fileEncoded is read from EditPost when run() executes, not when the
                        // runnable is built. The video gets whatever value EditPost holds at that
                        // moment.
                        video.setMdFive(editPost.fileEncoded);
                        video.setDuplicate(true);
                        video.setFile(this.fileOrg);
                        // Type 2 marks a video; EditPostImageDuplicateCheck uses 1 for images. The
                        // same type, duplicate flag and condition go into the ImageViedoUploadFile
                        // below.
                        video.setFileType(2);
                        video.setFileCondition(1);
                        // postVideos and fileList are appended together so the upload list matches
                        // what is shown.
                        editPost.postVideos.add(video);
                        editPost.fileList.add(new ImageViedoUploadFile(this.fileOrg, 2, true, 1));
                        // The list has just grown, so this test always passes here.
                        if (editPost.postVideos.size() > 0) {
                            editPost.rvMediaShow = true;
                        }
                        editPost.mediaRecyclerViewToggle();
                        // The adapter is rebuilt over both lists, so images already picked stay
                        // visible next to the new video.
                        editPost.mediaAdapter = new MediaAdapter(editPost.mContext, editPost.postImages, editPost.postVideos, editPost.imageListener, editPost.videoListen);
                        editPost.mediaRecyclerView.setAdapter(editPost.mediaAdapter);
                        editPost.messageContainer.setBackgroundResource(R.drawable.create_post_background);
                        editPost.messageContainer.setGravity(Gravity.START);
                        editPost.editPostMessage.setGravity(Gravity.START);
                        editPost.editPostMessage.setTextSize(15);
                        editPost.editPostMessage.setTextColor(Color.parseColor("#000000"));
                        // The dimension in pixels is cast to int, dropping any fraction.
                        ViewGroup.LayoutParams layoutParams = editPost.messageContainer.getLayoutParams();
                        layoutParams.height = (int) editPost.getResources().getDimension(R.dimen._150sdp);
                        editPost.messageContainer.setLayoutParams(layoutParams);
                        // The flag is cleared before rvMimToggle is called, so that call sees the
                        // new value.
                        editPost.rvMimShow = false;
                        editPost.rvMimToggle();
                    }
                } else {
                    // Same steps as the duplicate branch, with the duplicate flag false on the
                    // PostVideo and the upload entry.
                    if (!Tools.isNullOrEmpty(this.videoPath)) {
                        editPost.progressDialog.dismiss();
                        editPost.tvSubmitPost.setVisibility(View.VISIBLE);
                        editPost.progressView.setVisibility(View.GONE);
                        PostVideo video = new PostVideo();
                        video.setVideoPath(this.videoPath);
                        video.setMdFive(editPost.fileEncoded);
                        video.setDuplicate(false);
                        video.setFile(this.fileOrg);
                        video.setFileType(2);
                        video.setFileCondition(1);
                        editPost.postVideos.add(video);
                        editPost.fileList.add(new ImageViedoUploadFile(this.fileOrg, 2, false, 1));
                        if (editPost.postVideos.size() > 0) {
                            editPost.rvMediaShow = true;
                        }
                        editPost.mediaRecyclerViewToggle();
                        editPost.mediaAdapter = new MediaAdapter(editPost.mContext, editPost.postImages, editPost.postVideos, editPost.imageListener, editPost.videoListen);
                        editPost.mediaRecyclerView.setAdapter(editPost.mediaAdapter);
                        editPost.messageContainer.setBackgroundResource(R.drawable.create_post_background);
                        editPost.messageContainer.setGravity(Gravity.START);
                        editPost.editPostMessage.setGravity(Gravity.START);
                        editPost.editPostMessage.setTextSize(15);
                        editPost.editPostMessage.setTextColor(Color.parseColor("#000000"));
                        ViewGroup.LayoutParams layoutParams = editPost.messageContainer.getLayoutParams();
                        layoutParams.height = (int) editPost.getResources().getDimension(R.dimen._150sdp);
                        editPost.messageContainer.setLayoutParams(layoutParams);
                        editPost.rvMimShow = false;
                        editPost.rvMimToggle();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // For malformed JSON the progress view is stopped, but the progress dialog is not
                // dismissed.
                editPost.progressView.setVisibility(View.GONE);
                editPost.progressView.stopAnimation();
                Toast.makeText(editPost, R.string.networking_went_wrong
                        , Toast.LENGTH_LONG).show();
                editPost.tvSubmitPost.setVisibility(View.VISIBLE);
            }
        } else {
            // Null data is handled like a JSON error, except that nothing is printed.
            editPost.progressView.setVisibility(View.GONE);
            editPost.progressView.stopAnimation();
            Toast.makeText(editPost, R.string.networking_went_wrong
                    , Toast.LENGTH_LONG).show();
            editPost.tvSubmitPost.setVisibility(View.VISIBLE);
        }
    }
}
