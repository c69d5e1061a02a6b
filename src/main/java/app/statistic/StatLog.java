package app.statistic;

import android.util.Log;

import app.util.COMLogger;

/**
 * Log of the statistics SDK. Info lines follow the app's log switch (COMLogger); warnings and reports are
 * always written, with the app key given at init so they can be told apart between apps.
 */
public class StatLog {

    private static String appKey = "";

    public static void init(String key) {
        appKey = key != null ? key : "";
    }

    public static void info(String tag, String msg) {
        COMLogger.logInfo(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, "[" + appKey + "] " + msg);
    }

    public static void report(String tag, String msg) {
        Log.e(tag, "[" + appKey + "] " + msg);
    }
}
