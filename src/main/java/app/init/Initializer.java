package app.init;

import android.app.Application;

import app.util.COMLogger;

import util.TimeRecorder;

/**
 * AppHelper.init 中服务注册之后的初始化：记录该阶段的时间点
 */
public class Initializer {

    private static final String TAG = "COM-Initializer";

    public static void initialize(Application app) {
        TimeRecorder.getInstance().start("app_helper_init");
        COMLogger.logTaggedDebug(TAG, "initialize: " + app.getPackageName());
    }
}
