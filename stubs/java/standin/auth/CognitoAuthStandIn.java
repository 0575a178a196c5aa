/*
 * Network operations go through call, which POSTs the action name and parameters as JSON to the
 * configured endpoint, and run, which executes that work on the cached pool and routes any failure
 * to onError. keep stores the returned tokens in prefs, and token, getCurrentUser, getUsername and
 * getLatestAuthToken read them back.
 */
package standin.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.api.ApiException;
import com.amplifyframework.api.aws.sigv4.CognitoUserPoolsAuthProvider;
import com.amplifyframework.auth.AuthCodeDeliveryDetails;
import com.amplifyframework.auth.AuthDevice;
import com.amplifyframework.auth.AuthException;
import com.amplifyframework.auth.AuthPlugin;
import com.amplifyframework.auth.AuthProvider;
import com.amplifyframework.auth.AuthSession;
import com.amplifyframework.auth.AuthUser;
import com.amplifyframework.auth.AuthUserAttribute;
import com.amplifyframework.auth.AuthUserAttributeKey;
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession;
import com.amplifyframework.auth.cognito.AWSCognitoUserPoolTokens;
import com.amplifyframework.auth.options.AuthConfirmResetPasswordOptions;
import com.amplifyframework.auth.options.AuthConfirmSignInOptions;
import com.amplifyframework.auth.options.AuthConfirmSignUpOptions;
import com.amplifyframework.auth.options.AuthResendSignUpCodeOptions;
import com.amplifyframework.auth.options.AuthResendUserAttributeConfirmationCodeOptions;
import com.amplifyframework.auth.options.AuthResetPasswordOptions;
import com.amplifyframework.auth.options.AuthSignInOptions;
import com.amplifyframework.auth.options.AuthSignOutOptions;
import com.amplifyframework.auth.options.AuthSignUpOptions;
import com.amplifyframework.auth.options.AuthUpdateUserAttributeOptions;
import com.amplifyframework.auth.options.AuthUpdateUserAttributesOptions;
import com.amplifyframework.auth.options.AuthWebUISignInOptions;
import com.amplifyframework.auth.result.AuthResetPasswordResult;
import com.amplifyframework.auth.result.AuthSessionResult;
import com.amplifyframework.auth.result.AuthSignInResult;
import com.amplifyframework.auth.result.AuthSignUpResult;
import com.amplifyframework.auth.result.AuthUpdateAttributeResult;
import com.amplifyframework.auth.result.step.AuthNextResetPasswordStep;
import com.amplifyframework.auth.result.step.AuthNextSignInStep;
import com.amplifyframework.auth.result.step.AuthNextSignUpStep;
import com.amplifyframework.auth.result.step.AuthResetPasswordStep;
import com.amplifyframework.auth.result.step.AuthSignInStep;
import com.amplifyframework.auth.result.step.AuthSignUpStep;
import com.amplifyframework.core.Action;
import com.amplifyframework.core.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Amplify's AWSCognitoAuthPlugin (plugin key "awsCognitoAuthPlugin"): answers the
 * Auth calls the app makes against the Cognito user-pool stand-in of the local backend (its
 * "Endpoint" in amplifyconfiguration.json), keeps the signed-in session's tokens in the app's
 * preferences as the real plugin does, and gives the user-pool token to AWSApiPlugin
 * ({@link CognitoUserPoolsAuthProvider}). Social sign-in opens the stand-in's hosted page
 * (OAuth "WebDomain") for result; handleWebUISignInResponse trades the code in the redirect for
 * tokens. Guests get a signed-out session with an identity id, as an identity pool with guest
 * access gives. Callbacks run off the main thread, like the real plugin's.
 */
public final class CognitoAuthStandIn extends AuthPlugin<Void> implements CognitoUserPoolsAuthProvider {
    /** The request code the app's onActivityResult expects for the hosted sign-in page. */
    public static final int WEB_UI_REQUEST_CODE = 49281;
    private final ExecutorService exec = Executors.newCachedThreadPool();
    private String endpoint, webDomain, redirectUri, clientId;
    private SharedPreferences prefs;
    private String resetUsername;
    private Consumer<AuthSignInResult> webResult;
    private Consumer<AuthException> webError;

    @Override
    public String getPluginKey() { return "awsCognitoAuthPlugin"; }

    @Override
    public void configure(JSONObject config, Context context) throws AmplifyException {
        try {
            JSONObject pool = config.getJSONObject("CognitoUserPool").getJSONObject("Default");
            // A single Endpoint URL is read and called directly, while Amplify's plugin reads
            // PoolId and Region from this block and calls Cognito itself.
            endpoint = pool.getString("Endpoint");
            clientId = pool.optString("AppClientId");
            JSONObject oauth = config.optJSONObject("Auth") == null ? null : config.getJSONObject("Auth").getJSONObject("Default").optJSONObject("OAuth");
            webDomain = oauth == null ? null : oauth.optString("WebDomain");
            redirectUri = oauth == null ? null : oauth.optString("SignInRedirectURI");
        } catch (JSONException e) {
            throw new AuthException("The auth configuration lacks CognitoUserPool.Default.Endpoint", e, "Check amplifyconfiguration.json");
        }
        prefs = context.getSharedPreferences("cognito-stand-in", Context.MODE_PRIVATE);
    }

    /**
     * This returns null, while Amplify's plugin returns its underlying AWS client as the escape
     * hatch.
     */
    @Override
    public Void getEscapeHatch() { return null; }

    /**
     * A fixed string, not the library's version.
     */
    @Override
    public String getVersion() { return "1.35.1-stand-in"; }

    // ---- sign-up ----

    @Override
    public void signUp(String username, String password, AuthSignUpOptions options, Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
        run(onError, () -> {
            JSONObject attrs = new JSONObject();
            for (AuthUserAttribute a : options.getUserAttributes()) attrs.put(a.getKey().getKeyString(), a.getValue());
            JSONObject r = call("SignUp", new JSONObject().put("Username", username).put("Password", password).put("UserAttributes", attrs));
            onSuccess.accept(new AuthSignUpResult(true, new AuthNextSignUpStep(AuthSignUpStep.CONFIRM_SIGN_UP_STEP, Collections.emptyMap(), email(r)),
                    new AuthUser(r.getString("UserSub"), username)));
        });
    }

    @Override
    public void confirmSignUp(String username, String code, AuthConfirmSignUpOptions options, Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
        confirmSignUp(username, code, onSuccess, onError);
    }

    @Override
    public void confirmSignUp(String username, String code, Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
        run(onError, () -> {
            call("ConfirmSignUp", new JSONObject().put("Username", username).put("ConfirmationCode", code));
            onSuccess.accept(new AuthSignUpResult(true, new AuthNextSignUpStep(AuthSignUpStep.DONE, Collections.emptyMap(), null), null));
        });
    }

    @Override
    public void resendSignUpCode(String username, AuthResendSignUpCodeOptions options, Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
        resendSignUpCode(username, onSuccess, onError);
    }

    @Override
    public void resendSignUpCode(String username, Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
        run(onError, () -> {
            JSONObject r = call("ResendConfirmationCode", new JSONObject().put("Username", username));
            onSuccess.accept(new AuthSignUpResult(false, new AuthNextSignUpStep(AuthSignUpStep.CONFIRM_SIGN_UP_STEP, Collections.emptyMap(), email(r)), null));
        });
    }

    // ---- sign-in ----

    @Override
    public void signIn(String username, String password, AuthSignInOptions options, Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        signIn(username, password, onSuccess, onError);
    }

    @Override
    public void signIn(String username, String password, Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        run(onError, () -> {
            // The result always reports DONE and the options are ignored, while Cognito can also
            // answer with further steps such as an MFA challenge.
            keep(call("InitiateAuth", new JSONObject().put("Username", username).put("Password", password)));
            onSuccess.accept(new AuthSignInResult(true, new AuthNextSignInStep(AuthSignInStep.DONE, Collections.emptyMap(), null)));
        });
    }

    @Override
    public void confirmSignIn(String code, AuthConfirmSignInOptions options, Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        confirmSignIn(code, onSuccess, onError);
    }

    @Override
    public void confirmSignIn(String code, Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        // This always fails here, while Amplify's plugin completes a pending sign-in challenge
        // with the code.
        onError.accept(unsupported("confirmSignIn (the pool has no MFA)"));
    }

    @Override
    public void signInWithSocialWebUI(AuthProvider provider, Activity activity, Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        webSignIn(identityProvider(provider), activity, onSuccess, onError);
    }

    @Override
    public void signInWithSocialWebUI(AuthProvider provider, Activity activity, AuthWebUISignInOptions options, Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        webSignIn(identityProvider(provider), activity, onSuccess, onError);
    }

    /** Cognito's hosted-UI name of an Amplify provider key ("apple" is "SignInWithApple"); a custom key stays as it is. */
    private static String identityProvider(AuthProvider provider) {
        switch (provider.getProviderKey()) {
            case "facebook": return "Facebook";
            case "google": return "Google";
            case "amazon": return "LoginWithAmazon";
            case "apple": return "SignInWithApple";
            default: return provider.getProviderKey();
        }
    }

    @Override
    public void signInWithWebUI(Activity activity, Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        webSignIn(null, activity, onSuccess, onError);
    }

    @Override
    public void signInWithWebUI(Activity activity, AuthWebUISignInOptions options, Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        webSignIn(null, activity, onSuccess, onError);
    }

    /** Opens the hosted sign-in page; the redirect back (sign-in redirect URI with ?code=…) comes to handleWebUISignInResponse. */
    private void webSignIn(String provider, Activity activity, Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        if (webDomain == null || webDomain.isEmpty()) {
            onError.accept(new AuthException.InvalidUserPoolConfigurationException(new IllegalStateException("No OAuth WebDomain configured")));
            return;
        }
        webResult = onSuccess;
        webError = onError;
        Uri.Builder url = Uri.parse(webDomain + "/oauth2/authorize").buildUpon()
                .appendQueryParameter("response_type", "code").appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUri);
        if (provider != null) url.appendQueryParameter("identity_provider", provider);
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, url.build()), WEB_UI_REQUEST_CODE);
    }

    @Override
    public void handleWebUISignInResponse(Intent intent) {
        Consumer<AuthSignInResult> ok = webResult;
        Consumer<AuthException> failed = webError;
        webResult = null;
        webError = null;
        if (ok == null) return;
        Uri data = intent == null ? null : intent.getData();
        String code = data == null ? null : data.getQueryParameter("code");
        if (code == null) {
            failed.accept(new AuthException.UserCancelledException("The sign-in page was closed", null, "Sign in again"));
            return;
        }
        run(failed, () -> {
            keep(call("Token", new JSONObject().put("code", code)));
            ok.accept(new AuthSignInResult(true, new AuthNextSignInStep(AuthSignInStep.DONE, Collections.emptyMap(), null)));
        });
    }

    // ---- session and user ----

    @Override
    public void fetchAuthSession(Consumer<AuthSession> onSuccess, Consumer<AuthException> onError) {
        exec.execute(() -> {
            String identity = prefs.getString("identityId", null);
            if (identity == null) {
                // The identity id is made up once with a fixed region prefix and kept in prefs,
                // while Amplify's plugin gets it from the Cognito identity pool.
                identity = "us-east-1:" + UUID.randomUUID();
                prefs.edit().putString("identityId", identity).apply();
            }
            String access = prefs.getString("accessToken", null);
            boolean in = access != null;
            // AWS credentials always come back as a failure, while an identity pool issues them.
            onSuccess.accept(new AWSCognitoAuthSession(in, AuthSessionResult.success(identity),
                    AuthSessionResult.failure(new AuthException("The local stand-in issues no AWS credentials", "Use the user-pool token")),
                    in ? AuthSessionResult.success(prefs.getString("sub", null)) : AuthSessionResult.failure(new AuthException.SignedOutException()),
                    in ? AuthSessionResult.success(new AWSCognitoUserPoolTokens(access, prefs.getString("idToken", null), prefs.getString("refreshToken", null)))
                            : AuthSessionResult.failure(new AuthException.SignedOutException())));
        });
    }

    @Override
    public AuthUser getCurrentUser() {
        String sub = prefs == null ? null : prefs.getString("sub", null);
        return sub == null ? null : new AuthUser(sub, prefs.getString("username", null));
    }

    @Override
    public void fetchUserAttributes(Consumer<List<AuthUserAttribute>> onSuccess, Consumer<AuthException> onError) {
        run(onError, () -> {
            JSONObject attrs = call("GetUser", new JSONObject().put("AccessToken", token())).getJSONObject("UserAttributes");
            List<AuthUserAttribute> list = new ArrayList<>();
            for (Iterator<String> i = attrs.keys(); i.hasNext(); ) {
                String k = i.next();
                list.add(new AuthUserAttribute(AuthUserAttributeKey.custom(k), attrs.optString(k)));
            }
            onSuccess.accept(list);
        });
    }

    @Override
    public void resetPassword(String username, AuthResetPasswordOptions options, Consumer<AuthResetPasswordResult> onSuccess, Consumer<AuthException> onError) {
        resetPassword(username, onSuccess, onError);
    }

    @Override
    public void resetPassword(String username, Consumer<AuthResetPasswordResult> onSuccess, Consumer<AuthException> onError) {
        run(onError, () -> {
            JSONObject r = call("ForgotPassword", new JSONObject().put("Username", username));
            resetUsername = username;
            onSuccess.accept(new AuthResetPasswordResult(false, new AuthNextResetPasswordStep(AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE, Collections.emptyMap(), email(r))));
        });
    }

    @Override
    public void confirmResetPassword(String newPassword, String code, AuthConfirmResetPasswordOptions options, Action onSuccess, Consumer<AuthException> onError) {
        confirmResetPassword(newPassword, code, onSuccess, onError);
    }

    /** Like the real plugin, this completes the reset started by the last resetPassword call. */
    @Override
    public void confirmResetPassword(String newPassword, String code, Action onSuccess, Consumer<AuthException> onError) {
        run(onError, () -> {
            call("ConfirmForgotPassword", new JSONObject().put("Username", resetUsername).put("ConfirmationCode", code).put("Password", newPassword));
            onSuccess.call();
        });
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword, Action onSuccess, Consumer<AuthException> onError) {
        run(onError, () -> {
            call("ChangePassword", new JSONObject().put("AccessToken", token()).put("PreviousPassword", oldPassword).put("ProposedPassword", newPassword));
            onSuccess.call();
        });
    }

    @Override
    public void signOut(Action onSuccess, Consumer<AuthException> onError) {
        exec.execute(() -> {
            prefs.edit().remove("accessToken").remove("idToken").remove("refreshToken").remove("sub").remove("username").apply();
            onSuccess.call();
        });
    }

    @Override
    public void signOut(AuthSignOutOptions options, Action onSuccess, Consumer<AuthException> onError) {
        if (options.isGlobalSignOut()) {
            run(onError, () -> {
                call("GlobalSignOut", new JSONObject().put("AccessToken", token()));
                signOut(onSuccess, onError);
            });
        } else signOut(onSuccess, onError);
    }

    // ---- the user-pool token for AWSApiPlugin ----

    @Override
    public String getLatestAuthToken() throws ApiException {
        String t = prefs == null ? null : prefs.getString("accessToken", null);
        if (t == null) throw new ApiException("No user is signed in", "Sign in before calling a user-pool API");
        return t;
    }

    @Override
    public String getUsername() { return prefs == null ? null : prefs.getString("username", null); }

    // ---- calls the app does not make (the stand-in pool has no devices, MFA or attribute verification) ----

    @Override
    public void rememberDevice(Action onSuccess, Consumer<AuthException> onError) { onError.accept(unsupported("rememberDevice")); }

    /**
     * Like the other calls in this section, this only reports an error, while Amplify's plugin
     * carries the operation out.
     */
    @Override
    public void forgetDevice(Action onSuccess, Consumer<AuthException> onError) { onError.accept(unsupported("forgetDevice")); }

    @Override
    public void forgetDevice(AuthDevice device, Action onSuccess, Consumer<AuthException> onError) { onError.accept(unsupported("forgetDevice")); }

    @Override
    public void fetchDevices(Consumer<List<AuthDevice>> onSuccess, Consumer<AuthException> onError) { onError.accept(unsupported("fetchDevices")); }

    @Override
    public void updateUserAttribute(AuthUserAttribute attribute, AuthUpdateUserAttributeOptions options, Consumer<AuthUpdateAttributeResult> onSuccess, Consumer<AuthException> onError) {
        onError.accept(unsupported("updateUserAttribute"));
    }

    @Override
    public void updateUserAttribute(AuthUserAttribute attribute, Consumer<AuthUpdateAttributeResult> onSuccess, Consumer<AuthException> onError) {
        onError.accept(unsupported("updateUserAttribute"));
    }

    @Override
    public void updateUserAttributes(List<AuthUserAttribute> attributes, AuthUpdateUserAttributesOptions options, Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>> onSuccess, Consumer<AuthException> onError) {
        onError.accept(unsupported("updateUserAttributes"));
    }

    @Override
    public void updateUserAttributes(List<AuthUserAttribute> attributes, Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>> onSuccess, Consumer<AuthException> onError) {
        onError.accept(unsupported("updateUserAttributes"));
    }

    @Override
    public void resendUserAttributeConfirmationCode(AuthUserAttributeKey key, AuthResendUserAttributeConfirmationCodeOptions options, Consumer<AuthCodeDeliveryDetails> onSuccess, Consumer<AuthException> onError) {
        onError.accept(unsupported("resendUserAttributeConfirmationCode"));
    }

    @Override
    public void resendUserAttributeConfirmationCode(AuthUserAttributeKey key, Consumer<AuthCodeDeliveryDetails> onSuccess, Consumer<AuthException> onError) {
        onError.accept(unsupported("resendUserAttributeConfirmationCode"));
    }

    @Override
    public void confirmUserAttribute(AuthUserAttributeKey key, String code, Action onSuccess, Consumer<AuthException> onError) {
        onError.accept(unsupported("confirmUserAttribute"));
    }

    @Override
    public void deleteUser(Action onSuccess, Consumer<AuthException> onError) { onError.accept(unsupported("deleteUser")); }

    // ---- helpers ----

    private interface Call { void run() throws Exception; }

    private void run(Consumer<AuthException> onError, Call c) {
        exec.execute(() -> {
            try {
                c.run();
            } catch (AuthException e) {
                onError.accept(e);
            } catch (Exception e) {
                onError.accept(new AuthException.UnknownException(e));
            }
        });
    }

    private void keep(JSONObject r) throws JSONException {
        prefs.edit().putString("accessToken", r.getString("AccessToken")).putString("idToken", r.getString("IdToken"))
                .putString("refreshToken", r.getString("RefreshToken")).putString("sub", r.getString("Sub"))
                .putString("username", r.getString("Username")).apply();
    }

    private String token() throws AuthException {
        String t = prefs.getString("accessToken", null);
        if (t == null) throw new AuthException.SignedOutException();
        return t;
    }

    private static AuthCodeDeliveryDetails email(JSONObject r) {
        return new AuthCodeDeliveryDetails(r.optString("Destination"), AuthCodeDeliveryDetails.DeliveryMedium.EMAIL, "email");
    }

    private static AuthException unsupported(String what) {
        return new AuthException(what + " is not offered by the local sign-in stand-in", "The app does not call it");
    }

    /** One user-pool operation; a Cognito error comes back as the matching AuthException. */
    private JSONObject call(String action, JSONObject params) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(endpoint).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setConnectTimeout(10000);
        con.setReadTimeout(30000);
        con.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = con.getOutputStream()) { o.write(params.put("action", action).toString().getBytes(StandardCharsets.UTF_8)); }
        int status = con.getResponseCode();
        String text;
        try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject r = new JSONObject(text);
        if (status < 400) return r;
        Exception cause = new Exception(r.optString("message"));
        switch (r.optString("__type")) {
            case "UsernameExistsException": throw new AuthException.UsernameExistsException(cause);
            case "CodeMismatchException": throw new AuthException.CodeMismatchException(cause);
            case "UserNotFoundException": throw new AuthException.UserNotFoundException(cause);
            case "NotAuthorizedException": throw new AuthException.NotAuthorizedException(cause);
            case "UserNotConfirmedException": throw new AuthException.UserNotConfirmedException(cause);
            case "InvalidPasswordException": throw new AuthException.InvalidPasswordException(cause);
            case "InvalidParameterException": throw new AuthException.InvalidParameterException(cause);
            default: throw new AuthException.UnknownException(cause);
        }
    }
}
