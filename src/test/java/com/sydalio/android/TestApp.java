package com.sydalio.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.amplifyframework.core.Amplify;
import com.sydalio.android.Utils.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric uses this instead of App (its "Test" + application-class rule). It does what a
 * device does before App.onCreate and Robolectric leaves out: it reports an internet connection
 * and starts the manifest's content providers (Firebase's, Facebook's). It starts the backend
 * stand-in before App configures Amplify, and signs out after every test, since Amplify and its
 * session outlive the test's App.
 */
public class TestApp extends App implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        Host.startBackend();
        try {
            for (ProviderInfo p : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Online, as a device with internet access reports it.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        super.onCreate();
        // AppConstants.AWS_KEY is fixed when the class loads: load it now, signed out, as on a new
        // install, so it does not depend on which test runs first.
        AppConstants.AWS_KEY.length();
    }

    @Override
    public void beforeTest(Method method) { }

    @Override
    public void prepareTest(Object test) { }

    @Override
    public void afterTest(Method method) {
        CountDownLatch done = new CountDownLatch(1);
        try {
            Amplify.Auth.signOut(done::countDown, e -> done.countDown());
            done.await(10, TimeUnit.SECONDS);
        } catch (IllegalStateException | InterruptedException notConfigured) { }
    }
}
