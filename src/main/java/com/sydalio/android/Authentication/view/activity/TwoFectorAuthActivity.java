/*
 * Lets a user turn two-factor authentication on or off for an Amplify User record and then returns
 * to Login. On start it sets the switch from the intent's current flag and fetches the User by
 * awsUserId asynchronously; the switch only rewrites a local "1"/"0" string. Once the fetch has
 * filled user, pressing the back-to-login text sends an update with that string and forceTfa set
 * to "1". Login opens only for a response carrying the same id.
 */
package com.sydalio.android.Authentication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.amplifyframework.api.graphql.model.ModelMutation;
import com.amplifyframework.api.graphql.model.ModelQuery;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;

public class TwoFectorAuthActivity extends AppCompatActivity {

    TextView tvBackToLogin;
    SwitchCompat isFTAactiveSwitch;
    Intent intent;

    /**
     * Overwritten from the intent in initInitialized before the switch or any click reads it.
     */
    String isFTAActive = "5";
    User user = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_fector_auth);
        intent = getIntent();
        initInitialized();
    }

    private void initInitialized() {

        tvBackToLogin = findViewById(R.id.tvBackToLogin);
        isFTAactiveSwitch = findViewById(R.id.isFTAactive);

        String mEmail = intent.getStringExtra("email");
        String mUserName = intent.getStringExtra("userName");
        String awsUserId = intent.getStringExtra("awsUserId");
        // The intent must carry isTfaActive, because a null here makes the equals call below throw
        // NullPointerException; a value other than "1" or "0" leaves the switch in its layout
        // state and is sent unchanged unless the switch is tapped.
        isFTAActive = intent.getStringExtra("isTfaActive");


        if (isFTAActive.equals("1")) {
            isFTAactiveSwitch.setChecked(true);
        } else if (isFTAActive.equals("0")) {
            isFTAactiveSwitch.setChecked(false);
        }

        isFTAactiveSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFTAactiveSwitch.isChecked()) {
                    isFTAActive = "1";
                } else {
                    isFTAActive = "0";
                }
            }
        });

        // Runs asynchronously; until a response with data arrives, user stays null and the
        // back-to-login click does nothing, and an error leaves user null as well.
        Amplify.API.query(AppConstants.awsKey(), ModelQuery.get(User.class, awsUserId),
                response -> {
                    if (response.getData() != null) {
                        user = response.getData();
                    }
                },
                error -> {
                });

        tvBackToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user != null) {
                    // copyOfBuilder carries over the fetched record's other fields, so the update
                    // changes only the two flags.
                    User updateUser = user.copyOfBuilder()
                            .isTfaActive(isFTAActive)
                            .forceTfa("1")
                            .build();


                    Amplify.API.mutate(AppConstants.awsKey(), ModelMutation.update(updateUser),
                            response -> {
                                // Moves on to Login only when the update returned the record and
                                // its id equals the id that was requested.
                                if (response.getData() != null && response.getData().getId().equals(awsUserId)) {
                                    startActivity(new Intent(getApplicationContext(), Login.class));
                                    finish();
                                }


                            },
                            error -> {
                            });
                }

            }
        });

    }
}
