/*
 * Holds one static Otto event bus that code on any thread may post to.
 */
package com.sydalio.android.Common.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class HomePageIdStation {
    private static Bus bus=new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
