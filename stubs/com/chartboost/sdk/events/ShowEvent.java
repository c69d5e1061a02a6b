/*
 * Stand-in for com.chartboost.sdk.events.ShowEvent (Chartboost SDK 9): an ad event with the ad's id.
 */
package com.chartboost.sdk.events;

public class ShowEvent {
    private final String adID;

    public ShowEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }

    @Override
    public String toString() {
        return "ShowEvent(adID=" + adID + ")";
    }
}
