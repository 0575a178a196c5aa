/*
 * Exposes one static Otto Bus, built with ThreadEnforcer.ANY so posting and registering work from
 * any thread.
 */
package com.sydalio.android.Utils.model;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class OneSignalStation {

        private static Bus bus = new Bus(ThreadEnforcer.ANY);

        public static Bus getBus(){
            return bus;
        }

}
