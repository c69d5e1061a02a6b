/*
 * Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdRequest (Fyber SDK 8): a request for one spot id.
 */
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    private final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public String getSpotId() {
        return spotId;
    }
}
