/*
 * Stand-in for com.tencent.bugly.crashreport.BuglyLog (Tencent Bugly, on no served registry): the custom log
 * attached to crash reports; here the lines only go to the Android log.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void i(String tag, String log) {
        Log.i(tag, log);
    }
}
