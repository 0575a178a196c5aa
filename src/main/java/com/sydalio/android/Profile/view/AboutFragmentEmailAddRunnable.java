/*
 * Runs after a request to add an email has answered and applies the result to the AboutFragment
 * passed in. With data, it records the new email in the fragment's profileInfo, swaps in the
 * updated User, refreshes both email adapters and the input, and starts the fragment's bounce
 * check for that address. Without data, it only shows a validation message in the hint area.
 */
package com.sydalio.android.Profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.datastore.generated.model.User;
import com.sydalio.android.Profile.adapter.AddEmailAdapter;
import com.sydalio.android.Profile.model.Email;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

class AboutFragmentEmailAddRunnable implements Runnable {
    final User updatedUser;
    final GraphQLResponse response;
    final String emailAddress;
    final AddEmailAdapter addEmailAdapter;
    final EditText etNewEmail;
    final ViewGroup hintContainer;
    final LinearLayout addEmailLayout;
    final ImageView imgErrorHint;
    final TextView tvHint;
    final AboutFragment fragment;

        AboutFragmentEmailAddRunnable(final AboutFragment fragment, final GraphQLResponse response, final String emailAddress, final User updatedUser, final AddEmailAdapter addEmailAdapter, final EditText etNewEmail, final ViewGroup hintContainer, final LinearLayout addEmailLayout, final ImageView imgErrorHint, final TextView tvHint) {
            this.fragment = fragment;
            this.response = response;
            this.emailAddress = emailAddress;
            this.updatedUser = updatedUser;
            this.addEmailAdapter = addEmailAdapter;
            this.etNewEmail = etNewEmail;
            this.hintContainer = hintContainer;
            this.addEmailLayout = addEmailLayout;
            this.imgErrorHint = imgErrorHint;
            this.tvHint = tvHint;
        }

        public void run() {
            if (this.response.getData() != null) {

                // When more than one email exists, index 1 is dropped before the append. [first,
                // old] becomes [first, new], while a single-entry list simply grows to two.
                if (this.fragment.profileInfo.getEmails().size() > 1) {
                    this.fragment.profileInfo.getEmails().remove(1);
                }
                this.fragment.profileInfo.getEmails().add(new Email(emailAddress, "2", this.fragment.emailPrivacyType, "0"));

                // userData is replaced before clearData and getDataFromJson, so the refresh runs
                // with the updated user.
                this.fragment.userData = this.updatedUser;

                //clear data first
                this.fragment.clearData();
                this.fragment.getDataFromJson();

                this.fragment.emailAdapter.notifyDataSetChanged();
                this.addEmailAdapter.notifyDataSetChanged();

                this.etNewEmail.getText().clear();

                hintContainer.setVisibility(View.GONE);
                addEmailLayout.setVisibility(View.GONE);

                Tools.emailHintAfterClickAtAbout(hintContainer, imgErrorHint, tvHint);

                this.fragment.otpEmailAddress = emailAddress;
                // adapterPosition is the index of the email just appended, which is the last one
                // in the list. Both it and otpEmailAddress are set before checkEmailBouncing runs.
                this.fragment.adapterPosition = this.fragment.profileInfo.getEmails().size() - 1;
                AppSingleton.getInstance().setUser(updatedUser);

                // isAddEmail is set before checkEmailBouncing, so that call already sees it. The
                // email progress bar is then swapped back for the save button.
                this.fragment.isAddEmail = true;
                this.fragment.checkEmailBouncing(new Email(emailAddress, "2", this.fragment.emailPrivacyType, "0"));
                this.fragment.dialog.findViewById(R.id.progress_bar_email).setVisibility(View.GONE);
                this.fragment.dialog.findViewById(R.id.email_save).setVisibility(View.VISIBLE);


            } else {
                // Without data, none of the fragment's state changes; only the invalid-email
                // message is shown.
                Tools.messageForValidation(hintContainer, imgErrorHint,
                        tvHint, this.fragment.getString(R.string.about_email_id_is_not_valid));
            }
        }
    }
