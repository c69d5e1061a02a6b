/*
 * Initializes the ad SDK for platform ids 642 and 244 through the UnityInitManager singleton, and
 * forwards privacy-state updates only once that manager reports it is initialized.
 */
package com.synovan.adapters;

import android.app.Application;

public class AdsSdkInitAdapter extends BaseSdkAdapter {

    public static final int[] PLAT_IDS = new int[]{642, 244};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        UnityInitManager.getInstance().initSDK(application, appId, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (UnityInitManager.getInstance().isInit()) {
            UnityInitManager.getInstance().updatePrivacyStates();
        }
    }
}
