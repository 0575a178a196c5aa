/*
 * Shows the twitter_login layout, looks up a profile image view and a details label, and calls
 * defaultLoginTwitter from onCreate. That method and the other two public handlers have empty
 * bodies, and onActivityResult only forwards to the superclass, so the screen performs no sign-in
 * itself.
 */
package com.sydalio.android.Authentication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalio.android.R;

public class TwitterLogin extends AppCompatActivity {

    private final static String TAG = "TwitterLogin";

    private ImageView userProfileImageView;
    private TextView userDetailsLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_login);

        userProfileImageView = (ImageView) findViewById(R.id.user_profile_image_view);
        userDetailsLabel = (TextView) findViewById(R.id.user_details_label);

        defaultLoginTwitter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void customLoginTwitter(View view) {
    }

    public void defaultLoginTwitter(){
    }

    public void fetchTwitterImage(final View view){
    }
}
