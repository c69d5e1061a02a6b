/*
 * Registers platform id 870 for the SDK adapter layer, starts the Jp SDK through JpSdkManager with
 * the given pid, and forwards privacy-state updates only after that SDK reports it is initialised.
 */
package com.synovan.adapters;

import android.app.Application;

public class JpAdsSdkAdapter extends BaseSdkAdapter {
    public static final int[] PLAT_IDS = {
            870
    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public boolean isFastApp() {
        return true;
    }


    @Override
    public void initAdsSdk(Application application, String pid) {
        JpSdkManager.getInstance().initSDK(application,pid,null);
    }

    @Override
    public void updatePrivacyStates() {
        if (JpSdkManager.getInstance().isInit()){
            JpSdkManager.getInstance().updatePrivacyStates();
        }
    }
}
