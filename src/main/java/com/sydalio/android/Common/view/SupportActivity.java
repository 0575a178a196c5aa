/*
 * Collects a support report (a description, an email, an issue category and image or video
 * attachments) and sends it as a GraphQL mutation through Amplify. onCreate wires the views,
 * orders the category spinner so that the launching screen's supportType comes first, and installs
 * listeners that set actionStart; the close button uses that flag to choose between a discard
 * dialog and finishing at once. Attachment choices arrive from AttachmentBottomSheet callbacks,
 * pass through permission checks to camera, capture or picker intents, and come back in
 * onActivityResult. There each accepted file is appended to the shared postImages or postVideos
 * list and SupportMediaAdapter is rebuilt over them. A successful submission opens Login and
 * finishes this activity.
 */
package com.sydalio.android.Common.view;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.view.activity.Login;
import com.sydalio.android.Common.FileUtils;
import com.sydalio.android.Common.adapter.SupportMediaAdapter;
import com.sydalio.android.Common.holder.ImageViewHolder;
import com.sydalio.android.Common.holder.VideoViewHolder;
import com.sydalio.android.Common.model.FilterMediaFile;
import com.sydalio.android.Post.model.MultipleMediaFile;
import com.sydalio.android.Post.model.PostImage;
import com.sydalio.android.Post.model.PostVideo;
import com.sydalio.android.Post.view.fragment.AttachmentBottomSheet;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.FilePath;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for its own buttons, as the receiver of the attachment-source choices
 * made in AttachmentBottomSheet, and as the receiver of the discard and cancel results of
 * DiscardDialogFragment.
 */
public class SupportActivity extends AppCompatActivity implements View.OnClickListener, AttachmentBottomSheet.BottomSheetListener,DiscardDialogFragment.DiscardDialogListener {
    private Set<String> mediaList;
    /**
     * Searched by both delete listeners, which match a removed item's mdFive against each entry's
     * getFileEncoded() to find names to drop from mediaFiles.
     */
    List<FilterMediaFile> filterMediaFiles = new ArrayList<>();
    /**
     * Request codes are shared by requestPermissions and startActivityForResult; onActivityResult
     * branches on them, so each source needs a distinct value.
     */
    private static final int READ_REQUEST_CODE = 200;
    private static final int REQUEST_MEDIA = 100;
    private static final int REQUEST_TAKE_CAMERA = 101;
    private static final int REQUEST_TAKE_GALLERY_IMAGE = 102;
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 103;
    private static final int REQUEST_VIDEO_CAPTURE = 104;

    ImageView load;

    private View mView;
    private TextView browserBtn;
    private boolean isGrantCamera;
    private ViewGroup rootView;
    private boolean isGrantGallery;
    /**
     * Read by mediaRecyclerViewToggle to choose VISIBLE or GONE; set to true each time an
     * attachment is added.
     */
    private boolean rvMediaShow;  //show and hide MediaRecycler View

    TextView submitBtn;
    private EditText emailEditText;
    private EditText decsEdtText;
    private ImageView closeImgView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Set by createImageFile just before the camera is launched, and read back in
     * onActivityResult, because the camera writes the photo into this file rather than returning
     * it in the result intent.
     */
    String currentPhotoPath;
    private StaggeredGridLayoutManager _sGridLayoutManager;
    private RecyclerView mediaRecyclerView;
    private PrefManager manager;
    /**
     * supportType comes from the launching intent; deviceId, token and profileId are read from
     * PrefManager in onCreate.
     */
    private String supportType,deviceId,token,profileId;

    private Uri uri;
    private String videoFilePath;
    private String pathToStoredVideo;
    private String mimeType;
    private String videoExtension;
    /**
     * Becomes true once the user types a description or touches the category spinner; the close
     * button then asks for confirmation instead of finishing silently.
     */
    private boolean actionStart;
    /**
     * Latest full description text, copied by the TextWatcher on each change; the submit
     * validation reads this field rather than the EditText.
     */
    private String supportReport;

    private List<String> mediaFiles;
    private MultipleMediaFile mediaFile;
    private List<MultipleMediaFile> multipleMediaFiles;
    private List<String> videoList;

    /**
     * Assigned only while videos are processed in getSelectedVideosPath, so after a multi-select
     * it holds the part built for the last accepted video.
     */
    private MultipartBody.Part fileToUpload;
    private CircularProgressView progressView;

    /**
     * MD5 of the most recently processed path, overwritten per file; the value is copied into each
     * new PostImage or PostVideo as its mdFive, which the delete listeners later match on.
     */
    private String fileEncoded = "";
    public VideoViewHolder.VideoListen videoListen;
    /**
     * postImages and postVideos are the backing lists handed to every SupportMediaAdapter built
     * here; the delete listeners remove from the same lists, so adapter and lists stay in step.
     */
    private List<PostImage> postImages = new ArrayList<>();
    private List<PostVideo> postVideos = new ArrayList<>();
    private SupportMediaAdapter adapter;
    private String imageFilePath;
    public ImageViewHolder.ImageListener  imageListener;
    private ImageView spinnerDropDown;
    private Spinner issueSpinner;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Numeric category code "1" to "4" chosen from the spinner label; submission is refused while
     * it is null or empty.
     */
    private String issueType;
    private String userIds;

    /**
     * Order matters: the layout must be set before the findViewById calls, and supportType must be
     * known before the spinner list is chosen further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // The launching intent must carry a "supportType" extra with one of the four labels
        // matched below (compared case-insensitively); arrayAdapter is created only for those
        // labels. A null value aborts with AssertionError.
        if ((supportType = getIntent().getExtras().getString("supportType")) == null) {
            throw new AssertionError("Null data item received!");
        }
        manager = new PrefManager(this);

        mediaFiles = new ArrayList<>();
        mediaFile = new MultipleMediaFile();
        multipleMediaFiles = new ArrayList<>();
        videoList = new ArrayList<>();
        mediaList = new HashSet<>();

        // A bare View created only so that Tools.showCustomToast has a view argument; it is never
        // attached to the layout.
        mView = new View(this);
        rootView = findViewById(R.id.main_activity_root_view);
        spinnerDropDown = findViewById(R.id.spinner_drop_down);
        progressView = findViewById(R.id.progress_view);
        mediaRecyclerView = findViewById(R.id.rvPostMedia);
        // The grid's column count comes from Tools.calculateNoOfColumns, using 100 as the size of
        // each cell.
        int noOfColumns = Tools.calculateNoOfColumns(getApplicationContext(), 100);
        mGridLayoutManager = new GridLayoutManager(this, noOfColumns);
        mediaRecyclerView.setLayoutManager(mGridLayoutManager);


        closeImgView = findViewById(R.id.support_issue_close_btn);
        decsEdtText = findViewById(R.id.support_issue_desc_edt_txt);
        emailEditText = findViewById(R.id.support_issue_desc_edt_email);
        browserBtn = findViewById(R.id.support_issue_browser_btn);
        submitBtn = findViewById(R.id.support_issue_submit_btn);
        load = findViewById(R.id.load);
        issueSpinner = findViewById(R.id.support_issue_spinner);
        closeImgView.setOnClickListener(this);
        browserBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        spinnerDropDown.setOnClickListener(this);
        // Focuses the description field and forces the soft keyboard open so the user can start
        // typing at once; hideKeyboard closes it again before dialogs or navigation.
        decsEdtText.requestFocus();

        Glide.with(this).load(R.drawable.image).into(load);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        profileId = manager.getProfileId();

        userIds = manager.getProfileId();
        deviceId = manager.getDeviceId();
        token = manager.getToken();

        adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);

        // Deleting an image removes it from postImages, tells the adapter to drop that position
        // and scrolls there, then removes from mediaFiles every name whose encoded value matches
        // the image's mdFive (case-insensitive).
        imageListener = new ImageViewHolder.ImageListener() {
            @Override
            public void deleteImage(PostImage postImage, int position) {
                postImages.remove(postImage);
                adapter.deleteItem(position);
                mediaRecyclerView.scrollToPosition(position);
                for (FilterMediaFile mediaFile : filterMediaFiles) {
                    if (postImage.mdFive.equalsIgnoreCase(mediaFile.getFileEncoded())) {
                        mediaFiles.remove(mediaFile.getMediaName());
                    }
                }
            }
        };
        // Same removal as for images, applied to postVideos; both listeners share the adapter and
        // filterMediaFiles.
        videoListen = new VideoViewHolder.VideoListen() {
            @Override
            public void deleteVideo(PostVideo postVideo, int position) {

                    postVideos.remove(postVideo);
                    adapter.deleteItem(position);
                    mediaRecyclerView.scrollToPosition(position);
                for (FilterMediaFile mediaFile : filterMediaFiles) {
                    if (postVideo.mdFive.equalsIgnoreCase(mediaFile.getFileEncoded())) {
                        mediaFiles.remove(mediaFile.getMediaName());
                    }
                }

            }
        };

        /**
         * create an ArrayAdapter with  the string array and a default spinner layout
         */
        if (supportType.equalsIgnoreCase("Sign up")){
            // Each list puts the launching type first, so position 0, the spinner's initial
            // selection, matches the screen the user came from; for example, opening from "Login"
            // starts with "Login", which the selection listener maps to "2".
            String list[] = {"Sign up","Login","Forget password","Account"};
            arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);

        }else if (supportType.equalsIgnoreCase("Login")){
            String list[] = {"Login","Sign up","Forget password","Account"};
            arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);

        }else if (supportType.equalsIgnoreCase("Forget password")){
            String list[] = {"Forget password","Sign up","Login","Account"};
            arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);

        }else if (supportType.equalsIgnoreCase("Account")){
            String list[] = {"Account","Sign up","Login","Forget password"};
            arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);

        }

        /**
         * Specify the layout to use when the list of choices appears
         */
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        issueSpinner.setAdapter(arrayAdapter);

        issueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the selected label to its code: "Sign up" 1, "Login" 2, "Forget password"
                // 3, "Account" 4. A label outside these four leaves issueType as it was, because
                // the switch has no default.
                String item = adapterView.getItemAtPosition(position).toString();
                switch (item){
                    case "Sign up":
                        issueType = "1";
                        break;
                    case "Login":
                        issueType = "2";
                        break;
                    case "Forget password":
                        issueType = "3";
                        break;
                    case "Account":
                        issueType = "4";
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // These listeners only record that the user interacted with the spinner; they do not
        // change the selection.
        issueSpinner.setOnTouchListener(spinnerOnTouch);
        issueSpinner.setOnKeyListener(spinnerOnKey);


        // Each edit copies the full text into supportReport and sets actionStart; clearing the
        // field still leaves actionStart true, so the discard dialog is shown on close.
        decsEdtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                supportReport = charSequence.toString();
                actionStart = true;

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // if any image or video is already attached

        if (postImages.size() > 0){
            actionStart = true;
        }else if (postVideos.size() > 0){
            actionStart = true;
        }
    }
    /**
     * Only ACTION_UP counts as an interaction, so one tap sets the flag once. Returning false
     * leaves the event to the spinner, so it still opens its dropdown.
     */
    private View.OnTouchListener spinnerOnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Record that the user has interacted with the dropdown.
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                actionStart=true;
            }
            return false;
        }
    };

    /**
     * DPAD_CENTER sets the flag and returns true, which consumes that key before the spinner sees
     * it; every other key returns false and reaches the spinner unchanged.
     */
    private View.OnKeyListener spinnerOnKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (i == KeyEvent.KEYCODE_DPAD_CENTER) {
                actionStart = true;
                return true;
            }
            return false;
        }
    };
    /**
     * Uses the focused view's window token to close the keyboard; when no view has focus there is
     * no token, so nothing is done. A NullPointerException from the call is caught and printed.
     */
    public void hideKeyboard()
    {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    SupportActivity.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (NullPointerException e) {

                e.printStackTrace();
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.spinner_drop_down:
                issueSpinner.performClick();
                break;

            case R.id.support_issue_browser_btn:
                // Counts the items the adapter reports; with 4 attached the sheet opens, with 5
                // the toast is shown instead. The check runs only when the sheet is opened, not
                // when a pick returns.
                int imageListSize = adapter.getItemCount();
                if (imageListSize< 5){
                    List<String> permissions = new ArrayList<>();
                    permissions.add("sample");
                    AttachmentBottomSheet.newInstance(permissions)
                            .show(getSupportFragmentManager(), "AttachmentBottomSheet");
                }else{
                    Tools.showCustomToast(this,mView,"you can add at most five files.",Gravity.CENTER_VERTICAL);
                }
                hideKeyboard();
                break;

            case R.id.support_issue_close_btn:
                // With unsaved input the user must confirm through DiscardDialogFragment, which is
                // made non-cancelable so only its own buttons close it; otherwise the screen just
                // closes.
                if(actionStart) {
                    hideKeyboard();
                    DiscardDialogFragment fragment = new DiscardDialogFragment();
                    fragment.setCancelable(false);
                    fragment.show(getSupportFragmentManager(), "DiscardDialogFragment");
                }else{
                    hideKeyboard();
                    finish();
                }
                break;

            // Checks run in order and stop at the first failure: description, issue type, email
            // format when an email is typed, then an empty email, which gets the "required"
            // message. Only when all pass can the request branch below run.
            case R.id.support_issue_submit_btn:
                String email = emailEditText.getText().toString();


                if (Tools.isNullOrEmpty(supportReport)){

                    Tools.showCustomToast(this,mView,"The Description field is required",Gravity.CENTER_VERTICAL);

                }else if (Tools.isNullOrEmpty(issueType)){

                    Tools.showCustomToast(this,mView,"Please select your report\u2019s type.",Gravity.CENTER_VERTICAL);

                }else if (!Tools.isNullOrEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

                    Tools.showCustomToast(this,mView,"Invalid email address!",Gravity.CENTER_VERTICAL);

                }else if (Tools.isNullOrEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

                    Tools.showCustomToast(this,mView,"The email field is required!",Gravity.CENTER_VERTICAL);

                }else if (Tools.isNullOrEmpty(userIds)){
                    // The button is disabled and the loading image shown before the request
                    // starts; the success callback restores both, so the button cannot be pressed
                    // twice while the mutation is pending.
                    submitBtn.setBackgroundResource(R.drawable.btn_round_outline_disable);
                    submitBtn.setTextColor(Color.parseColor(getString(R.string.white)));
                    load.setVisibility(View.VISIBLE);
                    submitBtn.setEnabled(false);
                    submitBtn.setClickable(false);
                    userIds = "";

                    sendRequestForCreateSupport(email,decsEdtText.getText().toString(),issueType,"Pending",userIds);

                }

                // Runs after every submit attempt, whether validation passed or showed a toast.
                hideKeyboard();
                break;

        }

    }

    /**
     * The map keys fromEmail, supportText and supportType must match the $-variables declared in
     * the mutation string, or the variables are not bound; GsonVariablesSerializer turns the map
     * into the request's JSON variables.
     */
    private void sendRequestForCreateSupport(String email, String desc, String type, String status, String userId) {
        Map<String, Object> variables = new HashMap<>();
        variables.put("fromEmail", email);
        variables.put("supportText", desc);
        variables.put("supportType", type);

        Amplify.API.mutate(AppConstants.awsKey(),
                new SimpleGraphQLRequest<>("mutation MyMutation ($fromEmail: String!, $supportText: String!, $supportType: String!){  likerslaContactSupport(fromEmail: $fromEmail, supportText: $supportText, supportType: $supportType, status: \"Pending\", userID: \"\")}", variables, String.class, new GsonVariablesSerializer()),
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitBtn.setBackgroundResource(R.drawable.btn_round_outline);
                        submitBtn.setTextColor(Color.parseColor(getString(R.string.white)));
                        load.setVisibility(View.GONE);
                        submitBtn.setEnabled(true);
                        submitBtn.setClickable(true);
                        Tools.toast(SupportActivity.this,"Your report has been successfully added.",R.drawable.ic_toastdoneicon);
                        // After success the user is sent to Login and this activity finishes, so
                        // Back does not return to the filled-in form.
                        startActivity(new Intent(SupportActivity.this,Login.class));
                        finish();
                    }
                }),
                error -> {
                });

    }


    /**
     * isGrantCamera caches the result of an earlier check; the first tap goes through
     * checkCameraPermission, which launches the camera directly when permission is already held.
     */
    @Override
    public void onCameraClicked() {
        if (isGrantCamera){
            sendImageFromCamera();
        }else{
            checkCameraPermission();
        }
    }

    /**
     * Every tap re-checks the storage permissions; no cached flag is kept for videos.
     */
    @Override
    public void onVideoLibraryClicked() {
        checkVideoPermission();
    }

    @Override
    public void onVideoRecordClicked() {
        // Runtime permission applies only from API 23 (M); when CAMERA is missing it is requested
        // and nothing is launched in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_VIDEO_CAPTURE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // resolveActivity returns null when no app handles the intent; starting it anyway
            // would throw ActivityNotFoundException, so in that case the tap does nothing.
            if (intent.resolveActivity(getPackageManager()) != null){
                startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
            }
        }
    }

    @Override
    public void onPhotoClicked() {
        if (isGrantGallery){
            sendImageFromGallery();
        }else{
            checkGalleryPermission();
        }
    }

    @Override
    public void onEmojiClicked() {

    }

    private void checkCameraPermission() {
        // Below API 23 permissions are granted at install time, so the else branch opens the
        // camera straight away and caches the grant in isGrantCamera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_TAKE_CAMERA);
            isGrantCamera = false;
        }else{
            sendImageFromCamera();
            isGrantCamera = true;
        }
    }
    private void checkVideoPermission() {
        // The request is made only when both storage permissions are missing; if either one is
        // granted the picker opens directly. Inside, the request is skipped only when a rationale
        // should be shown for both permissions.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            if (!(ActivityCompat.shouldShowRequestPermissionRationale(SupportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) || !(ActivityCompat.shouldShowRequestPermissionRationale(SupportActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                ActivityCompat.requestPermissions(SupportActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_TAKE_GALLERY_VIDEO);
            }

        }else{

            sendVideoFroGallery();
        }
    }

    /**
     * The photo file is created first and its content URI passed as EXTRA_OUTPUT, so the camera
     * writes the full-size image there; onActivityResult then reads currentPhotoPath instead of
     * the returned intent.
     */
    public void sendImageFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null){

            //Create a file to store the image

            File photoFile = null;
            try{
                photoFile = createImageFile();
            } catch (IOException ignore) { }

            if (photoFile != null) {
                // The authority string must match the FileProvider authority declared for the app,
                // otherwise getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this,"com.example.android.fileprovider", photoFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, REQUEST_TAKE_CAMERA);
            }
        }
    }
    /**
     * Builds a name of "JPEG_", a yyyyMMdd_HHmmss timestamp and "_"; createTempFile appends a
     * random number and ".jpg", so two captures in the same second still get distinct files in the
     * app-specific Pictures directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        //Save the path for use when the capture returns

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private Uri getImageUri() {
        Uri uri = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String newPicFile = timeStamp + ".jpg";
            String outPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + newPicFile;
            File outFile = new File(outPath);
            uri = Uri.fromFile(outFile);
        }catch(Exception e){ }
        return uri;
    }


    /**
     * Below API 19 it uses ACTION_GET_CONTENT inside a chooser; from API 19 on,
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE lists only documents that can be opened as
     * streams. Both are limited to the "video/mp4" type.
     */
    private void sendVideoFroGallery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("video/mp4"); // only show videos in storage
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Select a video file
            startActivityForResult(Intent.createChooser(intent, "Select videos"), REQUEST_TAKE_GALLERY_VIDEO);
        } else {
            // for latest version kitkat and upper used ACTION_OPEN_DOCUMENT for     video
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("video/mp4"); // only show videos in storage
            startActivityForResult(intent, REQUEST_TAKE_GALLERY_VIDEO);
        }

    }
    public void sendImageFromGallery() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Select an image file
            startActivityForResult(Intent.createChooser(intent, "Select images"), REQUEST_TAKE_GALLERY_IMAGE);
        } else {
            // for latest version kitkat and upper used ACTION_OPEN_DOCUMENT for image

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*"); // only show image
            startActivityForResult(intent, REQUEST_TAKE_GALLERY_IMAGE);
        }


    }
    private void checkGalleryPermission() {
        // On API 23 and up without WRITE_EXTERNAL_STORAGE the permission is requested and
        // isGrantGallery stays false, so the next tap checks again; otherwise the gallery opens
        // and the grant is cached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_TAKE_GALLERY_IMAGE);
            isGrantGallery = false;
        } else {
            sendImageFromGallery();
            isGrantGallery = true;
        }
    }


    /**
     * Each request code has its own if block rather than an else-if chain, but at most one code
     * matches per call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_TAKE_GALLERY_IMAGE) {

            // Only RESULT_OK is processed; any other result, such as the user backing out, shows a
            // short cancel toast.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    getSelectedImagesPath(requestCode, data);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            } else {

                Toast.makeText(this, "Cancel Gallery", Toast.LENGTH_SHORT).show();
            }

        }

        if (requestCode == REQUEST_TAKE_CAMERA) {

            if (resultCode == Activity.RESULT_OK) {
                File file = new File(currentPhotoPath);
                String fileUri = Uri.fromFile(file).getPath();
                fileEncoded = Tools.getMD5EncryptedString(fileUri);

                RequestBody requestBody = RequestBody.create(MediaType.parse("image"), file);
                MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", file.getName(), requestBody);

                postImages.add(new PostImage("file://"+fileUri,"", fileEncoded,false));

                if (postImages.size() > 0){
                    rvMediaShow = true;
                }
                mediaRecyclerViewToggle();

                // A new adapter is built over the same lists, with the listener fields as they are
                // now, and set on the RecyclerView, so all current images and videos are shown
                // again.
                adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);
                mediaRecyclerView.setAdapter(adapter);


            } else {

                Toast.makeText(this, "Cancel Camera Capture", Toast.LENGTH_SHORT).show();

            }

        }
        // The capture intent's data URI is used only when READ_EXTERNAL_STORAGE is held; otherwise
        // EasyPermissions asks for it with the read_file rationale and the captured video is not
        // added in this call.
        if (resultCode == RESULT_OK && requestCode == REQUEST_VIDEO_CAPTURE) {
            List<String> overSizeList = new ArrayList<String>();
            uri = data.getData();

            if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                if (uri == null) {
                    return;
                }

                pathToStoredVideo = getRealPathFromURIPath(uri, this);

                File file = new File(pathToStoredVideo);

                // The limit is checked in whole megabytes from getFileSizeInMB; 83,886,079 bytes
                // gives 79 and is accepted, while 83,886,080 bytes gives 80 and is rejected.
                if (getFileSizeInMB(file) < 80) {

                    RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), file);
                    MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", file.getName(), requestBody);


                    String videoFile = "file://" + pathToStoredVideo;

                    PostVideo  postVideo = new PostVideo();

                    postVideo.setVideoPath(videoFile);
                    postVideo.setMdFive(fileEncoded);
                    postVideo.setDuplicate(false);

                    postVideos.add(postVideo);
                    if (postVideos.size() > 0){
                        rvMediaShow = true;
                    }
                    mediaRecyclerViewToggle();

                    adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);
                    mediaRecyclerView.setAdapter(adapter);

                }else{

                    overSizeList.add(file.getName());

                }

            } else {

                EasyPermissions.requestPermissions(this, getString(R.string.read_file),

                        READ_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);

            }
            // A rejected capture shows the non-cancelable VideoLimitDialogFragment instead of
            // adding the item.
            if (overSizeList.size() > 0){

                VideoLimitDialogFragment fragment = new VideoLimitDialogFragment();
                fragment.setCancelable(false);
                fragment.show(getSupportFragmentManager(),"VideoLimitDialogFragment");
            }
        }
        // Picker results for videos go to getSelectedVideosPath; its IOException is caught and
        // printed, so a failure adds nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAKE_GALLERY_VIDEO){
            try {
                getSelectedVideosPath(requestCode, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private List<PostImage> getSelectedImagesPath(int requestCode, @Nullable Intent data) throws FileNotFoundException {
        List<String> mediaUriList = new ArrayList<>();
        List<PostImage> selectedImages = new ArrayList<>();
        List<String> overSizeList = new ArrayList<String>();

        ClipData cd = data.getClipData();

        if (cd != null) {
            for (int index = 0; index < cd.getItemCount(); index++) {

                imageFilePath = FileUtils.getPath(this, cd.getItemAt(index).getUri());
                String mediaFile = "file://"+imageFilePath;
                fileEncoded = Tools.getMD5EncryptedString(mediaFile);
                File file = new File(imageFilePath);

                // The limit here is in raw bytes: 19,999,999 bytes passes, while 20,000,000 bytes
                // fails.
                if (file.length() < 20000000) {
                    // skip images that were already selected
                    if (mediaList.size() !=0){
                    boolean alreadySelected = false;
                    for (String imgFile : mediaList) {
                        if (imgFile.equalsIgnoreCase(mediaFile)) {
                            alreadySelected = true;
                            break;
                        }
                    }
                        if (!alreadySelected) {
                            if (!Tools.isNullOrEmpty(imageFilePath)){

                                RequestBody requestBody = RequestBody.create(MediaType.parse("image"), file);
                                MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                                postImages.add(new PostImage("file://"+imageFilePath,"", fileEncoded,false));

                                if (postImages.size() > 0){
                                    rvMediaShow = true;
                                }
                                mediaRecyclerViewToggle();

                                adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);

                                mediaRecyclerView.setAdapter(adapter);
                                // The progress spinner is hidden once an image has been added.
                                progressView.setVisibility(View.GONE);
                                progressView.stopAnimation();
                            }
                            mediaUriList.add(mediaFile);
                        }

                    }else{
                        if (!Tools.isNullOrEmpty(imageFilePath)){

                            RequestBody requestBody = RequestBody.create(MediaType.parse("image"), file);
                            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                            postImages.add(new PostImage("file://"+imageFilePath,"", fileEncoded,false));

                            if (postImages.size() > 0){
                                rvMediaShow = true;
                            }
                            mediaRecyclerViewToggle();

                            adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);

                            mediaRecyclerView.setAdapter(adapter);
                            progressView.setVisibility(View.GONE);
                            progressView.stopAnimation();
                        }
                        mediaUriList.add(mediaFile);
                    }

                }else {
                    overSizeList.add(file.getName());
                }
            }
            // Records this pick's accepted paths so that later picks can skip them.
            mediaList.addAll(mediaUriList);

        }else {

            imageFilePath = FileUtils.getPath(this, data.getData());
            String mediaFile = "file://"+imageFilePath;
            fileEncoded = Tools.getMD5EncryptedString(mediaFile);
            File file = new File(imageFilePath);
            /**
             * accept single image which is less  than 20 mb
             */
            if (file.length() < 20000000) {
                // The first image ever picked is added without a duplicate check, and its path
                // seeds mediaList.
                if (mediaList.size() == 0) {

                    if (!Tools.isNullOrEmpty(imageFilePath)) {

                        RequestBody requestBody = RequestBody.create(MediaType.parse("image"), file);
                        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                        postImages.add(new PostImage("file://" + imageFilePath, "", fileEncoded, false));
                        if (postImages.size() > 0){
                            rvMediaShow = true;
                        }
                        mediaRecyclerViewToggle();

                        adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);

                        mediaRecyclerView.setAdapter(adapter);
                        progressView.setVisibility(View.GONE);
                        progressView.stopAnimation();
                    }

                    mediaList.add(mediaFile);
                } else {

                    for (String imageFile : mediaList) {

                        // skip an image that was already selected
                        if (!imageFile.equalsIgnoreCase(mediaFile)) {
                            if (!Tools.isNullOrEmpty(imageFilePath)) {

                                RequestBody requestBody = RequestBody.create(MediaType.parse("image"), file);
                                MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", file.getName(), requestBody);

                                 postImages.add(new PostImage("file://"+imageFilePath,"", fileEncoded,false));

                                if (postImages.size() > 0) {
                                    rvMediaShow = true;
                                }
                                mediaRecyclerViewToggle();

                                adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);

                                mediaRecyclerView.setAdapter(adapter);
                                progressView.setVisibility(View.GONE);
                                progressView.stopAnimation();

                            }

                        }
                    }

                }

            } else {
                overSizeList.add(file.getName());
            }
        }
        // One limit dialog is shown however many files were too large; the files that fit are
        // still added.
        if (overSizeList.size() > 0){

            ImageLimitDialogFragment fragment = new ImageLimitDialogFragment();
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(),"ImageLimitDialogFragment");
        }

        return selectedImages;
    }

    public String getMimeType(Uri uri){

        String mimeType;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = App.getAppContext().getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }
    /**
     * Queries the resolver for the URI and reads the MediaStore DATA column of the first row,
     * closing the cursor afterwards. When the query returns no cursor, the URI path is returned
     * with a yyyyMMdd_HHmmss timestamp appended.
     */
    private String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);

        if (cursor == null) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            return contentURI.getPath()+timeStamp;
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String result = cursor.getString(idx);
            cursor.close();
            return result;
        }
    }

    /**
     * beginDelayedTransition must run before the visibility change so that the framework records
     * the before and after states; the 600 ms fade targets only the RecyclerView, and other views
     * under rootView change without animation.
     */
    private void mediaRecyclerViewToggle() {

        Transition transition = new Fade();

        transition.setDuration(600);

        transition.addTarget(mediaRecyclerView);

        TransitionManager.beginDelayedTransition(rootView, transition );
        mediaRecyclerView.setVisibility(rvMediaShow ? TextView.VISIBLE : TextView.GONE);
    }

    /**
     * Like the image path, but the limit is under 80 whole megabytes and duplicates are checked
     * against videoList. Multi-select paths are resolved with FileUtils.getPath, a single pick
     * with FilePath.getPath.
     */
    private List<PostVideo> getSelectedVideosPath(int requestCode, Intent data)throws IOException {
        String videoFile;
        List<String> videoUriList = new ArrayList<>();
        List<PostVideo> selectedVideos = new ArrayList<>();
        List<String> overSizeList = new ArrayList<String>();

        ClipData cd = data.getClipData();

        if (cd != null) {

            for (int index = 0; index < cd.getItemCount(); index++) {

                String videoFilePath = FileUtils.getPath(this, cd.getItemAt(index).getUri());

                videoFile = "file://"+videoFilePath;
                videoExtension = videoFile.substring(videoFile.lastIndexOf(".")+1);

                fileEncoded = Tools.getMD5EncryptedString(videoFile);
                File file = new File(videoFilePath);
                /*
                 * video validation
                 */
                if (getFileSizeInMB(file) < 80) {
                    // With no earlier videos, every item in the pick is added without comparison;
                    // otherwise a case-insensitive match against videoList skips it.
                    if (videoList.size() != 0) {
                        boolean b = false;
                        for (String videoSelectedUri : videoList) {

                            if (videoSelectedUri.equalsIgnoreCase(videoFile)) {
                                b = true;
                                break;
                            }
                        }
                        if (!b) {

                            if (!Tools.isNullOrEmpty(videoFilePath)) {
                                File videoFileToUpload = new File(videoFilePath);
                                RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), videoFileToUpload);
                                MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", videoFileToUpload.getName(), requestBody);

                                PostVideo postVideo = new PostVideo();

                                postVideo.setVideoPath(videoFile);
                                postVideo.setMdFive(fileEncoded);
                                postVideo.setDuplicate(false);

                                postVideos.add(postVideo);
                                if (postVideos.size() > 0){
                                    rvMediaShow = true;
                                }
                                mediaRecyclerViewToggle();

                                adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);

                                mediaRecyclerView.setAdapter(adapter);
                            }
                            videoUriList.add(videoFile);
                        }

                    } else {
                        if (!Tools.isNullOrEmpty(videoFilePath)) {
                            File videoFileToUpload = new File(videoFilePath);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), videoFileToUpload);
                            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", videoFileToUpload.getName(), requestBody);

                            PostVideo postVideo = new PostVideo();

                            postVideo.setVideoPath(videoFile);
                            postVideo.setMdFive(fileEncoded);
                            postVideo.setDuplicate(false);

                            postVideos.add(postVideo);
                            if (postVideos.size() > 0){
                                rvMediaShow = true;
                            }
                            mediaRecyclerViewToggle();

                            adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);

                            mediaRecyclerView.setAdapter(adapter);
                        }
                        videoUriList.add(videoFile);
                    }
                    // Overwrites the fileToUpload field for every video under the limit, so after
                    // the loop it describes the last one.
                    File videoFileToUpload = new File(videoFilePath);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), videoFileToUpload);
                    fileToUpload = MultipartBody.Part.createFormData("files", videoFileToUpload.getName(), requestBody);

                }else {
                    overSizeList.add(file.getName());
                }
            }
            // Paths accepted in this pick are added only after the loop, for duplicate checks in
            // later picks.
            videoList.addAll(videoUriList);

        }else {
            videoFilePath = FilePath.getPath(this, data.getData());

            videoFile = "file://"+videoFilePath;
            videoExtension = videoFile.substring(videoFile.lastIndexOf(".")+1);

            fileEncoded = Tools.getMD5EncryptedString(videoFile);
            File file = new File(videoFilePath);
            /*
             * video validation
             */
            if (getFileSizeInMB(file) < 80) {
                // The first video picked is added without comparison and its path stored in
                // videoList.
                if (videoList.size() == 0) {

                    if (!Tools.isNullOrEmpty(videoFilePath)) {
                        File videoFileToUpload = new File(videoFilePath);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), videoFileToUpload);
                        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", videoFileToUpload.getName(), requestBody);

                        PostVideo postVideo = new PostVideo();

                        postVideo.setVideoPath(videoFile);
                        postVideo.setMdFive(fileEncoded);
                        postVideo.setDuplicate(false);

                        postVideos.add(postVideo);
                        if (postVideos.size() > 0){
                            rvMediaShow = true;
                        }
                        mediaRecyclerViewToggle();

                        adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);

                        mediaRecyclerView.setAdapter(adapter);

                    }
                    videoList.add(videoFile);
                } else {

                    for (String videoSelectedUri : videoList) {


                        if (!videoSelectedUri.equalsIgnoreCase(videoFile)) {
                            if (!Tools.isNullOrEmpty(videoFilePath)) {
                                File videoFileToUpload = new File(videoFilePath);
                                RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), videoFileToUpload);
                                MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", videoFileToUpload.getName(), requestBody);

                                PostVideo postVideo = new PostVideo();

                                postVideo.setVideoPath(videoFile);
                                postVideo.setMdFive(fileEncoded);
                                postVideo.setDuplicate(false);

                                postVideos.add(postVideo);
                                if (postVideos.size() > 0){
                                    rvMediaShow = true;
                                }
                                mediaRecyclerViewToggle();

                                adapter = new SupportMediaAdapter(this, postImages, postVideos,imageListener,videoListen);

                                mediaRecyclerView.setAdapter(adapter);
                            }
                        }
                    }
                }
            }else {
                overSizeList.add(file.getName());
            }
            File videoFileToUpload = new File(videoFilePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), videoFileToUpload);
            fileToUpload = MultipartBody.Part.createFormData("files", videoFileToUpload.getName(), requestBody);

        }
        if (overSizeList.size() > 0){

            VideoLimitDialogFragment fragment = new VideoLimitDialogFragment();
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(),"VideoLimitDialogFragment");
        }
        return selectedVideos;
    }
    /**
     * Integer division twice truncates toward zero: 1,572,864 bytes gives 1536 KB and then 1 MB,
     * and anything under 1,048,576 bytes gives 0. A missing file has length 0, so it reports 0.
     */
    private long getFileSizeInMB(File file) {

        long fileSizeInBytes = file.length();
        long fileSizeInKB = fileSizeInBytes / 1024;
        return fileSizeInKB / 1024;

    }

    /**
     * Confirming discard closes the dialog and then the activity, dropping the typed text and the
     * attachments.
     */
    @Override
    public void onDiscardResult(DialogFragment dlg) {

        dlg.dismiss();
        finish();

    }

    /**
     * Cancelling only closes the dialog; the form and its attachments stay as they were.
     */
    @Override
    public void onCancelResult(DialogFragment dlg) {

        dlg.dismiss();
    }
}
