/*
 * Supplies one shared Otto event bus that accepts posts from any thread.
 */
package com.sydalio.android.Reply.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class ReplyUpdateBusStation {

    private static Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
