package com.sydalio.android.Home.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Otto bus of post shares: PostShare posts a PostShareObserver, the feeds update the share count.
 */
public class PostShareStation {
    private static Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
