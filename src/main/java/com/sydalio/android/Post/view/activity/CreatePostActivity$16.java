package com.sydalio.android.Post.view.activity;

/**
 * Finishes the screen, then broadcasts new_post_add_broadcast carrying isDuplicateImageVideo under
 * "isDuplicate".
 */
class CreatePostActivity$16 implements Runnable {
    final com.sydalio.android.Post.view.activity.CreatePostActivity activity;

    CreatePostActivity$16(final com.sydalio.android.Post.view.activity.CreatePostActivity activity) {
        this.activity= activity;
    }

    public void run() {
        activity.finish();
        activity.sendBroadcast(new android.content.Intent().putExtra("name", "").putExtra("isDuplicate", activity.isDuplicateImageVideo).setAction(
                "new_post_add_broadcast"));
    }
}
