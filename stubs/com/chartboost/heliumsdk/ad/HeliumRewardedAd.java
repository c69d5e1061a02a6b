/*
 * Stand-in for com.chartboost.heliumsdk.ad.HeliumRewardedAd (Chartboost Mediation SDK 4); see HeliumFullscreenAd.
 */
package com.chartboost.heliumsdk.ad;

import android.content.Context;

public class HeliumRewardedAd extends HeliumFullscreenAd {
    public HeliumRewardedAd(Context context, String placementName, HeliumFullscreenAdListener listener) {
        super(placementName, listener, true);
    }
}
