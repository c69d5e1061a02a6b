package app.tracking;

import android.content.Context;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import app.context.ConstantReader;
import app.util.COMLogger;

/**
 * Crash reporting through Bugly (app id: ads-constant BUGLY_ID). Remembers whether the app has crashed in this
 * process, for the ANR monitor.
 */
public class ErrorReporter {

    private static final String TAG = "COM-ErrorReporter";

    private static Context appContext;
    private static volatile boolean errorOccurred;

    public static synchronized void init(Context context) {
        if (appContext != null) {
            return;
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        String appId = ConstantReader.getAdsString("BUGLY_ID", "");
        CrashReport.initCrashReport(appContext, appId, COMLogger.isShowLog());
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            errorOccurred = true;
            if (next != null) {
                next.uncaughtException(thread, throwable);
            }
        });
        COMLogger.logTaggedDebug(TAG, "Bugly init, appId:" + appId);
    }

    public static void report(Throwable throwable) {
        COMLogger.logErrorTagged(TAG, "report " + throwable);
        if (appContext == null) {
            COMLogger.logErrorTagged(TAG, "Bugly not initialised, exception not reported");
            return;
        }
        CrashReport.postCatchedException(throwable);
    }

    /** Adds a line to the log that Bugly attaches to the next report. */
    public static void log(String name, Map<String, Object> detail) {
        String line = detail == null ? name : name + " " + detail;
        COMLogger.logTaggedDebug(TAG, "log " + line);
        if (appContext != null) {
            BuglyLog.i(TAG, line);
        }
    }

    /**
     * Reports an exception of the game engine; with the online ratio BuglyLoadAllInfoRatio the current game, mode,
     * level and last event go with it.
     */
    public static void reportException(int type, String title, String summary, String stack, boolean haveCrashed) {
        if (haveCrashed) {
            errorOccurred = true;
        }
        COMLogger.logErrorTagged(TAG, "reportException type:" + type + ", " + title + ": " + summary);
        if (appContext == null) {
            COMLogger.logErrorTagged(TAG, "Bugly not initialised, exception not reported");
            return;
        }
        Map<String, String> extra = new HashMap<>();
        StatisticFilter filter = StatisticFilter.getInstance();
        if (filter.shouldReportBugly()) {
            for (Map.Entry<String, Object> entry : filter.buildGameParams().entrySet()) {
                extra.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            if (filter.getCurrentEvent() != null) {
                extra.put("last_event", filter.getCurrentEvent());
            }
        }
        CrashReport.postException(type, title, summary, stack, extra);
    }

    public static void setExceptionExtra(String key, String value) {
        COMLogger.logTaggedDebug(TAG, "extra " + key + "=" + value);
        if (appContext != null) {
            CrashReport.putUserData(appContext, key, value);
        }
    }

    public static boolean isErrorOccurred() {
        return errorOccurred;
    }
}
