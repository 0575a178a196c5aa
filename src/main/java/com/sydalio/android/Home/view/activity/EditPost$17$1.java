package com.sydalio.android.Home.view.activity;

/**
 * The no-op progress callback of an EditPostSubmitRunnable upload; it holds that runnable but never reads it.
 */
class EditPost$17$1 implements Runnable {
    final EditPostSubmitRunnable parent;

    EditPost$17$1(final EditPostSubmitRunnable parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        // Intentionally does nothing.
    }
}
