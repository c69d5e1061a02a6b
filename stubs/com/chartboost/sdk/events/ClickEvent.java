/*
 * Stand-in for com.chartboost.sdk.events.ClickEvent (Chartboost SDK 9): an ad event with the ad's id.
 */
package com.chartboost.sdk.events;

public class ClickEvent {
    private final String adID;

    public ClickEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }

    @Override
    public String toString() {
        return "ClickEvent(adID=" + adID + ")";
    }
}
