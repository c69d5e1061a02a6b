/*
 * Stand-in for the Bigo Ads SDK's NativeAd: a loaded image ad of a slot (title only), valid for an hour. Registering
 * its views logs the impression, posted on the main looper.
 */
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import java.util.UUID;

public class NativeAd {
    private static final long VALID_MILLIS = 60 * 60 * 1000L;

    public enum CreativeType {
        IMAGE
    }

    private final String slotId;
    private final String creativeId = UUID.randomUUID().toString();
    private final long loadTime = SystemClock.elapsedRealtime();
    private final AdBid bid;
    private AdInteractionListener listener;
    private boolean destroyed;

    NativeAd(String slotId, final double price) {
        this.slotId = slotId;
        this.bid = price <= 0 ? null : new AdBid() {
            @Override
            public double getPrice() {
                return price;
            }

            @Override
            public void notifyWin(double secondPrice, String secondBidder) {
            }

            @Override
            public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
            }
        };
    }

    public AdBid getBid() {
        return bid;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getTitle() {
        return "Bigo " + slotId;
    }

    public String getDescription() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public CreativeType getCreativeType() {
        return CreativeType.IMAGE;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getWarning() {
        return null;
    }

    public boolean hasIcon() {
        return false;
    }

    public boolean isExpired() {
        return destroyed || SystemClock.elapsedRealtime() - loadTime > VALID_MILLIS;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void registerViewForInteraction(ViewGroup adView, MediaView mediaView, ImageView iconView, View adOptionsView,
                                           List<View> clickableViews) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onAdImpression();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
