package com.sydalio.android.Post;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amplifyframework.core.Amplify;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Home.view.fragment.BreakingPost;
import com.sydalio.android.Host;
import com.sydalio.android.Post.view.activity.CreatePostActivity;
import com.sydalio.android.R;

import org.robolectric.shadows.ShadowToast;

/** What the post and comment tests do on top of Host: log in to Home, write a post, find rows and toasts. */
public final class Screens {
    private Screens() { }

    /** A confirmed account whose home page choice is made (Breaking: all public posts, newest first); its user id. */
    public static String account(String email, String firstName) {
        Host.newAccount(email, firstName, "Tester");
        Host.setUser(email, "defaultFeed", "Breaking");
        return String.valueOf(Host.user(email).get("id"));
    }

    /** Logs this account in through the Login screen (signing out whoever is in) and opens Home on its Breaking feed. */
    public static Home home(String email) {
        Host.answer(done -> Amplify.Auth.signOut(() -> done.accept("out"), done::accept));
        Host.logIn(email, Host.PASSWORD);
        Home home = Host.open(Home.class, Host.started(Home.class));
        Host.until("the Breaking feed", () -> home.getSupportFragmentManager().findFragmentById(R.id.postContainer) instanceof BreakingPost);
        return home;
    }

    public static CreatePostActivity compose(Home home) {
        Host.click(home, R.id.newPostTv);
        return Host.follow(CreatePostActivity.class);
    }

    public static void submit(Activity composer) {
        Host.click(composer, R.id.tvSubmitPost);
        Host.until("the composer to close", composer::isFinishing);
    }

    /** Writes a text post from Home and waits until Home's feed, reloaded through its Home button, shows it. */
    public static void post(Home home, String text) {
        CreatePostActivity composer = compose(home);
        Host.type(composer, R.id.editPostMessage, text);
        submit(composer);
        reload(home);
        waitShown(home, text);
    }

    /** The Home button: the feed starts again from its first page (a new post does not reload it). */
    public static void reload(Home home) {
        Host.click(home, R.id.tvHome);
    }

    public static void waitShown(Activity a, String... texts) {
        Host.until(String.join(", ", texts) + " on " + a.getClass().getSimpleName(), () -> {
            String shown = Host.shown(a);
            for (String t : texts) if (!shown.contains(t)) return false;
            return true;
        });
    }

    /** Clicks the control with this id in the row that shows the text. */
    public static void clickInRow(Activity a, String text, int id) {
        Host.press(inRow(a, text, id), "\"" + text + "\"");
    }

    /** The view with this id in the row that shows the text. */
    public static View inRow(Activity a, String text, int id) {
        View[] row = new View[1];
        Host.until("\"" + text + "\"", () -> (row[0] = find(a.getWindow().getDecorView(), text)) != null);
        while (row[0].findViewById(id) == null) row[0] = (View) row[0].getParent();
        return row[0].findViewById(id);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The text of the last toast (the app's toasts put it in the last view of their box). */
    public static String toast() {
        View v = ShadowToast.getLatestToast().getView();
        while (v instanceof ViewGroup) v = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
        return ((TextView) v).getText().toString();
    }
}
