/*
 * Fills a TextView with a contact's name and, on API 17 and later, shows the contact's icon
 * resource before the text at its start edge.
 */
package com.sydalio.android.DirectShare;

import android.widget.TextView;

public class ContactViewBinder {
    @SuppressWarnings("deprecation")
    public static void bind(Contact contact, TextView view) {
        view.setText(contact.getName());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(contact.getIcon(), 0, 0, 0);
        }
    }
}
