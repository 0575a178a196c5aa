/*
 * Keeps user-pool accounts, one-time codes and sessions as raw Store records under three table
 * names and answers Cognito operations by name through call. federated handles the hosted social
 * sign-in by storing a one-time code that the Token operation later trades for a session. session
 * stores an access and an id token as session records, and caller maps a token back to its user
 * through them; confirming an account creates the app's User record once.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Amazon Cognito user pool (and its hosted sign-in page for Facebook/Apple):
 * keeps users with their attributes and salted password hashes, confirmation and reset codes
 * and the signed-in sessions (tokens), in the backend stand-in's store. Codes it "sends" are
 * written to the console. Confirming a sign-up creates the app's User record, as the pool's
 * post-confirmation trigger does. Operations are called by name, as Cognito's API names them.
 */
public final class Cognito {
    /** A Cognito error: {@code code} is Cognito's exception name. */
    public static final class Error extends Exception {
        public final String code;
        Error(String code, String message) { super(message); this.code = code; }
    }

    private static final String USERS = "CognitoUser", SESSIONS = "CognitoSession", CODES = "CognitoWebCode";
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    public Cognito(Store store) { this.store = store; }

    /** Runs one operation (SignUp, ConfirmSignUp, …) with its parameters. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> call(String action, Map<String, Object> p) throws Error {
        Map<String, Object> out = new LinkedHashMap<>();
        String name = p.get("Username") == null ? null : String.valueOf(p.get("Username")).trim().toLowerCase(Locale.ROOT);
        Map<String, Object> u;
        switch (action) {
            case "SignUp":
                if (store.raw(USERS, name) != null) throw new Error("UsernameExistsException", "User already exists");
                password(p.get("Password"));
                u = new LinkedHashMap<>();
                String sub = UUID.randomUUID().toString();
                Map<String, Object> attrs = new LinkedHashMap<>();
                attrs.put("sub", sub);
                attrs.putAll((Map<String, Object>) p.getOrDefault("UserAttributes", new LinkedHashMap<>()));
                u.put("sub", sub);
                u.put("attributes", attrs);
                u.put("confirmed", false);
                u.put("password", hash(String.valueOf(p.get("Password")), sub));
                u.put("code", code(name, "confirmation"));
                store.raw(USERS, name, u);
                out.put("UserSub", sub);
                out.put("UserConfirmed", false);
                out.put("Destination", mask(String.valueOf(attrs.getOrDefault("email", name))));
                return out;
            case "ConfirmSignUp":
                u = user(name);
                if (Boolean.TRUE.equals(u.get("confirmed"))) throw new Error("NotAuthorizedException", "User cannot be confirmed. Current status is CONFIRMED");
                if (!String.valueOf(p.get("ConfirmationCode")).equals(u.get("code"))) throw new Error("CodeMismatchException", "Invalid verification code provided, please try again.");
                u.put("confirmed", true);
                u.remove("code");
                store.raw(USERS, name, u);
                createAppUser(name, u, "Cognito");
                return out;
            case "ResendConfirmationCode":
                u = user(name);
                if (Boolean.TRUE.equals(u.get("confirmed"))) throw new Error("InvalidParameterException", "User is already confirmed.");
                u.put("code", code(name, "confirmation"));
                store.raw(USERS, name, u);
                out.put("Destination", mask(name));
                return out;
            case "InitiateAuth":
                u = store.raw(USERS, name);
                if (u == null) throw new Error("UserNotFoundException", "User does not exist.");
                if (!hash(String.valueOf(p.get("Password")), String.valueOf(u.get("sub"))).equals(u.get("password")))
                    throw new Error("NotAuthorizedException", "Incorrect username or password.");
                if (!Boolean.TRUE.equals(u.get("confirmed"))) throw new Error("UserNotConfirmedException", "User is not confirmed.");
                return session(name, u);
            case "GetUser":
                u = user(of(p));
                out.put("Username", of(p));
                out.put("UserAttributes", u.get("attributes"));
                return out;
            case "ForgotPassword":
                u = user(name);
                u.put("resetCode", code(name, "password reset"));
                store.raw(USERS, name, u);
                out.put("Destination", mask(name));
                return out;
            case "ConfirmForgotPassword":
                u = user(name);
                if (u.get("resetCode") == null || !String.valueOf(p.get("ConfirmationCode")).equals(u.get("resetCode")))
                    throw new Error("CodeMismatchException", "Invalid verification code provided, please try again.");
                password(p.get("Password"));
                u.put("password", hash(String.valueOf(p.get("Password")), String.valueOf(u.get("sub"))));
                u.remove("resetCode");
                u.put("confirmed", true);
                store.raw(USERS, name, u);
                return out;
            case "ChangePassword":
                name = of(p);
                u = user(name);
                if (!hash(String.valueOf(p.get("PreviousPassword")), String.valueOf(u.get("sub"))).equals(u.get("password")))
                    throw new Error("NotAuthorizedException", "Incorrect username or password.");
                password(p.get("ProposedPassword"));
                u.put("password", hash(String.valueOf(p.get("ProposedPassword")), String.valueOf(u.get("sub"))));
                store.raw(USERS, name, u);
                return out;
            case "GlobalSignOut":
                for (Map<String, Object> s : store.rawAll(SESSIONS))
                    if (of(p).equals(s.get("username"))) store.raw(SESSIONS, String.valueOf(s.get("token")), null);
                return out;
            case "Token": {
                Map<String, Object> c = store.raw(CODES, String.valueOf(p.get("code")));
                if (c == null) throw new Error("NotAuthorizedException", "invalid_grant");
                store.raw(CODES, String.valueOf(p.get("code")), null);
                name = String.valueOf(c.get("username"));
                return session(name, user(name));
            }
            default:
                throw new Error("InvalidParameterException", "Unknown operation " + action);
        }
    }

    /**
     * The hosted page's sign-in with a social provider: finds or makes the federated user
     * ("facebook_&lt;email&gt;") with the name and e-mail the person typed, and returns the one-time
     * code that the app trades for tokens.
     */
    public synchronized String federated(String provider, String email, String given, String family) throws Error {
        if (email == null || !email.contains("@")) throw new Error("InvalidParameterException", "A valid e-mail is required");
        // The federated username is built from the typed e-mail, unlike Cognito, which names a
        // federated user by the provider and the provider's own user id.
        String name = (provider + "_" + email).toLowerCase(Locale.ROOT);
        Map<String, Object> u = store.raw(USERS, name);
        if (u == null) {
            u = new LinkedHashMap<>();
            String sub = UUID.randomUUID().toString();
            // In the order Cognito lists a federated user's attributes, which the app reads by
            // position: Facebook sub, identities, email_verified, given_name, family_name, email;
            // Apple gives the e-mail fourth.
            Map<String, Object> attrs = new LinkedHashMap<>();
            attrs.put("sub", sub);
            attrs.put("identities", "[{\"providerName\":\"" + provider + "\"}]");
            attrs.put("email_verified", "false");
            if (provider.equalsIgnoreCase("SignInWithApple")) attrs.put("email", email);
            attrs.put("given_name", given);
            attrs.put("family_name", family);
            attrs.put("email", email);
            u.put("sub", sub);
            u.put("attributes", attrs);
            u.put("confirmed", true);
            store.raw(USERS, name, u);
            createAppUser(name, u, provider);
        }
        String code = UUID.randomUUID().toString();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("username", name);
        store.raw(CODES, code, c);
        return code;
    }

    /** The signed-in user of an access or id token, or null. */
    public synchronized Api.Caller caller(String token) {
        if (token == null) return Api.Caller.GUEST;
        Map<String, Object> s = store.raw(SESSIONS, token.replaceFirst("^Bearer ", ""));
        // Sessions never expire, since the exp claim is never read here, unlike Cognito, whose
        // access and id tokens expire, after one hour by default.
        if (s == null) return null;
        Map<String, Object> u = store.raw(USERS, String.valueOf(s.get("username")));
        return u == null ? null : new Api.Caller(String.valueOf(u.get("sub")), String.valueOf(s.get("username")));
    }

    private String of(Map<String, Object> p) throws Error {
        Api.Caller c = caller(String.valueOf(p.get("AccessToken")));
        if (c == null || c.username == null) throw new Error("NotAuthorizedException", "Access Token has been revoked");
        return c.username;
    }

    private Map<String, Object> user(String name) throws Error {
        Map<String, Object> u = name == null ? null : store.raw(USERS, name);
        if (u == null) throw new Error("UserNotFoundException", "Username/client id combination not found.");
        return u;
    }

    private Map<String, Object> session(String name, Map<String, Object> u) {
        Map<String, Object> out = new LinkedHashMap<>();
        long exp = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
        for (String use : new String[]{"access", "id"}) {
            Map<String, Object> claims = new LinkedHashMap<>();
            claims.put("sub", u.get("sub"));
            claims.put("token_use", use);
            claims.put("username", name);
            claims.put("cognito:username", name);
            claims.put("email", ((Map<?, ?>) u.get("attributes")).get("email"));
            claims.put("exp", exp);
            claims.put("jti", UUID.randomUUID().toString());
            // Tokens are unsigned JWTs with alg none and a random third part, unlike Cognito,
            // which signs its tokens with RS256.
            String token = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(Json.write(claims)) + "." + b64(UUID.randomUUID().toString());
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("token", token);
            s.put("username", name);
            store.raw(SESSIONS, token, s);
            out.put("access".equals(use) ? "AccessToken" : "IdToken", token);
        }
        // The refresh token is neither stored nor accepted by any operation here, unlike Cognito,
        // where it can be traded for new tokens.
        out.put("RefreshToken", UUID.randomUUID().toString());
        out.put("Username", name);
        out.put("Sub", u.get("sub"));
        return out;
    }

    /** Makes the app's User record for a confirmed account (id = the user's sub). */
    private void createAppUser(String name, Map<String, Object> u, String provider) {
        Map<?, ?> a = (Map<?, ?>) u.get("attributes");
        if (store.get("User", u.get("sub")) != null) return;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", u.get("sub"));
        // A pool whose users sign in with their e-mail names each user by its sub.
        r.put("userName", "Cognito".equals(provider) ? u.get("sub") : name);
        r.put("owner", name);
        r.put("email", a.get("email"));
        r.put("firstName", a.get("custom:givenname") != null ? a.get("custom:givenname") : a.get("given_name"));
        r.put("lastName", a.get("custom:familyname") != null ? a.get("custom:familyname") : a.get("family_name"));
        r.put("gender", a.get("custom:gender"));
        r.put("dobDay", a.get("custom:dobDay"));
        r.put("dobMonth", a.get("custom:dobMonth"));
        r.put("dobYear", a.get("custom:dobYear"));
        r.put("country", a.get("custom:country"));
        r.put("state", a.get("custom:state"));
        r.put("authProvider", provider);
        r.put("isActive", true);
        r.put("isAccountVerified", true);
        r.put("isCognitoConfirmed", true);
        r.put("isChattBoxActive", true);
        r.put("isFoundingMember", false);
        r.put("isMasterAccount", false);
        // No defaultFeed: the app asks a new user for the home tab on the first visit.
        r.put("choiceMeta", "All");
        r.put("activeFeedFilterType", "All");
        for (String v : new String[]{"emailVisiblity", "dobDayVisiblity", "dobMonthVisiblity", "dobYeayVisiblity", "whoCanAccessWall", "whoCanAccessPhotos", "whoCanSendMessage", "whoCanSeeProfile"})
            r.put(v, "Public");
        for (String n : new String[]{"totalGoldStars", "totalSilverStars", "totalLikes", "totalFollowers", "totalFollowing", "totalFriends", "totalStars", "totalComments", "totalPhotos"})
            r.put(n, 0L);
        for (String s : new String[]{"isTFAActive", "isBlockByAdmin", "isTopCommenter", "isPreSignup", "isExisting"})
            r.put(s, "0");
        // "1": a new account owes no security check-up and no two-factor choice ("0" sends it there at log-in).
        r.put("forceSecurityCheckUp", "1");
        r.put("forceTFA", "1");
        r.put("isVerified", "1");
        r.put("hasAcceptedCockie", "");
        r.put("loginStatus", "0");
        store.create("User", r, name);
    }

    private String code(String name, String what) {
        String c = String.format("%06d", random.nextInt(1000000));
        // Codes are only printed to the console, unlike Cognito, which sends them by e-mail or
        // SMS.
        System.out.println("[cognito stand-in] " + what + " code for " + name + ": " + c);
        return c;
    }

    private static void password(Object p) throws Error {
        String s = p == null ? "" : String.valueOf(p);
        // Only length is checked, while a Cognito pool's policy can also require upper and lower
        // case letters, digits and symbols.
        if (s.length() < 8) throw new Error("InvalidPasswordException", "Password did not conform with policy: Password not long enough");
    }

    private static String hash(String password, String salt) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String mask(String email) { return email.replaceAll("(?<=.).(?=[^@]*@)", "*"); }

    private static String b64(String s) { return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }
}
