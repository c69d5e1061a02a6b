/*
 * Stand-in for the Google Mobile Ads SDK's BaseAdView (the banner view behind AdView). A load is filled on the next
 * turn of the main looper; once the loaded banner is attached to a window it reports its impression. A collapsible
 * request (AdMob extras "collapsible") opens expanded and collapses again, reporting opened, then closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

public abstract class BaseAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean collapsible;
    private boolean impressionPending;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The stand-in banners earn nothing, so no paid event follows. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        if (TextUtils.isEmpty(adUnitId) || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        collapsible = extras != null && extras.containsKey("collapsible");
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            responseInfo = new ResponseInfo();
            impressionPending = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                reportImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::reportImpression);
    }

    private void reportImpression() {
        if (destroyed || !impressionPending || !isAttachedToWindow()) {
            return;
        }
        impressionPending = false;
        if (adListener == null) {
            return;
        }
        adListener.onAdImpression();
        if (collapsible) {
            adListener.onAdOpened();
            handler.post(() -> {
                if (!destroyed && adListener != null) {
                    adListener.onAdClosed();
                }
            });
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        adListener = null;
    }
}
