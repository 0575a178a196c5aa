package com.sydalio.android.Profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydalio.android.Host;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Profile.view.ProfileActivity;

import org.robolectric.RuntimeEnvironment;


/** The profile and messaging tests' accounts and a reader of every text a screen holds (scrolled out of view too). */
public final class Users {
    private Users() { }

    /** A confirmed account; returns its e-mail. */
    public static String account(String first, String last) {
        String email = Host.newEmail();
        Host.newAccount(email, first, last);
        return email;
    }

    /** A map of the given keys and values (a record, a filter). */
    public static java.util.Map<String, Object> rec(Object... kv) {
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static String id(String email) {
        return String.valueOf(Host.user(email).get("id"));
    }

    /** Logs in through the Login screen; returns the Home intent it starts. */
    public static Intent logIn(String email) {
        Host.logIn(email, Host.PASSWORD);
        return Host.started(Home.class);
    }

    /** Another user's profile as a post header or a search result opens it. */
    public static ProfileActivity profile(String email) {
        ProfileActivity p = Host.open(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("user_id", id(email)).putExtra("user_name", ""));
        Host.until("the profile to load", () -> p.findViewById(com.sydalio.android.R.id.content_holder_layout).getVisibility() == View.VISIBLE);
        return p;
    }

    /** Every text of the shown views, one per line, also those scrolled out of view. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Waits until the screen holds the text. */
    public static void shows(Activity a, String text) {
        try {
            Host.until("\"" + text + "\"", () -> texts(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in:\n" + texts(a));
        }
    }
}
