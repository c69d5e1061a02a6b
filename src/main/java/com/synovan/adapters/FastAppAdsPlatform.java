/*
 * Registers platform id 872 as a fast-app platform; initAdsSdk does nothing, so no third-party SDK
 * is started for it.
 */
package com.synovan.adapters;

import android.app.Application;

public class FastAppAdsPlatform extends BaseSdkAdapter {

    public static final int[] PLAT_IDS = new int[]{872};

    @Override
    public void initAdsSdk(Application app, String initParams) {

    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}
