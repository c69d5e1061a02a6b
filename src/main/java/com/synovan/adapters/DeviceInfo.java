package com.synovan.adapters;

import android.app.Activity;
import android.content.res.Configuration;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Device facts the AdMob app open ads are requested with.
 */
public class DeviceInfo {

    /**
     * @return the app open ad orientation matching the activity's current orientation
     */
    public static int getOrientation(Activity activity) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;
        }
        return AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT;
    }
}
