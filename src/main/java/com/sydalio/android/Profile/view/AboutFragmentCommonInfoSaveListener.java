/*
 * Handles the save action of the profile's common-info dialog. onClick locks the edit controls,
 * validates the names and gender, fills the fragment's shared headers map and sends an update
 * query through Amplify's API, while the fragment's progress bar replaces the done button. The
 * response or error callback posts one of the two nested runnables to the UI thread. The failure
 * runnable and the no-data branch of the result runnable restore the controls through
 * unlockControls. A response with data instead dismisses the fragment's dialog, rebuilds its
 * userData from the saved values, stores it in AppSingleton and broadcasts the new name.
 */
package com.sydalio.android.Profile.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

/**
 * Holds references to the dialog's views and to the fragment. The one instance that is registered
 * as a click listener is also passed to both runnables, so they can reach its fragment, fabDone
 * and unlockControls.
 */
class AboutFragmentCommonInfoSaveListener implements View.OnClickListener {
    final Spinner genderSpinner;
    final Spinner birthYearSpinner;
    final Spinner birthMonthSpinner;
    final Spinner birthDaySpinner;
    final ImageView imgErrorHint;
    final Spinner homeCountrySpinner;
    final Spinner livesStateSpinner;
    final Spinner homeStateSpinner;
    final TextView tvAddEmail;
    final TextView btnEmailCancel;
    final EditText etNewEmail;
    final TextView btnEmailSave;
    final TextView tvAddPhone;
    final TextView btnPhoneCancel;
    final ImageView ivLivesInEdit;
    final TextView btnLivesSave;
    final ImageView ivHomeStateEdit;
    final TextView btnHomeStateCancel;
    final TextView btnHomeStateSave;
    final TextView tvAddStory;
    final TextView btnStoryCancel;
    final TextView btnStorySave;
    final Spinner phoneCountrySpinner;
    final EditText etFirstName;
    final EditText etLastName;
    final EditText etHeadline;
    final EditText etAddress;
    /**
     * dayMonthPermission, yearPermission, day, month and year are arrays whose element 0 is read
     * on each click. Any value stored there by another holder of the same array after construction
     * is therefore still picked up.
     */
    final String[] dayMonthPermission;
    final String[] yearPermission;
    final TextView fabDone;
    final ImageView toolbar;
    final String[] day;
    final String[] month;
    final String[] year;
    /**
     * Owner of the shared state this listener reads and writes: gender, headers, manager,
     * progress_bar, dialog and userData.
     */
    final AboutFragment fragment;

        /**
         * Only stores the references; nothing is read from the views until onClick.
         */
        AboutFragmentCommonInfoSaveListener (final AboutFragment fragment, final Spinner genderSpinner, final Spinner birthYearSpinner, final Spinner birthMonthSpinner, final Spinner birthDaySpinner, final ImageView imgErrorHint, final Spinner homeCountrySpinner, final Spinner livesStateSpinner, final Spinner homeStateSpinner, final TextView tvAddEmail, final TextView btnEmailCancel, final EditText etNewEmail, final TextView btnEmailSave, final TextView tvAddPhone, final TextView btnPhoneCancel, final ImageView ivLivesInEdit, final TextView btnLivesSave, final ImageView ivHomeStateEdit, final TextView btnHomeStateCancel, final TextView btnHomeStateSave, final TextView tvAddStory, final TextView btnStoryCancel, final TextView btnStorySave, final Spinner phoneCountrySpinner, final EditText etFirstName, final EditText etLastName, final EditText etHeadline, final EditText etAddress, final String[] dayMonthPermission, final String[] yearPermission, final TextView fabDone, final ImageView toolbar, final String[] day, final String[] month, final String[] year) {
            this.fragment = fragment;
            this.genderSpinner = genderSpinner;
            this.birthYearSpinner = birthYearSpinner;
            this.birthMonthSpinner = birthMonthSpinner;
            this.birthDaySpinner = birthDaySpinner;
            this.imgErrorHint = imgErrorHint;
            this.homeCountrySpinner = homeCountrySpinner;
            this.livesStateSpinner = livesStateSpinner;
            this.homeStateSpinner = homeStateSpinner;
            this.tvAddEmail = tvAddEmail;
            this.btnEmailCancel = btnEmailCancel;
            this.etNewEmail = etNewEmail;
            this.btnEmailSave = btnEmailSave;
            this.tvAddPhone = tvAddPhone;
            this.btnPhoneCancel = btnPhoneCancel;
            this.ivLivesInEdit = ivLivesInEdit;
            this.btnLivesSave = btnLivesSave;
            this.ivHomeStateEdit = ivHomeStateEdit;
            this.btnHomeStateCancel = btnHomeStateCancel;
            this.btnHomeStateSave = btnHomeStateSave;
            this.tvAddStory = tvAddStory;
            this.btnStoryCancel = btnStoryCancel;
            this.btnStorySave = btnStorySave;
            this.phoneCountrySpinner = phoneCountrySpinner;
            this.etFirstName = etFirstName;
            this.etLastName = etLastName;
            this.etHeadline = etHeadline;
            this.etAddress = etAddress;
            this.dayMonthPermission = dayMonthPermission;
            this.yearPermission = yearPermission;
            this.fabDone = fabDone;
            this.toolbar = toolbar;
            this.day = day;
            this.month = month;
            this.year = year;
        }

        /**
         * Every edit control is made non-clickable before validation runs. They are made clickable
         * again when validation fails or there is no network access.
         */
        public void onClick(View v) {
            //lock the edit controls while saving
            genderSpinner.setClickable(false);
            birthYearSpinner.setClickable(false);
            birthMonthSpinner.setClickable(false);
            birthDaySpinner.setClickable(false);

            imgErrorHint.setClickable(false);

            homeCountrySpinner.setClickable(false);
            livesStateSpinner.setClickable(false);
            homeStateSpinner.setClickable(false);

            tvAddEmail.setClickable(false);
            btnEmailCancel.setClickable(false);
            etNewEmail.setClickable(false);
            btnEmailSave.setClickable(false);
            tvAddPhone.setClickable(false);
            btnPhoneCancel.setClickable(false);

            ivLivesInEdit.setClickable(false);
            btnLivesSave.setClickable(false);
            ivHomeStateEdit.setClickable(false);
            btnHomeStateCancel.setClickable(false);
            btnHomeStateSave.setClickable(false);
            tvAddStory.setClickable(false);
            btnStoryCancel.setClickable(false);
            btnStorySave.setClickable(false);
            phoneCountrySpinner.setClickable(false);

            genderSpinner.setClickable(false);
            birthYearSpinner.setClickable(false);
            birthMonthSpinner.setClickable(false);
            birthDaySpinner.setClickable(false);

            imgErrorHint.setClickable(false);

            homeCountrySpinner.setClickable(false);
            livesStateSpinner.setClickable(false);
            homeStateSpinner.setClickable(false);

            tvAddEmail.setClickable(false);
            btnEmailCancel.setClickable(false);
            etNewEmail.setClickable(false);
            btnEmailSave.setClickable(false);
            tvAddPhone.setClickable(false);
            btnPhoneCancel.setClickable(false);
            ivLivesInEdit.setClickable(false);
            btnLivesSave.setClickable(false);
            ivHomeStateEdit.setClickable(false);
            btnHomeStateCancel.setClickable(false);
            btnHomeStateSave.setClickable(false);
            tvAddStory.setClickable(false);
            btnStoryCancel.setClickable(false);
            btnStorySave.setClickable(false);
            phoneCountrySpinner.setClickable(false);

            // The names, headline and address pass through Tools.spaceNormalize before the checks.
            // The empty and length tests below apply to that result, and the same strings are both
            // sent and later stored in userData.
            String firstName = Tools.spaceNormalize(etFirstName.getText().toString());
            String lastName = Tools.spaceNormalize(etLastName.getText().toString());
            String headline = Tools.spaceNormalize(etHeadline.getText().toString());
            String address = Tools.spaceNormalize(etAddress.getText().toString());

            // The permission strings are converted to the Visibilty enum once here, and these same
            // enum values go into the request and, on success, into userData.
            Visibilty dobDayPermission = Tools.visibilityStringToEnum(dayMonthPermission[0]);
            Visibilty dobYearPermission = Tools.visibilityStringToEnum(yearPermission[0]);


            // The combined check comes first, so a form with every required field blank gets one
            // toast. After it, only the first failing rule is reported, in the order first name,
            // last name, gender, then lengths. Each failing branch calls unlockControls, because
            // nothing else in this path undoes the locking above.
            if (firstName.isEmpty() && lastName.isEmpty() && fragment.gender.isEmpty()) {
                Tools.toast(fragment.getActivity(), "Please fill out all required field.", R.drawable.ic_info_outline_blue_24dp);
                unlockControls();
            } else if (firstName.isEmpty()) {
                Tools.toast(fragment.getActivity(), "First Name is empty, Please fill out this field.", R.drawable.ic_info_outline_blue_24dp);
                unlockControls();
            } else if (lastName.isEmpty()) {
                Tools.toast(fragment.getActivity(), "Last Name is empty, Please fill out this field.", R.drawable.ic_info_outline_blue_24dp);
                unlockControls();
            } else if (fragment.gender.isEmpty()) {
                Tools.toast(fragment.getActivity(), "Gender field is empty, Please fill out this field.", R.drawable.ic_info_outline_blue_24dp);
                unlockControls();
            } else if (firstName.length() < 4) {
                Tools.toast(fragment.getActivity(), "First Name need to more then 3 letter.", R.drawable.ic_info_outline_blue_24dp);
                unlockControls();
            } else if (lastName.length() < 4) {
                Tools.toast(fragment.getActivity(), "Last Name need to more then 3 letter.", R.drawable.ic_info_outline_blue_24dp);
                unlockControls();
            } else {
                // From here the done button stays hidden and the toolbar disabled until a result
                // arrives. The no-network branch, the failure runnable and the no-data branch
                // restore all of these. The success branch re-enables the toolbar and hides the
                // progress bar, but dismisses the dialog instead of showing fabDone again.
                fabDone.setVisibility(View.GONE);
                fragment.progress_bar.setVisibility(View.VISIBLE);
                toolbar.setEnabled(false);
                toolbar.setClickable(false);

                // headers is a map owned by the fragment and reused across requests, so clearing
                // it first keeps keys from an earlier query out of this one. Key names, including
                // dobDayVisiblity and dobYeayVisiblity, are sent exactly as spelled.
                fragment.headers.clear();
                fragment.headers.put("id", fragment.manager.getUserIDAWS());
                fragment.headers.put("firstName", firstName);
                fragment.headers.put("lastName", lastName);
                fragment.headers.put("headline", headline);
                fragment.headers.put("homestate", address);
                fragment.headers.put("gender", fragment.gender);
                // Day, month and year come from element 0 of the shared arrays. The day/month
                // permission is sent only under dobDayVisiblity.
                fragment.headers.put("dobDay", day[0]);
                fragment.headers.put("dobDayVisiblity", dobDayPermission);
                fragment.headers.put("dobMonth", month[0]);
                fragment.headers.put("dobYear", year[0]);
                fragment.headers.put("dobYeayVisiblity", dobYearPermission);

                // Without network access nothing is sent, the network dialog is shown and the
                // form is unlocked again.
                if (NetworkHelper.hasNetworkAccess(fragment.requireContext())) {
                    // Both callbacks only post a runnable through ThreadUtils.runOnUiThread, since
                    // the runnables change views and fragment state. The captured strings and
                    // enums are the ones validated above, so a successful save stores in userData
                    // what was sent.
                    Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                            QueryRequest.queryRequest(UserQueries.updateUserCommonInfo, fragment.headers),
                            response -> ThreadUtils.runOnUiThread(new CommonInfoSaveResultRunnable(this, response, firstName, lastName,
                                    headline, address, day, dobDayPermission, month, year, dobYearPermission, toolbar)),
                            error -> ThreadUtils.runOnUiThread(new CommonInfoSaveFailedRunnable(this, toolbar)));
                } else {
                    Tools.showNetworkDialog(fragment.requireActivity().getSupportFragmentManager());
                    fabDone.setVisibility(View.VISIBLE);
                    fragment.progress_bar.setVisibility(View.GONE);
                    toolbar.setEnabled(true);
                    toolbar.setClickable(true);
                    unlockControls();
                }
            }
        }

        /**
         * Reverses the locking done in onClick for the same views. It does not touch fabDone, the
         * progress bar or the toolbar, so callers restore those themselves, as the no-network
         * branch and both runnables do.
         */
        void unlockControls() {
            genderSpinner.setClickable(true);
            birthYearSpinner.setClickable(true);
            birthMonthSpinner.setClickable(true);
            birthDaySpinner.setClickable(true);
            imgErrorHint.setClickable(true);
            homeCountrySpinner.setClickable(true);
            livesStateSpinner.setClickable(true);
            homeStateSpinner.setClickable(true);
            tvAddEmail.setClickable(true);
            btnEmailCancel.setClickable(true);
            etNewEmail.setClickable(true);
            btnEmailSave.setClickable(true);
            tvAddPhone.setClickable(true);
            btnPhoneCancel.setClickable(true);
            ivLivesInEdit.setClickable(true);
            btnLivesSave.setClickable(true);
            ivHomeStateEdit.setClickable(true);
            btnHomeStateCancel.setClickable(true);
            btnHomeStateSave.setClickable(true);
            tvAddStory.setClickable(true);
            btnStoryCancel.setClickable(true);
            btnStorySave.setClickable(true);
            phoneCountrySpinner.setClickable(true);
        }

    /**
     * Posted to the UI thread when the profile update fails. It re-enables the toolbar button, shows
     * the done button, unlocks the form and hides the progress bar so the user can try again.
     */
    static class CommonInfoSaveFailedRunnable implements Runnable {
        /**
         * Kept to reach the listener's fragment, fabDone and unlockControls.
         */
        final AboutFragmentCommonInfoSaveListener parentListener;
        final ImageView   toolbar;

        CommonInfoSaveFailedRunnable(AboutFragmentCommonInfoSaveListener parentListener, ImageView toolbar) {
            this.parentListener = parentListener;
            this.toolbar = toolbar;
        }

        @Override
        public void run() {
            toolbar.setEnabled(true);
            toolbar.setClickable(true);
            parentListener.fragment.progress_bar.setVisibility(View.GONE);
            parentListener.fabDone.setVisibility(View.VISIBLE);
            parentListener.unlockControls();
            Toast.makeText(parentListener.fragment.getActivity(),
                    R.string.networking_went_wrong,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posted to the UI thread when the update query returns a response. The strings and Visibilty
     * values are the ones validated and sent in onClick. day, month and year are the listener's
     * arrays, so their element 0 is read when this runs rather than at click time.
     */
    static class CommonInfoSaveResultRunnable implements Runnable {
        final AboutFragmentCommonInfoSaveListener   parentListener;
        final String headline;
        final String firstName;
        final String lastName;
        final String  address;
        final ImageView   toolbar;
        final GraphQLResponse  response;
        final String[] day;
        final Visibilty dayMonthVisibilty;
        final String[] month;
        final String[] year;
        final Visibilty  yearVisibilty;

        CommonInfoSaveResultRunnable(AboutFragmentCommonInfoSaveListener parentListener, GraphQLResponse response, String firstName, String lastName, String headline, String address, String[] day, Visibilty dayMonthVisibilty, String[] month, String[] year, Visibilty yearVisibilty, ImageView toolbar) {
            this.parentListener = parentListener;
            this.response = response;
            this.firstName = firstName;
            this.lastName = lastName;
            this.headline = headline;
            this.address = address;
            this.day = day;
            this.dayMonthVisibilty = dayMonthVisibilty;
            this.month = month;
            this.year = year;
            this.yearVisibilty = yearVisibilty;
            this.toolbar = toolbar;
        }

        @Override
        public void run() {
            // Without data a toast is shown, and the dialog stays open with its form unlocked.
            if (response.getData() != null) {
                // The dialog is dismissed first. userData is then rebuilt with copyOfBuilder, so
                // fields not edited here keep their previous values. dayMonthVisibilty fills both
                // the day and the month visibility fields.
                parentListener.fragment.dialog.dismiss();
                parentListener.fragment.userData = parentListener.fragment.userData.copyOfBuilder()
                        .firstName(firstName)
                        .lastName(lastName)
                        .headline(headline)
                        .homestate(address)
                        .gender(parentListener.fragment.gender)
                        .dobDay(day[0])
                        .dobDayVisiblity(dayMonthVisibilty)
                        .dobMonth(month[0])
                        .dobMonthVisiblity(dayMonthVisibilty)
                        .dobYear(year[0])
                        .dobYeayVisiblity(yearVisibilty)
                        .build();
                parentListener.fragment.progress_bar.setVisibility(View.GONE);
                toolbar.setEnabled(true);
                toolbar.setClickable(true);

                // The rebuilt user is stored in AppSingleton. The new first and last name go out
                // as a broadcast with action user_name_update and extras first_name and last_name.
                AppSingleton.getInstance().setUser(parentListener.fragment.userData);
                parentListener.fragment.requireActivity().sendBroadcast(new Intent().putExtra("first_name", firstName).putExtra("last_name", lastName)
                        .setAction("user_name_update"));
                // clearData and getDataFromJson run last, after userData already holds the saved
                // values.
                parentListener.fragment.clearData();
                parentListener.fragment.getDataFromJson();
            } else {
                // These are the same restore steps as CommonInfoSaveFailedRunnable, so a response
                // without data looks to the user like a network error.
                parentListener.fragment.progress_bar.setVisibility(View.GONE);
                toolbar.setEnabled(true);
                toolbar.setClickable(true);
                parentListener.fabDone.setVisibility(View.VISIBLE);
                parentListener.unlockControls();
                Toast.makeText(parentListener.fragment.getActivity(),R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }
    }
