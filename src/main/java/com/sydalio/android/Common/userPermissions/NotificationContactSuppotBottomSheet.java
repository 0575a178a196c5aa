/*
 * Shows a bottom sheet with a text box for a message to support and keeps the send button disabled
 * until text is typed. Each edit toggles the button's look and enabled state. A tap shows the
 * animated progress image, locks the button and passes the text to send. By default send hands the
 * text to the host's ContactSupportListener and closes the sheet, while subclasses may override
 * send and attachListener to deliver the text themselves.
 */
package com.sydalio.android.Common.userPermissions;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

public class NotificationContactSuppotBottomSheet extends BottomSheetDialogFragment {

    protected EditText etReportMessage;
    protected TextView tvExplanation, tvTitle;
    protected Button btnReasonContinue;
    /**
     * This is an ImageView, not a ProgressBar: Glide loads R.drawable.image into it as the busy
     * indicator, and it stays hidden until a send starts.
     */
    protected ImageView progress_bar;
    private ContactSupportListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_liker_message, container, false);
        etReportMessage = v.findViewById(R.id.etReportMessage);
        // The report layout is reused here, so its explanation view is hidden and its title
        // replaced for the support case.
        tvExplanation = v.findViewById(R.id.dll);
        tvTitle = v.findViewById(R.id.ff);
        progress_bar = v.findViewById(R.id.progress_bar);
        btnReasonContinue = v.findViewById(R.id.btnReasonContinue);
        tvExplanation.setVisibility(View.GONE);
        tvTitle.setText("Send Message to Sydalio Support");
        Glide.with(this).load(R.drawable.image).into(progress_bar);

        // The start check trims the text, so a box holding only spaces also starts disabled.
        if (Tools.isNullOrEmpty(etReportMessage.getText().toString().trim())) {
            btnReasonContinue.setBackgroundResource(R.drawable.btn_round_outline_disable);
            btnReasonContinue.setTextColor(Color.parseColor(getString(R.string.white)));
            btnReasonContinue.setEnabled(false);
            btnReasonContinue.setClickable(false);
            progress_bar.setVisibility(View.GONE);
        }

        etReportMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the start check, this counts raw length, so typing a single space enables
                // the button; deleting all the text disables it again.
                if (s.length() > 0) {

                    btnReasonContinue.setBackgroundResource(R.drawable.btn_round_outline);
                    btnReasonContinue.setTextColor(Color.parseColor(getString(R.string.white)));
                    btnReasonContinue.setEnabled(true);
                    btnReasonContinue.setClickable(true);
                    progress_bar.setVisibility(View.GONE);
                } else {
                    btnReasonContinue.setBackgroundResource(R.drawable.btn_round_outline_disable);
                    btnReasonContinue.setTextColor(Color.parseColor(getString(R.string.white)));
                    btnReasonContinue.setEnabled(false);
                    btnReasonContinue.setClickable(false);
                    progress_bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnReasonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is locked before send so that further taps cannot call send again.
                progress_bar.setVisibility(View.VISIBLE);
                btnReasonContinue.setBackgroundResource(R.drawable.btn_round_outline_disable);
                btnReasonContinue.setTextColor(Color.parseColor(getString(R.string.white)));
                btnReasonContinue.setClickable(false);
                btnReasonContinue.setEnabled(false);
                // The text is passed exactly as typed, without trimming.
                send(etReportMessage.getText().toString());
            }
        });
        return v;
    }

    /**
     * Hands the text to the host. The report sheets that extend this one send it themselves.
     */
    protected void send(String message) {
        // listener is set only by the base attachListener, so a subclass that overrides
        // attachListener must also override send.
        listener.onClickSupport(message);
        dismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casting through an overridable method lets subclasses avoid the host-listener
        // requirement that this class enforces.
        attachListener(context);
    }

    /**
     * The host must implement ContactSupportListener; the report sheets need no host listener.
     */
    protected void attachListener(Context context) {
        try {
            listener = (ContactSupportListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " implement");

        }
    }

    public interface ContactSupportListener {
        void onClickSupport(String etNotificationSupport);
    }
}
