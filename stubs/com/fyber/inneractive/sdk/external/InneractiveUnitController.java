/*
 * Stand-in for com.fyber.inneractive.sdk.external.InneractiveUnitController (Fyber SDK 8): what displays the ad of a
 * spot.
 */
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController {
    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }

    InneractiveAdSpot adSpot;
}
