/*
 * Stand-in for com.chartboost.heliumsdk.ad.HeliumBannerAdListener (Chartboost Mediation SDK 4).
 */
package com.chartboost.heliumsdk.ad;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

public interface HeliumBannerAdListener {
    void onAdCached(String placementName, String loadId, Map<String, String> winningBidInfo,
                    ChartboostMediationAdException error);

    void onAdImpressionRecorded(String placementName);

    void onAdClicked(String placementName);
}
