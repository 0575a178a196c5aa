package com.sydalio.android.Setting.adapter;

import android.content.Context;

import com.sydalio.android.Profile.adapter.AddEmailAdapter;
import com.sydalio.android.Setting.model.Email;
import com.sydalio.android.Setting.service.EmailModificationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The e-mail rows of the e-mail settings: Profile's AddEmailAdapter (remove and resend on the
 * secondary address), reporting to the settings' listener, whose remove also takes the context.
 */
public class EmailAdapter extends AddEmailAdapter {

    @SuppressWarnings("unchecked")
    public EmailAdapter(Context context, ArrayList<Email> emails, EmailModificationListener listener) {
        super(context, (List<com.sydalio.android.Profile.model.Email>) (List<?>) emails,
                new com.sydalio.android.Profile.service.EmailModificationListener() {
                    @Override
                    public void onEmailRemove(com.sydalio.android.Profile.model.Email email, int itemPosition) {
                        listener.onEmailRemove((Email) email, itemPosition, context);
                    }

                    @Override
                    public void onEmailResendVerification(com.sydalio.android.Profile.model.Email email, int itemPosition) {
                        listener.onEmailResendVerification((Email) email, itemPosition);
                    }
                });
    }
}
