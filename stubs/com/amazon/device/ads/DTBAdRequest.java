/*
 * Stand-in for com.amazon.device.ads.DTBAdRequest (Amazon Publisher Services): loads a bid for the slot after a post on
 * the main looper and hands it to the callback; without a registered app key it fails, as APS does.
 */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    private DTBAdSize size;

    public void setSizes(DTBAdSize... sizes) {
        size = sizes != null && sizes.length > 0 ? sizes[0] : null;
    }

    public void loadAd(final DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!AdRegistration.isInitialized()) {
                    callback.onFailure(new AdError("APS is not initialized"));
                } else if (size == null) {
                    callback.onFailure(new AdError("no ad size"));
                } else {
                    callback.onSuccess(new DTBAdResponse(size.getSlotUUID()));
                }
            }
        });
    }
}
