/*
 * Stand-in for the Google Mobile Ads SDK's ResponseInfo: which adapter filled a load and the id of the response.
 * A stand-in ad is always filled by AdMob's own network, so the adapter is AdMobAdapter.
 */
package com.google.android.gms.ads;

import java.util.UUID;

public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();

    public ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }

    public String getResponseId() {
        return responseId;
    }
}
