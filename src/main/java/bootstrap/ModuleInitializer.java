package bootstrap;

import app.util.COMLogger;

import util.TimeRecorder;

/**
 * 应用创建时(UserApp.onCreate)各模块的初始化：记录该阶段的时间点
 */
public class ModuleInitializer {

    private static final String TAG = "COM-ModuleInitializer";

    public static void init() {
        TimeRecorder.getInstance().start("module_init");
        COMLogger.logTaggedDebug(TAG, "modules init");
    }
}
