/*
 * Stand-in for the Five SDK's FiveAd (com.five_corp.ad, renamed com.elvovia.ad): initialize is synchronous, as in the
 * SDK, and keeps the configuration.
 */
package com.elvovia.ad;

import android.content.Context;

public final class FiveAd {
    private static volatile FiveAdConfig config;

    private FiveAd() {
    }

    public static void initialize(Context context, FiveAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
