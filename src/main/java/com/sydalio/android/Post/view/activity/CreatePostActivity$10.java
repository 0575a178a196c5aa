package com.sydalio.android.Post.view.activity;

/**
 * Finishes the screen, then broadcasts new_post_add_broadcast carrying isDuplicateImageVideo under
 * "isDuplicate".
 */
class CreatePostActivity$10 implements Runnable {
    final com.sydalio.android.Post.view.activity.CreatePostActivity activity;


    CreatePostActivity$10(final com.sydalio.android.Post.view.activity.CreatePostActivity activity) {
        this.activity = activity;
    }

    /**
     * Swaps the progress bar back for the submit button. It touches views, so it must run on the
     * UI thread.
     */
    public void run() {
        activity.finish();
        activity.sendBroadcast(new android.content.Intent().putExtra("name", "").putExtra("isDuplicate", activity.isDuplicateImageVideo).setAction(
                "new_post_add_broadcast"));
    }
}
