/*
 * Shows an account settings menu whose rows each lead to another screen. onCreate binds the rows
 * and the back icon to one onClick handler, which routes by view id. The email row opens the email
 * settings screen directly and keeps this screen open. The other rows go through gotoSettings,
 * which passes a type string and a help link to the settings screen and then closes this one.
 * Back, from the icon or the device, returns to the menu screen with a slide animation.
 */
package com.sydalio.android.Menu.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalio.android.R;
import com.sydalio.android.Setting.view.EmailSettingsActivity;
import com.sydalio.android.Setting.view.SettingsActivity;

public class AccountSettingActivity extends AppCompatActivity implements View.OnClickListener {

  RelativeLayout securitySettingsLayout, homePageSettingsLayout, emailSettingsLayout, passwordSettingsLayout, activateDeactivateSettingsLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_setting);

    securitySettingsLayout = findViewById(R.id.securitySettingsLayout);
    //The security settings entry is hidden.
    securitySettingsLayout.setVisibility(View.GONE);

    homePageSettingsLayout = findViewById(R.id.homePageSettingsLayout);
    emailSettingsLayout = findViewById(R.id.emailSettingsLayout);
    passwordSettingsLayout = findViewById(R.id.passwordSettingsLayout);
    activateDeactivateSettingsLayout = findViewById(R.id.activateDeactivateSettingsLayout);

    ImageView backButton = findViewById(R.id.back);
    backButton.setOnClickListener(this);
    // The security row still gets a listener, but it was set to GONE above, so it receives no
    // taps.
    securitySettingsLayout.setOnClickListener(this);
    homePageSettingsLayout.setOnClickListener(this);
    emailSettingsLayout.setOnClickListener(this);
    passwordSettingsLayout.setOnClickListener(this);
    activateDeactivateSettingsLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        onBackPressed();
        break;
      case R.id.securitySettingsLayout:
        gotoSettings("security");
        break;
      case R.id.homePageSettingsLayout:
        gotoSettings("homePage");
        break;
      case R.id.emailSettingsLayout:
        // No finish() follows here, so back from email settings returns to this screen.
        startActivity(new Intent(AccountSettingActivity.this, EmailSettingsActivity.class));
        break;
      case R.id.passwordSettingsLayout:
        gotoSettings("password");
        break;
      case R.id.activateDeactivateSettingsLayout:
        gotoSettings("activateDeactivate");
        break;
    }
  }

  private void gotoSettings(String type) {
    Intent settingsIntent = new Intent(this, SettingsActivity.class);
    // The extras travel under the keys "type" and "link", and the receiving screen has to read
    // these same keys.
    settingsIntent.putExtra("type", type);
    settingsIntent.putExtra("link", getString(R.string.how_to_use_liker_link));
    startActivity(settingsIntent);
    // finish() runs right after the launch, so back from the settings screen does not land on this
    // menu.
    finish();
  }

  @Override
  public void onBackPressed() {
    // When the phone's back buttons is pressed, this action will occur.
    super.onBackPressed();
    // After the default back handling, the menu screen is started explicitly, so the user reaches
    // it even when it is not under this one in the back stack.
    startActivity(new Intent(AccountSettingActivity.this, MenuActivity.class));
    overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    finish();
  }
}
