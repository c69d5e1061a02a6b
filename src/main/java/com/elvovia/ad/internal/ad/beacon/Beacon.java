package com.elvovia.ad.internal.ad.beacon;

/**
 * A beacon condition an ad's progress and extra-tracking events point at. Events share one beacon object when they
 * share the condition, so a set of beacons holds each one once (object identity).
 */
public final class Beacon {
}
