/*
 * Shows a bottom sheet whose message depends on an integer code passed to newInstance. Codes 4, 5
 * and 6 build styled text with tappable links, and any other code shows the plain message. The
 * host activity must implement BottomSheetListener: onAttach casts the context or throws, and
 * onDetach clears it. The send button and the resend links call onButtonClicked, the change-email
 * link calls onEmailChangeClicked, and the support link opens SupportActivity; each of these taps
 * then dismisses the sheet.
 */
package com.sydalio.android.Authentication.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.Common.view.SupportActivity;
import com.sydalio.android.R;

public class ResendEmail extends BottomSheetDialogFragment{
    /**
     * Assigned only in onAttach and set to null in onDetach, so the click handlers reach the host
     * only while the fragment is attached.
     */
    private BottomSheetListener mListener;
    public static final String MESSAGE_key = "message_key";
    String message;

    /**
     * Selects the message builder in onCreateView. If the argument is absent, Bundle.getInt
     * returns 0, which falls through to the plain message.
     */
    private int bounceData;

    /**
     * Assigned inside the span builders just before use. Their lengths set the span ranges, so the
     * link bounds follow the text if it changes.
     */
    private String resendEmailText, changeEmailText,orText;

    /**
     * Keeps both values in the arguments bundle so they outlive re-creation of the fragment. The
     * "bounce_data" key must match the one read in onCreateView.
     */
    public static ResendEmail newInstance(String message, int bounceData) {
        Bundle args = new Bundle();
        args.putString(MESSAGE_key, message);
        args.putInt("bounce_data", bounceData);
        ResendEmail fragment = new ResendEmail();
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
        // setStyle only takes effect before the dialog is created, which is why it is called here
        // rather than in onCreateView.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.SheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The fields are filled here, before any builder runs. The builders for codes 4 and 5 call
        // message.length(), so they need a non-null message.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.message = arguments.getString(MESSAGE_key);
            this.bounceData=arguments.getInt("bounce_data");
        }

        View v = inflater.inflate(R.layout.resend_email, container, false);
        TextView btnSendServer = v.findViewById(R.id.tvSendServer);
        TextView messageLabel = v.findViewById(R.id.tvmessage);
        // For example, 4 gives the resend and change-email links, 5 gives only the resend link,
        // and 6 gives the support link and ignores message.
        if (bounceData == 4) {
            messageLabel.setText(getBounceEmailSpannableStringBuilder());
        } else if (bounceData == 5) {
            messageLabel.setText(getBounceNoEmailSpannableStringBuilder());
        }else if (bounceData == 6) {
            messageLabel.setText(getForgotPasswordSpannableStringBuilder());
        }else {
            messageLabel.setText(message);
        }
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod; without this
        // line every link would be inert.
        messageLabel.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvCancel = v.findViewById(R.id.tvCancel);
        btnSendServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same callback as the resend links, with a different text argument.
                mListener.onButtonClicked("Button 1 clicked");
                ResendEmail.this.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResendEmail.this.dismiss();
            }
        });
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time, so the click handlers never need to check the listener type.
        if (context instanceof BottomSheetListener) {
            mListener = (BottomSheetListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing the reference stops the fragment from keeping the activity alive after detach.
        mListener = null;
    }

    public interface BottomSheetListener {
        void onButtonClicked(String text);
        void onEmailChangeClicked(String text);
    }


    @Override
    public void onDestroyView() {
        // Empties the parent container of the root view before the base teardown runs; getView()
        // is null when no view was created.
        if (getView() != null) {
            ViewGroup vg = (ViewGroup) getView().getParent();
            vg.removeAllViews();
        }
        super.onDestroyView();
    }

    /**
     * Builds "Your email <message in bold> is not verified. Please click on Resend Verification
     * Email to verify your account." for code 5.
     */
    private SpannableStringBuilder getBounceNoEmailSpannableStringBuilder() {
        String messageText = message;
        resendEmailText="Resend Verification Email ";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(new SpannableString("Your email "));
        SpannableString messageString = new SpannableString(messageText);
        messageString.setSpan(new StyleSpan(Typeface.BOLD), 0, messageText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(messageString);
        spannableStringBuilder.append(new SpannableString(" is not verified. Please click on "));
        SpannableString resendEmailString = new SpannableString(resendEmailText);
        ClickableSpan emailClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                mListener.onButtonClicked("email sent");
                ResendEmail.this.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Turns off the default link underline, so the link stands out only by its colour.
                ds.setUnderlineText(false);
            }
        };
        // resendEmailText ends with a space, so the gap before "to verify" lies inside the link
        // and its colour.
        resendEmailString.setSpan(emailClick, 0, resendEmailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans use the same 0 to length range. The exclusive end keeps "to verify your
        // account." out of the colour when it is appended next.
        resendEmailString.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, resendEmailText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(resendEmailString);
        spannableStringBuilder.append(new SpannableString("to verify your account."));
        return spannableStringBuilder;
    }

    /**
     * Builds fixed text for code 6 and does not read message.
     */
    private SpannableStringBuilder getForgotPasswordSpannableStringBuilder() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(new SpannableString("Sorry, your account is not verified. Please verify your account or contact "));
        SpannableString supportString = new SpannableString(" Support.");
        ClickableSpan supportClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Uses the host activity as the context and tags the request with supportType
                // "Login" for SupportActivity.
                Intent intent = new Intent(ResendEmail.this.getActivity(), SupportActivity.class);
                intent.putExtra("supportType", "Login");
                startActivity(intent);
                ResendEmail.this.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // " Support." has 9 characters, so 0 to 9 makes the whole string, leading space included,
        // tappable and coloured.
        supportString.setSpan(supportClick, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        supportString.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(supportString);
        return spannableStringBuilder;
    }

    /**
     * Builds the code-4 text: a sent notice, the bold message, the resend link, a plain " Or ",
     * then the change-email link.
     */
    private SpannableStringBuilder getBounceEmailSpannableStringBuilder() {
        String messageText = message;
        resendEmailText="Resend Verification Email ";
        orText=" Or ";
        changeEmailText="change your email";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(new SpannableString("Activation email has been sent to your email address ."));
        SpannableString messageString = new SpannableString(messageText);
        messageString.setSpan(new StyleSpan(Typeface.BOLD), 0, messageText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(messageString);
        spannableStringBuilder.append(new SpannableString(". Please check your inbox or spam folder. "));
        SpannableString resendEmailString = new SpannableString(resendEmailText);
        ClickableSpan emailClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                mListener.onButtonClicked("email sent");
                ResendEmail.this.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        resendEmailString.setSpan(emailClick, 0, resendEmailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resendEmailString.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, resendEmailText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(resendEmailString);
        // " Or " carries no span, so it stays as plain text between the two links.
        spannableStringBuilder.append(new SpannableString(orText));
        SpannableString changeEmailString = new SpannableString(changeEmailText);
        ClickableSpan changeEmailClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // This is the only path that calls onEmailChangeClicked; every other tap goes
                // through onButtonClicked or opens SupportActivity.
                mListener.onEmailChangeClicked("email changed");
                ResendEmail.this.dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        changeEmailString.setSpan(changeEmailClick, 0, changeEmailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        changeEmailString.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, changeEmailText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(changeEmailString);
        return spannableStringBuilder;
    }
}
