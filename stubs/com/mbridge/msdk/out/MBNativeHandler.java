/*
 * Stand-in for the Mintegral (MBridge) SDK's MBNativeHandler: load() answers, after a post on the main looper, with
 * one campaign for the unit (its main image is served by the stand-in server's creative route, base URL in the
 * system property "host.creative"); registerView logs the impression, posted.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MBNativeHandler {
    static final String UNIT_ID = "unit_id";
    static final String PLACEMENT_ID = "placement_id";
    /** adsourceType of the impressions (1 = the Mintegral network itself). */
    static final int ADSOURCE_MINTEGRAL = 1;

    final Handler handler = new Handler(Looper.getMainLooper());
    final String unitId;
    NativeListener.NativeAdListener listener;
    String requestId;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(PLACEMENT_ID, placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        Object unit = properties == null ? null : properties.get(UNIT_ID);
        this.unitId = unit == null ? "" : unit.toString();
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        answerLoad(null);
    }

    void answerLoad(final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onAdLoadError(error);
                    return;
                }
                requestId = UUID.randomUUID().toString();
                listener.onAdLoaded(Collections.singletonList(campaign()), 2);
            }
        });
    }

    private Campaign campaign() {
        String base = System.getProperty("host.creative");
        String imageUrl = TextUtils.isEmpty(base) ? null : base + "/creative/mbridge/" + unitId + ".png";
        return new Campaign("Mintegral " + unitId, "Mintegral native ad of unit " + unitId, imageUrl, null);
    }

    public void registerView(View view, Campaign campaign) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(ADSOURCE_MINTEGRAL);
                }
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public void release() {
        listener = null;
    }
}
