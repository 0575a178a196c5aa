/*
 * Lists existing media folders in a spinner and, for the chosen folder, fills imgURLs with the
 * files kind() accepts, newest first. Grid taps go through toggle, which keeps the selected list
 * within MAX_FILES and the size limits. done turns the selection into attachment items held in App
 * and closes with a result. Photo and video capture run through startActivityForResult and
 * onActivityResult, and the photo's path is kept in currentPhotoPath and saved across recreation.
 */
package com.sydalio.android.Gallery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.sydalio.android.App;
import com.sydalio.android.Message.model.ImageAttachmentItem;
import com.sydalio.android.Message.model.VideoAttachmentItem;
import com.sydalio.android.Message.view.AttachmentMemoryUnitDialog;
import com.sydalio.android.R;
import com.sydalio.android.Utils.CheckForSDCard;
import com.sydalio.android.Utils.FileSearch;
import com.sydalio.android.Utils.MessageUtils;
import com.sydalio.android.Utils.Tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Picks the attachments of a chat message (MessagingFragment starts it for a result): a spinner of the
 * device's media folders over a grid of the folder's images, videos and documents (pdf, docx, txt).
 * Taps select up to ten files; Done stores them in App (images and documents as ImageAttachmentItem,
 * videos as VideoAttachmentItem) and answers with intent_new_gallery_photo. The camera button answers
 * with intent_new_camera_photo (the photo's path), the record button with intent_new_video_record
 * (the clip's Uri). The size limits are the chat's: under 20,000,000 bytes, videos up to 80 MB.
 */
public class GalleryActivity extends AppCompatActivity {
    /**
     * The two request codes tell the photo and video results apart in onActivityResult.
     */
    private static final int MAX_FILES = 10, REQUEST_CAMERA = 101, REQUEST_VIDEO_RECORD = 104;
    /**
     * directories runs parallel to the spinner labels. imgURLs holds the current folder's files,
     * and selected holds absolute paths in tap order across folders.
     */
    private final ArrayList<String> directories = new ArrayList<>(), imgURLs = new ArrayList<>(), selected = new ArrayList<>();
    private GridImageAdapter adapter;
    private TextView tvSelectedCount;
    private String currentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        tvSelectedCount = findViewById(R.id.tvSelectedCount);
        findViewById(R.id.ivCloseGallery).setOnClickListener(v -> finish());
        findViewById(R.id.tvGalleryDone).setOnClickListener(v -> done());
        findViewById(R.id.ivGalleryCamera).setOnClickListener(v -> takePhoto());
        findViewById(R.id.ivGalleryVideo).setOnClickListener(v -> {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO_RECORD);
            } catch (ActivityNotFoundException e) {
                Tools.toast(this, "No camera app found.", R.drawable.ic_warning_red_24dp);
            }
        });
        GridView gridView = findViewById(R.id.galleryGridView);
        // Selected cells are dimmed.
        adapter = new GridImageAdapter(this, R.layout.grid_image_item, imgURLs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = super.getView(position, convertView, parent);
                // A cell is dimmed whenever its path is in selected, so the dimming also shows on
                // selections made in another folder.
                cell.setAlpha(selected.contains(getItem(position)) ? 0.4f : 1f);
                return cell;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> toggle(imgURLs.get(position)));
        // Shows "0/10" before any folder is read.
        showCount();

        // Without storage, the grid stays empty, but the close, camera and record buttons still
        // work.
        if (!CheckForSDCard.isSDCardPresent()) {
            Tools.toast(this, "No storage found.", R.drawable.ic_warning_red_24dp);
            return;
        }
        // The usual media folders and their direct subfolders (Pictures/Screenshots, …).
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        LinkedHashSet<String> folders = new LinkedHashSet<>();
        // Example: root + "/Pictures" is added if it exists, followed by the paths FileSearch
        // returns for it. The LinkedHashSet drops repeated paths and keeps this order.
        for (String name : new String[]{Environment.DIRECTORY_DCIM + "/Camera", Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS}) {
            String path = root + "/" + name;
            if (new File(path).isDirectory()) folders.add(path);
            folders.addAll(FileSearch.getDirectoryPaths(path));
        }
        directories.addAll(folders);
        ArrayList<String> names = new ArrayList<>();
        // The label is the last path segment: "…/Pictures/Screenshots" shows as "Screenshots", so
        // two folders with the same last name look alike.
        for (String directory : directories) names.add(directory.substring(directory.lastIndexOf('/') + 1));
        Spinner spinner = findViewById(R.id.spinnerDirectory);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its initial selection, so the first folder is shown
                // without a tap.
                showFolder(directories.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The folder's files the chat can send, newest first.
     */
    private void showFolder(String directory) {
        // Only the grid's list is cleared, so files chosen in another folder stay selected.
        imgURLs.clear();
        for (String path : FileSearch.getFilePaths(directory)) {
            if (kind(path) != null) imgURLs.add(path);
        }
        // Sorted by last-modified time, descending: a file changed today comes before one from
        // last week.
        Collections.sort(imgURLs, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
        adapter.notifyDataSetChanged();
    }

    /**
     * "image", "video" or "file" from the extension; null for anything the chat does not send.
     */
    private static String kind(String path) {
        // A name without a dot gives lastIndexOf -1, so the whole path is tested and the file is
        // rejected. "IMG.JPEG" becomes "jpeg", which matches jpe?g.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        if (extension.matches("png|jpe?g|gif")) return "image";
        if (extension.matches("mp4|3gp|mkv|webm|mov")) return "video";
        if (extension.matches("pdf|docx|txt")) return "file";
        return null;
    }

    private void toggle(String path) {
        // Tapping a selected path always deselects it, even when ten files are chosen.
        if (selected.remove(path)) {
            adapter.notifyDataSetChanged();
        } else if (selected.size() >= MAX_FILES) {
            Tools.toast(this, "you can add at most ten files.", R.drawable.ic_warning_red_24dp);
        } else if ("video".equals(kind(path)) ? MessageUtils.getFileSizeInMB(new File(path)) > 80.0
                : new File(path).length() >= 20000000L) {
            AttachmentMemoryUnitDialog.newInstance(path).show(getSupportFragmentManager(), "AttachmentMemoryUnitDialog");
        } else {
            selected.add(path);
            adapter.notifyDataSetChanged();
        }
        showCount();
    }

    private void showCount() {
        tvSelectedCount.setText(selected.size() + "/" + MAX_FILES);
    }

    /**
     * Builds the items as the chat builds its own: the "file://" path, its MD5 and the MIME type.
     */
    private void done() {
        List<ImageAttachmentItem> images = new ArrayList<>();
        List<VideoAttachmentItem> videos = new ArrayList<>();
        for (String path : selected) {
            File file = new File(path);
            String filePath = "file://" + path;
            // When no MIME type is found, it is rebuilt from kind and the extension; "notes.txt"
            // becomes "file/txt".
            String mimeType = MessageUtils.getMimeType(Uri.fromFile(file));
            if (mimeType == null) mimeType = kind(path) + "/" + path.substring(path.lastIndexOf('.') + 1);
            // Images and documents share ImageAttachmentItem; only videos use VideoAttachmentItem.
            if ("video".equals(kind(path))) {
                videos.add(new VideoAttachmentItem(MessageUtils.getFileName(filePath), filePath, "",
                        Tools.getMD5EncryptedString(filePath), mimeType, file, false));
            } else {
                images.add(new ImageAttachmentItem(MessageUtils.getFileName(filePath), filePath, "",
                        Tools.getMD5EncryptedString(filePath), mimeType, file, false));
            }
        }
        // Both lists are handed to App even when one of them is empty.
        App.getInstance().setImageAttachmentItems(images);
        App.getInstance().setVideoAttachmentItems(videos);
        // The caller detects a gallery selection through this extra and then reads the items from
        // App.
        setResult(RESULT_OK, new Intent().putExtra(getString(R.string.intent_new_gallery_photo), true));
        finish();
    }

    private void takePhoto() {
        try {
            // The file is created before the camera starts, and the camera writes into it through
            // a FileProvider Uri. getUriForFile throws IllegalArgumentException if the authority
            // or directory isn't configured, which the catch turns into the toast.
            File photo = File.createTempFile("JPEG_" + System.currentTimeMillis(), ".jpg",
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            currentPhotoPath = photo.getAbsolutePath();
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "com.example.android.fileprovider", photo)), REQUEST_CAMERA);
        } catch (IOException | IllegalArgumentException | ActivityNotFoundException e) {
            Tools.toast(this, "No camera app found.", R.drawable.ic_warning_red_24dp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the gallery open.
        if (resultCode != RESULT_OK) return;
        // With EXTRA_OUTPUT set, the photo's location comes from the saved path rather than from
        // data.
        if (requestCode == REQUEST_CAMERA && currentPhotoPath != null) {
            setResult(RESULT_OK, new Intent().putExtra(getString(R.string.intent_new_camera_photo), currentPhotoPath));
            finish();
        } else if (requestCode == REQUEST_VIDEO_RECORD && data != null && data.getData() != null) {
            setResult(RESULT_OK, new Intent().putExtra(getString(R.string.intent_new_video_record), data.getData().toString()));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved because the activity can be recreated while the camera app is in
        // front; onRestoreInstanceState restores it before the result arrives.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
    }
}
