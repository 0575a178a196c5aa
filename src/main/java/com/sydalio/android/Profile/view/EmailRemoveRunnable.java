/*
 * Finishes an email removal. On success it deletes the email at the given position from the
 * fragment's profile info, refreshes both email lists, and stores the updated user in the fragment
 * and the app-wide singleton. On failure a long network-error toast is shown and nothing changes.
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

class EmailRemoveRunnable implements Runnable {
    AboutFragment fragment;
    GraphQLResponse<User> response;
    int position;
    RecyclerView recyclerView;
    User updatedUser;
    TextView tvAddEmail;
    EmailRemoveRunnable(AboutFragment f, GraphQLResponse<User> r, int p,RecyclerView recy, User upE, TextView va){
        fragment=f;response=r;position=p;recyclerView=recy;updatedUser=upE;tvAddEmail=va;
    }
    @Override
    public void run() {
        if (response.getData() != null) {
            fragment.profileInfo.getEmails().remove(position);
            fragment.emailAdapter.notifyDataSetChanged();
            recyclerView.getAdapter().notifyDataSetChanged();
            fragment.userData = updatedUser;
            AppSingleton.getInstance().setUser(fragment.userData);
            // The add-email label is shown again after every successful removal.
            tvAddEmail.setVisibility(View.VISIBLE);
        } else {
            Toast toast = Toast.makeText(fragment.getContext(),
                    fragment.getString(R.string.networking_went_wrong), Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
