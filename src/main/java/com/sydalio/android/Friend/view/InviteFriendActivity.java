/*
 * Lets the signed-in user invite one or more friends by email, one row per friend inside
 * linearList. onCreate reads the user's first and last name from the intent, and initComponentID
 * adds the first row. The add-more button calls addView, which appends a numbered row only after
 * validation passes for every existing row. The invite button validates, rejects the whole batch
 * if two rows share a trimmed email, and otherwise sends one Amplify GraphQL mutation per row
 * built by emailToUserFoundingMember. progressBar, the tvAuthHeading message and the enabled state
 * of the invite and cancel buttons are switched by inviteDisable and showInviteError as requests
 * start and fail.
 */
package com.sydalio.android.Friend.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.sydalio.android.GraphQLQueries.FoundingMemberQuries;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InviteFriendActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the invite rows in display order; a child's index is the row index used when
     * collecting emails and when detecting the last row.
     */
    private LinearLayout linearList;
    private Button addMore;
    private TextView inviteID;
    private ImageView cancel;
    private EditText group_name_edt, invitation_email, group_name_edt_font, invitation_email_font;
    private RelativeLayout categoryLayout_font;
    private TextView tvAuthHeading;
    private PrefManager manager;
    private ImageView progressBar;
    private View viewLayout;
    /**
     * Replaced in onCreate by intent extras; getStringExtra yields null when an extra is absent.
     */
    private String firstName = "", lastName = "";
    /**
     * Reset to false at the start of each invite attempt and set true by either duplicate scan;
     * once true it stays true for the rest of that attempt.
     */
    private boolean duplicates = false;
    /**
     * Trimmed emails collected during one invite attempt, cleared before collecting and on cancel.
     */
    private ArrayList<String> email = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);

        manager = new PrefManager(this);
        firstName = getIntent().getStringExtra("firstName");
        lastName = getIntent().getStringExtra("lastName");
        initComponentID();

    }

    @SuppressLint("SetTextI18n")
    private void initComponentID() {

        linearList = findViewById(R.id.linearList);
        addMore = findViewById(R.id.addMore);
        inviteID = findViewById(R.id.inviteID);
        cancel = findViewById(R.id.cancel);
        group_name_edt_font = findViewById(R.id.group_name_edt_font);
        invitation_email_font = findViewById(R.id.invitation_email_font);
        categoryLayout_font = findViewById(R.id.categoryLayout_font);
        tvAuthHeading = findViewById(R.id.tvAuthHeading);
        progressBar = findViewById(R.id.progress_bar);
        addMore.setOnClickListener(this);
        inviteID.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Glide loads the drawable into the ImageView used as the loading indicator.
        Glide.with(InviteFriendActivity.this).load(R.drawable.image).into(progressBar);
        // The first invite row shows only the single-entry header
        viewLayout = getLayoutInflater().inflate(R.layout.invite_friend_add_layout, null, false);
        group_name_edt = viewLayout.findViewById(R.id.group_name_edt);
        invitation_email = viewLayout.findViewById(R.id.invitation_email);
        ViewGroup oneOnlyLayout = viewLayout.findViewById(R.id.layoutOneOnlyText);
        ViewGroup twoWithTextLayout = viewLayout.findViewById(R.id.layoutTwoWithText);
        oneOnlyLayout.setVisibility(View.VISIBLE);
        twoWithTextLayout.setVisibility(View.GONE);
        linearList.addView(viewLayout);


    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the three registered buttons reach here.
        switch (view.getId()) {

            case R.id.addMore:
                addView();
                break;
            case R.id.inviteID:
                if (validation()) {
                    progressBar.setVisibility(View.VISIBLE);
                    inviteDisable(true);
                    duplicates = false;
                    // Emptied so the per-row index lines up with this attempt's rows and not with
                    // a previous attempt's.
                    email.clear();
                    // Cancel is turned back on when the invite stops with an error.
                    cancel.setEnabled(false);
                    cancel.setClickable(false);
                    tvAuthHeading.setVisibility(View.GONE);
                    // One email is appended per row, so email.get(i) always belongs to row i. All
                    // rows are scanned for duplicates before any invite is sent.
                    Set<String> seen = new HashSet<String>();
                    for (int j = 0; j < linearList.getChildCount(); j++) {
                        EditText emailEdt = linearList.getChildAt(j).findViewById(R.id.invitation_email);
                        if (!seen.add(emailEdt.getText().toString().trim())) {
                            duplicates = true;
                        }
                    }
                    for (int i = 0; i < linearList.getChildCount(); i++) {
                        View row = linearList.getChildAt(i);
                        EditText group_name_edt = row.findViewById(R.id.group_name_edt);
                        EditText invitation_email = row.findViewById(R.id.invitation_email);

                        email.add(invitation_email.getText().toString().trim());
                        Set<String> set = new HashSet<String>();
                        for(String element:email){
                            if(!set.add(element)){
                                duplicates = true;
                                break;
                            }
                        }
                        if(!duplicates) {

                            progressBar.setVisibility(View.VISIBLE);
                            inviteDisable(true);
                            tvAuthHeading.setVisibility(View.GONE);

                            if (!Tools.isNull(email.get(i))) {
                                // Copied into an effectively final local because the response
                                // lambda cannot capture the changing loop variable i.
                                int rowIndex = i;
                                // The category name is always sent empty; the other values come
                                // from the row and the signed-in user's stored data.
                                Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                        emailToUserFoundingMember("", email.get(i), firstName, lastName, manager.getUserName()),
                                        response -> {

                                            if (response.hasErrors()) {
                                                // Amplify delivers the result through callbacks, so
                                                // view changes are posted to the main thread; the
                                                // first error message is shown and the buttons are
                                                // restored.
                                                runOnUiThread(() -> showInviteError(response.getErrors().get(0).getMessage()));
                                            }
                                            // Close the screen once the request for the last row has answered
                                            else if (rowIndex == (linearList.getChildCount() - 1)) {
                                                // Only the last row's successful reply closes the
                                                // screen; a successful reply for an earlier row
                                                // changes nothing on screen.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Tools.toast(InviteFriendActivity.this, "Your Friend Invite Mail Sent Successfully", R.drawable.ic_toastdoneicon);
                                                        onBackPressed();
                                                        finish();

                                                    }
                                                });

                                            }
                                        },
                                        failure -> {
                                            runOnUiThread(() -> showInviteError(failure.getMessage()));
                                        });
                            } else {

                                // When the last row sends nothing, the screen closes at once
                                // without waiting for replies to earlier rows' requests.
                                if (i == (linearList.getChildCount() - 1)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Tools.toast(InviteFriendActivity.this, "Your Friend Invite Mail Sent Successfully", R.drawable.ic_toastdoneicon);
                                            onBackPressed();
                                            finish();

                                        }
                                    });

                                }

                            }

                        }
                        else {

                            // Because the pre-scan leaves duplicates true, this branch runs for
                            // every row and no mutation is sent in that attempt.
                            progressBar.setVisibility(View.GONE);
                            inviteDisable(false);
                            cancel.setEnabled(true);
                            cancel.setClickable(true);

                            tvAuthHeading.setVisibility(View.VISIBLE);
                            tvAuthHeading.setText(getString(R.string.duplicateEmail));
                        }

                    }
                } else {
                    // Cancel is left enabled here because it is only disabled after validation
                    // succeeds.
                    progressBar.setVisibility(View.GONE);
                    inviteDisable(false);
                }
                break;
            case R.id.cancel:
                // The list is cleared before leaving; onBackPressed and finish both close this
                // activity.
                email.clear();
                onBackPressed();
                finish();
                break;

        }

    }

    /**
     * Packs the five values into a GraphQL variables map whose keys match the mutation document in
     * FoundingMemberQuries and asks for the raw response body as a String.
     */
    private GraphQLRequest<String> emailToUserFoundingMember(@NonNull String badgeUserCategoryName,@NonNull String badgeUserEmail,@NonNull String firstName,@NonNull String lastName,@NonNull String userName) {
        Map<String, Object> options = new HashMap<>();
        options.put("categoryName", badgeUserCategoryName);
        options.put("friendEmail", badgeUserEmail);
        options.put("loginFirstName", firstName);
        options.put("loginLastName", lastName);
        options.put("loginUserName", userName);
        return new SimpleGraphQLRequest<>(FoundingMemberQuries.likerSlaFoundingMember, options, String.class, new GsonVariablesSerializer());
    }
    /**
     * Undoes the in-progress state set by the invite click and replaces the heading text with the
     * given message.
     */
    private void showInviteError(String message) {
        progressBar.setVisibility(View.GONE);
        inviteDisable(false);
        cancel.setEnabled(true);
        cancel.setClickable(true);
        tvAuthHeading.setVisibility(View.VISIBLE);
        tvAuthHeading.setText(message);
    }

    /**
     * True greys out the invite button and blocks clicks while requests are in flight; false
     * restores its normal background and clickability.
     */
    private void inviteDisable(boolean disable) {

        if (disable) {

            inviteID.setBackgroundResource(R.drawable.btn_round_outline_disable);
            inviteID.setEnabled(false);
            inviteID.setClickable(false);
        } else {

            inviteID.setBackgroundResource(R.drawable.invite_background);
            inviteID.setEnabled(true);
            inviteID.setClickable(true);
        }

    }

    /**
     * Checks every row without stopping early and returns false if any row fails; it also attaches
     * a fresh pair of text watchers to each row on every call.
     */
    private boolean validation() {
        boolean valid = true;


        for (int i = 0; i < linearList.getChildCount(); i++) {
            View view = linearList.getChildAt(i);
            EditText group_name_edt = view.findViewById(R.id.group_name_edt);
            EditText invitation_email = view.findViewById(R.id.invitation_email);

            group_name_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // count is the number of characters just inserted, so a deletion shows the
                    // heading with whatever text it currently holds.
                    if (count < 1) {
                        tvAuthHeading.setVisibility(View.VISIBLE);

                    } else {

                        tvAuthHeading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            invitation_email.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Shows the email message while the field is blank after trimming, and hides
                    // the heading once anything is typed.
                    if (charSequence.toString().trim().isEmpty()) {
                        tvAuthHeading.setVisibility(View.VISIBLE);
                        tvAuthHeading.setText(getString(R.string.emailValid));
                    } else {
                        tvAuthHeading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // An empty name only reveals the heading without changing its text, so an earlier
            // message may be the one displayed.
            if (group_name_edt.getText().toString().trim().equals("")) {
                tvAuthHeading.setVisibility(View.VISIBLE);
                valid = false;

            } else if ((invitation_email.getText().toString().trim().equals("")) || (!Patterns.EMAIL_ADDRESS.matcher(invitation_email.getText().toString().trim()).matches())) {
                tvAuthHeading.setVisibility(View.VISIBLE);
                tvAuthHeading.setText(getString(R.string.emailValid));
                valid = false;
            }
        }


        return valid;
    }


    /**
     * New rows are added only when all current rows validate, so an empty row cannot be followed
     * by another.
     */
    private void addView() {

        if (validation()) {

            View grpView = getLayoutInflater().inflate(R.layout.invite_friend_add_layout, null, false);
            // These fields now point at the newest row; the invite loop reads each row's views
            // directly instead of using them.
            group_name_edt = grpView.findViewById(R.id.group_name_edt);
            invitation_email = grpView.findViewById(R.id.invitation_email);

            linearList.addView(grpView);

            // Every row after the first shows its number
            for (int i = 1; i < linearList.getChildCount(); i++) {
                View view = linearList.getChildAt(i);
                ViewGroup oneOnlyLayout = view.findViewById(R.id.layoutOneOnlyText);
                ViewGroup twoWithTextLayout = view.findViewById(R.id.layoutTwoWithText);
                TextView tvInviteNumber = view.findViewById(R.id.tvInviteNumber);
                oneOnlyLayout.setVisibility(View.GONE);
                twoWithTextLayout.setVisibility(View.VISIBLE);
                // The index is zero-based, so the row at index 2 shows "3"; renumbering every row
                // keeps the labels consistent after each addition.
                tvInviteNumber.setText(String.valueOf(i + 1));

            }

        }

    }

}
