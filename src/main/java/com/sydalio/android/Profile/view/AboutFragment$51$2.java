package com.sydalio.android.Profile.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;

/**
 * Posted to the UI thread with the profile update response. The arrays are read at index 0, so
 * each must hold at least one element.
 */
class AboutFragment$51$2 implements Runnable {
    final AboutFragment$51   parentListener;
    final String headline;
    final String firstName;
    final String lastName;
    final String  address;
    final ImageView   toolbar;
    final GraphQLResponse  response;
    final String[] day;
    final Visibilty dayMonthVisibilty;
    final String[] month;
    final String[] year;
    final Visibilty  yearVisibilty;

    AboutFragment$51$2(AboutFragment$51 parentListener, GraphQLResponse response, String firstName, String lastName, String headline, String address, String[] day, Visibilty dayMonthVisibilty, String[] month, String[] year, Visibilty yearVisibilty, ImageView toolbar) {
        this.parentListener = parentListener;
        this.response = response;
        this.firstName = firstName;
        this.lastName = lastName;
        this.headline = headline;
        this.address = address;
        this.day = day;
        this.dayMonthVisibilty = dayMonthVisibilty;
        this.month = month;
        this.year = year;
        this.yearVisibilty = yearVisibilty;
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        // Without data a toast is shown, and the dialog stays open with its form unlocked.
        if (response.getData() != null) {
            parentListener.fragment.dialog.dismiss();
            // The local user is rebuilt from the submitted values. Day and month share one
            // visibility, and gender is taken from the fragment.
            parentListener.fragment.userData = parentListener.fragment.userData.copyOfBuilder()
                    .firstName(firstName)
                    .lastName(lastName)
                    .headline(headline)
                    .homestate(address)
                    .gender(parentListener.fragment.gender)
                    .dobDay(day[0])
                    .dobDayVisiblity(dayMonthVisibilty)
                    .dobMonth(month[0])
                    .dobMonthVisiblity(dayMonthVisibilty)
                    .dobYear(year[0])
                    .dobYeayVisiblity(yearVisibilty)
                    .build();
            parentListener.fragment.progress_bar.setVisibility(View.GONE);
            toolbar.setEnabled(true);
            toolbar.setClickable(true);

            // Other screens learn the new name through the "user_name_update" broadcast, which
            // carries first_name and last_name extras.
            AppSingleton.getInstance().setUser(parentListener.fragment.userData);
            parentListener.fragment.requireActivity().sendBroadcast(new Intent().putExtra("first_name", firstName).putExtra("last_name", lastName)
                    .setAction("user_name_update"));
            // Rebuilt after userData is replaced, so the displayed data comes from the new values.
            parentListener.fragment.clearData();
            parentListener.fragment.getDataFromJson();
        } else {
            parentListener.fragment.progress_bar.setVisibility(View.GONE);
            toolbar.setEnabled(true);
            toolbar.setClickable(true);
            parentListener.fabDone.setVisibility(View.VISIBLE);
            parentListener.unlockControls();
            Toast.makeText(parentListener.fragment.getActivity(),R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
