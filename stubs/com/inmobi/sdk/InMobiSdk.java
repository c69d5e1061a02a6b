/*
 * Stand-in for com.inmobi.sdk.InMobiSdk (InMobi SDK 10): init with the account id and the GDPR consent object, which
 * completes on the main looper; the age-restriction flag handed to the SDK.
 */
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    private static JSONObject consentObject;
    private static boolean ageRestricted;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        consentObject = consent;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(
                accountId == null || accountId.isEmpty() ? new Error("Account id cannot be empty") : null));
    }

    public static void setIsAgeRestricted(boolean isAgeRestricted) {
        ageRestricted = isAgeRestricted;
    }
}
