/*
 * Holds one on/off flag, set only by the constructor and read back through its getter.
 */
package com.sydalio.android.Utils.Service;

public class OneSignalPushObserver {

    private boolean activeOneSignal;

    public boolean isActiveOneSignal() {
        return activeOneSignal;
    }

    public OneSignalPushObserver(boolean isActiveOneSignal) {
        this.activeOneSignal = isActiveOneSignal;
    }
}
