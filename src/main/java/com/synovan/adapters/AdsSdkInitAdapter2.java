/*
 * Routes SDK start-up for platform id 709 to the ChartboostInitManager singleton, and forwards
 * privacy updates to it only once that singleton reports it has been initialised.
 */
package com.synovan.adapters;

import android.app.Application;

/**
 * 各个渠道的初始化，分别放在其单独的适配器里面
 */
public class AdsSdkInitAdapter2 extends BaseSdkAdapter {

    /**
     * The single platform id this adapter answers for; getPLAT_IDS returns this same array.
     */
    public static final int[] PLAT_IDS = new int[]{709};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    /**
     * 初始化sdk
     * @param application 应用
     * @param adIdVal 初始化sdk的参数值
     */
    @Override
    public void initAdsSdk(Application application, String adIdVal) {
        // The third argument is passed as null.
        ChartboostInitManager.getInstance().initSDK(application,adIdVal,null);
    }

    /**
     * 更新用户隐私状态
     */
    @Override
    public void updatePrivacyStates() {
        // Skips the update until initSDK has finished, so calling this early does nothing.
        if (ChartboostInitManager.getInstance().isInit())
            ChartboostInitManager.getInstance().updatePrivacyStates();
    }
}
