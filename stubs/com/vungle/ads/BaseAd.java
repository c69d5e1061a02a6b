/*
 * Stand-in for com.vungle.ads.BaseAd (Vungle SDK 7): an ad of one placement. load() fills it after a post on the main
 * looper (the bid payload of an S2S ad is taken as it comes); play() reports start, impression, then end.
 */
package com.vungle.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class BaseAd {
    private static int servedCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    final String placementId;
    private String creativeId;
    private boolean loaded;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    abstract BaseAdListener listener();

    public void load(String adMarkup) {
        handler.post(() -> {
            BaseAdListener listener = listener();
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onAdFailedToLoad(this, new VungleError(201, "Invalid placement id"));
                }
                return;
            }
            servedCount++;
            creativeId = placementId + "_" + servedCount;
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getCreativeId() {
        return creativeId;
    }

    public boolean canPlayAd() {
        return loaded;
    }

    /** Plays a loaded ad: start, impression, the reward where there is one, then end. */
    void playAd(boolean rewarded) {
        BaseAdListener listener = listener();
        if (!loaded) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdFailedToPlay(this, new VungleError(210, "Ad not loaded"));
                }
            });
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdStart(this);
            listener.onAdImpression(this);
            if (rewarded) {
                ((RewardedAdListener) listener).onAdRewarded(this);
            }
            listener.onAdEnd(this);
        });
    }

    /** Reports the impression of an ad shown in a view (banner, native). */
    void reportImpression() {
        handler.post(() -> {
            BaseAdListener listener = listener();
            if (listener != null) {
                listener.onAdStart(this);
                listener.onAdImpression(this);
            }
        });
    }
}
