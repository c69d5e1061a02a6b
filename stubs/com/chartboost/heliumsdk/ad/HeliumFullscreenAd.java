/*
 * Part of the stand-in for the Chartboost Mediation SDK 4 (com.chartboost.heliumsdk.ad): what HeliumInterstitialAd
 * and HeliumRewardedAd share. load() caches after a post on the main looper; show() reports shown, the impression,
 * the reward for a rewarded ad, then closed.
 */
package com.chartboost.heliumsdk.ad;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

abstract class HeliumFullscreenAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementName;
    private final boolean rewarded;
    private HeliumFullscreenAdListener listener;
    private boolean cached;
    private boolean destroyed;

    HeliumFullscreenAd(String placementName, HeliumFullscreenAdListener listener, boolean rewarded) {
        this.placementName = placementName;
        this.listener = listener;
        this.rewarded = rewarded;
    }

    public void setHeliumFullscreenAdListener(HeliumFullscreenAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            String loadId = HeliumAuction.nextLoadId(placementName);
            cached = true;
            listener.onAdCached(placementName, loadId, HeliumAuction.winningBidInfo(loadId), null);
        });
    }

    public void show() {
        boolean wasCached = cached;
        cached = false;
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (!wasCached) {
                listener.onAdShown(placementName, new ChartboostMediationAdException("No ad cached"));
                return;
            }
            listener.onAdShown(placementName, null);
            listener.onAdImpressionRecorded(placementName);
            if (rewarded) {
                listener.onAdRewarded(placementName);
            }
            listener.onAdClosed(placementName, null);
        });
    }

    public void destroy() {
        destroyed = true;
        cached = false;
    }
}
