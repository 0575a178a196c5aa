package com.sydalio.android.Profile.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.datastore.generated.model.User;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;

/**
 * Posted to the UI thread with the phone update response. Only a response carrying data makes the
 * built User the fragment's user and the singleton's user. Otherwise a toast is shown and nothing
 * changes.
 */
class AboutFragment$22$2$2 implements Runnable {
    final AboutFragment$22$2 clickListener;
    final EditText etNewPhone;
    final RecyclerView phoneRecyclerView;
    final GraphQLResponse response;
    final User todo;
    final LinearLayout addPhoneLayout;
    final TextView btnPhoneUpdate;

    AboutFragment$22$2$2(AboutFragment$22$2 clickListener, GraphQLResponse response, User todo, RecyclerView phoneRecyclerView, EditText etNewPhone, LinearLayout addPhoneLayout, TextView btnPhoneUpdate) {
        this.clickListener = clickListener;
        this.response = response;
        this.todo = todo;
        this.phoneRecyclerView = phoneRecyclerView;
        this.etNewPhone = etNewPhone;
        this.addPhoneLayout = addPhoneLayout;
        this.btnPhoneUpdate = btnPhoneUpdate;
    }

    @Override
    public void run() {
        if (response.getData() != null) {
            clickListener.parentListener.fragment.userData = todo;
            AppSingleton.getInstance().setUser(todo);
            // The list is rebuilt from the new user before the adapters are notified, so the rows
            // show the saved numbers.
            clickListener.parentListener.fragment.clearData();
            clickListener.parentListener.fragment.getDataFromJson();
            clickListener.parentListener.fragment.phoneAdapter.notifyDataSetChanged();
            phoneRecyclerView.getAdapter().notifyDataSetChanged();
            etNewPhone.setText("");
            addPhoneLayout.setVisibility(View.GONE);
            etNewPhone.setText("");
        } else {
            Toast.makeText(clickListener.parentListener.fragment.getContext(), clickListener.parentListener.fragment.getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
        }
        // Runs on both outcomes, so the progress bar never stays visible and the update button
        // always returns.
        clickListener.parentListener.fragment.dialog.findViewById(R.id.progress_barPhone).setVisibility(View.GONE);
        btnPhoneUpdate.setVisibility(View.VISIBLE);
    }
}
