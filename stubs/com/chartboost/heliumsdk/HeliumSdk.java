/*
 * Stand-in for com.chartboost.heliumsdk.HeliumSdk (Chartboost Mediation "Helium" SDK 4): start with app id and
 * signature, which completes on the main looper; the privacy flags handed to the SDK.
 */
package com.chartboost.heliumsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class HeliumSdk {
    public interface HeliumSdkListener {
        void didInitialize(Error error);
    }

    private static Boolean subjectToCoppa;
    private static Boolean subjectToGdpr;
    private static Boolean userHasGivenConsent;

    private HeliumSdk() {
    }

    public static void start(Context context, String appId, String appSignature, HeliumSdkListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty() || appSignature == null || appSignature.isEmpty()) {
                listener.didInitialize(new Error("Invalid app id or app signature"));
            } else {
                listener.didInitialize(null);
            }
        });
    }

    public static void setSubjectToCoppa(boolean isSubject) {
        subjectToCoppa = isSubject;
    }

    public static void setSubjectToGDPR(boolean isSubject) {
        subjectToGdpr = isSubject;
    }

    public static void setUserHasGivenConsent(boolean hasGivenConsent) {
        userHasGivenConsent = hasGivenConsent;
    }
}
