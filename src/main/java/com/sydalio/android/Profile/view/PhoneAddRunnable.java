/*
 * Finishes adding a phone number. On success it swaps in the updated user, rebuilds the fragment's
 * data, refreshes both phone lists, resets and hides the input row, and decides whether the add
 * label stays. On failure a short toast is shown.
 */
package com.sydalio.android.Profile.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.datastore.generated.model.User;
import com.sydalio.android.Profile.adapter.AddPhoneAdapter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;

class PhoneAddRunnable implements Runnable {

    AboutFragment fragment ;
    User updatedUser;
    GraphQLResponse<User> response;
    AddPhoneAdapter addPhoneAdapter;
    EditText etNewPhone;
    Spinner phoneCountry;
    LinearLayout addPhoneLayout;
    TextView tvAddPhone;
    PhoneAddRunnable(AboutFragment a, GraphQLResponse<User> r, User t,AddPhoneAdapter ad, EditText et,Spinner sp, LinearLayout li, TextView tv){
        fragment = a;response=r;
        updatedUser=t;addPhoneAdapter=ad;
        etNewPhone=et; phoneCountry=sp;
        addPhoneLayout=li;
        tvAddPhone=tv;
    }

    @Override
    public void run() {
        if (response.getData() != null) {
            // The fragment's data is cleared before userData is replaced and getDataFromJson
            // rebuilds it.
            fragment.clearData();
            fragment.userData = updatedUser;
            AppSingleton.getInstance().setUser(updatedUser);
            fragment.getDataFromJson();
            fragment.phoneAdapter.notifyDataSetChanged();
            addPhoneAdapter.notifyDataSetChanged();
            etNewPhone.setText("");
            phoneCountry.setSelection(0);
            addPhoneLayout.setVisibility(View.GONE);
            // The add label hides once more than one phone is listed: with two phones it is
            // hidden, and with one it stays visible.
            if(fragment.phones.size() > 1)
                tvAddPhone.setVisibility(View.GONE);
            else tvAddPhone.setVisibility(View.VISIBLE);
        } else
            Toast.makeText(fragment.getActivity(), R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
        // This runs in both branches, so the save button comes back and the spinner hides after a
        // failed save too.
        fragment.dialog.findViewById(R.id.phone_save).setVisibility(View.VISIBLE);
        fragment.dialog.findViewById(R.id.progress_barPhone).setVisibility(View.GONE);
    }
}
