/*
 * Shows whether the account is active and offers one button that, after a confirming dialog, asks
 * the backend to flip that state. The request sends the profile id with the new isActive value.
 * The answer's own isActive is written into the stored user info, then Home is started on a
 * cleared task and this activity finishes. A failed or unreadable answer hides the loading image,
 * enables the button again and shows a toast.
 */
package com.sydalio.android.Setting.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deactivates the account (updateUser isActive), or reactivates a deactivated one. The stored
 * user info keeps the flag as Home reads it ("1" deactivated, "0" active), and Home is started
 * afresh: a deactivated account there sees only the reactivation overlay.
 */
public class ActiveDeactiveAccountFragment extends Fragment {

    private PrefManager manager;
    private ImageView loading;
    private Button button;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_deactive_account, container, false);
        manager = new PrefManager(requireContext());
        // Anything other than "1", including a missing value, counts as active.
        boolean active = !"1".equals(Tools.isDeactivate(manager));
        loading = view.findViewById(R.id.loading);
        Glide.with(this).load(R.drawable.image).into(loading);
        ((TextView) view.findViewById(R.id.tvAccountStatus)).setText(active
                ? "Your account is active. While it is deactivated you can only reactivate it."
                : getString(R.string.your_account_is_deactivate));
        button = view.findViewById(R.id.btnActiveDeactive);
        button.setText(active ? "Deactivate account" : "Reactivate account");
        // OK sends the opposite of the current state; an active account, for example, sends
        // isActive false.
        button.setOnClickListener(v -> new AlertDialog.Builder(requireContext())
                .setMessage(active ? "Deactivate your account?" : "Reactivate your account?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> setActive(!active))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        return view;
    }

    private void setActive(boolean isActive) {
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("id", manager.getProfileId());
        variables.put("isActive", isActive);
        loading.setVisibility(View.VISIBLE);
        // The button stays disabled while the request runs, so a second tap cannot send another
        // mutation; failed() enables it again.
        button.setEnabled(false);
        Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND, QueryRequest.queryRequest(UserQueries.updateUserActiveDeactivate, variables),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // The answer can arrive after the fragment has left its activity, when
                    // requireContext and requireActivity would throw, so the callback stops here.
                    if (!isAdded()) return;
                    try {
                        // The stored flag follows the backend's answer, not the value that was
                        // sent.
                        boolean nowActive = new JSONObject(response.getData()).getJSONObject("updateUser").getBoolean("isActive");
                        Gson gson = new Gson();
                        UserInfo userInfo = gson.fromJson(manager.getUserInfo(), UserInfo.class);
                        // With no stored user info a fresh UserInfo is written, carrying only the
                        // deactivated flag.
                        if (userInfo == null) userInfo = new UserInfo();
                        userInfo.setDeactivated(nowActive ? "0" : "1");
                        manager.setUserInfo(gson.toJson(userInfo));
                        // NEW_TASK with CLEAR_TASK drops the existing back stack, so Home is
                        // rebuilt and reads the new flag.
                        startActivity(new Intent(requireContext(), Home.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        requireActivity().finish();
                    } catch (JSONException | NullPointerException e) {
                        failed();
                    }
                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    // Errors are reported only while the fragment is still added, for the same
                    // reason as on the success path.
                    if (isAdded()) failed();
                }));
    }

    private void failed() {
        loading.setVisibility(View.GONE);
        button.setEnabled(true);
        Tools.toast(requireContext(), getString(R.string.something_went_wrong), R.drawable.ic_close_24);
    }
}
