/*
 * Turns a JSON response whose user record sits under a getUser key into Amplify User and
 * UserFriend models and a UserInfo. The constructor only stores the raw text, and each public
 * method parses it again on its own, so the methods share no parsed state and can be called in any
 * order or more than once. getUserInfo maps the full profile, getLoginUserInfo and
 * getAfterLoginUserInfo read smaller sets of fields, and checkBlockStatus and the three list
 * methods walk nested items arrays under getUser. Each method catches JSONException itself and
 * then falls back to null, false, a partly filled list or an unfilled UserInfo. Only getUserInfo
 * has side effects, storing group and contributor data in AppSingleton.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.amplifyframework.core.model.temporal.Temporal;
import com.amplifyframework.datastore.generated.model.ChoiceMeta;
import com.amplifyframework.datastore.generated.model.User;
import com.amplifyframework.datastore.generated.model.UserFriend;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserConverter {
    /**
     * Log tag comes from the runtime class's simple name, so a subclass would log under its own
     * name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Raw response text kept unparsed; each method builds its own JSONObject from it, so nothing
     * parsed is cached between calls and no method sees another's results.
     */
    private final String responseData;

    /**
     * Construction does no parsing, so malformed JSON is only noticed when a method runs, where
     * the JSONException is caught and turned into that method's fallback result.
     */
    public UserConverter(String responseData) {
        this.responseData = responseData;
    }

    /**
     * Builds a User from the fields needed at login: id, names, email and the security, TFA and
     * photo flags, all kept as strings. Returns null when the text is not valid JSON, getUser is
     * missing, or any required key is absent.
     */
    public User getLoginUserInfo() {

        // Stays null unless every read below succeeds, because the builder runs only after the
        // last read.
        User user = null;

        try {
            JSONObject object = new JSONObject(this.responseData);
            // getJSONObject throws when getUser is absent, null or not an object, which ends the
            // method with null before any field is read.
            JSONObject getUserObject = object.getJSONObject("getUser");

            // Only email may be absent here; the other eight keys are read with getString without
            // a guard, so each of them is required.
            String id = Tools.isNull(getUserObject.getString("id")) ? "" : getUserObject.getString("id");
            String username = Tools.isNull(getUserObject.getString("userName")) ? "" : getUserObject.getString("userName");
            String firstName = Tools.isNull(getUserObject.getString("firstName")) ? "" : getUserObject.getString("firstName");
            String lastName = Tools.isNull(getUserObject.getString("lastName")) ? "" : getUserObject.getString("lastName");
            // isNull is tested first so an absent or null email short-circuits to "" and never
            // reaches getString, which would throw for a missing key.
            String email = (getUserObject.isNull("email") || Tools.isNull(getUserObject.getString("email"))) ? "" : getUserObject.getString("email");
            String forceSecurityCheckUp = Tools.isNull(getUserObject.getString("forceSecurityCheckUp")) ? "" : getUserObject.getString("forceSecurityCheckUp");
            // The response key is forceTFA while the builder field is forceTfa; isTFAActive and
            // isTfaActive below split the same way.
            String forceTfa = Tools.isNull(getUserObject.getString("forceTFA")) ? "" : getUserObject.getString("forceTFA");
            String isTfaActive = Tools.isNull(getUserObject.getString("isTFAActive")) ? "" : getUserObject.getString("isTFAActive");
            String profilePhotoActive = Tools.isNull(getUserObject.getString("profilePhotoActive")) ? "" : getUserObject.getString("profilePhotoActive");

            // Both name parts pass through Tools.setWordFirstLetterUpperCase before storage, while
            // every other value is stored exactly as read, including the "" fallbacks.
            user = User.builder()
                    .userName(username)
                    .id(id)
                    .firstName(Tools.setWordFirstLetterUpperCase(firstName))
                    .lastName(Tools.setWordFirstLetterUpperCase(lastName))
                    .email(email)
                    .forceSecurityCheckUp(forceSecurityCheckUp)
                    .forceTfa(forceTfa)
                    .isTfaActive(isTfaActive)
                    .profilePhotoActive(profilePhotoActive)
                    .build();

        } catch (JSONException e) {
            // Only the stack trace is printed, nothing goes through the log tag, and user stays
            // null.
            e.printStackTrace();
        }

        // Null tells the caller the parse failed, so it has to be checked before use.
        return user;
    }

    /**
     * Maps the full profile: reads dozens of fields from getUser with per-field defaults, converts
     * visibility, feed and choice strings to enums through Tools, computes an online status, and
     * then stores group and contributor data in AppSingleton. Returns null if parsing fails before
     * the User is built.
     */
    public User getUserInfo() {

        User user = null;

        try {

            JSONObject object = new JSONObject(responseData);
            // A missing getUser object throws here, so the method returns null and AppSingleton is
            // left unchanged.
            JSONObject getUserObject = object.getJSONObject("getUser");
            // The full object holds security answers and contact data, so only the id is logged
            Log.d(TAG, "getUserInfo object: " + getUserObject.optString("id"));
            // getString throws JSONException when a key is absent, so every field read without an
            // isNull guard is required. One absent key aborts the parse and the method returns
            // null. A JSON null does not throw; it reaches Tools.isNull as the text "null". Only
            // the fields checked with isNull first may be absent: email, secondaryEmail, the dob
            // values, the phone fields and the security question and answer, which only the own
            // profile's query asks for.
            String id = Tools.isNull(getUserObject.getString("id")) ? "" : getUserObject.getString("id");
            String userName = Tools.isNull(getUserObject.getString("userName")) ? "" : getUserObject.getString("userName");
            String owner = Tools.isNull(getUserObject.getString("owner")) ? "" : getUserObject.getString("owner");
            String firstName = Tools.isNull(getUserObject.getString("firstName")) ? "" : getUserObject.getString("firstName");
            String lastName = Tools.isNull(getUserObject.getString("lastName")) ? "" : getUserObject.getString("lastName");
            String email = (getUserObject.isNull("email") || Tools.isNull(getUserObject.getString("email"))) ? "" : getUserObject.getString("email");
            String recentCategories = Tools.isNull(getUserObject.getString("recentCategories")) ? "" : getUserObject.getString("recentCategories");
            // Three-way default for this visibility: an absent or JSON-null key yields the name of
            // Visibilty.Only, a present value that Tools.isNull flags yields "", and anything else
            // passes through; the result goes to Tools.visibilityStringToEnum in the builder.
            String emailVisiblity = (getUserObject.isNull("emailVisiblity")) ? Visibilty.Only.name() : Tools.isNull(getUserObject.getString("emailVisiblity")) ? "" : getUserObject.getString("emailVisiblity");
            String secondaryEmail = (getUserObject.isNull("secondaryEmail") || Tools.isNull(getUserObject.getString("secondaryEmail"))) ? "" : getUserObject.getString("secondaryEmail");
            String secondaryEmailVisiblity = (getUserObject.isNull("secondaryEmailVisiblity") || Tools.isNull(getUserObject.getString("secondaryEmailVisiblity"))) ? "" : getUserObject.getString("secondaryEmailVisiblity");
            // True only when the key is present, non-null, not flagged by Tools.isNull and
            // getBoolean reads true; getBoolean accepts a JSON boolean or the strings "true" and
            // "false" and throws on anything else, which aborts the whole parse.
            boolean secondaryEmailIsVerified = (!getUserObject.isNull("secondaryEmailIsVerified") && !Tools.isNull(getUserObject.getString("secondaryEmailIsVerified"))) && getUserObject.getBoolean("secondaryEmailIsVerified");
            // The code is read only for a verified secondary email and is 0 otherwise; for
            // example, a stored code of 4821 gives 4821 when secondaryEmailIsVerified is true and
            // 0 when it is false.
            int secondaryEmailVerificationCode = (secondaryEmailIsVerified && !getUserObject.isNull("secondaryEmailVerificationCode") && !Tools.isNull(getUserObject.getString("secondaryEmailVerificationCode"))) ? getUserObject.getInt("secondaryEmailVerificationCode") : 0;
            String profileLinkName = Tools.isNull(getUserObject.getString("profileLinkName")) ? "" : getUserObject.getString("profileLinkName");
            // The user-tour flags are kept as raw strings; each key is required and falls back to
            // "".
            String usertourChatboxOnOff = Tools.isNull(getUserObject.getString("usertourChatboxOnOff")) ? "" : getUserObject.getString("usertourChatboxOnOff");
            String usertourFeedSearchBox = Tools.isNull(getUserObject.getString("usertourFeedSearchBox")) ? "" : getUserObject.getString("usertourFeedSearchBox");
            String usertourFeedCategory = Tools.isNull(getUserObject.getString("usertourFeedCategory")) ? "" : getUserObject.getString("usertourFeedCategory");
            String usertourPostLike = Tools.isNull(getUserObject.getString("usertourPostLike")) ? "" : getUserObject.getString("usertourPostLike");
            String usertourPostCategory = Tools.isNull(getUserObject.getString("usertourPostCategory")) ? "" : getUserObject.getString("usertourPostCategory");
            String usertourPostTextArea = Tools.isNull(getUserObject.getString("usertourPostTextArea")) ? "" : getUserObject.getString("usertourPostTextArea");
            String usertourProgressBar = Tools.isNull(getUserObject.getString("usertourProgressBar")) ? "" : getUserObject.getString("usertourProgressBar");
            String usertourCommentLike = Tools.isNull(getUserObject.getString("usertourCommentLike")) ? "" : getUserObject.getString("usertourCommentLike");
            String usertourAudience = Tools.isNull(getUserObject.getString("usertourAudience")) ? "" : getUserObject.getString("usertourAudience");
            String usertourAddFriend = Tools.isNull(getUserObject.getString("usertourAddFriend")) ? "" : getUserObject.getString("usertourAddFriend");
            String usertourFollowing = Tools.isNull(getUserObject.getString("usertourFollowing")) ? "" : getUserObject.getString("usertourFollowing");
            // Star counts default to 0; getInt accepts a number or a numeric string such as "7"
            // and truncates fractions, while a non-numeric string throws and aborts the parse.
            int totalGoldStars = Tools.isNull(getUserObject.getString("totalGoldStars")) ? 0 : getUserObject.getInt("totalGoldStars");
            int totalSilverStars = Tools.isNull(getUserObject.getString("totalSilverStars")) ? 0 : getUserObject.getInt("totalSilverStars");
            String gender = Tools.isNull(getUserObject.getString("gender")) ? "" : getUserObject.getString("gender");
            String dobDay = (getUserObject.isNull("dobDay") || Tools.isNull(getUserObject.getString("dobDay"))) ? "" : getUserObject.getString("dobDay");
            String dobMonth = (getUserObject.isNull("dobMonth") || Tools.isNull(getUserObject.getString("dobMonth"))) ? "" : getUserObject.getString("dobMonth");
            String dobYear = (getUserObject.isNull("dobYear") || Tools.isNull(getUserObject.getString("dobYear"))) ? "" : getUserObject.getString("dobYear");
            // The three date-of-birth visibilities follow the same absent-means-Only rule as
            // emailVisiblity, so a profile without these keys stores Only for each.
            String dobYeayVisiblity = (getUserObject.isNull("dobYeayVisiblity")) ? Visibilty.Only.name() : Tools.isNull(getUserObject.getString("dobYeayVisiblity")) ? "" : getUserObject.getString("dobYeayVisiblity");
            String dobMonthVisiblity = (getUserObject.isNull("dobMonthVisiblity")) ? Visibilty.Only.name() : Tools.isNull(getUserObject.getString("dobMonthVisiblity")) ? "" : getUserObject.getString("dobMonthVisiblity");
            String dobDayVisiblity = (getUserObject.isNull("dobDayVisiblity")) ? Visibilty.Only.name() : Tools.isNull(getUserObject.getString("dobDayVisiblity")) ? "" : getUserObject.getString("dobDayVisiblity");
            String country = Tools.isNull(getUserObject.getString("country")) ? "" : getUserObject.getString("country");
            String state = Tools.isNull(getUserObject.getString("state")) ? "" : getUserObject.getString("state");
            // These booleans have no isNull guard, so the keys must exist; the value is false
            // unless Tools.isNull passes the text and getBoolean reads true.
            boolean isAccountVerified = (!Tools.isNull(getUserObject.getString("isAccountVerified")) && getUserObject.getBoolean("isAccountVerified"));
            boolean isActive = !Tools.isNull(getUserObject.getString("isActive")) && getUserObject.getBoolean("isActive");
            String defaultFeed = Tools.isNull(getUserObject.getString("defaultFeed")) ? "" : getUserObject.getString("defaultFeed");
            // defaultFeed and choiceMeta fall back to "" and are turned into enums by
            // Tools.defaultFeedStringToEnum and Tools.choiceMetaStringToEnum in the builder.
            String choiceMeta = Tools.isNull(getUserObject.getString("choiceMeta")) ? "" : getUserObject.getString("choiceMeta");
            String postCategoryID = Tools.isNull(getUserObject.getString("postCategoryID")) ? "" : getUserObject.getString("postCategoryID");
            String authProvider = Tools.isNull(getUserObject.getString("authProvider")) ? "" : getUserObject.getString("authProvider");
            // Wall, photo and message access fall back to "Public" when Tools.isNull flags them,
            // unlike whoCanSeeProfile and the story and link visibilities, which fall back to "".
            String whoCanAccessWall = Tools.isNull(getUserObject.getString("whoCanAccessWall")) ? "Public" : getUserObject.getString("whoCanAccessWall");
            String whoCanAccessPhotos = Tools.isNull(getUserObject.getString("whoCanAccessPhotos")) ? "Public" : getUserObject.getString("whoCanAccessPhotos");
            String whoCanSendMessage = Tools.isNull(getUserObject.getString("whoCanSendMessage")) ? "Public" : getUserObject.getString("whoCanSendMessage");
            String whoCanSeeProfile = Tools.isNull(getUserObject.getString("whoCanSeeProfile")) ? "" : getUserObject.getString("whoCanSeeProfile");
            boolean isChattBoxActive = !Tools.isNull(getUserObject.getString("isChattBoxActive")) && getUserObject.getBoolean("isChattBoxActive");
            String displyHomestate = Tools.isNull(getUserObject.getString("displyHomestate")) ? "" : getUserObject.getString("displyHomestate");
            String displyLiveIn = Tools.isNull(getUserObject.getString("displyLiveIn")) ? "" : getUserObject.getString("displyLiveIn");
            String homestate = Tools.isNull(getUserObject.getString("homestate")) ? "" : getUserObject.getString("homestate");
            String homestateCity = Tools.isNull(getUserObject.getString("homestateCity")) ? "" : getUserObject.getString("homestateCity");
            String homestateCountry = Tools.isNull(getUserObject.getString("homestateCountry")) ? "" : getUserObject.getString("homestateCountry");
            String intro = Tools.isNull(getUserObject.getString("intro")) ? "" : getUserObject.getString("intro");
            boolean isFoundingMember = (!Tools.isNull(getUserObject.getString("isFoundingMember")) && getUserObject.getBoolean("isFoundingMember"));
            String phoneHome = (getUserObject.isNull("phoneHome") || Tools.isNull(getUserObject.getString("phoneHome"))) ? "" : getUserObject.getString("phoneHome");
            String phoneHomeVisibilty = (getUserObject.isNull("phoneHomeVisibilty")) ? Visibilty.Only.name() : Tools.isNull(getUserObject.getString("phoneHomeVisibilty")) ? "" : getUserObject.getString("phoneHomeVisibilty");
            String phoneOffice = (getUserObject.isNull("phoneOffice") || Tools.isNull(getUserObject.getString("phoneOffice"))) ? "" : getUserObject.getString("phoneOffice");
            String phoneOfficeVisibilty = (getUserObject.isNull("phoneOfficeVisibilty")) ? Visibilty.Only.name() : Tools.isNull(getUserObject.getString("phoneOfficeVisibilty")) ? "" : getUserObject.getString("phoneOfficeVisibilty");
            String phoneHomeCountryCode = (getUserObject.isNull("phoneHomeCountryCode") || Tools.isNull(getUserObject.getString("phoneHomeCountryCode"))) ? "" : getUserObject.getString("phoneHomeCountryCode");
            String phoneOfficeCountryCode = (getUserObject.isNull("phoneOfficeCountryCode") || Tools.isNull(getUserObject.getString("phoneOfficeCountryCode"))) ? "" : getUserObject.getString("phoneOfficeCountryCode");
            String userStoryAbout = Tools.isNull(getUserObject.getString("userStoryAbout")) ? "" : getUserObject.getString("userStoryAbout");
            // The story and link visibilities have no isNull guard, so they must be present, and
            // unlike the contact visibilities their fallback is "" rather than Only.
            String userStoryAboutVisibilty = Tools.isNull(getUserObject.getString("userStoryAboutVisibilty")) ? "" : getUserObject.getString("userStoryAboutVisibilty");
            String userStoryEarlyLife = Tools.isNull(getUserObject.getString("userStoryEarlyLife")) ? "" : getUserObject.getString("userStoryEarlyLife");
            String userStoryEarlyLifeVisibilty = Tools.isNull(getUserObject.getString("userStoryEarlyLifeVisibilty")) ? "" : getUserObject.getString("userStoryEarlyLifeVisibilty");
            String userStoryFamily = Tools.isNull(getUserObject.getString("userStoryFamily")) ? "" : getUserObject.getString("userStoryFamily");
            String userStoryFamilyVisibilty = Tools.isNull(getUserObject.getString("userStoryFamilyVisibilty")) ? "" : getUserObject.getString("userStoryFamilyVisibilty");
            String userStoryCareer = Tools.isNull(getUserObject.getString("userStoryCareer")) ? "" : getUserObject.getString("userStoryCareer");
            String userStoryCareerVisibilty = Tools.isNull(getUserObject.getString("userStoryCareerVisibilty")) ? "" : getUserObject.getString("userStoryCareerVisibilty");
            String userStoryBackground = Tools.isNull(getUserObject.getString("userStoryBackground")) ? "" : getUserObject.getString("userStoryBackground");
            String userStoryBackgroundVisibilty = Tools.isNull(getUserObject.getString("userStoryBackgroundVisibilty")) ? "" : getUserObject.getString("userStoryBackgroundVisibilty");
            String userStoryChildHood = Tools.isNull(getUserObject.getString("userStoryChildHood")) ? "" : getUserObject.getString("userStoryChildHood");
            String userStoryChildHoodVisibilty = Tools.isNull(getUserObject.getString("userStoryChildHoodVisibilty")) ? "" : getUserObject.getString("userStoryChildHoodVisibilty");
            String userStoryPersonalLife = Tools.isNull(getUserObject.getString("userStoryPersonalLife")) ? "" : getUserObject.getString("userStoryPersonalLife");
            String userStoryPersonalVisibilty = Tools.isNull(getUserObject.getString("userStoryPersonalVisibilty")) ? "" : getUserObject.getString("userStoryPersonalVisibilty");
            String websiteUrl = Tools.isNull(getUserObject.getString("websiteUrl")) ? "" : getUserObject.getString("websiteUrl");
            String websiteUrlVisibilty = Tools.isNull(getUserObject.getString("websiteUrlVisibilty")) ? "" : getUserObject.getString("websiteUrlVisibilty");
            String facebookUrl = Tools.isNull(getUserObject.getString("facebookUrl")) ? "" : getUserObject.getString("facebookUrl");
            String facebookUrlVisibilty = Tools.isNull(getUserObject.getString("facebookUrlVisibilty")) ? "" : getUserObject.getString("facebookUrlVisibilty");
            String twitterUrl = Tools.isNull(getUserObject.getString("twitterUrl")) ? "" : getUserObject.getString("twitterUrl");
            String twitterUrlVisibilty = Tools.isNull(getUserObject.getString("twitterUrlVisibilty")) ? "" : getUserObject.getString("twitterUrlVisibilty");
            String linkedInUrl = Tools.isNull(getUserObject.getString("linkedInUrl")) ? "" : getUserObject.getString("linkedInUrl");
            String linkedInUrlVisibilty = Tools.isNull(getUserObject.getString("linkedInUrlVisibilty")) ? "" : getUserObject.getString("linkedInUrlVisibilty");
            String instagramUrl = Tools.isNull(getUserObject.getString("instagramUrl")) ? "" : getUserObject.getString("instagramUrl");
            String instagramUrlVisibilty = Tools.isNull(getUserObject.getString("instagramUrlVisibilty")) ? "" : getUserObject.getString("instagramUrlVisibilty");
            String skypeUrl = Tools.isNull(getUserObject.getString("skypeUrl")) ? "" : getUserObject.getString("skypeUrl");
            String skypeUrlVisibilty = Tools.isNull(getUserObject.getString("skypeUrlVisibilty")) ? "" : getUserObject.getString("skypeUrlVisibilty");
            String pinterestUrl = Tools.isNull(getUserObject.getString("pinterestUrl")) ? "" : getUserObject.getString("pinterestUrl");
            String pinterestUrlVisibilty = Tools.isNull(getUserObject.getString("pinterestUrlVisibilty")) ? "" : getUserObject.getString("pinterestUrlVisibilty");
            String youtubeUrl = Tools.isNull(getUserObject.getString("youtubeUrl")) ? "" : getUserObject.getString("youtubeUrl");
            String youtubeUrlVisibilty = Tools.isNull(getUserObject.getString("youtubeUrlVisibilty")) ? "" : getUserObject.getString("youtubeUrlVisibilty");
            String forceSecurityCheckUp = Tools.isNull(getUserObject.getString("forceSecurityCheckUp")) ? "" : getUserObject.getString("forceSecurityCheckUp");
            String securityQuestion = (getUserObject.isNull("securityQuestion") || Tools.isNull(getUserObject.getString("securityQuestion"))) ? "" : getUserObject.getString("securityQuestion");
            String securityAnswer = (getUserObject.isNull("securityAnswer") || Tools.isNull(getUserObject.getString("securityAnswer"))) ? "" : getUserObject.getString("securityAnswer");
            String emailNotification = Tools.isNull(getUserObject.getString("emailNotification")) ? "" : getUserObject.getString("emailNotification");
            String pushNotification = Tools.isNull(getUserObject.getString("pushNotification")) ? "" : getUserObject.getString("pushNotification");
            // forceTFA and isTFAActive are read under upper-case keys and stored under forceTfa
            // and isTfaActive.
            String forceTfa = Tools.isNull(getUserObject.getString("forceTFA")) ? "" : getUserObject.getString("forceTFA");
            // The feed filter falls back to the name of ChoiceMeta.All, so a missing filter
            // becomes All after Tools.choiceMetaStringToEnum, whereas choiceMeta above falls back
            // to "".
            String activeFeedFilterType = Tools.isNull(getUserObject.getString("activeFeedFilterType")) ? ChoiceMeta.All.name() : getUserObject.getString("activeFeedFilterType");
            String headline = Tools.isNull(getUserObject.getString("headline")) ? "" : getUserObject.getString("headline");
            String isExisting = Tools.isNull(getUserObject.getString("isExisting")) ? "" : getUserObject.getString("isExisting");
            String isTfaActive = Tools.isNull(getUserObject.getString("isTFAActive")) ? "" : getUserObject.getString("isTFAActive");
            String isVerified = Tools.isNull(getUserObject.getString("isVerified")) ? "" : getUserObject.getString("isVerified");
            String coverPhotoActive = Tools.isNull(getUserObject.getString("coverPhotoActive")) ? "" : getUserObject.getString("coverPhotoActive");
            String profilePhotoActive = Tools.isNull(getUserObject.getString("profilePhotoActive")) ? "" : getUserObject.getString("profilePhotoActive");
            String isExparienceAdded = Tools.isNull(getUserObject.getString("isExparienceAdded")) ? "" : getUserObject.getString("isExparienceAdded");
            String isEducationAdded = Tools.isNull(getUserObject.getString("isEducationAdded")) ? "" : getUserObject.getString("isEducationAdded");
            String isFriendInvitationDone = Tools.isNull(getUserObject.getString("isFriendInvitationDone")) ? "" : getUserObject.getString("isFriendInvitationDone");
            String isBlockByAdmin = Tools.isNull(getUserObject.getString("isBlockByAdmin")) ? "" : getUserObject.getString("isBlockByAdmin");
            // The engagement counters use the same 0 default and getInt coercion as the star
            // counts; one malformed count aborts the whole parse and null is returned.
            int totalLikes = Tools.isNull(getUserObject.getString("totalLikes")) ? 0 : getUserObject.getInt("totalLikes");
            int totalFollowers = Tools.isNull(getUserObject.getString("totalFollowers")) ? 0 : getUserObject.getInt("totalFollowers");
            int totalFollowing = Tools.isNull(getUserObject.getString("totalFollowing")) ? 0 : getUserObject.getInt("totalFollowing");
            int totalFriends = Tools.isNull(getUserObject.getString("totalFriends")) ? 0 : getUserObject.getInt("totalFriends");
            int totalStars = Tools.isNull(getUserObject.getString("totalStars")) ? 0 : getUserObject.getInt("totalStars");
            int totalComments = Tools.isNull(getUserObject.getString("totalComments")) ? 0 : getUserObject.getInt("totalComments");
            int totalPhotos = Tools.isNull(getUserObject.getString("totalPhotos")) ? 0 : getUserObject.getInt("totalPhotos");
            // These flags stay as the raw strings from the response, with "" as the fallback.
            String isPreSignup = Tools.isNull(getUserObject.getString("isPreSignup")) ? "" : getUserObject.getString("isPreSignup");
            String isTopCommenter = Tools.isNull(getUserObject.getString("isTopCommenter")) ? "" : getUserObject.getString("isTopCommenter");
            String hasAcceptedCockie = Tools.isNull(getUserObject.getString("hasAcceptedCockie")) ? "" : getUserObject.getString("hasAcceptedCockie");
            // The fallback time, date and status "0" are fixed literals; they feed both the
            // online-status computation and the Temporal.Time and Temporal.Date fields, so a user
            // with no login record has exactly these values stored.
            String lastLoginTime = Tools.isNull(getUserObject.getString("lastLoginTime")) ? "12:35:43.486Z" : getUserObject.getString("lastLoginTime");
            String lastLoginDate = Tools.isNull(getUserObject.getString("lastLoginDate")) ? "2022-05-16" : getUserObject.getString("lastLoginDate");
            String loginStatus = Tools.isNull(getUserObject.getString("loginStatus")) ? "0" : getUserObject.getString("loginStatus");

            // The builder stores this computed value under loginStatus, so the User never carries
            // the raw loginStatus string read above.
            String onlineStatus = MessageConverter.isOnline(loginStatus, lastLoginTime, lastLoginDate);

            // user is assigned before the AppSingleton steps below, so if one of those throws, the
            // method still returns this fully built User.
            user = User.builder()
                    .userName(userName)
                    .id(id)
                    .owner(owner)
                    .firstName(Tools.setWordFirstLetterUpperCase(firstName))
                    .lastName(Tools.setWordFirstLetterUpperCase(lastName))
                    .email(email).recentCategories(recentCategories)
                    .emailVisiblity(Tools.visibilityStringToEnum(emailVisiblity))
                    .secondaryEmail(secondaryEmail)
                    .secondaryEmailVisiblity(Tools.visibilityStringToEnum(secondaryEmailVisiblity))
                    .secondaryEmailIsVerified(secondaryEmailIsVerified)
                    .secondaryEmailVerificationCode(secondaryEmailVerificationCode)
                    .profileLinkName(profileLinkName).usertourChatboxOnOff(usertourChatboxOnOff)
                    .usertourFeedSearchBox(usertourFeedSearchBox)
                    .usertourFeedCategory(usertourFeedCategory)
                    .usertourPostLike(usertourPostLike).usertourPostCategory(usertourPostCategory)
                    .usertourPostTextArea(usertourPostTextArea)
                    .usertourProgressBar(usertourProgressBar).usertourCommentLike(usertourCommentLike)
                    .usertourAudience(usertourAudience).usertourAddFriend(usertourAddFriend).usertourFollowing(usertourFollowing)
                    .totalGoldStars(totalGoldStars).totalSilverStars(totalSilverStars).gender(gender).dobDay(dobDay).dobMonth(dobMonth).dobYear(dobYear)
                    .dobYeayVisiblity(Tools.visibilityStringToEnum(dobYeayVisiblity))
                    .dobMonthVisiblity(Tools.visibilityStringToEnum(dobMonthVisiblity))
                    .dobDayVisiblity(Tools.visibilityStringToEnum(dobDayVisiblity)).country(country)
                    .state(state).isAccountVerified(isAccountVerified)
                    .isActive(isActive).defaultFeed(Tools.defaultFeedStringToEnum(defaultFeed))
                    .choiceMeta(Tools.choiceMetaStringToEnum(choiceMeta)).postCategoryId(postCategoryID)
                    .authProvider(authProvider)
                    .whoCanAccessWall(Tools.visibilityStringToEnum(whoCanAccessWall))
                    .whoCanAccessPhotos(Tools.visibilityStringToEnum(whoCanAccessPhotos))
                    .whoCanSendMessage(Tools.visibilityStringToEnum(whoCanSendMessage))
                    .whoCanSeeProfile(Tools.visibilityStringToEnum(whoCanSeeProfile))
                    .isChattBoxActive(isChattBoxActive).displyHomestate(displyHomestate)
                    .displyLiveIn(displyLiveIn).homestate(homestate).homestateCity(homestateCity)
                    .homestateCountry(homestateCountry).intro(intro).isFoundingMember(isFoundingMember)
                    .phoneHome(phoneHome)
                    .phoneHomeVisibilty(Tools.visibilityStringToEnum(phoneHomeVisibilty))
                    .phoneOffice(phoneOffice)
                    .phoneOfficeVisibilty(Tools.visibilityStringToEnum(phoneOfficeVisibilty))
                    .phoneHomeCountryCode(phoneHomeCountryCode)
                    .phoneOfficeCountryCode(phoneOfficeCountryCode)
                    .userStoryAbout(userStoryAbout)
                    .userStoryAboutVisibilty(Tools.visibilityStringToEnum(userStoryAboutVisibilty))
                    .userStoryEarlyLife(userStoryEarlyLife)
                    .userStoryEarlyLifeVisibilty(Tools.visibilityStringToEnum(userStoryEarlyLifeVisibilty))
                    .userStoryFamily(userStoryFamily)
                    .userStoryFamilyVisibilty(Tools.visibilityStringToEnum(userStoryFamilyVisibilty))
                    .userStoryCareer(userStoryCareer)
                    .userStoryCareerVisibilty(Tools.visibilityStringToEnum(userStoryCareerVisibilty))
                    .userStoryBackground(userStoryBackground).userStoryBackgroundVisibilty(
                            Tools.visibilityStringToEnum(userStoryBackgroundVisibilty)).userStoryChildHood(userStoryChildHood).userStoryChildHoodVisibilty(Tools.visibilityStringToEnum(userStoryChildHoodVisibilty)).userStoryPersonalLife(userStoryPersonalLife).userStoryPersonalVisibilty(Tools.visibilityStringToEnum(userStoryPersonalVisibilty)).websiteUrl(websiteUrl).websiteUrlVisibilty(Tools.visibilityStringToEnum(websiteUrlVisibilty)).facebookUrl(facebookUrl).facebookUrlVisibilty(Tools.visibilityStringToEnum(facebookUrlVisibilty)).twitterUrl(twitterUrl).twitterUrlVisibilty(Tools.visibilityStringToEnum(twitterUrlVisibilty)).linkedInUrl(linkedInUrl).linkedInUrlVisibilty(Tools.visibilityStringToEnum(linkedInUrlVisibilty)).instagramUrl(instagramUrl).instagramUrlVisibilty(Tools.visibilityStringToEnum(instagramUrlVisibilty)).skypeUrl(skypeUrl).skypeUrlVisibilty(Tools.visibilityStringToEnum(skypeUrlVisibilty)).pinterestUrl(pinterestUrl).pinterestUrlVisibilty(Tools.visibilityStringToEnum(pinterestUrlVisibilty)).youtubeUrl(youtubeUrl).youtubeUrlVisibilty(Tools.visibilityStringToEnum(youtubeUrlVisibilty)).forceSecurityCheckUp(forceSecurityCheckUp).securityQuestion(securityQuestion).securityAnswer(securityAnswer).emailNotification(emailNotification).pushNotification(pushNotification).forceTfa(forceTfa).activeFeedFilterType(Tools.choiceMetaStringToEnum(activeFeedFilterType)).headline(headline).isExisting(isExisting).isTfaActive(isTfaActive).isVerified(isVerified).coverPhotoActive(coverPhotoActive).profilePhotoActive(profilePhotoActive).isExparienceAdded(isExparienceAdded).isEducationAdded(isEducationAdded).isFriendInvitationDone(isFriendInvitationDone).isBlockByAdmin(isBlockByAdmin).totalLikes(totalLikes).totalFollowers(totalFollowers).totalFollowing(totalFollowing).totalFriends(totalFriends).totalStars(totalStars).totalComments(totalComments).totalPhotos(totalPhotos).isPreSignup(isPreSignup).isTopCommenter(isTopCommenter).hasAcceptedCockie(hasAcceptedCockie).loginStatus(onlineStatus).lastLoginTime(new Temporal.Time(lastLoginTime)).lastLoginDate(new Temporal.Date(lastLoginDate)).build();

            // isNull is true for both an absent and a null key, so groups are stored only when
            // userGroups has a value; GroupDataConverter gets a fresh parse of the whole response
            // rather than getUserObject.
            if (!getUserObject.isNull("userGroups"))
                AppSingleton.getInstance().setGroupInfo(new GroupDataConverter(new JSONObject(responseData)).getGroupUsers());

            // The response is parsed again here, and only the categories from the nested
            // contributorSettingData object are kept in the singleton.
            if (!getUserObject.isNull("contributorSettingData"))
                AppSingleton.getInstance().setStartContributorCategory(new ContributorSettingsConverter(new JSONObject(responseData).getJSONObject("getUser").getJSONObject("contributorSettingData")).getContributors().getCategories());

        } catch (JSONException e) {
            // user is null if the failure came before the builder call, or the built User if it
            // came from one of the AppSingleton steps.
            e.printStackTrace();
            Log.e(TAG, "getUserInfo Exception: " + e);
        }
        return user;
    }

    /**
     * Reports whether the connection named by listType under getUser has at least one item. For
     * example, listType "L" with {"getUser":{"L":{"items":[{}]}}} gives true; an empty items
     * array, an absent or null key, or any parse error gives false.
     */
    public boolean checkBlockStatus(String listType) {

        boolean status = false;

        try {
            JSONObject object = new JSONObject(responseData);
            JSONObject getUserObject = object.getJSONObject("getUser");

            if (!getUserObject.isNull(listType)) {

                // getString on an object value returns its JSON text, so the whole connection
                // object is written to the error log before items is read.
                Log.e(TAG, listType + ": " + getUserObject.getString(listType));
                // Throws if the value is not an object holding an items array; the exception is
                // caught below and status stays false.
                JSONArray responseArray = getUserObject.getJSONObject(listType).getJSONArray("items");

                // Any non-empty array counts, whatever its entries contain, so one item is enough.
                if (responseArray.length() > 0) {
                    status = true;
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "checkBlockStatus Exception: " + e);
        }
        return status;
    }

    /**
     * Lists the entries of getUser.myFollowingStatus.items as UserFriend objects that carry only
     * their id. An absent connection yields an empty list, and a failure partway through returns
     * the entries built before it, since the list is filled in place.
     */
    public List<UserFriend> getMyFollowingStatus() {
        List<UserFriend> list = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(responseData);
            JSONObject getUserObject = object.getJSONObject("getUser");

            // An absent myFollowingStatus throws here, before the loop, so the caller gets an
            // empty list.
            JSONArray myFollowingStatusArray = getUserObject.getJSONObject("myFollowingStatus").getJSONArray("items");

            for (int i = 0; i < myFollowingStatusArray.length(); i++) {
                JSONObject myFollowerObject = myFollowingStatusArray.getJSONObject(i);
                // A missing or null id becomes "", so every item still produces one UserFriend.
                String id = myFollowerObject.isNull("id") ? "" : myFollowerObject.getString("id");
                String userId = myFollowerObject.isNull("userID") ? "" : myFollowerObject.getString("userID");

                // Only the id goes to the builder; no other UserFriend field is set here.
                list.add(UserFriend.builder()
                        .id(id)
                        .build());


            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "getMyFollowingStatus Exception: " + e);
        }
        return list;
    }

    /**
     * Maps getUser.meAsFriend.items to UserFriend entries with the id, the active flag as a
     * Boolean and the pending flag as "1" or "0". An absent connection gives an empty list, and an
     * error partway returns the entries already added.
     */
    public List<UserFriend> getUserAsFriend() {

        List<UserFriend> list = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(responseData);
            JSONObject getUserObject = object.getJSONObject("getUser");

            // This method reads the meAsFriend key, while getMeAsFriend below reads userAsFriend.
            JSONArray userAsFriendArray = getUserObject.getJSONObject("meAsFriend").getJSONArray("items");
            for (int i = 0; i < userAsFriendArray.length(); i++) {
                JSONObject userAsFriendObject = userAsFriendArray.getJSONObject(i);
                String id = userAsFriendObject.isNull("id") ? "" : userAsFriendObject.getString("id");
                // A missing or null flag defaults to false; a present non-boolean value makes
                // getBoolean throw, which ends the loop with the list built so far.
                Boolean isActiveFriend = userAsFriendObject.isNull("isActiveFriend") ? false : userAsFriendObject.getBoolean("isActiveFriend");
                Boolean isPendingFriend = userAsFriendObject.isNull("isPendingFriend") ? false : userAsFriendObject.getBoolean("isPendingFriend");

                // The pending flag is stored as a string, so true becomes "1" and false or absent
                // becomes "0", while isActiveFriend keeps its Boolean.
                list.add(UserFriend.builder()
                        .id(id)
                        .isActiveFriend(isActiveFriend)
                        .isPendingFriend(isPendingFriend ? "1" : "0")
                        .build());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "getUserAsFriend Exception: " + e);
        }

        return list;
    }

    /**
     * Same mapping and fallbacks as getUserAsFriend, but over getUser.userAsFriend.items.
     */
    public List<UserFriend> getMeAsFriend() {

        List<UserFriend> list = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(responseData);
            JSONObject getUserObject = object.getJSONObject("getUser");

            // An absent userAsFriend key throws here, so the empty list is returned.
            JSONArray meAsFriendArray = getUserObject.getJSONObject("userAsFriend").getJSONArray("items");

            for (int i = 0; i < meAsFriendArray.length(); i++) {

                JSONObject meAsFriendObject = meAsFriendArray.getJSONObject(i);
                String id = meAsFriendObject.isNull("id") ? "" : meAsFriendObject.getString("id");
                Boolean isActiveFriend = meAsFriendObject.isNull("isActiveFriend") ? false : meAsFriendObject.getBoolean("isActiveFriend");
                Boolean isPendingFriend = meAsFriendObject.isNull("isPendingFriend") ? false : meAsFriendObject.getBoolean("isPendingFriend");

                // Same encoding as getUserAsFriend: a pending flag of true gives "1", anything
                // else "0".
                list.add(UserFriend.builder()
                        .id(id)
                        .isActiveFriend(isActiveFriend)
                        .isPendingFriend(isPendingFriend ? "1" : "0")
                        .build());


            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "getMeAsFriend Exception: " + e);
        }

        return list;
    }

    /**
     * Fills a UserInfo with the summary fields used after login. Unlike the User mappers it never
     * returns null: every read happens before any setter, so a failing read leaves the new
     * UserInfo with none of its setters called.
     */
    public UserInfo getAfterLoginUserInfo() {
        // Created before the try so the caller gets an object even when parsing fails.
        UserInfo userInfo = new UserInfo();

        try {
            JSONObject object = new JSONObject(responseData);
            JSONObject getUserObject = object.getJSONObject("getUser");

            // Apart from email, every key read below is required, because getString throws on an
            // absent key.
            String id = Tools.isNull(getUserObject.getString("id")) ? "" : getUserObject.getString("id");
            String userName = Tools.isNull(getUserObject.getString("userName")) ? "" : getUserObject.getString("userName");
            String owner = Tools.isNull(getUserObject.getString("owner")) ? "" : getUserObject.getString("owner");
            String firstName = Tools.isNull(getUserObject.getString("firstName")) ? "" : getUserObject.getString("firstName");
            String lastName = Tools.isNull(getUserObject.getString("lastName")) ? "" : getUserObject.getString("lastName");
            String email = (getUserObject.isNull("email") || Tools.isNull(getUserObject.getString("email"))) ? "" : getUserObject.getString("email");

            int totalGoldStars = Tools.isNull(getUserObject.getString("totalGoldStars")) ? 0 : getUserObject.getInt("totalGoldStars");
            int totalSilverStars = Tools.isNull(getUserObject.getString("totalSilverStars")) ? 0 : getUserObject.getInt("totalSilverStars");
            // A value flagged by Tools.isNull gives false; otherwise getBoolean must succeed or
            // the whole read aborts.
            boolean isActive = Tools.isNull(getUserObject.getString("isActive")) ? false : getUserObject.getBoolean("isActive");
            boolean isFoundingMember = Tools.isNull(getUserObject.getString("isFoundingMember")) ? false : getUserObject.getBoolean("isFoundingMember");
            String profilePhotoActive = Tools.isNull(getUserObject.getString("profilePhotoActive")) ? "" : getUserObject.getString("profilePhotoActive");
            int totalLikes = Tools.isNull(getUserObject.getString("totalLikes")) ? 0 : getUserObject.getInt("totalLikes");

            // The setters run only after every read has succeeded, so the object is either fully
            // filled or left untouched.
            userInfo.setId(id);
            // The owner value, not id, is stored as the user id; id goes to setId above.
            userInfo.setUserId(owner);
            userInfo.setUserName(userName);
            userInfo.setFirstName(Tools.setWordFirstLetterUpperCase(firstName));
            userInfo.setLastName(Tools.setWordFirstLetterUpperCase(lastName));
            // Counters are stored as decimal text: totalLikes 12 becomes "12", and a fallback 0
            // becomes "0".
            userInfo.setTotalLikes(String.valueOf(totalLikes));
            userInfo.setGoldStars(String.valueOf(totalGoldStars));
            userInfo.setSliverStars(String.valueOf(totalSilverStars));
            userInfo.setPhoto(profilePhotoActive);
            userInfo.setEmail(email);
            // Deactivated is the inverse of isActive: an active user gets "0", and an inactive or
            // flagged one gets "1".
            userInfo.setDeactivated(isActive ? "0" : "1");
            userInfo.setFoundingUser(isFoundingMember ? "1" : "0");
            // These three values are fixed literals, set the same way for every response whatever
            // it contains.
            userInfo.setLearnAboutSite("1");
            userInfo.setIsTopCommenter("0");
            userInfo.setIsMaster("0");

        } catch (JSONException e) {
            // Only the stack trace is printed, and the UserInfo is returned with none of its
            // setters called.
            e.printStackTrace();
        }

        return userInfo;
    }

}
