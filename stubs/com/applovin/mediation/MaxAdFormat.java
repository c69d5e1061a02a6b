/*
 * Stand-in for com.applovin.mediation.MaxAdFormat (AppLovin MAX): the banner format and its adaptive size, a 320x50
 * banner scaled to the width and kept between 50 and 90 dp high.
 */
package com.applovin.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50, 90);

    private final int width;
    private final int minHeight;
    private final int maxHeight;

    private MaxAdFormat(int width, int minHeight, int maxHeight) {
        this.width = width;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    /** Adaptive size for the full screen width of the activity. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return getAdaptiveSize(Math.round(metrics.widthPixels / metrics.density), activity);
    }

    /** Adaptive size for a width in dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, Context context) {
        int height = Math.round(widthDp * (float) minHeight / width);
        return new AppLovinSdkUtils.Size(widthDp, Math.max(minHeight, Math.min(maxHeight, height)));
    }
}
