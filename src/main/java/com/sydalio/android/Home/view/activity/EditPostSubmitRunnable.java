/*
 * Finishes an edit-post submission once the backend's REST reply is in. It reads statusCode from
 * the reply body and, on 200, sends the GraphQL mutations and storage uploads that the post's
 * content type calls for. Link posts (types 3 and 4) create a link picture record and then a link
 * picture meta record. Media posts (type 2) delete removed pictures and upload new images and
 * videos, and other types only delete removed pictures. Each branch that gets past its required
 * requests then creates a mention and a mention notification per id in idList, and calls
 * sendBroadcatRequesteds with the activity's editPostItem and position. Every input is a field of
 * the EditPost activity, read when each callback runs, and failures reach the UI through
 * showSubmitFailure.
 */
package com.sydalio.android.Home.view.activity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amplifyframework.api.rest.RestResponse;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.amplifyframework.datastore.generated.model.ImageSize;
import com.amplifyframework.datastore.generated.model.PictureMetaType;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.sydalio.android.GraphQLQueries.ImagePostQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no mutable state of its own: both fields are final and set once, and every list, id and
 * view it touches belongs to the EditPost activity passed in. Because the callbacks read those
 * activity fields late, changing the lists while requests are in flight changes what later
 * callbacks see.
 */
class EditPostSubmitRunnable implements Runnable {

    /**
     * Reply to the edit submission; its raw bytes are parsed as a JSON object in run, and only the
     * integer statusCode field decides whether the follow-up work starts.
     */
    final RestResponse restResponse;
    /**
     * Source of all state used here (contentType, profileId, editPostId, idList, fileList,
     * deleteMediaFiles, base64md5List, link image fields) and of the request builders, views and
     * UI thread used to report results.
     */
    final EditPost editPost;

    /**
     * Only stores its arguments; no request is sent until run is called, so the activity's lists
     * must be filled before then.
     */
    EditPostSubmitRunnable(EditPost editPost, RestResponse restResponse) {
        this.editPost = editPost;
        this.restResponse = restResponse;
    }

    /**
     * Branches once on statusCode and then on contentType, and within content type 2 on whether
     * deleteMediaFiles and fileList are empty. Requests are sent asynchronously, so run returns
     * long before most of them answer; the order of work is enforced only by nesting later calls
     * inside earlier callbacks.
     */
    @Override
    public void run() {
        try {
            // The body bytes are decoded as UTF-8 before parsing; a body that is not a JSON object
            // throws JSONException and goes to the catch at the end of the method.
            JSONObject jsonObject = new JSONObject(new String(restResponse.getData().getRawBytes(), StandardCharsets.UTF_8));

            // getInt throws JSONException when the key is missing or its value cannot be read as a
            // number, which also leads to showSubmitFailure rather than the network-error toast.
            int statusCode = jsonObject.getInt("statusCode");
            // Any code other than 200, for example 400 or 500, skips all follow-up requests and
            // takes the toast branch at the bottom.
            if (statusCode == 200) {
                if(editPost.contentType == 3 || editPost.contentType == 4) {
                    // Link posts (content types 3 and 4) store the link preview image as a picture
                    // record under a fresh UUID key ending in ".webp". Mentions and the broadcast
                    // wait until this record and the link picture meta call have both answered. If
                    // either call fails, the submit button is shown again and no broadcast is sent.
                    String imageKey = UUID.randomUUID().toString() + ".webp";
                    // The key sent here is the fresh UUID key; the key passed on to the next step
                    // is the one read back from the response, so the next step uses whatever key
                    // the server stored.
                    Amplify.API.mutate(
                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                            editPost.insertLinkPicture(editPost.profileId, editPost.editPostId, editPost.linkImgH, editPost.linkImgW, imageKey, PictureMetaType.image, AlbumName.postPhoto, ImageSize.Large)
                            , response -> {
                                // Null data means the mutation returned no usable result, so the
                                // chain stops here with no meta request, no mentions and no
                                // broadcast.
                                if (response.getData() != null) {
                                    try {
                                        // The response data is parsed as JSON and read at
                                        // createPictureMeta.imagekey; if either level is missing,
                                        // getJSONObject or getString throws and the catch below
                                        // reports the failure.
                                        String linkImagekey = new JSONObject(response.getData()).getJSONObject("createPictureMeta").getString("imagekey");
                                        // The second request gets two string parameters: the
                                        // stored image key and the link's image URL from
                                        // contentLinkImage, built into a query by QueryRequest.
                                        HashMap<String, String> parameters = new HashMap<>();
                                        parameters.put("imageKey", linkImagekey);
                                        parameters.put("imageURL", editPost.contentLinkImage);
                                        Amplify.API.mutate(
                                                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                QueryRequest.queryRequest(ImagePostQueries.lambdaCreateLinkPictureMeta, parameters),
                                                linkMetaResponse -> {
                                                    // Runs in the success callback of the link meta
                                                    // request, so mentions go out only after both link
                                                    // records were answered without an error callback.
                                                    if (editPost.idList.size() > 0) {
                                                        for (int i = 0; i < editPost.idList.size(); i++) {
                                                            // Copied into an effectively final local because the
                                                            // nested lambda cannot capture the loop variable i;
                                                            // the notification then targets the same idList
                                                            // entry as its mention.
                                                            int mentionIndex = i;
                                                            Amplify.API.mutate(
                                                                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                    editPost.createMention(editPost.idList.get(i), editPost.editPostId)
                                                                    , mentionResponse -> {
                                                                        // A notification is sent only for a mention whose
                                                                        // mutation returned data; a failed mention is
                                                                        // dropped silently and the loop goes on with the
                                                                        // next id.
                                                                        if (mentionResponse.getData() != null) {
                                                                            Amplify.API.mutate(
                                                                                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                    editPost.createNotifications(editPost.profileId, false, false, "MentionOnPost", editPost.idList.get(mentionIndex), editPost.editPostId)
                                                                                    , notificationResponse -> {

                                                                                    }, error -> {
                                                                                    }
                                                                            );
                                                                        }
                                                                    },
                                                                    error -> {
                                                                    }
                                                            );
                                                        }

                                                        // Sent right after the mention requests are issued,
                                                        // without waiting for any of them or their
                                                        // notifications to answer.
                                                        editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);

                                                    }else {
                                                        editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);
                                                    }

                                                },
                                                error -> {
                                                    // An error on the link meta request stops the chain
                                                    // before mentions and the broadcast; the picture
                                                    // record from the first request has already been
                                                    // created by then.
                                                    showSubmitFailure();
                                                }
                                        );
                                    } catch (JSONException e) {
                                        // A missing createPictureMeta or imagekey field lands
                                        // here, after the first record has been created but before
                                        // the meta request is sent.
                                        e.printStackTrace();
                                        showSubmitFailure();
                                    }
                                } else {
                                    showSubmitFailure();
                                }
                            }, error -> {
                                // Covers transport or API errors on the first request, reported
                                // the same way as a null-data reply.
                                showSubmitFailure();
                            }
                    );

                }else {
                    // Media posts split into four cases by emptiness: deletions plus uploads,
                    // uploads only, deletions only, and neither; each case ends with the same
                    // mention and broadcast steps.
                    if (editPost.contentType == 2) {
                        // Deletions and uploads both present: every deletion is sent at once, and
                        // uploads wait inside a deletion callback.
                        if (editPost.deleteMediaFiles.size() > 0 && editPost.fileList.size() > 0) {
                            for (int i = 0; i < editPost.deleteMediaFiles.size(); i++) {
                                String pictureMetaId = editPost.deleteMediaFiles.get(i);
                                // Captured so each callback knows which request it answers; only
                                // the callback whose index equals deleteMediaFiles.size() - 1
                                // continues the chain. With three deletions, that is the callback
                                // with deleteIndex 2, chosen by the order the requests were sent,
                                // not the order the answers arrive.
                                int deleteIndex = i;
                                Amplify.API.mutate(
                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                        editPost.deleteExitingImageVideo(pictureMetaId)
                                        , response -> {
                                            if (response.getData() != null) {
                                                // New media is uploaded from the callback of the last deletion request
                                                if (deleteIndex == editPost.deleteMediaFiles.size() - 1) {
                                                    for (int j = 0; j < editPost.fileList.size(); j++) {
                                                        // Only entries with fileType 1 that are not marked
                                                        // duplicate and have fileCondition 1 are uploaded as
                                                        // images; any other entry is skipped by both
                                                        // branches of this loop.
                                                        if (editPost.fileList.get(j).getFileType() == 1 && !(editPost.fileList.get(j).isFileDuplicate()) && editPost.fileList.get(j).getFileCondition() == 1) {
                                                            // The name is split at each dot and only the part
                                                            // after the last dot is tested. For example,
                                                            // "photo.gif" gives ["photo", "gif"].
                                                            String[] imageNameArray = editPost.fileList.get(j).getFile().getName().split("\\.");
                                                            // The test ignores case, so "photo.GIF" also takes
                                                            // the GIF branch; a name with no dot such as "gif"
                                                            // splits to ["gif"] and matches too.
                                                            if (imageNameArray[imageNameArray.length - 1].equalsIgnoreCase("gif")) {
                                                                // A new UUID per file keeps storage keys distinct
                                                                // across uploads in the same submit.
                                                                String keyName = UUID.randomUUID().toString();

                                                                int w, h;
                                                                // getImageSize returns [width, height], so index
                                                                // 0 is the width and index 1 the height.
                                                                int[] dimensions = Tools.getImageSize("file://" + editPost.fileList.get(j).getFile().getAbsolutePath(), editPost);
                                                                w = dimensions[0];
                                                                h = dimensions[1];

                                                                // Debug logging of the path and measured size only;
                                                                // nothing reads these values back.
                                                                Log.e("dfjghsdlkjgsd", "2150 -> " + "file://" + editPost.fileList.get(j).getFile().getAbsolutePath());
                                                                Log.e("dfjghsdlkjgsd", "Width = " + w + " Height = " + h);
                                                                // Effectively final copy of j so the upload callback
                                                                // can look up the matching base64md5List entry; this
                                                                // relies on base64md5List lining up with fileList
                                                                // index by index.
                                                                int fileIndex = j;
                                                                // GIFs keep a ".gif" key so the stored object keeps
                                                                // its format; the file itself is uploaded unchanged.
                                                                Amplify.Storage.uploadFile(
                                                                        "uploads/post_images/" + keyName.concat(".gif"),
                                                                        editPost.fileList.get(j).getFile(),
                                                                        StorageUploadFileOptions.defaultInstance(),
                                                                        progress -> {

                                                                        },
                                                                        result -> {
                                                                            // For the key built above,
                                                                            // "uploads/post_images/<uuid>.gif" splits on "/"
                                                                            // into three parts, and index 2 is "<uuid>.gif", the
                                                                            // key stored in the picture record.
                                                                            String imageKey = result.getKey().split("/")[2];

                                                                            // Called only after the upload succeeds, so no
                                                                            // record points at an object that failed to upload;
                                                                            // width and height travel as strings, and the hash
                                                                            // at fileIndex is sent with "#2021" appended.
                                                                            Amplify.API.mutate(
                                                                                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                    editPost.insertPostImage(
                                                                                            ImageSize.Large,
                                                                                            editPost.profileId,
                                                                                            AlbumName.postPhoto,
                                                                                            String.valueOf(w), String.valueOf(h), imageKey,
                                                                                            editPost.editPostId,
                                                                                            PictureMetaType.image, editPost.base64md5List.get(fileIndex) + "#2021")
                                                                                    , insertResponse -> {
                                                                                    }, error -> {
                                                                                    }
                                                                            );
                                                                        },
                                                                        uploadError -> {

                                                                        }
                                                                );
                                                            } else {
                                                                // Every non-GIF image takes this branch; for example
                                                                // "photo.jpg" is uploaded unchanged but under a key
                                                                // ending in ".webp".
                                                                String keyName = UUID.randomUUID().toString();

                                                                int w, h;
                                                                // The array is [width, height]: index 0 is
                                                                // the width.
                                                                int[] dimensions = Tools.getImageSize("file://" + editPost.fileList.get(j).getFile().getAbsolutePath(), editPost);
                                                                w = dimensions[0];
                                                                h = dimensions[1];
                                                                Log.e("dfjghsdlkjgsd", "2183 -> " + "file://" + editPost.fileList.get(j).getFile().getAbsolutePath());
                                                                Log.e("dfjghsdlkjgsd", "Width = " + w + " Height = " + h);
                                                                // Same index capture as the GIF branch, so the hash
                                                                // taken later comes from the same position as the
                                                                // file being uploaded.
                                                                int fileIndex = j;
                                                                Amplify.Storage.uploadFile(
                                                                        "uploads/post_images/" + keyName.concat(".webp"),
                                                                        editPost.fileList.get(j).getFile(),
                                                                        StorageUploadFileOptions.defaultInstance(),
                                                                        progress -> {

                                                                        },
                                                                        result -> {
                                                                            // Same key split as above:
                                                                            // "uploads/post_images/<uuid>.webp" gives
                                                                            // "<uuid>.webp" at index 2.
                                                                            String imageKey = result.getKey().split("/")[2];

                                                                            Amplify.API.mutate(
                                                                                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                    editPost.insertPostImage(ImageSize.Large, editPost.profileId, AlbumName.postPhoto, String.valueOf(w), String.valueOf(h), imageKey, editPost.editPostId, PictureMetaType.image, editPost.base64md5List.get(fileIndex) + "#2021")
                                                                                    , insertResponse -> {
                                                                                    }, error -> {
                                                                                    }
                                                                            );
                                                                        },
                                                                        uploadError -> {

                                                                        }
                                                                );
                                                            }
                                                        } else if (editPost.fileList.get(j).getFileType() == 2 && !(editPost.fileList.get(j).isFileDuplicate()) && editPost.fileList.get(j).getFileCondition() == 1) {
                                                            // The extension is the text after the last dot of
                                                            // the file name and is reused in the upload key.
                                                            String fileExt = editPost.fileList.get(j).getFile().getName().substring(editPost.fileList.get(j).getFile().getName().lastIndexOf('.') + 1);
                                                            // This UUID becomes the base name of the video
                                                            // object and, through the key parsed after upload,
                                                            // of both the ".webp" and ".mp4" names stored in the
                                                            // record.
                                                            String randomUUID = UUID.randomUUID().toString();
                                                            int w, h;
                                                            // The frame is taken from the local video file;
                                                            // ThumbnailUtils returns null when no frame can be
                                                            // decoded, which is handled inside the try below.
                                                            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(editPost.fileList.get(j).getFile().getAbsolutePath(),
                                                                    MediaStore.Video.Thumbnails.MINI_KIND);
                                                            // The stream is closed by try-with-resources; a null
                                                            // thumbnail, a cache write failure or a failed
                                                            // measurement all leave through the IOException
                                                            // catch at the end of this block.
                                                            try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                                                                if (thumb == null) {
                                                                    // Throwing sends a video without a thumbnail to the
                                                                    // same catch as a write failure, so that video is
                                                                    // skipped, failure is shown, and the loop still goes
                                                                    // on to the next file.
                                                                    throw new IOException("Video thumbnail unavailable");
                                                                }
                                                                // Writes the frame as PNG; for this lossless format
                                                                // Android ignores the quality value of 100.
                                                                thumb.compress(Bitmap.CompressFormat.PNG, 100, stream);

                                                                // A temporary file in the app cache directory, named
                                                                // with a new UUID so concurrent videos do not share
                                                                // it; it holds the PNG bytes under a ".webp" name.
                                                                File file = new File(editPost.getCacheDir(), UUID.randomUUID().toString().concat(".webp"));

                                                                file.createNewFile();
                                                                byte[] bitmapData = stream.toByteArray();
                                                                // The inner try lets a failed write remove the
                                                                // half-written file before rethrowing to the outer
                                                                // catch.
                                                                try (FileOutputStream thumb_os = new FileOutputStream(file)) {
                                                                    thumb_os.write(bitmapData);
                                                                    thumb_os.flush();
                                                                    thumb_os.close();
                                                                } catch (IOException e) {
                                                                    file.delete();
                                                                    // Rethrown so the outer catch reports the failure
                                                                    // and no upload starts for this video.
                                                                    throw e;
                                                                }

                                                                // The cache file exists only so Tools.getImageSize
                                                                // can measure the thumbnail through a file URI; it
                                                                // is deleted right after, once w and h are known.
                                                                int[] dimensions = Tools.getImageSize("file://" + file.getAbsolutePath(), editPost);
                                                                w = dimensions[0];
                                                                h = dimensions[1];
                                                                file.delete();
                                                                int fileIndex = j;
                                                                // The key embeds the post id before "@" and the UUID
                                                                // plus the original extension after it, for example
                                                                // "videoFileForProcess/<postId>@<uuid>.mp4".
                                                                Amplify.Storage.uploadFile(
                                                                        "videoFileForProcess/" + editPost.editPostId + "@" + randomUUID.concat("." + fileExt),
                                                                        editPost.fileList.get(j).getFile(),
                                                                        StorageUploadFileOptions.defaultInstance(),
                                                                        progress -> {

                                                                        },
                                                                        result -> {
                                                                            // For that key, split("@")[1] gives "<uuid>.mp4" and
                                                                            // splitting on a literal dot then gives "<uuid>".
                                                                            // This relies on the post id holding no "@", since
                                                                            // index 1 is the text between the first and second
                                                                            // "@".
                                                                            String videoKey = result.getKey().split("@")[1].split(Pattern.quote("."))[0];
                                                                            // The record names a ".webp" thumbnail and a ".mp4"
                                                                            // video built from the same base key, whatever the
                                                                            // uploaded file's own extension; w and h are the
                                                                            // thumbnail's measured size.
                                                                            Amplify.API.mutate(
                                                                                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                    editPost.insertVideoPostImage(ImageSize.Large,
                                                                                            editPost.profileId,
                                                                                            editPost.editPostId,
                                                                                            AlbumName.postPhoto,
                                                                                            videoKey.concat(".webp"), videoKey.concat(".mp4"),
                                                                                            PictureMetaType.video, editPost.base64md5List.get(fileIndex) + "#2021",
                                                                                            String.valueOf(w), String.valueOf(h))
                                                                                    , insertResponse -> {

                                                                                    }, insertError -> {
                                                                                    }
                                                                            );
                                                                        },
                                                                        uploadError -> {

                                                                        }
                                                                );
                                                            } catch (IOException e) {
                                                                // Reached per video, so with two failing videos
                                                                // failure is shown twice; images and mentions
                                                                // already issued keep going.
                                                                e.printStackTrace();
                                                                showSubmitFailure();
                                                            }
                                                        }
                                                    }
                                                    // Runs inside the last-indexed deletion callback
                                                    // right after the upload loop has started its
                                                    // uploads, so mentions and the broadcast do not wait
                                                    // for any upload or image record.
                                                    if (editPost.idList.size() > 0) {
                                                        for (int j = 0; j < editPost.idList.size(); j++) {
                                                            int mentionIndex = j;
                                                            Amplify.API.mutate(
                                                                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                    editPost.createMention(editPost.idList.get(j), editPost.editPostId)
                                                                    , mentionResponse -> {
                                                                        if (mentionResponse.getData() != null) {
                                                                            Amplify.API.mutate(
                                                                                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                    editPost.createNotifications(editPost.profileId, false, false, "MentionOnPost", editPost.idList.get(mentionIndex), editPost.editPostId)
                                                                                    , notificationResponse -> {

                                                                                    }, error -> {
                                                                                    }
                                                                            );
                                                                        }

                                                                    }, error -> {

                                                            });
                                                        }

                                                        // As in the link branch, the broadcast follows
                                                        // immediately after the mention requests are issued.
                                                        editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);

                                                    } else {
                                                        editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);
                                                    }
                                                }

                                            } else if (deleteIndex == editPost.deleteMediaFiles.size() - 1) {
                                                // Only the last-indexed deletion reports failure, so
                                                // a null reply to an earlier deletion goes
                                                // unreported; a null reply to the last one skips
                                                // uploads, mentions and the broadcast.
                                                showSubmitFailure();
                                            }
                                        }, error -> {
                                            // The same index rule applies to error callbacks, so
                                            // at most one failure is shown for the deletions, and
                                            // only when the last-indexed request fails.
                                            if (deleteIndex == editPost.deleteMediaFiles.size() - 1) {
                                                showSubmitFailure();
                                            }
                                        }
                                );
                            }
                        } else if (editPost.deleteMediaFiles.size() == 0 && editPost.fileList.size() > 0) {
                            // No deletions, so uploads start directly in this loop instead of
                            // inside a callback.
                            for (int i = 0; i < editPost.fileList.size(); i++) {
                                if (editPost.fileList.get(i).getFileType() == 1 && !(editPost.fileList.get(i).isFileDuplicate()) && editPost.fileList.get(i).getFileCondition() == 1) {
                                    // Pattern.quote(".") splits on a literal dot, the same as
                                    // "\\." above. The last element is the text after the last dot.
                                    String[] imageNameArray = editPost.fileList.get(i).getFile().getName().split(Pattern.quote("."));
                                    // Same case-insensitive last-segment test as the deletion
                                    // case.
                                    if (imageNameArray[imageNameArray.length - 1].equalsIgnoreCase("gif")) {
                                        String keyName = UUID.randomUUID().toString();

                                        int w, h;
                                        // The array is [width, height]: index 0 is the
                                        // width.
                                        int[] dimensions = Tools.getImageSize("file://" + editPost.fileList.get(i).getFile().getAbsolutePath(), editPost);
                                        w = dimensions[0];
                                        h = dimensions[1];

                                        Log.e("dfjghsdlkjgsd", "2320 -> " + "file://" + editPost.fileList.get(i).getFile().getAbsolutePath());
                                        Log.e("dfjghsdlkjgsd", "Width = " + w + " Height = " + h);
                                        // Effectively final copy of i for the hash lookup in the
                                        // upload callback.
                                        int fileIndex = i;
                                        Amplify.Storage.uploadFile(
                                                "uploads/post_images/" + keyName.concat(".gif"),
                                                editPost.fileList.get(i).getFile(),
                                                StorageUploadFileOptions.defaultInstance(),
                                                progress -> {

                                                },
                                                result -> {
                                                    // Index 2 of "uploads/post_images/<uuid>.gif" is
                                                    // "<uuid>.gif", the key stored in the record.
                                                    String imageKey = result.getKey().split("/")[2];

                                                    Amplify.API.mutate(
                                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                            editPost.insertPostImage(ImageSize.Large, editPost.profileId, AlbumName.postPhoto,
                                                                    String.valueOf(w), String.valueOf(h), imageKey,
                                                                    editPost.editPostId, PictureMetaType.image, editPost.base64md5List.get(fileIndex) + "#2021")
                                                            , insertResponse -> {

                                                            }, error -> {
                                                            }
                                                    );
                                                },
                                                error -> {

                                                }
                                        );
                                    } else {
                                        String keyName = UUID.randomUUID().toString();

                                        int w, h;
                                        // The array is [width, height]: index 0 is the
                                        // width.
                                        int[] dimensions = Tools.getImageSize("file://" + editPost.fileList.get(i).getFile().getAbsolutePath(), editPost);
                                        w = dimensions[0];
                                        h = dimensions[1];
                                        Log.e("dfjghsdlkjgsd", "2349 -> " + "file://" + editPost.fileList.get(i).getFile().getAbsolutePath());
                                        Log.e("dfjghsdlkjgsd", "Width = " + w + " Height = " + h);
                                        // Same index capture as in the GIF branch above.
                                        int fileIndex = i;
                                        Amplify.Storage.uploadFile(
                                                "uploads/post_images/" + keyName.concat(".webp"),
                                                editPost.fileList.get(i).getFile(),
                                                StorageUploadFileOptions.defaultInstance(),
                                                progress -> {
                                                    // Each progress event posts an ImageUploadProgress
                                                    // to the UI thread, so a large upload posts many
                                                    // such tasks.
                                                    editPost.runOnUiThread(new ImageUploadProgress(this));
                                                },
                                                result -> {
                                                    // Index 2 of "uploads/post_images/<uuid>.webp" is
                                                    // "<uuid>.webp".
                                                    String imageKey = result.getKey().split("/")[2];

                                                    Amplify.API.mutate(
                                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                            editPost.insertPostImage(ImageSize.Large, editPost.profileId, AlbumName.postPhoto,
                                                                    String.valueOf(w), String.valueOf(h), imageKey,
                                                                    editPost.editPostId, PictureMetaType.image, editPost.base64md5List.get(fileIndex) + "#2021")
                                                            , insertResponse -> {

                                                            }, error -> {
                                                            }
                                                    );
                                                },
                                                error -> {

                                                }
                                        );
                                    }
                                } else if (editPost.fileList.get(i).getFileType() == 2 && !(editPost.fileList.get(i).isFileDuplicate()) && editPost.fileList.get(i).getFileCondition() == 1) {
                                    // Text after the last dot: "clip.mp4" gives "mp4", "a.b.mov"
                                    // gives "mov", and a name with no dot gives the whole name
                                    // because lastIndexOf returns -1 and the substring then starts
                                    // at 0.
                                    String fileExt = editPost.fileList.get(i).getFile().getName().substring(editPost.fileList.get(i).getFile().getName().lastIndexOf('.') + 1);
                                    String randomUUID = UUID.randomUUID().toString();
                                    int w, h;
                                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(editPost.fileList.get(i).getFile().getAbsolutePath(),
                                            MediaStore.Video.Thumbnails.MINI_KIND);
                                    // Same thumbnail and measurement steps as in the deletion
                                    // case: a missing frame or a write error skips this video and
                                    // shows failure.
                                    try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                                        if (thumb == null) {
                                            throw new IOException("Video thumbnail unavailable");
                                        }
                                        thumb.compress(Bitmap.CompressFormat.PNG, 100, stream);

                                        // Temporary cache file holding PNG bytes under a ".webp"
                                        // name, used only for measuring and deleted right after.
                                        File file = new File(editPost.getCacheDir(), UUID.randomUUID().toString().concat(".webp"));

                                        file.createNewFile();
                                        byte[] bitmapData = stream.toByteArray();
                                        try (FileOutputStream thumb_os = new FileOutputStream(file)) {
                                            thumb_os.write(bitmapData);
                                            thumb_os.flush();
                                            thumb_os.close();
                                        } catch (IOException e) {
                                            file.delete();
                                            throw e;
                                        }

                                        // w and h come from the thumbnail frame, not from the
                                        // video file itself.
                                        int[] dimensions = Tools.getImageSize("file://" + file.getAbsolutePath(), editPost);
                                        w = dimensions[0];
                                        h = dimensions[1];
                                        file.delete();
                                        int fileIndex = i;
                                        // The post id goes before "@" so the key can be split back
                                        // to the UUID once the upload finishes.
                                        Amplify.Storage.uploadFile(
                                                "videoFileForProcess/" + editPost.editPostId + "@" + randomUUID.concat("." + fileExt),
                                                editPost.fileList.get(i).getFile(),
                                                StorageUploadFileOptions.defaultInstance(),
                                                progress -> {
                                                    // Each progress event posts a VideoUploadProgress to
                                                    // the UI thread.
                                                    editPost.runOnUiThread(new VideoUploadProgress(this));
                                                },
                                                result -> {
                                                    // "videoFileForProcess/<postId>@<uuid>.mov" yields
                                                    // "<uuid>" here, assuming the post id contains no
                                                    // "@".
                                                    String videoKey = result.getKey().split("@")[1].split(Pattern.quote("."))[0];
                                                    Amplify.API.mutate(
                                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                            editPost.insertVideoPostImage(ImageSize.Large,
                                                                    editPost.profileId,
                                                                    editPost.editPostId,
                                                                    AlbumName.postPhoto,
                                                                    videoKey.concat(".webp"), videoKey.concat(".mp4"),
                                                                    PictureMetaType.video, editPost.base64md5List.get(fileIndex) + "#2021",
                                                                    String.valueOf(w), String.valueOf(h))
                                                            , insertResponse -> {

                                                            }, insertError -> {
                                                            }
                                                    );
                                                },
                                                uploadError -> {

                                                }
                                        );
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        showSubmitFailure();
                                    }
                                }
                            }
                            // Issued as soon as the upload loop returns, so mentions and the
                            // broadcast do not wait for uploads or image records.
                            if (editPost.idList.size() > 0) {
                                for (int i = 0; i < editPost.idList.size(); i++) {
                                    int mentionIndex = i;
                                    Amplify.API.mutate(
                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                            editPost.createMention(editPost.idList.get(i), editPost.editPostId)
                                            , mentionResponse -> {
                                                if (mentionResponse.getData() != null) {
                                                    Amplify.API.mutate(
                                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                            editPost.createNotifications(editPost.profileId, false, false, "MentionOnPost", editPost.idList.get(mentionIndex), editPost.editPostId)
                                                            , notificationResponse -> {

                                                            }, error -> {
                                                            }
                                                    );
                                                }

                                            }, error -> {

                                    });
                                }

                                editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);

                            } else {
                                editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);
                            }
                        } else if (editPost.deleteMediaFiles.size() > 0 && editPost.fileList.size() == 0) {
                            // Deletions only: each request is sent and its result is not used, so
                            // a failed deletion changes nothing that follows.
                            for (int i = 0; i < editPost.deleteMediaFiles.size(); i++) {
                                String pictureMetaId = editPost.deleteMediaFiles.get(i);
                                // The deletion callbacks do not gate anything; mentions and the
                                // broadcast are issued right after this loop, before any deletion
                                // answers.
                                Amplify.API.mutate(
                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                        editPost.deleteExitingImageVideo(pictureMetaId)
                                        , response -> response.getData(), error -> {

                                        }
                                );
                            }

                            // Same mention and notification pattern as the other branches: each id
                            // gets a mention, and a notification only if the mention returned
                            // data.
                            if (editPost.idList.size() > 0) {
                                for (int i = 0; i < editPost.idList.size(); i++) {
                                    int mentionIndex = i;
                                    Amplify.API.mutate(
                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                            editPost.createMention(editPost.idList.get(i), editPost.editPostId)
                                            , mentionResponse -> {
                                                if (mentionResponse.getData() != null) {
                                                    Amplify.API.mutate(
                                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                            editPost.createNotifications(editPost.profileId, false, false, "MentionOnPost", editPost.idList.get(mentionIndex), editPost.editPostId)
                                                            , notificationResponse -> {

                                                            }, error -> {
                                                            }
                                                    );
                                                }

                                            }, error -> {

                                    });
                                }

                                // Sent immediately, not after the deletions or mentions answer.
                                editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);

                            } else {
                                editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);
                            }
                        } else{
                            //No deletion and no new file
                            if(editPost.idList.size() > 0) {
                                // Neither deletions nor uploads, so the mentions are the only
                                // requests before the broadcast.
                                for (int i = 0; i < editPost.idList.size(); i++) {
                                    int mentionIndex = i;
                                    Amplify.API.mutate(
                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                            editPost.createMention(editPost.idList.get(i), editPost.editPostId)
                                            , mentionResponse -> {
                                                if (mentionResponse.getData() != null) {
                                                    Amplify.API.mutate(
                                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                            editPost.createNotifications(editPost.profileId, false, false, "MentionOnPost", editPost.idList.get(mentionIndex), editPost.editPostId)
                                                            , notificationResponse -> {

                                                            }, error -> {
                                                            }
                                                    );
                                                }

                                            }, error -> {

                                    });
                                }
                                // Both halves of this if send the same broadcast; the only
                                // difference is whether mention requests were issued first.
                                editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);
                            } else {
                                editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);
                            }
                        }
                    } else {
                        // Content types other than 2, 3 and 4 never upload media; any queued
                        // deletions are sent and their answers ignored.
                        if (editPost.deleteMediaFiles.size() > 0) {
                            for (int i = 0; i < editPost.deleteMediaFiles.size(); i++) {
                                String pictureMetaId = editPost.deleteMediaFiles.get(i);
                                Amplify.API.mutate(
                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                        editPost.deleteExitingImageVideo(pictureMetaId)
                                        , response -> {
                                        }, error -> {
                                        }
                                );
                            }
                        }
                        // Runs right after the deletion loop, without waiting for any deletion to
                        // answer.
                        if (editPost.idList.size() > 0) {
                            for (int j = 0; j < editPost.idList.size(); j++) {
                                int mentionIndex = j;
                                Amplify.API.mutate(
                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                        editPost.createMention(editPost.idList.get(j), editPost.editPostId)
                                        , mentionResponse -> {
                                            if (mentionResponse.getData() != null) {
                                                Amplify.API.mutate(
                                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                        editPost.createNotifications(editPost.profileId, false, false, "MentionOnPost", editPost.idList.get(mentionIndex), editPost.editPostId)
                                                        , notificationResponse -> {

                                                        }, error -> {
                                                        }
                                                );
                                            }

                                        }, error -> {

                                });
                            }
                             // Same immediate broadcast as in the other branches once the mention
                             // requests are out.
                             editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);


                        } else {
                            editPost.sendBroadcatRequesteds(editPost.editPostItem, editPost.position);
                        }
                    }
                }

            } else {
                // Non-200 replies show a network error toast and restore the submit button
                // directly here, rather than through showSubmitFailure.
                Toast.makeText(editPost, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
                editPost.pbPost.setVisibility(View.GONE);
                editPost.tvSubmitPost.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            // A body that is not valid JSON is printed, then the progress bar is hidden and the
            // submit button shown again.
            e.printStackTrace();
            // Also reached when the body lacks a readable statusCode, since getInt throws
            // JSONException as well.
            showSubmitFailure();
        }
    }

    /**
     * Amplify callbacks may run off the main thread, so failure handling goes through
     * runOnUiThread before any view is touched.
     */
    private void showSubmitFailure() {
        // A new EditPostSubmitFailure is built on each call, so repeated failures each post their
        // own task.
        editPost.runOnUiThread(new EditPostSubmitFailure(editPost));
    }

    /**
     * The no-op progress callback of an EditPostSubmitRunnable upload; it holds that runnable but never reads it.
     */
    static class ImageUploadProgress implements Runnable {
        /**
         * Set by the constructor; run does not read it.
         */
        final EditPostSubmitRunnable parent;

        /**
         * Called once per progress event from the image upload callback.
         */
        ImageUploadProgress(final EditPostSubmitRunnable parent) {
            super();
            this.parent = parent;
        }

        /**
         * Posting this to the UI thread has no visible effect.
         */
        public void run() {
            // Intentionally does nothing.
        }
    }

    /**
     * The no-op progress callback of an EditPostSubmitRunnable upload; it holds that runnable but never reads it.
     */
    static class VideoUploadProgress implements Runnable {
        /**
         * Set by the constructor; run does not read it.
         */
        final EditPostSubmitRunnable parent;

        /**
         * Called once per progress event from the video upload callback.
         */
        VideoUploadProgress(final EditPostSubmitRunnable parent) {
            super();
            this.parent = parent;
        }

        /**
         * Posting this to the UI thread has no visible effect.
         */
        public void run() {
            // Intentionally does nothing.
        }
    }
}
