package logging;

import android.util.Log;

import java.util.Locale;

/**
 * The Ignite SDK's log: printf-style messages under the tag "Ignite".
 */
public final class Log2 {
    private static final String TAG = "Ignite";

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }
}
