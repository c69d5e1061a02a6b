/*
 * Stand-in for com.chartboost.sdk.ads.Banner (Chartboost SDK 9): a banner view of one location. cache() loads it after
 * a post on the main looper; show() reports requested-to-show, shown and the impression.
 */
package com.chartboost.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class Banner extends FrameLayout {
    public enum BannerSize {
        STANDARD(320, 50);

        final int width;
        final int height;

        BannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static int servedCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String location;
    private final BannerCallback callback;
    private String adId;

    public Banner(Context context, String location, BannerSize size, BannerCallback callback, Mediation mediation) {
        super(context);
        this.location = location;
        this.callback = callback;
    }

    public void cache() {
        handler.post(() -> {
            servedCount++;
            adId = location + "_" + servedCount;
            if (callback != null) {
                callback.onAdLoaded(new CacheEvent(adId), null);
            }
        });
    }

    public void show() {
        handler.post(() -> {
            if (callback == null) {
                return;
            }
            ShowEvent showEvent = new ShowEvent(adId);
            if (adId == null) {
                callback.onAdShown(showEvent, new ShowError(ShowError.Code.NO_CACHED_AD));
                return;
            }
            callback.onAdRequestedToShow(showEvent);
            callback.onAdShown(showEvent, null);
            callback.onImpressionRecorded(new ImpressionEvent(adId));
        });
    }

    public void detach() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void clearCache() {
        adId = null;
    }
}
