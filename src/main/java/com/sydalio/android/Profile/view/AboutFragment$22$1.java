package com.sydalio.android.Profile.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps the selected phone type label to the code stored on the fragment. The update click handler
 * compares that code with "1" to decide which slot it writes.
 */
class AboutFragment$22$1
        implements AdapterView.OnItemSelectedListener {
    final AboutFragment$22 parentListener;

    AboutFragment$22$1(AboutFragment$22 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String strName = adapterView.getItemAtPosition(position).toString();
        // A label not listed here leaves phoneTypeCode unchanged.
        switch (strName) {
            case "Home":
                parentListener.fragment.phoneTypeCode = "2";
                break;
            case "Office":
                parentListener.fragment.phoneTypeCode = "1";
                break;
            case "Work":
                parentListener.fragment.phoneTypeCode = "3";
                break;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
