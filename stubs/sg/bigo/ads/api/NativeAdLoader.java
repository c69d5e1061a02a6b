/*
 * Stand-in for the Bigo Ads SDK's NativeAdLoader: loadAd answers, posted on the main looper, with a native ad for the
 * slot once the SDK is initialised (else with an error). The stand-in has no auction of its own: the ad carries a
 * bid only when an operator set its price through setStandInBidPrice (what Bigo's auction would answer).
 */
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sg.bigo.ads.BigoAdSdk;

public class NativeAdLoader {
    private static volatile double standInBidPrice;
    private final AdLoadListener<NativeAd> listener;

    private NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    /** Operator method (tests): the bid price (USD per thousand) of the following ads; 0 for ads without a bid. */
    public static void setStandInBidPrice(double price) {
        standInBidPrice = price;
    }

    public void loadAd(final NativeAdRequest request) {
        final double price = standInBidPrice;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!BigoAdSdk.isInitialized()) {
                    listener.onError(new AdError(1000, "the SDK is not initialized"));
                } else if (TextUtils.isEmpty(request.slotId)) {
                    listener.onError(new AdError(1001, "slot id is empty"));
                } else {
                    listener.onAdLoaded(new NativeAd(request.slotId, price));
                }
            }
        });
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
