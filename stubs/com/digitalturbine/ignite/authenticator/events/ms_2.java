/*
 * Stand-in for Digital Turbine Ignite's event reporter (obfuscated com.digitalturbine.ignite.authenticator.events
 * .ms_2): cjx sends an event with one parameter; here it goes to logcat under the tag "IgniteEvents".
 */
package com.digitalturbine.ignite.authenticator.events;

import android.util.Log;

public class ms_2 {

    public static void cjx(d event, String key, Object value) {
        Log.i("IgniteEvents", event + " " + key + "=" + value);
    }
}
