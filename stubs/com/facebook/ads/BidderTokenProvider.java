/*
 * Stand-in for com.facebook.ads.BidderTokenProvider (Meta Audience Network SDK 6): the token sent with a bid request;
 * none before the SDK is initialised.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class BidderTokenProvider {
    private BidderTokenProvider() {
    }

    public static String getBidderToken(Context context) {
        if (!AudienceNetworkAds.isInitialized()) {
            return null;
        }
        byte[] raw = ("fan:" + context.getPackageName()).getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(raw, Base64.NO_WRAP);
    }
}
