package com.synovan.adapters;

import android.content.Context;
import android.text.TextUtils;

/**
 * Jp 快应用广告初始化管理类：没有需要启动的三方 SDK，记录初始化参数后即视为初始化完成
 */
public class JpSdkManager extends BaseInitManager {

    private static JpSdkManager instance;

    private JpSdkManager() {
        TAG = "JpSdkManager ";
    }

    public static JpSdkManager getInstance() {
        if (instance == null) {
            synchronized (JpSdkManager.class) {
                if (instance == null) {
                    instance = new JpSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        if (TextUtils.isEmpty(FIRSTID)) {
            initErrorMsg = "pid is empty";
            OnInitFaile(initErrorMsg);
            return;
        }
        log("init pid: " + FIRSTID);
        OnInitSuccess(FIRSTID);
    }
}
