/*
 * Stand-in for com.chartboost.sdk.events.ImpressionEvent (Chartboost SDK 9): an ad event with the ad's id.
 */
package com.chartboost.sdk.events;

public class ImpressionEvent {
    private final String adID;

    public ImpressionEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }

    @Override
    public String toString() {
        return "ImpressionEvent(adID=" + adID + ")";
    }
}
