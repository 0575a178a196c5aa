/*
 * Gathers the static helpers that screens call directly; the one shared mutable state is
 * shownDialog, a weak handle to the last dialog opened, which dismissDialog reads and clears.
 * Session helpers read the signed-in user from PrefManager, and sign-out clears it only from
 * inside Amplify's sign-out callback. Text helpers build SpannableStringBuilders whose taps open
 * profiles, groups and other screens through the private start, which adds a new-task flag when
 * the context is not an activity. Notification texts all go through the inner Note class, which
 * fills a template's "{}" slots with linked names and, on any of its taps, marks the row seen
 * before running the notification's action.
 */
package com.sydalio.android.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.ChoiceMeta;
import com.amplifyframework.datastore.generated.model.DefaultFeed;
import com.amplifyframework.datastore.generated.model.User;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.MentionItem;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Common.FileUtils;
import com.sydalio.android.Common.userPermissions.BlockUserDialog;
import com.sydalio.android.Friend.view.InviteFriendActivity;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Home.view.activity.HomeBeforeAuthActivity;
import com.sydalio.android.Home.view.activity.StarContributorActivity;
import com.sydalio.android.Home.view.fragment.AuthBackBottomSheet;
import com.sydalio.android.Notification.adapter.NotificationAdapter;
import com.sydalio.android.Notification.model.Data;
import com.sydalio.android.Notification.model.NotificationItem;
import com.sydalio.android.Notification.service.NotificationClickListener;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Search.LikerSearch;
import com.sydalio.android.service.StatusUpdate;
import com.vanniktech.emoji.EmojiTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's shared static helpers: null checks, the signed-in session, toasts and dialogs, form
 * hints, counts and dates, enum conversions, and the styled texts of posts and notifications.
 */
public class Tools {

    /**
     * Color of every link() span; post headers and notification texts share it, so changing it
     * recolors all of them.
     */
    private static final String LINK_BLUE = "#2687c9";
    private static final String TAG = AppConstants.TAG + "Tools";
    /** Characters shown before "Read more" in feeds and in the advance search list. */
    private static final int READ_MORE_LIMIT = 250, READ_MORE_SEARCH_LIMIT = 150;
    /** The dialog shown last by showNetworkDialog or showBlockUser; dismissDialog closes it. */
    private static WeakReference<DialogFragment> shownDialog;

    /* ------------------------------------ null and empty ------------------------------------ */

    /** True for null, blank text and the text "null", as a JSON null reads through getString. */
    public static boolean isNull(String value) {
        // The value is trimmed before both tests, so "  NULL " counts as null too; isNullOrEmpty
        // below differs only in letting the text "null" through.
        return value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null");
    }

    /** The same for a value read as an Object, such as the data of an untyped GraphQL response. */
    public static boolean isNull(Object value) {
        // Goes through toString, so JSONObject.NULL or any object that prints as "null" or blank
        // counts as null, while a non-null number such as 0 does not.
        return value == null || isNull(value.toString());
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** True for null and for empty text, collections and maps. */
    public static boolean isEmpty(Object value) {
        if (value == null) return true;
        if (value instanceof CharSequence) return ((CharSequence) value).length() == 0;
        if (value instanceof Collection) return ((Collection<?>) value).isEmpty();
        // Any other type, such as a number or an array, counts as non-empty even when it is zero
        // or has no elements.
        return value instanceof Map && ((Map<?, ?>) value).isEmpty();
    }

    /** Sets every String field of the object to "". */
    public static void setEmpty(Object object) throws IllegalAccessException {
        // Walks the class and every superclass below Object, so String fields inherited from a
        // parent model are blanked as well.
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static and final String fields are left as they are; only instance fields that
                // can change are blanked, and fields of other types are never touched.
                if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    // Lets private and protected fields be written; an IllegalAccessException from
                    // set is passed to the caller, as the throws clause says.
                    field.setAccessible(true);
                    field.set(object, "");
                }
            }
        }
    }

    /* ---------------------------------------- session ---------------------------------------- */

    /** The signed-in user's id, or "" when nobody is signed in. */
    public static String getMyId(Context context) {
        // A null context falls back to the application context, which generateCompositKey relies
        // on when it passes null; a stored "null" text also reads as nobody signed in.
        String id = new PrefManager(context != null ? context : App.getAppContext()).getUserIDAWS();
        return isNull(id) ? "" : id;
    }

    /** True when the signed-in account is deactivated ("1" in the stored user info). */
    public static boolean isDeactivate() {
        // Goes through the overload below, so it is false both when the flag is something other
        // than "1" and when no user info is stored.
        return "1".equals(isDeactivate(new PrefManager(App.getAppContext())));
    }

    /** The stored user info's deactivated flag ("1" deactivated), or "" when none is stored. */
    public static String isDeactivate(PrefManager manager) {
        // The user info is kept as JSON by PrefManager.setUserInfo and parsed with Gson on every
        // call; isNull keeps an empty or "null" value from reaching Gson.
        UserInfo userInfo = isNull(manager.getUserInfo()) ? null : new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        return userInfo == null || userInfo.getDeactivated() == null ? "" : userInfo.getDeactivated();
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkHelper.hasNetworkAccess(context);
    }

    /**
     * Ends the session (for example after an admin block): reports the logout, signs out of
     * Amplify, clears the stored preferences and opens the signed-out home screen.
     */
    public static void signOutFromApp(Context context, String userId) {
        Log.i(TAG, "signing out " + userId);
        // The id is compared with getMyId now, while the preferences still hold it; once leave has
        // cleared them getMyId returns "". Only the signed-in user's own sign-out reports the
        // logout status.
        if (userId != null && userId.equals(getMyId(context))) StatusUpdate.sentActiveInfo("logout");
        // The clean-up is posted to the main looper, so clearing preferences and starting the
        // activity run on the UI thread whichever thread Amplify calls back on.
        Runnable leave = () -> new Handler(Looper.getMainLooper()).post(() -> {
            PrefManager manager = new PrefManager(context);
            // clear() drops every key of the preferences file, including the device id, push token
            // and counters; both apply() calls are queued in order, so the first-launch flag set
            // next survives the clear.
            manager.pref.edit().clear().apply();
            manager.setFirstTimeLaunch(true);
            // NEW_TASK is needed when context is not an activity, and CLEAR_TASK with it removes
            // every activity of the old task, so Back cannot return to a signed-in screen.
            context.startActivity(new Intent(context, HomeBeforeAuthActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });
        // Both the success and the error callback run leave, so the local session ends even when
        // the Amplify sign-out fails.
        Amplify.Auth.signOut(leave::run, error -> leave.run());
    }

    /**
     * Records on the server that the user has seen tour step {@code step}: 1 the feed category and
     * search tips, 3 the post like, 4 the follow and add-friend tips, 6 the comment like.
     */
    public static void addUserTour(String userId, int step) {
        String[] fields;
        switch (step) {
            case 1: fields = new String[]{"usertourFeedCategory", "usertourFeedSearchBox"}; break;
            case 3: fields = new String[]{"usertourPostLike"}; break;
            case 4: fields = new String[]{"usertourAddFriend", "usertourFollowing"}; break;
            case 6: fields = new String[]{"usertourCommentLike"}; break;
            // Steps other than 1, 3, 4 and 6 return here without sending anything.
            default: return;
        }
        // The three builders grow together, one entry per tour field; for step 3 they end as "$id:
        // ID!, $usertourPostLike: String", "id: $id, usertourPostLike: $usertourPostLike" and "id
        // usertourPostLike".
        StringBuilder vars = new StringBuilder("$id: ID!"), input = new StringBuilder("id: $id"), selection = new StringBuilder("id");
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("id", userId);
        for (String field : fields) {
            vars.append(", $").append(field).append(": String");
            input.append(", ").append(field).append(": $").append(field);
            selection.append(' ').append(field);
            // The flags travel as the String "true", matching the String type declared for each of
            // them in the variable list.
            variables.put(field, "true");
        }
        // The document declares only the variables in use; the selection set echoes each written
        // field back, though the response callback below ignores it.
        String document = "mutation AddUserTour(" + vars + ") { updateUser(input: {" + input + "}) { " + selection + " } }";
        // Success does nothing and a failure is only logged with the step number; the caller is
        // not told either way and gets no callback.
        Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND, QueryRequest.queryRequest(document, variables),
                response -> { }, error -> Log.e(TAG, "user tour " + step + " not saved", error));
    }

    public static void castCrash(String message) {
        // String.valueOf turns a null message into the text "null" instead of failing; nothing is
        // thrown or reported beyond this log line.
        Log.e(TAG, String.valueOf(message));
    }

    /* ----------------------------------- toasts and dialogs ----------------------------------- */

    public static void toast(Context context, String message) {
        // 0 is the no-icon value that showToast tests before adding an ImageView.
        toast(context, message, 0);
    }

    /** A dark rounded toast with the icon (0 for none) before the text. */
    public static void toast(Context context, String message, int icon) {
        showToast(context, message, icon, Gravity.BOTTOM);
    }

    public static void makeToast(Context context, String message) {
        // The same toast with the close icon placed before the text.
        toast(context, message, R.drawable.ic_close_24);
    }

    /** The app toast at the given gravity; the view is the screen's anchor and may be detached. */
    public static void showCustomToast(Context context, View view, String message, int gravity) {
        showToast(context, message, 0, gravity);
    }

    private static void showToast(Context context, String message, int icon, int gravity) {
        // A null context or message shows nothing; an empty message still shows an empty dark box.
        if (context == null || message == null) return;
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(dp(context, 16), dp(context, 10), dp(context, 16), dp(context, 10));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6303030"));
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);
        if (icon != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(icon);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(context, 20), dp(context, 20));
            params.rightMargin = dp(context, 10);
            box.addView(image, params);
        }
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(message);
        box.addView(text);
        // The Toast itself is created on the application context, while the content views above
        // were built with the given context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(box);
        // Messages over 60 characters stay for LENGTH_LONG, shorter ones for LENGTH_SHORT: a
        // 61-character error stays longer than a 20-character notice.
        toast.setDuration(message.length() > 60 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // CENTER_HORIZONTAL is always added; the 72 dp vertical offset lifts a bottom toast off
        // the screen edge, while a centered toast gets none. At density 2.0 the offset is 144 px.
        toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, gravity == Gravity.CENTER ? 0 : dp(context, 72));
        toast.show();
    }

    /** A short popup under the anchor; a toast when the anchor is not on screen. */
    public static void toastTooltip(View anchor, Context context, String message) {
        // A PopupWindow needs its anchor attached to a window; a null window token means it is
        // not, so the plain toast is used instead.
        if (anchor == null || anchor.getWindowToken() == null) {
            toast(context, message);
            return;
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setMaxWidth(dp(context, 260));
        text.setPadding(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6303030"));
        background.setCornerRadius(dp(context, 6));
        text.setBackground(background);
        // The popup is created not focusable, so the screen behind it keeps key input while it
        // shows.
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
        // Closed after 2.5 seconds through the anchor's message queue; the isShowing test skips a
        // popup that was already closed by an outside touch.
        anchor.postDelayed(() -> {
            if (popup.isShowing()) popup.dismiss();
        }, 2500);
    }

    public static void foundingMemberBadgeStatus(View badge) {
        toastTooltip(badge, badge.getContext(), "Founding Member: one of the first members of Sydalio.");
    }

    /** The no-connection dialog; only one is shown at a time. */
    public static void showNetworkDialog(FragmentManager fragmentManager) {
        // isStateSaved guards the show, since committing a fragment after the activity saved its
        // state throws IllegalStateException. The tag lookup keeps a second dialog from stacking
        // on one already shown.
        if (fragmentManager == null || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(NetworkDialog.TAG) != null) return;
        NetworkDialog dialog = new NetworkDialog();
        dialog.show(fragmentManager, NetworkDialog.TAG);
        // Held weakly so this static field does not keep a closed dialog or its activity in
        // memory; a later showBlockUser replaces it.
        shownDialog = new WeakReference<>(dialog);
    }

    /** The no-connection message as a snackbar on the view's screen. */
    public static void showNetworkDialogs(View view) {
        if (view == null) return;
        // A view without a window token is not attached to any screen, so the toast, which needs
        // no parent view, is used instead of a snackbar.
        if (view.getWindowToken() == null) {
            toast(view.getContext(), view.getContext().getString(R.string.please_check_your_network_connection), R.drawable.ic_warning_red_24dp);
            return;
        }
        Snackbar.make(view, R.string.please_check_your_network_connection, Snackbar.LENGTH_LONG).show();
    }

    public static void dismissDialog() {
        DialogFragment dialog = shownDialog == null ? null : shownDialog.get();
        // dismissAllowingStateLoss closes the dialog even after its host saved state; isAdded
        // skips a dialog already closed. The reference is dropped in every case.
        if (dialog != null && dialog.isAdded()) dialog.dismissAllowingStateLoss();
        shownDialog = null;
    }

    /** A guest tapped something that needs an account: offers sign-up and log-in. */
    public static void learnMoreAboutLiker(View view) {
        FragmentActivity activity = activityOf(view.getContext());
        // The bottom sheet needs a FragmentActivity that is neither finishing nor past saving
        // state; a context that unwraps to no such activity gets the web page instead.
        if (activity != null && !activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
            // A sheet already shown under this tag is left as it is, so repeated taps open one
            // sheet only.
            if (activity.getSupportFragmentManager().findFragmentByTag("AuthBackBottomSheet") != null) return;
            new AuthBackBottomSheet(activity).show(activity.getSupportFragmentManager(), "AuthBackBottomSheet");
        } else {
            Context context = view.getContext();
            // Opens the page through UserPostedUtils.webLink, with the string resources as title
            // and address.
            UserPostedUtils.webLink(context, context.getString(R.string.learn_more_about_liker), context.getString(R.string.learn_more_about_liker_link));
        }
    }

    public static void howLikerWorks(Context context) {
        UserPostedUtils.webLink(context, context.getString(R.string.how_to_use_liker), context.getString(R.string.how_to_use_liker_link));
    }

    /** Asks whether to block the user the post, comment or reply belongs to. */
    public static void showBlockUser(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ comment, Reply reply, AppCompatActivity activity) {
        // Nothing is shown from a finishing activity or after state was saved, since showing a
        // fragment then throws.
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) return;
        BlockUserDialog dialog = BlockUserDialog.newInstance(postItem, groupDataInfo, comment, reply);
        // Not cancelable, so Back and taps outside the dialog do not close it.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "BlockUserDialog");
        shownDialog = new WeakReference<>(dialog);
    }

    /** The dialog of showNetworkDialog. */
    public static class NetworkDialog extends DialogFragment {
        /**
         * The same tag is used by showNetworkDialog's lookup and by its show call, which is what
         * keeps a second copy from opening.
         */
        static final String TAG = "network_dialog";

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Built from string resources with a single OK button that only dismisses the
            // fragment.
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.no_internet)
                    .setMessage(R.string.please_check_your_network_connection)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                    .create();
        }
    }

    /* --------------------------------------- form hints --------------------------------------- */

    /** Shows msg as an error under a form field. */
    public static void messageForValidation(ViewGroup hintContainer, ImageView imgErrorHint, TextView tvHint, String msg) {
        // errorHint sets visibility, background, icon and the red color first, so the message is
        // the last step.
        errorHint(hintContainer, imgErrorHint, tvHint);
        tvHint.setText(msg);
    }

    public static void forgotMessageForValidation(Context context, ViewGroup hintContainer, ImageView imgErrorHint, TextView tvHint, SpannableStringBuilder msg) {
        errorHint(hintContainer, imgErrorHint, tvHint);
        tvHint.setText(msg);
        // LinkMovementMethod is what makes ClickableSpans in msg react to taps; without it the
        // links are drawn but do nothing.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Shows msg (which may hold links) as a notice, not an error. */
    public static void aboutBounceActive(ViewGroup hintContainer, ImageView imgErrorHint, TextView tvHint, SpannableStringBuilder msg) {
        hintContainer.setVisibility(View.VISIBLE);
        // Background resource 0 removes any error frame left by errorHint; the text color is not
        // reset here, so it keeps whatever an earlier hint set.
        hintContainer.setBackgroundResource(0);
        imgErrorHint.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText(msg);
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** While a new address is typed: says what happens next. */
    public static void emailHintAfterClick(ViewGroup hintContainer, ImageView imgErrorHint, TextView tvHint) {
        // neutralHint leaves the container's visibility alone, so this text shows only when the
        // container is already visible.
        neutralHint(hintContainer, imgErrorHint, tvHint);
        tvHint.setText("We will send a verification email to this address.");
    }

    /** After an address was added on the profile: clears the error state. */
    public static void emailHintAfterClickAtAbout(ViewGroup hintContainer, ImageView imgErrorHint, TextView tvHint) {
        neutralHint(hintContainer, imgErrorHint, tvHint);
        tvHint.setText("");
    }

    /**
     * Shared by both error paths; the red color stays on tvHint until neutralHint sets the grey
     * one.
     */
    private static void errorHint(ViewGroup hintContainer, ImageView imgErrorHint, TextView tvHint) {
        hintContainer.setVisibility(View.VISIBLE);
        hintContainer.setBackgroundResource(R.drawable.rectangle_corner_round_sign_up_error);
        imgErrorHint.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setTextColor(Color.parseColor("#ff0000"));
    }

    /**
     * Unlike errorHint this does not touch the container's or the text's visibility, only
     * background, icon and color.
     */
    private static void neutralHint(ViewGroup hintContainer, ImageView imgErrorHint, TextView tvHint) {
        hintContainer.setBackgroundResource(0);
        imgErrorHint.setVisibility(View.GONE);
        tvHint.setTextColor(Color.parseColor("#5F6368"));
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // hideSoftInputFromWindow needs a window token; with nothing focused, the decor view
        // supplies the window's token.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing InputMethodManager does nothing, and no exception reaches the
        // caller.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /* ---------------------------------------- views ---------------------------------------- */

    /**
     * Shows the follow panel (contentFollow, inside the post's rootView) only while the post's
     * footer flag asks for it: set when the author ranks in the category and is not yet followed.
     */
    public static void followToggle(ViewGroup rootView, ViewGroup contentFollow, boolean followed) {
        contentFollow.setVisibility(followed ? View.VISIBLE : View.GONE);
    }

    /** Margins in pixels. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params carry margins change; other views are left without any
        // sign. requestLayout makes the new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /** Shows the comment loader for a moment while the comments come in. */
    public static void delayLoadComment(ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        // The loader hides after one second whatever the state of loading; nothing here waits for
        // the comments.
        progressBar.postDelayed(() -> progressBar.setVisibility(View.GONE), 1000);
    }

    /** Fills a row of star slots: gold stars first, then silver, the rest hidden. */
    public static void setUserProfileStars(String silver, String gold, List<UserStar> stars) {
        List<ImageView> views = new ArrayList<>();
        for (UserStar star : stars) views.add(star.getImageView());
        // The argument order turns round here: this method takes silver before gold, paintStars
        // gold before silver. Unreadable counts become 0 through toInt.
        String[] types = paintStars(toInt(gold), toInt(silver), views);
        // Each UserStar keeps its slot's type, "gold", "silver" or "" for hidden, exactly as
        // paintStars decided it.
        for (int i = 0; i < stars.size(); i++) stars.get(i).setStarType(types[i]);
    }

    /** The sixteen stars of the follow prompt, gold first, then silver. */
    public static void setStarSilver(String gold, String silver, ImageView s1, ImageView s2, ImageView s3, ImageView s4,
                                     ImageView s5, ImageView s6, ImageView s7, ImageView s8, ImageView s9, ImageView s10,
                                     ImageView s11, ImageView s12, ImageView s13, ImageView s14, ImageView s15, ImageView s16) {
        // Sixteen slots in all: with gold 10 and silver 10 the row shows 10 gold and 6 silver, the
        // rest of the silver count is cut off.
        paintStars(toInt(gold), toInt(silver), Arrays.asList(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16));
    }

    private static String[] paintStars(int gold, int silver, List<ImageView> views) {
        String[] types = new String[views.size()];
        for (int i = 0; i < views.size(); i++) {
            // Gold fills the first slots, silver the next ones: with gold 2 and silver 3, slots
            // 0-1 are gold, 2-4 silver and 5 onward hidden.
            types[i] = i < gold ? "gold" : i < gold + silver ? "silver" : "";
            ImageView view = views.get(i);
            // A null slot still gets its type in the returned array; it just has no view to paint.
            if (view == null) continue;
            view.setVisibility(types[i].isEmpty() ? View.GONE : View.VISIBLE);
            // The tint is applied only to shown stars; hidden slots keep whatever filter they had.
            if (!types[i].isEmpty()) view.setColorFilter(Color.parseColor(i < gold ? "#F5B301" : "#A8B2BD"));
        }
        return types;
    }

    /** True when the ringer is on, so the like sound may play. */
    public static boolean checkNormalModeIsOn(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes both give false, as does a missing AudioManager.
        return audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen width in dp divided by the column width, rounded to nearest and at least 1: a 411
        // dp screen with 120 dp columns gives 3.425, plus 0.5, cut to 3.
        return Math.max(1, (int) (metrics.widthPixels / metrics.density / columnWidthDp + 0.5f));
    }

    /* ------------------------------------ text and numbers ------------------------------------ */

    /** "jOHN smith" becomes "JOHN Smith": the first letter of each word upper-cased. */
    public static String setWordFirstLetterUpperCase(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text);
        for (int i = 0; i < sb.length(); i++) {
            // Only upper-cases; the rest of each word is untouched, and a letter after punctuation
            // such as "(" or "-" stays as it is.
            if (i == 0 || Character.isWhitespace(sb.charAt(i - 1))) sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
        }
        return sb.toString();
    }

    /** Trims and folds every run of white space into one space. */
    public static String spaceNormalize(String text) {
        // Tabs and newlines count as white space too, so a line break between two words becomes
        // one space.
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /** "1500" becomes "1.5K"; the same formatter as the feed headers. */
    public static String getFormattedLikerCount(String count) {
        return UserPostedUtils.getFormattedLikerCount(count);
    }

    /** Counts above 999 shortened: 1500 gives "1.5K", 2000000 gives "2M". */
    public static String kValue(int count) {
        // Below 1000 in size, negative counts included, the plain number is kept.
        if (Math.abs(count) < 1000) return String.valueOf(count);
        boolean millions = Math.abs(count) >= 1000000;
        // One decimal with Locale.US so the separator is always a dot: 1500 gives 1.5, 2000000
        // gives 2.0 before the trim below.
        String value = String.format(Locale.US, "%.1f", count / (millions ? 1000000.0 : 1000.0));
        // A trailing ".0" is dropped, so 2000 prints "2K" but 2500 prints "2.5K".
        return (value.endsWith(".0") ? value.substring(0, value.length() - 2) : value) + (millions ? "M" : "K");
    }

    /** "1" and "like" give "1 like", "1500" gives "1.5K likes"; an empty unit gives just the count. */
    public static String setFormattedValue(String count, String unit) {
        String value = getFormattedLikerCount(count);
        if (isNullOrEmpty(unit)) return value;
        // The plural "s" is added unless the formatted count is exactly "1", so "0" and "1.5K"
        // both take it.
        return value + " " + unit + (value.equals("1") ? "" : "s");
    }

    /** "1" and "Members" give "1 Member", "12" gives "12 Members". */
    public static String isMultiOrSingle(String count, String noun) {
        String value = getFormattedLikerCount(count);
        // The noun loses its last letter only when the count is "1" and the noun ends in "s"; any
        // other noun is left as given.
        return value + " " + (value.equals("1") && noun.endsWith("s") ? noun.substring(0, noun.length() - 1) : noun);
    }

    /** "https://www.example.com/a" gives "example.com". */
    public static String getDomainName(String url) throws java.net.MalformedURLException {
        if (isNull(url)) return "";
        String host = new java.net.URL(url.contains("://") ? url.trim() : "http://" + url.trim()).getHost();
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    /** True when the text holds emoji or other pictographs, which the emoji view draws. */
    public static boolean containsIllegalCharacters(String text) {
        if (text == null) return false;
        // Steps by code point, so a surrogate pair is read as one character and tested once.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Any code point beyond the 16-bit range counts, as do characters of type OTHER_SYMBOL
            // and the two code points listed.
            if (Character.isSupplementaryCodePoint(cp) || Character.getType(cp) == Character.OTHER_SYMBOL
                    || cp == 0x200D || cp == 0xFE0F) return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    /** The "@word" being typed at position (the start of the last change), or "" when none. */
    public static String getMention(String text, int position) {
        if (text == null || text.isEmpty()) return "";
        // position is clamped into the text, so a change start past the end still works; the scan
        // then walks left to the nearest "@" or white space.
        int at = Math.min(Math.max(position, 0), text.length() - 1);
        while (at >= 0 && text.charAt(at) != '@' && !Character.isWhitespace(text.charAt(at))) at--;
        // The scan must have stopped on an "@" that begins the text or follows white space, so the
        // "@" inside a word such as "mail@host" is not a mention.
        if (at < 0 || text.charAt(at) != '@' || (at > 0 && !Character.isWhitespace(text.charAt(at - 1)))) return "";
        int end = at + 1;
        while (end < text.length() && !Character.isWhitespace(text.charAt(end))) end++;
        String mention = text.substring(at, end);
        // A mention already stored as "@[Name](id:...)" is not a new one, so it gives "". Trace:
        // "hi @jo" at position 5 stops at index 3 and returns "@jo".
        return mention.startsWith("@[") ? "" : mention;
    }

    /**
     * Group 1 is the shown name, group 2 the user id; a name may hold any character except "]".
     */
    private static final Pattern MENTION = Pattern.compile("@\\[([^\\]]*)\\]\\(id:([^)]*)\\)");

    /**
     * The "@[Name](id:userId)" mentions of a post text in order. Each item's user name is the text
     * with the mentions up to and including it shown as plain names, so the last item's holds the
     * whole readable text.
     */
    public static List<MentionItem> extractMentionList(String text) {
        List<MentionItem> items = new ArrayList<>();
        if (text == null) return items;
        String readable = text;
        Matcher matcher = MENTION.matcher(text);
        while (matcher.find()) {
            // String.replace swaps every occurrence of the same mention text, and replacements
            // carry over from item to item: for "Hi @[Ann](id:7) and @[Bo](id:9)" the first item
            // holds "Hi Ann and @[Bo](id:9)", the second "Hi Ann and Bo".
            readable = readable.replace(matcher.group(), matcher.group(1));
            items.add(new MentionItem(readable, matcher.group(1), matcher.group(2)));
        }
        return items;
    }

    /** ["3","7"] gives "[3,7]", the form AppConstants.catIds holds; no ids gives "". */
    public static String setCategoryIds(ArrayList<String> ids) {
        if (ids == null || ids.isEmpty()) return "";
        StringBuilder sb = new StringBuilder("[");
        // The comma is added once the builder holds more than "[", so ["3","7"] grows "[3", then
        // "[3,7".
        for (String id : ids) sb.append(sb.length() > 1 ? "," : "").append(id);
        return sb.append(']').toString();
    }

    /**
     * A Lambda resolver's answer as plain JSON text: AWSJSON values arrive as JSON inside strings
     * ({"likerslaAddLikes":"{\"statusCode\":200,\"body\":\"{...}\"}"}), which are unwrapped at every
     * level so that getJSONObject works on them.
     */
    public static String lamdaResponseToJSONFormat(Object response) {
        String text = String.valueOf(response);
        try {
            // JSONTokener.nextValue reads the top value whatever its type; a bare number or quoted
            // text passes through unwrapJson unchanged.
            return String.valueOf(unwrapJson(new JSONTokener(text).nextValue()));
        } catch (JSONException e) {
            // Text that is not JSON at all is returned as given, so callers always get a String.
            return text;
        }
    }

    private static Object unwrapJson(Object value) throws JSONException {
        if (value instanceof String) {
            String s = ((String) value).trim();
            // Only strings framed by braces or brackets are tried as JSON, so ordinary text values
            // are never parsed; a framed string that fails to parse stays a string.
            if ((s.startsWith("{") && s.endsWith("}")) || (s.startsWith("[") && s.endsWith("]"))) {
                try {
                    // Recursion handles strings nested several times, such as a body string inside
                    // a statusCode object that was itself a string.
                    return unwrapJson(new JSONTokener(s).nextValue());
                } catch (JSONException notJson) {
                    return value;
                }
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are replaced in place; put on a key that already exists leaves the key
                // set the iterator walks unchanged.
                object.put(key, unwrapJson(object.get(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            // Arrays are unwrapped element by element in place, each element through the same
            // rules.
            for (int i = 0; i < array.length(); i++) array.put(i, unwrapJson(array.get(i)));
        }
        return value;
    }

    /**
     * The key of the chat room between the signed-in user and the other user: both ids, joined
     * with "-". When sorted is true the ids are in a fixed order, so both sides build the same key.
     */
    public static String generateCompositKey(boolean sorted, String otherUserId) {
        String me = getMyId(null);
        // With sorted true the smaller id in String order comes first: my id "b2" and other "a1"
        // give "a1-b2", the same key the other side builds; with sorted false my id leads.
        return !sorted || me.compareTo(otherUserId) <= 0 ? me + "-" + otherUserId : otherUserId + "-" + me;
    }

    public static String getMD5EncryptedString(String text) {
        try {
            // String.valueOf turns a null text into "null" before hashing; the digest is printed
            // as 32 lowercase hex digits, two per byte.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // If the digest cannot be built, the decimal hashCode of the text is returned instead,
            // a shorter text of another form.
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }

    /* ----------------------------------------- dates ----------------------------------------- */

    private static final String[] TIMESTAMP_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

    /**
     * An AWSDateTime ("2021-05-03T10:20:30.123Z", with or without fraction or zone; no zone means
     * UTC) as epoch seconds. Text that does not parse gives the current time.
     */
    public static long timestampToEpochSeconds(String timestamp) {
        if (!isNull(timestamp)) {
            // Normalises the zone to the "+0000" form SimpleDateFormat's Z reads: a trailing "Z"
            // becomes "+0000" and "+05:30" becomes "+0530".
            String value = timestamp.trim().replaceFirst("[zZ]$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
            Matcher fraction = Pattern.compile("\\.(\\d+)").matcher(value);
            // SSS reads exactly three digits here, so the first fraction is padded or cut to
            // three: ".5" becomes ".500", ".123456" becomes ".123".
            if (fraction.find()) value = fraction.replaceFirst("." + (fraction.group(1) + "00").substring(0, 3));
            for (String format : TIMESTAMP_FORMATS) {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Non-lenient parsing rejects impossible values such as month 13 instead of
                // rolling them over into the next year.
                parser.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Date date = parser.parse(value, position);
                // A format counts only when it consumed the whole text; otherwise the short
                // "yyyy-MM-dd" pattern would accept a full timestamp and drop its time.
                if (date != null && position.getIndex() == value.length()) return date.getTime() / 1000L;
            }
        }
        // Null, blank and unparseable text all fall through to the current time, so callers get a
        // value and never an exception.
        return System.currentTimeMillis() / 1000L;
    }

    /** Minutes elapsed since the epoch-seconds time (negative when it lies ahead). */
    public static double chatDateCompare(long epochSeconds) {
        // A time 90 seconds ago gives 1.5; a future time gives a negative number.
        return (System.currentTimeMillis() / 1000.0 - epochSeconds) / 60.0;
    }

    /** "Just now", "5m", "Yesterday", … for an epoch-seconds time. */
    public static String chatDateCompare(Context context, long epochSeconds) {
        // Operation works in milliseconds, hence the factor 1000 on the stored seconds.
        return Operation.postDateCompare(context, 1000L * epochSeconds);
    }

    /** Now as an AWSDateTime in UTC. */
    public static String getAWSTime() {
        return utcNow("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    /** Today as an AWSDate in UTC. */
    public static String getDateNow() {
        return utcNow("yyyy-MM-dd");
    }

    /** Now as an AWSTime in UTC. */
    public static String getTimeNow() {
        return utcNow("HH:mm:ss.SSS'Z'");
    }

    private static String utcNow(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // The zone is set to UTC explicitly; without it the device's local time would be printed
        // under the literal 'Z'.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /* ------------------------------------ enum conversions ------------------------------------ */

    /** "0" or "Public" gives Public, "1" or "Only" gives Only, anything else Friend. */
    public static Visibilty visibilityStringToEnum(String code) {
        String value = code == null ? "" : code.trim();
        // Codes are compared after trimming and names ignore case, so "public" and " 0 " both give
        // Public.
        if (value.equals("0") || value.equalsIgnoreCase(Visibilty.Public.name())) return Visibilty.Public;
        if (value.equals("1") || value.equalsIgnoreCase(Visibilty.Only.name())) return Visibilty.Only;
        // Null, "2", "Friend" and any unknown text all end here.
        return Visibilty.Friend;
    }

    /** Public gives "0", Only "1", Friend "2"; a missing value counts as Public. */
    public static String visibilityEnumToString(String name) {
        // The reverse of visibilityStringToEnum: each code returned here maps back to the same
        // enum there.
        if (isNull(name) || name.equalsIgnoreCase(Visibilty.Public.name()) || name.equals("0")) return "0";
        if (name.equalsIgnoreCase(Visibilty.Only.name()) || name.equals("1")) return "1";
        return "2";
    }

    /**
     * A PostContentType as the feed's post type: "1" text (and meme), "2" image or video, "3" link,
     * "4" YouTube link.
     */
    public static String postTypeEnumToString(String type) {
        String value = type == null ? "" : type.trim();
        // The switch is on the trimmed text and is case-sensitive, so "imagepost" falls to the
        // default "1".
        switch (value) {
            case "ImagePost": case "VideoPost": return "2";
            case "LinkPost": return "3";
            case "YoutubePost": return "4";
            default: return "1";
        }
    }

    /**
     * A PostCommentType as the comment list's row type: "1" text, "2" image or video (with or
     * without text), "3" link (with or without text).
     */
    public static String commentTypeEnumToString(String type) {
        String value = type == null ? "" : type.trim();
        // Case-sensitive as well; null and unknown types give "1".
        switch (value) {
            case "ImageOnly": case "ImageAndText": case "VideoOnly": case "VideoAndText": return "2";
            case "LinkOnly": case "LinkAndText": return "3";
            default: return "1";
        }
    }

    /** A ChoiceMeta name (any case) or index; All when missing or unknown. */
    public static ChoiceMeta choiceMetaStringToEnum(String value) {
        for (ChoiceMeta meta : ChoiceMeta.values()) {
            // String.valueOf makes a null value the text "null", which matches no name; the index
            // test compares the untrimmed value, so " 2" is not read as index 2.
            if (meta.name().equalsIgnoreCase(String.valueOf(value).trim()) || String.valueOf(meta.ordinal()).equals(value)) return meta;
        }
        return ChoiceMeta.All;
    }

    /**
     * A DefaultFeed name (any case) or index; null when missing or unknown: no home tab chosen yet,
     * which Home asks for (HomeFeedSettingDialog).
     */
    public static DefaultFeed defaultFeedStringToEnum(String value) {
        for (DefaultFeed feed : DefaultFeed.values()) {
            if (feed.name().equalsIgnoreCase(String.valueOf(value).trim()) || String.valueOf(feed.ordinal()).equals(value)) return feed;
        }
        return null;
    }

    private static final Map<String, Integer> ACTIONS = new HashMap<>();

    static {
        // Each row is one action: a type's action number is its row index plus one, so moving a
        // row or inserting one above renumbers every action after it.
        String[][] groups = {
                {"Follow", "AcceptFriendRequest", "FriendRequestSend"},
                {"PostOnWall", "LikeOnPost", "LoveOnPost", "sharedPost", "MentionOnPost", "VideoComplete", "PostCategoryChanged", "TopTrendingPost"},
                {"CommentOnPost", "LikeOnComment", "LikeOnComments", "MentionOnComment"},
                {"WholeNetwork", "WholeNetworkGold", "WholeNetworkSilver", "UpGlobalRank", "DownGlobalRank", "BecomeGoldStar",
                        "BecomeGoldSilver", "TopCommentor", "Top30percent", "FoundingMember"},
                {"Contributor", "UpRank", "DownRank"},
                {"GroupJoinRequest", "GroupInvitation", "GroupJoinRequestAccepted", "AcceptedGroupByLikerAdmin",
                        "AcceptGroupByLikerAdmin", "GroupInvitationAccept", "joinYourGroup"},
                {"OwnAcceptFriendRequest", "AcceptFriendRequestOwn"},
                {"LikeOnReply", "MentionOnReply", "ReplyOnComment", "ReplyPostComment"}};
        // Filled once when the class loads and only read afterwards; a type listed in two rows
        // would keep the later row's number.
        for (int i = 0; i < groups.length; i++) for (String type : groups[i]) ACTIONS.put(type, i + 1);
    }

    /**
     * What tapping a notification of this type opens: 1 the sender's profile, 2 the post, 3 the
     * post at its comments, 4 the star contributors, 5 the star contributors of the category, 6
     * the group, 7 the friends feed, 8 the post at the reply; 0 nothing.
     */
    public static int getNotificationTypeActionType(String notificationType) {
        // Types are matched exactly after trimming, so case matters: "follow" gives 0.
        Integer action = notificationType == null ? null : ACTIONS.get(notificationType.trim());
        return action == null ? 0 : action;
    }

    /** The same for a push payload, where 9 opens the friend requests and 10 the chat. */
    public static int getPushNotificationActionType(String notificationType) {
        if (notificationType == null) return 0;
        // Checked before the map: in the notification list this type maps to 1, the sender's
        // profile, but as a push it opens the friend requests.
        if (notificationType.equals("FriendRequestSend")) return 9;
        // Any type containing "message" in any case goes to the chat, ahead of the map lookup.
        if (notificationType.toLowerCase(Locale.US).contains("message")) return 10;
        int action = getNotificationTypeActionType(notificationType);
        // Action 5 is folded into 4, so a push never opens the category-filtered star
        // contributors.
        return action == 5 ? 4 : action;
    }

    /* -------------------------------------- files and images -------------------------------------- */

    public static String getPath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    public static double getFileSizeInMB(File file) {
        return MessageUtils.getFileSizeInMB(file);
    }

    /** {width, height} of an image file (a path, file:// or content:// Uri), as it shows upright. */
    public static int[] getImageSize(String path, Context context) {
        // Text with "://" is parsed as a Uri as given; a bare path becomes a file Uri, which
        // openInputStream also accepts.
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int rotation = 0;
        // The first pass reads only the bounds; the stream is spent after it, so the EXIF pass
        // below opens the Uri again.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            Log.e(TAG, "no image at " + path, e);
        }
        // The EXIF rotation is read separately; any failure leaves 0, the upright case.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) rotation = new ExifInterface(in).getRotationDegrees();
        } catch (Exception ignored) {
            // no EXIF: taken as upright
        }
        // A failed bounds decode leaves the out fields unset or negative, so they are clamped to 0
        // and the caller gets {0, 0}.
        int width = Math.max(options.outWidth, 0), height = Math.max(options.outHeight, 0);
        // A quarter turn swaps the sides: a 4000 x 3000 photo tagged 90 degrees is returned as
        // {3000, 4000}.
        return rotation == 90 || rotation == 270 ? new int[]{height, width} : new int[]{width, height};
    }

    /** {width, height} to show a width x height item across the device width. */
    public static int[] getImageDimension(int deviceWidth, float width, float height) {
        // A missing or zero size falls back to a square of the device width.
        if (width <= 0 || height <= 0) return new int[]{deviceWidth, deviceWidth};
        // The height keeps the aspect ratio: a 1920 x 1080 item across 1080 px gives 607.5,
        // rounded to 608.
        return new int[]{deviceWidth, Math.round(deviceWidth * height / width)};
    }

    /* -------------------------------- post and profile texts -------------------------------- */

    /** "Follow" panel text: the author's category and their likes and followers. */
    public static SpannableStringBuilder getFollowSpannableStringBuilder(Context context, PostItem item) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String first = item.getPostUserInfo().getUserFirstName();
        // The first name is bold but not a link; a blank one reads "This member".
        sb.append(bold(isNull(first) ? "This member" : first));
        if (!isNull(item.getCatName())) {
            // The category part is whatever FeedHeaderSpannableUtils.getPostCategory returns for
            // the HOME constant, appended with its spans.
            sb.append(" is a contributor in ").append(FeedHeaderSpannableUtils.getPostCategory(context, item, AppConstants.HOME)).append(". ");
        } else {
            sb.append(" is a contributor. ");
        }
        // Both counts go through the K/M formatter, giving for example "Likes: 1.5K | Followers:
        // 200".
        sb.append("Likes: ").append(getFormattedLikerCount(item.getUserProfileLikes()))
                .append(" | Followers: ").append(getFormattedLikerCount(item.getPostUserInfo().getUserTotalFollowers()));
        return sb;
    }

    /** The group a post was posted in, as a link to the group's page. */
    public static SpannableStringBuilder getSpannableStringBuilderForGroupHeader(Context context, PostItem item) {
        GroupInfo group = item.getGroupInfo();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Without a group or with a blank name the result is empty, so the header shows nothing.
        if (group == null || isNull(group.getName())) return sb;
        // The group's fields are read from the captured GroupInfo when tapped, not when the text
        // is built.
        return sb.append(link(group.getName(), true, () -> openGroup(context, group.getGroupId(), group.getCreatorId(),
                group.getPermission(), group.getIsAppproval(), group.getMemberPolicy())));
    }

    /**
     * "Poster ▸ Wall owner", or "Posted on Wall owner's wall" when the poster's name is empty. Each
     * name opens its profile (id, user name).
     */
    public static SpannableStringBuilder getWallSpannableStringBuilder(Context context, String posterName, String posterId, String posterUserName,
                                                                       String wallName, String wallId, String wallUserName) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // An empty poster name switches to the one-person form, "Posted on Bo's wall".
        if (isNullOrEmpty(posterName)) {
            sb.append("Posted on ");
        } else {
            // Poster and wall owner are separate links, each opening its own profile, with the ▸
            // character between them.
            sb.append(link(posterName, true, () -> openProfile(context, posterId, posterUserName))).append(" \u25B8 ");
        }
        sb.append(link(wallName, true, () -> openProfile(context, wallId, wallUserName)));
        if (isNullOrEmpty(posterName)) sb.append("'s wall");
        return sb;
    }

    /** The empty Friends Feed: links to inviting friends and to searching people. */
    public static SpannableStringBuilder getInviteFriendStringBuilder(Context context, User user) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The greeting needs a user with a usable first name; otherwise the text starts at "your
        // Friends Feed".
        if (user != null && !isNull(user.getFirstName())) sb.append("Hi ").append(user.getFirstName()).append(", ");
        sb.append("your Friends Feed is empty. ");
        // The names travel as extras to the invite screen; a null user sends empty strings.
        sb.append(link("Invite your friends", true, () -> start(context, new Intent(context, InviteFriendActivity.class)
                .putExtra("firstName", user == null ? "" : user.getFirstName())
                .putExtra("lastName", user == null ? "" : user.getLastName()))));
        sb.append(" to Sydalio or ");
        // The search screen gets the signed-in user's id as "user_id", read at tap time through
        // getMyId.
        sb.append(link("find people you know", true, () -> start(context, new Intent(context, LikerSearch.class).putExtra("user_id", getMyId(context)))));
        return sb.append('.');
    }

    /** The empty Following Feed: a link to searching people to follow. */
    public static SpannableStringBuilder getInviteFollowingStringBuilder(Context context) {
        return new SpannableStringBuilder("You are not following anyone yet. ")
                .append(link("Search for people", true, () -> start(context, new Intent(context, LikerSearch.class).putExtra("user_id", getMyId(context)))))
                .append(" to follow, and their posts will show up here.");
    }

    /** A category name that filters the feed by that category when tapped. */
    public static SpannableStringBuilder getSpannableStringCategoryBuilder(Context context, String categoryId, String categoryName) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (isNull(categoryName)) return sb;
        return sb.append(link(categoryName, true, () -> {
            // The category filter goes out as a broadcast with the id and name before Home is
            // started.
            context.sendBroadcast(new Intent().putExtra("category_id", categoryId).putExtra("category_name", categoryName)
                    .setAction(AppConstants.POST_FILTER_CAT_BROADCAST));
            start(context, new Intent(context, Home.class));
        }));
    }

    /** "1.2K Followers". */
    public static SpannableStringBuilder getSpannableStringFollowersBuilder(String followers) {
        return FeedHeaderSpannableUtils.getFollowersSpannableStringShareHeaderWall(followers);
    }

    /** A notification whose type has no text of its own: its name on a light highlight. */
    public static SpannableStringBuilder colorBackground(String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        // The highlight covers the whole text, from its first character to its last.
        sb.setSpan(new BackgroundColorSpan(Color.parseColor("#E9ECF5")), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * A report message in a chat: "Name reported this post." The name opens the reporter's
     * profile, the reported item opens the post, comment, profile or group.
     */
    public static SpannableStringBuilder reportMessageTextFormettor(Context context, String name, String fromUserId, String userName,
                                                                    String reportType, String reportTypeId, String reportExtra) {
        // The type loses a leading "report" in any case and is lower-cased: "ReportComment" gives
        // "comment"; a missing type reads "post".
        String kind = isNull(reportType) ? "post" : reportType.replaceFirst("^(?i)report", "").toLowerCase(Locale.US);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The reporter's display name is trimmed; when it is missing the user name is shown
        // instead.
        sb.append(link(isNull(name) ? userName : name.trim(), true, () -> openProfile(context, fromUserId, userName)));
        sb.append(" reported this ");
        SpannableString item = new SpannableString(kind);
        // The reported item is wrapped in a TypeClickSpan built from the item kind, its id, the
        // extra value and the signed-in user's id.
        item.setSpan(new TypeClickSpan(kind, reportTypeId, context, reportExtra, getMyId(context)), 0, kind.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb.append(item).append('.');
    }

    /** The message with its web addresses underlined; tapping one opens it. */
    public static SpannableString underLine_url(String message, Context context) {
        SpannableString text = new SpannableString(message == null ? "" : message);
        // Patterns.WEB_URL also matches bare domains without a scheme, hence the "://" test at tap
        // time.
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            text.setSpan(new UnderlineSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url.contains("://") ? url : "http://" + url)));
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /* ------------------------------------------ read more ------------------------------------------ */

    public static void readMoreText(Context context, TextView view, String text) {
        readMore(view, text, READ_MORE_LIMIT);
    }

    public static void readMoreEmojiText(Context context, EmojiTextView view, String text) {
        readMore(view, text, READ_MORE_LIMIT);
    }

    public static void readMoreSpannableString(Context context, TextView view, SpannableStringBuilder text) {
        readMore(view, text, READ_MORE_LIMIT);
    }

    public static void readMoreSpannableStringEmoji(Context context, EmojiTextView view, SpannableStringBuilder text) {
        readMore(view, text, READ_MORE_LIMIT);
    }

    public static void readMoreTextForAdvanceSearch(Context context, TextView view, String text) {
        readMore(view, text, READ_MORE_SEARCH_LIMIT);
    }

    public static void readMoreEmojiTextForAdvanceSearch(Context context, EmojiTextView view, String text) {
        readMore(view, text, READ_MORE_SEARCH_LIMIT);
    }

    public static void readMoreSpannableStringForAdvanceSearch(Context context, TextView view, SpannableString text) {
        readMore(view, text, READ_MORE_SEARCH_LIMIT);
    }

    public static void readMoreSpannableStringEmojiForAdvanceSearch(Context context, EmojiTextView view, SpannableString text) {
        readMore(view, text, READ_MORE_SEARCH_LIMIT);
    }

    /** Text longer than limit is cut with "… Read more", which shows the whole text when tapped. */
    private static void readMore(TextView view, CharSequence text, int limit) {
        CharSequence full = text == null ? "" : text;
        // Set for short texts as well, so links already inside the text stay tappable.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // The length is in chars, so an emoji written as a surrogate pair counts as two.
        if (full.length() <= limit) {
            view.setText(full);
            return;
        }
        // Keeps a surrogate pair whole: if the last kept char is the first half of a pair, the cut
        // moves back one, giving 249 chars instead of 250.
        int cut = Character.isHighSurrogate(full.charAt(limit - 1)) ? limit - 1 : limit;
        SpannableStringBuilder shortText = new SpannableStringBuilder(full.subSequence(0, cut)).append("… ");
        // The tap swaps in the whole text; the short form is not kept anywhere, so nothing here
        // restores it.
        shortText.append(link("Read more", true, () -> view.setText(full)));
        view.setText(shortText);
    }

    /* --------------------------------------- notification texts --------------------------------------- */

    private static String[] who(String first, String last, String id, String userName) {
        // Order matters: index 2 is the id and index 3 the user name, which Note.person and
        // Note.whose read by position.
        return new String[]{first, last, id, userName};
    }

    public static SpannableStringBuilder getSpannableStringNotificationLikerKeeps(Context c, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        // One sentence whose closing link opens the help page through howLikerWorks after marking
        // the row seen.
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t("Sydalio keeps track of every like, comment and share you give and receive. {}", n.tap("See how Sydalio works.", () -> howLikerWorks(c)));
    }

    public static SpannableStringBuilder getSpannableStringNotificationLikerKeeps(Context c, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        // Each overload without an adapter passes null, so a tap still marks the item seen but no
        // row is redrawn.
        return getSpannableStringNotificationLikerKeeps(c, id, b, null, pos, l, ni);
    }

    // Group notifications: the actor, then the group (name, id, creator, privacy, approval, policy).

    private static SpannableStringBuilder groupNote(String template, Context c, String f, String la, String u, String un, String gName, String gId, String gCreator,
                                                    String gPrivacy, String gApproval, String gPolicy, String id, boolean b, NotificationAdapter na, int pos,
                                                    NotificationClickListener l, NotificationItem ni) {
        // Both slots are links: the actor opens a profile, the group opens the group page with the
        // given creator, privacy, approval and policy.
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t(template, n.person(who(f, la, u, un)), n.group(gName, gId, gCreator, gPrivacy, gApproval, gPolicy));
    }

    public static SpannableStringBuilder getSpannableGroupJoinRequest(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return groupNote("{} asked to join your group {}.", c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableGroupJoinRequest(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableGroupJoinRequest(c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableGroupInvitation(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return groupNote("{} invited you to join the group {}.", c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableGroupInvitation(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableGroupInvitation(c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableGroupJoinRequestAccepted(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return groupNote("{} accepted your request to join the group {}.", c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableGroupJoinRequestAccepted(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableGroupJoinRequestAccepted(c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableGroupAcceptedGroupByLikerAdmin(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        // One slot only, filled by the group link.
        return n.t("Your group {} has been approved by the Sydalio team.", n.group(gName, gId, gCreator, gPrivacy, gApproval, gPolicy));
    }

    public static SpannableStringBuilder getSpannableGroupAcceptedGroupByLikerAdmin(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableGroupAcceptedGroupByLikerAdmin(c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableGroupInvitationAccept(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return groupNote("{} accepted your invitation to join the group {}.", c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableGroupInvitationAccept(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableGroupInvitationAccept(c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannablejoinYourGroup(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return groupNote("{} joined your group {}.", c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannablejoinYourGroup(Context c, String f, String la, String u, String un, String gName, String gId, String gCreator, String gPrivacy, String gApproval, String gPolicy, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannablejoinYourGroup(c, f, la, u, un, gName, gId, gCreator, gPrivacy, gApproval, gPolicy, id, b, null, pos, l, ni);
    }

    // One actor: first, last, id, user name.

    private static SpannableStringBuilder oneNote(String template, Context c, String f, String la, String u, String un, String id, boolean b,
                                                  NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        // The template's single "{}" receives the actor's name link; the rest of the sentence runs
        // the action.
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t(template, n.person(who(f, la, u, un)));
    }

    public static SpannableStringBuilder getSpannableStringNotificationPostOnWall(Context c, String f, String la, String u, String un, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return oneNote("{} posted on your wall.", c, f, la, u, un, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableStringNotificationPostOnWall(Context c, String f, String la, String u, String un, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableStringNotificationPostOnWall(c, f, la, u, un, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableCommentOnPost(Context c, String f, String la, String u, String un, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return oneNote("{} commented on your post.", c, f, la, u, un, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableCommentOnPost(Context c, String f, String la, String u, String un, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableCommentOnPost(c, f, la, u, un, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableStringNotificationLikeOnPost(Context c, String f, String la, String u, String un, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return oneNote("{} liked your post.", c, f, la, u, un, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableStringNotificationLikeOnPost(Context c, String f, String la, String u, String un, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableStringNotificationLikeOnPost(c, f, la, u, un, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannablesharedPost(Context c, String f, String la, String u, String un, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return oneNote("{} shared your post.", c, f, la, u, un, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannablesharedPost(Context c, String f, String la, String u, String un, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannablesharedPost(c, f, la, u, un, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableMentionOnPost(Context c, String f, String la, String u, String un, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return oneNote("{} mentioned you in a post.", c, f, la, u, un, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableMentionOnPost(Context c, String f, String la, String u, String un, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableMentionOnPost(c, f, la, u, un, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableMentionOnComment(Context c, String f, String la, String u, String un, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return oneNote("{} mentioned you in a comment.", c, f, la, u, un, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableMentionOnComment(Context c, String f, String la, String u, String un, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableMentionOnComment(c, f, la, u, un, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableMentionOnReply(Context c, String f, String la, String u, String un, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return oneNote("{} mentioned you in a reply.", c, f, la, u, un, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableMentionOnReply(Context c, String f, String la, String u, String un, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableMentionOnReply(c, f, la, u, un, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableAcceptFriendRequest(Context c, String f, String la, String u, String un, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return oneNote("{} accepted your friend request.", c, f, la, u, un, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableAcceptFriendRequest(Context c, String f, String la, String u, String un, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableAcceptFriendRequest(c, f, la, u, un, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableOwnAcceptFriendRequest(Context c, String f, String la, String u, String un, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return oneNote("You and {} are now friends.", c, f, la, u, un, id, b, na, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableOwnAcceptFriendRequest(Context c, String f, String la, String u, String un, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableOwnAcceptFriendRequest(c, f, la, u, un, id, b, null, pos, l, ni);
    }

    /** The post (typeId) whose video finished processing. */
    public static SpannableStringBuilder getSpannableVideoComplete(Context c, String f, String la, String u, String un, String typeId, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        // No slot: the whole sentence is plain text that runs the notification's action when
        // linked.
        return new Note(c, b, na, pos, l, ni, id).t("Your video has finished processing and your post is now live.");
    }

    public static SpannableStringBuilder getSpannableVideoComplete(Context c, String f, String la, String u, String un, String typeId, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableVideoComplete(c, f, la, u, un, typeId, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannablePostCategoryChanged(Context c, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        return new Note(c, b, na, pos, l, ni, id).t("The category of your post was changed by the Sydalio team.");
    }

    public static SpannableStringBuilder getSpannablePostCategoryChanged(Context c, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannablePostCategoryChanged(c, id, b, null, pos, l, ni);
    }

    // Several actors: the names, then "and N others" for the rest of the count.

    public static SpannableStringBuilder getSpannableCommentOnPostForTwo(Context c, String f, String la, String u, String un, String f2, String la2, String u2, String un2, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        // Others 0 gives "A and B commented on your post.".
        return n.t("{} commented on your post.", n.people(0, who(f, la, u, un), who(f2, la2, u2, un2)));
    }

    public static SpannableStringBuilder getSpannableCommentOnPostForTwo(Context c, String f, String la, String u, String un, String f2, String la2, String u2, String un2, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableCommentOnPostForTwo(c, f, la, u, un, f2, la2, u2, un2, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableCommentPostForMore(Context c, String f, String la, String u, String un, String f2, String la2, String u2, String un2, int count, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        // count is the total number of actors, two of them named: count 5 gives "A, B and 3 others
        // commented on your post.".
        return n.t("{} commented on your post.", n.people(count - 2, who(f, la, u, un), who(f2, la2, u2, un2)));
    }

    public static SpannableStringBuilder getSpannableCommentPostForMore(Context c, String f, String la, String u, String un, int count, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, null, pos, l, ni, id);
        // One named actor: count 4 gives "A and 3 others".
        return n.t("{} commented on your post.", n.people(count - 1, who(f, la, u, un)));
    }

    public static SpannableStringBuilder getSpannableStringNotificationLikeOnPostForTwo(Context c, String f, String la, String u, String un, String f2, String la2, String u2, String un2, String id, int count, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t("{} liked your post.", n.people(count - 2, who(f, la, u, un), who(f2, la2, u2, un2)));
    }

    public static SpannableStringBuilder getSpannableStringNotificationLikeOnPostForTwo(Context c, String f, String la, String u, String un, String f2, String la2, String u2, String un2, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        // count 2 leaves no others, so the text names just the two.
        return getSpannableStringNotificationLikeOnPostForTwo(c, f, la, u, un, f2, la2, u2, un2, id, 2, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableStringNotificationLikeOnPostForMore(Context c, String f, String la, String u, String un, String id, int count, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t("{} liked your post.", n.people(count - 1, who(f, la, u, un)));
    }

    public static SpannableStringBuilder getSpannableStringNotificationLikeOnPostForMore(Context c, String f, String la, String u, String un, int count, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableStringNotificationLikeOnPostForMore(c, f, la, u, un, id, count, b, null, pos, l, ni);
    }

    // Likes on comments and replies: actor(s), then the post owner (name, id, first, last) and
    // the notified user's id, which decides between "your post" and "Name's post".

    public static SpannableStringBuilder getSpannableLikeOnComment(Context c, String f, String la, String u, String un, String pName, String pId, String pFirst, String pLast, String owner, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        // whose gives "your" when the post owner is the notified user, else "Name's": "A liked
        // your comment on Bo's post.".
        return n.t("{} liked your comment on {} post.", n.person(who(f, la, u, un)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableLikeOnComment(Context c, String f, String la, String u, String un, String pName, String pId, String pFirst, String pLast, String owner, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableLikeOnComment(c, f, la, u, un, pName, pId, pFirst, pLast, owner, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableLikeOnCommentForMore(Context c, String f, String la, String u, String un, int count, String pName, String pId, String pFirst, String pLast, String owner, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t("{} liked your comment on {} post.", n.people(count - 1, who(f, la, u, un)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableLikeOnCommentForMore(Context c, String f, String la, String u, String un, int count, String pName, String pId, String pFirst, String pLast, String owner, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableLikeOnCommentForMore(c, f, la, u, un, count, pName, pId, pFirst, pLast, owner, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableLikeOnCommentForTwo(Context c, String f, String la, String u, String un, String f2, String la2, String u2, String un2, String pName, String pId, String pFirst, String pLast, String owner, String id, int count, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t("{} liked your comment on {} post.", n.people(count - 2, who(f, la, u, un), who(f2, la2, u2, un2)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableLikeOnCommentForTwo(Context c, String f, String la, String u, String un, String f2, String la2, String u2, String un2, String pName, String pId, String pFirst, String pLast, String owner, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableLikeOnCommentForTwo(c, f, la, u, un, f2, la2, u2, un2, pName, pId, pFirst, pLast, owner, id, 2, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableLikeOnReply(Context c, String f, String la, String u, String un, String pName, String pId, String pFirst, String pLast, String owner, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        // Reply likes have only the adapter-less form, so a tap does not redraw the row.
        Note n = new Note(c, b, null, pos, l, ni, id);
        return n.t("{} liked your reply on {} post.", n.person(who(f, la, u, un)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableLikeOnReplyForMore(Context c, String f, String la, String u, String un, int count, String pName, String pId, String pFirst, String pLast, String owner, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, null, pos, l, ni, id);
        return n.t("{} liked your reply on {} post.", n.people(count - 1, who(f, la, u, un)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableLikeOnReplyForTwo(Context c, String f, String la, String u, String un, String f2, String la2, String u2, String un2, String pName, String pId, String pFirst, String pLast, String owner, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, null, pos, l, ni, id);
        return n.t("{} liked your reply on {} post.", n.people(0, who(f, la, u, un), who(f2, la2, u2, un2)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    // Loves and replies: actor(s), then the post owner (id, name, first, last) and the notified
    // user's id.

    public static SpannableStringBuilder getSpannableLoveOnPost(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t("{} loved {} post.", n.person(who(f, la, u, un)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableLoveOnPost(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableLoveOnPost(c, f, la, u, un, pId, pName, pFirst, pLast, owner, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableLoveOnPostForMore(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, int count, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t("{} loved {} post.", n.people(count - 1, who(f, la, u, un)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableLoveOnPostForMore(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, int count, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableLoveOnPostForMore(c, f, la, u, un, pId, pName, pFirst, pLast, owner, count, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableLoveOnPostForTwo(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String f2, String la2, String u2, String un2, String id, int count, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t("{} loved {} post.", n.people(count - 2, who(f, la, u, un), who(f2, la2, u2, un2)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableLoveOnPostForTwo(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String f2, String la2, String u2, String un2, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableLoveOnPostForTwo(c, f, la, u, un, pId, pName, pFirst, pLast, owner, f2, la2, u2, un2, id, 2, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableReplyOnComment(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t("{} replied to your comment on {} post.", n.person(who(f, la, u, un)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableReplyOnComment(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableReplyOnComment(c, f, la, u, un, pId, pName, pFirst, pLast, owner, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableReplyOnCommentForTwo(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String f2, String la2, String u2, String un2, String id, int count, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return n.t("{} replied to your comment on {} post.", n.people(count - 2, who(f, la, u, un), who(f2, la2, u2, un2)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableReplyOnCommentForTwo(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String f2, String la2, String u2, String un2, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableReplyOnCommentForTwo(c, f, la, u, un, pId, pName, pFirst, pLast, owner, f2, la2, u2, un2, id, 2, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableReplyOnCommentForMore(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, int count, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, null, pos, l, ni, id);
        return n.t("{} replied to your comment on {} post.", n.people(count - 1, who(f, la, u, un)), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    // Replies on someone's comment: actor(s), the post owner (id, name, first, last), the notified
    // user's id, then the comment's author (first, last, user name, id).

    private static SpannableStringBuilder replyPostNote(Note n, CharSequence actors, String pId, String pName, String pFirst, String pLast, String owner,
                                                        String cFirst, String cLast, String cUserName, String cId) {
        // Both possessives are compared with the same owner id: if the comment's author is the
        // notified user the text reads "A replied to your comment on Bo's post.".
        return n.t("{} replied to {} comment on {} post.", actors, n.whose(who(cFirst, cLast, cId, cUserName), owner), n.whose(who(pFirst, pLast, pId, pName), owner));
    }

    public static SpannableStringBuilder getSpannableReplyPostComment(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String cFirst, String cLast, String cUserName, String cId, String id, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return replyPostNote(n, n.person(who(f, la, u, un)), pId, pName, pFirst, pLast, owner, cFirst, cLast, cUserName, cId);
    }

    public static SpannableStringBuilder getSpannableReplyPostComment(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String cFirst, String cLast, String cUserName, String cId, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        return getSpannableReplyPostComment(c, f, la, u, un, pId, pName, pFirst, pLast, owner, cFirst, cLast, cUserName, cId, id, b, null, pos, l, ni);
    }

    public static SpannableStringBuilder getSpannableReplyPostCommentForMore(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String f2, String la2, String u2, String un2, String cFirst, String cLast, String cUserName, String cId, String id, int count, boolean b, NotificationAdapter na, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, na, pos, l, ni, id);
        return replyPostNote(n, n.people(count - 2, who(f, la, u, un), who(f2, la2, u2, un2)), pId, pName, pFirst, pLast, owner, cFirst, cLast, cUserName, cId);
    }

    public static SpannableStringBuilder getSpannableReplyPostCommentForMore(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, int count, String cFirst, String cLast, String cUserName, String cId, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, null, pos, l, ni, id);
        return replyPostNote(n, n.people(count - 1, who(f, la, u, un)), pId, pName, pFirst, pLast, owner, cFirst, cLast, cUserName, cId);
    }

    public static SpannableStringBuilder getSpannableReplyPostCommentForTwo(Context c, String f, String la, String u, String un, String pId, String pName, String pFirst, String pLast, String owner, String f2, String la2, String u2, String un2, String cFirst, String cLast, String cUserName, String cId, String id, boolean b, int pos, NotificationClickListener l, NotificationItem ni) {
        Note n = new Note(c, b, null, pos, l, ni, id);
        return replyPostNote(n, n.people(0, who(f, la, u, un), who(f2, la2, u2, un2)), pId, pName, pFirst, pLast, owner, cFirst, cLast, cUserName, cId);
    }

    // Follows and ranks.

    public static SpannableStringBuilder getSpannableFollow(Context c, String f, String la, String u, String un, int pos, NotificationAdapter na, String id, boolean b) {
        Note n = new Note(c, b, na, pos, null, null, id);
        // No listener is given, so act falls back to this: tapping the plain text also opens the
        // follower's profile.
        n.fallback = () -> openProfile(c, u, un);
        return n.t("{} started following you.", n.person(who(f, la, u, un)));
    }

    public static SpannableStringBuilder getSpannableFollow(Context c, String f, String la, String u, String un, int pos, String id, boolean b) {
        return getSpannableFollow(c, f, la, u, un, pos, null, id, b);
    }

    public static SpannableStringBuilder getSpannableWholeNetwork(Context c, String starBadge, String id, boolean b, NotificationAdapter na, int pos) {
        Note n = new Note(c, b, na, pos, null, null, id);
        // Empty category id and name, the same extras runAction sends for action 4.
        n.fallback = () -> start(c, new Intent(c, StarContributorActivity.class).putExtra("category_id", "").putExtra("category_name", ""));
        // A missing badge count reads as 1.
        return n.t("Congratulations! You have earned a " + (isNull(starBadge) ? "1" : starBadge) + "-star badge across the whole Sydalio network.");
    }

    public static SpannableStringBuilder getSpannableWholeNetwork(Context c, String starBadge, String id, boolean b, int pos) {
        return getSpannableWholeNetwork(c, starBadge, id, b, null, pos);
    }

    /** "You are now in the top 5% of contributors in Name." */
    public static SpannableStringBuilder getSpannableContributor(Context c, String name, int rank) {
        // Plain text built without Note, so nothing here is tappable and no row is marked seen.
        return new SpannableStringBuilder("Congratulations! You are now in the top " + rank + "% of contributors in ")
                .append(bold(isNull(name) ? "your category" : name)).append('.');
    }

    /** Rank went up in a category; wholeNetwork is the rank in the whole network, "-1" unknown. */
    public static SpannableStringBuilder getSpannableUpRank(Context c, String name, String wholeNetwork) {
        return rankNote("up", name, wholeNetwork);
    }

    public static SpannableStringBuilder getSpannableDownRank(Context c, String name, String wholeNetwork) {
        return rankNote("down", name, wholeNetwork);
    }

    private static SpannableStringBuilder rankNote(String direction, String name, String wholeNetwork) {
        SpannableStringBuilder sb = new SpannableStringBuilder("Your contributor rank in ").append(bold(isNull(name) ? "your category" : name))
                .append(" went ").append(direction);
        // Only a positive rank adds the second sentence; "-1", empty or non-numeric text ends
        // after "went up".
        if (toInt(wholeNetwork) > 0) sb.append(". You are now #").append(wholeNetwork).append(" in the whole network");
        return sb.append('.');
    }

    /**
     * Builds one notification text. Names open the person's profile; the rest of the text runs
     * the notification's action. Every tap marks the row seen and redraws it.
     */
    private static final class Note {
        final Context c;
        /**
         * When false, names keep their link color and bold but no part of the text reacts to taps.
         */
        final boolean linked;
        final NotificationAdapter adapter;
        final int position;
        final NotificationClickListener listener;
        final NotificationItem item;
        /**
         * Passed to listener.onNotificationClick when the plain text is tapped.
         */
        final String id;
        /** Run by a tap on the text when there is no listener. */
        Runnable fallback;

        Note(Context c, boolean linked, NotificationAdapter adapter, int position, NotificationClickListener listener, NotificationItem item, String id) {
            this.c = c;
            this.linked = linked;
            this.adapter = adapter;
            this.position = position;
            this.listener = listener;
            this.item = item;
            this.id = id;
        }

        void seen() {
            // The change is made on the in-memory item only; notifyItemChanged asks the adapter to
            // redraw that position.
            if (item != null && item.getData() != null) item.getData().setHasSeenDetails("1");
            if (adapter != null) adapter.notifyItemChanged(position);
        }

        void act() {
            seen();
            // With a listener, the click is reported first and runAction then picks the screen
            // from the type; fallback runs only when no listener was given.
            if (listener != null) {
                listener.onNotificationClick(id);
                if (item != null) runAction(c, item, listener);
            } else if (fallback != null) {
                fallback.run();
            }
        }

        CharSequence person(String[] p) {
            // First and last names are joined and trimmed, so a missing last name leaves no
            // trailing space; both missing gives "Someone".
            String name = ((p[0] == null ? "" : p[0]) + " " + (p[1] == null ? "" : p[1])).trim();
            // Tapping a name opens the profile, not the notification's action, and still marks the
            // row seen.
            return Tools.link(name.isEmpty() ? "Someone" : name, linked, () -> {
                seen();
                openProfile(c, p[2], p[3]);
            });
        }

        /** "A", "A and B", "A and 3 others", "A, B and 2 others". */
        CharSequence people(int others, String[]... persons) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            for (int i = 0; i < persons.length; i++) {
                // Separator before each name after the first: " and " before the last name only
                // when no "others" part follows, else ", ".
                if (i > 0) sb.append(i == persons.length - 1 && others <= 0 ? " and " : ", ");
                sb.append(person(persons[i]));
            }
            // "1 other" in the singular, any larger count as "N others"; 0 or a negative count
            // adds nothing.
            if (others > 0) sb.append(" and ").append(others == 1 ? "1 other" : others + " others");
            return sb;
        }

        /** "your" when the person is the notified user (or unknown), else "Name's". */
        CharSequence whose(String[] p, String ownerId) {
            // An unknown id also gives "your", so missing owner data never prints an empty name.
            if (isNull(p[2]) || p[2].equals(ownerId)) return "your";
            return new SpannableStringBuilder(person(p)).append("'s");
        }

        CharSequence group(String name, String groupId, String creator, String privacy, String approval, String policy) {
            return Tools.link(isNull(name) ? "a group" : name, linked, () -> {
                seen();
                // The approval text goes through toInt, so a missing value opens the group with 0.
                openGroup(c, groupId, creator, privacy, toInt(approval), policy);
            });
        }

        CharSequence tap(String text, Runnable action) {
            return Tools.link(text, linked, () -> {
                seen();
                action.run();
            });
        }

        /** The template with each "{}" replaced by the next part; plain text runs the action. */
        SpannableStringBuilder t(String template, CharSequence... parts) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // The limit -1 keeps empty pieces at both ends, so pieces and slots stay aligned: "{}
            // liked your post." gives "" and " liked your post.", with slot 0 between them.
            String[] texts = template.split("\\{\\}", -1);
            for (int i = 0; i < texts.length; i++) {
                // Empty pieces are skipped, so no span is set on a zero-length range.
                if (!texts[i].isEmpty()) {
                    int start = sb.length();
                    sb.append(texts[i]);
                    // Each plain piece gets its own PlainSpan running act, so tapping anywhere
                    // outside a name runs the action.
                    if (linked) sb.setSpan(new PlainSpan(this::act), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Slot i follows piece i; a template with n slots takes n parts.
                if (i < parts.length) sb.append(parts[i]);
            }
            return sb;
        }
    }

    /** A notification's action, as its row runs it when tapped. */
    private static void runAction(Context c, NotificationItem item, NotificationClickListener listener) {
        Data d = item.getData();
        // The action comes from the item's data type through the list mapping, not the push
        // mapping.
        int action = getNotificationTypeActionType(d.getNotifType());
        if (action == 1) {
            openProfile(c, d.getFromUserId(), d.getUsername());
        } else if (action == 2 || action == 3) {
            // The listener opens the post; the boolean says whether to go to the comments, true
            // only for action 3.
            listener.onNotificationPostActionClick(d.getTypeId(), d.getCommentId(), action == 3, d.getPostUserId(), d.getPostUserFirstName());
        } else if (action == 4 || action == 5) {
            // Action 5 passes the item's category id and name, action 4 empty ones.
            start(c, new Intent(c, StarContributorActivity.class).putExtra("category_id", action == 5 ? d.getCategoryId() : "")
                    .putExtra("category_name", action == 5 ? d.getCategoryName() : ""));
        } else if (action == 6 && !isNull(d.getGroupId())) {
            openGroup(c, d.getGroupId(), d.getGroupCreatedByUserID(), d.getGroupPrivacy(), d.getIsAppproval(), d.getGroupPolicy());
        } else if (action == 7) {
            // The friends-feed flag is set on App before Home is started.
            App.setEnableFriendsFeed(true);
            start(c, new Intent(c, Home.class));
        } else if (action == 8) {
            listener.onNotificationPostActionClickForReply(d.getTypeId(), d.getCommentId(), d.getReplyId(), d.getPostUserId(), d.getPostUserFirstName());
        }
    }

    /* ------------------------------------------ helpers ------------------------------------------ */

    /** Text run by a tap, drawn like the text around it. */
    private static final class PlainSpan extends ClickableSpan {
        private final Runnable action;

        PlainSpan(Runnable action) {
            this.action = action;
        }

        @Override
        public void onClick(@NonNull View widget) {
            action.run();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super is not called, so the text keeps the color of the text around it and, with no
            // underline, looks like plain text.
            ds.setUnderlineText(false);
        }
    }

    /** Bold link-blue text; tappable when linked. */
    private static SpannableString link(String text, boolean linked, Runnable action) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (linked) s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the link color and underline; the underline is then removed, and
                // the ForegroundColorSpan below sets the blue.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Color and bold are set whether or not the text is tappable, so unlinked texts look the
        // same as linked ones.
        s.setSpan(new ForegroundColorSpan(Color.parseColor(LINK_BLUE)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private static SpannableString bold(String text) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private static void openProfile(Context c, String userId, String userName) {
        // A missing user id opens nothing; the user name is sent as given, even when empty.
        if (!isNull(userId)) start(c, new Intent(c, ProfileActivity.class).putExtra("user_id", userId).putExtra("user_name", userName));
    }

    private static void openGroup(Context c, String groupId, String creatorId, String permission, int approval, String policy) {
        // A missing group id opens nothing.
        if (isNull(groupId)) return;
        start(c, new Intent(c, GroupPageActivity.class).putExtra("group_id", groupId).putExtra("group_creator_id", creatorId)
                .putExtra("group_permission", permission).putExtra("group_approval_status", approval).putExtra("member_policy", policy));
    }

    /** startActivity, from a non-activity context in a new task. */
    private static void start(Context c, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // activity context keeps the current task.
        if (activityOf(c) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            c.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Log.e(TAG, "nothing opens " + intent, e);
        }
    }

    private static FragmentActivity activityOf(Context c) {
        // Unwraps context wrappers, such as a themed context, until it finds a FragmentActivity; a
        // context that leads to none yields null.
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) return (FragmentActivity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** A count as text: null, "", "null" or a non-number gives 0. */
    public static int toInt(String value) {
        try {
            // Trimmed before parsing: " 12 " gives 12, while "1.5K" or a value past the int range
            // gives 0.
            return isNull(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int dp(Context c, int dp) {
        // Rounded to the nearest pixel: 16 dp at density 2.0 is 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics()));
    }
}
