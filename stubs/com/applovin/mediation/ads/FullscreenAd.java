/*
 * Stand-in part of the AppLovin MAX SDK: what MaxInterstitialAd, MaxRewardedAd and MaxAppOpenAd share. loadAd() loads
 * after a post on the main looper and calls onAdLoaded; showAd() on a ready ad reports onAdDisplayed and the revenue,
 * then onAdHidden, each after a post; showAd() on an ad that is not ready reports onAdDisplayFailed (MAX error -24,
 * FULLSCREEN_AD_NOT_READY).
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

abstract class FullscreenAd {
    static final int FULLSCREEN_AD_NOT_READY = -24;

    final Handler handler = new Handler(Looper.getMainLooper());
    final String adUnitId;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    MaxAdReviewListener reviewListener;
    final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAd loadedAd;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    /** Extra data for the next load (an APS bid under "amazon_ad_response" / "amazon_ad_error"). */
    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadedAd = new MaxAdImpl(adUnitId, null);
                if (listener != null) {
                    listener.onAdLoaded(loadedAd);
                }
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onAdDisplayFailed(null, new MaxError(FULLSCREEN_AD_NOT_READY, "Ad is not ready"));
                    return;
                }
                listener.onAdDisplayed(ad);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        beforeHidden(ad);
                        if (listener != null) {
                            listener.onAdHidden(ad);
                        }
                    }
                });
            }
        });
    }

    /** What a format reports between the impression and the close (the reward of a rewarded ad). */
    void beforeHidden(MaxAd ad) {
    }

    void clear() {
        listener = null;
        revenueListener = null;
        reviewListener = null;
        loadedAd = null;
    }
}
