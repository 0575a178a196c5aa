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

/**
 * Applies the result of an add-email request to the fragment's profile data, lists and dialog
 * views.
 */
class AboutFragmentEmailAddRunnable implements Runnable {
    final User val$todo;
    final GraphQLResponse val$response;
    final String val$emailAddress;
    final AddEmailAdapter val$addEmailAdapter;
    final EditText val$etNewEmail;
    final ViewGroup val$hintContainer;
    final LinearLayout val$addEmailLayout;
    final ImageView val$imgErrorHint;
    final TextView val$tvHint;
    final AboutFragment this$0;

        AboutFragmentEmailAddRunnable(final AboutFragment this$0, final GraphQLResponse response, final String emailAddress, final User todo, final AddEmailAdapter addEmailAdapter, final EditText etNewEmail, final ViewGroup hintContainer, final LinearLayout addEmailLayout, final ImageView imgErrorHint, final TextView tvHint) {
            this.this$0 = this$0;
            this.val$response = response;
            this.val$emailAddress = emailAddress;
            this.val$todo = todo;
            this.val$addEmailAdapter = addEmailAdapter;
            this.val$etNewEmail = etNewEmail;
            this.val$hintContainer = hintContainer;
            this.val$addEmailLayout = addEmailLayout;
            this.val$imgErrorHint = imgErrorHint;
            this.val$tvHint = tvHint;
        }

        public void run() {
            // A response with null data is shown as an invalid-address hint. In that case the
            // profile data is left unchanged.
            if (this.val$response.getData() != null) {

                // At most one added address is kept after the first entry, because the entry at
                // index 1 is replaced. For example, [primary, old] becomes [primary, new].
                if (this.this$0.profileInfo.getEmails().size() > 1) {
                    this.this$0.profileInfo.getEmails().remove(1);
                }
                this.this$0.profileInfo.getEmails().add(new Email(val$emailAddress, "2", this.this$0.emailPrivacyType, "0"));

                this.this$0.userData = this.val$todo;

                //clear data first
                this.this$0.clearData();
                // This rebuilds from userData, which was set to the returned user just above, so
                // that assignment must stay before this call.
                this.this$0.getDataFromJson();

                this.this$0.emailAdapter.notifyDataSetChanged();
                this.val$addEmailAdapter.notifyDataSetChanged();

                this.val$etNewEmail.getText().clear();

                val$hintContainer.setVisibility(View.GONE);
                val$addEmailLayout.setVisibility(View.GONE);

                Tools.emailHintAfterClickAtAbout(val$hintContainer, val$imgErrorHint, val$tvHint);

                this.this$0.otpEmailAddress = val$emailAddress;
                // Points at the address just appended, which is the last index. With two emails in
                // the list this is 1.
                this.this$0.adapterPosition = this.this$0.profileInfo.getEmails().size() - 1;
                AppSingleton.getInstance().setUser(val$todo);

                this.this$0.isAddEmail = true;
                this.this$0.checkEmailBouncing(new Email(val$emailAddress, "2", this.this$0.emailPrivacyType, "0"));
                this.this$0.dialog.findViewById(R.id.progress_bar_email).setVisibility(View.GONE);
                this.this$0.dialog.findViewById(R.id.email_save).setVisibility(View.VISIBLE);


            } else {
                Tools.messageForValidation(val$hintContainer, val$imgErrorHint,
                        val$tvHint, this.this$0.getString(R.string.about_email_id_is_not_valid));
            }
        }
    }
