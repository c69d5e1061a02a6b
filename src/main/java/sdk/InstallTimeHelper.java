package sdk;

import android.app.Application;

import app.util.COMLogger;

import util.TimeRecorder;

/**
 * MIIT(移动安全联盟 OAID)模块的初始化：本应用未接入该模块，只记录初始化的时间点
 */
public class InstallTimeHelper {

    private static final String TAG = "Launch-MiitInit";

    public static void init(Application app) {
        TimeRecorder.getInstance().start("miit_init");
        COMLogger.logTaggedDebug(TAG, "miit init: " + app.getPackageName());
    }
}
