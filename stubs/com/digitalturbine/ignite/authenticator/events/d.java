/*
 * Stand-in for Digital Turbine Ignite's event names (obfuscated com.digitalturbine.ignite.authenticator.events.d):
 * the one the authenticator sends.
 */
package com.digitalturbine.ignite.authenticator.events;

public enum d {
    RAW_ONE_DT_ERROR
}
