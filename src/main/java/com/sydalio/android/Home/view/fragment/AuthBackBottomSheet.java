/*
 * Shows a bottom sheet that sends the user to the sign-up or login screen, shows a toast for the
 * learn-more row, or closes itself. onCreateView inflates the layout, then initialComponent binds
 * the views and routes four clicks to onClick. Sign-up and login start an activity and then
 * dismiss the sheet. Intents and toasts use the stored context, taken from the constructor when
 * one was passed and otherwise from onAttach.
 */
package com.sydalio.android.Home.view.fragment;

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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.Authentication.model.SocialInfo;
import com.sydalio.android.Authentication.view.activity.Login;
import com.sydalio.android.Authentication.view.activity.Signup;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

public class AuthBackBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private View view;
    private ViewGroup howLikerWorks;
    private ImageView imgVideoPlay, imgClose;
    public TextView tvAuthHeading, tv_click;
    private AppCompatButton btnSignupStart, btnLoginStart;
    private ProgressDialog progressDialog;
    private boolean networkOk;
    private String videoUrl = "https://cdn.example/assets/video/promo_video.mp4";
    private Context context;
    /**
     * This context is used for every intent and toast in this class. onAttach sets it only when
     * none was given.
     */
    public AuthBackBottomSheet(Context context){
        this.context = context;
    }

    /**
     * The no-argument constructor leaves context null, so onClick and learnMoreAboutLiker depend
     * on onAttach filling it before any click arrives.
     */
    public AuthBackBottomSheet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.auth_back_dialog, container, false);
        initialComponent();
        progressDialog = new ProgressDialog(getActivity());
        // Network access is checked once, when the view is created, and the result is stored
        // without being rechecked later.
        networkOk = NetworkHelper.hasNetworkAccess(requireActivity());
        return view;
    }


    private void initialComponent() {

        // The cast means how_liker_works in auth_back_dialog must be a ViewGroup, or onCreateView
        // throws a ClassCastException.
        howLikerWorks = (ViewGroup) view.findViewById(R.id.how_liker_works);;
        imgVideoPlay = (ImageView) view.findViewById(R.id.videoPlay);
        imgClose = (ImageView) view.findViewById(R.id.imgClose);
        tvAuthHeading = view.findViewById(R.id.tvAuthHeading);
        btnSignupStart = view.findViewById(R.id.btn_sign_up_start);
        btnLoginStart = view.findViewById(R.id.btn_login_start);

        // All four listeners point at this fragment, so onClick tells them apart by view id; a
        // click from any other id matches no case and does nothing.
        btnSignupStart.setOnClickListener(this);
        btnLoginStart.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        howLikerWorks.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_sign_up_start:
                Intent iSignup = new Intent(context, Signup.class);
                // Signup always receives a social_item extra; for a plain start all seven
                // SocialInfo fields are empty strings.
                SocialInfo socialItem = new SocialInfo("", "", "", "", "", "", "");
                iSignup.putExtra("social_item", socialItem);
                startActivity(iSignup);
                // dismiss comes after startActivity, so the fragment's startActivity call runs
                // while the sheet is still attached to its host.
                dismiss();
                break;

            case R.id.btn_login_start:

                startActivity(new Intent(context, Login.class));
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
        if (this.context == null) {
            this.context = context;
        }
    }

    private void learnMoreAboutLiker() {
        // The learn-more row opens nothing here and only shows a toast through the stored context.
        Tools.toast(context, "Video not available.");

    }
}
