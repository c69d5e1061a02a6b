package com.synovan.adapters;

import android.app.Application;

import com.common.common.BaseHelper;

import ads.value.AppLogger;
import app.util.PriceFormatter;

/**
 * 广告平台 SDK 初始化适配器基类
 */
public abstract class BaseSdkAdapter {

    //本适配器负责初始化的广告平台 id
    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String appId);

    public void updatePrivacyStates() {
    }

    public boolean isFastApp() {
        return false;
    }

    //是否在开屏前提前初始化
    public boolean splashInitAdvance() {
        return false;
    }

    /**
     * 在线参数 key 配置为 1 时不在启动时初始化，由该平台的广告适配器在首次请求时初始化
     */
    public boolean specialDelayInit(String key) {
        boolean delay = PriceFormatter.toInt(BaseHelper.getOnlineConfigParams(key), 0) == 1;
        if (delay) {
            AppLogger.LogDByDebug(getClass().getSimpleName() + " delay init by " + key);
        }
        return delay;
    }
}
