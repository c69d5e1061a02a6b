package com.elvovia.ad.internal.ad.beacon;

/**
 * The event an extra tracking beacon is sent for (the constants came with the ad data the SDK parses, not in this
 * source).
 */
public enum ExtraTrackingEventType {
}
