/*
 * Stand-in for com.facebook.ads.AdView (Meta Audience Network SDK 6): a bidding banner view. loadAd() loads the bid
 * payload after a post on the main looper; the impression is logged once it is attached to a window after loading.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public interface AdViewLoadConfig {
    }

    public class AdViewLoadConfigBuilder {
        private AdListener adListener;
        private String bidPayload;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdViewLoadConfigBuilder withBid(String bidPayload) {
            this.bidPayload = bidPayload;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig() {
            };
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdViewLoadConfigBuilder config;
    private boolean loaded;
    private boolean impressionLogged;

    public AdView(Context context, String placementId, String bidPayload) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        config = new AdViewLoadConfigBuilder();
        return config;
    }

    public void loadAd(AdViewLoadConfig loadConfig) {
        AdListener listener = config != null ? config.adListener : null;
        String bid = config != null ? config.bidPayload : null;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(bid)) {
                listener.onError(this, new AdError(1001, "No fill"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdListener listener = config != null ? config.adListener : null;
        if (loaded && !impressionLogged && listener != null) {
            impressionLogged = true;
            handler.post(() -> listener.onLoggingImpression(this));
        }
    }

    public void destroy() {
        loaded = false;
        config = null;
    }
}
