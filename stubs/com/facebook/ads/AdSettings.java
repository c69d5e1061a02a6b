/*
 * Stand-in for com.facebook.ads.AdSettings (Meta Audience Network SDK 6): the mediation service name and the
 * mixed-audience (child-directed) flag handed to the SDK.
 */
package com.facebook.ads;

public final class AdSettings {
    private static String mediationService;
    private static boolean mixedAudience;

    private AdSettings() {
    }

    public static void setMediationService(String service) {
        mediationService = service;
    }

    public static void setMixedAudience(boolean isMixedAudience) {
        mixedAudience = isMixedAudience;
    }
}
