package bootstrap;

import android.app.Application;

import app.util.COMLogger;

import util.TimeRecorder;

/**
 * 应用创建时(UserApp.onCreate)的初始化：记录该阶段的时间点
 */
public class AppInitializer {

    private static final String TAG = "COM-AppInitializer";

    public static void init(Application app) {
        TimeRecorder.getInstance().start("app_initializer");
        COMLogger.logTaggedDebug(TAG, "app init: " + app.getPackageName());
    }
}
