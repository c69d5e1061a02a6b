/*
 * Stand-in for com.inmobi.ads.InMobiBanner (InMobi SDK 10): a banner view of one placement. load() succeeds after a
 * post on the main looper; the impression is reported once it is attached to a window after loading.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {
    public enum AnimationType {
        ANIMATION_OFF
    }

    private static int servedCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private BannerAdEventListener listener;
    private boolean enableAutoRefresh = true;
    private AnimationType animationType;
    private boolean loaded;
    private boolean paused;
    private boolean impressionReported;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setEnableAutoRefresh(boolean enableAutoRefresh) {
        this.enableAutoRefresh = enableAutoRefresh;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            servedCount++;
            loaded = true;
            impressionReported = false;
            listener.onAdLoadSucceeded(this, new AdMetaInfo(placementId + "_" + servedCount, InMobiAuction.bid()));
            reportImpressionIfShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpressionIfShown();
    }

    private void reportImpressionIfShown() {
        if (loaded && !impressionReported && !paused && isAttachedToWindow() && listener != null) {
            impressionReported = true;
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdImpression(this);
                }
            });
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        reportImpressionIfShown();
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
