/*
 * Holds one User record as an immutable value: a private all-arguments constructor fills final
 * fields that are afterwards only read through getters. builder() returns a staged Builder that
 * demands userName first and assigns a random UUID id at build() when none was set; justId(id)
 * makes an instance carrying only an id; copyOfBuilder() seeds a CopyOfBuilder with the current
 * values so some of them can be replaced while the id is kept. The QueryField constants name the
 * stored fields for query predicates. equals, hashCode and toString cover the scalar fields only;
 * the ten @HasMany lists are left out and stay null in this class.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.HasMany;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the User type in your schema. */
@ModelConfig(pluralName = "Users", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.UPDATE }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "owner", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class User implements Model {
  // Each constant pairs the model name "User" with a stored field name, for building query
  // predicates on that field. The second argument has to match the field name exactly as declared
  // below, in spelling and in case, or the predicate names a field that is not part of this model.
  public static final QueryField ID = field("User", "id");
  // USER_NAME refers to the one field besides id that is marked isRequired, and the only one the
  // staged builder forces to be non-null.
  public static final QueryField USER_NAME = field("User", "userName");
  // OWNER names the field read by the class-level OWNER auth rule: that rule compares the stored
  // value with the caller's sub claim from user pool sign-in and, on a match, allows read, create,
  // update and delete.
  public static final QueryField OWNER = field("User", "owner");
  public static final QueryField FIRST_NAME = field("User", "firstName");
  public static final QueryField LAST_NAME = field("User", "lastName");
  public static final QueryField EMAIL = field("User", "email");
  public static final QueryField RECENT_CATEGORIES = field("User", "recentCategories");
  // Both spellings, "Visiblity" and "Visibilty", occur among these stored names, so copy a name
  // from here rather than retyping it when writing a predicate.
  public static final QueryField EMAIL_VISIBLITY = field("User", "emailVisiblity");
  public static final QueryField SECONDARY_EMAIL = field("User", "secondaryEmail");
  public static final QueryField SECONDARY_EMAIL_VISIBLITY = field("User", "secondaryEmailVisiblity");
  public static final QueryField SECONDARY_EMAIL_IS_VERIFIED = field("User", "secondaryEmailIsVerified");
  public static final QueryField SECONDARY_EMAIL_VERIFICATION_CODE = field("User", "secondaryEmailVerificationCode");
  public static final QueryField PROFILE_LINK_NAME = field("User", "profileLinkName");
  // The eleven usertour constants refer to String fields, so predicates on them compare text
  // values, not booleans.
  public static final QueryField USERTOUR_CHATBOX_ON_OFF = field("User", "usertourChatboxOnOff");
  public static final QueryField USERTOUR_FEED_SEARCH_BOX = field("User", "usertourFeedSearchBox");
  public static final QueryField USERTOUR_FEED_CATEGORY = field("User", "usertourFeedCategory");
  public static final QueryField USERTOUR_POST_LIKE = field("User", "usertourPostLike");
  public static final QueryField USERTOUR_POST_CATEGORY = field("User", "usertourPostCategory");
  public static final QueryField USERTOUR_POST_TEXT_AREA = field("User", "usertourPostTextArea");
  public static final QueryField USERTOUR_PROGRESS_BAR = field("User", "usertourProgressBar");
  public static final QueryField USERTOUR_COMMENT_LIKE = field("User", "usertourCommentLike");
  public static final QueryField USERTOUR_AUDIENCE = field("User", "usertourAudience");
  public static final QueryField USERTOUR_ADD_FRIEND = field("User", "usertourAddFriend");
  public static final QueryField USERTOUR_FOLLOWING = field("User", "usertourFollowing");
  // TOTAL_GOLD_STARS and TOTAL_SILVER_STARS refer to Int fields, so numeric comparisons apply to
  // them, unlike the String-typed date-of-birth fields that follow.
  public static final QueryField TOTAL_GOLD_STARS = field("User", "totalGoldStars");
  public static final QueryField TOTAL_SILVER_STARS = field("User", "totalSilverStars");
  public static final QueryField GENDER = field("User", "gender");
  // The date of birth is stored as three separate String fields, so a predicate on DOB_YEAR
  // compares text, not numbers, and a full date needs all three constants.
  public static final QueryField DOB_DAY = field("User", "dobDay");
  public static final QueryField DOB_MONTH = field("User", "dobMonth");
  public static final QueryField DOB_YEAR = field("User", "dobYear");
  public static final QueryField DOB_YEAY_VISIBLITY = field("User", "dobYeayVisiblity");
  public static final QueryField DOB_MONTH_VISIBLITY = field("User", "dobMonthVisiblity");
  public static final QueryField DOB_DAY_VISIBLITY = field("User", "dobDayVisiblity");
  // COUNTRY and STATE point at fields declared with targetType ID, which the Java side holds as
  // plain Strings.
  public static final QueryField COUNTRY = field("User", "country");
  public static final QueryField STATE = field("User", "state");
  public static final QueryField IS_ACCOUNT_VERIFIED = field("User", "isAccountVerified");
  public static final QueryField IS_ACTIVE = field("User", "isActive");
  public static final QueryField DEFAULT_FEED = field("User", "defaultFeed");
  public static final QueryField CHOICE_META = field("User", "choiceMeta");
  // The stored name is "postCategoryID" with a capital ID, while the getter and the builder method
  // are spelled postCategoryId; predicates must use the stored form given here.
  public static final QueryField POST_CATEGORY_ID = field("User", "postCategoryID");
  public static final QueryField AUTH_PROVIDER = field("User", "authProvider");
  public static final QueryField WHO_CAN_ACCESS_WALL = field("User", "whoCanAccessWall");
  public static final QueryField WHO_CAN_ACCESS_PHOTOS = field("User", "whoCanAccessPhotos");
  public static final QueryField WHO_CAN_SEND_MESSAGE = field("User", "whoCanSendMessage");
  public static final QueryField WHO_CAN_SEE_PROFILE = field("User", "whoCanSeeProfile");
  // IS_CHATT_BOX_ACTIVE refers to a Boolean field, unlike the String-valued flags further down
  // such as IS_VERIFIED.
  public static final QueryField IS_CHATT_BOX_ACTIVE = field("User", "isChattBoxActive");
  public static final QueryField DISPLY_HOMESTATE = field("User", "displyHomestate");
  public static final QueryField DISPLY_LIVE_IN = field("User", "displyLiveIn");
  public static final QueryField HOMESTATE = field("User", "homestate");
  public static final QueryField HOMESTATE_CITY = field("User", "homestateCity");
  public static final QueryField HOMESTATE_COUNTRY = field("User", "homestateCountry");
  public static final QueryField INTRO = field("User", "intro");
  public static final QueryField IS_FOUNDING_MEMBER = field("User", "isFoundingMember");
  // Phone numbers and their country codes are four separate fields, and each number has its own
  // Visibilty field, so matching a full number means combining PHONE_HOME with
  // PHONE_HOME_COUNTRY_CODE or PHONE_OFFICE with PHONE_OFFICE_COUNTRY_CODE.
  public static final QueryField PHONE_HOME = field("User", "phoneHome");
  public static final QueryField PHONE_HOME_VISIBILTY = field("User", "phoneHomeVisibilty");
  public static final QueryField PHONE_OFFICE = field("User", "phoneOffice");
  public static final QueryField PHONE_OFFICE_VISIBILTY = field("User", "phoneOfficeVisibilty");
  public static final QueryField PHONE_HOME_COUNTRY_CODE = field("User", "phoneHomeCountryCode");
  public static final QueryField PHONE_OFFICE_COUNTRY_CODE = field("User", "phoneOfficeCountryCode");
  // The user story constants come in seven text-and-visibility pairs; the last pair uses
  // "userStoryPersonalLife" for the text but "userStoryPersonalVisibilty", without "Life", for its
  // visibility.
  public static final QueryField USER_STORY_ABOUT = field("User", "userStoryAbout");
  public static final QueryField USER_STORY_ABOUT_VISIBILTY = field("User", "userStoryAboutVisibilty");
  public static final QueryField USER_STORY_EARLY_LIFE = field("User", "userStoryEarlyLife");
  public static final QueryField USER_STORY_EARLY_LIFE_VISIBILTY = field("User", "userStoryEarlyLifeVisibilty");
  public static final QueryField USER_STORY_FAMILY = field("User", "userStoryFamily");
  public static final QueryField USER_STORY_FAMILY_VISIBILTY = field("User", "userStoryFamilyVisibilty");
  public static final QueryField USER_STORY_CAREER = field("User", "userStoryCareer");
  public static final QueryField USER_STORY_CAREER_VISIBILTY = field("User", "userStoryCareerVisibilty");
  public static final QueryField USER_STORY_BACKGROUND = field("User", "userStoryBackground");
  public static final QueryField USER_STORY_BACKGROUND_VISIBILTY = field("User", "userStoryBackgroundVisibilty");
  public static final QueryField USER_STORY_CHILD_HOOD = field("User", "userStoryChildHood");
  public static final QueryField USER_STORY_CHILD_HOOD_VISIBILTY = field("User", "userStoryChildHoodVisibilty");
  public static final QueryField USER_STORY_PERSONAL_LIFE = field("User", "userStoryPersonalLife");
  public static final QueryField USER_STORY_PERSONAL_VISIBILTY = field("User", "userStoryPersonalVisibilty");
  // Nine link fields follow, each a String paired with a Visibilty field whose name is the link
  // name plus "Visibilty".
  public static final QueryField WEBSITE_URL = field("User", "websiteUrl");
  public static final QueryField WEBSITE_URL_VISIBILTY = field("User", "websiteUrlVisibilty");
  public static final QueryField FACEBOOK_URL = field("User", "facebookUrl");
  public static final QueryField FACEBOOK_URL_VISIBILTY = field("User", "facebookUrlVisibilty");
  public static final QueryField TWITTER_URL = field("User", "twitterUrl");
  public static final QueryField TWITTER_URL_VISIBILTY = field("User", "twitterUrlVisibilty");
  public static final QueryField LINKED_IN_URL = field("User", "linkedInUrl");
  public static final QueryField LINKED_IN_URL_VISIBILTY = field("User", "linkedInUrlVisibilty");
  public static final QueryField INSTAGRAM_URL = field("User", "instagramUrl");
  public static final QueryField INSTAGRAM_URL_VISIBILTY = field("User", "instagramUrlVisibilty");
  public static final QueryField SKYPE_URL = field("User", "skypeUrl");
  public static final QueryField SKYPE_URL_VISIBILTY = field("User", "skypeUrlVisibilty");
  public static final QueryField PINTEREST_URL = field("User", "pinterestUrl");
  public static final QueryField PINTEREST_URL_VISIBILTY = field("User", "pinterestUrlVisibilty");
  public static final QueryField YOUTUBE_URL = field("User", "youtubeUrl");
  public static final QueryField YOUTUBE_URL_VISIBILTY = field("User", "youtubeUrlVisibilty");
  public static final QueryField GOOGLE_URL = field("User", "googleUrl");
  public static final QueryField GOOGLE_URL_VISIBILTY = field("User", "googleUrlVisibilty");
  // FORCE_SECURITY_CHECK_UP through FORCE_TFA all refer to String fields, so any on or off meaning
  // is carried as text.
  public static final QueryField FORCE_SECURITY_CHECK_UP = field("User", "forceSecurityCheckUp");
  public static final QueryField SECURITY_QUESTION = field("User", "securityQuestion");
  public static final QueryField SECURITY_ANSWER = field("User", "securityAnswer");
  public static final QueryField EMAIL_NOTIFICATION = field("User", "emailNotification");
  public static final QueryField PUSH_NOTIFICATION = field("User", "pushNotification");
  // The stored names keep the upper-case "TFA", as in "forceTFA" and "isTFAActive", while the
  // matching getters and builder methods are spelled getForceTfa, getIsTfaActive, forceTfa and
  // isTfaActive.
  public static final QueryField FORCE_TFA = field("User", "forceTFA");
  // ACTIVE_FEED_FILTER_TYPE refers to a field of type ChoiceMeta, the same type as the field
  // behind CHOICE_META, but the two are stored and queried separately.
  public static final QueryField ACTIVE_FEED_FILTER_TYPE = field("User", "activeFeedFilterType");
  public static final QueryField HEADLINE = field("User", "headline");
  // From IS_EXISTING through IS_BLOCK_BY_ADMIN every field is a String, so a predicate needs the
  // stored text value, not a Java boolean.
  public static final QueryField IS_EXISTING = field("User", "isExisting");
  public static final QueryField IS_TFA_ACTIVE = field("User", "isTFAActive");
  public static final QueryField IS_VERIFIED = field("User", "isVerified");
  public static final QueryField COVER_PHOTO_ACTIVE = field("User", "coverPhotoActive");
  public static final QueryField PROFILE_PHOTO_ACTIVE = field("User", "profilePhotoActive");
  public static final QueryField IS_EXPARIENCE_ADDED = field("User", "isExparienceAdded");
  public static final QueryField IS_EDUCATION_ADDED = field("User", "isEducationAdded");
  public static final QueryField IS_FRIEND_INVITATION_DONE = field("User", "isFriendInvitationDone");
  public static final QueryField IS_BLOCK_BY_ADMIN = field("User", "isBlockByAdmin");
  // The seven totals from TOTAL_LIKES to TOTAL_PHOTOS are Int fields.
  public static final QueryField TOTAL_LIKES = field("User", "totalLikes");
  public static final QueryField TOTAL_FOLLOWERS = field("User", "totalFollowers");
  public static final QueryField TOTAL_FOLLOWING = field("User", "totalFollowing");
  public static final QueryField TOTAL_FRIENDS = field("User", "totalFriends");
  public static final QueryField TOTAL_STARS = field("User", "totalStars");
  public static final QueryField TOTAL_COMMENTS = field("User", "totalComments");
  public static final QueryField TOTAL_PHOTOS = field("User", "totalPhotos");
  // IS_PRE_SIGNUP, IS_TOP_COMMENTER and HAS_ACCEPTED_COCKIE refer to String fields as well.
  public static final QueryField IS_PRE_SIGNUP = field("User", "isPreSignup");
  public static final QueryField IS_TOP_COMMENTER = field("User", "isTopCommenter");
  public static final QueryField HAS_ACCEPTED_COCKIE = field("User", "hasAcceptedCockie");
  // LAST_LOG_OUT_TIME and LAST_LOGIN_TIME refer to AWSTime fields and LAST_LOGIN_DATE to an
  // AWSDate field, so a login's date and its time of day sit in separate fields.
  public static final QueryField LAST_LOG_OUT_TIME = field("User", "lastLogOutTime");
  public static final QueryField LAST_LOGIN_DATE = field("User", "lastLoginDate");
  public static final QueryField LAST_LOGIN_DEVICE = field("User", "lastLoginDevice");
  public static final QueryField LAST_LOGIN_TIME = field("User", "lastLoginTime");
  public static final QueryField LOGIN_STATUS = field("User", "loginStatus");
  // IS_MASTER_ACCOUNT and IS_COGNITO_CONFIRMED refer to Boolean fields, unlike the String flags
  // above.
  public static final QueryField IS_MASTER_ACCOUNT = field("User", "isMasterAccount");
  public static final QueryField IS_COGNITO_CONFIRMED = field("User", "isCognitoConfirmed");
  // id is required by the schema; build() fills it with a random UUID when the builder was not
  // given one, so every instance from build() carries a non-null id unless it was copied from an
  // instance whose id was null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // userName is the second required field: the staged builder makes it the first call and
  // Builder.userName rejects null with a NullPointerException, but justId passes null here because
  // it calls the constructor directly.
  private final @ModelField(targetType="String", isRequired = true) String userName;
  // owner is optional at field level yet is what the OWNER auth rule checks against the sub claim;
  // a caller who does not match it gets only what the PUBLIC and PRIVATE rules grant, which is
  // read for everyone through iam and read plus update for signed-in users.
  private final @ModelField(targetType="String") String owner;
  private final @ModelField(targetType="String") String firstName;
  private final @ModelField(targetType="String") String lastName;
  private final @ModelField(targetType="String") String email;
  private final @ModelField(targetType="String") String recentCategories;
  // Fields of type Visibilty are used for the email addresses, phone numbers, birth-date parts,
  // story sections, links and the four whoCan settings; each is optional and null when unset.
  private final @ModelField(targetType="Visibilty") Visibilty emailVisiblity;
  private final @ModelField(targetType="String") String secondaryEmail;
  private final @ModelField(targetType="Visibilty") Visibilty secondaryEmailVisiblity;
  // A Boolean wrapper rather than boolean, so there are three states: true, false and null for
  // unset; unboxing a null into boolean throws NullPointerException.
  private final @ModelField(targetType="Boolean") Boolean secondaryEmailIsVerified;
  // An Integer wrapper for a schema Int, null when unset.
  private final @ModelField(targetType="Int") Integer secondaryEmailVerificationCode;
  private final @ModelField(targetType="String") String profileLinkName;
  private final @ModelField(targetType="String") String usertourChatboxOnOff;
  private final @ModelField(targetType="String") String usertourFeedSearchBox;
  private final @ModelField(targetType="String") String usertourFeedCategory;
  private final @ModelField(targetType="String") String usertourPostLike;
  private final @ModelField(targetType="String") String usertourPostCategory;
  private final @ModelField(targetType="String") String usertourPostTextArea;
  private final @ModelField(targetType="String") String usertourProgressBar;
  private final @ModelField(targetType="String") String usertourCommentLike;
  private final @ModelField(targetType="String") String usertourAudience;
  private final @ModelField(targetType="String") String usertourAddFriend;
  private final @ModelField(targetType="String") String usertourFollowing;
  // The star totals are nullable Integers; code adding them up must handle null, since unboxing
  // null into int throws NullPointerException.
  private final @ModelField(targetType="Int") Integer totalGoldStars;
  private final @ModelField(targetType="Int") Integer totalSilverStars;
  private final @ModelField(targetType="String") String gender;
  // The birth date parts are Strings, not numbers, and each has its own Visibilty field a few
  // lines below.
  private final @ModelField(targetType="String") String dobDay;
  private final @ModelField(targetType="String") String dobMonth;
  private final @ModelField(targetType="String") String dobYear;
  // dobYeayVisiblity pairs with dobYear; the name is used exactly as it stands in the getter, the
  // builder method and the QueryField.
  private final @ModelField(targetType="Visibilty") Visibilty dobYeayVisiblity;
  private final @ModelField(targetType="Visibilty") Visibilty dobMonthVisiblity;
  private final @ModelField(targetType="Visibilty") Visibilty dobDayVisiblity;
  // country and state are declared with targetType ID yet typed String; they hold ids as text, and
  // no relation annotation in this class links them to another model.
  private final @ModelField(targetType="ID") String country;
  private final @ModelField(targetType="ID") String state;
  private final @ModelField(targetType="Boolean") Boolean isAccountVerified;
  private final @ModelField(targetType="Boolean") Boolean isActive;
  // defaultFeed has type DefaultFeed; choiceMeta on the next line and activeFeedFilterType further
  // down share the type ChoiceMeta.
  private final @ModelField(targetType="DefaultFeed") DefaultFeed defaultFeed;
  private final @ModelField(targetType="ChoiceMeta") ChoiceMeta choiceMeta;
  // postCategoryID holds an id as text; the field and the QueryField use a capital ID, while the
  // getter and builder method use getPostCategoryId and postCategoryId.
  private final @ModelField(targetType="ID") String postCategoryID;
  private final @ModelField(targetType="String") String authProvider;
  // The four whoCan fields each take a Visibilty value and are null when unset; nothing here falls
  // back from one to another.
  private final @ModelField(targetType="Visibilty") Visibilty whoCanAccessWall;
  private final @ModelField(targetType="Visibilty") Visibilty whoCanAccessPhotos;
  private final @ModelField(targetType="Visibilty") Visibilty whoCanSendMessage;
  private final @ModelField(targetType="Visibilty") Visibilty whoCanSeeProfile;
  private final @ModelField(targetType="Boolean") Boolean isChattBoxActive;
  private final @ModelField(targetType="String") String displyHomestate;
  private final @ModelField(targetType="String") String displyLiveIn;
  private final @ModelField(targetType="String") String homestate;
  private final @ModelField(targetType="String") String homestateCity;
  private final @ModelField(targetType="String") String homestateCountry;
  private final @ModelField(targetType="String") String intro;
  private final @ModelField(targetType="Boolean") Boolean isFoundingMember;
  // phoneHome and phoneOffice are kept apart from their country codes, which are separate String
  // fields declared after the two Visibilty fields.
  private final @ModelField(targetType="String") String phoneHome;
  private final @ModelField(targetType="Visibilty") Visibilty phoneHomeVisibilty;
  private final @ModelField(targetType="String") String phoneOffice;
  private final @ModelField(targetType="Visibilty") Visibilty phoneOfficeVisibilty;
  private final @ModelField(targetType="String") String phoneHomeCountryCode;
  private final @ModelField(targetType="String") String phoneOfficeCountryCode;
  private final @ModelField(targetType="String") String userStoryAbout;
  private final @ModelField(targetType="Visibilty") Visibilty userStoryAboutVisibilty;
  private final @ModelField(targetType="String") String userStoryEarlyLife;
  private final @ModelField(targetType="Visibilty") Visibilty userStoryEarlyLifeVisibilty;
  private final @ModelField(targetType="String") String userStoryFamily;
  private final @ModelField(targetType="Visibilty") Visibilty userStoryFamilyVisibilty;
  private final @ModelField(targetType="String") String userStoryCareer;
  private final @ModelField(targetType="Visibilty") Visibilty userStoryCareerVisibilty;
  private final @ModelField(targetType="String") String userStoryBackground;
  private final @ModelField(targetType="Visibilty") Visibilty userStoryBackgroundVisibilty;
  private final @ModelField(targetType="String") String userStoryChildHood;
  private final @ModelField(targetType="Visibilty") Visibilty userStoryChildHoodVisibilty;
  private final @ModelField(targetType="String") String userStoryPersonalLife;
  // The visibility for userStoryPersonalLife is named userStoryPersonalVisibilty, without "Life",
  // in the field, getter, builder method and query constant alike.
  private final @ModelField(targetType="Visibilty") Visibilty userStoryPersonalVisibilty;
  // Each link is stored as a plain String; nothing here checks that it is a well-formed URL.
  private final @ModelField(targetType="String") String websiteUrl;
  private final @ModelField(targetType="Visibilty") Visibilty websiteUrlVisibilty;
  private final @ModelField(targetType="String") String facebookUrl;
  private final @ModelField(targetType="Visibilty") Visibilty facebookUrlVisibilty;
  private final @ModelField(targetType="String") String twitterUrl;
  private final @ModelField(targetType="Visibilty") Visibilty twitterUrlVisibilty;
  private final @ModelField(targetType="String") String linkedInUrl;
  private final @ModelField(targetType="Visibilty") Visibilty linkedInUrlVisibilty;
  private final @ModelField(targetType="String") String instagramUrl;
  private final @ModelField(targetType="Visibilty") Visibilty instagramUrlVisibilty;
  private final @ModelField(targetType="String") String skypeUrl;
  private final @ModelField(targetType="Visibilty") Visibilty skypeUrlVisibilty;
  private final @ModelField(targetType="String") String pinterestUrl;
  private final @ModelField(targetType="Visibilty") Visibilty pinterestUrlVisibilty;
  private final @ModelField(targetType="String") String youtubeUrl;
  private final @ModelField(targetType="Visibilty") Visibilty youtubeUrlVisibilty;
  private final @ModelField(targetType="String") String googleUrl;
  private final @ModelField(targetType="Visibilty") Visibilty googleUrlVisibilty;
  private final @ModelField(targetType="String") String forceSecurityCheckUp;
  private final @ModelField(targetType="String") String securityQuestion;
  private final @ModelField(targetType="String") String securityAnswer;
  private final @ModelField(targetType="String") String emailNotification;
  private final @ModelField(targetType="String") String pushNotification;
  private final @ModelField(targetType="String") String forceTFA;
  // activeFeedFilterType has the same ChoiceMeta type as choiceMeta but is a separate field, set
  // and compared on its own.
  private final @ModelField(targetType="ChoiceMeta") ChoiceMeta activeFeedFilterType;
  private final @ModelField(targetType="String") String headline;
  // These flags are Strings, so their value set is whatever text callers store; equals compares
  // them with String.equals, so "true" and "TRUE" count as different.
  private final @ModelField(targetType="String") String isExisting;
  private final @ModelField(targetType="String") String isTFAActive;
  private final @ModelField(targetType="String") String isVerified;
  private final @ModelField(targetType="String") String coverPhotoActive;
  private final @ModelField(targetType="String") String profilePhotoActive;
  private final @ModelField(targetType="String") String isExparienceAdded;
  private final @ModelField(targetType="String") String isEducationAdded;
  private final @ModelField(targetType="String") String isFriendInvitationDone;
  private final @ModelField(targetType="String") String isBlockByAdmin;
  // The counters are nullable Integers; nothing in this class derives them from the @HasMany
  // lists, they are set only through the builder or the constructor.
  private final @ModelField(targetType="Int") Integer totalLikes;
  private final @ModelField(targetType="Int") Integer totalFollowers;
  private final @ModelField(targetType="Int") Integer totalFollowing;
  private final @ModelField(targetType="Int") Integer totalFriends;
  private final @ModelField(targetType="Int") Integer totalStars;
  private final @ModelField(targetType="Int") Integer totalComments;
  private final @ModelField(targetType="Int") Integer totalPhotos;
  private final @ModelField(targetType="String") String isPreSignup;
  private final @ModelField(targetType="String") String isTopCommenter;
  private final @ModelField(targetType="String") String hasAcceptedCockie;
  // AWSTime maps to Temporal.Time, a time of day with no date.
  private final @ModelField(targetType="AWSTime") Temporal.Time lastLogOutTime;
  // AWSDate maps to Temporal.Date, a calendar date with no time of day.
  private final @ModelField(targetType="AWSDate") Temporal.Date lastLoginDate;
  private final @ModelField(targetType="String") String lastLoginDevice;
  private final @ModelField(targetType="AWSTime") Temporal.Time lastLoginTime;
  private final @ModelField(targetType="String") String loginStatus;
  private final @ModelField(targetType="Boolean") Boolean isMasterAccount;
  private final @ModelField(targetType="Boolean") Boolean isCognitoConfirmed;
  // The @HasMany fields are final and initialised to null, and neither the constructor nor any
  // builder sets them, so within this class their getters return null; associatedWith names the
  // field in the child model that stores this user's id, here userID on contributoSetting.
  private final @ModelField(targetType="contributoSetting") @HasMany(associatedWith = "userID", type = contributoSetting.class) List<contributoSetting> contributorSettingData = null;
  // userGroups links UserGroup records through their createdByUserID field rather than a userID
  // field.
  private final @ModelField(targetType="UserGroup") @HasMany(associatedWith = "createdByUserID", type = UserGroup.class) List<UserGroup> userGroups = null;
  private final @ModelField(targetType="PictureMeta") @HasMany(associatedWith = "userID", type = PictureMeta.class) List<PictureMeta> pictureMeta = null;
  // friends and meAsFriend, two lines down, both use UserFriend keyed by userID, while
  // userAsFriend uses friendUserID, the other end of the same kind of record.
  private final @ModelField(targetType="UserFriend") @HasMany(associatedWith = "userID", type = UserFriend.class) List<UserFriend> friends = null;
  private final @ModelField(targetType="UserFriend") @HasMany(associatedWith = "friendUserID", type = UserFriend.class) List<UserFriend> userAsFriend = null;
  private final @ModelField(targetType="UserFriend") @HasMany(associatedWith = "userID", type = UserFriend.class) List<UserFriend> meAsFriend = null;
  // myFollowingStatus links UserFollwers records by their followingUserID field.
  private final @ModelField(targetType="UserFollwers") @HasMany(associatedWith = "followingUserID", type = UserFollwers.class) List<UserFollwers> myFollowingStatus = null;
  // blockUser and blockMe are both declared on BlockedUser.ownerID, while blockByMe uses
  // BlockedUser.userID.
  private final @ModelField(targetType="BlockedUser") @HasMany(associatedWith = "ownerID", type = BlockedUser.class) List<BlockedUser> blockUser = null;
  private final @ModelField(targetType="BlockedUser") @HasMany(associatedWith = "ownerID", type = BlockedUser.class) List<BlockedUser> blockMe = null;
  private final @ModelField(targetType="BlockedUser") @HasMany(associatedWith = "userID", type = BlockedUser.class) List<BlockedUser> blockByMe = null;
  // Each getter returns the stored final field as is, with no default applied; null means the
  // value was never set.
  public String getId() {
      return id;
  }
  
  // Non-null for instances from the staged builder, but null for instances from justId.
  public String getUserName() {
      return userName;
  }
  
  // Returns the value the OWNER auth rule compares with the sub claim; it may be null on an
  // instance built locally without owner(...).
  public String getOwner() {
      return owner;
  }
  
  // Returns the stored first name or null; nothing here trims or capitalises it.
  public String getFirstName() {
      return firstName;
  }
  
  public String getLastName() {
      return lastName;
  }
  
  // Returns the primary email as text; its visibility is a separate value from getEmailVisiblity.
  public String getEmail() {
      return email;
  }
  
  // Returns a single String even though the name is plural; any list inside it is encoded by
  // callers, not parsed here.
  public String getRecentCategories() {
      return recentCategories;
  }
  
  // Returns a Visibilty value or null; callers deciding whether to show the email must choose what
  // null means, since no default is applied here.
  public Visibilty getEmailVisiblity() {
      return emailVisiblity;
  }
  
  public String getSecondaryEmail() {
      return secondaryEmail;
  }
  
  public Visibilty getSecondaryEmailVisiblity() {
      return secondaryEmailVisiblity;
  }
  
  // May return null; Boolean.TRUE.equals(getSecondaryEmailIsVerified()) treats null as false
  // without risking an unboxing NullPointerException.
  public Boolean getSecondaryEmailIsVerified() {
      return secondaryEmailIsVerified;
  }
  
  // Returns the stored Integer or null; its range is not checked anywhere in this class.
  public Integer getSecondaryEmailVerificationCode() {
      return secondaryEmailVerificationCode;
  }
  
  public String getProfileLinkName() {
      return profileLinkName;
  }
  
  // The usertour getters return Strings, so any on or off meaning is a text value chosen by
  // callers.
  public String getUsertourChatboxOnOff() {
      return usertourChatboxOnOff;
  }
  
  public String getUsertourFeedSearchBox() {
      return usertourFeedSearchBox;
  }
  
  public String getUsertourFeedCategory() {
      return usertourFeedCategory;
  }
  
  public String getUsertourPostLike() {
      return usertourPostLike;
  }
  
  public String getUsertourPostCategory() {
      return usertourPostCategory;
  }
  
  public String getUsertourPostTextArea() {
      return usertourPostTextArea;
  }
  
  public String getUsertourProgressBar() {
      return usertourProgressBar;
  }
  
  public String getUsertourCommentLike() {
      return usertourCommentLike;
  }
  
  public String getUsertourAudience() {
      return usertourAudience;
  }
  
  public String getUsertourAddFriend() {
      return usertourAddFriend;
  }
  
  public String getUsertourFollowing() {
      return usertourFollowing;
  }
  
  // Null when unset, so int n = getTotalGoldStars() throws NullPointerException for such an
  // instance.
  public Integer getTotalGoldStars() {
      return totalGoldStars;
  }
  
  public Integer getTotalSilverStars() {
      return totalSilverStars;
  }
  
  public String getGender() {
      return gender;
  }
  
  // Returns the day part as the stored text; nothing here parses or validates it against month or
  // year.
  public String getDobDay() {
      return dobDay;
  }
  
  public String getDobMonth() {
      return dobMonth;
  }
  
  // Returns the year part as text; numeric checks such as age need Integer.parseInt, which throws
  // NumberFormatException on non-digit text.
  public String getDobYear() {
      return dobYear;
  }
  
  // Returns the visibility of the birth year, the value paired with getDobYear.
  public Visibilty getDobYeayVisiblity() {
      return dobYeayVisiblity;
  }
  
  public Visibilty getDobMonthVisiblity() {
      return dobMonthVisiblity;
  }
  
  public Visibilty getDobDayVisiblity() {
      return dobDayVisiblity;
  }
  
  // Returns an id held as text, not a loaded related object.
  public String getCountry() {
      return country;
  }
  
  // Like getCountry, returns an id string declared with targetType ID.
  public String getState() {
      return state;
  }
  
  // Boolean wrapper, so three states exist: true, false and null for unset.
  public Boolean getIsAccountVerified() {
      return isAccountVerified;
  }
  
  public Boolean getIsActive() {
      return isActive;
  }
  
  // Returns the DefaultFeed value or null.
  public DefaultFeed getDefaultFeed() {
      return defaultFeed;
  }
  
  // Returns the ChoiceMeta held in choiceMeta, independent of getActiveFeedFilterType.
  public ChoiceMeta getChoiceMeta() {
      return choiceMeta;
  }
  
  // The getter name ends in Id while the field is postCategoryID; both refer to the same value,
  // and toString and the QueryField use the field's spelling.
  public String getPostCategoryId() {
      return postCategoryID;
  }
  
  // Returns the stored provider name as a String; nothing in this class checks it against the auth
  // rules above.
  public String getAuthProvider() {
      return authProvider;
  }
  
  // Each whoCan getter returns its own Visibilty setting or null, with no fallback to another
  // field.
  public Visibilty getWhoCanAccessWall() {
      return whoCanAccessWall;
  }
  
  public Visibilty getWhoCanAccessPhotos() {
      return whoCanAccessPhotos;
  }
  
  public Visibilty getWhoCanSendMessage() {
      return whoCanSendMessage;
  }
  
  public Visibilty getWhoCanSeeProfile() {
      return whoCanSeeProfile;
  }
  
  // Returns a Boolean wrapper, null when the builder never received a value.
  public Boolean getIsChattBoxActive() {
      return isChattBoxActive;
  }
  
  // Returns a String, not a Boolean, so any yes or no meaning is stored as text.
  public String getDisplyHomestate() {
      return displyHomestate;
  }
  
  public String getDisplyLiveIn() {
      return displyLiveIn;
  }
  
  // homestate, homestateCity and homestateCountry are three independent Strings; nothing here
  // keeps them consistent with one another.
  public String getHomestate() {
      return homestate;
  }
  
  public String getHomestateCity() {
      return homestateCity;
  }
  
  public String getHomestateCountry() {
      return homestateCountry;
  }
  
  // Returns the free-text intro as stored, or null.
  public String getIntro() {
      return intro;
  }
  
  public Boolean getIsFoundingMember() {
      return isFoundingMember;
  }
  
  // Returns only the number part; the country code comes from getPhoneHomeCountryCode.
  public String getPhoneHome() {
      return phoneHome;
  }
  
  // Returns the visibility setting for the home phone, null when unset.
  public Visibilty getPhoneHomeVisibilty() {
      return phoneHomeVisibilty;
  }
  
  public String getPhoneOffice() {
      return phoneOffice;
  }
  
  public Visibilty getPhoneOfficeVisibilty() {
      return phoneOfficeVisibilty;
  }
  
  public String getPhoneHomeCountryCode() {
      return phoneHomeCountryCode;
  }
  
  public String getPhoneOfficeCountryCode() {
      return phoneOfficeCountryCode;
  }
  
  // Each story getter returns text; its paired Visibilty getter follows directly below.
  public String getUserStoryAbout() {
      return userStoryAbout;
  }
  
  public Visibilty getUserStoryAboutVisibilty() {
      return userStoryAboutVisibilty;
  }
  
  public String getUserStoryEarlyLife() {
      return userStoryEarlyLife;
  }
  
  public Visibilty getUserStoryEarlyLifeVisibilty() {
      return userStoryEarlyLifeVisibilty;
  }
  
  public String getUserStoryFamily() {
      return userStoryFamily;
  }
  
  public Visibilty getUserStoryFamilyVisibilty() {
      return userStoryFamilyVisibilty;
  }
  
  public String getUserStoryCareer() {
      return userStoryCareer;
  }
  
  public Visibilty getUserStoryCareerVisibilty() {
      return userStoryCareerVisibilty;
  }
  
  public String getUserStoryBackground() {
      return userStoryBackground;
  }
  
  public Visibilty getUserStoryBackgroundVisibilty() {
      return userStoryBackgroundVisibilty;
  }
  
  public String getUserStoryChildHood() {
      return userStoryChildHood;
  }
  
  public Visibilty getUserStoryChildHoodVisibilty() {
      return userStoryChildHoodVisibilty;
  }
  
  public String getUserStoryPersonalLife() {
      return userStoryPersonalLife;
  }
  
  // Returns the visibility for the userStoryPersonalLife text, named without "Life".
  public Visibilty getUserStoryPersonalVisibilty() {
      return userStoryPersonalVisibilty;
  }
  
  // Returns the link as stored; no URL parsing happens here.
  public String getWebsiteUrl() {
      return websiteUrl;
  }
  
  public Visibilty getWebsiteUrlVisibilty() {
      return websiteUrlVisibilty;
  }
  
  public String getFacebookUrl() {
      return facebookUrl;
  }
  
  public Visibilty getFacebookUrlVisibilty() {
      return facebookUrlVisibilty;
  }
  
  public String getTwitterUrl() {
      return twitterUrl;
  }
  
  public Visibilty getTwitterUrlVisibilty() {
      return twitterUrlVisibilty;
  }
  
  public String getLinkedInUrl() {
      return linkedInUrl;
  }
  
  public Visibilty getLinkedInUrlVisibilty() {
      return linkedInUrlVisibilty;
  }
  
  public String getInstagramUrl() {
      return instagramUrl;
  }
  
  public Visibilty getInstagramUrlVisibilty() {
      return instagramUrlVisibilty;
  }
  
  public String getSkypeUrl() {
      return skypeUrl;
  }
  
  public Visibilty getSkypeUrlVisibilty() {
      return skypeUrlVisibilty;
  }
  
  public String getPinterestUrl() {
      return pinterestUrl;
  }
  
  public Visibilty getPinterestUrlVisibilty() {
      return pinterestUrlVisibilty;
  }
  
  public String getYoutubeUrl() {
      return youtubeUrl;
  }
  
  public Visibilty getYoutubeUrlVisibilty() {
      return youtubeUrlVisibilty;
  }
  
  public String getGoogleUrl() {
      return googleUrl;
  }
  
  public Visibilty getGoogleUrlVisibilty() {
      return googleUrlVisibilty;
  }
  
  // Returns a String, so any on or off meaning is a text value chosen by callers.
  public String getForceSecurityCheckUp() {
      return forceSecurityCheckUp;
  }
  
  public String getSecurityQuestion() {
      return securityQuestion;
  }
  
  public String getSecurityAnswer() {
      return securityAnswer;
  }
  
  // Returns a String rather than a Boolean, so any notification setting is whatever text was
  // stored.
  public String getEmailNotification() {
      return emailNotification;
  }
  
  public String getPushNotification() {
      return pushNotification;
  }
  
  // The getter is spelled Tfa for the field forceTFA.
  public String getForceTfa() {
      return forceTFA;
  }
  
  // Returns the ChoiceMeta stored in activeFeedFilterType, which is set and compared separately
  // from getChoiceMeta.
  public ChoiceMeta getActiveFeedFilterType() {
      return activeFeedFilterType;
  }
  
  // Returns the headline text or null.
  public String getHeadline() {
      return headline;
  }
  
  public String getIsExisting() {
      return isExisting;
  }
  
  // The getter is spelled Tfa for the field isTFAActive, and the value is a String, not a Boolean.
  public String getIsTfaActive() {
      return isTFAActive;
  }
  
  public String getIsVerified() {
      return isVerified;
  }
  
  // Returns a String, not a Boolean or a photo reference.
  public String getCoverPhotoActive() {
      return coverPhotoActive;
  }
  
  public String getProfilePhotoActive() {
      return profilePhotoActive;
  }
  
  public String getIsExparienceAdded() {
      return isExparienceAdded;
  }
  
  public String getIsEducationAdded() {
      return isEducationAdded;
  }
  
  public String getIsFriendInvitationDone() {
      return isFriendInvitationDone;
  }
  
  public String getIsBlockByAdmin() {
      return isBlockByAdmin;
  }
  
  // Returns the stored Integer count or null; nothing in this class updates it when related
  // records change.
  public Integer getTotalLikes() {
      return totalLikes;
  }
  
  public Integer getTotalFollowers() {
      return totalFollowers;
  }
  
  public Integer getTotalFollowing() {
      return totalFollowing;
  }
  
  public Integer getTotalFriends() {
      return totalFriends;
  }
  
  public Integer getTotalStars() {
      return totalStars;
  }
  
  public Integer getTotalComments() {
      return totalComments;
  }
  
  public Integer getTotalPhotos() {
      return totalPhotos;
  }
  
  // Returns a String flag, compared as text by equals.
  public String getIsPreSignup() {
      return isPreSignup;
  }
  
  public String getIsTopCommenter() {
      return isTopCommenter;
  }
  
  public String getHasAcceptedCockie() {
      return hasAcceptedCockie;
  }
  
  // Returns a Temporal.Time with no date part, or null.
  public Temporal.Time getLastLogOutTime() {
      return lastLogOutTime;
  }
  
  // Returns a Temporal.Date or null; the time of day for the login is held separately and read
  // with getLastLoginTime.
  public Temporal.Date getLastLoginDate() {
      return lastLoginDate;
  }
  
  // Returns the stored device description as a String.
  public String getLastLoginDevice() {
      return lastLoginDevice;
  }
  
  public Temporal.Time getLastLoginTime() {
      return lastLoginTime;
  }
  
  // Returns a String status; no set of allowed values is checked here.
  public String getLoginStatus() {
      return loginStatus;
  }
  
  public Boolean getIsMasterAccount() {
      return isMasterAccount;
  }
  
  // Returns a Boolean wrapper, null when unset.
  public Boolean getIsCognitoConfirmed() {
      return isCognitoConfirmed;
  }
  
  // Returns the field's null initial value in this class; nothing here loads the contributoSetting
  // records whose userID holds this user's id.
  public List<contributoSetting> getContributorSettingData() {
      return contributorSettingData;
  }
  
  // Returns null in this class; the relation is UserGroup records whose createdByUserID holds this
  // user's id.
  public List<UserGroup> getUserGroups() {
      return userGroups;
  }
  
  // Returns null in this class; the relation is PictureMeta records keyed by their userID field.
  public List<PictureMeta> getPictureMeta() {
      return pictureMeta;
  }
  
  // Returns null in this class; the relation is UserFriend records keyed by userID, the same key
  // getMeAsFriend declares.
  public List<UserFriend> getFriends() {
      return friends;
  }
  
  // Returns null in this class; the relation is UserFriend records whose friendUserID holds this
  // user's id.
  public List<UserFriend> getUserAsFriend() {
      return userAsFriend;
  }
  
  // Same type and same associatedWith key as getFriends, so both describe UserFriend records whose
  // userID is this user.
  public List<UserFriend> getMeAsFriend() {
      return meAsFriend;
  }
  
  // Returns null in this class; the relation is UserFollwers records whose followingUserID holds
  // this user's id.
  public List<UserFollwers> getMyFollowingStatus() {
      return myFollowingStatus;
  }
  
  // Returns null in this class; the relation is BlockedUser records whose ownerID holds this
  // user's id.
  public List<BlockedUser> getBlockUser() {
      return blockUser;
  }
  
  // Declared on BlockedUser.ownerID exactly like getBlockUser.
  public List<BlockedUser> getBlockMe() {
      return blockMe;
  }
  
  // Returns null in this class; the relation is BlockedUser records whose userID holds this user's
  // id.
  public List<BlockedUser> getBlockByMe() {
      return blockByMe;
  }
  
  // Private, so instances come only from build(), justId and, through build(), CopyOfBuilder; it
  // stores each argument without checks, so the non-null rule for userName is enforced only by
  // Builder.userName. Arguments are positional and many share a type: passing firstName and
  // lastName in swapped order compiles and stores them swapped.
  private User(String id, String userName, String owner, String firstName, String lastName, String email, String recentCategories, Visibilty emailVisiblity, String secondaryEmail, Visibilty secondaryEmailVisiblity, Boolean secondaryEmailIsVerified, Integer secondaryEmailVerificationCode, String profileLinkName, String usertourChatboxOnOff, String usertourFeedSearchBox, String usertourFeedCategory, String usertourPostLike, String usertourPostCategory, String usertourPostTextArea, String usertourProgressBar, String usertourCommentLike, String usertourAudience, String usertourAddFriend, String usertourFollowing, Integer totalGoldStars, Integer totalSilverStars, String gender, String dobDay, String dobMonth, String dobYear, Visibilty dobYeayVisiblity, Visibilty dobMonthVisiblity, Visibilty dobDayVisiblity, String country, String state, Boolean isAccountVerified, Boolean isActive, DefaultFeed defaultFeed, ChoiceMeta choiceMeta, String postCategoryID, String authProvider, Visibilty whoCanAccessWall, Visibilty whoCanAccessPhotos, Visibilty whoCanSendMessage, Visibilty whoCanSeeProfile, Boolean isChattBoxActive, String displyHomestate, String displyLiveIn, String homestate, String homestateCity, String homestateCountry, String intro, Boolean isFoundingMember, String phoneHome, Visibilty phoneHomeVisibilty, String phoneOffice, Visibilty phoneOfficeVisibilty, String phoneHomeCountryCode, String phoneOfficeCountryCode, String userStoryAbout, Visibilty userStoryAboutVisibilty, String userStoryEarlyLife, Visibilty userStoryEarlyLifeVisibilty, String userStoryFamily, Visibilty userStoryFamilyVisibilty, String userStoryCareer, Visibilty userStoryCareerVisibilty, String userStoryBackground, Visibilty userStoryBackgroundVisibilty, String userStoryChildHood, Visibilty userStoryChildHoodVisibilty, String userStoryPersonalLife, Visibilty userStoryPersonalVisibilty, String websiteUrl, Visibilty websiteUrlVisibilty, String facebookUrl, Visibilty facebookUrlVisibilty, String twitterUrl, Visibilty twitterUrlVisibilty, String linkedInUrl, Visibilty linkedInUrlVisibilty, String instagramUrl, Visibilty instagramUrlVisibilty, String skypeUrl, Visibilty skypeUrlVisibilty, String pinterestUrl, Visibilty pinterestUrlVisibilty, String youtubeUrl, Visibilty youtubeUrlVisibilty, String googleUrl, Visibilty googleUrlVisibilty, String forceSecurityCheckUp, String securityQuestion, String securityAnswer, String emailNotification, String pushNotification, String forceTFA, ChoiceMeta activeFeedFilterType, String headline, String isExisting, String isTFAActive, String isVerified, String coverPhotoActive, String profilePhotoActive, String isExparienceAdded, String isEducationAdded, String isFriendInvitationDone, String isBlockByAdmin, Integer totalLikes, Integer totalFollowers, Integer totalFollowing, Integer totalFriends, Integer totalStars, Integer totalComments, Integer totalPhotos, String isPreSignup, String isTopCommenter, String hasAcceptedCockie, Temporal.Time lastLogOutTime, Temporal.Date lastLoginDate, String lastLoginDevice, Temporal.Time lastLoginTime, String loginStatus, Boolean isMasterAccount, Boolean isCognitoConfirmed) {
    // The @HasMany list fields are not in this parameter list, so they keep their null
    // initialisers.
    this.id = id;
    this.userName = userName;
    this.owner = owner;
    this.firstName = firstName;
    this.lastName = lastName;
    this.email = email;
    this.recentCategories = recentCategories;
    this.emailVisiblity = emailVisiblity;
    this.secondaryEmail = secondaryEmail;
    this.secondaryEmailVisiblity = secondaryEmailVisiblity;
    this.secondaryEmailIsVerified = secondaryEmailIsVerified;
    this.secondaryEmailVerificationCode = secondaryEmailVerificationCode;
    this.profileLinkName = profileLinkName;
    this.usertourChatboxOnOff = usertourChatboxOnOff;
    this.usertourFeedSearchBox = usertourFeedSearchBox;
    this.usertourFeedCategory = usertourFeedCategory;
    this.usertourPostLike = usertourPostLike;
    this.usertourPostCategory = usertourPostCategory;
    this.usertourPostTextArea = usertourPostTextArea;
    this.usertourProgressBar = usertourProgressBar;
    this.usertourCommentLike = usertourCommentLike;
    this.usertourAudience = usertourAudience;
    this.usertourAddFriend = usertourAddFriend;
    this.usertourFollowing = usertourFollowing;
    // Integer values are stored as the given objects, null included; no range or sign check
    // happens here.
    this.totalGoldStars = totalGoldStars;
    this.totalSilverStars = totalSilverStars;
    this.gender = gender;
    this.dobDay = dobDay;
    this.dobMonth = dobMonth;
    this.dobYear = dobYear;
    this.dobYeayVisiblity = dobYeayVisiblity;
    this.dobMonthVisiblity = dobMonthVisiblity;
    this.dobDayVisiblity = dobDayVisiblity;
    this.country = country;
    this.state = state;
    this.isAccountVerified = isAccountVerified;
    this.isActive = isActive;
    this.defaultFeed = defaultFeed;
    this.choiceMeta = choiceMeta;
    // The parameter postCategoryID lands in the field of the same spelling.
    this.postCategoryID = postCategoryID;
    this.authProvider = authProvider;
    this.whoCanAccessWall = whoCanAccessWall;
    this.whoCanAccessPhotos = whoCanAccessPhotos;
    this.whoCanSendMessage = whoCanSendMessage;
    this.whoCanSeeProfile = whoCanSeeProfile;
    this.isChattBoxActive = isChattBoxActive;
    this.displyHomestate = displyHomestate;
    this.displyLiveIn = displyLiveIn;
    this.homestate = homestate;
    this.homestateCity = homestateCity;
    this.homestateCountry = homestateCountry;
    this.intro = intro;
    this.isFoundingMember = isFoundingMember;
    this.phoneHome = phoneHome;
    this.phoneHomeVisibilty = phoneHomeVisibilty;
    this.phoneOffice = phoneOffice;
    this.phoneOfficeVisibilty = phoneOfficeVisibilty;
    this.phoneHomeCountryCode = phoneHomeCountryCode;
    this.phoneOfficeCountryCode = phoneOfficeCountryCode;
    this.userStoryAbout = userStoryAbout;
    this.userStoryAboutVisibilty = userStoryAboutVisibilty;
    this.userStoryEarlyLife = userStoryEarlyLife;
    this.userStoryEarlyLifeVisibilty = userStoryEarlyLifeVisibilty;
    this.userStoryFamily = userStoryFamily;
    this.userStoryFamilyVisibilty = userStoryFamilyVisibilty;
    this.userStoryCareer = userStoryCareer;
    this.userStoryCareerVisibilty = userStoryCareerVisibilty;
    this.userStoryBackground = userStoryBackground;
    this.userStoryBackgroundVisibilty = userStoryBackgroundVisibilty;
    this.userStoryChildHood = userStoryChildHood;
    this.userStoryChildHoodVisibilty = userStoryChildHoodVisibilty;
    this.userStoryPersonalLife = userStoryPersonalLife;
    this.userStoryPersonalVisibilty = userStoryPersonalVisibilty;
    this.websiteUrl = websiteUrl;
    this.websiteUrlVisibilty = websiteUrlVisibilty;
    this.facebookUrl = facebookUrl;
    this.facebookUrlVisibilty = facebookUrlVisibilty;
    this.twitterUrl = twitterUrl;
    this.twitterUrlVisibilty = twitterUrlVisibilty;
    this.linkedInUrl = linkedInUrl;
    this.linkedInUrlVisibilty = linkedInUrlVisibilty;
    this.instagramUrl = instagramUrl;
    this.instagramUrlVisibilty = instagramUrlVisibilty;
    this.skypeUrl = skypeUrl;
    this.skypeUrlVisibilty = skypeUrlVisibilty;
    this.pinterestUrl = pinterestUrl;
    this.pinterestUrlVisibilty = pinterestUrlVisibilty;
    this.youtubeUrl = youtubeUrl;
    this.youtubeUrlVisibilty = youtubeUrlVisibilty;
    this.googleUrl = googleUrl;
    this.googleUrlVisibilty = googleUrlVisibilty;
    this.forceSecurityCheckUp = forceSecurityCheckUp;
    this.securityQuestion = securityQuestion;
    this.securityAnswer = securityAnswer;
    this.emailNotification = emailNotification;
    this.pushNotification = pushNotification;
    this.forceTFA = forceTFA;
    // activeFeedFilterType and choiceMeta take the same type, so their positions must not be
    // swapped; the compiler would accept it.
    this.activeFeedFilterType = activeFeedFilterType;
    this.headline = headline;
    this.isExisting = isExisting;
    this.isTFAActive = isTFAActive;
    this.isVerified = isVerified;
    this.coverPhotoActive = coverPhotoActive;
    this.profilePhotoActive = profilePhotoActive;
    this.isExparienceAdded = isExparienceAdded;
    this.isEducationAdded = isEducationAdded;
    this.isFriendInvitationDone = isFriendInvitationDone;
    this.isBlockByAdmin = isBlockByAdmin;
    this.totalLikes = totalLikes;
    this.totalFollowers = totalFollowers;
    this.totalFollowing = totalFollowing;
    this.totalFriends = totalFriends;
    this.totalStars = totalStars;
    this.totalComments = totalComments;
    this.totalPhotos = totalPhotos;
    this.isPreSignup = isPreSignup;
    this.isTopCommenter = isTopCommenter;
    this.hasAcceptedCockie = hasAcceptedCockie;
    // lastLogOutTime and lastLoginTime are both Temporal.Time, with lastLoginDate between them; a
    // shifted argument here still compiles.
    this.lastLogOutTime = lastLogOutTime;
    this.lastLoginDate = lastLoginDate;
    this.lastLoginDevice = lastLoginDevice;
    this.lastLoginTime = lastLoginTime;
    this.loginStatus = loginStatus;
    this.isMasterAccount = isMasterAccount;
    this.isCognitoConfirmed = isCognitoConfirmed;
  }
  
  // Two Users are equal when they are the same object, or both are User instances and every scalar
  // field matches under null-safe ObjectsCompat.equals; the @HasMany lists are not compared. Since
  // build() draws a fresh id each time, two builder results with identical fields but no explicit
  // id are not equal.
  @Override
   public boolean equals(Object obj) {
      // Identity check first, so comparing an instance with itself returns at once without walking
      // the fields.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      // The class check above guarantees this cast succeeds.
      User user = (User) obj;
      // The && chain stops at the first differing field, comparing in declaration order starting
      // with id; ObjectsCompat.equals treats two nulls as equal and null against a value as
      // different, so justId("a") equals another justId("a").
      return ObjectsCompat.equals(getId(), user.getId()) &&
              ObjectsCompat.equals(getUserName(), user.getUserName()) &&
              ObjectsCompat.equals(getOwner(), user.getOwner()) &&
              ObjectsCompat.equals(getFirstName(), user.getFirstName()) &&
              ObjectsCompat.equals(getLastName(), user.getLastName()) &&
              ObjectsCompat.equals(getEmail(), user.getEmail()) &&
              ObjectsCompat.equals(getRecentCategories(), user.getRecentCategories()) &&
              ObjectsCompat.equals(getEmailVisiblity(), user.getEmailVisiblity()) &&
              ObjectsCompat.equals(getSecondaryEmail(), user.getSecondaryEmail()) &&
              ObjectsCompat.equals(getSecondaryEmailVisiblity(), user.getSecondaryEmailVisiblity()) &&
              ObjectsCompat.equals(getSecondaryEmailIsVerified(), user.getSecondaryEmailIsVerified()) &&
              ObjectsCompat.equals(getSecondaryEmailVerificationCode(), user.getSecondaryEmailVerificationCode()) &&
              ObjectsCompat.equals(getProfileLinkName(), user.getProfileLinkName()) &&
              ObjectsCompat.equals(getUsertourChatboxOnOff(), user.getUsertourChatboxOnOff()) &&
              ObjectsCompat.equals(getUsertourFeedSearchBox(), user.getUsertourFeedSearchBox()) &&
              ObjectsCompat.equals(getUsertourFeedCategory(), user.getUsertourFeedCategory()) &&
              ObjectsCompat.equals(getUsertourPostLike(), user.getUsertourPostLike()) &&
              ObjectsCompat.equals(getUsertourPostCategory(), user.getUsertourPostCategory()) &&
              ObjectsCompat.equals(getUsertourPostTextArea(), user.getUsertourPostTextArea()) &&
              ObjectsCompat.equals(getUsertourProgressBar(), user.getUsertourProgressBar()) &&
              ObjectsCompat.equals(getUsertourCommentLike(), user.getUsertourCommentLike()) &&
              ObjectsCompat.equals(getUsertourAudience(), user.getUsertourAudience()) &&
              ObjectsCompat.equals(getUsertourAddFriend(), user.getUsertourAddFriend()) &&
              ObjectsCompat.equals(getUsertourFollowing(), user.getUsertourFollowing()) &&
              ObjectsCompat.equals(getTotalGoldStars(), user.getTotalGoldStars()) &&
              ObjectsCompat.equals(getTotalSilverStars(), user.getTotalSilverStars()) &&
              ObjectsCompat.equals(getGender(), user.getGender()) &&
              ObjectsCompat.equals(getDobDay(), user.getDobDay()) &&
              ObjectsCompat.equals(getDobMonth(), user.getDobMonth()) &&
              ObjectsCompat.equals(getDobYear(), user.getDobYear()) &&
              ObjectsCompat.equals(getDobYeayVisiblity(), user.getDobYeayVisiblity()) &&
              ObjectsCompat.equals(getDobMonthVisiblity(), user.getDobMonthVisiblity()) &&
              ObjectsCompat.equals(getDobDayVisiblity(), user.getDobDayVisiblity()) &&
              ObjectsCompat.equals(getCountry(), user.getCountry()) &&
              ObjectsCompat.equals(getState(), user.getState()) &&
              ObjectsCompat.equals(getIsAccountVerified(), user.getIsAccountVerified()) &&
              ObjectsCompat.equals(getIsActive(), user.getIsActive()) &&
              ObjectsCompat.equals(getDefaultFeed(), user.getDefaultFeed()) &&
              ObjectsCompat.equals(getChoiceMeta(), user.getChoiceMeta()) &&
              ObjectsCompat.equals(getPostCategoryId(), user.getPostCategoryId()) &&
              ObjectsCompat.equals(getAuthProvider(), user.getAuthProvider()) &&
              ObjectsCompat.equals(getWhoCanAccessWall(), user.getWhoCanAccessWall()) &&
              ObjectsCompat.equals(getWhoCanAccessPhotos(), user.getWhoCanAccessPhotos()) &&
              ObjectsCompat.equals(getWhoCanSendMessage(), user.getWhoCanSendMessage()) &&
              ObjectsCompat.equals(getWhoCanSeeProfile(), user.getWhoCanSeeProfile()) &&
              ObjectsCompat.equals(getIsChattBoxActive(), user.getIsChattBoxActive()) &&
              ObjectsCompat.equals(getDisplyHomestate(), user.getDisplyHomestate()) &&
              ObjectsCompat.equals(getDisplyLiveIn(), user.getDisplyLiveIn()) &&
              ObjectsCompat.equals(getHomestate(), user.getHomestate()) &&
              ObjectsCompat.equals(getHomestateCity(), user.getHomestateCity()) &&
              ObjectsCompat.equals(getHomestateCountry(), user.getHomestateCountry()) &&
              ObjectsCompat.equals(getIntro(), user.getIntro()) &&
              ObjectsCompat.equals(getIsFoundingMember(), user.getIsFoundingMember()) &&
              ObjectsCompat.equals(getPhoneHome(), user.getPhoneHome()) &&
              ObjectsCompat.equals(getPhoneHomeVisibilty(), user.getPhoneHomeVisibilty()) &&
              ObjectsCompat.equals(getPhoneOffice(), user.getPhoneOffice()) &&
              ObjectsCompat.equals(getPhoneOfficeVisibilty(), user.getPhoneOfficeVisibilty()) &&
              ObjectsCompat.equals(getPhoneHomeCountryCode(), user.getPhoneHomeCountryCode()) &&
              ObjectsCompat.equals(getPhoneOfficeCountryCode(), user.getPhoneOfficeCountryCode()) &&
              ObjectsCompat.equals(getUserStoryAbout(), user.getUserStoryAbout()) &&
              ObjectsCompat.equals(getUserStoryAboutVisibilty(), user.getUserStoryAboutVisibilty()) &&
              ObjectsCompat.equals(getUserStoryEarlyLife(), user.getUserStoryEarlyLife()) &&
              ObjectsCompat.equals(getUserStoryEarlyLifeVisibilty(), user.getUserStoryEarlyLifeVisibilty()) &&
              ObjectsCompat.equals(getUserStoryFamily(), user.getUserStoryFamily()) &&
              ObjectsCompat.equals(getUserStoryFamilyVisibilty(), user.getUserStoryFamilyVisibilty()) &&
              ObjectsCompat.equals(getUserStoryCareer(), user.getUserStoryCareer()) &&
              ObjectsCompat.equals(getUserStoryCareerVisibilty(), user.getUserStoryCareerVisibilty()) &&
              ObjectsCompat.equals(getUserStoryBackground(), user.getUserStoryBackground()) &&
              ObjectsCompat.equals(getUserStoryBackgroundVisibilty(), user.getUserStoryBackgroundVisibilty()) &&
              ObjectsCompat.equals(getUserStoryChildHood(), user.getUserStoryChildHood()) &&
              ObjectsCompat.equals(getUserStoryChildHoodVisibilty(), user.getUserStoryChildHoodVisibilty()) &&
              ObjectsCompat.equals(getUserStoryPersonalLife(), user.getUserStoryPersonalLife()) &&
              ObjectsCompat.equals(getUserStoryPersonalVisibilty(), user.getUserStoryPersonalVisibilty()) &&
              ObjectsCompat.equals(getWebsiteUrl(), user.getWebsiteUrl()) &&
              ObjectsCompat.equals(getWebsiteUrlVisibilty(), user.getWebsiteUrlVisibilty()) &&
              ObjectsCompat.equals(getFacebookUrl(), user.getFacebookUrl()) &&
              ObjectsCompat.equals(getFacebookUrlVisibilty(), user.getFacebookUrlVisibilty()) &&
              ObjectsCompat.equals(getTwitterUrl(), user.getTwitterUrl()) &&
              ObjectsCompat.equals(getTwitterUrlVisibilty(), user.getTwitterUrlVisibilty()) &&
              ObjectsCompat.equals(getLinkedInUrl(), user.getLinkedInUrl()) &&
              ObjectsCompat.equals(getLinkedInUrlVisibilty(), user.getLinkedInUrlVisibilty()) &&
              ObjectsCompat.equals(getInstagramUrl(), user.getInstagramUrl()) &&
              ObjectsCompat.equals(getInstagramUrlVisibilty(), user.getInstagramUrlVisibilty()) &&
              ObjectsCompat.equals(getSkypeUrl(), user.getSkypeUrl()) &&
              ObjectsCompat.equals(getSkypeUrlVisibilty(), user.getSkypeUrlVisibilty()) &&
              ObjectsCompat.equals(getPinterestUrl(), user.getPinterestUrl()) &&
              ObjectsCompat.equals(getPinterestUrlVisibilty(), user.getPinterestUrlVisibilty()) &&
              ObjectsCompat.equals(getYoutubeUrl(), user.getYoutubeUrl()) &&
              ObjectsCompat.equals(getYoutubeUrlVisibilty(), user.getYoutubeUrlVisibilty()) &&
              ObjectsCompat.equals(getGoogleUrl(), user.getGoogleUrl()) &&
              ObjectsCompat.equals(getGoogleUrlVisibilty(), user.getGoogleUrlVisibilty()) &&
              ObjectsCompat.equals(getForceSecurityCheckUp(), user.getForceSecurityCheckUp()) &&
              ObjectsCompat.equals(getSecurityQuestion(), user.getSecurityQuestion()) &&
              ObjectsCompat.equals(getSecurityAnswer(), user.getSecurityAnswer()) &&
              ObjectsCompat.equals(getEmailNotification(), user.getEmailNotification()) &&
              ObjectsCompat.equals(getPushNotification(), user.getPushNotification()) &&
              ObjectsCompat.equals(getForceTfa(), user.getForceTfa()) &&
              ObjectsCompat.equals(getActiveFeedFilterType(), user.getActiveFeedFilterType()) &&
              ObjectsCompat.equals(getHeadline(), user.getHeadline()) &&
              ObjectsCompat.equals(getIsExisting(), user.getIsExisting()) &&
              ObjectsCompat.equals(getIsTfaActive(), user.getIsTfaActive()) &&
              ObjectsCompat.equals(getIsVerified(), user.getIsVerified()) &&
              ObjectsCompat.equals(getCoverPhotoActive(), user.getCoverPhotoActive()) &&
              ObjectsCompat.equals(getProfilePhotoActive(), user.getProfilePhotoActive()) &&
              ObjectsCompat.equals(getIsExparienceAdded(), user.getIsExparienceAdded()) &&
              ObjectsCompat.equals(getIsEducationAdded(), user.getIsEducationAdded()) &&
              ObjectsCompat.equals(getIsFriendInvitationDone(), user.getIsFriendInvitationDone()) &&
              ObjectsCompat.equals(getIsBlockByAdmin(), user.getIsBlockByAdmin()) &&
              ObjectsCompat.equals(getTotalLikes(), user.getTotalLikes()) &&
              ObjectsCompat.equals(getTotalFollowers(), user.getTotalFollowers()) &&
              ObjectsCompat.equals(getTotalFollowing(), user.getTotalFollowing()) &&
              ObjectsCompat.equals(getTotalFriends(), user.getTotalFriends()) &&
              ObjectsCompat.equals(getTotalStars(), user.getTotalStars()) &&
              ObjectsCompat.equals(getTotalComments(), user.getTotalComments()) &&
              ObjectsCompat.equals(getTotalPhotos(), user.getTotalPhotos()) &&
              ObjectsCompat.equals(getIsPreSignup(), user.getIsPreSignup()) &&
              ObjectsCompat.equals(getIsTopCommenter(), user.getIsTopCommenter()) &&
              ObjectsCompat.equals(getHasAcceptedCockie(), user.getHasAcceptedCockie()) &&
              ObjectsCompat.equals(getLastLogOutTime(), user.getLastLogOutTime()) &&
              ObjectsCompat.equals(getLastLoginDate(), user.getLastLoginDate()) &&
              ObjectsCompat.equals(getLastLoginDevice(), user.getLastLoginDevice()) &&
              ObjectsCompat.equals(getLastLoginTime(), user.getLastLoginTime()) &&
              ObjectsCompat.equals(getLoginStatus(), user.getLoginStatus()) &&
              ObjectsCompat.equals(getIsMasterAccount(), user.getIsMasterAccount()) &&
              ObjectsCompat.equals(getIsCognitoConfirmed(), user.getIsCognitoConfirmed());
      }
  }
  
  // Builds one string by appending each scalar field's string form in the same order as equals,
  // with null appended as "null", and returns that string's hashCode; the @HasMany lists are left
  // out, as in equals. For id "u1", userName "ann" and everything else null, the string is "u1ann"
  // followed by one "null" per remaining field.
  @Override
   public int hashCode() {
    // Field boundaries are not marked, so id "ab" with userName "c" and id "a" with userName "bc"
    // both start "abc" and, with equal remaining fields, hash alike; equals still tells them
    // apart. The whole string is rebuilt on every call, so each hash costs time proportional to
    // the record's total text.
    return new StringBuilder()
      .append(getId())
      .append(getUserName())
      .append(getOwner())
      .append(getFirstName())
      .append(getLastName())
      .append(getEmail())
      .append(getRecentCategories())
      .append(getEmailVisiblity())
      .append(getSecondaryEmail())
      .append(getSecondaryEmailVisiblity())
      .append(getSecondaryEmailIsVerified())
      .append(getSecondaryEmailVerificationCode())
      .append(getProfileLinkName())
      .append(getUsertourChatboxOnOff())
      .append(getUsertourFeedSearchBox())
      .append(getUsertourFeedCategory())
      .append(getUsertourPostLike())
      .append(getUsertourPostCategory())
      .append(getUsertourPostTextArea())
      .append(getUsertourProgressBar())
      .append(getUsertourCommentLike())
      .append(getUsertourAudience())
      .append(getUsertourAddFriend())
      .append(getUsertourFollowing())
      .append(getTotalGoldStars())
      .append(getTotalSilverStars())
      .append(getGender())
      .append(getDobDay())
      .append(getDobMonth())
      .append(getDobYear())
      .append(getDobYeayVisiblity())
      .append(getDobMonthVisiblity())
      .append(getDobDayVisiblity())
      .append(getCountry())
      .append(getState())
      .append(getIsAccountVerified())
      .append(getIsActive())
      .append(getDefaultFeed())
      .append(getChoiceMeta())
      .append(getPostCategoryId())
      .append(getAuthProvider())
      .append(getWhoCanAccessWall())
      .append(getWhoCanAccessPhotos())
      .append(getWhoCanSendMessage())
      .append(getWhoCanSeeProfile())
      .append(getIsChattBoxActive())
      .append(getDisplyHomestate())
      .append(getDisplyLiveIn())
      .append(getHomestate())
      .append(getHomestateCity())
      .append(getHomestateCountry())
      .append(getIntro())
      .append(getIsFoundingMember())
      .append(getPhoneHome())
      .append(getPhoneHomeVisibilty())
      .append(getPhoneOffice())
      .append(getPhoneOfficeVisibilty())
      .append(getPhoneHomeCountryCode())
      .append(getPhoneOfficeCountryCode())
      .append(getUserStoryAbout())
      .append(getUserStoryAboutVisibilty())
      .append(getUserStoryEarlyLife())
      .append(getUserStoryEarlyLifeVisibilty())
      .append(getUserStoryFamily())
      .append(getUserStoryFamilyVisibilty())
      .append(getUserStoryCareer())
      .append(getUserStoryCareerVisibilty())
      .append(getUserStoryBackground())
      .append(getUserStoryBackgroundVisibilty())
      .append(getUserStoryChildHood())
      .append(getUserStoryChildHoodVisibilty())
      .append(getUserStoryPersonalLife())
      .append(getUserStoryPersonalVisibilty())
      .append(getWebsiteUrl())
      .append(getWebsiteUrlVisibilty())
      .append(getFacebookUrl())
      .append(getFacebookUrlVisibilty())
      .append(getTwitterUrl())
      .append(getTwitterUrlVisibilty())
      .append(getLinkedInUrl())
      .append(getLinkedInUrlVisibilty())
      .append(getInstagramUrl())
      .append(getInstagramUrlVisibilty())
      .append(getSkypeUrl())
      .append(getSkypeUrlVisibilty())
      .append(getPinterestUrl())
      .append(getPinterestUrlVisibilty())
      .append(getYoutubeUrl())
      .append(getYoutubeUrlVisibilty())
      .append(getGoogleUrl())
      .append(getGoogleUrlVisibilty())
      .append(getForceSecurityCheckUp())
      .append(getSecurityQuestion())
      .append(getSecurityAnswer())
      .append(getEmailNotification())
      .append(getPushNotification())
      .append(getForceTfa())
      .append(getActiveFeedFilterType())
      .append(getHeadline())
      .append(getIsExisting())
      .append(getIsTfaActive())
      .append(getIsVerified())
      .append(getCoverPhotoActive())
      .append(getProfilePhotoActive())
      .append(getIsExparienceAdded())
      .append(getIsEducationAdded())
      .append(getIsFriendInvitationDone())
      .append(getIsBlockByAdmin())
      .append(getTotalLikes())
      .append(getTotalFollowers())
      .append(getTotalFollowing())
      .append(getTotalFriends())
      .append(getTotalStars())
      .append(getTotalComments())
      .append(getTotalPhotos())
      .append(getIsPreSignup())
      .append(getIsTopCommenter())
      .append(getHasAcceptedCockie())
      .append(getLastLogOutTime())
      .append(getLastLoginDate())
      .append(getLastLoginDevice())
      .append(getLastLoginTime())
      .append(getLoginStatus())
      .append(getIsMasterAccount())
      .append(getIsCognitoConfirmed())
      .toString()
      .hashCode();
  }
  
  // Lists every scalar field as name=value in declaration order, using String.valueOf so null
  // prints "null"; the @HasMany lists do not appear. The output looks like "User {id=u1,
  // userName=ann, owner=null, ... isCognitoConfirmed=null}".
  @Override
   public String toString() {
    // Every entry ends with ", " except the last, which is followed directly by "}"; the labels
    // postCategoryID, forceTFA and isTFAActive use the field spellings even though the values come
    // from getPostCategoryId, getForceTfa and getIsTfaActive.
    return new StringBuilder()
      .append("User {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userName=" + String.valueOf(getUserName()) + ", ")
      .append("owner=" + String.valueOf(getOwner()) + ", ")
      .append("firstName=" + String.valueOf(getFirstName()) + ", ")
      .append("lastName=" + String.valueOf(getLastName()) + ", ")
      .append("email=" + String.valueOf(getEmail()) + ", ")
      .append("recentCategories=" + String.valueOf(getRecentCategories()) + ", ")
      .append("emailVisiblity=" + String.valueOf(getEmailVisiblity()) + ", ")
      .append("secondaryEmail=" + String.valueOf(getSecondaryEmail()) + ", ")
      .append("secondaryEmailVisiblity=" + String.valueOf(getSecondaryEmailVisiblity()) + ", ")
      .append("secondaryEmailIsVerified=" + String.valueOf(getSecondaryEmailIsVerified()) + ", ")
      .append("secondaryEmailVerificationCode=" + String.valueOf(getSecondaryEmailVerificationCode()) + ", ")
      .append("profileLinkName=" + String.valueOf(getProfileLinkName()) + ", ")
      .append("usertourChatboxOnOff=" + String.valueOf(getUsertourChatboxOnOff()) + ", ")
      .append("usertourFeedSearchBox=" + String.valueOf(getUsertourFeedSearchBox()) + ", ")
      .append("usertourFeedCategory=" + String.valueOf(getUsertourFeedCategory()) + ", ")
      .append("usertourPostLike=" + String.valueOf(getUsertourPostLike()) + ", ")
      .append("usertourPostCategory=" + String.valueOf(getUsertourPostCategory()) + ", ")
      .append("usertourPostTextArea=" + String.valueOf(getUsertourPostTextArea()) + ", ")
      .append("usertourProgressBar=" + String.valueOf(getUsertourProgressBar()) + ", ")
      .append("usertourCommentLike=" + String.valueOf(getUsertourCommentLike()) + ", ")
      .append("usertourAudience=" + String.valueOf(getUsertourAudience()) + ", ")
      .append("usertourAddFriend=" + String.valueOf(getUsertourAddFriend()) + ", ")
      .append("usertourFollowing=" + String.valueOf(getUsertourFollowing()) + ", ")
      .append("totalGoldStars=" + String.valueOf(getTotalGoldStars()) + ", ")
      .append("totalSilverStars=" + String.valueOf(getTotalSilverStars()) + ", ")
      .append("gender=" + String.valueOf(getGender()) + ", ")
      .append("dobDay=" + String.valueOf(getDobDay()) + ", ")
      .append("dobMonth=" + String.valueOf(getDobMonth()) + ", ")
      .append("dobYear=" + String.valueOf(getDobYear()) + ", ")
      .append("dobYeayVisiblity=" + String.valueOf(getDobYeayVisiblity()) + ", ")
      .append("dobMonthVisiblity=" + String.valueOf(getDobMonthVisiblity()) + ", ")
      .append("dobDayVisiblity=" + String.valueOf(getDobDayVisiblity()) + ", ")
      .append("country=" + String.valueOf(getCountry()) + ", ")
      .append("state=" + String.valueOf(getState()) + ", ")
      .append("isAccountVerified=" + String.valueOf(getIsAccountVerified()) + ", ")
      .append("isActive=" + String.valueOf(getIsActive()) + ", ")
      .append("defaultFeed=" + String.valueOf(getDefaultFeed()) + ", ")
      .append("choiceMeta=" + String.valueOf(getChoiceMeta()) + ", ")
      .append("postCategoryID=" + String.valueOf(getPostCategoryId()) + ", ")
      .append("authProvider=" + String.valueOf(getAuthProvider()) + ", ")
      .append("whoCanAccessWall=" + String.valueOf(getWhoCanAccessWall()) + ", ")
      .append("whoCanAccessPhotos=" + String.valueOf(getWhoCanAccessPhotos()) + ", ")
      .append("whoCanSendMessage=" + String.valueOf(getWhoCanSendMessage()) + ", ")
      .append("whoCanSeeProfile=" + String.valueOf(getWhoCanSeeProfile()) + ", ")
      .append("isChattBoxActive=" + String.valueOf(getIsChattBoxActive()) + ", ")
      .append("displyHomestate=" + String.valueOf(getDisplyHomestate()) + ", ")
      .append("displyLiveIn=" + String.valueOf(getDisplyLiveIn()) + ", ")
      .append("homestate=" + String.valueOf(getHomestate()) + ", ")
      .append("homestateCity=" + String.valueOf(getHomestateCity()) + ", ")
      .append("homestateCountry=" + String.valueOf(getHomestateCountry()) + ", ")
      .append("intro=" + String.valueOf(getIntro()) + ", ")
      .append("isFoundingMember=" + String.valueOf(getIsFoundingMember()) + ", ")
      .append("phoneHome=" + String.valueOf(getPhoneHome()) + ", ")
      .append("phoneHomeVisibilty=" + String.valueOf(getPhoneHomeVisibilty()) + ", ")
      .append("phoneOffice=" + String.valueOf(getPhoneOffice()) + ", ")
      .append("phoneOfficeVisibilty=" + String.valueOf(getPhoneOfficeVisibilty()) + ", ")
      .append("phoneHomeCountryCode=" + String.valueOf(getPhoneHomeCountryCode()) + ", ")
      .append("phoneOfficeCountryCode=" + String.valueOf(getPhoneOfficeCountryCode()) + ", ")
      .append("userStoryAbout=" + String.valueOf(getUserStoryAbout()) + ", ")
      .append("userStoryAboutVisibilty=" + String.valueOf(getUserStoryAboutVisibilty()) + ", ")
      .append("userStoryEarlyLife=" + String.valueOf(getUserStoryEarlyLife()) + ", ")
      .append("userStoryEarlyLifeVisibilty=" + String.valueOf(getUserStoryEarlyLifeVisibilty()) + ", ")
      .append("userStoryFamily=" + String.valueOf(getUserStoryFamily()) + ", ")
      .append("userStoryFamilyVisibilty=" + String.valueOf(getUserStoryFamilyVisibilty()) + ", ")
      .append("userStoryCareer=" + String.valueOf(getUserStoryCareer()) + ", ")
      .append("userStoryCareerVisibilty=" + String.valueOf(getUserStoryCareerVisibilty()) + ", ")
      .append("userStoryBackground=" + String.valueOf(getUserStoryBackground()) + ", ")
      .append("userStoryBackgroundVisibilty=" + String.valueOf(getUserStoryBackgroundVisibilty()) + ", ")
      .append("userStoryChildHood=" + String.valueOf(getUserStoryChildHood()) + ", ")
      .append("userStoryChildHoodVisibilty=" + String.valueOf(getUserStoryChildHoodVisibilty()) + ", ")
      .append("userStoryPersonalLife=" + String.valueOf(getUserStoryPersonalLife()) + ", ")
      .append("userStoryPersonalVisibilty=" + String.valueOf(getUserStoryPersonalVisibilty()) + ", ")
      .append("websiteUrl=" + String.valueOf(getWebsiteUrl()) + ", ")
      .append("websiteUrlVisibilty=" + String.valueOf(getWebsiteUrlVisibilty()) + ", ")
      .append("facebookUrl=" + String.valueOf(getFacebookUrl()) + ", ")
      .append("facebookUrlVisibilty=" + String.valueOf(getFacebookUrlVisibilty()) + ", ")
      .append("twitterUrl=" + String.valueOf(getTwitterUrl()) + ", ")
      .append("twitterUrlVisibilty=" + String.valueOf(getTwitterUrlVisibilty()) + ", ")
      .append("linkedInUrl=" + String.valueOf(getLinkedInUrl()) + ", ")
      .append("linkedInUrlVisibilty=" + String.valueOf(getLinkedInUrlVisibilty()) + ", ")
      .append("instagramUrl=" + String.valueOf(getInstagramUrl()) + ", ")
      .append("instagramUrlVisibilty=" + String.valueOf(getInstagramUrlVisibilty()) + ", ")
      .append("skypeUrl=" + String.valueOf(getSkypeUrl()) + ", ")
      .append("skypeUrlVisibilty=" + String.valueOf(getSkypeUrlVisibilty()) + ", ")
      .append("pinterestUrl=" + String.valueOf(getPinterestUrl()) + ", ")
      .append("pinterestUrlVisibilty=" + String.valueOf(getPinterestUrlVisibilty()) + ", ")
      .append("youtubeUrl=" + String.valueOf(getYoutubeUrl()) + ", ")
      .append("youtubeUrlVisibilty=" + String.valueOf(getYoutubeUrlVisibilty()) + ", ")
      .append("googleUrl=" + String.valueOf(getGoogleUrl()) + ", ")
      .append("googleUrlVisibilty=" + String.valueOf(getGoogleUrlVisibilty()) + ", ")
      .append("forceSecurityCheckUp=" + String.valueOf(getForceSecurityCheckUp()) + ", ")
      .append("securityQuestion=" + String.valueOf(getSecurityQuestion()) + ", ")
      .append("securityAnswer=" + String.valueOf(getSecurityAnswer()) + ", ")
      .append("emailNotification=" + String.valueOf(getEmailNotification()) + ", ")
      .append("pushNotification=" + String.valueOf(getPushNotification()) + ", ")
      .append("forceTFA=" + String.valueOf(getForceTfa()) + ", ")
      .append("activeFeedFilterType=" + String.valueOf(getActiveFeedFilterType()) + ", ")
      .append("headline=" + String.valueOf(getHeadline()) + ", ")
      .append("isExisting=" + String.valueOf(getIsExisting()) + ", ")
      .append("isTFAActive=" + String.valueOf(getIsTfaActive()) + ", ")
      .append("isVerified=" + String.valueOf(getIsVerified()) + ", ")
      .append("coverPhotoActive=" + String.valueOf(getCoverPhotoActive()) + ", ")
      .append("profilePhotoActive=" + String.valueOf(getProfilePhotoActive()) + ", ")
      .append("isExparienceAdded=" + String.valueOf(getIsExparienceAdded()) + ", ")
      .append("isEducationAdded=" + String.valueOf(getIsEducationAdded()) + ", ")
      .append("isFriendInvitationDone=" + String.valueOf(getIsFriendInvitationDone()) + ", ")
      .append("isBlockByAdmin=" + String.valueOf(getIsBlockByAdmin()) + ", ")
      .append("totalLikes=" + String.valueOf(getTotalLikes()) + ", ")
      .append("totalFollowers=" + String.valueOf(getTotalFollowers()) + ", ")
      .append("totalFollowing=" + String.valueOf(getTotalFollowing()) + ", ")
      .append("totalFriends=" + String.valueOf(getTotalFriends()) + ", ")
      .append("totalStars=" + String.valueOf(getTotalStars()) + ", ")
      .append("totalComments=" + String.valueOf(getTotalComments()) + ", ")
      .append("totalPhotos=" + String.valueOf(getTotalPhotos()) + ", ")
      .append("isPreSignup=" + String.valueOf(getIsPreSignup()) + ", ")
      .append("isTopCommenter=" + String.valueOf(getIsTopCommenter()) + ", ")
      .append("hasAcceptedCockie=" + String.valueOf(getHasAcceptedCockie()) + ", ")
      .append("lastLogOutTime=" + String.valueOf(getLastLogOutTime()) + ", ")
      .append("lastLoginDate=" + String.valueOf(getLastLoginDate()) + ", ")
      .append("lastLoginDevice=" + String.valueOf(getLastLoginDevice()) + ", ")
      .append("lastLoginTime=" + String.valueOf(getLastLoginTime()) + ", ")
      .append("loginStatus=" + String.valueOf(getLoginStatus()) + ", ")
      .append("isMasterAccount=" + String.valueOf(getIsMasterAccount()) + ", ")
      .append("isCognitoConfirmed=" + String.valueOf(getIsCognitoConfirmed()))
      .append("}")
      .toString();
  }
  
  // Returns a new Builder typed as UserNameStep, so the only first call available is
  // userName(...), which then exposes the rest of BuildStep; build() cannot be reached on this
  // path without supplying a non-null userName.
  public static UserNameStep builder() {
      return new Builder();
  }
  
  /** 
   * WARNING: This method should not be used to build an instance of this object for a CREATE mutation.
   * This is a convenience method to return an instance of the object with only its ID populated
   * to be used in the context of a parameter in a delete mutation or referencing a foreign key
   * in a relationship.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static User justId(String id) {
    // Calls the private constructor with id first and null for every other scalar field, including
    // the required userName, so the builder's null check is skipped. The id itself is not checked,
    // so justId(null) yields an instance with a null id. Calling copyOfBuilder() on the result
    // throws NullPointerException, because CopyOfBuilder feeds the null userName into
    // Builder.userName.
    return new User(
      id,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  // Passes every scalar field, in constructor order, to a new CopyOfBuilder bound to this
  // instance; build() on it returns a new User with the same id unless id(...) is called. The
  // @HasMany lists are not passed, and this instance is left unchanged by later setter calls
  // because its fields are final.
  public CopyOfBuilder copyOfBuilder() {
    // The argument order must match the CopyOfBuilder constructor parameters one for one; a shift
    // by one position still compiles wherever neighbouring parameters share a type, such as the
    // many adjacent Strings.
    return new CopyOfBuilder(id,
      userName,
      owner,
      firstName,
      lastName,
      email,
      recentCategories,
      emailVisiblity,
      secondaryEmail,
      secondaryEmailVisiblity,
      secondaryEmailIsVerified,
      secondaryEmailVerificationCode,
      profileLinkName,
      usertourChatboxOnOff,
      usertourFeedSearchBox,
      usertourFeedCategory,
      usertourPostLike,
      usertourPostCategory,
      usertourPostTextArea,
      usertourProgressBar,
      usertourCommentLike,
      usertourAudience,
      usertourAddFriend,
      usertourFollowing,
      totalGoldStars,
      totalSilverStars,
      gender,
      dobDay,
      dobMonth,
      dobYear,
      dobYeayVisiblity,
      dobMonthVisiblity,
      dobDayVisiblity,
      country,
      state,
      isAccountVerified,
      isActive,
      defaultFeed,
      choiceMeta,
      postCategoryID,
      authProvider,
      whoCanAccessWall,
      whoCanAccessPhotos,
      whoCanSendMessage,
      whoCanSeeProfile,
      isChattBoxActive,
      displyHomestate,
      displyLiveIn,
      homestate,
      homestateCity,
      homestateCountry,
      intro,
      isFoundingMember,
      phoneHome,
      phoneHomeVisibilty,
      phoneOffice,
      phoneOfficeVisibilty,
      phoneHomeCountryCode,
      phoneOfficeCountryCode,
      userStoryAbout,
      userStoryAboutVisibilty,
      userStoryEarlyLife,
      userStoryEarlyLifeVisibilty,
      userStoryFamily,
      userStoryFamilyVisibilty,
      userStoryCareer,
      userStoryCareerVisibilty,
      userStoryBackground,
      userStoryBackgroundVisibilty,
      userStoryChildHood,
      userStoryChildHoodVisibilty,
      userStoryPersonalLife,
      userStoryPersonalVisibilty,
      websiteUrl,
      websiteUrlVisibilty,
      facebookUrl,
      facebookUrlVisibilty,
      twitterUrl,
      twitterUrlVisibilty,
      linkedInUrl,
      linkedInUrlVisibilty,
      instagramUrl,
      instagramUrlVisibilty,
      skypeUrl,
      skypeUrlVisibilty,
      pinterestUrl,
      pinterestUrlVisibilty,
      youtubeUrl,
      youtubeUrlVisibilty,
      googleUrl,
      googleUrlVisibilty,
      forceSecurityCheckUp,
      securityQuestion,
      securityAnswer,
      emailNotification,
      pushNotification,
      forceTFA,
      activeFeedFilterType,
      headline,
      isExisting,
      isTFAActive,
      isVerified,
      coverPhotoActive,
      profilePhotoActive,
      isExparienceAdded,
      isEducationAdded,
      isFriendInvitationDone,
      isBlockByAdmin,
      totalLikes,
      totalFollowers,
      totalFollowing,
      totalFriends,
      totalStars,
      totalComments,
      totalPhotos,
      isPreSignup,
      isTopCommenter,
      hasAcceptedCockie,
      lastLogOutTime,
      lastLoginDate,
      lastLoginDevice,
      lastLoginTime,
      loginStatus,
      isMasterAccount,
      isCognitoConfirmed);
  }
  // First stage of the staged builder: it exposes only userName, whose BuildStep return type
  // unlocks every other setter and build().
  public interface UserNameStep {
    /**
     * Builder.userName implements this and throws NullPointerException for a null argument.
     */
    BuildStep userName(String userName);
  }
  

  // Second stage: each optional setter returns BuildStep so calls can be chained in any order, and
  // a setter may be called more than once, the last value winning.
  public interface BuildStep {
    /**
     * Creates a new User from the values set so far; the builder is not reset, so a second build()
     * without an id set yields another User with a different random id.
     */
    User build();
    /**
     * Optional; when never called, or called with null, build() generates the id.
     */
    BuildStep id(String id);
    BuildStep owner(String owner);
    BuildStep firstName(String firstName);
    BuildStep lastName(String lastName);
    BuildStep email(String email);
    BuildStep recentCategories(String recentCategories);
    /**
     * The Visibilty setters accept null, which leaves or resets the field to unset.
     */
    BuildStep emailVisiblity(Visibilty emailVisiblity);
    BuildStep secondaryEmail(String secondaryEmail);
    BuildStep secondaryEmailVisiblity(Visibilty secondaryEmailVisiblity);
    BuildStep secondaryEmailIsVerified(Boolean secondaryEmailIsVerified);
    BuildStep secondaryEmailVerificationCode(Integer secondaryEmailVerificationCode);
    BuildStep profileLinkName(String profileLinkName);
    BuildStep usertourChatboxOnOff(String usertourChatboxOnOff);
    BuildStep usertourFeedSearchBox(String usertourFeedSearchBox);
    BuildStep usertourFeedCategory(String usertourFeedCategory);
    BuildStep usertourPostLike(String usertourPostLike);
    BuildStep usertourPostCategory(String usertourPostCategory);
    BuildStep usertourPostTextArea(String usertourPostTextArea);
    BuildStep usertourProgressBar(String usertourProgressBar);
    BuildStep usertourCommentLike(String usertourCommentLike);
    BuildStep usertourAudience(String usertourAudience);
    BuildStep usertourAddFriend(String usertourAddFriend);
    BuildStep usertourFollowing(String usertourFollowing);
    /**
     * The Integer setters accept null and any int value, negative ones included.
     */
    BuildStep totalGoldStars(Integer totalGoldStars);
    BuildStep totalSilverStars(Integer totalSilverStars);
    BuildStep gender(String gender);
    BuildStep dobDay(String dobDay);
    BuildStep dobMonth(String dobMonth);
    BuildStep dobYear(String dobYear);
    BuildStep dobYeayVisiblity(Visibilty dobYeayVisiblity);
    BuildStep dobMonthVisiblity(Visibilty dobMonthVisiblity);
    BuildStep dobDayVisiblity(Visibilty dobDayVisiblity);
    BuildStep country(String country);
    BuildStep state(String state);
    BuildStep isAccountVerified(Boolean isAccountVerified);
    BuildStep isActive(Boolean isActive);
    /**
     * defaultFeed takes a DefaultFeed, while choiceMeta and activeFeedFilterType both take
     * ChoiceMeta.
     */
    BuildStep defaultFeed(DefaultFeed defaultFeed);
    BuildStep choiceMeta(ChoiceMeta choiceMeta);
    /**
     * Takes postCategoryId but Builder stores it into the postCategoryID field.
     */
    BuildStep postCategoryId(String postCategoryId);
    BuildStep authProvider(String authProvider);
    BuildStep whoCanAccessWall(Visibilty whoCanAccessWall);
    BuildStep whoCanAccessPhotos(Visibilty whoCanAccessPhotos);
    BuildStep whoCanSendMessage(Visibilty whoCanSendMessage);
    BuildStep whoCanSeeProfile(Visibilty whoCanSeeProfile);
    BuildStep isChattBoxActive(Boolean isChattBoxActive);
    BuildStep displyHomestate(String displyHomestate);
    BuildStep displyLiveIn(String displyLiveIn);
    BuildStep homestate(String homestate);
    BuildStep homestateCity(String homestateCity);
    BuildStep homestateCountry(String homestateCountry);
    BuildStep intro(String intro);
    BuildStep isFoundingMember(Boolean isFoundingMember);
    BuildStep phoneHome(String phoneHome);
    BuildStep phoneHomeVisibilty(Visibilty phoneHomeVisibilty);
    BuildStep phoneOffice(String phoneOffice);
    BuildStep phoneOfficeVisibilty(Visibilty phoneOfficeVisibilty);
    BuildStep phoneHomeCountryCode(String phoneHomeCountryCode);
    BuildStep phoneOfficeCountryCode(String phoneOfficeCountryCode);
    BuildStep userStoryAbout(String userStoryAbout);
    BuildStep userStoryAboutVisibilty(Visibilty userStoryAboutVisibilty);
    BuildStep userStoryEarlyLife(String userStoryEarlyLife);
    BuildStep userStoryEarlyLifeVisibilty(Visibilty userStoryEarlyLifeVisibilty);
    BuildStep userStoryFamily(String userStoryFamily);
    BuildStep userStoryFamilyVisibilty(Visibilty userStoryFamilyVisibilty);
    BuildStep userStoryCareer(String userStoryCareer);
    BuildStep userStoryCareerVisibilty(Visibilty userStoryCareerVisibilty);
    BuildStep userStoryBackground(String userStoryBackground);
    BuildStep userStoryBackgroundVisibilty(Visibilty userStoryBackgroundVisibilty);
    BuildStep userStoryChildHood(String userStoryChildHood);
    BuildStep userStoryChildHoodVisibilty(Visibilty userStoryChildHoodVisibilty);
    BuildStep userStoryPersonalLife(String userStoryPersonalLife);
    BuildStep userStoryPersonalVisibilty(Visibilty userStoryPersonalVisibilty);
    BuildStep websiteUrl(String websiteUrl);
    BuildStep websiteUrlVisibilty(Visibilty websiteUrlVisibilty);
    BuildStep facebookUrl(String facebookUrl);
    BuildStep facebookUrlVisibilty(Visibilty facebookUrlVisibilty);
    BuildStep twitterUrl(String twitterUrl);
    BuildStep twitterUrlVisibilty(Visibilty twitterUrlVisibilty);
    BuildStep linkedInUrl(String linkedInUrl);
    BuildStep linkedInUrlVisibilty(Visibilty linkedInUrlVisibilty);
    BuildStep instagramUrl(String instagramUrl);
    BuildStep instagramUrlVisibilty(Visibilty instagramUrlVisibilty);
    BuildStep skypeUrl(String skypeUrl);
    BuildStep skypeUrlVisibilty(Visibilty skypeUrlVisibilty);
    BuildStep pinterestUrl(String pinterestUrl);
    BuildStep pinterestUrlVisibilty(Visibilty pinterestUrlVisibilty);
    BuildStep youtubeUrl(String youtubeUrl);
    BuildStep youtubeUrlVisibilty(Visibilty youtubeUrlVisibilty);
    BuildStep googleUrl(String googleUrl);
    BuildStep googleUrlVisibilty(Visibilty googleUrlVisibilty);
    BuildStep forceSecurityCheckUp(String forceSecurityCheckUp);
    BuildStep securityQuestion(String securityQuestion);
    BuildStep securityAnswer(String securityAnswer);
    BuildStep emailNotification(String emailNotification);
    BuildStep pushNotification(String pushNotification);
    /**
     * Spelled forceTfa here; Builder stores the value into forceTFA.
     */
    BuildStep forceTfa(String forceTfa);
    /**
     * Same ChoiceMeta type as choiceMeta, so the two setters are easy to confuse; each writes only
     * its own field.
     */
    BuildStep activeFeedFilterType(ChoiceMeta activeFeedFilterType);
    BuildStep headline(String headline);
    BuildStep isExisting(String isExisting);
    /**
     * Spelled isTfaActive here; Builder stores the value into isTFAActive.
     */
    BuildStep isTfaActive(String isTfaActive);
    BuildStep isVerified(String isVerified);
    BuildStep coverPhotoActive(String coverPhotoActive);
    BuildStep profilePhotoActive(String profilePhotoActive);
    BuildStep isExparienceAdded(String isExparienceAdded);
    BuildStep isEducationAdded(String isEducationAdded);
    BuildStep isFriendInvitationDone(String isFriendInvitationDone);
    BuildStep isBlockByAdmin(String isBlockByAdmin);
    /**
     * The seven total setters take Integer, null included.
     */
    BuildStep totalLikes(Integer totalLikes);
    BuildStep totalFollowers(Integer totalFollowers);
    BuildStep totalFollowing(Integer totalFollowing);
    BuildStep totalFriends(Integer totalFriends);
    BuildStep totalStars(Integer totalStars);
    BuildStep totalComments(Integer totalComments);
    BuildStep totalPhotos(Integer totalPhotos);
    BuildStep isPreSignup(String isPreSignup);
    BuildStep isTopCommenter(String isTopCommenter);
    BuildStep hasAcceptedCockie(String hasAcceptedCockie);
    /**
     * The time setters take Temporal.Time; the date setter between them takes Temporal.Date.
     */
    BuildStep lastLogOutTime(Temporal.Time lastLogOutTime);
    BuildStep lastLoginDate(Temporal.Date lastLoginDate);
    BuildStep lastLoginDevice(String lastLoginDevice);
    BuildStep lastLoginTime(Temporal.Time lastLoginTime);
    BuildStep loginStatus(String loginStatus);
    BuildStep isMasterAccount(Boolean isMasterAccount);
    /**
     * Last declared setter; all setters in this interface return BuildStep, and CopyOfBuilder
     * narrows that return type to itself.
     */
    BuildStep isCognitoConfirmed(Boolean isCognitoConfirmed);
  }
  

  // Holds mutable copies of the scalar fields until build(); it implements both stage interfaces,
  // so the object returned by builder() is the same instance through the whole chain. Its implicit
  // public no-argument constructor also allows new User.Builder() directly, which skips the
  // userName stage and lets build() produce a User with a null userName. Nothing is synchronized,
  // so one builder shared across threads can mix values from different callers.
  public static class Builder implements UserNameStep, BuildStep {
    /**
     * Null until id(...) is called; build() substitutes a random UUID on the built User but leaves
     * this field null, so each build without id() draws a new UUID.
     */
    private String id;
    /**
     * Set through userName(...), which rejects null; it stays null only when the builder was
     * created directly and userName was never called.
     */
    private String userName;
    private String owner;
    private String firstName;
    private String lastName;
    private String email;
    private String recentCategories;
    /**
     * The Visibilty fields start null and stay so unless their setters are called.
     */
    private Visibilty emailVisiblity;
    private String secondaryEmail;
    private Visibilty secondaryEmailVisiblity;
    private Boolean secondaryEmailIsVerified;
    private Integer secondaryEmailVerificationCode;
    private String profileLinkName;
    private String usertourChatboxOnOff;
    private String usertourFeedSearchBox;
    private String usertourFeedCategory;
    private String usertourPostLike;
    private String usertourPostCategory;
    private String usertourPostTextArea;
    private String usertourProgressBar;
    private String usertourCommentLike;
    private String usertourAudience;
    private String usertourAddFriend;
    private String usertourFollowing;
    private Integer totalGoldStars;
    private Integer totalSilverStars;
    private String gender;
    private String dobDay;
    private String dobMonth;
    private String dobYear;
    private Visibilty dobYeayVisiblity;
    private Visibilty dobMonthVisiblity;
    private Visibilty dobDayVisiblity;
    private String country;
    private String state;
    private Boolean isAccountVerified;
    private Boolean isActive;
    private DefaultFeed defaultFeed;
    private ChoiceMeta choiceMeta;
    /**
     * Named postCategoryID to match the User field, while the setter writing it is postCategoryId.
     */
    private String postCategoryID;
    private String authProvider;
    private Visibilty whoCanAccessWall;
    private Visibilty whoCanAccessPhotos;
    private Visibilty whoCanSendMessage;
    private Visibilty whoCanSeeProfile;
    private Boolean isChattBoxActive;
    private String displyHomestate;
    private String displyLiveIn;
    private String homestate;
    private String homestateCity;
    private String homestateCountry;
    private String intro;
    private Boolean isFoundingMember;
    private String phoneHome;
    private Visibilty phoneHomeVisibilty;
    private String phoneOffice;
    private Visibilty phoneOfficeVisibilty;
    private String phoneHomeCountryCode;
    private String phoneOfficeCountryCode;
    private String userStoryAbout;
    private Visibilty userStoryAboutVisibilty;
    private String userStoryEarlyLife;
    private Visibilty userStoryEarlyLifeVisibilty;
    private String userStoryFamily;
    private Visibilty userStoryFamilyVisibilty;
    private String userStoryCareer;
    private Visibilty userStoryCareerVisibilty;
    private String userStoryBackground;
    private Visibilty userStoryBackgroundVisibilty;
    private String userStoryChildHood;
    private Visibilty userStoryChildHoodVisibilty;
    private String userStoryPersonalLife;
    private Visibilty userStoryPersonalVisibilty;
    private String websiteUrl;
    private Visibilty websiteUrlVisibilty;
    private String facebookUrl;
    private Visibilty facebookUrlVisibilty;
    private String twitterUrl;
    private Visibilty twitterUrlVisibilty;
    private String linkedInUrl;
    private Visibilty linkedInUrlVisibilty;
    private String instagramUrl;
    private Visibilty instagramUrlVisibilty;
    private String skypeUrl;
    private Visibilty skypeUrlVisibilty;
    private String pinterestUrl;
    private Visibilty pinterestUrlVisibilty;
    private String youtubeUrl;
    private Visibilty youtubeUrlVisibilty;
    private String googleUrl;
    private Visibilty googleUrlVisibilty;
    private String forceSecurityCheckUp;
    private String securityQuestion;
    private String securityAnswer;
    private String emailNotification;
    private String pushNotification;
    /**
     * Named forceTFA to match the User field, while the setter writing it is forceTfa.
     */
    private String forceTFA;
    private ChoiceMeta activeFeedFilterType;
    private String headline;
    private String isExisting;
    private String isTFAActive;
    private String isVerified;
    private String coverPhotoActive;
    private String profilePhotoActive;
    private String isExparienceAdded;
    private String isEducationAdded;
    private String isFriendInvitationDone;
    private String isBlockByAdmin;
    private Integer totalLikes;
    private Integer totalFollowers;
    private Integer totalFollowing;
    private Integer totalFriends;
    private Integer totalStars;
    private Integer totalComments;
    private Integer totalPhotos;
    private String isPreSignup;
    private String isTopCommenter;
    private String hasAcceptedCockie;
    /**
     * Temporal values are stored as the given objects and passed on to User unchanged.
     */
    private Temporal.Time lastLogOutTime;
    private Temporal.Date lastLoginDate;
    private String lastLoginDevice;
    private Temporal.Time lastLoginTime;
    private String loginStatus;
    private Boolean isMasterAccount;
    private Boolean isCognitoConfirmed;
    /**
     * Reads every field at the moment of the call and passes them in constructor order; later
     * setter calls affect only later builds, not the User already returned.
     */
    @Override
     public User build() {
        // With id unset, two calls to build() give two Users whose ids are different random UUID
        // strings in the 8-4-4-4-12 hex form; with id("u1") set, both get "u1" and compare equal
        // if all other fields match.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        // The local id is passed instead of this.id, so a generated UUID reaches the new User
        // without being saved back into the builder.
        return new User(
          id,
          userName,
          owner,
          firstName,
          lastName,
          email,
          recentCategories,
          emailVisiblity,
          secondaryEmail,
          secondaryEmailVisiblity,
          secondaryEmailIsVerified,
          secondaryEmailVerificationCode,
          profileLinkName,
          usertourChatboxOnOff,
          usertourFeedSearchBox,
          usertourFeedCategory,
          usertourPostLike,
          usertourPostCategory,
          usertourPostTextArea,
          usertourProgressBar,
          usertourCommentLike,
          usertourAudience,
          usertourAddFriend,
          usertourFollowing,
          totalGoldStars,
          totalSilverStars,
          gender,
          dobDay,
          dobMonth,
          dobYear,
          dobYeayVisiblity,
          dobMonthVisiblity,
          dobDayVisiblity,
          country,
          state,
          isAccountVerified,
          isActive,
          defaultFeed,
          choiceMeta,
          postCategoryID,
          authProvider,
          whoCanAccessWall,
          whoCanAccessPhotos,
          whoCanSendMessage,
          whoCanSeeProfile,
          isChattBoxActive,
          displyHomestate,
          displyLiveIn,
          homestate,
          homestateCity,
          homestateCountry,
          intro,
          isFoundingMember,
          phoneHome,
          phoneHomeVisibilty,
          phoneOffice,
          phoneOfficeVisibilty,
          phoneHomeCountryCode,
          phoneOfficeCountryCode,
          userStoryAbout,
          userStoryAboutVisibilty,
          userStoryEarlyLife,
          userStoryEarlyLifeVisibilty,
          userStoryFamily,
          userStoryFamilyVisibilty,
          userStoryCareer,
          userStoryCareerVisibilty,
          userStoryBackground,
          userStoryBackgroundVisibilty,
          userStoryChildHood,
          userStoryChildHoodVisibilty,
          userStoryPersonalLife,
          userStoryPersonalVisibilty,
          websiteUrl,
          websiteUrlVisibilty,
          facebookUrl,
          facebookUrlVisibilty,
          twitterUrl,
          twitterUrlVisibilty,
          linkedInUrl,
          linkedInUrlVisibilty,
          instagramUrl,
          instagramUrlVisibilty,
          skypeUrl,
          skypeUrlVisibilty,
          pinterestUrl,
          pinterestUrlVisibilty,
          youtubeUrl,
          youtubeUrlVisibilty,
          googleUrl,
          googleUrlVisibilty,
          forceSecurityCheckUp,
          securityQuestion,
          securityAnswer,
          emailNotification,
          pushNotification,
          forceTFA,
          activeFeedFilterType,
          headline,
          isExisting,
          isTFAActive,
          isVerified,
          coverPhotoActive,
          profilePhotoActive,
          isExparienceAdded,
          isEducationAdded,
          isFriendInvitationDone,
          isBlockByAdmin,
          totalLikes,
          totalFollowers,
          totalFollowing,
          totalFriends,
          totalStars,
          totalComments,
          totalPhotos,
          isPreSignup,
          isTopCommenter,
          hasAcceptedCockie,
          lastLogOutTime,
          lastLoginDate,
          lastLoginDevice,
          lastLoginTime,
          loginStatus,
          isMasterAccount,
          isCognitoConfirmed);
    }
    
    /**
     * userName is the only setter with a null check; it returns this as BuildStep, completing the
     * first stage.
     */
    @Override
     public BuildStep userName(String userName) {
        // Throws NullPointerException before assigning, so a failed call leaves the previous
        // userName, if any, in place.
        Objects.requireNonNull(userName);
        this.userName = userName;
        return this;
    }
    
    /**
     * Like the other optional setters, it stores the argument as given, null included, and returns
     * this; passing null clears a value set earlier.
     */
    @Override
     public BuildStep owner(String owner) {
        this.owner = owner;
        return this;
    }
    
    @Override
     public BuildStep firstName(String firstName) {
        this.firstName = firstName;
        return this;
    }
    
    @Override
     public BuildStep lastName(String lastName) {
        this.lastName = lastName;
        return this;
    }
    
    @Override
     public BuildStep email(String email) {
        this.email = email;
        return this;
    }
    
    @Override
     public BuildStep recentCategories(String recentCategories) {
        this.recentCategories = recentCategories;
        return this;
    }
    
    /**
     * Stores the Visibilty reference as given; no default visibility is chosen when null is
     * passed.
     */
    @Override
     public BuildStep emailVisiblity(Visibilty emailVisiblity) {
        this.emailVisiblity = emailVisiblity;
        return this;
    }
    
    @Override
     public BuildStep secondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
        return this;
    }
    
    @Override
     public BuildStep secondaryEmailVisiblity(Visibilty secondaryEmailVisiblity) {
        this.secondaryEmailVisiblity = secondaryEmailVisiblity;
        return this;
    }
    
    /**
     * Accepts null as a third state besides true and false.
     */
    @Override
     public BuildStep secondaryEmailIsVerified(Boolean secondaryEmailIsVerified) {
        this.secondaryEmailIsVerified = secondaryEmailIsVerified;
        return this;
    }
    
    /**
     * Stores the Integer as given; no length or range check is applied.
     */
    @Override
     public BuildStep secondaryEmailVerificationCode(Integer secondaryEmailVerificationCode) {
        this.secondaryEmailVerificationCode = secondaryEmailVerificationCode;
        return this;
    }
    
    @Override
     public BuildStep profileLinkName(String profileLinkName) {
        this.profileLinkName = profileLinkName;
        return this;
    }
    
    /**
     * The usertour setters take Strings, so callers decide the text used for each state.
     */
    @Override
     public BuildStep usertourChatboxOnOff(String usertourChatboxOnOff) {
        this.usertourChatboxOnOff = usertourChatboxOnOff;
        return this;
    }
    
    @Override
     public BuildStep usertourFeedSearchBox(String usertourFeedSearchBox) {
        this.usertourFeedSearchBox = usertourFeedSearchBox;
        return this;
    }
    
    @Override
     public BuildStep usertourFeedCategory(String usertourFeedCategory) {
        this.usertourFeedCategory = usertourFeedCategory;
        return this;
    }
    
    @Override
     public BuildStep usertourPostLike(String usertourPostLike) {
        this.usertourPostLike = usertourPostLike;
        return this;
    }
    
    @Override
     public BuildStep usertourPostCategory(String usertourPostCategory) {
        this.usertourPostCategory = usertourPostCategory;
        return this;
    }
    
    @Override
     public BuildStep usertourPostTextArea(String usertourPostTextArea) {
        this.usertourPostTextArea = usertourPostTextArea;
        return this;
    }
    
    @Override
     public BuildStep usertourProgressBar(String usertourProgressBar) {
        this.usertourProgressBar = usertourProgressBar;
        return this;
    }
    
    @Override
     public BuildStep usertourCommentLike(String usertourCommentLike) {
        this.usertourCommentLike = usertourCommentLike;
        return this;
    }
    
    @Override
     public BuildStep usertourAudience(String usertourAudience) {
        this.usertourAudience = usertourAudience;
        return this;
    }
    
    @Override
     public BuildStep usertourAddFriend(String usertourAddFriend) {
        this.usertourAddFriend = usertourAddFriend;
        return this;
    }
    
    @Override
     public BuildStep usertourFollowing(String usertourFollowing) {
        this.usertourFollowing = usertourFollowing;
        return this;
    }
    
    /**
     * Negative or null totals are stored as given; nothing here clamps them.
     */
    @Override
     public BuildStep totalGoldStars(Integer totalGoldStars) {
        this.totalGoldStars = totalGoldStars;
        return this;
    }
    
    @Override
     public BuildStep totalSilverStars(Integer totalSilverStars) {
        this.totalSilverStars = totalSilverStars;
        return this;
    }
    
    @Override
     public BuildStep gender(String gender) {
        this.gender = gender;
        return this;
    }
    
    /**
     * The birth-date setters accept any text, including values that are not valid days, months or
     * years.
     */
    @Override
     public BuildStep dobDay(String dobDay) {
        this.dobDay = dobDay;
        return this;
    }
    
    @Override
     public BuildStep dobMonth(String dobMonth) {
        this.dobMonth = dobMonth;
        return this;
    }
    
    @Override
     public BuildStep dobYear(String dobYear) {
        this.dobYear = dobYear;
        return this;
    }
    
    @Override
     public BuildStep dobYeayVisiblity(Visibilty dobYeayVisiblity) {
        this.dobYeayVisiblity = dobYeayVisiblity;
        return this;
    }
    
    @Override
     public BuildStep dobMonthVisiblity(Visibilty dobMonthVisiblity) {
        this.dobMonthVisiblity = dobMonthVisiblity;
        return this;
    }
    
    @Override
     public BuildStep dobDayVisiblity(Visibilty dobDayVisiblity) {
        this.dobDayVisiblity = dobDayVisiblity;
        return this;
    }
    
    /**
     * Stores an id as text; no lookup confirms that a record with this id exists.
     */
    @Override
     public BuildStep country(String country) {
        this.country = country;
        return this;
    }
    
    @Override
     public BuildStep state(String state) {
        this.state = state;
        return this;
    }
    
    @Override
     public BuildStep isAccountVerified(Boolean isAccountVerified) {
        this.isAccountVerified = isAccountVerified;
        return this;
    }
    
    @Override
     public BuildStep isActive(Boolean isActive) {
        this.isActive = isActive;
        return this;
    }
    
    /**
     * Stores the DefaultFeed reference as given.
     */
    @Override
     public BuildStep defaultFeed(DefaultFeed defaultFeed) {
        this.defaultFeed = defaultFeed;
        return this;
    }
    
    @Override
     public BuildStep choiceMeta(ChoiceMeta choiceMeta) {
        this.choiceMeta = choiceMeta;
        return this;
    }
    
    /**
     * The parameter is postCategoryId but the target field is postCategoryID; both names refer to
     * the same value.
     */
    @Override
     public BuildStep postCategoryId(String postCategoryId) {
        this.postCategoryID = postCategoryId;
        return this;
    }
    
    @Override
     public BuildStep authProvider(String authProvider) {
        this.authProvider = authProvider;
        return this;
    }
    
    /**
     * Each whoCan setter writes only its own field; setting one leaves the other three as they
     * were.
     */
    @Override
     public BuildStep whoCanAccessWall(Visibilty whoCanAccessWall) {
        this.whoCanAccessWall = whoCanAccessWall;
        return this;
    }
    
    @Override
     public BuildStep whoCanAccessPhotos(Visibilty whoCanAccessPhotos) {
        this.whoCanAccessPhotos = whoCanAccessPhotos;
        return this;
    }
    
    @Override
     public BuildStep whoCanSendMessage(Visibilty whoCanSendMessage) {
        this.whoCanSendMessage = whoCanSendMessage;
        return this;
    }
    
    @Override
     public BuildStep whoCanSeeProfile(Visibilty whoCanSeeProfile) {
        this.whoCanSeeProfile = whoCanSeeProfile;
        return this;
    }
    
    @Override
     public BuildStep isChattBoxActive(Boolean isChattBoxActive) {
        this.isChattBoxActive = isChattBoxActive;
        return this;
    }
    
    @Override
     public BuildStep displyHomestate(String displyHomestate) {
        this.displyHomestate = displyHomestate;
        return this;
    }
    
    @Override
     public BuildStep displyLiveIn(String displyLiveIn) {
        this.displyLiveIn = displyLiveIn;
        return this;
    }
    
    @Override
     public BuildStep homestate(String homestate) {
        this.homestate = homestate;
        return this;
    }
    
    @Override
     public BuildStep homestateCity(String homestateCity) {
        this.homestateCity = homestateCity;
        return this;
    }
    
    @Override
     public BuildStep homestateCountry(String homestateCountry) {
        this.homestateCountry = homestateCountry;
        return this;
    }
    
    @Override
     public BuildStep intro(String intro) {
        this.intro = intro;
        return this;
    }
    
    @Override
     public BuildStep isFoundingMember(Boolean isFoundingMember) {
        this.isFoundingMember = isFoundingMember;
        return this;
    }
    
    /**
     * Stores only the number part; the country code is set separately through
     * phoneHomeCountryCode.
     */
    @Override
     public BuildStep phoneHome(String phoneHome) {
        this.phoneHome = phoneHome;
        return this;
    }
    
    @Override
     public BuildStep phoneHomeVisibilty(Visibilty phoneHomeVisibilty) {
        this.phoneHomeVisibilty = phoneHomeVisibilty;
        return this;
    }
    
    @Override
     public BuildStep phoneOffice(String phoneOffice) {
        this.phoneOffice = phoneOffice;
        return this;
    }
    
    @Override
     public BuildStep phoneOfficeVisibilty(Visibilty phoneOfficeVisibilty) {
        this.phoneOfficeVisibilty = phoneOfficeVisibilty;
        return this;
    }
    
    @Override
     public BuildStep phoneHomeCountryCode(String phoneHomeCountryCode) {
        this.phoneHomeCountryCode = phoneHomeCountryCode;
        return this;
    }
    
    @Override
     public BuildStep phoneOfficeCountryCode(String phoneOfficeCountryCode) {
        this.phoneOfficeCountryCode = phoneOfficeCountryCode;
        return this;
    }
    
    /**
     * Each story setter writes only the text; its Visibilty is a separate setter call.
     */
    @Override
     public BuildStep userStoryAbout(String userStoryAbout) {
        this.userStoryAbout = userStoryAbout;
        return this;
    }
    
    @Override
     public BuildStep userStoryAboutVisibilty(Visibilty userStoryAboutVisibilty) {
        this.userStoryAboutVisibilty = userStoryAboutVisibilty;
        return this;
    }
    
    @Override
     public BuildStep userStoryEarlyLife(String userStoryEarlyLife) {
        this.userStoryEarlyLife = userStoryEarlyLife;
        return this;
    }
    
    @Override
     public BuildStep userStoryEarlyLifeVisibilty(Visibilty userStoryEarlyLifeVisibilty) {
        this.userStoryEarlyLifeVisibilty = userStoryEarlyLifeVisibilty;
        return this;
    }
    
    @Override
     public BuildStep userStoryFamily(String userStoryFamily) {
        this.userStoryFamily = userStoryFamily;
        return this;
    }
    
    @Override
     public BuildStep userStoryFamilyVisibilty(Visibilty userStoryFamilyVisibilty) {
        this.userStoryFamilyVisibilty = userStoryFamilyVisibilty;
        return this;
    }
    
    @Override
     public BuildStep userStoryCareer(String userStoryCareer) {
        this.userStoryCareer = userStoryCareer;
        return this;
    }
    
    @Override
     public BuildStep userStoryCareerVisibilty(Visibilty userStoryCareerVisibilty) {
        this.userStoryCareerVisibilty = userStoryCareerVisibilty;
        return this;
    }
    
    @Override
     public BuildStep userStoryBackground(String userStoryBackground) {
        this.userStoryBackground = userStoryBackground;
        return this;
    }
    
    @Override
     public BuildStep userStoryBackgroundVisibilty(Visibilty userStoryBackgroundVisibilty) {
        this.userStoryBackgroundVisibilty = userStoryBackgroundVisibilty;
        return this;
    }
    
    @Override
     public BuildStep userStoryChildHood(String userStoryChildHood) {
        this.userStoryChildHood = userStoryChildHood;
        return this;
    }
    
    @Override
     public BuildStep userStoryChildHoodVisibilty(Visibilty userStoryChildHoodVisibilty) {
        this.userStoryChildHoodVisibilty = userStoryChildHoodVisibilty;
        return this;
    }
    
    @Override
     public BuildStep userStoryPersonalLife(String userStoryPersonalLife) {
        this.userStoryPersonalLife = userStoryPersonalLife;
        return this;
    }
    
    /**
     * Writes userStoryPersonalVisibilty, the visibility paired with userStoryPersonalLife.
     */
    @Override
     public BuildStep userStoryPersonalVisibilty(Visibilty userStoryPersonalVisibilty) {
        this.userStoryPersonalVisibilty = userStoryPersonalVisibilty;
        return this;
    }
    
    /**
     * Stores the link text as given, without URL validation.
     */
    @Override
     public BuildStep websiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
        return this;
    }
    
    @Override
     public BuildStep websiteUrlVisibilty(Visibilty websiteUrlVisibilty) {
        this.websiteUrlVisibilty = websiteUrlVisibilty;
        return this;
    }
    
    @Override
     public BuildStep facebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
        return this;
    }
    
    @Override
     public BuildStep facebookUrlVisibilty(Visibilty facebookUrlVisibilty) {
        this.facebookUrlVisibilty = facebookUrlVisibilty;
        return this;
    }
    
    @Override
     public BuildStep twitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
        return this;
    }
    
    @Override
     public BuildStep twitterUrlVisibilty(Visibilty twitterUrlVisibilty) {
        this.twitterUrlVisibilty = twitterUrlVisibilty;
        return this;
    }
    
    @Override
     public BuildStep linkedInUrl(String linkedInUrl) {
        this.linkedInUrl = linkedInUrl;
        return this;
    }
    
    @Override
     public BuildStep linkedInUrlVisibilty(Visibilty linkedInUrlVisibilty) {
        this.linkedInUrlVisibilty = linkedInUrlVisibilty;
        return this;
    }
    
    @Override
     public BuildStep instagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
        return this;
    }
    
    @Override
     public BuildStep instagramUrlVisibilty(Visibilty instagramUrlVisibilty) {
        this.instagramUrlVisibilty = instagramUrlVisibilty;
        return this;
    }
    
    @Override
     public BuildStep skypeUrl(String skypeUrl) {
        this.skypeUrl = skypeUrl;
        return this;
    }
    
    @Override
     public BuildStep skypeUrlVisibilty(Visibilty skypeUrlVisibilty) {
        this.skypeUrlVisibilty = skypeUrlVisibilty;
        return this;
    }
    
    @Override
     public BuildStep pinterestUrl(String pinterestUrl) {
        this.pinterestUrl = pinterestUrl;
        return this;
    }
    
    @Override
     public BuildStep pinterestUrlVisibilty(Visibilty pinterestUrlVisibilty) {
        this.pinterestUrlVisibilty = pinterestUrlVisibilty;
        return this;
    }
    
    @Override
     public BuildStep youtubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
        return this;
    }
    
    @Override
     public BuildStep youtubeUrlVisibilty(Visibilty youtubeUrlVisibilty) {
        this.youtubeUrlVisibilty = youtubeUrlVisibilty;
        return this;
    }
    
    @Override
     public BuildStep googleUrl(String googleUrl) {
        this.googleUrl = googleUrl;
        return this;
    }
    
    @Override
     public BuildStep googleUrlVisibilty(Visibilty googleUrlVisibilty) {
        this.googleUrlVisibilty = googleUrlVisibilty;
        return this;
    }
    
    /**
     * Stores a String; any on or off meaning is a text value chosen by callers.
     */
    @Override
     public BuildStep forceSecurityCheckUp(String forceSecurityCheckUp) {
        this.forceSecurityCheckUp = forceSecurityCheckUp;
        return this;
    }
    
    @Override
     public BuildStep securityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
        return this;
    }
    
    @Override
     public BuildStep securityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
        return this;
    }
    
    @Override
     public BuildStep emailNotification(String emailNotification) {
        this.emailNotification = emailNotification;
        return this;
    }
    
    @Override
     public BuildStep pushNotification(String pushNotification) {
        this.pushNotification = pushNotification;
        return this;
    }
    
    /**
     * The parameter is forceTfa and the target field is forceTFA.
     */
    @Override
     public BuildStep forceTfa(String forceTfa) {
        this.forceTFA = forceTfa;
        return this;
    }
    
    /**
     * Writes activeFeedFilterType only; choiceMeta is unaffected.
     */
    @Override
     public BuildStep activeFeedFilterType(ChoiceMeta activeFeedFilterType) {
        this.activeFeedFilterType = activeFeedFilterType;
        return this;
    }
    
    @Override
     public BuildStep headline(String headline) {
        this.headline = headline;
        return this;
    }
    
    /**
     * The flags from isExisting through isBlockByAdmin take Strings, so text such as "true" is
     * stored rather than a Boolean.
     */
    @Override
     public BuildStep isExisting(String isExisting) {
        this.isExisting = isExisting;
        return this;
    }
    
    /**
     * The parameter is isTfaActive and the target field is isTFAActive.
     */
    @Override
     public BuildStep isTfaActive(String isTfaActive) {
        this.isTFAActive = isTfaActive;
        return this;
    }
    
    @Override
     public BuildStep isVerified(String isVerified) {
        this.isVerified = isVerified;
        return this;
    }
    
    @Override
     public BuildStep coverPhotoActive(String coverPhotoActive) {
        this.coverPhotoActive = coverPhotoActive;
        return this;
    }
    
    @Override
     public BuildStep profilePhotoActive(String profilePhotoActive) {
        this.profilePhotoActive = profilePhotoActive;
        return this;
    }
    
    @Override
     public BuildStep isExparienceAdded(String isExparienceAdded) {
        this.isExparienceAdded = isExparienceAdded;
        return this;
    }
    
    @Override
     public BuildStep isEducationAdded(String isEducationAdded) {
        this.isEducationAdded = isEducationAdded;
        return this;
    }
    
    @Override
     public BuildStep isFriendInvitationDone(String isFriendInvitationDone) {
        this.isFriendInvitationDone = isFriendInvitationDone;
        return this;
    }
    
    @Override
     public BuildStep isBlockByAdmin(String isBlockByAdmin) {
        this.isBlockByAdmin = isBlockByAdmin;
        return this;
    }
    
    /**
     * None of the setters check format or range, so a negative totalLikes or an empty string
     * elsewhere is stored as given.
     */
    @Override
     public BuildStep totalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
        return this;
    }
    
    @Override
     public BuildStep totalFollowers(Integer totalFollowers) {
        this.totalFollowers = totalFollowers;
        return this;
    }
    
    @Override
     public BuildStep totalFollowing(Integer totalFollowing) {
        this.totalFollowing = totalFollowing;
        return this;
    }
    
    @Override
     public BuildStep totalFriends(Integer totalFriends) {
        this.totalFriends = totalFriends;
        return this;
    }
    
    @Override
     public BuildStep totalStars(Integer totalStars) {
        this.totalStars = totalStars;
        return this;
    }
    
    @Override
     public BuildStep totalComments(Integer totalComments) {
        this.totalComments = totalComments;
        return this;
    }
    
    @Override
     public BuildStep totalPhotos(Integer totalPhotos) {
        this.totalPhotos = totalPhotos;
        return this;
    }
    
    @Override
     public BuildStep isPreSignup(String isPreSignup) {
        this.isPreSignup = isPreSignup;
        return this;
    }
    
    @Override
     public BuildStep isTopCommenter(String isTopCommenter) {
        this.isTopCommenter = isTopCommenter;
        return this;
    }
    
    @Override
     public BuildStep hasAcceptedCockie(String hasAcceptedCockie) {
        this.hasAcceptedCockie = hasAcceptedCockie;
        return this;
    }
    
    /**
     * Stores a Temporal.Time; the date of the last login is a separate lastLoginDate value.
     */
    @Override
     public BuildStep lastLogOutTime(Temporal.Time lastLogOutTime) {
        this.lastLogOutTime = lastLogOutTime;
        return this;
    }
    
    @Override
     public BuildStep lastLoginDate(Temporal.Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
        return this;
    }
    
    @Override
     public BuildStep lastLoginDevice(String lastLoginDevice) {
        this.lastLoginDevice = lastLoginDevice;
        return this;
    }
    
    @Override
     public BuildStep lastLoginTime(Temporal.Time lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
        return this;
    }
    
    @Override
     public BuildStep loginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
        return this;
    }
    
    /**
     * Accepts null as well as true and false.
     */
    @Override
     public BuildStep isMasterAccount(Boolean isMasterAccount) {
        this.isMasterAccount = isMasterAccount;
        return this;
    }
    
    @Override
     public BuildStep isCognitoConfirmed(Boolean isCognitoConfirmed) {
        this.isCognitoConfirmed = isCognitoConfirmed;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referring to an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // id(...) is declared in BuildStep, so it can be called at any point after userName;
        // setting it back to null restores UUID generation at build().
        this.id = id;
        return this;
    }
  }
  

  // A non-static inner class, so each instance is tied to the User whose copyOfBuilder() created
  // it, and its private constructor makes that method the only way to get one. It overrides every
  // setter except id to return CopyOfBuilder, keeping the chain typed as CopyOfBuilder; build() is
  // inherited, so the copy keeps the seeded id.
  public final class CopyOfBuilder extends Builder {
    /**
     * Seeds the inherited Builder fields by calling its setters rather than assigning fields, so
     * the null check on userName applies to the copied value too.
     */
    private CopyOfBuilder(String id, String userName, String owner, String firstName, String lastName, String email, String recentCategories, Visibilty emailVisiblity, String secondaryEmail, Visibilty secondaryEmailVisiblity, Boolean secondaryEmailIsVerified, Integer secondaryEmailVerificationCode, String profileLinkName, String usertourChatboxOnOff, String usertourFeedSearchBox, String usertourFeedCategory, String usertourPostLike, String usertourPostCategory, String usertourPostTextArea, String usertourProgressBar, String usertourCommentLike, String usertourAudience, String usertourAddFriend, String usertourFollowing, Integer totalGoldStars, Integer totalSilverStars, String gender, String dobDay, String dobMonth, String dobYear, Visibilty dobYeayVisiblity, Visibilty dobMonthVisiblity, Visibilty dobDayVisiblity, String country, String state, Boolean isAccountVerified, Boolean isActive, DefaultFeed defaultFeed, ChoiceMeta choiceMeta, String postCategoryId, String authProvider, Visibilty whoCanAccessWall, Visibilty whoCanAccessPhotos, Visibilty whoCanSendMessage, Visibilty whoCanSeeProfile, Boolean isChattBoxActive, String displyHomestate, String displyLiveIn, String homestate, String homestateCity, String homestateCountry, String intro, Boolean isFoundingMember, String phoneHome, Visibilty phoneHomeVisibilty, String phoneOffice, Visibilty phoneOfficeVisibilty, String phoneHomeCountryCode, String phoneOfficeCountryCode, String userStoryAbout, Visibilty userStoryAboutVisibilty, String userStoryEarlyLife, Visibilty userStoryEarlyLifeVisibilty, String userStoryFamily, Visibilty userStoryFamilyVisibilty, String userStoryCareer, Visibilty userStoryCareerVisibilty, String userStoryBackground, Visibilty userStoryBackgroundVisibilty, String userStoryChildHood, Visibilty userStoryChildHoodVisibilty, String userStoryPersonalLife, Visibilty userStoryPersonalVisibilty, String websiteUrl, Visibilty websiteUrlVisibilty, String facebookUrl, Visibilty facebookUrlVisibilty, String twitterUrl, Visibilty twitterUrlVisibilty, String linkedInUrl, Visibilty linkedInUrlVisibilty, String instagramUrl, Visibilty instagramUrlVisibilty, String skypeUrl, Visibilty skypeUrlVisibilty, String pinterestUrl, Visibilty pinterestUrlVisibilty, String youtubeUrl, Visibilty youtubeUrlVisibilty, String googleUrl, Visibilty googleUrlVisibilty, String forceSecurityCheckUp, String securityQuestion, String securityAnswer, String emailNotification, String pushNotification, String forceTfa, ChoiceMeta activeFeedFilterType, String headline, String isExisting, String isTfaActive, String isVerified, String coverPhotoActive, String profilePhotoActive, String isExparienceAdded, String isEducationAdded, String isFriendInvitationDone, String isBlockByAdmin, Integer totalLikes, Integer totalFollowers, Integer totalFollowing, Integer totalFriends, Integer totalStars, Integer totalComments, Integer totalPhotos, String isPreSignup, String isTopCommenter, String hasAcceptedCockie, Temporal.Time lastLogOutTime, Temporal.Date lastLoginDate, String lastLoginDevice, Temporal.Time lastLoginTime, String loginStatus, Boolean isMasterAccount, Boolean isCognitoConfirmed) {
      // Setting the id from the source instance means build() reuses it instead of drawing a UUID;
      // only a null source id, as from justId(null), leads to a fresh one.
      super.id(id);
      // The chain starts with userName, which throws NullPointerException when the source's
      // userName is null, as it is for an instance from justId; each later call dispatches to the
      // overrides below, which delegate to Builder and return this same object.
      super.userName(userName)
        .owner(owner)
        .firstName(firstName)
        .lastName(lastName)
        .email(email)
        .recentCategories(recentCategories)
        .emailVisiblity(emailVisiblity)
        .secondaryEmail(secondaryEmail)
        .secondaryEmailVisiblity(secondaryEmailVisiblity)
        .secondaryEmailIsVerified(secondaryEmailIsVerified)
        .secondaryEmailVerificationCode(secondaryEmailVerificationCode)
        .profileLinkName(profileLinkName)
        .usertourChatboxOnOff(usertourChatboxOnOff)
        .usertourFeedSearchBox(usertourFeedSearchBox)
        .usertourFeedCategory(usertourFeedCategory)
        .usertourPostLike(usertourPostLike)
        .usertourPostCategory(usertourPostCategory)
        .usertourPostTextArea(usertourPostTextArea)
        .usertourProgressBar(usertourProgressBar)
        .usertourCommentLike(usertourCommentLike)
        .usertourAudience(usertourAudience)
        .usertourAddFriend(usertourAddFriend)
        .usertourFollowing(usertourFollowing)
        .totalGoldStars(totalGoldStars)
        .totalSilverStars(totalSilverStars)
        .gender(gender)
        .dobDay(dobDay)
        .dobMonth(dobMonth)
        .dobYear(dobYear)
        .dobYeayVisiblity(dobYeayVisiblity)
        .dobMonthVisiblity(dobMonthVisiblity)
        .dobDayVisiblity(dobDayVisiblity)
        .country(country)
        .state(state)
        .isAccountVerified(isAccountVerified)
        .isActive(isActive)
        .defaultFeed(defaultFeed)
        .choiceMeta(choiceMeta)
        .postCategoryId(postCategoryId)
        .authProvider(authProvider)
        .whoCanAccessWall(whoCanAccessWall)
        .whoCanAccessPhotos(whoCanAccessPhotos)
        .whoCanSendMessage(whoCanSendMessage)
        .whoCanSeeProfile(whoCanSeeProfile)
        .isChattBoxActive(isChattBoxActive)
        .displyHomestate(displyHomestate)
        .displyLiveIn(displyLiveIn)
        .homestate(homestate)
        .homestateCity(homestateCity)
        .homestateCountry(homestateCountry)
        .intro(intro)
        .isFoundingMember(isFoundingMember)
        .phoneHome(phoneHome)
        .phoneHomeVisibilty(phoneHomeVisibilty)
        .phoneOffice(phoneOffice)
        .phoneOfficeVisibilty(phoneOfficeVisibilty)
        .phoneHomeCountryCode(phoneHomeCountryCode)
        .phoneOfficeCountryCode(phoneOfficeCountryCode)
        .userStoryAbout(userStoryAbout)
        .userStoryAboutVisibilty(userStoryAboutVisibilty)
        .userStoryEarlyLife(userStoryEarlyLife)
        .userStoryEarlyLifeVisibilty(userStoryEarlyLifeVisibilty)
        .userStoryFamily(userStoryFamily)
        .userStoryFamilyVisibilty(userStoryFamilyVisibilty)
        .userStoryCareer(userStoryCareer)
        .userStoryCareerVisibilty(userStoryCareerVisibilty)
        .userStoryBackground(userStoryBackground)
        .userStoryBackgroundVisibilty(userStoryBackgroundVisibilty)
        .userStoryChildHood(userStoryChildHood)
        .userStoryChildHoodVisibilty(userStoryChildHoodVisibilty)
        .userStoryPersonalLife(userStoryPersonalLife)
        .userStoryPersonalVisibilty(userStoryPersonalVisibilty)
        .websiteUrl(websiteUrl)
        .websiteUrlVisibilty(websiteUrlVisibilty)
        .facebookUrl(facebookUrl)
        .facebookUrlVisibilty(facebookUrlVisibilty)
        .twitterUrl(twitterUrl)
        .twitterUrlVisibilty(twitterUrlVisibilty)
        .linkedInUrl(linkedInUrl)
        .linkedInUrlVisibilty(linkedInUrlVisibilty)
        .instagramUrl(instagramUrl)
        .instagramUrlVisibilty(instagramUrlVisibilty)
        .skypeUrl(skypeUrl)
        .skypeUrlVisibilty(skypeUrlVisibilty)
        .pinterestUrl(pinterestUrl)
        .pinterestUrlVisibilty(pinterestUrlVisibilty)
        .youtubeUrl(youtubeUrl)
        .youtubeUrlVisibilty(youtubeUrlVisibilty)
        .googleUrl(googleUrl)
        .googleUrlVisibilty(googleUrlVisibilty)
        .forceSecurityCheckUp(forceSecurityCheckUp)
        .securityQuestion(securityQuestion)
        .securityAnswer(securityAnswer)
        .emailNotification(emailNotification)
        .pushNotification(pushNotification)
        .forceTfa(forceTfa)
        .activeFeedFilterType(activeFeedFilterType)
        .headline(headline)
        .isExisting(isExisting)
        .isTfaActive(isTfaActive)
        .isVerified(isVerified)
        .coverPhotoActive(coverPhotoActive)
        .profilePhotoActive(profilePhotoActive)
        .isExparienceAdded(isExparienceAdded)
        .isEducationAdded(isEducationAdded)
        .isFriendInvitationDone(isFriendInvitationDone)
        .isBlockByAdmin(isBlockByAdmin)
        .totalLikes(totalLikes)
        .totalFollowers(totalFollowers)
        .totalFollowing(totalFollowing)
        .totalFriends(totalFriends)
        .totalStars(totalStars)
        .totalComments(totalComments)
        .totalPhotos(totalPhotos)
        .isPreSignup(isPreSignup)
        .isTopCommenter(isTopCommenter)
        .hasAcceptedCockie(hasAcceptedCockie)
        .lastLogOutTime(lastLogOutTime)
        .lastLoginDate(lastLoginDate)
        .lastLoginDevice(lastLoginDevice)
        .lastLoginTime(lastLoginTime)
        .loginStatus(loginStatus)
        .isMasterAccount(isMasterAccount)
        .isCognitoConfirmed(isCognitoConfirmed);
    }
    
    /**
     * Each override calls Builder's setter and casts the result, which is this instance, back to
     * CopyOfBuilder, so the cast succeeds; the narrower return type lets callers keep chaining
     * CopyOfBuilder methods.
     */
    @Override
     public CopyOfBuilder userName(String userName) {
      // Still throws NullPointerException for a null userName, through Builder.userName.
      return (CopyOfBuilder) super.userName(userName);
    }
    
    @Override
     public CopyOfBuilder owner(String owner) {
      return (CopyOfBuilder) super.owner(owner);
    }
    
    @Override
     public CopyOfBuilder firstName(String firstName) {
      return (CopyOfBuilder) super.firstName(firstName);
    }
    
    @Override
     public CopyOfBuilder lastName(String lastName) {
      return (CopyOfBuilder) super.lastName(lastName);
    }
    
    @Override
     public CopyOfBuilder email(String email) {
      return (CopyOfBuilder) super.email(email);
    }
    
    @Override
     public CopyOfBuilder recentCategories(String recentCategories) {
      return (CopyOfBuilder) super.recentCategories(recentCategories);
    }
    
    /**
     * Delegates to Builder.emailVisiblity; the copied value is replaced, and null clears it.
     */
    @Override
     public CopyOfBuilder emailVisiblity(Visibilty emailVisiblity) {
      return (CopyOfBuilder) super.emailVisiblity(emailVisiblity);
    }
    
    @Override
     public CopyOfBuilder secondaryEmail(String secondaryEmail) {
      return (CopyOfBuilder) super.secondaryEmail(secondaryEmail);
    }
    
    @Override
     public CopyOfBuilder secondaryEmailVisiblity(Visibilty secondaryEmailVisiblity) {
      return (CopyOfBuilder) super.secondaryEmailVisiblity(secondaryEmailVisiblity);
    }
    
    @Override
     public CopyOfBuilder secondaryEmailIsVerified(Boolean secondaryEmailIsVerified) {
      return (CopyOfBuilder) super.secondaryEmailIsVerified(secondaryEmailIsVerified);
    }
    
    @Override
     public CopyOfBuilder secondaryEmailVerificationCode(Integer secondaryEmailVerificationCode) {
      return (CopyOfBuilder) super.secondaryEmailVerificationCode(secondaryEmailVerificationCode);
    }
    
    @Override
     public CopyOfBuilder profileLinkName(String profileLinkName) {
      return (CopyOfBuilder) super.profileLinkName(profileLinkName);
    }
    
    @Override
     public CopyOfBuilder usertourChatboxOnOff(String usertourChatboxOnOff) {
      return (CopyOfBuilder) super.usertourChatboxOnOff(usertourChatboxOnOff);
    }
    
    @Override
     public CopyOfBuilder usertourFeedSearchBox(String usertourFeedSearchBox) {
      return (CopyOfBuilder) super.usertourFeedSearchBox(usertourFeedSearchBox);
    }
    
    @Override
     public CopyOfBuilder usertourFeedCategory(String usertourFeedCategory) {
      return (CopyOfBuilder) super.usertourFeedCategory(usertourFeedCategory);
    }
    
    @Override
     public CopyOfBuilder usertourPostLike(String usertourPostLike) {
      return (CopyOfBuilder) super.usertourPostLike(usertourPostLike);
    }
    
    @Override
     public CopyOfBuilder usertourPostCategory(String usertourPostCategory) {
      return (CopyOfBuilder) super.usertourPostCategory(usertourPostCategory);
    }
    
    @Override
     public CopyOfBuilder usertourPostTextArea(String usertourPostTextArea) {
      return (CopyOfBuilder) super.usertourPostTextArea(usertourPostTextArea);
    }
    
    @Override
     public CopyOfBuilder usertourProgressBar(String usertourProgressBar) {
      return (CopyOfBuilder) super.usertourProgressBar(usertourProgressBar);
    }
    
    @Override
     public CopyOfBuilder usertourCommentLike(String usertourCommentLike) {
      return (CopyOfBuilder) super.usertourCommentLike(usertourCommentLike);
    }
    
    @Override
     public CopyOfBuilder usertourAudience(String usertourAudience) {
      return (CopyOfBuilder) super.usertourAudience(usertourAudience);
    }
    
    @Override
     public CopyOfBuilder usertourAddFriend(String usertourAddFriend) {
      return (CopyOfBuilder) super.usertourAddFriend(usertourAddFriend);
    }
    
    @Override
     public CopyOfBuilder usertourFollowing(String usertourFollowing) {
      return (CopyOfBuilder) super.usertourFollowing(usertourFollowing);
    }
    
    /**
     * Replaces the copied total with the given Integer, null included.
     */
    @Override
     public CopyOfBuilder totalGoldStars(Integer totalGoldStars) {
      return (CopyOfBuilder) super.totalGoldStars(totalGoldStars);
    }
    
    @Override
     public CopyOfBuilder totalSilverStars(Integer totalSilverStars) {
      return (CopyOfBuilder) super.totalSilverStars(totalSilverStars);
    }
    
    @Override
     public CopyOfBuilder gender(String gender) {
      return (CopyOfBuilder) super.gender(gender);
    }
    
    @Override
     public CopyOfBuilder dobDay(String dobDay) {
      return (CopyOfBuilder) super.dobDay(dobDay);
    }
    
    @Override
     public CopyOfBuilder dobMonth(String dobMonth) {
      return (CopyOfBuilder) super.dobMonth(dobMonth);
    }
    
    @Override
     public CopyOfBuilder dobYear(String dobYear) {
      return (CopyOfBuilder) super.dobYear(dobYear);
    }
    
    @Override
     public CopyOfBuilder dobYeayVisiblity(Visibilty dobYeayVisiblity) {
      return (CopyOfBuilder) super.dobYeayVisiblity(dobYeayVisiblity);
    }
    
    @Override
     public CopyOfBuilder dobMonthVisiblity(Visibilty dobMonthVisiblity) {
      return (CopyOfBuilder) super.dobMonthVisiblity(dobMonthVisiblity);
    }
    
    @Override
     public CopyOfBuilder dobDayVisiblity(Visibilty dobDayVisiblity) {
      return (CopyOfBuilder) super.dobDayVisiblity(dobDayVisiblity);
    }
    
    @Override
     public CopyOfBuilder country(String country) {
      return (CopyOfBuilder) super.country(country);
    }
    
    @Override
     public CopyOfBuilder state(String state) {
      return (CopyOfBuilder) super.state(state);
    }
    
    @Override
     public CopyOfBuilder isAccountVerified(Boolean isAccountVerified) {
      return (CopyOfBuilder) super.isAccountVerified(isAccountVerified);
    }
    
    @Override
     public CopyOfBuilder isActive(Boolean isActive) {
      return (CopyOfBuilder) super.isActive(isActive);
    }
    
    /**
     * Replaces the copied DefaultFeed; the other fields keep their copied values.
     */
    @Override
     public CopyOfBuilder defaultFeed(DefaultFeed defaultFeed) {
      return (CopyOfBuilder) super.defaultFeed(defaultFeed);
    }
    
    @Override
     public CopyOfBuilder choiceMeta(ChoiceMeta choiceMeta) {
      return (CopyOfBuilder) super.choiceMeta(choiceMeta);
    }
    
    /**
     * Delegates to Builder.postCategoryId, which writes the postCategoryID field.
     */
    @Override
     public CopyOfBuilder postCategoryId(String postCategoryId) {
      return (CopyOfBuilder) super.postCategoryId(postCategoryId);
    }
    
    @Override
     public CopyOfBuilder authProvider(String authProvider) {
      return (CopyOfBuilder) super.authProvider(authProvider);
    }
    
    @Override
     public CopyOfBuilder whoCanAccessWall(Visibilty whoCanAccessWall) {
      return (CopyOfBuilder) super.whoCanAccessWall(whoCanAccessWall);
    }
    
    @Override
     public CopyOfBuilder whoCanAccessPhotos(Visibilty whoCanAccessPhotos) {
      return (CopyOfBuilder) super.whoCanAccessPhotos(whoCanAccessPhotos);
    }
    
    @Override
     public CopyOfBuilder whoCanSendMessage(Visibilty whoCanSendMessage) {
      return (CopyOfBuilder) super.whoCanSendMessage(whoCanSendMessage);
    }
    
    @Override
     public CopyOfBuilder whoCanSeeProfile(Visibilty whoCanSeeProfile) {
      return (CopyOfBuilder) super.whoCanSeeProfile(whoCanSeeProfile);
    }
    
    @Override
     public CopyOfBuilder isChattBoxActive(Boolean isChattBoxActive) {
      return (CopyOfBuilder) super.isChattBoxActive(isChattBoxActive);
    }
    
    @Override
     public CopyOfBuilder displyHomestate(String displyHomestate) {
      return (CopyOfBuilder) super.displyHomestate(displyHomestate);
    }
    
    @Override
     public CopyOfBuilder displyLiveIn(String displyLiveIn) {
      return (CopyOfBuilder) super.displyLiveIn(displyLiveIn);
    }
    
    @Override
     public CopyOfBuilder homestate(String homestate) {
      return (CopyOfBuilder) super.homestate(homestate);
    }
    
    @Override
     public CopyOfBuilder homestateCity(String homestateCity) {
      return (CopyOfBuilder) super.homestateCity(homestateCity);
    }
    
    @Override
     public CopyOfBuilder homestateCountry(String homestateCountry) {
      return (CopyOfBuilder) super.homestateCountry(homestateCountry);
    }
    
    @Override
     public CopyOfBuilder intro(String intro) {
      return (CopyOfBuilder) super.intro(intro);
    }
    
    @Override
     public CopyOfBuilder isFoundingMember(Boolean isFoundingMember) {
      return (CopyOfBuilder) super.isFoundingMember(isFoundingMember);
    }
    
    @Override
     public CopyOfBuilder phoneHome(String phoneHome) {
      return (CopyOfBuilder) super.phoneHome(phoneHome);
    }
    
    @Override
     public CopyOfBuilder phoneHomeVisibilty(Visibilty phoneHomeVisibilty) {
      return (CopyOfBuilder) super.phoneHomeVisibilty(phoneHomeVisibilty);
    }
    
    @Override
     public CopyOfBuilder phoneOffice(String phoneOffice) {
      return (CopyOfBuilder) super.phoneOffice(phoneOffice);
    }
    
    @Override
     public CopyOfBuilder phoneOfficeVisibilty(Visibilty phoneOfficeVisibilty) {
      return (CopyOfBuilder) super.phoneOfficeVisibilty(phoneOfficeVisibilty);
    }
    
    @Override
     public CopyOfBuilder phoneHomeCountryCode(String phoneHomeCountryCode) {
      return (CopyOfBuilder) super.phoneHomeCountryCode(phoneHomeCountryCode);
    }
    
    @Override
     public CopyOfBuilder phoneOfficeCountryCode(String phoneOfficeCountryCode) {
      return (CopyOfBuilder) super.phoneOfficeCountryCode(phoneOfficeCountryCode);
    }
    
    @Override
     public CopyOfBuilder userStoryAbout(String userStoryAbout) {
      return (CopyOfBuilder) super.userStoryAbout(userStoryAbout);
    }
    
    @Override
     public CopyOfBuilder userStoryAboutVisibilty(Visibilty userStoryAboutVisibilty) {
      return (CopyOfBuilder) super.userStoryAboutVisibilty(userStoryAboutVisibilty);
    }
    
    @Override
     public CopyOfBuilder userStoryEarlyLife(String userStoryEarlyLife) {
      return (CopyOfBuilder) super.userStoryEarlyLife(userStoryEarlyLife);
    }
    
    @Override
     public CopyOfBuilder userStoryEarlyLifeVisibilty(Visibilty userStoryEarlyLifeVisibilty) {
      return (CopyOfBuilder) super.userStoryEarlyLifeVisibilty(userStoryEarlyLifeVisibilty);
    }
    
    @Override
     public CopyOfBuilder userStoryFamily(String userStoryFamily) {
      return (CopyOfBuilder) super.userStoryFamily(userStoryFamily);
    }
    
    @Override
     public CopyOfBuilder userStoryFamilyVisibilty(Visibilty userStoryFamilyVisibilty) {
      return (CopyOfBuilder) super.userStoryFamilyVisibilty(userStoryFamilyVisibilty);
    }
    
    @Override
     public CopyOfBuilder userStoryCareer(String userStoryCareer) {
      return (CopyOfBuilder) super.userStoryCareer(userStoryCareer);
    }
    
    @Override
     public CopyOfBuilder userStoryCareerVisibilty(Visibilty userStoryCareerVisibilty) {
      return (CopyOfBuilder) super.userStoryCareerVisibilty(userStoryCareerVisibilty);
    }
    
    @Override
     public CopyOfBuilder userStoryBackground(String userStoryBackground) {
      return (CopyOfBuilder) super.userStoryBackground(userStoryBackground);
    }
    
    @Override
     public CopyOfBuilder userStoryBackgroundVisibilty(Visibilty userStoryBackgroundVisibilty) {
      return (CopyOfBuilder) super.userStoryBackgroundVisibilty(userStoryBackgroundVisibilty);
    }
    
    @Override
     public CopyOfBuilder userStoryChildHood(String userStoryChildHood) {
      return (CopyOfBuilder) super.userStoryChildHood(userStoryChildHood);
    }
    
    @Override
     public CopyOfBuilder userStoryChildHoodVisibilty(Visibilty userStoryChildHoodVisibilty) {
      return (CopyOfBuilder) super.userStoryChildHoodVisibilty(userStoryChildHoodVisibilty);
    }
    
    @Override
     public CopyOfBuilder userStoryPersonalLife(String userStoryPersonalLife) {
      return (CopyOfBuilder) super.userStoryPersonalLife(userStoryPersonalLife);
    }
    
    @Override
     public CopyOfBuilder userStoryPersonalVisibilty(Visibilty userStoryPersonalVisibilty) {
      return (CopyOfBuilder) super.userStoryPersonalVisibilty(userStoryPersonalVisibilty);
    }
    
    /**
     * Replaces the copied link text; its visibility keeps the copied value unless
     * websiteUrlVisibilty is also called.
     */
    @Override
     public CopyOfBuilder websiteUrl(String websiteUrl) {
      return (CopyOfBuilder) super.websiteUrl(websiteUrl);
    }
    
    @Override
     public CopyOfBuilder websiteUrlVisibilty(Visibilty websiteUrlVisibilty) {
      return (CopyOfBuilder) super.websiteUrlVisibilty(websiteUrlVisibilty);
    }
    
    @Override
     public CopyOfBuilder facebookUrl(String facebookUrl) {
      return (CopyOfBuilder) super.facebookUrl(facebookUrl);
    }
    
    @Override
     public CopyOfBuilder facebookUrlVisibilty(Visibilty facebookUrlVisibilty) {
      return (CopyOfBuilder) super.facebookUrlVisibilty(facebookUrlVisibilty);
    }
    
    @Override
     public CopyOfBuilder twitterUrl(String twitterUrl) {
      return (CopyOfBuilder) super.twitterUrl(twitterUrl);
    }
    
    @Override
     public CopyOfBuilder twitterUrlVisibilty(Visibilty twitterUrlVisibilty) {
      return (CopyOfBuilder) super.twitterUrlVisibilty(twitterUrlVisibilty);
    }
    
    @Override
     public CopyOfBuilder linkedInUrl(String linkedInUrl) {
      return (CopyOfBuilder) super.linkedInUrl(linkedInUrl);
    }
    
    @Override
     public CopyOfBuilder linkedInUrlVisibilty(Visibilty linkedInUrlVisibilty) {
      return (CopyOfBuilder) super.linkedInUrlVisibilty(linkedInUrlVisibilty);
    }
    
    @Override
     public CopyOfBuilder instagramUrl(String instagramUrl) {
      return (CopyOfBuilder) super.instagramUrl(instagramUrl);
    }
    
    @Override
     public CopyOfBuilder instagramUrlVisibilty(Visibilty instagramUrlVisibilty) {
      return (CopyOfBuilder) super.instagramUrlVisibilty(instagramUrlVisibilty);
    }
    
    @Override
     public CopyOfBuilder skypeUrl(String skypeUrl) {
      return (CopyOfBuilder) super.skypeUrl(skypeUrl);
    }
    
    @Override
     public CopyOfBuilder skypeUrlVisibilty(Visibilty skypeUrlVisibilty) {
      return (CopyOfBuilder) super.skypeUrlVisibilty(skypeUrlVisibilty);
    }
    
    @Override
     public CopyOfBuilder pinterestUrl(String pinterestUrl) {
      return (CopyOfBuilder) super.pinterestUrl(pinterestUrl);
    }
    
    @Override
     public CopyOfBuilder pinterestUrlVisibilty(Visibilty pinterestUrlVisibilty) {
      return (CopyOfBuilder) super.pinterestUrlVisibilty(pinterestUrlVisibilty);
    }
    
    @Override
     public CopyOfBuilder youtubeUrl(String youtubeUrl) {
      return (CopyOfBuilder) super.youtubeUrl(youtubeUrl);
    }
    
    @Override
     public CopyOfBuilder youtubeUrlVisibilty(Visibilty youtubeUrlVisibilty) {
      return (CopyOfBuilder) super.youtubeUrlVisibilty(youtubeUrlVisibilty);
    }
    
    @Override
     public CopyOfBuilder googleUrl(String googleUrl) {
      return (CopyOfBuilder) super.googleUrl(googleUrl);
    }
    
    @Override
     public CopyOfBuilder googleUrlVisibilty(Visibilty googleUrlVisibilty) {
      return (CopyOfBuilder) super.googleUrlVisibilty(googleUrlVisibilty);
    }
    
    @Override
     public CopyOfBuilder forceSecurityCheckUp(String forceSecurityCheckUp) {
      return (CopyOfBuilder) super.forceSecurityCheckUp(forceSecurityCheckUp);
    }
    
    @Override
     public CopyOfBuilder securityQuestion(String securityQuestion) {
      return (CopyOfBuilder) super.securityQuestion(securityQuestion);
    }
    
    @Override
     public CopyOfBuilder securityAnswer(String securityAnswer) {
      return (CopyOfBuilder) super.securityAnswer(securityAnswer);
    }
    
    @Override
     public CopyOfBuilder emailNotification(String emailNotification) {
      return (CopyOfBuilder) super.emailNotification(emailNotification);
    }
    
    @Override
     public CopyOfBuilder pushNotification(String pushNotification) {
      return (CopyOfBuilder) super.pushNotification(pushNotification);
    }
    
    /**
     * Delegates to Builder.forceTfa, which writes the forceTFA field.
     */
    @Override
     public CopyOfBuilder forceTfa(String forceTfa) {
      return (CopyOfBuilder) super.forceTfa(forceTfa);
    }
    
    /**
     * Replaces only activeFeedFilterType; the copied choiceMeta stays as it was.
     */
    @Override
     public CopyOfBuilder activeFeedFilterType(ChoiceMeta activeFeedFilterType) {
      return (CopyOfBuilder) super.activeFeedFilterType(activeFeedFilterType);
    }
    
    @Override
     public CopyOfBuilder headline(String headline) {
      return (CopyOfBuilder) super.headline(headline);
    }
    
    @Override
     public CopyOfBuilder isExisting(String isExisting) {
      return (CopyOfBuilder) super.isExisting(isExisting);
    }
    
    /**
     * Delegates to Builder.isTfaActive, which writes the isTFAActive field.
     */
    @Override
     public CopyOfBuilder isTfaActive(String isTfaActive) {
      return (CopyOfBuilder) super.isTfaActive(isTfaActive);
    }
    
    @Override
     public CopyOfBuilder isVerified(String isVerified) {
      return (CopyOfBuilder) super.isVerified(isVerified);
    }
    
    @Override
     public CopyOfBuilder coverPhotoActive(String coverPhotoActive) {
      return (CopyOfBuilder) super.coverPhotoActive(coverPhotoActive);
    }
    
    @Override
     public CopyOfBuilder profilePhotoActive(String profilePhotoActive) {
      return (CopyOfBuilder) super.profilePhotoActive(profilePhotoActive);
    }
    
    @Override
     public CopyOfBuilder isExparienceAdded(String isExparienceAdded) {
      return (CopyOfBuilder) super.isExparienceAdded(isExparienceAdded);
    }
    
    @Override
     public CopyOfBuilder isEducationAdded(String isEducationAdded) {
      return (CopyOfBuilder) super.isEducationAdded(isEducationAdded);
    }
    
    @Override
     public CopyOfBuilder isFriendInvitationDone(String isFriendInvitationDone) {
      return (CopyOfBuilder) super.isFriendInvitationDone(isFriendInvitationDone);
    }
    
    @Override
     public CopyOfBuilder isBlockByAdmin(String isBlockByAdmin) {
      return (CopyOfBuilder) super.isBlockByAdmin(isBlockByAdmin);
    }
    
    /**
     * Replaces the copied count; nothing recomputes it from related records.
     */
    @Override
     public CopyOfBuilder totalLikes(Integer totalLikes) {
      return (CopyOfBuilder) super.totalLikes(totalLikes);
    }
    
    @Override
     public CopyOfBuilder totalFollowers(Integer totalFollowers) {
      return (CopyOfBuilder) super.totalFollowers(totalFollowers);
    }
    
    @Override
     public CopyOfBuilder totalFollowing(Integer totalFollowing) {
      return (CopyOfBuilder) super.totalFollowing(totalFollowing);
    }
    
    @Override
     public CopyOfBuilder totalFriends(Integer totalFriends) {
      return (CopyOfBuilder) super.totalFriends(totalFriends);
    }
    
    @Override
     public CopyOfBuilder totalStars(Integer totalStars) {
      return (CopyOfBuilder) super.totalStars(totalStars);
    }
    
    @Override
     public CopyOfBuilder totalComments(Integer totalComments) {
      return (CopyOfBuilder) super.totalComments(totalComments);
    }
    
    @Override
     public CopyOfBuilder totalPhotos(Integer totalPhotos) {
      return (CopyOfBuilder) super.totalPhotos(totalPhotos);
    }
    
    @Override
     public CopyOfBuilder isPreSignup(String isPreSignup) {
      return (CopyOfBuilder) super.isPreSignup(isPreSignup);
    }
    
    @Override
     public CopyOfBuilder isTopCommenter(String isTopCommenter) {
      return (CopyOfBuilder) super.isTopCommenter(isTopCommenter);
    }
    
    @Override
     public CopyOfBuilder hasAcceptedCockie(String hasAcceptedCockie) {
      return (CopyOfBuilder) super.hasAcceptedCockie(hasAcceptedCockie);
    }
    
    /**
     * Replaces the copied logout time; lastLoginDate and lastLoginTime keep their copied values.
     */
    @Override
     public CopyOfBuilder lastLogOutTime(Temporal.Time lastLogOutTime) {
      return (CopyOfBuilder) super.lastLogOutTime(lastLogOutTime);
    }
    
    @Override
     public CopyOfBuilder lastLoginDate(Temporal.Date lastLoginDate) {
      return (CopyOfBuilder) super.lastLoginDate(lastLoginDate);
    }
    
    @Override
     public CopyOfBuilder lastLoginDevice(String lastLoginDevice) {
      return (CopyOfBuilder) super.lastLoginDevice(lastLoginDevice);
    }
    
    @Override
     public CopyOfBuilder lastLoginTime(Temporal.Time lastLoginTime) {
      return (CopyOfBuilder) super.lastLoginTime(lastLoginTime);
    }
    
    @Override
     public CopyOfBuilder loginStatus(String loginStatus) {
      return (CopyOfBuilder) super.loginStatus(loginStatus);
    }
    
    @Override
     public CopyOfBuilder isMasterAccount(Boolean isMasterAccount) {
      return (CopyOfBuilder) super.isMasterAccount(isMasterAccount);
    }
    
    /**
     * Last override; id(...) is not overridden here, so calling it on a CopyOfBuilder returns
     * BuildStep and the chain continues without the CopyOfBuilder type.
     */
    @Override
     public CopyOfBuilder isCognitoConfirmed(Boolean isCognitoConfirmed) {
      return (CopyOfBuilder) super.isCognitoConfirmed(isCognitoConfirmed);
    }
    
  }
  
}
