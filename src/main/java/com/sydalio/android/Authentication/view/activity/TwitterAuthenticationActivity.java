package com.sydalio.android.Authentication.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows Twitter's sign-in page ("extra_url") for Signup.startWebAuthentication. Nothing calls
 * Signup.loginToTwitter, so this screen is never opened.
 */
public class TwitterAuthenticationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }
}
