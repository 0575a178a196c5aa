package com.sydalio.android.Home.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Otto bus of follow changes (UserFollowState) between the people lists.
 */
public class UserFollowBusStation {
    private static Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
