package com.sydalio.android.Profile.view;

import android.content.Intent;

import com.sydalio.android.GraphQLRequest.CommonGLRequest;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;

/**
 * Clears the profile photo in every local copy: prefs, profileImageName, userData and
 * AppSingleton. It then broadcasts an empty image, and the avatar falls back to the default
 * drawable.
 */
class ProfileActivity$21 implements Runnable {
    final ProfileActivity this$0;

    ProfileActivity$21(final ProfileActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.manager.setProfileImage("");
        this.this$0.profileImageName = "";
        this.this$0.userData = this.this$0.userData.copyOfBuilder().profilePhotoActive("").build();
        AppSingleton.getInstance().setUser(this.this$0.userData);
        this.this$0.sendBroadcast(new Intent().putExtra("update_image", "").setAction("user_image_update"));
        this.this$0.ivProfileImage.setImageResource(R.drawable.profile);
        new CommonGLRequest("searchPicture", this.this$0.headers);
    }
}
