package com.sydalio.android.Home.view.activity;

/**
 * Holds its EditPost$17 parent, but run never reads it.
 */
class EditPost$17$1 implements Runnable {
    final EditPost$17 parent;

    EditPost$17$1(final EditPost$17 parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        // Intentionally does nothing.
    }
}
