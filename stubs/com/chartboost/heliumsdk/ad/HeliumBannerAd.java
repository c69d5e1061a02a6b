/*
 * Stand-in for com.chartboost.heliumsdk.ad.HeliumBannerAd (Chartboost Mediation SDK 4): a banner view. load() caches
 * after a post on the main looper; the impression is reported once it is attached to a window after caching.
 */
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class HeliumBannerAd extends FrameLayout {
    public enum HeliumBannerSize {
        STANDARD(320, 50);

        final int width;
        final int height;

        HeliumBannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementName;
    private HeliumBannerAdListener listener;
    private boolean cached;
    private boolean impressionReported;

    public HeliumBannerAd(Context context, String placementName, HeliumBannerSize size, HeliumBannerAdListener listener) {
        super(context);
        this.placementName = placementName;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            String loadId = HeliumAuction.nextLoadId(placementName);
            cached = true;
            impressionReported = false;
            listener.onAdCached(placementName, loadId, HeliumAuction.winningBidInfo(loadId), null);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cached && !impressionReported && listener != null) {
            impressionReported = true;
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdImpressionRecorded(placementName);
                }
            });
        }
    }

    public void clearAd() {
        cached = false;
        removeAllViews();
    }

    public void destroy() {
        clearAd();
        listener = null;
    }
}
