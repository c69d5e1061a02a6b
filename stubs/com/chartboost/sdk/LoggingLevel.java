/*
 * Stand-in for com.chartboost.sdk.LoggingLevel (Chartboost SDK 9).
 */
package com.chartboost.sdk;

public enum LoggingLevel {
    NONE, INTEGRATION, ALL
}
