/*
 * Holds one shared Otto bus for group post shares, usable from any thread.
 */
package com.sydalio.android.Group.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class GroupPostShareStation {
    private static Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
