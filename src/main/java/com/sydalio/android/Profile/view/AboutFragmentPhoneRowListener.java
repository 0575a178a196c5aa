/*
 * Handles the edit and remove actions of the About section's phone rows for AboutFragment, keeping
 * the form state in the fragment's own fields (newPhoneNumber, phoneTypeCode, phonePrivacyCode,
 * permissionType, headers). onPhoneEdit fills the add-phone form from the chosen Phone and
 * installs a type listener and an update click listener. On Update, the click listener checks the
 * number and builds two things: a header map for the updateUserPhoneNumber query and an updated
 * User copy. It then sends the query through Amplify. The result is handled on the UI thread by
 * one of two runnables, and both restore the button and the progress bar. onPhoneRemove asks for
 * confirmation before handing the row position to the fragment's removePhone.
 */
package com.sydalio.android.Profile.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Profile.model.Phone;
import com.sydalio.android.Profile.service.PhoneModificationListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views of the fragment's phone form that the fragment passes in. The nested listeners
 * reach these views and the fragment through their parentListener reference.
 */
class AboutFragmentPhoneRowListener implements PhoneModificationListener {

    /**
     * This is the fragment object itself, not a copy, so every field the listeners assign here is
     * what the fragment later reads.
     */
    final AboutFragment fragment;
    final TextView   btnPhoneSave;
    final TextView   btnPhoneUpdate;
    final LinearLayout addPhoneLayout;
    final EditText etNewPhone;
    /**
     * onPhoneEdit overwrites entries 0 and 1 of this list, so it must hold at least two elements.
     * Otherwise List.set throws IndexOutOfBoundsException.
     */
    final List phoneTypes;
    final Spinner phoneTypeSpinner;
    /**
     * Each element is cast to String during the country lookup, so a non-String entry would throw
     * ClassCastException.
     */
    final ArrayList phoneCountryCodes;
    final Spinner phoneCountrySpinner;
    final TextView   tvAddPhonePrivacy;
    final ImageView  imgAddPhonePrivacy;
    final RecyclerView phoneRecyclerView;
    final TextView   tvAddPhone;

    AboutFragmentPhoneRowListener(AboutFragment fragment,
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
        btnPhoneSave.setVisibility(View.GONE);
        btnPhoneUpdate.setVisibility(View.VISIBLE);
        addPhoneLayout.setVisibility(View.VISIBLE);
        // Seeds newPhoneNumber with the stored number. PhoneUpdateClickListener replaces it with
        // the trimmed text field when Update is tapped.
        fragment.newPhoneNumber = phone.getPhoneNumber();
        etNewPhone.setText(phone.getPhoneNumber());
        // Pins the first two labels to Office and Home. The index chosen below depends on this
        // order, and PhoneTypeSelectedListener maps these exact labels back to codes.
        phoneTypes.set(0,"Office");
        phoneTypes.set(1,"Home");
        ArrayAdapter<String> phoneTypeAdapter = new ArrayAdapter<>
                (fragment.getContext(), android.R.layout.simple_spinner_item, phoneTypes);
        phoneTypeAdapter
                .setDropDownViewResource
                        (android.R.layout.simple_spinner_dropdown_item);
        phoneTypeSpinner.setAdapter(phoneTypeAdapter);
        // Type "2" selects index 1 (Home). Any other type, including "3", selects index 0
        // (Office). For example, a phone of type "3" opens with Office selected.
        int typeIndex = 0;
        if(phone.getType().equals("2")){
            typeIndex = "Home".equals("Office") ? 0 : 1;
        }else {
            typeIndex = "Office".equals("Office") ? 0 : 1;
        }
        phoneTypeSpinner.setSelection(typeIndex);

        // Installed after the selection is made. Each later choice writes the matching code into
        // fragment.phoneTypeCode, which the update click reads.
        phoneTypeSpinner.setOnItemSelectedListener(new PhoneTypeSelectedListener(this));

        // Looks for the country entry in the stored format, e.g. "44 (GB)", and remembers its
        // index for the selection below. The loop stops at the first match.
        int matchedCountryIndex = -1;
        for(Object codeO : phoneCountryCodes){
            String code = (String)codeO;
            // When the short code is null or empty, the target is the bare phone code, such as
            // "44"; otherwise it is "44 (GB)". The comparison ignores case.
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
        // The country cannot be changed while editing. The update reads the country code from the
        // Phone being edited, not from this spinner's selection.
        phoneCountrySpinner.setEnabled(false);
        phoneCountrySpinner.setClickable(false);
        phoneCountrySpinner.setAdapter(phoneCountryAdapter);
        // With no match the spinner shows its first entry. The saved country code still comes from
        // the phone itself.
        int phoneCountryIndex = 0;
        if(matchedCountryIndex >= 0){
            phoneCountryIndex = matchedCountryIndex;
        }
        phoneCountrySpinner.setSelection(phoneCountryIndex);

        // Permission "0" maps to public and "2" to friends. Any other value, for example "1",
        // falls to only me. phonePrivacyCode is the value the update click turns into a Visibilty.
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

        // Replaced on every edit and bound to this Phone, so Update always saves the row most
        // recently opened for editing.
        btnPhoneUpdate.setOnClickListener(new PhoneUpdateClickListener(this, phone));
    }

    @Override
    public void onPhoneRemove(Phone phone, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setCancelable(true);
        builder.setMessage( fragment.getString(R.string.are_you_sure_you_want_to_remove_this_phone_number) );
        builder.setPositiveButton( android.R.string.ok, new PhoneRemoveConfirmListener(this, position));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Turns the selected spinner label into the stored type code: Office "1", Home "2", Work "3".
     * Any other label leaves fragment.phoneTypeCode as it was.
     */
    static class PhoneTypeSelectedListener
            implements AdapterView.OnItemSelectedListener {
        final AboutFragmentPhoneRowListener parentListener;

        PhoneTypeSelectedListener(AboutFragmentPhoneRowListener parentListener) {
            this.parentListener = parentListener;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            String typeLabel = adapterView.getItemAtPosition(position).toString();
            switch (typeLabel) {
                case "Home":
                    parentListener.fragment.phoneTypeCode = "2";
                    break;
                case "Office":
                    parentListener.fragment.phoneTypeCode = "1";
                    break;
                case "Work":
                    parentListener.fragment.phoneTypeCode = "3";
                    break;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    static class PhoneUpdateClickListener implements View.OnClickListener {
        final AboutFragmentPhoneRowListener   parentListener;
        final Phone  phone;

        PhoneUpdateClickListener(AboutFragmentPhoneRowListener parentListener, Phone phone) {
            this.parentListener = parentListener;
            this.phone = phone;
        }

        @Override
        public void onClick(View view) {

            // The current text is trimmed and stored before any check, so every later check and
            // both built records use what the user typed at the moment of the tap.
            parentListener.fragment.newPhoneNumber = parentListener.etNewPhone.getText().toString().trim();
            // The checks run in order: network access, a phone with a non-empty country id, a
            // non-empty number, then isPhoneValid. The first failing check ends the tap, and
            // nothing is sent.
            if (!NetworkHelper.hasNetworkAccess(parentListener.fragment.requireContext())) {
                Tools.showNetworkDialog(parentListener.fragment.requireActivity().getSupportFragmentManager());
            } else if (phone != null && !phone.getCountryId().isEmpty()) {
                if (!Tools.isNullOrEmpty(parentListener.fragment.newPhoneNumber)) {
                    if (parentListener.fragment.isPhoneValid(parentListener.etNewPhone, parentListener.fragment.newPhoneNumber, phone.getCountryPhoneCode())) {
                        // Shows the progress bar and hides Update while the request runs, so the
                        // button cannot be tapped again until a result runnable shows it once
                        // more.
                        parentListener.fragment.dialog.findViewById(R.id.progress_barPhone).setVisibility(View.VISIBLE);
                        parentListener.btnPhoneUpdate.setVisibility(View.GONE);
                        // Cleared so that keys from an earlier request do not carry over. Each
                        // request then sets all six home and office phone fields plus the user id.
                        parentListener.fragment.headers.clear();
                        parentListener.fragment.headers.put("id", parentListener.fragment.userData.getId());
                        Visibilty privacy = Tools.visibilityStringToEnum(parentListener.fragment.phonePrivacyCode);
                        User user;
                        // Code "1" writes the new number to the office slot. If the row was
                        // already an office phone, the home fields are copied unchanged from
                        // userData. If the type changed, for example a home "2" row switched to
                        // Office, the home fields are set to null so the number moves instead of
                        // being duplicated.
                        if (parentListener.fragment.phoneTypeCode.equalsIgnoreCase("1")) {
                            if (parentListener.fragment.phoneTypeCode.equalsIgnoreCase(phone.getType())) {
                                parentListener.fragment.headers.put("phoneHome", parentListener.fragment.userData.getPhoneHome());
                                parentListener.fragment.headers.put("phoneHomeCountryCode", parentListener.fragment.userData.getPhoneHomeCountryCode());
                                parentListener.fragment.headers.put("phoneHomeVisibilty", parentListener.fragment.userData.getPhoneHomeVisibilty());
                                parentListener.fragment.headers.put("phoneOffice", parentListener.fragment.newPhoneNumber);
                                // Uses the same format as the country lookup in onPhoneEdit: "44
                                // (GB)", or the bare code when no short code is stored.
                                parentListener.fragment.headers.put("phoneOfficeCountryCode", (Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                        phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"));
                                parentListener.fragment.headers.put("phoneOfficeVisibilty", privacy);

                                // Builds a copy of userData with the same office values sent in
                                // the headers. This copy replaces the fragment's and the
                                // singleton's user only if the response carries data.
                                user = parentListener.fragment.userData.copyOfBuilder()
                                        .phoneOffice(parentListener.fragment.newPhoneNumber)
                                        .phoneOfficeCountryCode((Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                                phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"))
                                        .phoneOfficeVisibilty(privacy)
                                        .build();
                            } else {

                                parentListener.fragment.phoneTypeCode = "2";
                                parentListener.fragment.headers.put("phoneHome", null);
                                parentListener.fragment.headers.put("phoneHomeCountryCode", null);
                                parentListener.fragment.headers.put("phoneHomeVisibilty", null);
                                parentListener.fragment.headers.put("phoneOffice", parentListener.fragment.newPhoneNumber);
                                parentListener.fragment.headers.put("phoneOfficeCountryCode", (Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                        phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"));
                                parentListener.fragment.headers.put("phoneOfficeVisibilty", privacy);

                                user = parentListener.fragment.userData.copyOfBuilder()
                                        .phoneHome(null)
                                        .phoneHomeCountryCode(null)
                                        .phoneHomeVisibilty(null)
                                        .phoneOffice(parentListener.fragment.newPhoneNumber)
                                        .phoneOfficeCountryCode((Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                                phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"))
                                        .phoneOfficeVisibilty(privacy)
                                        .build();
                            }
                        } else {
                            // Any code other than "1" writes the new number to the home slot. If
                            // the code equals the row's stored type, the office fields are copied
                            // unchanged from userData. Otherwise the office fields are nulled.
                            if (parentListener.fragment.phoneTypeCode.equalsIgnoreCase(phone.getType())) {
                                parentListener.fragment.headers.put("phoneHome", parentListener.fragment.newPhoneNumber);
                                parentListener.fragment.headers.put("phoneHomeCountryCode", (Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                        phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"));
                                parentListener.fragment.headers.put("phoneHomeVisibilty", privacy);
                                parentListener.fragment.headers.put("phoneOffice", parentListener.fragment.userData.getPhoneOffice());
                                parentListener.fragment.headers.put("phoneOfficeCountryCode", parentListener.fragment.userData.getPhoneOfficeCountryCode());
                                parentListener.fragment.headers.put("phoneOfficeVisibilty", parentListener.fragment.userData.getPhoneOfficeVisibilty());

                                user = parentListener.fragment.userData.copyOfBuilder()
                                        .phoneHome(parentListener.fragment.newPhoneNumber)
                                        .phoneHomeCountryCode((Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                                phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"))
                                        .phoneHomeVisibilty(privacy)
                                        .build();
                            } else {
                                parentListener.fragment.phoneTypeCode = "1";
                                parentListener.fragment.headers.put("phoneHome", parentListener.fragment.newPhoneNumber);
                                parentListener.fragment.headers.put("phoneHomeCountryCode", (Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                        phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"));
                                parentListener.fragment.headers.put("phoneHomeVisibilty", privacy);
                                parentListener.fragment.headers.put("phoneOffice", null);
                                parentListener.fragment.headers.put("phoneOfficeCountryCode", null);
                                parentListener.fragment.headers.put("phoneOfficeVisibilty", null);

                                // This is the mirror of the office-type change: the number moves
                                // to the home slot, and the office phone, its country code and its
                                // visibility are cleared in the local copy as well.
                                user = parentListener.fragment.userData.copyOfBuilder()
                                        .phoneHome(parentListener.fragment.newPhoneNumber)
                                        .phoneHomeCountryCode((Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                                phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"))
                                        .phoneHomeVisibilty(privacy)
                                        .phoneOffice(null)
                                        .phoneOfficeCountryCode(null)
                                        .phoneOfficeVisibilty(null)
                                        .build();
                            }
                        }

                        // Sends the updateUserPhoneNumber document with the header map as its
                        // variables through the named API. Amplify delivers the callbacks off the
                        // main thread, so both results are posted to the UI thread before they
                        // touch any views.
                        Amplify.API.query(
                                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                QueryRequest.queryRequest(UserQueries.updateUserPhoneNumber, parentListener.fragment.headers),
                                response -> {
                                    // Hands over the User built before the request, so the local
                                    // state matches what was sent.
                                    ThreadUtils.runOnUiThread(new PhoneUpdateResultRunnable(this, response, user, parentListener.phoneRecyclerView, parentListener.etNewPhone, parentListener.addPhoneLayout, parentListener.btnPhoneUpdate));

                                },
                                error -> ThreadUtils.runOnUiThread(new PhoneUpdateFailedRunnable(this, parentListener.btnPhoneUpdate))
                        );
                    }
                }
                else {
                    parentListener.etNewPhone.setError(parentListener.fragment.getString(R.string.phone_number_empty));
                    parentListener.etNewPhone.requestFocus();
                }
            } else {
                Tools.toast(parentListener.fragment.getContext(), parentListener.fragment.getString(R.string.please_select_country_code));
            }

        }
    }

    /**
     * Runs on the UI thread after a request error. It shows a network message and restores the
     * progress bar and Update button, so the user can retry. userData is left unchanged.
     */
    static class PhoneUpdateFailedRunnable implements Runnable {
        final PhoneUpdateClickListener  clickListener;
        final TextView btnPhoneUpdate;

        PhoneUpdateFailedRunnable(PhoneUpdateClickListener clickListener, TextView btnPhoneUpdate) {
            this.clickListener = clickListener;
            this.btnPhoneUpdate = btnPhoneUpdate;
        }

        @Override
        public void run() {
            Toast.makeText(clickListener.parentListener.fragment.getActivity(), clickListener.parentListener.fragment.getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
            clickListener.parentListener.fragment.dialog.findViewById(R.id.progress_barPhone).setVisibility(View.GONE);
            btnPhoneUpdate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the result of the update request on the UI thread, using the User copy that was
     * built alongside the headers.
     */
    static class PhoneUpdateResultRunnable implements Runnable {
        final PhoneUpdateClickListener clickListener;
        final EditText etNewPhone;
        final RecyclerView phoneRecyclerView;
        final GraphQLResponse response;
        final User updatedUser;
        final LinearLayout addPhoneLayout;
        final TextView btnPhoneUpdate;

        PhoneUpdateResultRunnable(PhoneUpdateClickListener clickListener, GraphQLResponse response, User updatedUser, RecyclerView phoneRecyclerView, EditText etNewPhone, LinearLayout addPhoneLayout, TextView btnPhoneUpdate) {
            this.clickListener = clickListener;
            this.response = response;
            this.updatedUser = updatedUser;
            this.phoneRecyclerView = phoneRecyclerView;
            this.etNewPhone = etNewPhone;
            this.addPhoneLayout = addPhoneLayout;
            this.btnPhoneUpdate = btnPhoneUpdate;
        }

        @Override
        public void run() {
            // A response with non-null data counts as success. The updated copy replaces the
            // fragment's userData and the app-wide user. Then the fragment's lists are cleared and
            // rebuilt from it before the adapters are notified, so the rows show the new number.
            if (response.getData() != null) {
                clickListener.parentListener.fragment.userData = updatedUser;
                AppSingleton.getInstance().setUser(updatedUser);
                clickListener.parentListener.fragment.clearData();
                clickListener.parentListener.fragment.getDataFromJson();
                clickListener.parentListener.fragment.phoneAdapter.notifyDataSetChanged();
                phoneRecyclerView.getAdapter().notifyDataSetChanged();
                // On success the text field is emptied and the form is hidden, so the next add or
                // edit starts from a clean field.
                etNewPhone.setText("");
                addPhoneLayout.setVisibility(View.GONE);
                etNewPhone.setText("");
            } else {
                Toast.makeText(clickListener.parentListener.fragment.getContext(), clickListener.parentListener.fragment.getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
            }
            // Runs whatever the outcome, so the progress bar is always hidden and Update is shown
            // again.
            clickListener.parentListener.fragment.dialog.findViewById(R.id.progress_barPhone).setVisibility(View.GONE);
            btnPhoneUpdate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only when the user confirms with OK. It passes the position captured when the dialog
     * opened, along with the list and the add-phone label, to the fragment's removePhone, which
     * does the actual removal.
     */
    static class PhoneRemoveConfirmListener implements DialogInterface.OnClickListener{
        final AboutFragmentPhoneRowListener parentListener;
        final int position;
        PhoneRemoveConfirmListener(AboutFragmentPhoneRowListener     parentListener, int position){
            this.parentListener = parentListener;
            this.position = position;
        }
        public void onClick(DialogInterface dialog, int which) {
            parentListener.fragment.removePhone(position, parentListener.phoneRecyclerView, parentListener.tvAddPhone);
        }
    }
}
