package sdk;

import android.app.Application;

import app.util.COMLogger;

import util.TimeRecorder;

/**
 * 登录模块在应用启动时的初始化：本应用未接入登录模块，只记录初始化的时间点
 */
public class LoginHelper {

    private static final String TAG = "Launch-LoginInit";

    public static void init(Application app) {
        TimeRecorder.getInstance().start("login_init");
        COMLogger.logTaggedDebug(TAG, "login init: " + app.getPackageName());
    }
}
