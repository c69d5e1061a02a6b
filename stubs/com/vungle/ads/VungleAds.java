/*
 * Stand-in for com.vungle.ads.VungleAds (Vungle/Liftoff Monetize SDK 7): SDK init, which completes on the main
 * looper, and the bidding token the S2S adapters send with their bid request.
 */
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class VungleAds {
    private static String appId;

    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        VungleAds.appId = appId;
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }

    public static String getBiddingToken(Context context) {
        if (appId == null) {
            return null;
        }
        String raw = appId + ":" + context.getPackageName();
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
