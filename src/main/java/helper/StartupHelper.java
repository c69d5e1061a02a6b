package helper;

import app.util.COMLogger;

import util.TimeRecorder;

/**
 * 启动初始化(AppLaunchTask)：记录该阶段的时间点
 */
public class StartupHelper {

    private static final String TAG = "Launch-StartupHelper";

    public static void init() {
        TimeRecorder.getInstance().start("startup_init");
        COMLogger.logTaggedDebug(TAG, "startup init");
    }
}
