package com.sydalio.android.Profile.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Holds another independent static Otto bus with no thread check, distinct from the other station
 * buses.
 */
public class ImageStation {
    private static Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
