/*
 * Bottom sheet that takes a replacement email and password, validates them through the activity's
 * SignupViewModel, and passes an accepted email to the host activity through
 * InvalidBottomSheetListener. newInstance packs the old email, user id and bounce source into
 * arguments that onCreateView unpacks, and attaching to a host without the listener throws. Text
 * watchers mirror both fields into mEmail and mPassword, which the change button checks in a fixed
 * order. The header can hold clickable messages whose links open Login, reveal the change form or
 * open SupportActivity.
 */
package com.sydalio.android.Authentication.view.activity.signup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydalio.android.Authentication.view.activity.Login;
import com.sydalio.android.Authentication.viewmodel.SignupViewModel;
import com.sydalio.android.Common.view.SupportActivity;
import com.sydalio.android.R;
import com.sydalio.android.Setting.view.SettingActivity;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

public class BottomDialogInvalidEmail extends BottomSheetDialogFragment {
    /**
     * Argument keys shared by newInstance and onCreateView; changing one without the other makes
     * the read in onCreateView return null.
     */
    public static final String USERID_KEY = "user_id_key";
    public static final String EMAIL_KEY = "email_key";
    public static final String BOUNCEFROM_KEY = "bounce_from_key";

    private TextView changeBtn, header;
    /**
     * mEmail and mPassword stay null until their fields are first edited, since only the text
     * watchers assign them.
     */
    private String oldEmail, userId, bounceFrom, newEmail, changeEmailText, orText, contactUsText, issueType, mEmail, mPassword;

    private InvalidBottomSheetListener mListener;

    SignupViewModel viewModel;

    private LinearLayout llCancelBtn;
    private ProgressDialog progressDialog;
    private TextInputEditText etEmail, etPassword;


    public String changeEmailStatus;
    private TextInputLayout text_input_email;
    private TextInputLayout text_input_password;


    /**
     * The contact-us link matches bounceFrom against "Login", "Signup" and
     * "ChangeEmailOTPActivity"; any other value keeps the previous issueType.
     */
    public static BottomDialogInvalidEmail newInstance(String email, String userId, String bounceFrom) {
        Bundle args = new Bundle();
        args.putString(EMAIL_KEY, email);
        args.putString(USERID_KEY, userId);
        args.putString(BOUNCEFROM_KEY, bounceFrom);
        BottomDialogInvalidEmail fragment = new BottomDialogInvalidEmail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SheetDialog);
        // Scoped to the activity, so this sheet shares one SignupViewModel instance with its host
        // and with any other fragment of that activity.
        viewModel = ViewModelProviders.of(getActivity()).get(SignupViewModel.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);
        // The host activity is the only source of the listener; attaching to a context that does
        // not implement InvalidBottomSheetListener fails at once with ClassCastException.
        if (context instanceof InvalidBottomSheetListener) {
            mListener = (InvalidBottomSheetListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            oldEmail = bundle.getString(EMAIL_KEY);
            userId = bundle.getString(USERID_KEY);
            bounceFrom = bundle.getString(BOUNCEFROM_KEY);
        }

        View v = inflater.inflate(R.layout.fg_bottom_dialog_invalid_email, container, false);

        changeBtn = v.findViewById(R.id.fbd_invalid_email_change_tv_btn);
        etEmail = v.findViewById(R.id.etEmail);
        etPassword = v.findViewById(R.id.etPassword);
        header = v.findViewById(R.id.fbd_invalid_email_tv);
        llCancelBtn = v.findViewById(R.id.ll_fbd_invalid_email);
        text_input_email = v.findViewById(R.id.text_input_email);
        text_input_password = v.findViewById(R.id.text_input_password);

        progressDialog = new ProgressDialog(getContext());
        header.setVisibility(View.GONE);

        // Both branches show the same three views, so the form appears whatever the flag holds.
        if (AppSingleton.getInstance().isEmailChange()) {
            text_input_email.setVisibility(View.VISIBLE);
            text_input_password.setVisibility(View.VISIBLE);
            changeBtn.setVisibility(View.VISIBLE);
        } else {
            text_input_email.setVisibility(View.VISIBLE);
            text_input_password.setVisibility(View.VISIBLE);
            changeBtn.setVisibility(View.VISIBLE);
        }
        // ClickableSpan needs LinkMovementMethod to receive taps, so links that the span builders
        // later put into header respond.
        header.setMovementMethod(LinkMovementMethod.getInstance());

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the field instead of charSequence, which gives the same full text after
                // every keystroke.
                mEmail = etEmail.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mPassword = etPassword.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(viewModel.validateChangeEmailField(etEmail)) {
                    if(viewModel.validatePasswordField(etPassword)){
                        if (mEmail.equalsIgnoreCase(oldEmail)) {
                            Tools.toast(getContext(),getString(R.string.email_macth),R.drawable.ic_info_outline_blue_24dp);
                        } else {
                            if (!viewModel.isValidEmail(mEmail,etEmail)) {
                                Tools.toast(getContext(), AppSingleton.getInstance().getMessageForValidation(),R.drawable.ic_info_outline_blue_24dp);
                            } else {
                                mListener.onChangeButtonClick(mEmail);
                            }
                        }
                    }else{
                        Tools.toast(getContext(), AppSingleton.getInstance().getMessageForValidation(),R.drawable.ic_info_outline_blue_24dp);
                    }

                } else {
                    Tools.toast(getContext(), AppSingleton.getInstance().getMessageForValidation(),R.drawable.ic_info_outline_blue_24dp);
                }
            }
        });

        llCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return v;
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach so the sheet keeps no reference to its host activity.
        mListener = null;
    }

    /**
     * Contract for the host activity; onChangeButtonClick receives the new email only after every
     * check behind the change button has passed.
     */
    public interface InvalidBottomSheetListener {
        void onChangeButtonClick(String email);
    }

    /**
     * Sets newEmail to the field text when it fully matches the email pattern; otherwise it puts
     * an error on the field and sets newEmail to null.
     */
    public void isValidEmail(EditText target) {
        if (target.getText().toString() != null) {
            if(!isEmailValid(target.getText().toString())){
                target.setError("Invalid email address");
                newEmail = null;
            } else {
                newEmail = target.getText().toString();
            }
        } else {
            target.setError("Field is empty!");
            newEmail =null;
        }
    }

    boolean isEmailValid(CharSequence email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Makes the header visible and replaces its text with a fixed existing-account sentence
     * followed by a tappable login link in a second color; tapping the link starts Login without
     * dismissing this sheet.
     */
    public void messageForExistEmail() {
        header.setVisibility(View.VISIBLE);
        header.setTextColor(Color.parseColor("#D11124"));
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(new SpannableString("Sorry, there is already an account associated with this email address."));

        SpannableString loginStr = new SpannableString(" Click here to log in. ");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Login.class));

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the default link style, and only its underline is turned off.
                ds.setUnderlineText(false);
            }
        };
        // 23 is the full length of " Click here to log in. ", so the click and color spans cover
        // the whole link text including its spaces.
        loginStr.setSpan(clickableSpan, 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginStr.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(loginStr);

        header.setText(builder);
        header.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Clears the three link-text fields and builds a spannable from empty pieces, so the result
     * holds no text; it also reveals the email, password and change-button views. The bounce
     * message's change link calls this to blank the header while the form is shown.
     */
    private SpannableStringBuilder getEmailChangeSpannableStringBuilder() {
        changeEmailText = "";
        orText = "";
        contactUsText = "";

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(new SpannableString(""));

        SpannableString emailStr = new SpannableString("");
        emailStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(emailStr);

        builder.append(new SpannableString(""));
        text_input_email.setVisibility(View.VISIBLE);
        text_input_password.setVisibility(View.VISIBLE);
        changeBtn.setVisibility(View.VISIBLE);

        return builder;
    }

    /**
     * Builds the bounced-email message from fixed text, the old email in quotes and bold, a
     * "change your email " link that blanks the header and shows the form, " Or ", and a "Contact
     * us" link to support. It reassigns the three link-text fields, and each span's end comes from
     * the length of those strings.
     */
    private SpannableStringBuilder getBounceEmailSpannableStringBuilder() {
        String emailText = "\"" + oldEmail + "\"";
        changeEmailText = "change your email ";
        orText = " Or ";
        contactUsText = "Contact us";

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(new SpannableString("Sorry, the email address you are trying to verify is not valid," +
                "so we are unable to send verification email to your email "));

        SpannableString emailStr = new SpannableString(emailText);
        emailStr.setSpan(new StyleSpan(Typeface.BOLD), 0, emailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(emailStr);

        builder.append(new SpannableString(". Please recheck your email address or "));

        SpannableString changeStr = new SpannableString(changeEmailText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                text_input_email.setVisibility(View.VISIBLE);
                text_input_password.setVisibility(View.VISIBLE);
                changeBtn.setVisibility(View.VISIBLE);
                header.setText(getEmailChangeSpannableStringBuilder());

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // changeEmailText is 18 characters including its trailing space, so both spans run from 0
        // to 18.
        changeStr.setSpan(clickableSpan, 0, changeEmailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        changeStr.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, changeEmailText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(changeStr);

        builder.append(new SpannableString(orText));

        SpannableString contactStr = new SpannableString(contactUsText);
        ClickableSpan clickableSpanContactUs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // A switch on a String throws NullPointerException when bounceFrom is null; an
                // unmatched value leaves issueType as set by an earlier tap, or null on the first
                // tap.
                switch (bounceFrom) {
                    case "Login":
                        issueType = "Login";
                        break;
                    case "Signup":
                        issueType = "Sign up";
                        break;
                    case "ChangeEmailOTPActivity":
                        issueType = "Login";
                        break;
                }
                // The support screen receives "Login" or "Sign up" under supportType, and the
                // sheet dismisses itself after starting it.
                Intent intent = new Intent(getActivity(), SupportActivity.class);
                intent.putExtra("supportType", issueType);
                startActivity(intent);
                BottomDialogInvalidEmail.this.dismiss();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // contactUsText is 10 characters, so both spans cover the whole "Contact us" link.
        contactStr.setSpan(clickableSpanContactUs, 0, contactUsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactStr.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, contactUsText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(contactStr);

        return builder;
    }

    /**
     * Opens SettingActivity with a contact-us type and link taken from string resources;
     * getActivity() must be non-null, so this may run only while the sheet is attached.
     */
    private void contactWithLiker() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        intent.putExtra("type", getActivity().getString(R.string.contact_us));
        intent.putExtra("link", getActivity().getString(R.string.liker_contact_link));
        getActivity().startActivity(intent);
    }

}
