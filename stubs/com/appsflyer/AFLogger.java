/*
 * Stand-in for com.appsflyer.AFLogger (AppsFlyer SDK, on no served registry): the SDK's log levels.
 */
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE
    }
}
