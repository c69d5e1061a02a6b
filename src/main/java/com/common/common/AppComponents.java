package com.common.common;

import android.app.Application;

import app.util.COMLogger;

import com.android.volley.VolleySingleton;

/**
 * 应用级公共组件：创建全应用共用的网络请求队列
 */
public class AppComponents {

    private static final String TAG = "COM-AppComponents";

    private static final AppComponents instance = new AppComponents();

    public static AppComponents getInstance() {
        return instance;
    }

    public void init(Application app) {
        VolleySingleton.getInstance(app);
        COMLogger.logTaggedDebug(TAG, "request queue ready");
    }
}
