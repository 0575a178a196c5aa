/*
 * Tests drive Signup through its pages. Host seeds Country and State records whose names carry a
 * System.nanoTime suffix, so that tapping a name by its text finds this test's entry among any
 * others in the store. The helpers build on each other: openSignup opens the screen, namePageDone
 * fills page 1 and presses Sign Up, and countryChosen goes on through page 2 up to the country.
 * Results are checked in the store's CognitoUser and user records. For social sign-in,
 * HttpURLConnection plays the browser: it requests the hosted page without following the redirect,
 * then hands the Location header back to Signup as the activity result.
 */
package com.sydalio.android.Authentication;

import static com.sydalio.android.Host.click;
import static com.sydalio.android.Host.tap;
import static com.sydalio.android.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sydalio.android.Authentication.model.SocialInfo;
import com.sydalio.android.Authentication.view.activity.Login;
import com.sydalio.android.Authentication.view.activity.Signup;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Host;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** Sign up with e-mail and the mailed code; sign in with Facebook or Apple through the hosted page. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Signup is opened with a SocialInfo whose seven fields are all empty.
     */
    private static Signup openSignup() {
        return Host.open(Signup.class, new Intent().putExtra("social_item", new SocialInfo("", "", "", "", "", "", "")));
    }

    @Test
    public void signUpWithEmailAndTheMailedCodeThenLogIn() {
        // The nanoTime suffix keeps the name unique, so the tap lands on this test's country.
        String countryName = "Testland " + System.nanoTime();
        Map<String, Object> country = new HashMap<>();
        country.put("countryName", countryName);
        // The id comes from the created record and is turned into a string, the form the user's
        // country field is compared in.
        String countryId = String.valueOf(Host.backend.store.create("Country", country, null).get("id"));
        Map<String, Object> state = new HashMap<>();
        // The state is tied to its country by the country's id.
        state.put("countryID", countryId);
        state.put("stateName", "North Province");
        Host.backend.store.create("State", state, null);
        String email = Host.newEmail();

        Signup signup = countryChosen(email, countryName);
        click(signup, R.id.city_lay);
        tap(signup, "North Province");
        click(signup, R.id.btnFinish);
        // A CognitoUser record for the address appears once Finish has sent the sign-up; the code
        // is mailed at that point.
        Host.until("the code to be mailed", () -> Host.backend.store.raw("CognitoUser", email) != null);
        // The sign-up code is mailed under the key "code".
        type(signup, R.id.firstPinView, Host.mailedCode(email, "code"));
        click(signup, R.id.btnOTPContinue);
        Host.until("the account to be confirmed", () -> signup.findViewById(R.id.btnLoginContinue).isShown());
        click(signup, R.id.btnLoginContinue);
        Host.started(Login.class);

        Map<String, Object> user = Host.user(email);
        assertEquals("Ada", user.get("firstName"));
        // The day from the date picker is stored as the string "17".
        assertEquals("17", user.get("dobDay"));
        // The user's country field holds the Country record's id, not its name.
        assertEquals(countryId, user.get("country"));
        Host.logIn(email, Host.PASSWORD);
        Host.started(Home.class);
    }

    /** Pages 1 and 2 done up to the country: female, born 17 May 1990, the given country tapped. */
    private static Signup countryChosen(String email, String countryName) {
        Signup signup = namePageDone(email, Host.PASSWORD);
        click(signup, R.id.radio_female);
        click(signup, R.id.dob_lay);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May: the date is 17 May 1990.
        birthday.updateDate(1990, 4, 17);
        // The positive button accepts the chosen date.
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(signup, R.id.country_lay);
        tap(signup, countryName);
        return signup;
    }

    /** Page 1 filled in and Sign Up pressed; the same password goes in both fields. */
    private static Signup namePageDone(String email, String password) {
        Signup signup = openSignup();
        click(signup, R.id.btnSignupWithEmail);
        type(signup, R.id.etFirstName, "Ada");
        type(signup, R.id.etLastName, "Lovelace");
        type(signup, R.id.etEmail, email);
        type(signup, R.id.etConfirmEmail, email);
        type(signup, R.id.etPassword, password);
        type(signup, R.id.etConFirmPassword, password);
        click(signup, R.id.btnSignUp);
        return signup;
    }

    @Test
    public void aPasswordEndingInASpaceInBothFieldsIsAccepted() {
        // The trailing space goes into both password fields, so the two still match.
        Signup signup = namePageDone(Host.newEmail(), Host.PASSWORD + " ");
        // The next page (gender, birthday, place) shows.
        click(signup, R.id.radio_female);
    }

    @Test
    public void changingTheCountryDropsTheStateOfTheOldOne() {
        // One stamp shared by both country names keeps them unique to this run.
        String stamp = String.valueOf(System.nanoTime());
        Map<String, Object> country = new HashMap<>();
        country.put("countryName", "Testland A " + stamp);
        String firstId = String.valueOf(Host.backend.store.create("Country", country, null).get("id"));
        country.put("countryName", "Testland B " + stamp);
        // The same map is reused with a new name; this second country gets no state.
        Host.backend.store.create("Country", country, null);
        Map<String, Object> state = new HashMap<>();
        state.put("countryID", firstId);
        state.put("stateName", "North Province");
        Host.backend.store.create("State", state, null);
        String email = Host.newEmail();

        Signup signup = countryChosen(email, "Testland A " + stamp);
        click(signup, R.id.city_lay);
        tap(signup, "North Province");
        click(signup, R.id.country_lay);
        // The country is switched after a state of the first one was chosen.
        tap(signup, "Testland B " + stamp);
        click(signup, R.id.btnFinish);
        // Finish asks for a state of the new country instead of signing up with the old one's.
        Host.until("the hint", () -> signup.findViewById(R.id.tvHintDone).isShown());
        // No CognitoUser record for the address means the sign-up was never sent.
        assertNull(Host.backend.store.raw("CognitoUser", email));
    }

    @Test
    public void facebookAndAppleSignInThroughTheHostedPageOpenHome() throws Exception {
        // The same flow runs for each button, each time with its own Signup screen and a new
        // address.
        for (int button : new int[] {R.id.fbSignUp, R.id.appleSignUp}) {
            Signup signup = openSignup();
            click(signup, button);
            // The button started an activity for a result; its intent's data is the hosted page's
            // URL, to which the person's details are appended.
            ShadowActivity.IntentForResult page = shadowOf(signup).getNextStartedActivityForResult();
            // The browser's part: the person types their e-mail and name on the hosted page, which
            // redirects back to the app with a code.
            String email = Host.newEmail();
            HttpURLConnection browser = (HttpURLConnection) new URL(page.intent.getDataString() + "&email=" + URLEncoder.encode(email, "UTF-8")
                    + "&given_name=Grace&family_name=Hopper").openConnection();
            // The redirect is not followed, so its 302 status and Location header can be read.
            browser.setInstanceFollowRedirects(false);
            assertEquals(302, browser.getResponseCode());
            // The Location header is the redirect back to the app with the code, handed to Signup
            // as the result's data.
            shadowOf(signup).receiveResult(page.intent, Activity.RESULT_OK,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(browser.getHeaderField("Location"))));

            Host.started(Home.class);
            PrefManager prefs = new PrefManager(signup);
            // The address typed on the hosted page is the one the app stores.
            assertEquals(email, prefs.getEmail());
            // Apple's page shares no name here: Signup names the profile "New User" itself.
            assertEquals(button == R.id.fbSignUp ? "Grace Hopper" : "New User", prefs.getProfileName());
            // The AWS user id kept on the device is the id of the user record made for that
            // address.
            assertEquals(Host.user(email).get("id"), prefs.getUserIDAWS());
        }
    }
}
