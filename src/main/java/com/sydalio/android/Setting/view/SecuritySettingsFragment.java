/*
 * Lets the signed-in user view and replace a security question and answer. initialComponent runs
 * from onCreateView after the layout is inflated; it loads the fixed question list from a string
 * array, binds the spinner and buttons, and fills view mode through setData from the user held in
 * AppSingleton. Saving bcrypt-hashes the chosen question and the trimmed answer, sends both as
 * variables of a GraphQL update through Amplify, and on success stores the rebuilt User back in
 * the singleton. Because only hashes are stored, setData recovers the visible question by checking
 * each list entry against the stored hash, and the answer is always shown masked.
 */
package com.sydalio.android.Setting.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.auth.AuthUser;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.R;
import com.sydalio.android.Setting.model.AccountSetting;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.mindrot.jbcrypt.BCrypt;

public class SecuritySettingsFragment extends Fragment{
    private EditText etSecurityAnswer;
    private TextView tvSecurityQuestionList;
    private LinearLayout securityQuestionEditLayout;
    private LinearLayout securityQuestionViewLayout;
    private TextView btnCancel, btnSave;
    private Spinner securityQuestionListSpinner;
    private ArrayAdapter<String> questionAdapter;
    private ArrayList<String> questionsList;
    /**
     * Plain text of the chosen question. setData fills it from the stored hash, each spinner
     * selection replaces it, and it is the text that gets hashed on save.
     */
    private String question;

    private PrefManager manager;
    private String token, userId, deviceId;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ProgressDialog progressDialog;
    private AccountSetting accountSetting;
    private AuthUser authUser;
    /**
     * Measured once when the view is created. A save checks only this value, so connectivity
     * changes after that point are not seen.
     */
    private boolean isNetwork;
    private User userData = null;
    private LinearLayout securityQuestionChangeLayout;
    private TextView tvSecurityQuestion, tvSecurityQuestionAnswer;
    private Thread thread;
    /**
     * Reused across saves as the GraphQL variables map. It is cleared before each request so that
     * no keys from an earlier request remain.
     */
    private HashMap<String, Object> headers = new HashMap<>();
    ImageView back;
    View view;
    private ImageView imageLodding, save_lodding;

    public SecuritySettingsFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_security_settings, container, false);

        // Keeps the keyboard hidden when the screen opens, even though the layout holds an
        // EditText.
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Must run after view is assigned, because every findViewById in initialComponent goes
        // through that field.
        initialComponent();
        isNetwork = NetworkHelper.hasNetworkAccess(requireContext());
        return view;
    }

    private void initialComponent() {
        authUser = Amplify.Auth.getCurrentUser();
        accountSetting = new AccountSetting();
        questionsList = new ArrayList<>();
        userData = AppSingleton.getInstance().getUser();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        manager = new PrefManager(requireContext());

        deviceId = manager.getDeviceId();
        token = manager.getToken();
        userId = manager.getProfileId();

        back = view.findViewById(R.id.back);
        imageLodding = view.findViewById(R.id.imageLodding);
        securityQuestionChangeLayout = view.findViewById(R.id.security_question_change_layout);
        tvSecurityQuestion = view.findViewById(R.id.security_question);
        tvSecurityQuestionAnswer = view.findViewById(R.id.security_question_answer);

        securityQuestionEditLayout = view.findViewById(R.id.security_question_edit_layout);
        securityQuestionViewLayout = view.findViewById(R.id.security_question_view_layout);
        securityQuestionListSpinner = view.findViewById(R.id.security_question_list_spinner);

        etSecurityAnswer = view.findViewById(R.id.security_answer);
        tvSecurityQuestionList = view.findViewById(R.id.security_question_list);

        btnCancel = view.findViewById(R.id.cancel);
        btnSave = view.findViewById(R.id.save);

        save_lodding = view.findViewById(R.id.save_lodding);

        Glide.with(requireActivity()).load(R.drawable.image).into(save_lodding);
        Glide.with(requireActivity()).load(R.drawable.image).into(imageLodding);

        // The list must be filled before setData below, which searches it for the question that
        // matches the stored hash.
        questionsList.addAll(Arrays.asList(getResources().getStringArray(R.array.security_questions)));
        imageLodding.setVisibility(View.GONE);
        questionAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, questionsList);
        questionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        securityQuestionListSpinner.setAdapter(questionAdapter);

        securityQuestionListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking an item also clears the typed answer, so an answer written for one
                // question is not saved with another.
                tvSecurityQuestionList.setText(questionsList.get(position));
                question = questionsList.get(position);
                etSecurityAnswer.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        setData();

        // Three layouts toggle between view mode (view layout and change link visible) and edit
        // mode (edit layout visible). Cancel and a successful save both return to view mode.
        securityQuestionChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                securityQuestionViewLayout.setVisibility(View.GONE);
                securityQuestionEditLayout.setVisibility(View.VISIBLE);
                securityQuestionChangeLayout.setVisibility(View.GONE);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSecurityAnswer.setText("");
                securityQuestionViewLayout.setVisibility(View.VISIBLE);
                securityQuestionEditLayout.setVisibility(View.GONE);
                securityQuestionChangeLayout.setVisibility(View.VISIBLE);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is swapped for the loading image before the checks run, so each early
                // return below has to swap them back.
                save_lodding.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
                if (!isNetwork) {
                    btnSave.setVisibility(View.VISIBLE);
                    save_lodding.setVisibility(View.GONE);
                    Toast.makeText(getContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Rejects an empty answer before any hashing or network work.
                if (etSecurityAnswer.getText().toString().isEmpty()) {
                    btnSave.setVisibility(View.VISIBLE);
                    save_lodding.setVisibility(View.GONE);
                    Tools.toast(getContext(), getString(R.string.field_is_empty), R.drawable.ic_info_outline_blue_24dp);
                    return;
                }

                if (userData != null) {
                    // Cost 10 means 2^10 key-expansion rounds. A fresh salt is drawn on every
                    // save, so the same text hashes differently each time and can only be compared
                    // with checkpw. The question field keeps the plain question, so a save after a
                    // failed one hashes it afresh.
                    String questionHash = BCrypt.hashpw(question, BCrypt.gensalt(10));
                    String answer = BCrypt.hashpw(etSecurityAnswer.getText().toString().trim(), BCrypt.gensalt(10));
                    // copyOfBuilder yields a new User that carries the two hashes. userData itself
                    // is replaced only once the server accepts the change.
                    User updatedUser = userData.copyOfBuilder()
                            .securityQuestion(questionHash)
                            .securityAnswer(answer)
                            .build();

                    headers.clear();
                    // These keys become the variables of updateUserQuestion. The same hashes go
                    // into updatedUser, so the local and server copies match.
                    headers.put("id", userData.getId());
                    headers.put("securityQuestion", questionHash);
                    headers.put("securityAnswer", answer);
                    // The first argument names the Amplify API that carries the mutation.
                    Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                            QueryRequest.queryRequest(UserQueries.updateUserQuestion,
                                    headers),
                            response -> {
                                // Both callbacks lead into updateSecurityQuestion, which moves the
                                // view work onto the UI thread.
                                updateSecurityQuestion(true);
                                userData = updatedUser;
                                AppSingleton.getInstance().setUser(updatedUser);
                            }, error -> updateSecurityQuestion(false));
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().finish();
            }
        });

    }

    private void updateSecurityQuestion(boolean status) {
        // Amplify callbacks can arrive on a background thread, so view changes are posted to the
        // UI thread. isAdded stops them once the fragment has left its activity, when getString
        // and the views can no longer be used.
        ThreadUtils.runOnUiThread(() -> {
            if (!isAdded()) return;
            save_lodding.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            if (status) {
                // Refreshes the question text and the answer mask from userData before switching
                // back to view mode.
                setData();
                securityQuestionChangeLayout.setVisibility(View.VISIBLE);
                tvSecurityQuestion.setVisibility(View.VISIBLE);
                securityQuestionViewLayout.setVisibility(View.VISIBLE);
                securityQuestionEditLayout.setVisibility(View.GONE);

                Tools.toast(getContext(), getString(R.string.security_question_has_been_updated), R.drawable.ic_check_black_24dp);
            } else {
                // On failure the edit layout stays open with the typed answer, so the user can try
                // again.
                Tools.toast(getContext(), getString(R.string.something_went_wrong), R.drawable.ic_info_outline_blue_24dp);
            }
        });
    }

    private void setData() {
        if (userData != null) {
            // The stored question is a hash, so find the plain question that matches it
            if(!Tools.isNull(userData.getSecurityQuestion())) {
                for(String securityQuestion : questionsList) {
                    // checkpw reads the salt and cost from the stored hash and rehashes each entry
                    // with them. With N questions, this costs up to N bcrypt runs on the calling
                    // thread.
                    if(BCrypt.checkpw(securityQuestion, userData.getSecurityQuestion())) {
                        // If no entry matches, question keeps whatever value it held before.
                        question = securityQuestion;
                        break;
                    }
                }
            }
            if(Tools.isNull(userData.getSecurityQuestion())) {
                tvSecurityQuestion.setVisibility(View.GONE);
            } else {
                tvSecurityQuestion.setText(question);
            }
            // Only a hash of the answer is stored, so it cannot be shown; the mask is fixed text.
            tvSecurityQuestionAnswer.setText("******");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event each time the fragment resumes, including returns from the
        // background.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Account settings new");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SecuritySettingFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

}
