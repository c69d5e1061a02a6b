/*
 * Stand-in for com.chartboost.sdk.ads.Interstitial (Chartboost SDK 9): a full-screen ad of one location. cache() loads
 * it after a post on the main looper; show() reports requested-to-show, shown, the impression, then dismiss.
 */
package com.chartboost.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class Interstitial {
    private static int servedCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String location;
    private final InterstitialCallback callback;
    private String adId;

    public Interstitial(String location, InterstitialCallback callback, Mediation mediation) {
        this.location = location;
        this.callback = callback;
    }

    public void cache() {
        handler.post(() -> {
            servedCount++;
            adId = location + "_" + servedCount;
            callback.onAdLoaded(new CacheEvent(adId), null);
        });
    }

    public boolean isCached() {
        return adId != null;
    }

    public void show() {
        String shownId = adId;
        adId = null;
        handler.post(() -> {
            ShowEvent showEvent = new ShowEvent(shownId);
            if (shownId == null) {
                callback.onAdShown(showEvent, new ShowError(ShowError.Code.NO_CACHED_AD));
                return;
            }
            callback.onAdRequestedToShow(showEvent);
            callback.onAdShown(showEvent, null);
            callback.onImpressionRecorded(new ImpressionEvent(shownId));
            callback.onAdDismiss(new DismissEvent(shownId));
        });
    }
}
