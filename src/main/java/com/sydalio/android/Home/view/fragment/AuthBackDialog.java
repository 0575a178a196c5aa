/*
 * Shows a full-width dialog that offers sign-up, login, a learn-more screen and a close button.
 * onCreate sets a title-less light theme, and onCreateView inflates the layout while
 * initialComponent wires four views to onClick. onStart resizes the window once the dialog exists.
 * Each click builds its intent from mContext, which onAttach stores, so clicks rely on the
 * fragment being attached. Sign-up and login dismiss the dialog after starting their activity,
 * while the learn-more path leaves it open.
 */
package com.sydalio.android.Home.view.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.sydalio.android.Authentication.model.SocialInfo;
import com.sydalio.android.Authentication.view.activity.Login;
import com.sydalio.android.Authentication.view.activity.Signup;
import com.sydalio.android.R;
import com.sydalio.android.Setting.view.SettingActivity;
import com.sydalio.android.Utils.NetworkHelper;

/**
 * Dialog offering login and sign-up.
 * Use the {@link AuthBackDialog#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AuthBackDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Replaced on every onAttach; it is null until the first attach.
     */
    private Context mContext;
    private View view;
    private ViewGroup howLikerWorks;
    private ImageView imgVideoPlay, imgClose;
    public TextView tvAuthHeading, tv_click;
    private AppCompatButton btnSignupStart, btnLoginStart;
    private ProgressDialog progressDialog;
    private boolean networkOk;
    private String videoUrl = "https://cdn.example/assets/video/promo_video.mp4";

    public AuthBackDialog() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with an empty argument bundle; onCreate reads no values back from it.
     */
    public static AuthBackDialog newInstance() {
        Bundle args = new Bundle();
        AuthBackDialog fragment = new AuthBackDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        // STYLE_NO_TITLE removes the title bar, and the device-default light theme without an
        // action bar supplies the look.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);

        if (getArguments() != null) {
        }
        progressDialog = new ProgressDialog(getActivity());
        // Both values are set here and again in onCreateView, so the ones from onCreateView are
        // the ones left in the fields.
        networkOk = NetworkHelper.hasNetworkAccess(getActivity());

    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists only from onStart on, which is why its size is set here.
        // MATCH_PARENT width with WRAP_CONTENT height stretches the dialog across the screen while
        // its height follows the layout.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.auth_back_dialog, container, false);
        initialComponent();
        setData();
        progressDialog = new ProgressDialog(getActivity());
        networkOk = NetworkHelper.hasNetworkAccess(getActivity());
        return view;
    }


    private void initialComponent() {

        // how_liker_works must be a ViewGroup in the layout, or this cast throws while the view is
        // being created.
        howLikerWorks = (ViewGroup) view.findViewById(R.id.how_liker_works);;
        imgVideoPlay = (ImageView) view.findViewById(R.id.videoPlay);
        imgClose = (ImageView) view.findViewById(R.id.imgClose);
        tvAuthHeading = view.findViewById(R.id.tvAuthHeading);
        btnSignupStart = view.findViewById(R.id.btn_sign_up_start);
        btnLoginStart = view.findViewById(R.id.btn_login_start);

        btnSignupStart.setOnClickListener(this);
        btnLoginStart.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        howLikerWorks.setOnClickListener(this);

    }

    private void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_sign_up_start:
                Intent iSignup = new Intent(mContext, Signup.class);
                // Signup always receives a social_item extra; for a plain start all seven
                // SocialInfo fields are empty strings.
                SocialInfo socialItem = new SocialInfo("", "", "", "", "", "", "");
                iSignup.putExtra("social_item", socialItem);
                startActivity(iSignup);
                // dismiss follows startActivity, so the launch runs while the fragment is still
                // attached.
                dismiss();
                break;

            case R.id.btn_login_start:

                startActivity(new Intent(mContext, Login.class));
                this.dismiss();
                break;

            case R.id.how_liker_works:
                learnMoreAboutLiker();
                break;
            case R.id.imgClose: {
                this.dismiss();
                break;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void learnMoreAboutLiker() {

        // SettingActivity receives the screen title under type and the page address under link.
        // Both values are read from string resources through mContext.
        Intent i = new Intent(mContext, SettingActivity.class);
        i.putExtra("type", mContext.getString(R.string.learn_more_about_liker));
        i.putExtra("link", mContext.getString(R.string.learn_more_about_liker_link));

        // The activity is started from the attached context rather than the fragment, and this
        // path does not dismiss the dialog.
        mContext.startActivity(i);

    }
}
