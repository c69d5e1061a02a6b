/*
 * Stand-in for com.amazon.device.ads.DTBAdCallback (Amazon Publisher Services).
 */
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
