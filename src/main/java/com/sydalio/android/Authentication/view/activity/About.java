package com.sydalio.android.Authentication.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

/**
 * What Sydalio is, opened from the info icons of the sign-up and log-in screens. "How to use" opens
 * the how-to page.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.ivAboutBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvAboutText)).setText("Sydalio is a social network where the quality of a post is decided by its readers."
                + " Share posts in categories, like the ones you find worthwhile, and the best contributors of each category earn stars"
                + " and a place among the star contributors. Follow people, make friends, join groups and chat with them.");
        findViewById(R.id.tvAboutHowToUse).setOnClickListener(v -> Tools.howLikerWorks(this));
    }
}
