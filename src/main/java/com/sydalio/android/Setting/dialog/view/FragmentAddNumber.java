/*
 * Full-screen dialog for entering a phone number with a country picked from a spinner. Continue
 * checks that the number is present and at least five characters long, then that a country is
 * selected, showing an error or toast otherwise. Cancel closes the dialog and reports result code
 * 1001, with a "close" extra, to the target fragment. A text watcher removes a leading zero as the
 * user types.
 */
package com.sydalio.android.Setting.dialog.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sydalio.android.R;
import com.sydalio.android.Setting.dialog.model.CountryCodeList;
import com.sydalio.android.Utils.PrefManager;

public class FragmentAddNumber extends DialogFragment implements View.OnClickListener, TextWatcher {

    private PrefManager prefManager;
    private Button continueBtn;
    private EditText phoneNoEdtTxt;
    private ImageView cancelBtn;
    private Spinner countrySpinner;

    public FragmentAddNumber() {

    }

    public static FragmentAddNumber newInstance() {
        return new FragmentAddNumber();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Turning off cancel stops the back key and outside taps from closing the dialog, so the
        // cancel button is the only exit.
        dialog.setCancelable(false);

        if (dialog != null) {
            // Match-parent size and a white background make the dialog cover the whole screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_dialog_auth_add_phone, container, false);
        continueBtn = view.findViewById(R.id.fg_dialog_auth_add_continue_btn);
        phoneNoEdtTxt = view.findViewById(R.id.fg_dialog_auth_phone_edt_txt);
        cancelBtn = view.findViewById(R.id.fg_dialog_auth_add_phone_btn);
        countrySpinner = view.findViewById(R.id.fg_dialog_auth_country_spinner);
        prefManager = new PrefManager(getContext());

        cancelBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        phoneNoEdtTxt.addTextChangedListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fg_dialog_auth_add_continue_btn:
                // The empty check comes first so an empty field gets "Field required" rather than
                // the length message. "1234" gets "length must be 5" and "12345" passes.
                if (phoneNoEdtTxt.getText().toString().length() == 0) {
                    phoneNoEdtTxt.setError("Field required");
                } else if (phoneNoEdtTxt.getText().toString().length() < 5) {
                    phoneNoEdtTxt.setError("length must be 5");
                } else {
                    // The selected spinner item is cast to `CountryCodeList`. It is null when
                    // nothing is selected, which shows a toast and ends the click.
                    CountryCodeList country = (CountryCodeList) countrySpinner.getSelectedItem();
                    if (country != null) {
                        country.getCountry_id();
                    } else {
                        Toast.makeText(getContext(), "Please select country code", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    phoneNoEdtTxt.getText().toString();
                }
                break;

            case R.id.fg_dialog_auth_add_phone_btn:
                // The dialog is dismissed before the result goes out. The target and its request
                // code come from whoever called `setTargetFragment`.
                getDialog().dismiss();
                sendResult(1001);
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // `setText` below fires this watcher again, so leading zeros are removed one per pass.
        // "007" becomes "07", then "7", with a toast on each pass.
        String number = s.toString();

        if (number.startsWith("0")) {
            Toast.makeText(getContext(), "Should not starts with zero(0)", Toast.LENGTH_SHORT).show();

            if (number.length() > 0) {
                phoneNoEdtTxt.setText(number.substring(1));
            } else {
                phoneNoEdtTxt.setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // send result
    private void sendResult(int resultCode) {
        // Builds an intent with "close" set to true and calls the target fragment's
        // `onActivityResult` directly, using the request code stored with the target.
        Intent intent = new Intent();
        intent.putExtra("close", true);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }


}
