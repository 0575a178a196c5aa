package com.sydalio.android.Setting.adapter;

import android.content.Context;

import com.sydalio.android.Setting.model.Friend;
import com.sydalio.android.Setting.service.UserBlockClickListener;

import java.util.ArrayList;

/**
 * The users found by the privacy screen's search, each with "Block": BlockUserAdapter's rows.
 */
public class UserForBlockAdapter extends BlockUserAdapter {

    public UserForBlockAdapter(Context context, ArrayList<Friend> friends, UserBlockClickListener listener) {
        super(context, friends, listener, true);
    }
}
