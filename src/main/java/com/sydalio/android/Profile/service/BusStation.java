/*
 * Holds one shared Otto event bus, created when the class loads, that takes posts and
 * registrations from any thread.
 */
package com.sydalio.android.Profile.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusStation {

    private static Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
