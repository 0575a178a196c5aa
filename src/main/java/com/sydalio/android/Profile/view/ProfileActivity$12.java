package com.sydalio.android.Profile.view;

import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

/**
 * Applies a changed cover photo locally. userData is rebuilt with the new key and published
 * through AppSingleton before the confirmation toast.
 */
class ProfileActivity$12 implements Runnable {
    final String val$imageKey;
    final ProfileActivity this$0;

    ProfileActivity$12(final ProfileActivity this$0, final String val$imageKey) {
        this.this$0 = this$0;
        this.val$imageKey = val$imageKey;
    }

    @Override
    public void run() {
        this.this$0.userData = this.this$0.userData.copyOfBuilder().coverPhotoActive(this.val$imageKey).build();
        AppSingleton.getInstance().setUser(this.this$0.userData);
        Tools.toast(this.this$0, "Your cover photo has been changed successfully.", R.drawable.ic_toastdoneicon);
    }
}
