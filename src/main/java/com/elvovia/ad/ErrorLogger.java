package com.elvovia.ad;

import android.util.Log;

import com.elvovia.ad.internal.FiveError;

/**
 * Writes an SDK error to the log and hands it to the listener that was registered for it.
 */
public final class ErrorLogger {

    private static final String TAG = "FiveAd";

    public static void log(Logger2 listener, FiveError error) {
        Log.e(TAG, String.valueOf(error), error == null ? null : error.cause);
        if (listener != null) {
            listener.onError(error);
        }
    }
}
