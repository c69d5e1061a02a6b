/*
 * Stand-in for com.applovin.mediation.nativeAds.MaxNativeAdLoader (AppLovin MAX native ads). loadAd() loads after a
 * post on the main looper and calls onNativeAdLoaded without a view (the app renders into its own view with render()).
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;

public class MaxNativeAdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdReviewListener reviewListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onNativeAdLoaded(null, new MaxAdImpl(adUnitId, new MaxNativeAd()));
                }
            }
        });
    }

    /** Binds the loaded ad to the view; true when the ad could be rendered. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        return !destroyed && view != null && ad != null && ad.getNativeAd() != null;
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        reviewListener = null;
    }
}
