/*
 * Changes the signed-in user's password through Amplify Auth. onCreateView checks network access
 * once and then calls initialComponent, which finds the widgets and wires the listeners. The reset
 * button runs the checks in a fixed order (old length, new rules, retype rules, old differs from
 * new, new equals retype) and stops at the first failure, which writes its message into the shared
 * tvError. When all checks pass, the button is swapped for a loading image and updatePassword is
 * called; both the success and the error callback restore the button on the main thread. onResume
 * logs a screen view to Firebase Analytics.
 */
package com.sydalio.android.Setting.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.ValidateTor;

public class ChangePasswordFragment extends Fragment {
    /**
     * Created in onCreate so it already exists when onResume logs the screen view.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    ImageView back;
    /**
     * Root view set in onCreateView; initialComponent looks up every widget from it, so it must be
     * inflated first.
     */
    View view;

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etRetypeNewPassword;
    /**
     * One error label shared by every validator: the failing check sets its text, and an edit to
     * any of the three fields hides it again.
     */
    private TextView tvError;
    private ImageView resetPasswordLodding;
    /**
     * Read only once, in onCreateView, so a connection change after that is not seen until the
     * view is created again.
     */
    private boolean isNetwork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_change_password, container, false);

        // Keeps the soft keyboard hidden when the screen opens.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        isNetwork = NetworkHelper.hasNetworkAccess(requireContext());

        initialComponent();

        return view;
    }

    private void initialComponent() {
        PrefManager prefManager = new PrefManager(requireContext());
        prefManager.getProfileId();

        back = view.findViewById(R.id.back);
        tvError = view.findViewById(R.id.tvError);
        etOldPassword = view.findViewById(R.id.old_password);
        etNewPassword = view.findViewById(R.id.new_password);
        etRetypeNewPassword = view.findViewById(R.id.retype_new_password);
        TextView btnPasswordCancel = this.view.findViewById(R.id.password_cancel);
        final TextView btnPasswordReset = this.view.findViewById(R.id.password_reset);
        resetPasswordLodding = this.view.findViewById(R.id.resetPasswordLodding);

        // Glide loads R.drawable.image into the loading view, which is shown only while the update
        // request runs.
        Glide.with(requireContext()).load(R.drawable.image).into(resetPasswordLodding);

        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvError.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRetypeNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
             tvError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Checked after every edit of the retype field: new "abc12345" and retype
                // "abc12345" show the check icon, and deleting one character removes it.
                if (confirmPasswordMatchCheck(etNewPassword,etRetypeNewPassword)){

                    etRetypeNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_24dp, 0);
                }else {

                    etRetypeNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Back finishes the whole host activity, not only this fragment.
                        requireActivity().finish();
            }
        });

        // Tapping cancel clears all three fields and the error.
        btnPasswordCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etOldPassword.setText("");
                etNewPassword.setText("");
                etRetypeNewPassword.setText("");
                tvError.setVisibility(View.GONE);
            }
        });

        btnPasswordReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no network, no validation runs and only the network dialog is shown.
                if (isNetwork) {

                    if (oldPasswordValidation("Old", etOldPassword)) {
                        if (passwordFieldValidation("New", etNewPassword)) {
                            if (passwordFieldValidation("New", etRetypeNewPassword)) {
                                // isBothPasswordMatched returns true when old and new are equal,
                                // so the chain goes on only when they differ; that failure is
                                // shown as a toast, not in tvError.
                                if (!isBothPasswordMatched(etOldPassword, etNewPassword)) {
                                    if (passwordMatchValidation(etNewPassword, etRetypeNewPassword)) {

                                        // Hiding the button stops a second submit while the
                                        // request is in flight.
                                        btnPasswordReset.setVisibility(View.GONE);
                                        resetPasswordLodding.setVisibility(View.VISIBLE);

                                        // Both values are trimmed before sending. The retype text
                                        // is sent as the new password; passwordMatchValidation has
                                        // already required it to equal the new field exactly. The
                                        // callbacks can arrive off the main thread, so each posts
                                        // its view changes through ThreadUtils.runOnUiThread.
                                        Amplify.Auth.updatePassword(
                                                etOldPassword.getText().toString().trim(),
                                                etRetypeNewPassword.getText().toString().trim(),
                                                () -> ThreadUtils.runOnUiThread(() -> {
                                                    resetPasswordLodding.setVisibility(View.GONE);
                                                    btnPasswordReset.setVisibility(View.VISIBLE);
                                                    etOldPassword.setText("");
                                                    etNewPassword.setText("");
                                                    etRetypeNewPassword.setText("");
                                                    // isAdded guards getString and getContext in case
                                                    // the fragment has left its activity before the
                                                    // reply comes.
                                                    if (isAdded()) Tools.toast(getContext(), getString(R.string.password_has_been_updated), R.drawable.ic_check_black_24dp);
                                                }),
                                                error -> ThreadUtils.runOnUiThread(() -> {
                                                    resetPasswordLodding.setVisibility(View.GONE);
                                                    btnPasswordReset.setVisibility(View.VISIBLE);
                                                    // The service's own reason, such as a wrong old password.
                                                    if (isAdded()) Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                                })
                                        );
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
                }

            }
        });
    }

    /**
     * Checks only the trimmed length, with the fields word put in front of the message: "  pass12
     * " trims to 6 characters and fails, while "password" passes.
     */
    private boolean oldPasswordValidation(String fields, EditText cPassword) {
        String cPass = cPassword.getText().toString().trim();
        if (cPass.length() < 8) {
            tvError.setText(fields.concat(" ").concat(getString(R.string.password_length_is_less_than_8)));
            tvError.setVisibility(View.VISIBLE);
            cPassword.setFocusableInTouchMode(true);
            cPassword.requestFocus();
            return false;
        }else {
            tvError.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Checks the untrimmed text, and an empty field gets its own message. Otherwise it needs 8 to
     * 20 characters, at least one digit, at least one letter and no space: "abcdefgh" fails for
     * lack of a digit, and "abcd1234" passes.
     */
    private boolean passwordFieldValidation(String fields, EditText etPassword) {
        ValidateTor validate = new ValidateTor();
        String password = etPassword.getText().toString();

        if (validate.isEmpty(password)) {
            tvError.setText("Field is empty!");
            tvError.setVisibility(View.VISIBLE);
            etPassword.setFocusableInTouchMode(true);
            etPassword.requestFocus();
            return false;
        } else {
            if (!validate.isAtleastLength(password, 8) || !validate.isAtMostLength(password, 20) || !validate.hasAtleastOneDigit(password) || !validate.hasAtleastOneLetter(password) || validate.containsSubstring(password, " ")) {
                tvError.setText("Be between 8-20 characters. Contain at least 1 letter. Contain at least 1 digit. Not contain a space.");

                tvError.setVisibility(View.VISIBLE);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                return false;
            } else {
                tvError.setVisibility(View.GONE);
                return true;
            }
        }
    }

    /**
     * Exact comparison of the untrimmed texts; on a mismatch it also clears the retype check icon
     * that afterTextChanged may have set.
     */
    private boolean passwordMatchValidation(EditText newPass, EditText conPass) {
        String newPassword = newPass.getText().toString();
        String conPassword = conPass.getText().toString();

        if (newPassword.equals(conPassword)) {
            tvError.setVisibility(View.GONE);
            return true;
        } else {
            etRetypeNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvError.setText(getString(R.string.new_password_confirm_password_does_not_match));
            tvError.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Applies the same rules as passwordFieldValidation, but without any message; it only decides
     * whether the check icon shows. An empty retype returns false before any other test.
     */
    private boolean confirmPasswordMatchCheck(EditText newPassword, EditText etReType) {
        String confirmPasswordTxt = etReType.getText().toString();

        if (confirmPasswordTxt.isEmpty()) {

            return false;
        } else {

            if (newPassword.getText().toString().equals(etReType.getText().toString())) {
                ValidateTor validate = new ValidateTor();
                if (validate.isAtleastLength(confirmPasswordTxt, 8) && validate.isAtMostLength(confirmPasswordTxt, 20) && validate.hasAtleastOneDigit(confirmPasswordTxt) && validate.hasAtleastOneLetter(confirmPasswordTxt) && !validate.containsSubstring(confirmPasswordTxt, " ")) {

                    return true;
                } else {

                    return false;
                }
            } else {

                return false;
            }
        }
    }

    /**
     * Returns true, and shows a toast, when the two texts are equal; this is the opposite sense to
     * the other validators.
     */
    private boolean isBothPasswordMatched(EditText curPassword, EditText newPass) {
        String oldPasswordStr = curPassword.getText().toString();
        String newPasswordStr = newPass.getText().toString();
        if (oldPasswordStr.equals(newPasswordStr)) {
            Toast.makeText(getContext(), getString(R.string.old_password_and_new_password_cannot_be_same), Toast.LENGTH_LONG).show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so each return to this screen counts as another view.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Account settings new");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ChangePasswordFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
