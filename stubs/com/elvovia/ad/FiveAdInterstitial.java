/*
 * Stand-in for the Five SDK's FiveAdInterstitial: loadAdAsync reports the ad loaded, posted on the main looper, once
 * FiveAd is initialised (else INVALID_STATE); showAd shows a loaded ad once: full screen open, impression, play,
 * view through, full screen close, each posted. showAd answers false when no ad is loaded.
 */
package com.elvovia.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class FiveAdInterstitial implements FiveAdInterface {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdInterstitialEventListener eventListener;
    private boolean loaded;

    public FiveAdInterstitial(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setEventListener(FiveAdInterstitialEventListener listener) {
        this.eventListener = listener;
    }

    public void loadAdAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadListener == null) {
                    return;
                }
                if (!FiveAd.isInitialized()) {
                    loadListener.onFiveAdLoadError(FiveAdInterstitial.this, FiveAdErrorCode.INVALID_STATE);
                    return;
                }
                loaded = true;
                loadListener.onFiveAdLoad(FiveAdInterstitial.this);
            }
        });
    }

    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final FiveAdInterstitial ad = this;
        post(new Runnable() {
            @Override
            public void run() {
                eventListener.onFullScreenOpen(ad);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                eventListener.onImpression(ad);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                eventListener.onPlay(ad);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                eventListener.onViewThrough(ad);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                eventListener.onFullScreenClose(ad);
            }
        });
        return true;
    }

    private void post(final Runnable step) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    step.run();
                }
            }
        });
    }
}
