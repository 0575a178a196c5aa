package com.sydalio.android.Profile.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Holds its own shared Otto bus, so events posted here reach only this bus's subscribers.
 */
public class FullNameStation {
    private static Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
