package com.ironsource.adqualitysdk.sdk.functions;

import android.util.Log;

/**
 * The script functions' error log.
 */
public final class Logger2 {

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
