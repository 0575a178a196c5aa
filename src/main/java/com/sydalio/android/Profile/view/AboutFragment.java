/*
 * Builds and edits the About page from one User record plus four per-user entry lists.
 * onCreateView wires adapters to lists that live as long as the fragment. loadUser then fetches
 * the profile; clearData empties those lists in place, and getDataFromJson refills them through
 * canSee before loadEntries queries education, experience, awards and certificates under a
 * generation counter. Every edit is an API mutation answered on the UI thread, and success either
 * re-reads the profile or rebuilds the page from an updated local copy. The dialogs keep their
 * choices in fields and one-element arrays, which the privacy sheet, row listeners and save
 * listener read back.
 */
package com.sydalio.android.Profile.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.PaginatedResult;
import com.amplifyframework.api.graphql.model.ModelMutation;
import com.amplifyframework.api.graphql.model.ModelQuery;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.datastore.generated.model.Country;
import com.amplifyframework.datastore.generated.model.InstituteType;
import com.amplifyframework.datastore.generated.model.State;
import com.amplifyframework.datastore.generated.model.User;
import com.amplifyframework.datastore.generated.model.UserCertificate;
import com.amplifyframework.datastore.generated.model.UserEducation;
import com.amplifyframework.datastore.generated.model.UserHonorsAwards;
import com.amplifyframework.datastore.generated.model.UserProfessionalExperience;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.sydalio.android.Authentication.view.activity.signup.BouncingPresenter;
import com.sydalio.android.Authentication.view.activity.signup.BouncingView;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.ModelConvertor.UserConverter;
import com.sydalio.android.Profile.adapter.AddEmailAdapter;
import com.sydalio.android.Profile.adapter.AddPhoneAdapter;
import com.sydalio.android.Profile.model.AdvanceSuggestion;
import com.sydalio.android.Profile.model.Awards;
import com.sydalio.android.Profile.model.Certification;
import com.sydalio.android.Profile.model.Education;
import com.sydalio.android.Profile.model.Email;
import com.sydalio.android.Profile.model.Experience;
import com.sydalio.android.Profile.model.Phone;
import com.sydalio.android.Profile.model.PhoneCountry;
import com.sydalio.android.Profile.model.StateInfo;
import com.sydalio.android.Profile.model.Story;
import com.sydalio.android.Profile.model.UserAllInfo;
import com.sydalio.android.Profile.service.EmailModificationListener;
import com.sydalio.android.Profile.service.StoryModificationListener;
import com.sydalio.android.Profile.service.SuggestionClickListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "About" tab of ProfileActivity. It shows the profile's name, headline, gender, birthday,
 * places, e-mails, phones, story sections and links, education, experience, awards and
 * certificates, each only where its visibility ("0" public, "2" friends, "1" only me) lets this
 * viewer see it. On the own profile an edit dialog changes the common info, e-mails, phones,
 * places and story/link texts, and an entry dialog adds, edits and deletes education,
 * experience, awards and certificates. Arguments come from ProfileActivity.initialFragment
 * ("user_id", "is_own_profile", "isFriend", …). The AboutFragment* and *Runnable classes of this
 * package read and write the package-private state below.
 */
public class AboutFragment extends Fragment implements AboutPrivacyBottomSheetListener, BouncingView {

    /**
     * Kind indexes 0 to 3 pick the matching slot of every ENTRY_*, INSTITUTE_TYPES, CREATE, UPDATE
     * and DELETE array below, so those arrays must keep this order. STORY has no slot there; it
     * only tells EntryAdapter to build story rows.
     */
    static final int EDUCATION = 0, EXPERIENCE = 1, AWARD = 2, CERTIFICATE = 3, STORY = 4;
    /**
     * Lowercased for the dialog title and messages: kind 1 gives "Add experience", "Edit
     * experience" or "Delete this experience?".
     */
    private static final String[] ENTRY_TITLES = {"Education", "Experience", "Award", "Certificate"};
    private static final String[] ENTRY_INSTITUTES = {"School, college or university", "Company", "Issued by", "Issuing organization"};
    private static final String[] ENTRY_NAMES = {"Degree", "Designation", "Award name", "Certificate title"};
    /**
     * An empty entry hides the detail input in openEntryDialog. Experience and award therefore
     * have no detail field, and saveEntry never sends a detail for them.
     */
    private static final String[] ENTRY_DETAILS = {"Field of study", "", "", "Certificate number"};
    private static final String[] ENTRY_FROM = {"From year", "From year", "Year", "Issue date"};
    /**
     * An empty entry hides the to-field, so awards only have a year. For experience, an empty
     * to-year later becomes isWorking true and shows as "Present".
     */
    private static final String[] ENTRY_TO = {"To year", "To year (empty while working here)", "", "Expiry date"};
    /**
     * The institute type sent when saveEntry creates a new institute, by kind.
     */
    private static final InstituteType[] INSTITUTE_TYPES = {InstituteType.Education, InstituteType.Company, InstituteType.Honors, InstituteType.Certificate};
    /**
     * saveEntry picks CREATE when the entry has no id and UPDATE when it has one. The delete
     * button uses DELETE with the same kind index.
     */
    private static final String[] CREATE = {ProfileQueries.createEducation, ProfileQueries.createExperience, ProfileQueries.createAward, ProfileQueries.createCertificate};
    private static final String[] UPDATE = {ProfileQueries.updateEducation, ProfileQueries.updateExperience, ProfileQueries.updateAward, ProfileQueries.updateCertificate};
    private static final String[] DELETE = {ProfileQueries.deleteEducation, ProfileQueries.deleteExperience, ProfileQueries.deleteAward, ProfileQueries.deleteCertificate};
    /**
     * The User text fields of the story sections (updateUserStory, the first 8) and the social
     * links (updateUserSocialLink).
     */
    private static final String[] STORY_KEYS = {"intro", "userStoryAbout", "userStoryEarlyLife", "userStoryFamily", "userStoryCareer",
            "userStoryBackground", "userStoryChildHood", "userStoryPersonalLife", "websiteUrl", "facebookUrl", "twitterUrl",
            "linkedInUrl", "instagramUrl", "skypeUrl", "pinterestUrl", "youtubeUrl"};
    /**
     * Labels index-aligned with STORY_KEYS. The story spinner shows these, and saving sends the
     * STORY_KEYS entry at the same position, so the two arrays must stay in step.
     */
    private static final String[] STORY_TITLES = {"Intro", "About me", "Early life", "Family", "Career", "Background", "Childhood",
            "Personal life", "Website", "Facebook", "Twitter", "LinkedIn", "Instagram", "Skype", "Pinterest", "YouTube"};

    // state the helper classes of this package use
    User userData;
    final HashMap<String, Object> headers = new HashMap<>();
    /**
     * The edit dialog last built by openEditDialog. addEmail, addPhone, saveCountry and resultSet
     * look up views in it, so they only work once it exists; resultSet checks for that.
     */
    Dialog dialog;
    View progress_bar;
    PrefManager manager;
    /**
     * The gender text picked in the spinner, or "" when the placeholder at position 0 is chosen.
     */
    String gender = "";
    String newPhoneNumber = "";
    /**
     * Read by addPhone: "1" writes the office fields, and any other value writes the home fields.
     */
    String phoneTypeCode = "1";
    /**
     * Visibility for the phone being added. It is reset to "0" every time the add form opens and
     * changed through aboutPrivacy.
     */
    String phonePrivacyCode = "0";
    String permissionType = "0";
    List<String> privacyList;
    /**
     * Loaded once, skipping countries without a name or phone code, and sorted by name. Country
     * spinners list them after a placeholder, so spinner position p maps to phoneCountries.get(p -
     * 1).
     */
    final List<PhoneCountry> phoneCountries = new ArrayList<>();
    /**
     * Shared by phoneAdapter and the dialog's AddPhoneAdapter. It is cleared and refilled in
     * place, never replaced, or those adapters would keep showing a stale list.
     */
    final List<Phone> phones = new ArrayList<>();
    AddPhoneAdapter phoneAdapter;
    AddEmailAdapter emailAdapter;
    EntryAdapter educationAdapter, experienceAdapter, awardsAdapter, certificateAdapter, storyAdapter;
    /**
     * getDataFromJson replaces this object but always passes the same email list on. emailAdapter
     * and the dialog adapter hold that list, so it must never be swapped.
     */
    UserAllInfo profileInfo = new UserAllInfo("", "", new ArrayList<>());
    /**
     * Visibility for a newly added e-mail. openEditDialog resets it to "1" each time the dialog
     * opens.
     */
    String emailPrivacyType = "1";
    String otpEmailAddress = "";
    int adapterPosition;
    /**
     * False for a resend. resultSet uses it to choose between "sent" and "resent" and which
     * address to name.
     */
    boolean isAddEmail;
    /**
     * The institute of the entry being edited. It is set from the item or a picked suggestion,
     * cleared when the institute text is typed over, and filled after createInstitute succeeds.
     * saveEntry creates a new institute only while it is empty.
     */
    String instituteId = "";
    /**
     * isAuthorize means the viewer owns the profile, so canSee lets every value through and the
     * owner controls appear. isFriend additionally opens values marked "2".
     */
    boolean isAuthorize, isFriend;
    final List<Awards> awards = new ArrayList<>();
    final List<Education> educations = new ArrayList<>();
    final List<UserEducation> eduResponse = new ArrayList<>();
    final List<Experience> experiences = new ArrayList<>();
    final List<Certification> certificates = new ArrayList<>();
    final List<Story> stories = new ArrayList<>();

    private String profileUserId;
    private View view;
    private TextView tvAboutName, tvAboutHeadline, tvAboutBasic, tvAboutPlaces, tvContact, tvStory, tvEducation, tvExperience, tvAwards, tvCertificates;
    /**
     * The privacy labels of the open dialogs, updated by aboutPrivacy.
     */
    private TextView tvEmailPrivacy, tvAddPhonePrivacy, tvDobPrivacy, tvDobYearPrivacy, tvStoryPrivacy, tvEntryPrivacy;
    private ImageView imgAddPhonePrivacy;
    /**
     * One-element arrays, so the lambdas, aboutPrivacy and AboutFragmentCommonInfoSaveListener all
     * share one mutable cell for the birthday visibilities.
     */
    private final String[] dayMonthPermission = {"0"}, yearPermission = {"0"};
    /**
     * Visibilities chosen in the story form and in the entry dialog. Both are written by
     * aboutPrivacy and read at save time.
     */
    private String storyPrivacy = "0", entryPrivacy = "0";
    private ViewGroup hintContainer;
    private ImageView imgErrorHint;
    private TextView tvHint;
    /**
     * The address whose verification was last resent. resultSet names it when isAddEmail is false.
     */
    private Email resendEmail;
    /**
     * Raised by every getDataFromJson, so answers of an earlier load are dropped.
     */
    private int loadGeneration;
    /**
     * Entry loads of the current generation that have not answered yet. loadEntries sets it to 4,
     * and loaded counts it down, hiding the progress bar at zero.
     */
    private int pendingLoads;

    /**
     * Actions of the story rows. EntryAdapter calls these for STORY rows instead of opening the
     * entry dialog.
     */
    private final StoryModificationListener storyListener = new StoryModificationListener() {
        @Override
        public void onStoryEdit(Story story, int position) {
            openEditDialog(story);
        }

        @Override
        public void onStoryDelete(Story story, int position) {
            // Asks first. Saving a null text clears the field and, for every section but intro,
            // its visibility too. No dialog is passed, so nothing is closed before the reload.
            new AlertDialog.Builder(getContext()).setMessage("Remove " + story.title + "?")
                    .setPositiveButton(android.R.string.ok, (d, w) -> saveStory(story.key, null, story.permissionType, null))
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field because loadUser, loaded and getDataFromJson reach into it
        // after the inflate.
        view = inflater.inflate(R.layout.about_fragment_layout, container, false);
        manager = new PrefManager(requireContext());
        privacyList = Arrays.asList(getResources().getStringArray(R.array.privacy_list));
        // requireArguments throws if the fragment was created without a bundle. A missing
        // "user_id" leaves profileUserId null, and the query is sent with it.
        profileUserId = requireArguments().getString("user_id");
        isAuthorize = requireArguments().getBoolean("is_own_profile");
        isFriend = requireArguments().getBoolean("isFriend");

        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        tvAboutName = (TextView) view.findViewById(R.id.tvAboutName);
        tvAboutHeadline = (TextView) view.findViewById(R.id.tvAboutHeadline);
        tvAboutBasic = (TextView) view.findViewById(R.id.tvAboutBasic);
        tvAboutPlaces = (TextView) view.findViewById(R.id.tvAboutPlaces);
        tvContact = (TextView) view.findViewById(R.id.tvContact);
        tvStory = (TextView) view.findViewById(R.id.tvStory);
        tvEducation = (TextView) view.findViewById(R.id.tvEducation);
        tvExperience = (TextView) view.findViewById(R.id.tvExperience);
        tvAwards = (TextView) view.findViewById(R.id.tvAwards);
        tvCertificates = (TextView) view.findViewById(R.id.tvCertificates);

        // The page adapters get no listener and only display rows. openEditDialog builds its own
        // adapters with listeners over these same lists.
        phoneAdapter = new AddPhoneAdapter(getContext(), phones, null);
        emailAdapter = new AddEmailAdapter(getContext(), profileInfo.getEmails(), null);
        // Each EntryAdapter holds one of the final lists, so clearData and the loaders change what
        // it shows without rebinding.
        storyAdapter = new EntryAdapter(STORY, stories);
        educationAdapter = new EntryAdapter(EDUCATION, educations);
        experienceAdapter = new EntryAdapter(EXPERIENCE, experiences);
        awardsAdapter = new EntryAdapter(AWARD, awards);
        certificateAdapter = new EntryAdapter(CERTIFICATE, certificates);
        list((RecyclerView) view.findViewById(R.id.emailRecyclerView), emailAdapter);
        list((RecyclerView) view.findViewById(R.id.phoneRecyclerView), phoneAdapter);
        list((RecyclerView) view.findViewById(R.id.storyRecyclerView), storyAdapter);
        list((RecyclerView) view.findViewById(R.id.educationRecyclerView), educationAdapter);
        list((RecyclerView) view.findViewById(R.id.experienceRecyclerView), experienceAdapter);
        list((RecyclerView) view.findViewById(R.id.awardsRecyclerView), awardsAdapter);
        list((RecyclerView) view.findViewById(R.id.certificateRecyclerView), certificateAdapter);

        ImageView ivAboutEdit = (ImageView) view.findViewById(R.id.ivAboutEdit);
        ivAboutEdit.setOnClickListener(v -> openEditDialog(null));
        TextView[] adds = {(TextView) view.findViewById(R.id.tvAddEducation), (TextView) view.findViewById(R.id.tvAddExperience),
                (TextView) view.findViewById(R.id.tvAddAward), (TextView) view.findViewById(R.id.tvAddCertificate)};
        // The owner's add and edit controls show once the profile they change has loaded (loadUser).
        for (int kind = 0; kind < adds.length; kind++) {
            // A per-pass copy, because the click lambda needs an effectively final value while
            // kind changes each pass.
            int k = kind;
            adds[kind].setVisibility(View.GONE);
            adds[kind].setOnClickListener(v -> openEntryDialog(k, null));
        }
        ivAboutEdit.setVisibility(View.GONE);

        // Offline, nothing is requested and the page stays empty until the fragment is created
        // again.
        if (NetworkHelper.hasNetworkAccess(requireContext())) {
            loadUser();
        } else {
            progress_bar.setVisibility(View.GONE);
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
        }
        return view;
    }

    private void list(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        // Every list here sits in a page that scrolls on its own, so nested scrolling is turned
        // off and the page scrolls as one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the profile like ProfileActivity does (the own profile in full, another one with the
     * fields others may get), then shows it. The own user also becomes AppSingleton's user.
     */
    private void loadUser() {
        progress_bar.setVisibility(View.VISIBLE);
        Map<String, Object> query = new HashMap<>();
        query.put("id", profileUserId);
        query.put("loginUser", Tools.getMyId(null));
        // The owner reads getUserData and any other viewer reads getOtherUserDataWithRelations,
        // both keyed by the profile id and the signed-in user's id.
        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(isAuthorize ? UserQueries.getUserData : UserQueries.getOtherUserDataWithRelations, query),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // The request may outlive the fragment. Once it is detached, getContext and
                    // the views are no longer usable, so the answer is dropped.
                    if (!isAdded()) return;
                    // Null data, or a conversion that yields no user, both count as failure and
                    // end with a toast; the page keeps whatever it showed before.
                    User user = response.getData() == null ? null : new UserConverter(response.getData()).getUserInfo();
                    if (user == null) {
                        progress_bar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    userData = user;
                    // The owner controls are revealed only after userData exists. openEntryDialog
                    // and saveEntry use userData without a check, so showing them earlier could
                    // reach a null user.
                    for (int control : new int[]{R.id.tvAddEducation, R.id.tvAddExperience, R.id.tvAddAward, R.id.tvAddCertificate, R.id.ivAboutEdit})
                        view.findViewById(control).setVisibility(isAuthorize ? View.VISIBLE : View.GONE);
                    // The owner's freshly read record becomes the app-wide user, so other screens
                    // see the same values.
                    if (isAuthorize) AppSingleton.getInstance().setUser(user);
                    // clearData must run first. getDataFromJson and loadEntries only add to the
                    // lists, so a second load without clearing would show every row twice.
                    clearData();
                    getDataFromJson();
                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    progress_bar.setVisibility(View.GONE);
                    new NetworkErrorToastRunnable(this).run();
                }));
    }

    /**
     * Empties every list shown; the adapters keep their lists.
     */
    void clearData() {
        // The lists are cleared in place because every adapter holds these exact objects. Each
        // adapter is notified so old rows vanish before new ones arrive.
        phones.clear();
        profileInfo.getEmails().clear();
        stories.clear();
        educations.clear();
        eduResponse.clear();
        experiences.clear();
        awards.clear();
        certificates.clear();
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[]{phoneAdapter, emailAdapter, storyAdapter, educationAdapter, experienceAdapter, awardsAdapter, certificateAdapter})
            adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds what is shown from userData, keeping only what this viewer may see, and loads the
     * education, experience, award and certificate entries.
     */
    void getDataFromJson() {
        // Both are needed: userData to read from and the view for the TextViews. An early call
        // before either is set does nothing.
        if (userData == null || view == null) return;
        User u = userData;
        // join skips null or blank parts and trims the others, so a first name "Ann" with a null
        // last name gives "Ann".
        tvAboutName.setText(join(" ", u.getFirstName(), u.getLastName()));
        show(tvAboutHeadline, nz(u.getHeadline()));
        // A missing visibility counts as "1" here, so other viewers do not see an unmarked
        // birthday. A month "3" becomes its month name, for example "5 March".
        String born = canSee(code(u.getDobDayVisiblity(), "1")) ? join(" ", u.getDobDay(), monthName(u.getDobMonth())) : "";
        // The year has its own visibility and is appended to whatever remains. With day and month
        // hidden and the year public, born is just "1990", because join drops the empty part.
        if (canSee(code(u.getDobYeayVisiblity(), "1"))) born = join(" ", born, u.getDobYear());
        // label returns "" for an empty value and join drops it, so show hides the whole block
        // when neither gender nor birthday is visible.
        show(tvAboutBasic, join("\n", label("Gender", u.getGender()), label("Born", born)));
        show(tvAboutPlaces, join("\n", label("Lives in", u.getDisplyLiveIn()), label("From", u.getHomestateCity()), label("Address", u.getHomestate())));

        // Keeps the same email list object while refreshing the names, because both email adapters
        // hold that list.
        profileInfo = new UserAllInfo(u.getFirstName(), u.getLastName(), profileInfo.getEmails());
        // The primary address defaults to only-me when its visibility is missing. Its verified
        // flag is passed through as the user's string.
        String emailCode = code(u.getEmailVisiblity(), "1");
        if (!Tools.isNullOrEmpty(u.getEmail()) && canSee(emailCode))
            profileInfo.getEmails().add(new Email(u.getEmail(), "1", emailCode, u.getIsVerified()));
        String secondaryCode = code(u.getSecondaryEmailVisiblity(), "1");
        if (!Tools.isNullOrEmpty(u.getSecondaryEmail()) && canSee(secondaryCode))
            profileInfo.getEmails().add(new Email(u.getSecondaryEmail(), "2", secondaryCode, Boolean.TRUE.equals(u.getSecondaryEmailIsVerified()) ? "1" : "0"));
        // Office numbers become type "1" and home numbers type "2", matching the slots addPhone
        // and removePhone write.
        addShownPhone("1", u.getPhoneOffice(), u.getPhoneOfficeCountryCode(), u.getPhoneOfficeVisibilty());
        addShownPhone("2", u.getPhoneHome(), u.getPhoneHomeCountryCode(), u.getPhoneHomeVisibilty());
        String[] texts = storyTexts(u);
        Visibilty[] visibilities = storyVisibilities(u);
        for (int i = 0; i < STORY_KEYS.length; i++) {
            // Unlike the fields above, a missing visibility counts as public ("0") here. Intro's
            // visibility is always null, so any non-empty intro is shown to everyone.
            String storyCode = code(visibilities[i], "0");
            if (!Tools.isNullOrEmpty(texts[i]) && canSee(storyCode))
                stories.add(new Story(STORY_KEYS[i], STORY_TITLES[i], texts[i], storyCode));
        }
        phoneAdapter.notifyDataSetChanged();
        emailAdapter.notifyDataSetChanged();
        storyAdapter.notifyDataSetChanged();
        // The contact title stays visible while either list has a row; it hides only when both are
        // empty.
        tvContact.setVisibility(phones.isEmpty() && profileInfo.getEmails().isEmpty() ? View.GONE : View.VISIBLE);
        tvStory.setVisibility(stories.isEmpty() ? View.GONE : View.VISIBLE);
        // Entry lists load after the inline data, so the top of the page fills first while the
        // four queries run.
        loadEntries();
    }

    private void addShownPhone(String type, String number, String countryCode, Visibilty visibility) {
        // A missing phone visibility counts as only-me, so others do not see an unmarked number.
        String phoneCode = code(visibility, "1");
        if (Tools.isNullOrEmpty(number) || !canSee(phoneCode)) return;
        // Stored as "44 (GB)" or just "44".
        String code = countryCode == null ? "" : countryCode.trim();
        // Splits the stored country code. "44 (GB)" gives short code "GB" and phone code "44", and
        // a plain "44" gives short code "" and phone code "44". Without a closing bracket, the
        // short code runs to the end.
        String shortCode = code.contains("(") ? code.substring(code.indexOf('(') + 1, code.indexOf(')') > 0 ? code.indexOf(')') : code.length()) : "";
        String phoneCountryCode = code.contains("(") ? code.substring(0, code.indexOf('(')).trim() : code;
        String countryId = phoneCountryCode;
        // The last matching country wins, and an empty short code matches any country with that
        // phone code. If phoneCountries is not loaded yet, countryId stays the bare phone code,
        // such as "44".
        for (PhoneCountry country : phoneCountries) {
            if (phoneCountryCode.equals(country.getCountryPhoneCode()) && (shortCode.isEmpty() || shortCode.equalsIgnoreCase(country.getCountryShortCode())))
                countryId = country.getCountryId();
        }
        phones.add(new Phone(number, type, countryId, shortCode, phoneCountryCode, phoneCode));
    }

    private void loadEntries() {
        // Each call starts a new generation, so answers to any earlier call fail the check in
        // loaded and are dropped instead of adding stale rows.
        int generation = ++loadGeneration;
        // One count per query below. Each answer or error, success or not, counts down once.
        pendingLoads = 4;
        progress_bar.setVisibility(View.VISIBLE);
        String id = userData.getId();
        Amplify.API.query(AppConstants.awsKey(), ModelQuery.list(UserEducation.class, UserEducation.USER_ID.eq(id)),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // The runnable only runs for the current generation and an attached fragment.
                    // loaded has already counted this answer.
                    if (loaded(generation)) new EducationLoadRunnable(this, response).run();
                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    if (loaded(generation)) new ActivityErrorToastRunnable(this).run();
                }));
        Amplify.API.query(AppConstants.awsKey(), ModelQuery.list(UserHonorsAwards.class, UserHonorsAwards.USER_ID.eq(id)),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (loaded(generation)) new AwardsLoadRunnable(this, response).run();
                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    if (loaded(generation)) new ActivityErrorToastRunnable(this).run();
                }));
        Amplify.API.query(AppConstants.awsKey(), ModelQuery.list(UserProfessionalExperience.class, UserProfessionalExperience.USER_ID.eq(id)),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // loaded is called before the null check, so even an answer without data
                    // counts as finished and the progress bar can still clear.
                    if (!loaded(generation) || response.getData() == null) return;
                    for (UserProfessionalExperience x : response.getData()) {
                        // A missing visibility counts as public here. canSee then decides per row,
                        // so other viewers only get rows they may see.
                        String visibility = x.getVisiblity() == null ? "0" : Tools.visibilityEnumToString(x.getVisiblity().name());
                        if (canSee(visibility))
                            experiences.add(new Experience(x.getId(), nz(x.getInstId()), x.getInstituteHelper() == null ? "" : nz(x.getInstituteHelper().getInstituteName()),
                                    nz(x.getDesignation()), nz(x.getFromYear()), nz(x.getToYear()), nz(x.getSummery()), visibility));
                    }
                    // Rows are added straight into the list the adapter holds, so one notify shows
                    // them all.
                    experienceAdapter.notifyDataSetChanged();
                }),
                error -> ThreadUtils.runOnUiThread(() -> loaded(generation)));
        Amplify.API.query(AppConstants.awsKey(), ModelQuery.list(UserCertificate.class, UserCertificate.USER_ID.eq(id)),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (!loaded(generation) || response.getData() == null) return;
                    for (UserCertificate c : response.getData()) {
                        // The same rules as experience: a missing visibility is public, institute
                        // names default to "", and each row passes canSee.
                        String visibility = c.getVisiblity() == null ? "0" : Tools.visibilityEnumToString(c.getVisiblity().name());
                        if (canSee(visibility))
                            certificates.add(new Certification(c.getId(), nz(c.getInstId()), c.getInstituteHelper() == null ? "" : nz(c.getInstituteHelper().getInstituteName()),
                                    nz(c.getCertificateTitle()), nz(c.getCertificteNo()), nz(c.getFromDdate()), nz(c.getToDate()), visibility));
                    }
                    certificateAdapter.notifyDataSetChanged();
                }),
                error -> ThreadUtils.runOnUiThread(() -> loaded(generation)));
    }

    /**
     * Counts one finished entry load of the current generation; false for an outdated answer or a
     * detached fragment. The section titles and the progress bar follow the loads.
     */
    private boolean loaded(int generation) {
        // A stale generation or a detached fragment makes the caller skip the answer entirely.
        if (generation != loadGeneration || !isAdded()) return false;
        // At zero, all four loads of this generation have answered; a count below zero also keeps
        // the bar hidden.
        if (--pendingLoads <= 0) progress_bar.setVisibility(View.GONE);
        // Posted so the titles are set after the caller has filled its list; loaded runs before
        // the rows are added. The owner sees all four titles even when a list is empty.
        view.post(() -> {
            tvEducation.setVisibility(educations.isEmpty() && !isAuthorize ? View.GONE : View.VISIBLE);
            tvExperience.setVisibility(experiences.isEmpty() && !isAuthorize ? View.GONE : View.VISIBLE);
            tvAwards.setVisibility(awards.isEmpty() && !isAuthorize ? View.GONE : View.VISIBLE);
            tvCertificates.setVisibility(certificates.isEmpty() && !isAuthorize ? View.GONE : View.VISIBLE);
        });
        return true;
    }

    private boolean canSee(String code) {
        // The owner sees everything. Others see "0" always and "2" only as friends; "1" and any
        // other code stay hidden.
        return isAuthorize || "0".equals(code) || ("2".equals(code) && isFriend);
    }

    private static String code(Visibilty visibility, String missing) {
        // Converts an enum visibility to its code, or returns the given default when none is
        // stored. The defaults differ by caller: "1" for personal data and "0" for stories.
        return visibility == null ? missing : Tools.visibilityEnumToString(visibility.name());
    }

    private static String nz(String value) {
        // Turns null or empty into "" so text can be joined and compared without null checks.
        return Tools.isNullOrEmpty(value) ? "" : value;
    }

    /**
     * Trims each part and skips null or blank ones, so separators never double. join(" - ",
     * "2010", "") gives "2010", and join(" - ", "2010", "2014") gives "2010 - 2014".
     */
    private static String join(String separator, String... parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (Tools.isNullOrEmpty(part) || part.trim().isEmpty()) continue;
            if (out.length() > 0) out.append(separator);
            out.append(part.trim());
        }
        return out.toString();
    }

    private static String label(String name, String value) {
        // Returns "" for a blank value so join can drop the line, otherwise the name, a colon and
        // the trimmed value, for example "Gender: Female".
        return Tools.isNullOrEmpty(value) || value.trim().isEmpty() ? "" : name + ": " + value.trim();
    }

    private static void show(TextView textView, String text) {
        textView.setText(text);
        // Empty text hides the view, so no blank row takes space.
        textView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static String monthName(String month) {
        try {
            // A month number becomes its name in the default locale, for example "3" becomes March
            // in English. A null, non-numeric or negative month throws and falls back to nz of the
            // input. "13" yields the empty thirteenth entry that getMonths returns.
            return new DateFormatSymbols().getMonths()[Integer.parseInt(month.trim()) - 1];
        } catch (RuntimeException e) {
            return nz(month);
        }
    }

    /**
     * Same order as STORY_KEYS and STORY_TITLES. Index i of these arrays and of storyVisibilities
     * describes one section, so all four must change together.
     */
    private static String[] storyTexts(User u) {
        return new String[]{u.getIntro(), u.getUserStoryAbout(), u.getUserStoryEarlyLife(), u.getUserStoryFamily(), u.getUserStoryCareer(),
                u.getUserStoryBackground(), u.getUserStoryChildHood(), u.getUserStoryPersonalLife(), u.getWebsiteUrl(), u.getFacebookUrl(),
                u.getTwitterUrl(), u.getLinkedInUrl(), u.getInstagramUrl(), u.getSkypeUrl(), u.getPinterestUrl(), u.getYoutubeUrl()};
    }

    private static Visibilty[] storyVisibilities(User u) {
        // Intro has no visibility field, so slot 0 is null and code() turns it into public.
        return new Visibilty[]{null, u.getUserStoryAboutVisibilty(), u.getUserStoryEarlyLifeVisibilty(), u.getUserStoryFamilyVisibilty(),
                u.getUserStoryCareerVisibilty(), u.getUserStoryBackgroundVisibilty(), u.getUserStoryChildHoodVisibilty(), u.getUserStoryPersonalVisibilty(),
                u.getWebsiteUrlVisibilty(), u.getFacebookUrlVisibilty(), u.getTwitterUrlVisibilty(), u.getLinkedInUrlVisibilty(),
                u.getInstagramUrlVisibilty(), u.getSkypeUrlVisibilty(), u.getPinterestUrlVisibilty(), u.getYoutubeUrlVisibilty()};
    }

    /* ------------------------------------------ edit dialog ------------------------------------------ */

    /**
     * The owner's editor: common info (saved by AboutFragmentCommonInfoSaveListener), e-mails, phones, places and one
     * story section or link at a time. Opened on a story section when one is given.
     */
    private void openEditDialog(Story story) {
        // The dialog fills its fields from userData, so it cannot open before loadUser has
        // finished.
        if (userData == null) return;
        // Stored in the field for the e-mail, phone, country and verification callbacks that look
        // up views later.
        dialog = new Dialog(requireContext(), R.style.Theme_Dialog);
        dialog.setContentView(R.layout.about_edit_dialog);
        // A local copy keeps each lambda bound to this dialog even if a later openEditDialog
        // replaces the field.
        Dialog d = dialog;
        ImageView toolbar = (ImageView) d.findViewById(R.id.toolbar);
        TextView fabDone = (TextView) d.findViewById(R.id.fabDone);
        toolbar.setOnClickListener(v -> d.dismiss());

        // common info
        EditText etFirstName = (EditText) d.findViewById(R.id.etFirstName);
        EditText etLastName = (EditText) d.findViewById(R.id.etLastName);
        EditText etHeadline = (EditText) d.findViewById(R.id.etHeadline);
        EditText etAddress = (EditText) d.findViewById(R.id.etAddress);
        etFirstName.setText(userData.getFirstName());
        etLastName.setText(userData.getLastName());
        etHeadline.setText(userData.getHeadline());
        etAddress.setText(userData.getHomestate());
        Spinner genderSpinner = (Spinner) d.findViewById(R.id.genderSpinner);
        // Position 0 is a placeholder. Picking it stores "" instead of the text "Select gender".
        List<String> genders = Arrays.asList("Select gender", "Male", "Female", "Other");
        gender = nz(userData.getGender());
        // An unknown or empty stored gender gives index -1, which spinner() moves to 0, the
        // placeholder.
        spinner(genderSpinner, genders, genders.indexOf(gender), p -> gender = p == 0 ? "" : genders.get(p));
        // One-element arrays so the spinner callbacks can change them and the save listener reads
        // the latest pick.
        String[] day = {nz(userData.getDobDay())}, month = {nz(userData.getDobMonth())}, year = {nz(userData.getDobYear())};
        // getMonths returns a thirteenth, empty entry; subList keeps only the twelve real months.
        List<String> days = new ArrayList<>(), months = Arrays.asList(new DateFormatSymbols().getMonths()).subList(0, 12), years = new ArrayList<>();
        for (int i = 1; i <= 31; i++) days.add(String.valueOf(i));
        // The current year and the 100 before it, newest first: 101 entries.
        for (int y = Calendar.getInstance().get(Calendar.YEAR), i = 0; i <= 100; i++) years.add(String.valueOf(y - i));
        Spinner birthDaySpinner = (Spinner) d.findViewById(R.id.birthDaySpinner);
        Spinner birthMonthSpinner = (Spinner) d.findViewById(R.id.birthMonthSpinner);
        Spinner birthYearSpinner = (Spinner) d.findViewById(R.id.birthYearSpinner);
        spinner(birthDaySpinner, days, days.indexOf(day[0]), p -> day[0] = days.get(p));
        // Months are stored as numbers but shown by name. Stored "3" is found as "March" at
        // position 2, and picking position 2 stores "3" again.
        spinner(birthMonthSpinner, months, months.indexOf(monthName(month[0])), p -> month[0] = String.valueOf(p + 1));
        spinner(birthYearSpinner, years, years.indexOf(year[0]), p -> year[0] = years.get(p));
        // The birthday visibilities default to only-me when missing, as on the page.
        dayMonthPermission[0] = code(userData.getDobDayVisiblity(), "1");
        yearPermission[0] = code(userData.getDobYeayVisiblity(), "1");
        tvDobPrivacy = (TextView) d.findViewById(R.id.tvDobPrivacy);
        tvDobYearPrivacy = (TextView) d.findViewById(R.id.tvDobYearPrivacy);
        privacyLabel(tvDobPrivacy, null, dayMonthPermission[0]);
        privacyLabel(tvDobYearPrivacy, null, yearPermission[0]);
        // The field names passed here must match the cases in aboutPrivacy, which writes the
        // chosen value back.
        tvDobPrivacy.setOnClickListener(v -> privacySheet(dayMonthPermission[0], "dobDay"));
        tvDobYearPrivacy.setOnClickListener(v -> privacySheet(yearPermission[0], "dobYear"));

        // e-mails
        hintContainer = (ViewGroup) d.findViewById(R.id.hintContainer);
        // The hint views are kept in fields because addEmail and resultSet write messages into
        // them.
        imgErrorHint = (ImageView) d.findViewById(R.id.imgErrorHint);
        tvHint = (TextView) d.findViewById(R.id.tvHint);
        TextView tvAddEmail = (TextView) d.findViewById(R.id.tvAddEmail);
        LinearLayout addEmailLayout = (LinearLayout) d.findViewById(R.id.add_email_layout);
        EditText etNewEmail = (EditText) d.findViewById(R.id.new_email);
        TextView btnEmailSave = (TextView) d.findViewById(R.id.email_save);
        TextView btnEmailCancel = (TextView) d.findViewById(R.id.email_cancel);
        RecyclerView emailDialogRecyclerView = (RecyclerView) d.findViewById(R.id.emailDialogRecyclerView);
        EmailModificationListener emailListener = new EmailModificationListener() {
            @Override
            public void onEmailRemove(Email email, int itemPosition) {
                new AlertDialog.Builder(getContext()).setMessage("Are you sure you want to remove this email?")
                        .setPositiveButton(android.R.string.ok, (di, w) -> removeEmail(itemPosition, emailDialogRecyclerView, tvAddEmail))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }

            @Override
            public void onEmailResendVerification(Email email, int itemPosition) {
                // Marks this as a resend and records which address resultSet should name.
                isAddEmail = false;
                resendEmail = email;
                adapterPosition = itemPosition;
                otpEmailAddress = email.getEmail();
                checkEmailBouncing(email);
            }
        };
        // A second adapter over the same email list, this one with the remove and resend listener.
        // Changes show in both.
        AddEmailAdapter addEmailAdapter = new AddEmailAdapter(getContext(), profileInfo.getEmails(), emailListener);
        list(emailDialogRecyclerView, addEmailAdapter);
        // getDataFromJson lists at most two addresses, primary and secondary, so adding is offered
        // only while fewer than two are listed.
        tvAddEmail.setVisibility(profileInfo.getEmails().size() > 1 ? View.GONE : View.VISIBLE);
        tvAddEmail.setOnClickListener(v -> {
            tvAddEmail.setVisibility(View.GONE);
            addEmailLayout.setVisibility(View.VISIBLE);
            etNewEmail.setText("");
        });
        btnEmailCancel.setOnClickListener(v -> {
            etNewEmail.setText("");
            addEmailLayout.setVisibility(View.GONE);
            hintContainer.setVisibility(View.GONE);
            // Cancel offers adding again under the same two-address rule.
            tvAddEmail.setVisibility(profileInfo.getEmails().size() > 1 ? View.GONE : View.VISIBLE);
        });
        // Every dialog starts a new address as only-me, whatever was chosen last time.
        emailPrivacyType = "1";
        tvEmailPrivacy = (TextView) d.findViewById(R.id.tvEmailPrivacy);
        privacyLabel(tvEmailPrivacy, null, emailPrivacyType);
        tvEmailPrivacy.setOnClickListener(v -> privacySheet(emailPrivacyType, "updateEmailPrivacy"));
        btnEmailSave.setOnClickListener(v -> addEmail(etNewEmail, addEmailAdapter, addEmailLayout));

        // phones
        TextView tvAddPhone = (TextView) d.findViewById(R.id.tvAddPhone);
        // The phone views are passed to AboutFragmentPhoneRowListener, which drives editing and
        // removal of listed numbers.
        LinearLayout addPhoneLayout = (LinearLayout) d.findViewById(R.id.addPhoneLayout);
        EditText etNewPhone = (EditText) d.findViewById(R.id.etNewPhone);
        Spinner phoneTypeSpinner = (Spinner) d.findViewById(R.id.phoneTypeSpinner);
        Spinner phoneCountrySpinner = (Spinner) d.findViewById(R.id.phoneCountrySpinner);
        TextView btnPhoneSave = (TextView) d.findViewById(R.id.phone_save);
        TextView btnPhoneUpdate = (TextView) d.findViewById(R.id.phone_update);
        TextView btnPhoneCancel = (TextView) d.findViewById(R.id.phone_cancel);
        tvAddPhonePrivacy = (TextView) d.findViewById(R.id.tvAddPhonePrivacy);
        imgAddPhonePrivacy = (ImageView) d.findViewById(R.id.imgAddPhonePrivacy);
        RecyclerView phoneDialogRecyclerView = (RecyclerView) d.findViewById(R.id.phoneDialogRecyclerView);
        // Position 0 is Office and position 1 is Home.
        List<String> phoneTypes = new ArrayList<>(Arrays.asList("Office", "Home"));
        // Position 0 is a placeholder. The codes follow in phoneCountries order once onCountries
        // runs, so addPhone finds no country for the placeholder.
        ArrayList<String> phoneCountryCodes = new ArrayList<>(Collections.singletonList("Country code"));
        AboutFragmentPhoneRowListener phoneListener = new AboutFragmentPhoneRowListener(this, btnPhoneSave, btnPhoneUpdate, addPhoneLayout, etNewPhone, phoneTypes,
                phoneTypeSpinner, phoneCountryCodes, phoneCountrySpinner, tvAddPhonePrivacy, imgAddPhonePrivacy, phoneDialogRecyclerView, tvAddPhone);
        AddPhoneAdapter addPhoneAdapter = new AddPhoneAdapter(getContext(), phones, phoneListener);
        list(phoneDialogRecyclerView, addPhoneAdapter);
        ArrayAdapter<String> phoneCountryAdapter = arrayAdapter(phoneCountryCodes);
        // Only two slots exist, office and home, so adding stops once both are listed.
        tvAddPhone.setVisibility(phones.size() > 1 ? View.GONE : View.VISIBLE);
        tvAddPhonePrivacy.setOnClickListener(v -> privacySheet(phonePrivacyCode, "phone"));
        tvAddPhone.setOnClickListener(v -> {
            // The add form starts on the free slot, public, with any country.
            boolean officeTaken = false;
            // With the office slot taken the form starts on Home; otherwise it starts on Office.
            for (Phone phone : phones) officeTaken |= "1".equals(phone.getType());
            // Adapter and listener are set again each time, since the row listener may have
            // changed the spinner for editing.
            phoneTypeSpinner.setAdapter(arrayAdapter(phoneTypes));
            phoneTypeSpinner.setOnItemSelectedListener(new AboutFragmentPhoneRowListener.PhoneTypeSelectedListener(phoneListener));
            phoneTypeSpinner.setSelection(officeTaken ? 1 : 0);
            // Editing a row may have locked the country spinner, so the add form unlocks it.
            phoneCountrySpinner.setEnabled(true);
            phoneCountrySpinner.setClickable(true);
            phoneCountrySpinner.setAdapter(phoneCountryAdapter);
            phonePrivacyCode = "0";
            privacyLabel(tvAddPhonePrivacy, imgAddPhonePrivacy, phonePrivacyCode);
            etNewPhone.setText("");
            btnPhoneSave.setVisibility(View.VISIBLE);
            btnPhoneUpdate.setVisibility(View.GONE);
            addPhoneLayout.setVisibility(View.VISIBLE);
            tvAddPhone.setVisibility(View.GONE);
        });
        btnPhoneCancel.setOnClickListener(v -> {
            etNewPhone.setText("");
            addPhoneLayout.setVisibility(View.GONE);
            tvAddPhone.setVisibility(phones.size() > 1 ? View.GONE : View.VISIBLE);
        });
        // The save button reads the spinner and the field at click time, not at dialog creation.
        btnPhoneSave.setOnClickListener(v -> addPhone(etNewPhone, phoneCountrySpinner, addPhoneLayout, tvAddPhone, addPhoneAdapter));

        // places: the country (also the phone codes) and its states
        Spinner homeCountrySpinner = (Spinner) d.findViewById(R.id.homeCountrySpinner);
        // One country list serves both places: the user's home state is saved in the same country
        // as where they live.
        Spinner livesStateSpinner = (Spinner) d.findViewById(R.id.livesStateSpinner);
        Spinner homeStateSpinner = (Spinner) d.findViewById(R.id.homeStateSpinner);
        LinearLayout livesInLayout = (LinearLayout) d.findViewById(R.id.livesInLayout);
        LinearLayout homeStateLayout = (LinearLayout) d.findViewById(R.id.homeStateLayout);
        ImageView ivLivesInEdit = (ImageView) d.findViewById(R.id.ivLivesInEdit);
        ImageView ivHomeStateEdit = (ImageView) d.findViewById(R.id.ivHomeStateEdit);
        TextView btnLivesSave = (TextView) d.findViewById(R.id.btnLivesSave);
        TextView btnHomeStateSave = (TextView) d.findViewById(R.id.btnHomeStateSave);
        TextView btnHomeStateCancel = (TextView) d.findViewById(R.id.btnHomeStateCancel);
        List<String> countryNames = new ArrayList<>(Collections.singletonList("Select country"));
        List<String> stateNames = new ArrayList<>(Collections.singletonList("Select state"));
        List<StateInfo> states = new ArrayList<>();
        ArrayAdapter<String> countryAdapter = arrayAdapter(countryNames);
        homeCountrySpinner.setAdapter(countryAdapter);
        livesStateSpinner.setAdapter(arrayAdapter(stateNames));
        homeStateSpinner.setAdapter(arrayAdapter(stateNames));
        // Position 0 is the placeholder. Position p maps to phoneCountries.get(p - 1), and that
        // country's states are loaded into both state spinners.
        homeCountrySpinner.setOnItemSelectedListener(new Picked(p -> {
            if (p > 0) loadStates(phoneCountries.get(p - 1).getCountryId(), states, stateNames, livesStateSpinner, homeStateSpinner);
        }));
        ivLivesInEdit.setOnClickListener(v -> livesInLayout.setVisibility(View.VISIBLE));
        ivHomeStateEdit.setOnClickListener(v -> homeStateLayout.setVisibility(View.VISIBLE));
        btnHomeStateCancel.setOnClickListener(v -> homeStateLayout.setVisibility(View.GONE));
        // Both save buttons run the same full save of country, lives-in state and home state.
        btnLivesSave.setOnClickListener(v -> saveCountry(homeCountrySpinner, livesStateSpinner, homeStateSpinner, states));
        btnHomeStateSave.setOnClickListener(v -> saveCountry(homeCountrySpinner, livesStateSpinner, homeStateSpinner, states));
        // Fills the country names and phone codes from phoneCountries in one pass, so positions
        // match across spinners. It then selects the user's stored country, whose listener loads
        // that country's states.
        Runnable onCountries = () -> {
            for (PhoneCountry country : phoneCountries) {
                countryNames.add(country.getCountryName());
                // The "44 (GB)" form is what addShownPhone parses and addPhone compares the
                // spinner text against; a country without a short code shows just its phone code.
                phoneCountryCodes.add(Tools.isNullOrEmpty(country.getCountryShortCode()) ? country.getCountryPhoneCode()
                        : country.getCountryPhoneCode() + " (" + country.getCountryShortCode() + ")");
            }
            countryAdapter.notifyDataSetChanged();
            phoneCountryAdapter.notifyDataSetChanged();
            for (int i = 0; i < phoneCountries.size(); i++)
                if (phoneCountries.get(i).getCountryId().equals(userData.getCountry())) homeCountrySpinner.setSelection(i + 1);
        };
        // Countries are fetched once per fragment. Later dialogs reuse phoneCountries and only
        // rebuild their own name lists.
        if (phoneCountries.isEmpty()) loadCountries(onCountries);
        else onCountries.run();

        // story sections and links
        TextView tvAddStory = (TextView) d.findViewById(R.id.tvAddStory);
        LinearLayout storyLayout = (LinearLayout) d.findViewById(R.id.storyLayout);
        Spinner storyTypeSpinner = (Spinner) d.findViewById(R.id.storyTypeSpinner);
        EditText etStory = (EditText) d.findViewById(R.id.etStory);
        TextView btnStorySave = (TextView) d.findViewById(R.id.btnStorySave);
        TextView btnStoryCancel = (TextView) d.findViewById(R.id.btnStoryCancel);
        tvStoryPrivacy = (TextView) d.findViewById(R.id.tvStoryPrivacy);
        // Snapshots of userData at the moment the dialog opens. Picking a section fills the form
        // from these, not from the server.
        String[] texts = storyTexts(userData);
        Visibilty[] visibilities = storyVisibilities(userData);
        // Opens on the given story's section, or on Intro (position 0) when none is given.
        spinner(storyTypeSpinner, Arrays.asList(STORY_TITLES), story == null ? 0 : Arrays.asList(STORY_KEYS).indexOf(story.key), p -> {
            // Choosing a section loads its current text and visibility. Intro has no visibility
            // field, so its label is hidden.
            etStory.setText(nz(texts[p]));
            storyPrivacy = code(visibilities[p], "0");
            privacyLabel(tvStoryPrivacy, null, storyPrivacy);
            tvStoryPrivacy.setVisibility(p == 0 ? View.GONE : View.VISIBLE);
        });
        tvStoryPrivacy.setOnClickListener(v -> privacySheet(storyPrivacy, "story"));
        tvAddStory.setOnClickListener(v -> storyLayout.setVisibility(View.VISIBLE));
        btnStoryCancel.setOnClickListener(v -> storyLayout.setVisibility(View.GONE));
        // Saves under the key at the selected position. Empty trimmed text removes the section,
        // and d is closed on success.
        btnStorySave.setOnClickListener(v -> saveStory(STORY_KEYS[storyTypeSpinner.getSelectedItemPosition()], etStory.getText().toString().trim(), storyPrivacy, d));
        // The add and change forms stay closed until asked for.
        for (View closed : new View[]{hintContainer, addEmailLayout, addPhoneLayout, btnPhoneUpdate, livesInLayout, homeStateLayout, storyLayout})
            closed.setVisibility(View.GONE);
        // When opened from a story row, the story form starts open on that section.
        if (story != null) storyLayout.setVisibility(View.VISIBLE);

        fabDone.setOnClickListener(new AboutFragmentCommonInfoSaveListener(this, genderSpinner, birthYearSpinner, birthMonthSpinner, birthDaySpinner, imgErrorHint,
                homeCountrySpinner, livesStateSpinner, homeStateSpinner, tvAddEmail, btnEmailCancel, etNewEmail, btnEmailSave, tvAddPhone,
                btnPhoneCancel, ivLivesInEdit, btnLivesSave, ivHomeStateEdit, btnHomeStateCancel, btnHomeStateSave, tvAddStory, btnStoryCancel,
                btnStorySave, phoneCountrySpinner, etFirstName, etLastName, etHeadline, etAddress, dayMonthPermission, yearPermission, fabDone,
                toolbar, day, month, year));
        d.show();
    }

    /**
     * A one-int callback, used for a picked position by Picked and for the text length by Typed.
     */
    private interface Pick {
        void at(int position);
    }

    private static class Picked implements AdapterView.OnItemSelectedListener {
        private final Pick pick;

        Picked(Pick pick) {
            this.pick = pick;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Every selection, including a programmatic setSelection, reaches the callback.
            pick.at(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Passes the new text length on each change; the before and after callbacks do nothing.
     */
    private static class Typed implements TextWatcher {
        private final Pick typed;

        Typed(Pick typed) {
            this.typed = typed;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The length is of the raw text, so the suggestion searches count spaces toward their
            // two-character minimum.
            typed.at(s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private ArrayAdapter<String> arrayAdapter(List<String> items) {
        // Uses the platform's plain spinner layouts. requireContext throws if the fragment is
        // detached.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void spinner(Spinner spinner, List<String> items, int selected, Pick pick) {
        spinner.setAdapter(arrayAdapter(items));
        // A -1 index, such as for a value missing from the list, is moved to the first item.
        spinner.setSelection(Math.max(selected, 0));
        spinner.setOnItemSelectedListener(new Picked(pick));
    }

    private void privacySheet(String permission, String field) {
        // The chosen value comes back through aboutPrivacy with the same field string.
        new AboutPrivacyBottomSheet(permission, this, field).show(getChildFragmentManager(), "aboutPrivacyBottomSheet");
    }

    private void privacyLabel(TextView label, ImageView icon, String permission) {
        // "0" shows public and "2" friends; any other code, including "1" and null, shows only-me.
        label.setText("0".equals(permission) ? R.string.publics : "2".equals(permission) ? R.string.friends : R.string.only_me);
        // Phone rows have a separate icon view; the other labels carry the icon as a leading
        // drawable.
        if (icon != null) icon.setImageResource(AddPhoneAdapter.privacyIcon(permission));
        else label.setCompoundDrawablesWithIntrinsicBounds(AddPhoneAdapter.privacyIcon(permission), 0, 0, 0);
    }

    @Override
    public void aboutPrivacy(String permission, String fieldOfPrivacy) {
        // Field strings without a case here are ignored.
        switch (fieldOfPrivacy) {
            case "updateEmailPrivacy":
                emailPrivacyType = permission;
                privacyLabel(tvEmailPrivacy, null, permission);
                break;
            case "phone":
                phonePrivacyCode = permission;
                privacyLabel(tvAddPhonePrivacy, imgAddPhonePrivacy, permission);
                break;
            case "dobDay":
                dayMonthPermission[0] = permission;
                privacyLabel(tvDobPrivacy, null, permission);
                break;
            case "dobYear":
                yearPermission[0] = permission;
                privacyLabel(tvDobYearPrivacy, null, permission);
                break;
            case "story":
                storyPrivacy = permission;
                privacyLabel(tvStoryPrivacy, null, permission);
                break;
            case "entry":
                entryPrivacy = permission;
                privacyLabel(tvEntryPrivacy, null, permission);
                break;
        }
    }

    /* --------------------------------------------- e-mails --------------------------------------------- */

    /**
     * Adds the address as the secondary e-mail, unverified; AboutFragmentEmailAddRunnable applies the answer
     * and starts the delivery check.
     */
    private void addEmail(EditText etNewEmail, AddEmailAdapter addEmailAdapter, LinearLayout addEmailLayout) {
        String email = etNewEmail.getText().toString().trim();
        // Checks run in order, format, then duplicate, then network, and each failure stops before
        // any request.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, getString(R.string.emailValid));
            return;
        }
        for (Email added : profileInfo.getEmails()) {
            if (added.getEmail().equalsIgnoreCase(email)) {
                Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, getString(R.string.email_macth));
                return;
            }
        }
        if (!NetworkHelper.hasNetworkAccess(requireContext())) {
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
            return;
        }
        // The visibility chosen in the dialog, turned from its code into the enum the mutation
        // expects.
        Visibilty visibility = Tools.visibilityStringToEnum(emailPrivacyType);
        Map<String, Object> query = new HashMap<>();
        query.put("id", userData.getId());
        query.put("secondaryEmail", email);
        query.put("secondaryEmailIsVerified", false);
        // A new address starts unverified and with no code.
        query.put("secondaryEmailVerificationCode", null);
        query.put("secondaryEmailVisiblity", visibility);
        // A local copy passed to the runnable; userData itself is not changed here.
        User updatedUser = userData.copyOfBuilder().secondaryEmail(email).secondaryEmailVisiblity(visibility).secondaryEmailIsVerified(false).build();
        // The save button is swapped for a spinner until either callback swaps it back.
        dialog.findViewById(R.id.progress_bar_email).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.email_save).setVisibility(View.GONE);
        Amplify.API.mutate(AppConstants.awsKey(), QueryRequest.queryRequest(UserQueries.updateUserEmail, query),
                response -> ThreadUtils.runOnUiThread(() -> {
                    new AboutFragmentEmailAddRunnable(this, response, email, updatedUser, addEmailAdapter, etNewEmail, hintContainer, addEmailLayout, imgErrorHint, tvHint).run();
                    dialog.findViewById(R.id.progress_bar_email).setVisibility(View.GONE);
                    dialog.findViewById(R.id.email_save).setVisibility(View.VISIBLE);
                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    new ActivityErrorToastRunnable(this).run();
                    dialog.findViewById(R.id.progress_bar_email).setVisibility(View.GONE);
                    dialog.findViewById(R.id.email_save).setVisibility(View.VISIBLE);
                }));
    }

    /**
     * Only the secondary address can be removed: its fields are cleared.
     */
    private void removeEmail(int position, RecyclerView recyclerView, TextView tvAddEmail) {
        // The update always clears the secondary fields. The position and the updated user go to
        // EmailRemoveRunnable for the row and the local copy.
        User updatedUser = userData.copyOfBuilder().secondaryEmail(null).secondaryEmailVisiblity(null).secondaryEmailIsVerified(false).build();
        Amplify.API.mutate(AppConstants.awsKey(), ModelMutation.update(updatedUser),
                response -> ThreadUtils.runOnUiThread(new EmailRemoveRunnable(this, response, position, recyclerView, updatedUser, tvAddEmail)),
                error -> ThreadUtils.runOnUiThread(new NetworkErrorToastRunnable(this)));
    }

    void checkEmailBouncing(Email email) {
        // The outcome comes back through this fragment's BouncingView methods, with resultSet
        // showing it.
        new BouncingPresenter(this, email.getEmail()).runForCheck();
    }

    @Override
    public void showProgress() {
        // The dialog's own progress views show the request; the check itself runs unseen.
    }

    @Override
    public void hideProgress() {
        // See showProgress.
    }

    @Override
    public void showMessage(String errorString) {
        // The outcome is shown by resultSet.
    }

    /**
     * Outcome of the delivery check: 0, 3 and 4 mean the verification mail went out, 1 and 2 that
     * the address cannot receive mail.
     */
    @Override
    public void resultSet(int status) {
        // The check may answer after the dialog has closed. Then there is nowhere to show the
        // hint, and the answer is dropped.
        if (dialog == null || !dialog.isShowing() || hintContainer == null) return;
        // Names otpEmailAddress for an add or when no resend target is known, and the resent
        // address otherwise.
        String address = isAddEmail || resendEmail == null ? otpEmailAddress : resendEmail.getEmail();
        if (status == 0 || status == 3 || status == 4) {
            Tools.aboutBounceActive(hintContainer, imgErrorHint, tvHint, new SpannableStringBuilder("A verification email has been "
                    + (isAddEmail ? "sent" : "resent") + " to " + address + ". Please verify your email address."));
        } else if (status == 1 || status == 2) {
            // Any status other than 0 to 4 leaves the hint as it is.
            Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, "We are not able to send email to " + address + ".");
        }
    }

    /* --------------------------------------------- phones --------------------------------------------- */

    /**
     * A number of 5 to 14 digits after the country code; spaces, dashes and brackets are allowed.
     */
    boolean isPhoneValid(EditText etPhone, String number, String countryPhoneCode) {
        // Spaces, dashes and brackets are dropped first, so "(20) 7946-0958" becomes "2079460958".
        String digits = number.replaceAll("[\\s()\\-]", "");
        // Only a leading plus followed by the code is removed. "+442079460958" with code "44"
        // leaves "2079460958", 10 digits and valid; without the plus, all 12 digits stay and are
        // checked as they are.
        if (countryPhoneCode != null && digits.startsWith("+" + countryPhoneCode))
            digits = digits.substring(countryPhoneCode.length() + 1);
        boolean valid = digits.matches("\\d{5,14}");
        if (!valid) {
            // The error is shown on the field itself, and focus moves there.
            etPhone.setError("Please enter a valid phone number");
            etPhone.requestFocus();
        }
        return valid;
    }

    /**
     * Writes the number into the office slot (type "1") or the home slot.
     */
    private void addPhone(EditText etNewPhone, Spinner phoneCountrySpinner, LinearLayout addPhoneLayout, TextView tvAddPhone, AddPhoneAdapter addPhoneAdapter) {
        String number = etNewPhone.getText().toString().trim();
        // The spinner text is compared with the code forms onCountries built. The "Country code"
        // placeholder matches none.
        String countryCode = String.valueOf(phoneCountrySpinner.getSelectedItem());
        PhoneCountry country = null;
        for (PhoneCountry c : phoneCountries) {
            // Accepts either a bare code or "code (short)". If several countries share the text,
            // the last one wins.
            if (countryCode.equals(c.getCountryPhoneCode()) || countryCode.equals(c.getCountryPhoneCode() + " (" + c.getCountryShortCode() + ")"))
                country = c;
        }
        if (country == null) {
            Tools.toast(getContext(), getString(R.string.please_select_country_code));
            return;
        }
        // Order matters: no country stops with a toast before the empty or invalid number checks.
        if (number.isEmpty()) {
            etNewPhone.setError(getString(R.string.phone_number_empty));
            etNewPhone.requestFocus();
            return;
        }
        if (!isPhoneValid(etNewPhone, number, country.getCountryPhoneCode())) return;
        if (!NetworkHelper.hasNetworkAccess(requireContext())) {
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
            return;
        }
        Visibilty privacy = Tools.visibilityStringToEnum(phonePrivacyCode);
        // The slot comes from phoneTypeCode. The country code is stored as the spinner text, such
        // as "44 (GB)", the form addShownPhone later parses.
        User updatedUser = "1".equals(phoneTypeCode)
                ? userData.copyOfBuilder().phoneOffice(number).phoneOfficeCountryCode(countryCode).phoneOfficeVisibilty(privacy).build()
                : userData.copyOfBuilder().phoneHome(number).phoneHomeCountryCode(countryCode).phoneHomeVisibilty(privacy).build();
        // The save button is hidden while the request runs; the error path restores it.
        dialog.findViewById(R.id.progress_barPhone).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.phone_save).setVisibility(View.GONE);
        // PhoneAddRunnable receives the updated user and the form views to finish the add once the
        // server answers.
        Amplify.API.mutate(AppConstants.awsKey(), ModelMutation.update(updatedUser),
                response -> ThreadUtils.runOnUiThread(new PhoneAddRunnable(this, response, updatedUser, addPhoneAdapter, etNewPhone, phoneCountrySpinner, addPhoneLayout, tvAddPhone)),
                error -> ThreadUtils.runOnUiThread(() -> {
                    new ActivityErrorToastRunnable(this).run();
                    dialog.findViewById(R.id.progress_barPhone).setVisibility(View.GONE);
                    dialog.findViewById(R.id.phone_save).setVisibility(View.VISIBLE);
                }));
    }

    void removePhone(int position, RecyclerView recyclerView, TextView tvAddPhone) {
        // The slot to clear comes from the row's type: "1" clears office, anything else clears
        // home.
        Phone phone = phones.get(position);
        User updatedUser = "1".equals(phone.getType())
                ? userData.copyOfBuilder().phoneOffice(null).phoneOfficeCountryCode(null).phoneOfficeVisibilty(null).build()
                : userData.copyOfBuilder().phoneHome(null).phoneHomeCountryCode(null).phoneHomeVisibilty(null).build();
        Amplify.API.mutate(AppConstants.awsKey(), ModelMutation.update(updatedUser),
                response -> ThreadUtils.runOnUiThread(new PhoneRemoveRunnable(this, response, updatedUser, recyclerView, tvAddPhone)),
                error -> ThreadUtils.runOnUiThread(new NetworkErrorToastRunnable(this)));
    }

    /* ------------------------------------- countries and states ------------------------------------- */

    /**
     * Reads every page of a list into the given list, then runs done on the UI thread.
     */
    private <M extends Model> void loadAll(GraphQLRequest<PaginatedResult<M>> request, List<M> into, Runnable done) {
        // Pages are appended into the same list one request after another. done runs once, after
        // the last page, on the UI thread; an error shows a toast and done never runs.
        Amplify.API.query(AppConstants.awsKey(), request,
                response -> {
                    if (response.hasData()) {
                        for (M model : response.getData()) into.add(model);
                    }
                    // A further page is requested with the next-page request from the answer,
                    // recursing until hasNextResult is false.
                    if (response.hasData() && response.getData().hasNextResult())
                        loadAll(response.getData().getRequestForNextResult(), into, done);
                    else ThreadUtils.runOnUiThread(() -> {
                        // Skipped when the fragment has been detached by the time the last page
                        // arrives.
                        if (isAdded()) done.run();
                    });
                },
                error -> ThreadUtils.runOnUiThread(() -> {
                    if (isAdded()) new NetworkErrorToastRunnable(this).run();
                }));
    }

    private void loadCountries(Runnable done) {
        List<Country> countries = new ArrayList<>();
        loadAll(ModelQuery.list(Country.class), countries, () -> {
            for (Country country : countries) {
                // A country without a name or phone code is left out of every spinner, so no
                // spinner row lacks a code.
                if (Tools.isNullOrEmpty(country.getCountryName()) || Tools.isNullOrEmpty(country.getCountryPhoneCode())) continue;
                PhoneCountry phoneCountry = new PhoneCountry();
                phoneCountry.setCountryId(country.getId());
                phoneCountry.setCountryName(country.getCountryName());
                phoneCountry.setCountryShortCode(country.getCountryShortCode());
                phoneCountry.setCountryPhoneCode(country.getCountryPhoneCode());
                phoneCountries.add(phoneCountry);
            }
            // Sorted by name ignoring case. Every spinner position mapping relies on this order
            // staying fixed after loading.
            Collections.sort(phoneCountries, (a, b) -> a.getCountryName().compareToIgnoreCase(b.getCountryName()));
            done.run();
        });
    }

    private void loadStates(String countryId, List<StateInfo> states, List<String> stateNames, Spinner livesStateSpinner, Spinner homeStateSpinner) {
        List<State> loaded = new ArrayList<>();
        loadAll(ModelQuery.list(State.class, State.COUNTRY_ID.eq(countryId)), loaded, () -> {
            // Each load replaces the states of the previous country.
            states.clear();
            for (State state : loaded) {
                if (!Tools.isNullOrEmpty(state.getStateName())) states.add(new StateInfo(state.getId(), state.getStateName()));
            }
            Collections.sort(states, new StateNameComparator(this));
            // Keeps the placeholder at position 0 and drops the rest of the old names. Both
            // spinners' adapters share this one list.
            stateNames.subList(1, stateNames.size()).clear();
            int lives = 0, home = 0;
            for (StateInfo state : states) {
                stateNames.add(state.getStateName());
                // Positions are taken right after each add, so they match the spinner index.
                // Lives-in matches the stored state id, while home matches the stored name, which
                // is what saveCountry writes for it.
                if (state.getId().equals(userData.getState())) lives = stateNames.size() - 1;
                if (state.getStateName().equals(userData.getHomestateCity())) home = stateNames.size() - 1;
            }
            ((ArrayAdapter<?>) livesStateSpinner.getAdapter()).notifyDataSetChanged();
            ((ArrayAdapter<?>) homeStateSpinner.getAdapter()).notifyDataSetChanged();
            // States not found keep position 0, the placeholder.
            livesStateSpinner.setSelection(lives);
            homeStateSpinner.setSelection(home);
        });
    }

    /**
     * Saves where the user lives (country and state) and is from (a state of the same country).
     */
    private void saveCountry(Spinner countrySpinner, Spinner livesStateSpinner, Spinner homeStateSpinner, List<StateInfo> states) {
        // Each position is 0 for the placeholder. All three must be picked, and the state
        // positions must still fall inside states.
        int c = countrySpinner.getSelectedItemPosition(), l = livesStateSpinner.getSelectedItemPosition(), h = homeStateSpinner.getSelectedItemPosition();
        if (c <= 0 || l <= 0 || h <= 0 || l > states.size() || h > states.size()) {
            Tools.toast(getContext(), "Please select the country and both states.");
            return;
        }
        // Positions are shifted by the placeholder: spinner position p maps to list index p - 1.
        PhoneCountry country = phoneCountries.get(c - 1);
        StateInfo lives = states.get(l - 1), home = states.get(h - 1);
        // The shown place is "state, country", for example "Texas, United States".
        String displyLiveIn = lives.getStateName() + ", " + country.getCountryName();
        Map<String, Object> query = new HashMap<>();
        query.put("id", userData.getId());
        query.put("country", country.getCountryId());
        query.put("state", lives.getId());
        query.put("displyLiveIn", displyLiveIn);
        // The home state is taken from the same country as where the user lives, so
        // homestateCountry repeats the country id.
        query.put("homestateCountry", country.getCountryId());
        query.put("homestateCity", home.getStateName());
        progress_bar.setVisibility(View.VISIBLE);
        Amplify.API.mutate(AppConstants.awsKey(), QueryRequest.queryRequest(UserQueries.updateUserCountry, query),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    progress_bar.setVisibility(View.GONE);
                    if (response.getData() == null) {
                        new ActivityErrorToastRunnable(this).run();
                        return;
                    }
                    // After success the local user is patched with the same values instead of
                    // re-reading it, then shared app-wide.
                    userData = userData.copyOfBuilder().country(country.getCountryId()).state(lives.getId()).displyLiveIn(displyLiveIn)
                            .homestateCountry(country.getCountryId()).homestateCity(home.getStateName()).build();
                    AppSingleton.getInstance().setUser(userData);
                    dialog.findViewById(R.id.livesInLayout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.homeStateLayout).setVisibility(View.GONE);
                    // Rebuilds the page from the patched copy; clearData first so nothing is
                    // listed twice.
                    clearData();
                    getDataFromJson();
                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    progress_bar.setVisibility(View.GONE);
                    new ActivityErrorToastRunnable(this).run();
                }));
    }

    /* ------------------------------------------ story and links ------------------------------------------ */

    /**
     * Writes one story section or link with its visibility (an empty text removes it), then
     * reads the profile again. The dialog given is closed on success.
     */
    private void saveStory(String key, String text, String privacy, Dialog closing) {
        // The position in STORY_KEYS decides which visibility field and which document are used.
        int index = Arrays.asList(STORY_KEYS).indexOf(key);
        // An empty or null text is sent as null, which removes the section.
        String value = Tools.isNullOrEmpty(text) ? null : text;
        Map<String, Object> query = new HashMap<>();
        query.put("id", userData.getId());
        query.put(key, value);
        // Intro, at index 0, has no visibility field. Other keys add "Visibilty", so "facebookUrl"
        // becomes "facebookUrlVisibilty"; personal life uses its own shorter name. A removed
        // section also has its visibility cleared.
        if (index > 0)
            query.put("userStoryPersonalLife".equals(key) ? "userStoryPersonalVisibilty" : key + "Visibilty", value == null ? null : Tools.visibilityStringToEnum(privacy));
        progress_bar.setVisibility(View.VISIBLE);
        // The first eight keys are story sections sent with updateUserStory; the rest are links
        // sent with updateUserSocialLink.
        Amplify.API.mutate(AppConstants.awsKey(), QueryRequest.queryRequest(index < 8 ? UserQueries.updateUserStory : UserQueries.updateUserSocialLink, query),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    if (response.getData() == null) {
                        progress_bar.setVisibility(View.GONE);
                        new ActivityErrorToastRunnable(this).run();
                        return;
                    }
                    // The dialog closes only after the server confirmed the save.
                    if (closing != null) closing.dismiss();
                    // Reloads the whole profile so the page and the next dialog show the saved
                    // text.
                    loadUser();
                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    progress_bar.setVisibility(View.GONE);
                    new ActivityErrorToastRunnable(this).run();
                }));
    }

    /* ------------------------------------------ entry dialog ------------------------------------------ */

    /**
     * Adds (item null), edits or deletes one education, experience, award or certificate. The
     * institute comes from the suggestions or is created on save; award names and certificate
     * titles others used are suggested too.
     */
    private void openEntryDialog(int kind, Object item) {
        // A fresh dialog each time, not stored in a field; callbacks get it passed in.
        Dialog entryDialog = new Dialog(requireContext(), R.style.Theme_Dialog);
        entryDialog.setContentView(R.layout.about_entry_dialog);
        TextView tvEntryTitle = (TextView) entryDialog.findViewById(R.id.tvEntryTitle);
        EditText etEntryInstitute = (EditText) entryDialog.findViewById(R.id.etEntryInstitute);
        EditText etEntryName = (EditText) entryDialog.findViewById(R.id.etEntryName);
        EditText etEntryDetail = (EditText) entryDialog.findViewById(R.id.etEntryDetail);
        EditText etEntryFrom = (EditText) entryDialog.findViewById(R.id.etEntryFrom);
        EditText etEntryTo = (EditText) entryDialog.findViewById(R.id.etEntryTo);
        EditText etEntrySummary = (EditText) entryDialog.findViewById(R.id.etEntrySummary);
        RecyclerView rvEntrySuggestion = (RecyclerView) entryDialog.findViewById(R.id.rvEntrySuggestion);
        TextView btnEntrySave = (TextView) entryDialog.findViewById(R.id.entry_save);
        TextView btnEntryDelete = (TextView) entryDialog.findViewById(R.id.entry_delete);
        TextView btnEntryCancel = (TextView) entryDialog.findViewById(R.id.entry_cancel);
        tvEntryPrivacy = (TextView) entryDialog.findViewById(R.id.tvEntryPrivacy);
        // For example, kind 3 with an item gives "Edit certificate".
        tvEntryTitle.setText((item == null ? "Add " : "Edit ") + ENTRY_TITLES[kind].toLowerCase());
        etEntryInstitute.setHint(ENTRY_INSTITUTES[kind]);
        etEntryName.setHint(ENTRY_NAMES[kind]);
        etEntryDetail.setHint(ENTRY_DETAILS[kind]);
        etEntryFrom.setHint(ENTRY_FROM[kind]);
        etEntryTo.setHint(ENTRY_TO[kind]);
        // Fields whose label is empty are hidden, and certificates have no summary.
        etEntryDetail.setVisibility(ENTRY_DETAILS[kind].isEmpty() ? View.GONE : View.VISIBLE);
        etEntryTo.setVisibility(ENTRY_TO[kind].isEmpty() ? View.GONE : View.VISIBLE);
        etEntrySummary.setVisibility(kind == CERTIFICATE ? View.GONE : View.VISIBLE);

        // Shared state is reset on every opening, so a new entry never inherits the previous
        // dialog's institute or visibility.
        String id = null;
        String[] fields = {"", "", "", "", "", ""};
        instituteId = "";
        entryPrivacy = "0";
        if (item instanceof Education) {
            Education e = (Education) item;
            id = e.id;
            instituteId = e.instId;
            entryPrivacy = e.visibility;
            // Values follow the order of edits below: institute, name, detail, from, to, summary.
            fields = new String[]{e.instName, e.degree, e.fieldOfStudy, e.fromYear, e.toYear, e.summary};
        } else if (item instanceof Experience) {
            Experience x = (Experience) item;
            id = x.id;
            instituteId = x.instId;
            entryPrivacy = x.visibility;
            fields = new String[]{x.instName, x.designation, "", x.fromYear, x.toYear, x.summary};
        } else if (item instanceof Awards) {
            Awards a = (Awards) item;
            id = a.id;
            instituteId = a.instType;
            entryPrivacy = a.visibilty;
            fields = new String[]{a.instName, a.awardName, "", a.issueYear, "", a.summary};
        } else if (item instanceof Certification) {
            Certification c = (Certification) item;
            id = c.id;
            instituteId = c.instId;
            entryPrivacy = c.visibility;
            fields = new String[]{c.instName, c.title, c.number, c.fromDate, c.toDate, ""};
        }
        // Fills all six inputs, hidden ones included, from the fields array.
        EditText[] edits = {etEntryInstitute, etEntryName, etEntryDetail, etEntryFrom, etEntryTo, etEntrySummary};
        // Filled before the text watchers are added, so loading an existing entry neither searches
        // nor clears instituteId.
        for (int i = 0; i < edits.length; i++) edits[i].setText(fields[i]);
        privacyLabel(tvEntryPrivacy, null, entryPrivacy);
        tvEntryPrivacy.setOnClickListener(v -> privacySheet(entryPrivacy, "entry"));

        // The institute text last taken from an item or suggestion. Text equal to it is not
        // treated as typing.
        String[] pickedInstitute = {fields[0]};
        ArrayList<Object> suggestions = new ArrayList<>();
        rvEntrySuggestion.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEntrySuggestion.setAdapter(new SuggestionAdapter(suggestions, new SuggestionClickListener() {
            @Override
            public void onSuggestionClick(String suggestion) {
                // Clearing the list hides the suggestions once one is chosen.
                suggestions.clear();
                rvEntrySuggestion.getAdapter().notifyDataSetChanged();
                etEntryName.setText(suggestion);
            }

            @Override
            public void onSuggestionClick(AdvanceSuggestion advanceSuggestion) {
                suggestions.clear();
                rvEntrySuggestion.getAdapter().notifyDataSetChanged();
                // Set before setText, because setText fires the watcher. It then sees the picked
                // name, returns early and keeps instituteId.
                pickedInstitute[0] = advanceSuggestion.name;
                instituteId = advanceSuggestion.id;
                etEntryInstitute.setText(advanceSuggestion.name);
            }
        }));
        etEntryInstitute.addTextChangedListener(new Typed(length -> {
            String typed = etEntryInstitute.getText().toString().trim();
            // Unchanged picked text keeps the id; any other text means a new institute unless one
            // is picked again.
            if (typed.equals(pickedInstitute[0])) return;
            instituteId = "";
            // Searches from two characters; shorter text only clears the id.
            if (length >= 2) searchInstitutes(typed, suggestions, rvEntrySuggestion);
        }));
        if (kind == AWARD || kind == CERTIFICATE) {
            etEntryName.addTextChangedListener(new Typed(length -> {
                // Searches only while the field has focus, so text set while it is not focused
                // starts no search.
                if (length >= 2 && etEntryName.hasFocus()) searchTitles(kind, etEntryName.getText().toString().trim(), suggestions, rvEntrySuggestion);
            }));
        }

        // An effectively final copy for the lambdas; null means a new entry.
        String entryId = id;
        btnEntryCancel.setOnClickListener(v -> entryDialog.dismiss());
        // Only existing entries can be deleted.
        btnEntryDelete.setVisibility(entryId == null ? View.GONE : View.VISIBLE);
        btnEntryDelete.setOnClickListener(v -> new AlertDialog.Builder(getContext()).setMessage("Delete this " + ENTRY_TITLES[kind].toLowerCase() + "?")
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Map<String, Object> query = new HashMap<>();
                    query.put("id", entryId);
                    entryBusy(entryDialog, true);
                    // A delete sends just the id, with the document chosen by kind.
                    educationAndSkill_CUD_Query(query, DELETE[kind], entryDialog);
                })
                .setNegativeButton(android.R.string.cancel, null).show());
        // All six inputs are read, hidden ones included. saveEntry ignores those its kind does not
        // use.
        btnEntrySave.setOnClickListener(v -> saveEntry(kind, entryId, text(etEntryInstitute), text(etEntryName), text(etEntryDetail),
                text(etEntryFrom), text(etEntryTo), text(etEntrySummary), entryDialog));
        entryDialog.show();
    }

    private static String text(EditText editText) {
        return Tools.spaceNormalize(editText.getText().toString());
    }

    private void entryBusy(Dialog entryDialog, boolean busy) {
        // The save button is swapped for the progress view, and entryFailed swaps it back.
        entryDialog.findViewById(R.id.progress_bar_entry).setVisibility(busy ? View.VISIBLE : View.GONE);
        entryDialog.findViewById(R.id.entry_save).setVisibility(busy ? View.GONE : View.VISIBLE);
    }

    private void saveEntry(int kind, String id, String institute, String name, String detail, String from, String to, String summary, Dialog entryDialog) {
        // Institute and name are required. Kind 1 with an empty institute gives "Please fill out
        // the company field."
        if (institute.isEmpty() || name.isEmpty()) {
            Tools.toast(getContext(), "Please fill out the " + (institute.isEmpty() ? ENTRY_INSTITUTES[kind] : ENTRY_NAMES[kind]).toLowerCase() + " field.");
            return;
        }
        if (!NetworkHelper.hasNetworkAccess(requireContext())) {
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
            return;
        }
        Map<String, Object> query = new HashMap<>();
        // An id is only sent for an update; its presence also picks UPDATE over CREATE below.
        if (id != null) query.put("id", id);
        query.put("userID", userData.getId());
        // Every kind sends its visibility under the key "visiblity", as the documents expect.
        query.put("visiblity", Tools.visibilityStringToEnum(entryPrivacy));
        switch (kind) {
            case EDUCATION:
                // Only education sends the institute text itself, as eduName; the other kinds send
                // no name text.
                query.put("eduName", institute);
                query.put("insType", InstituteType.Education.name());
                query.put("degree", name);
                query.put("fieldOfStudy", detail);
                query.put("gpa", "");
                query.put("fromYear", from);
                query.put("toYear", to);
                query.put("summary", summary);
                break;
            case EXPERIENCE:
                query.put("designation", name);
                query.put("fromYear", from);
                query.put("fromMonth", "");
                query.put("toYear", to);
                query.put("toMonth", "");
                // An empty to-year marks the job as current.
                query.put("isWorking", to.isEmpty());
                query.put("summery", summary);
                break;
            case AWARD:
                query.put("awardName", name);
                query.put("year", from);
                query.put("month", "");
                query.put("summary", summary);
                break;
            default:
                query.put("certificateTitle", name);
                query.put("certificteNo", detail);
                query.put("fromDdate", from);
                query.put("toDate", to);
                // The to-date is sent as both toDate and expireDate, and isExpire is always false.
                query.put("expireDate", to);
                query.put("certificateUrl", "");
                query.put("s3Key", "");
                query.put("isExpire", false);
                break;
        }
        String document = id == null ? CREATE[kind] : UPDATE[kind];
        entryBusy(entryDialog, true);
        // With a known institute the entry is saved at once.
        if (!instituteId.isEmpty()) {
            new EducationCudQueryRunnable(this, query, document, entryDialog).run();
            return;
        }
        // A new institute is created first; the entry then points at it.
        Map<String, Object> institution = new HashMap<>();
        // The new institute gets its type by kind, with empty url and location.
        institution.put("instituteName", institute);
        institution.put("type", INSTITUTE_TYPES[kind]);
        institution.put("url", "");
        institution.put("location", "");
        Amplify.API.mutate(AppConstants.awsKey(), QueryRequest.queryRequest(ProfileQueries.createInstitute, institution),
                response -> {
                    try {
                        // The new id is read from the response JSON. A missing key or bad JSON
                        // lands in the catch and ends as a failed save.
                        String created = new JSONObject(response.getData()).getJSONObject("createInstituteHelper").getString("id");
                        ThreadUtils.runOnUiThread(() -> {
                            // The id is set on the UI thread before the runnable reads it for the
                            // entry.
                            instituteId = created;
                            new EducationCudQueryRunnable(this, query, document, entryDialog).run();
                        });
                    } catch (JSONException | RuntimeException e) {
                        // A failure restores the save button and shows a toast.
                        ThreadUtils.runOnUiThread(() -> entryFailed(entryDialog));
                    }
                },
                error -> ThreadUtils.runOnUiThread(() -> entryFailed(entryDialog)));
    }

    private void entryFailed(Dialog entryDialog) {
        // Skipped once detached, when toasts and the dialog can no longer be used.
        if (!isAdded()) return;
        new ActivityErrorToastRunnable(this).run();
        entryBusy(entryDialog, false);
    }

    /**
     * Runs a create, update or delete document of an education, experience, award or certificate;
     * on success the dialog closes and the About data is reloaded.
     */
    void educationAndSkill_CUD_Query(Map<String, Object> headers, String queryType, Dialog dialog) {
        Amplify.API.mutate(AppConstants.awsKey(), QueryRequest.queryRequest(queryType, headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    // An answer without data counts as a failure, the same as an error.
                    if (response.getData() == null) entryFailed(dialog);
                    else new ClearAndReloadRunnable(this, response, dialog).run();
                }),
                error -> ThreadUtils.runOnUiThread(() -> entryFailed(dialog)));
    }

    private void searchInstitutes(String key, ArrayList<Object> suggestions, RecyclerView recyclerView) {
        // Searches institutes by the typed text through the search_key variable.
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(ProfileQueries.getListInstituteHelpers, Collections.singletonMap("search_key", key)),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // Each answer replaces the previous suggestions.
                    suggestions.clear();
                    try {
                        JSONArray items = new JSONObject(response.getData()).getJSONObject("searchInstituteHelpers").getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject o = items.getJSONObject(i);
                            // optString gives "" for a missing key, so a partial item still lists.
                            suggestions.add(new AdvanceSuggestion(o.optString("id"), o.optString("instituteName"), o.optString("location"), o.optString("url"), o.optString("type")));
                        }
                    } catch (JSONException | RuntimeException ignored) {
                        // no suggestions
                    }
                    // The list is refreshed even after a parse failure, which leaves it empty.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }),
                error -> {
                });
    }

    private void searchTitles(int kind, String key, ArrayList<Object> suggestions, RecyclerView recyclerView) {
        if (kind == AWARD) {
            // Matches award names of any user that contain the typed text.
            Amplify.API.query(AppConstants.awsKey(), ModelQuery.list(UserHonorsAwards.class, UserHonorsAwards.AWARD_NAME.contains(key)),
                    response -> ThreadUtils.runOnUiThread(() -> {
                        suggestions.clear();
                        // The runnable receives the cleared list and the typed key to fill it.
                        new AwardNameSearchRunnable(this, response, key, suggestions, recyclerView).run();
                    }),
                    error -> {
                    });
        } else {
            // The same for certificates, matching titles that contain the text.
            Amplify.API.query(AppConstants.awsKey(), ModelQuery.list(UserCertificate.class, UserCertificate.CERTIFICATE_TITLE.contains(key)),
                    response -> ThreadUtils.runOnUiThread(() -> {
                        suggestions.clear();
                        new CertificateTitleSearchRunnable(this, response, key, suggestions, recyclerView).run();
                    }),
                    error -> {
                    });
        }
    }

    /* --------------------------------------------- adapters --------------------------------------------- */

    private static class Row extends RecyclerView.ViewHolder {
        /**
         * A plain holder; the views are looked up on every bind.
         */
        Row(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows of story sections and links, education, experience, awards or certificates: title,
     * place, details and, for the owner, the visibility and an edit action (story rows also a
     * remove action).
     */
    class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int kind;
        private final List<?> items;

        /**
         * The list is the caller's own object, so the fragment's clearing and filling shows here
         * after a notify.
         */
        EntryAdapter(int kind, List<?> items) {
            this.kind = kind;
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.about_entry_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            // describe turns the item into title, subtitle, detail and visibility code.
            String[] row = describe(item);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tvEntryItemTitle)).setText(row[0]);
            // Empty subtitle or detail lines are hidden by show.
            show((TextView) v.findViewById(R.id.tvEntryItemSubtitle), row[1]);
            show((TextView) v.findViewById(R.id.tvEntryItemDetail), row[2]);
            ImageView privacy = (ImageView) v.findViewById(R.id.imgEntryItemPrivacy);
            // The visibility icon is set for every row but only visible to the owner.
            privacy.setImageResource(AddPhoneAdapter.privacyIcon(row[3]));
            privacy.setVisibility(isAuthorize ? View.VISIBLE : View.GONE);
            ImageView edit = (ImageView) v.findViewById(R.id.imgEntryItemEdit);
            edit.setVisibility(isAuthorize ? View.VISIBLE : View.GONE);
            edit.setOnClickListener(x -> {
                // The position is read at click time, so it is current even after the list
                // changed.
                if (kind == STORY) storyListener.onStoryEdit((Story) item, holder.getAdapterPosition());
                else openEntryDialog(kind, item);
            });
            ImageView delete = (ImageView) v.findViewById(R.id.imgEntryItemDelete);
            // Only story rows, and only for the owner, get a remove button; other kinds are
            // deleted from the entry dialog.
            delete.setVisibility(isAuthorize && kind == STORY ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(x -> storyListener.onStoryDelete((Story) item, holder.getAdapterPosition()));
        }

        private String[] describe(Object item) {
            if (item instanceof Education) {
                Education e = (Education) item;
                // Degree "BSc" and field "Physics" give "BSc in Physics", and years 2010 and 2014
                // give "2010 - 2014".
                return new String[]{join(" in ", e.degree, e.fieldOfStudy), e.instName, join("\n", join(" - ", e.fromYear, e.toYear), e.summary), e.visibility};
            } else if (item instanceof Experience) {
                Experience x = (Experience) item;
                // An empty to-year shows as "Present", for example "2018 - Present".
                return new String[]{x.designation, x.instName, join("\n", join(" - ", x.fromYear, x.toYear.isEmpty() ? "Present" : x.toYear), x.summary), x.visibility};
            } else if (item instanceof Awards) {
                Awards a = (Awards) item;
                // The month number becomes a name before the year, for example "March 2019"; a
                // blank month leaves just the year.
                return new String[]{a.awardName, a.instName, join("\n", join(" ", monthName(a.month), a.issueYear), a.summary), a.visibilty};
            } else if (item instanceof Certification) {
                Certification c = (Certification) item;
                // Number and dates are joined with a middle dot, for example "A-123 · 2019 -
                // 2022"; with no number, only the dates remain.
                return new String[]{c.title, c.instName, join(" · ", c.number, join(" - ", c.fromDate, c.toDate)), c.visibility};
            }
            // Any item that is none of the four entry types is taken as a Story.
            Story s = (Story) item;
            return new String[]{s.title, "", s.text, s.permissionType};
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Institutes (AdvanceSuggestion) or earlier award names and certificate titles (String).
     */
    private static class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Object> items;
        private final SuggestionClickListener listener;

        SuggestionAdapter(List<Object> items, SuggestionClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            TextView text = (TextView) holder.itemView.findViewById(android.R.id.text1);
            // An institute shows as "name, location", or just the name when the location is blank.
            if (item instanceof AdvanceSuggestion) {
                AdvanceSuggestion suggestion = (AdvanceSuggestion) item;
                text.setText(join(", ", suggestion.name, suggestion.location));
                holder.itemView.setOnClickListener(v -> listener.onSuggestionClick(suggestion));
            } else {
                // Any other item, an earlier award name or certificate title, is shown and
                // returned as its text.
                text.setText(String.valueOf(item));
                holder.itemView.setOnClickListener(v -> listener.onSuggestionClick(String.valueOf(item)));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
