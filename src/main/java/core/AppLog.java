package core;

import android.util.Log;

public class AppLog {

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
