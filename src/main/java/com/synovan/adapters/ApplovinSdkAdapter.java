/*
 * Returns the platform ids this SDK adapter covers and sends SDK initialization and privacy
 * updates to the VungleInitManager singleton.
 */
package com.synovan.adapters;

import android.app.Application;

public class ApplovinSdkAdapter extends BaseSdkAdapter {

    public final static int[] PLAT_IDS = {111, 790, 195, 196};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application app, String appHead) {
        VungleInitManager.getInstance().initSDK(app, appHead, null);
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy states are pushed only after the SDK reports that it is initialized.
        if (VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().updatePrivacyStates();
        }
    }


    /**
     * 是否加载前就开始初始化了
     */
    @Override
    public boolean splashInitAdvance() {
        // Returning true lets initialization begin before any ad is loaded.
        return true;
    }
}
