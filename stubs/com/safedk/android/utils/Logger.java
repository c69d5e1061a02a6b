/*
 * Stand-in for SafeDK's runtime logger (com.safedk.android.utils.Logger), which the SafeDK build plugin calls from
 * the startActivity wrappers it injects: the line goes to logcat under the tag "SafeDK".
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
