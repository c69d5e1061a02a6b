/*
 * Stand-in for com.inmobi.ads.InMobiInterstitial (InMobi SDK 10): a full-screen ad of one placement. load() fetches
 * and loads after a post on the main looper; the preload manager splits that into preload() (fetch, with the bid)
 * and load(). show() reports will-display, displayed, the reward, then dismissed; the stand-in serves every
 * placement as rewarded, and interstitial listeners leave onRewardsUnlocked empty.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {
    public class PreloadManager {
        public void preload() {
            handler.post(() -> fetch());
        }

        public void load() {
            handler.post(() -> {
                if (info == null) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus("Call preload first"));
                    return;
                }
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this, info);
            });
        }
    }

    private static int servedCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private final PreloadManager preloadManager = new PreloadManager();
    private AdMetaInfo info;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    private void fetch() {
        servedCount++;
        info = new AdMetaInfo(placementId + "_" + servedCount, InMobiAuction.bid());
        listener.onAdFetchSuccessful(this, info);
    }

    public void load() {
        handler.post(() -> {
            fetch();
            ready = true;
            listener.onAdLoadSucceeded(this, info);
        });
    }

    public PreloadManager getPreloadManager() {
        return preloadManager;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        boolean wasReady = ready;
        ready = false;
        handler.post(() -> {
            if (!wasReady) {
                listener.onAdDisplayFailed(this);
                return;
            }
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this, info);
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
    }
}
