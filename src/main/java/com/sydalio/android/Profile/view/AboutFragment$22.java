package com.sydalio.android.Profile.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Profile.model.Phone;
import com.sydalio.android.Profile.service.PhoneModificationListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit and remove callbacks for phone rows. It keeps references to the dialog views so that the
 * nested listeners can reach them.
 */
class AboutFragment$22 implements PhoneModificationListener {

    final AboutFragment fragment;
    final TextView   btnPhoneSave;
    final TextView   btnPhoneUpdate;
    final LinearLayout addPhoneLayout;
    final EditText etNewPhone;
    final List phoneTypes;
    final Spinner phoneTypeSpinner;
    final ArrayList phoneCountryCodes;
    final Spinner phoneCountrySpinner;
    final TextView   tvAddPhonePrivacy;
    final ImageView  imgAddPhonePrivacy;
    final RecyclerView phoneRecyclerView;
    final TextView   tvAddPhone;

    AboutFragment$22(AboutFragment fragment,
                     TextView btnPhoneSave, TextView btnPhoneUpdate, LinearLayout addPhoneLayout,
                     EditText etNewPhone, List phoneTypes, Spinner phoneTypeSpinner,
                     ArrayList phoneCountryCodes, Spinner phoneCountrySpinner,
                     TextView tvAddPhonePrivacy, ImageView imgAddPhonePrivacy, RecyclerView phoneRecyclerView, TextView tvAddPhone) {
        this.fragment = fragment;
        this.btnPhoneSave = btnPhoneSave;
        this.btnPhoneUpdate = btnPhoneUpdate;
        this.addPhoneLayout = addPhoneLayout;
        this.etNewPhone = etNewPhone;
        this.phoneTypes = phoneTypes;
        this.phoneTypeSpinner = phoneTypeSpinner;
        this.phoneCountryCodes = phoneCountryCodes;
        this.phoneCountrySpinner = phoneCountrySpinner;
        this.tvAddPhonePrivacy = tvAddPhonePrivacy;
        this.imgAddPhonePrivacy = imgAddPhonePrivacy;
        this.phoneRecyclerView = phoneRecyclerView;
        this.tvAddPhone = tvAddPhone;
    }

    @Override
    public void onPhoneEdit(Phone phone, int position) {
        // Switches the add form into edit mode. Save is hidden, update is shown, and the form is
        // made visible and prefilled with the current number.
        btnPhoneSave.setVisibility(View.GONE);
        btnPhoneUpdate.setVisibility(View.VISIBLE);
        addPhoneLayout.setVisibility(View.VISIBLE);
        fragment.newPhoneNumber = phone.getPhoneNumber();
        etNewPhone.setText(phone.getPhoneNumber());
        // Overwrites the first two entries, so phoneTypes must already hold at least two items.
        // Index 0 is Office and index 1 is Home, which the selection below relies on.
        phoneTypes.set(0,"Office");
        phoneTypes.set(1,"Home");
        ArrayAdapter<String> phoneTypeAdapter = new ArrayAdapter<>
                (fragment.getContext(), android.R.layout.simple_spinner_item, phoneTypes);
        phoneTypeAdapter
                .setDropDownViewResource
                        (android.R.layout.simple_spinner_dropdown_item);
        phoneTypeSpinner.setAdapter(phoneTypeAdapter);
        int typeIndex = 0;
        // Type "2" selects Home at index 1. Any other type selects Office at index 0. getType()
        // must not be null.
        if(phone.getType().equals("2")){
            typeIndex = "Home".equals("Office") ? 0 : 1;
        }else {
            typeIndex = "Office".equals("Office") ? 0 : 1;
        }
        phoneTypeSpinner.setSelection(typeIndex);

        // From now on, picking a type sets fragment.phoneTypeCode, which the update handler reads.
        phoneTypeSpinner.setOnItemSelectedListener(new AboutFragment$22$1(this));

        // Looks for the country entry in the stored format, e.g. "44 (GB)", and remembers its
        // index for the selection below. The loop stops at the first match.
        int matchedCountryIndex = -1;
        for(Object codeO : phoneCountryCodes){
            String code = (String)codeO;
            if(code.equalsIgnoreCase((Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                    phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"))){
                matchedCountryIndex = phoneCountryCodes.indexOf(code);
                break;
            }
        }

        ArrayAdapter<String> phoneCountryAdapter = new ArrayAdapter<>
                (fragment.getContext(), android.R.layout.simple_spinner_item, phoneCountryCodes);
        phoneCountryAdapter
                .setDropDownViewResource
                        (android.R.layout.simple_spinner_dropdown_item);
        // The country cannot be changed while editing. The spinner only displays the phone's code.
        phoneCountrySpinner.setEnabled(false);
        phoneCountrySpinner.setClickable(false);
        phoneCountrySpinner.setAdapter(phoneCountryAdapter);
        int phoneCountryIndex = 0;
        if(matchedCountryIndex >= 0){
            phoneCountryIndex = matchedCountryIndex;
        }
        phoneCountrySpinner.setSelection(phoneCountryIndex);

        // Permission "0" maps to public and "2" to friends. Any other value is treated as only me.
        // The value must not be null. phonePrivacyCode is what the update handler sends.
        fragment.permissionType = phone.getPermissionType();
        if(fragment.permissionType.equals("0")){
            fragment.phonePrivacyCode = "0";
            tvAddPhonePrivacy.setText(fragment.getString(R.string.publics));
            imgAddPhonePrivacy.setImageResource(R.drawable.ic_user_posted_permission_public);
        }else if(fragment.permissionType.equals("2")) {
            fragment.phonePrivacyCode = "2";
            tvAddPhonePrivacy.setText(fragment.getString(R.string.friends));
            imgAddPhonePrivacy.setImageResource(R.drawable.ic_user_posted_permission_friend);
        }else {
            fragment.phonePrivacyCode = "1";
            tvAddPhonePrivacy.setText(fragment.getString(R.string.only_me));
            imgAddPhonePrivacy.setImageResource(R.drawable.ic_user_posted_permission_only_me);
        }

        ArrayAdapter<String> privacyTypeAdapter=new ArrayAdapter<String>
                (fragment.getContext(),android.R.layout.simple_spinner_item,fragment.privacyList);

        privacyTypeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The listener is replaced on every edit so that the click targets the phone currently
        // being edited.
        btnPhoneUpdate.setOnClickListener(new AboutFragment$22$2(this, phone));
    }

    @Override
    public void onPhoneRemove(Phone phone, int position) {
        // Asks for confirmation first. Cancelling or dismissing the dialog removes nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setCancelable(true);
        builder.setMessage( fragment.getString(R.string.are_you_sure_you_want_to_remove_this_phone_number) );
        builder.setPositiveButton( android.R.string.ok, new AboutFragment$22$3(this, position));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
