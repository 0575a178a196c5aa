/*
 * Clears a ProfileActivity's profile photo: it empties the stored and shown image, rebuilds the
 * user with an empty active photo, publishes that user app-wide, broadcasts the change and sends a
 * "searchPicture" request with the activity's headers.
 */
package com.sydalio.android.Profile.view;

import android.content.Intent;

import com.sydalio.android.GraphQLRequest.CommonGLRequest;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;

class ProfileActivityProfilePhotoClear implements Runnable {
    final ProfileActivity activity;

    ProfileActivityProfilePhotoClear(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.manager.setProfileImage("");
        activity.profileImageName = "";
        // The user is rebuilt as a copy, not edited in place, and the next line hands that same
        // copy to AppSingleton.
        activity.userData = activity.userData.copyOfBuilder().profilePhotoActive("").build();
        AppSingleton.getInstance().setUser(activity.userData);
        activity.sendBroadcast(new Intent().putExtra("update_image", "").setAction("user_image_update"));
        activity.ivProfileImage.setImageResource(R.drawable.profile);
        new CommonGLRequest("searchPicture", activity.headers);
    }
}
