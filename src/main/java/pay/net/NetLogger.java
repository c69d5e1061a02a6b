package pay.net;

import app.util.COMLogger;

/**
 * 支付模块日志，按级别转给 COMLogger
 */
public class NetLogger {

    private static final String TAG = "PayModule";

    public static void log(String msg) {
        COMLogger.logTaggedDebug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        COMLogger.logTaggedDebug(tag, msg);
    }

    public static void d(String tag, String msg) {
        COMLogger.logTaggedDebug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        COMLogger.logTaggedDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        COMLogger.logInfo(tag, msg);
    }

    public static void e(String tag, String msg) {
        COMLogger.logErrorTagged(tag, msg);
    }

    public static void error(String tag, String msg) {
        COMLogger.logErrorTagged(tag, msg);
    }

    public static void logError(String tag, String msg) {
        COMLogger.logErrorTagged(tag, msg);
    }
}
