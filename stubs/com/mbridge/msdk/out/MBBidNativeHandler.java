/*
 * Stand-in for the Mintegral (MBridge) SDK's MBBidNativeHandler: bidLoad(token) loads like MBNativeHandler.load()
 * (an empty token fails).
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class MBBidNativeHandler extends MBNativeHandler {

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        return MBNativeHandler.getNativeProperties(placementId, unitId);
    }

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String token) {
        answerLoad(TextUtils.isEmpty(token) ? "bid token is empty" : null);
    }

    public String getCreativeIdWithUnitId() {
        return requestId == null ? null : requestId + "_" + unitId;
    }

    public void bidRelease() {
        release();
    }
}
