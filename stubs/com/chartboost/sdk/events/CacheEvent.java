/*
 * Stand-in for com.chartboost.sdk.events.CacheEvent (Chartboost SDK 9): an ad event with the ad's id.
 */
package com.chartboost.sdk.events;

public class CacheEvent {
    private final String adID;

    public CacheEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }

    @Override
    public String toString() {
        return "CacheEvent(adID=" + adID + ")";
    }
}
