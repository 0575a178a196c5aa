package com.sydalio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amplifyframework.auth.AuthUserAttribute;
import com.amplifyframework.auth.AuthUserAttributeKey;
import com.amplifyframework.auth.options.AuthSignUpOptions;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.Authentication.view.activity.Login;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Utils.AppSingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.backend.Server;

/**
 * The host's part in tests: the backend stand-in (started once per JVM, before App.onCreate, by
 * TestApp, and emptied before each later test), running the main looper while the stand-ins answer (Amplify calls back on its own
 * threads and the app posts to the main looper), opening the screens the app starts, reading
 * what a screen shows, and a signed-in user made through the app's sign-up and Login screen.
 * Amplify is configured once per JVM, so its state carries across tests: use a new e-mail each time.
 */
public final class Host {
    public static final String PASSWORD = "Secret123";
    /** The backend stand-in; its store holds what the app wrote and the codes it "e-mailed". */
    public static Server backend;
    private static int accounts;

    private Host() { }

    /**
     * Starts the stand-in (its store kept in the file -Dstandin.data names, else in memory); when it
     * runs already, ends its subscriptions and empties and seeds its store, so each test starts from a new backend.
     */
    static synchronized void startBackend() {
        try {
            if (backend != null) {
                backend.reset();
                return;
            }
            String data = System.getProperty("standin.data");
            backend = Server.start(new File("src/main/res/raw/amplifyconfiguration.json"), data == null ? null : new File(data),
                    Files.createTempDirectory("s3-standin").toFile());
        } catch (IOException e) {
            throw new IllegalStateException("The backend stand-in did not start (is its port taken?)", e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits, as a person looks at Home, until its user-info answer has landed: the app holds that signed-in user. */
    public static void userLoaded(String id) {
        until("Home to load the user", () -> AppSingleton.getInstance().getUser() != null && id.equals(AppSingleton.getInstance().getUser().getId()));
    }

    /** Waits until the app starts the given screen and returns its intent (other screens started meanwhile are dropped). */
    public static Intent started(Class<? extends Activity> screen) {
        List<String> others = new ArrayList<>();
        Intent[] found = new Intent[1];
        try {
            until(screen.getSimpleName() + " to start", () -> {
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
                    else others.add(String.valueOf(i));
                    if (found[0] != null) return true;
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; started instead: " + others);
        }
        return found[0];
    }

    /** Opens a screen as the system does (created, started, resumed, shown). */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the app starts the screen, then opens it. */
    public static <T extends Activity> T follow(Class<T> screen) {
        return open(screen, started(screen));
    }

    /** Clicks the view with this id (on the screen or a dialog over it) once it is enabled; fails when it has no room to tap. */
    public static void click(Activity a, int id) {
        View[] v = new View[1];
        String name = a.getResources().getResourceEntryName(id);
        until(name + " to show enabled", () -> {
            for (View root : windows(a)) if ((v[0] = root.findViewById(id)) != null && v[0].isShown()) return v[0].isEnabled();
            return false;
        });
        press(v[0], name);
    }

    /** Taps a laid-out view as a finger would: it and every container around it must have width and height on screen. */
    public static void press(View v, String what) {
        shadowOf(Looper.getMainLooper()).idle();
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getWidth() <= 0 || p.getHeight() <= 0) {
                throw new AssertionError(what + " has no room to tap: " + (p == v ? "it" : "its container " + p) + " is " + p.getWidth() + "x" + p.getHeight() + " px");
            }
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the control showing this text, on the screen or a dialog over it, once it shows. */
    public static void tap(Activity a, String text) {
        View[] hit = new View[1];
        until("\"" + text + "\" to show", () -> {
            for (View root : windows(a)) if ((hit[0] = find(root, text)) != null) return true;
            return false;
        });
        View v = hit[0];
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        press(v, "\"" + text + "\"");
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The screen's window and those of the dialogs showing over it. */
    private static List<View> windows(Activity a) {
        List<View> roots = new ArrayList<>();
        roots.add(a.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) roots.add(d.getWindow().getDecorView());
        return roots;
    }

    /** Every text the screen and its open dialogs show, one line each, controls marked. */
    public static String shown(Activity a) {
        StringBuilder out = new StringBuilder();
        for (View root : windows(a)) {
            if (out.length() > 0) out.append("[dialog]\n");
            walk(root, out);
        }
        return out.toString();
    }

    private static void walk(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() > 0 && !v.getGlobalVisibleRect(new Rect())) return;
        CharSequence text = v instanceof EditText && ((EditText) v).getText().length() == 0 ? ((EditText) v).getHint()
                : v instanceof TextView ? ((TextView) v).getText() : v instanceof ImageView ? v.getContentDescription() : null;
        String kind = v instanceof EditText ? "field" : v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "on" : "off")
                : v.isClickable() ? (v instanceof ImageView ? "image button" : "button") : null;
        if (text != null && text.toString().trim().length() > 0) {
            String id = "";
            try {
                if (kind != null && v.getId() != View.NO_ID) id = " " + v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException generatedId) { }
            out.append(kind == null ? "" : "[" + kind + id + "] ").append(text.toString().trim().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Waits for an Amplify call's answer; an error becomes a test failure. */
    public static <T> T answer(Consumer<Consumer<Object>> call) {
        BlockingQueue<Object> q = new ArrayBlockingQueue<>(1);
        call.accept(q::offer);
        try {
            Object r = q.poll(20, TimeUnit.SECONDS);
            if (r instanceof Throwable) throw new AssertionError((Throwable) r);
            @SuppressWarnings("unchecked") T t = (T) r;
            return t;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A new e-mail address, unique within the JVM. */
    public static String newEmail() {
        return "user" + (++accounts) + "." + System.nanoTime() + "@example.com";
    }

    /** The code the sign-in stand-in last "e-mailed" (also printed), of the given kind: "code" or "resetCode". */
    public static String mailedCode(String email, String kind) {
        return String.valueOf(backend.store.raw("CognitoUser", email.toLowerCase()).get(kind));
    }

    /** The app's User record of this e-mail in the backend stand-in. */
    public static Map<String, Object> user(String email) {
        return backend.store.where("User", "email", email).get(0);
    }

    /** Sets one field of that record, as an admin (or a migration) would. */
    public static void setUser(String email, String field, Object value) {
        Map<String, Object> change = new HashMap<>();
        change.put("id", user(email).get("id"));
        change.put(field, value);
        backend.store.update("User", change);
    }

    /** Signs up and confirms an account with the attributes Signup sends, through the app's Amplify. */
    public static void newAccount(String email, String firstName, String lastName) {
        List<AuthUserAttribute> attributes = Arrays.asList(
                new AuthUserAttribute(AuthUserAttributeKey.email(), email),
                new AuthUserAttribute(AuthUserAttributeKey.custom("custom:givenname"), firstName),
                new AuthUserAttribute(AuthUserAttributeKey.custom("custom:familyname"), lastName),
                new AuthUserAttribute(AuthUserAttributeKey.custom("custom:gender"), "Female"),
                new AuthUserAttribute(AuthUserAttributeKey.custom("custom:dobDay"), "1"),
                new AuthUserAttribute(AuthUserAttributeKey.custom("custom:dobMonth"), "1"),
                new AuthUserAttribute(AuthUserAttributeKey.custom("custom:dobYear"), "1990"));
        answer(done -> Amplify.Auth.signUp(email, PASSWORD, AuthSignUpOptions.builder().userAttributes(attributes).build(), done::accept, done::accept));
        answer(done -> Amplify.Auth.confirmSignUp(email, mailedCode(email, "code"), done::accept, done::accept));
    }

    /** Types e-mail and password into the Login screen and presses Log in; the screen is returned. */
    public static Login logIn(String email, String password) {
        Login login = open(Login.class, new Intent());
        type(login, R.id.etLoginEmail, email);
        type(login, R.id.etLoginPassword, password);
        click(login, R.id.btnLogin);
        return login;
    }

    /** A new account logged in through the Login screen; returns the Home intent Login started. */
    public static Intent signedIn(String email) {
        newAccount(email, "Test", "User");
        logIn(email, PASSWORD);
        return started(Home.class);
    }
}
