/*
 * Stand-in for the self-API ad library's AppLog: debug logging.
 */
package core;

import android.util.Log;

public class AppLog {

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
