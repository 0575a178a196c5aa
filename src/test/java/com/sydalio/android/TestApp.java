package com.sydalio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amplifyframework.core.Amplify;
import com.sydalio.android.Utils.AppSingleton;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric uses this instead of App (its "Test" + application-class rule). It does what a
 * device does before App.onCreate and Robolectric leaves out: it reports an internet connection
 * and starts the manifest's content providers (Firebase's, Facebook's). It starts the backend
 * stand-in before App configures Amplify. After every test it closes the screens still open, as
 * the system does when the app goes away, so that their receivers and bus handlers do not act on
 * later tests, and signs out, since Amplify and its session outlive the test's App.
 */
public class TestApp extends App implements TestLifecycleApplication {
    /** The screens not yet destroyed, with whether each is resumed and started. */
    private final Map<Activity, boolean[]> open = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { open.put(a, new boolean[2]); }
            public void onActivityStarted(Activity a) { set(a, 1, true); }
            public void onActivityResumed(Activity a) { set(a, 0, true); }
            public void onActivityPaused(Activity a) { set(a, 0, false); }
            public void onActivityStopped(Activity a) { set(a, 1, false); }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { open.remove(a); }

            private void set(Activity a, int i, boolean on) {
                if (open.containsKey(a)) open.get(a)[i] = on;
            }
        });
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
        // A new process holds no signed-in user yet; the JVM keeps the last test's.
        AppSingleton.getInstance().setUser(null);
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) { }

    @Override
    public void prepareTest(Object test) { }

    @Override
    public void afterTest(Method method) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        List<Activity> screens = new ArrayList<>(open.keySet());
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i);
            boolean[] state = open.get(a);
            try {
                if (state[0]) system.callActivityOnPause(a);
                if (state[1]) system.callActivityOnStop(a);
                system.callActivityOnDestroy(a);
            } catch (RuntimeException closing) { }
        }
        CountDownLatch done = new CountDownLatch(1);
        try {
            Amplify.Auth.signOut(done::countDown, e -> done.countDown());
            done.await(10, TimeUnit.SECONDS);
            // Answers still on their way to the closed screens land now, as in a process that goes on,
            // and not in the next test's looper; what they do to a destroyed screen is theirs.
            for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; Thread.sleep(10)) {
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (RuntimeException late) { }
            }
        } catch (IllegalStateException | InterruptedException notConfigured) { }
    }
}
