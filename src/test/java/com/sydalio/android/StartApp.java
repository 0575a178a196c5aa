package com.sydalio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command (not one of the tests; run with -Dtest=StartApp): the host's part of
 * starting the app under Robolectric. TestApp starts the backend stand-in, then App; the
 * launcher screen opens, the main looper runs through its 3-second delay, the screen it routes to
 * opens, and what that screen shows is printed once it has settled.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) screen = open(next);
        // Settled: the same texts for 2 s (the stand-ins answer on other threads), at most 30 s.
        String shown = "", before;
        for (int i = 0, quiet = 0; quiet < 10 && i < 150; i++, quiet = shown.equals(before) ? quiet + 1 : 0) {
            before = shown;
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            shown = Host.shown(screen);
        }
        System.out.println("\n==== " + screen.getClass().getSimpleName() + " ====\n" + shown);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("[host] opening " + intent.getComponent().getClassName());
        return Host.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }
}
