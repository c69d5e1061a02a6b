/*
 * Stand-in for com.chartboost.sdk.events.DismissEvent (Chartboost SDK 9): an ad event with the ad's id.
 */
package com.chartboost.sdk.events;

public class DismissEvent {
    private final String adID;

    public DismissEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }

    @Override
    public String toString() {
        return "DismissEvent(adID=" + adID + ")";
    }
}
