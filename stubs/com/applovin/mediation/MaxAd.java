/*
 * Stand-in for com.applovin.mediation.MaxAd (AppLovin MAX): the ad MAX loaded, with the network that filled it.
 */
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();

    String getRevenuePrecision();

    MaxNativeAd getNativeAd();
}
