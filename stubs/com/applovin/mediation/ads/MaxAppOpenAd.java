/*
 * Stand-in for com.applovin.mediation.ads.MaxAppOpenAd (AppLovin MAX); behaviour in FullscreenAd.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends FullscreenAd {

    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        setAdListener(listener);
    }

    public void destroy() {
        clear();
    }
}
