/*
 * Waits three seconds on a splash layout, then routes the user by the id from Tools.getMyId. With
 * no id it clears stored preferences and opens the signed-out home. With an id and a network
 * connection it opens Home with a "normal" type; with an id and no connection it shows a
 * non-cancelable retry dialog. initialComponent builds that dialog inside the delayed task before
 * any path can call showAlert, and its retry button re-checks the network and leads either to Home
 * or back to the same dialog.
 */
package com.sydalio.android.Authentication.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Home.view.activity.HomeBeforeAuthActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

public class Splash extends AppCompatActivity {

    /**
     * Built by initialComponent on each delayed run; showAlert re-shows this same builder, so each
     * show creates a fresh dialog carrying the latest message.
     */
    private AlertDialog.Builder alertDialog;

    private PrefManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // The no-argument Handler binds to the looper of the thread running onCreate, so run
        // executes on the main thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                initialComponent();

                String myId = Tools.getMyId(null);
                if (myId.isEmpty()) {
                    manager = new PrefManager(Splash.this);
                    // Wipes every stored preference before opening the signed-out screen, so no
                    // values from an earlier session remain in that store.
                    manager.pref.edit().clear().apply();
                    Splash.this.startActivity(new Intent(Splash.this, HomeBeforeAuthActivity.class));
                    Splash.this.finish();
                } else {
                    if (Tools.isNetworkConnected(Splash.this)) {
                        checkToken();
                    } else
                        showAlert(Splash.this.getString(R.string.please_check_your_network_connection));
                }
            }
        }, 3000);
    }

    private void initialComponent() {
        alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.please_check_your_network_connection))
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (NetworkHelper.hasNetworkAccess(getApplicationContext()))
                            checkToken();
                        else
                            showAlert(Splash.this.getString(R.string.please_check_your_network_connection));
                    }
                })
                .setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        // finish alone only closes this screen; System.exit(0) then ends the whole
                        // process.
                        System.exit(0);
                    }
                });
    }

    private void showAlert(String message) {
        // Skips the dialog once the activity is finishing, for example after checkToken has
        // already called finish.
        if (!isFinishing()) {
            alertDialog.setMessage(message);
            alertDialog.show();
        }
    }

    private void checkToken() {
        Intent intent = new Intent(this, Home.class);
        intent.putExtra("type","normal");
        startActivity(intent);
        finish();
    }
}
