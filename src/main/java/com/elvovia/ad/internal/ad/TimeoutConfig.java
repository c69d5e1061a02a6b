package com.elvovia.ad.internal.ad;

/**
 * The configuration part of an ad's timeout.
 */
public final class TimeoutConfig {
}
