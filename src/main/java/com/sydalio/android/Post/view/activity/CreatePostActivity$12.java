package com.sydalio.android.Post.view.activity;

class CreatePostActivity$12 implements Runnable {
    final com.sydalio.android.Post.view.activity.CreatePostActivity activity;

    CreatePostActivity$12(final CreatePostActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.pbPost.setVisibility(android.view.View.GONE);
        activity.tvSubmitPost.setVisibility(android.view.View.VISIBLE);
    }
}
