/*
 * Stand-in for com.chartboost.sdk.events.ClickError (Chartboost SDK 9): why a click failed.
 */
package com.chartboost.sdk.events;

public class ClickError {
    private final String message;

    public ClickError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ClickError(" + message + ")";
    }
}
