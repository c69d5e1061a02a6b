/*
 * Stand-in for Digital Turbine Ignite's error codes (obfuscated com.digitalturbine.ignite.authenticator.events.c_2):
 * e() gives the code an event carries.
 */
package com.digitalturbine.ignite.authenticator.events;

import java.util.Locale;

public enum c_2 {
    ONE_DT_EMPTY_ENTITY;

    public String e() {
        return name().toLowerCase(Locale.US);
    }
}
