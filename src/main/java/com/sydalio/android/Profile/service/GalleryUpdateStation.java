package com.sydalio.android.Profile.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Holds a separate static Otto bus that any thread may use, kept apart from the other station
 * buses.
 */
public class GalleryUpdateStation {

    private static Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
