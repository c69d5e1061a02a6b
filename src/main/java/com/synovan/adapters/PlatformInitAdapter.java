/*
 * Registers platform id 647 and hands SDK setup and privacy updates to IronSourceManager. Privacy
 * updates are skipped until that manager reports it has been initialized.
 */
package com.synovan.adapters;

import android.app.Application;

public class PlatformInitAdapter extends BaseSdkAdapter {
    public static final int[] PLAT_IDS = {647};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appKey) {
        IronSourceManager.getInstance().initSDK(application,appKey,null);
    }

    @Override
    public void updatePrivacyStates() {
       if(IronSourceManager.getInstance().isInit())
           IronSourceManager.getInstance().updatePrivacyStates();
    }
}
