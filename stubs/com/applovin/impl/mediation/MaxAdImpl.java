/*
 * Stand-in part of the AppLovin MAX SDK: the MaxAd the stand-in ad classes hand to their listeners. The stand-in fills
 * every ad from AppLovin itself on the requested ad unit; it knows no revenue, so the revenue is 0 with precision
 * "undefined", as MAX reports an ad without revenue information.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;

public class MaxAdImpl implements MaxAd {
    public static final String NETWORK_NAME = "AppLovin";

    private final String adUnitId;
    private final MaxNativeAd nativeAd;

    public MaxAdImpl(String adUnitId, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.nativeAd = nativeAd;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public String getNetworkPlacement() {
        return adUnitId;
    }

    @Override
    public double getRevenue() {
        return 0;
    }

    @Override
    public String getRevenuePrecision() {
        return "undefined";
    }

    @Override
    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", network=" + NETWORK_NAME + "}";
    }
}
