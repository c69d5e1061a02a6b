/*
 * Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdManager (Fyber Marketplace / DT Exchange SDK 8): SDK
 * init, which completes on the main looper, and the privacy states handed to the SDK.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InneractiveAdManager {
    private static Boolean gdprConsent;
    private static boolean coppaApplies;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFyberMarketplaceInitialized(
                appId == null || appId.isEmpty()
                        ? OnFyberMarketplaceInitializedListener.FyberInitStatus.FAILED_NO_KITS_DETECTED
                        : OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY));
    }

    public static void setGdprConsent(boolean wasGdprConsentGiven) {
        gdprConsent = wasGdprConsentGiven;
    }

    public static void currentAudienceAppliesToCoppa() {
        coppaApplies = true;
    }
}
