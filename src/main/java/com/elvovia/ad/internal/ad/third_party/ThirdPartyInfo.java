package com.elvovia.ad.internal.ad.third_party;

/**
 * Third-party (measurement) information an ad may carry.
 */
public final class ThirdPartyInfo {
}
