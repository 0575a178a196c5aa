/*
 * Runs the result of a picture-meta search for an image the user picked for an edited post. The
 * image is added to EditPost's media list and marked as a duplicate when the search returned at
 * least one item. The step writes into EditPost's shared lists and flags: postImages, fileList,
 * mediaAdapter, rvMediaShow and rvMimShow. It then rebuilds the media adapter and resizes the
 * message box. On null data or a JSON error it shows the network toast and shows the submit button
 * again. It changes views, so Android requires it to run on the main thread.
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
import com.sydalio.android.Post.model.PostImage;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class EditPostImageDuplicateCheck implements Runnable {
    /**
     * The screen whose fields this runnable reads and changes; every branch below works through
     * it.
     */
    final EditPost editPost;

    EditPostImageDuplicateCheck(final EditPost editPost, final GraphQLResponse graphQLResponse, final String imagePath, final File fileOrg) {
        this.editPost = editPost;
        this.response = graphQLResponse;
        this.imagePath = imagePath;
        this.fileOrg = fileOrg;
    }

    /**
     * Raw GraphQL reply; getData() is cast to String and parsed as JSON.
     */
    final GraphQLResponse response;
    final String imagePath;
    final File fileOrg;

    public void run() {
        if (response.getData() != null) {
            try {
                // A non-empty searchPictureMetas.items array is the only sign of a duplicate. It
                // sets the flag true in both the PostImage and the ImageViedoUploadFile below. A
                // missing key throws JSONException into the catch.
                if (new JSONObject((String) response.getData()).getJSONObject("searchPictureMetas").getJSONArray("items").length() > 0) {
                    // The guard tests EditPost's imageFilePath, not the imagePath argument. When
                    // that field is null or empty, this branch does nothing: no image is added and
                    // the dialog stays open.
                    if (!Tools.isNullOrEmpty(editPost.imageFilePath)) {
                        editPost.progressDialog.dismiss();
                        editPost.tvSubmitPost.setVisibility(View.VISIBLE);
                        // The two lists are appended together, so entries at the same position
                        // describe the same file. Type 1 marks an image.
                        editPost.postImages.add(new PostImage(imagePath, "", "", true, fileOrg, 1, 1));
                        editPost.fileList.add(new ImageViedoUploadFile(fileOrg, 1, true, 1));
                        // The list has just grown, so this test always passes here.
                        if (editPost.postImages.size() > 0) {
                            editPost.rvMediaShow = true;
                        }
                        editPost.mediaRecyclerViewToggle();
                        // The adapter is built from both postImages and postVideos, so videos
                        // already picked stay in the grid.
                        editPost.mediaAdapter = new MediaAdapter(editPost.mContext, editPost.postImages, editPost.postVideos, editPost.imageListener, editPost.videoListen);
                        editPost.mediaRecyclerView.setAdapter(editPost.mediaAdapter);
                        editPost.messageContainer.setBackgroundResource(R.drawable.create_post_background);
                        editPost.messageContainer.setGravity(Gravity.START);
                        editPost.editPostMessage.setGravity(Gravity.START);
                        editPost.editPostMessage.setTextSize(15);
                        editPost.editPostMessage.setTextColor(Color.parseColor("#000000"));

                        // getDimension returns pixels as a float. The cast drops the fraction, so
                        // 150.7 becomes 150.
                        ViewGroup.LayoutParams layoutParams = editPost.messageContainer.getLayoutParams();
                        layoutParams.height = (int) editPost.getResources().getDimension(R.dimen._150sdp);
                        editPost.messageContainer.setLayoutParams(layoutParams);
                        // The flag is cleared before rvMimToggle is called, so that call sees the
                        // new value.
                        editPost.rvMimShow = false;
                        editPost.rvMimToggle();

                    }
                } else {
                    // Same steps as the branch above, with the duplicate flag false in both new
                    // entries.
                    if (!Tools.isNullOrEmpty(editPost.imageFilePath)) {
                        editPost.progressDialog.dismiss();
                        editPost.tvSubmitPost.setVisibility(View.VISIBLE);
                        editPost.postImages.add(new PostImage(imagePath, "", "", false, fileOrg, 1, 1));
                        editPost.fileList.add(new ImageViedoUploadFile(fileOrg, 1, false, 1));
                        if (editPost.postImages.size() > 0) {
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
                // For malformed JSON the progress dialog is not dismissed here; only the toast and
                // the submit button change.
                Toast.makeText(editPost, R.string.networking_went_wrong
                        , Toast.LENGTH_LONG).show();
                editPost.tvSubmitPost.setVisibility(View.VISIBLE);
            }
        } else {
            // Null data hides progressView, not the progressDialog that the success paths dismiss.
            editPost.progressView.setVisibility(View.GONE);
            editPost.progressView.stopAnimation();
            Toast.makeText(editPost, R.string.networking_went_wrong
                    , Toast.LENGTH_LONG).show();
            editPost.tvSubmitPost.setVisibility(View.VISIBLE);
        }
    }
}
