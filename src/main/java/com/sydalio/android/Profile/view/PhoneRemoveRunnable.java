/*
 * Finishes a phone removal. It stores the updated user in the fragment and the app-wide singleton,
 * rebuilds the fragment's data from it and refreshes both phone lists. A failure shows a long
 * toast and leaves everything as it was.
 */
package com.sydalio.android.Profile.view;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.datastore.generated.model.User;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;

class PhoneRemoveRunnable implements Runnable {
    AboutFragment fragment;
    GraphQLResponse<User> response;
    User updatedUser;
    RecyclerView recyclerView;
    TextView tvAddPhone;
    PhoneRemoveRunnable(AboutFragment f, GraphQLResponse<User> r, User t, RecyclerView re, TextView t1){
        fragment=f;response = r; updatedUser = t;recyclerView=re;tvAddPhone=t1;
    }
    @Override
    public void run() {
        if (response.getData() != null) {
            fragment.userData = updatedUser;
            AppSingleton.getInstance().setUser(fragment.userData);
            // Unlike the email path, no item is removed by position; the phone data is cleared and
            // rebuilt through getDataFromJson.
            fragment.clearData();
            fragment.getDataFromJson();
            fragment.phoneAdapter.notifyDataSetChanged();
            recyclerView.getAdapter().notifyDataSetChanged();
            // The same rule applies as when adding: more than one phone hides the add label, and
            // one or none shows it.
            if(fragment.phones.size() > 1)
                tvAddPhone.setVisibility(View.GONE);
            else tvAddPhone.setVisibility(View.VISIBLE);
        } else {
            Toast toast = Toast.makeText(fragment.getContext(),
                    fragment.getString(R.string.networking_went_wrong), Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
