package com.sydalio.android.Utils;

import android.content.Context;
import android.content.Intent;

import com.sydalio.android.Profile.view.ProfileActivity;

/**
 * Opens a user's profile; ProfileActivity reads the "user_id" and "user_name" extras.
 */
public class UserVisitProfileUtils {
    public static void visitProfile(Context context, String userId, String userName) {
        if (context == null) return;
        context.startActivity(new Intent(context, ProfileActivity.class)
                .putExtra("user_id", userId)
                .putExtra("user_name", userName));
    }
}
