package com.sydalio.android.Authentication.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydalio.android.Authentication.model.SocialInfo;
import com.sydalio.android.Utils.AppConstants;

import java.util.ArrayList;

/**
 * Started by Signup when it opens: tells it, through the local broadcast "myServiceMessage"
 * ("myServicePayload", a list of SocialInfo), which social sign-in providers the sign-up offers
 * (Facebook and Apple, through the hosted sign-in page), then stops.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<SocialInfo> providers = new ArrayList<>();
        providers.add(new SocialInfo("", "Facebook", "", "", "", "", AppConstants.OAUTH_PROVIDER_FB));
        providers.add(new SocialInfo("", "Apple", "", "", "", "", "apple"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("myServiceMessage").putParcelableArrayListExtra("myServicePayload", providers));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
