/*
 * Stand-in for com.tencent.bugly.crashreport.CrashReport (Tencent Bugly, on no served registry): nothing is
 * uploaded; reports and user data are only written to the Android log under the tag "CrashReport".
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "init, appId:" + appId + ", debug:" + isDebug);
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }

    public static void postException(int category, String errorType, String errorMsg, String stack,
                                     Map<String, String> extraInfo) {
        Log.w(TAG, "exception category:" + category + ", " + errorType + ": " + errorMsg + "\n" + stack
                + "\nextra:" + extraInfo);
    }

    public static void putUserData(Context context, String key, String value) {
        Log.i(TAG, "user data " + key + "=" + value);
    }
}
