/*
 * Shows a bottom sheet asking the user to accept updated terms and privacy policy, with the two
 * policy names as tappable links that open SettingActivity. Tapping accept first checks the
 * network. With type "home" it then sends a GraphQL mutation marking the profile as accepted; with
 * any other type it stores a local preference flag. The host activity must implement
 * BottomSheetPrivacyLister, which onAttach casts, and onClickPrivacy("1") tells the host that the
 * sheet was closed by the close icon or by a successful server update.
 */
package com.sydalio.android.Common.likerPrivacy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.R;
import com.sydalio.android.Setting.view.SettingActivity;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class PrivacyBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private View view;

    private TextView tvAuthHeading, tvPrivacyPolicyInfo, tvLikerCookiesInfo, btnPrivacyPolicy;
    private ImageView close;
    private int blurBackground;
    private String type, profileId;

    /**
     * Kept from the constructor and read only on the local-preference path of
     * setLikerPrivacyStatus; it is null when the system rebuilt the sheet through the no-argument
     * constructor.
     */
    private Context context;

    /**
     * Set in onAttach; called with "1" by the close icon and by a successful server update, while
     * the local-preference path never calls it.
     */
    BottomSheetPrivacyLister lister;

    /**
     * initialComponent places spans at hard-coded character offsets in both texts below, so any
     * change of wording must move those offsets too.
     */
    public static final String LIKER_TERMS_OF_SERVICE_AND_PRIVACY_POLICY = "We’ve updated our Terms of Service and Privacy Policy. Please read them to be sure that we are on same page regarding your personal and business data use. It’s really important to us.";
    public static final String OUR_COOKIES_POLICY_FOR_MORE_INFORMATION = "Once you have read the updated Terms of Service and Privacy Policy and agree with them, please click “Accept”.";

    /**
     * Used by the system to re-create the sheet after a rotation or a process restore. The
     * other constructors' values are not kept, so onCreateView then closes the sheet.
     */
    public PrivacyBottomSheet() {
    }

    public PrivacyBottomSheet(int blurBackground, String type, String profileId, Context context) {
        this.context = context;
        this.blurBackground = blurBackground;
        this.type = type;
        this.profileId = profileId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null skips inflating the layout and wiring the buttons, so none of the fields
        // below is set on this path.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        view = inflater.inflate(R.layout.liker_privacy_dialog, container, false);
        initialComponent();
        return view;
    }

    private void initialComponent() {

        tvAuthHeading = view.findViewById(R.id.tvAuthHeading);
        tvPrivacyPolicyInfo = view.findViewById(R.id.tvPrivacyPolicyInfo);
        tvLikerCookiesInfo = view.findViewById(R.id.tvLikerCookiesInfo);
        btnPrivacyPolicy = view.findViewById(R.id.btn_privacy_policy);
        close = view.findViewById(R.id.close);

        btnPrivacyPolicy.setOnClickListener(this);

        close.setOnClickListener(this);
        // Bold the word "Accept" including its quotes
        SpannableString spannableString = new SpannableString(OUR_COOKIES_POLICY_FOR_MORE_INFORMATION);
        // Offsets are counted on the constant: the opening quote sits at index 101 and the text is
        // 110 characters long, so the bold span runs to its end.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 101, 110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLikerCookiesInfo.setText(spannableString);
        tvLikerCookiesInfo.setMovementMethod(LinkMovementMethod.getInstance());

        // Link "Terms of Service" and "Privacy Policy" in the text
        SpannableString termsSpannableString = new SpannableString(LIKER_TERMS_OF_SERVICE_AND_PRIVACY_POLICY);
        // "We’ve updated our " is 18 characters and "Terms of Service" is 16, so the first link
        // covers indices 18 to 34, end exclusive.
        termsSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                goBrowser(getString(R.string.terms_of_service), getString(R.string.terms_of_services_link));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 18, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2687C9")), 18, 34, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // After " and " (5 characters) the second link starts at 39, and "Privacy Policy" (14
        // characters) ends it at 53.
        termsSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                goBrowser(getString(R.string.privacy_policy), getString(R.string.privacy_policy_link));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 39, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2687C9")), 39, 53, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);



        tvPrivacyPolicyInfo.setText(termsSpannableString);
        tvPrivacyPolicyInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * No external browser is started: SettingActivity is opened with the page title under "type"
     * and the address under "link".
     */
    public void goBrowser(String type, String link) {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("link", link);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_privacy_policy:
                // Without a network the shared network dialog is shown and the sheet stays open
                // for another try.
                if (NetworkHelper.hasNetworkAccess(FacebookSdk.getApplicationContext())) {
                    setLikerPrivacyStatus();
                } else {
                    Tools.showNetworkDialog(getActivity().getSupportFragmentManager());
                }
                break;
            case R.id.close:
                // Closing reports the same "1" as a successful acceptance, so the host cannot tell
                // the two apart by this value.
                lister.onClickPrivacy("1");
                dismiss();

                break;

        }
    }


    private void setLikerPrivacyStatus() {
        new PrefManager(getActivity());

        // type must be non-null here; the match ignores case, so "Home" also takes the server
        // path.
        if (type.equalsIgnoreCase("home")) {
            Map<String, Object> variables = new HashMap<>();
            variables.put("id", profileId);
            // The flag is sent as the string "true", not as a boolean.
            variables.put("hasAcceptedCockie", "true");
            Amplify.API.mutate(
                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    new SimpleGraphQLRequest<String>(UserQueries.updateUserprivacyPolicy, variables, String.class,
                            new GsonVariablesSerializer()),
                    response -> {
                        // Only a response with data notifies the host and closes the sheet; null
                        // data or a failure, whose callback is empty, leaves the sheet open.
                        if (response.getData() != null) {
                            lister.onClickPrivacy("1");
                            dismiss();

                        }
                    },
                    error -> {
                    }
            );


        } else {
            // Any other type records acceptance only on this device, under "isFirstTimePrivecy" in
            // "MySharedPref", and closes without notifying the host.
            SharedPreferences.Editor editor = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isFirstTimePrivecy", true).apply();
            dismiss();

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement BottomSheetPrivacyLister fails here with a
            // ClassCastException whose message starts with the host's toString().
            lister = (BottomSheetPrivacyLister) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "implemented");

        }
    }

    public interface BottomSheetPrivacyLister {
        void onClickPrivacy(String s);
    }

}
