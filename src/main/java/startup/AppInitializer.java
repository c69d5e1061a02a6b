package startup;

import app.util.COMLogger;

import util.TimeRecorder;

/**
 * 启动阶段的应用初始化(AppStartTask)：记录该阶段开始的时间点
 */
public class AppInitializer {

    private static final String TAG = "Launch-AppInitializer";

    public static void init() {
        TimeRecorder.getInstance().start("app_start");
        COMLogger.logTaggedDebug(TAG, "app start init");
    }
}
