/*
 * Stand-in for com.chartboost.heliumsdk.ad.HeliumInterstitialAd (Chartboost Mediation SDK 4); see HeliumFullscreenAd.
 */
package com.chartboost.heliumsdk.ad;

import android.content.Context;

public class HeliumInterstitialAd extends HeliumFullscreenAd {
    public HeliumInterstitialAd(Context context, String placementName, HeliumFullscreenAdListener listener) {
        super(placementName, listener, false);
    }
}
