/*
 * Stand-in for com.applovin.mediation.ads.MaxAdView (AppLovin MAX banner view). loadAd() loads after a post on the
 * main looper and calls onAdLoaded; once the loaded view is attached to a window it reports onAdDisplayed and the
 * revenue (after a post). Auto refresh is not modelled: the view loads only when loadAd() is called.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private MaxAd loadedAd;
    private boolean displayed;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /** Extra data for the next load (an APS bid under "amazon_ad_response" / "amazon_ad_error"). */
    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loadedAd = new MaxAdImpl(adUnitId, null);
                displayed = false;
                if (listener != null) {
                    listener.onAdLoaded(loadedAd);
                }
                if (isAttachedToWindow()) {
                    reportDisplayed();
                }
            }
        });
    }

    public void stopAutoRefresh() {
        extraParameters.put("auto_refresh", "false");
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
        reviewListener = null;
        loadedAd = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(new Runnable() {
            @Override
            public void run() {
                reportDisplayed();
            }
        });
    }

    private void reportDisplayed() {
        MaxAd ad = loadedAd;
        if (ad == null || displayed || destroyed) {
            return;
        }
        displayed = true;
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }
}
