/*
 * Groups platform ids 664, 737 and 854 under one SDK adapter whose init and privacy updates both
 * go through FacebookInitManager, and marks it as a fast-app adapter.
 */
package com.synovan.adapters;

import android.app.Application;

public class FastAppAdsSdkAdapter extends BaseSdkAdapter {

    public static final int PLAT_IDS[] = new int[]{664, 737, 854};
    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }
    @Override
    public void initAdsSdk(Application application, String adAppId) {
        FacebookInitManager.getInstance().initSDK(application,adAppId,null);
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy updates are skipped until the SDK has been initialised.
        if (FacebookInitManager.getInstance().isInit())
        {
            FacebookInitManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}
