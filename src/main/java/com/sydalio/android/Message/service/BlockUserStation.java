/*
 * Gives the whole process one shared Otto bus that accepts register and post calls from any
 * thread.
 */
package com.sydalio.android.Message.service;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BlockUserStation {

    private static Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }

}
