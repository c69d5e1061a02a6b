/*
 * Starts an ad network SDK through the shared InmobiInitManager and exposes the platform IDs this
 * adapter answers to. Startup is skipped when a delay flag is set. Privacy-state updates are
 * forwarded only after the manager reports that it is initialized.
 */
package com.synovan.adapters;

import android.app.Application;

// 配置管理器_inmobi
public class InmobiSdkAdapter extends BaseSdkAdapter {

    public final static int[] PLAT_IDS = new int[]{106, 850, 107, 867, 331, 332};
    public static String AD_NAME = "inmobi";
    // 延迟初始化
    private final static String INMOBI_DELAY_INIT_KEY = "inmobi_initsdk_delay";

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application context, String key) {
        // 首先判断是否延迟初始化
        boolean isDelay = specialDelayInit(INMOBI_DELAY_INIT_KEY);
        // When specialDelayInit returns true, nothing is started here, so the SDK stays
        // uninitialized until something else calls initSDK.
        if (isDelay) return;

        InmobiInitManager.getInstance().initSDK(context, key, null);
    }

    // 用户敏感信息设置接口
    @Override
    public void updatePrivacyStates() {
        if (InmobiInitManager.getInstance().isInit()) {
            InmobiInitManager.getInstance().updatePrivacyStates();
        }
    }
}
