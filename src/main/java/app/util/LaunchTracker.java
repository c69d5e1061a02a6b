package app.util;

import app.tracking.DebugSwitch;
import util.TimeRecorder;

import java.util.HashMap;

/**
 * Tracks and reports the cold launch duration.
 */
public class LaunchTracker {

    public static String launchEventKey = "app_launch";
    private static boolean reported = false;

    /**
     * Mark the beginning of app cold launch.
     */
    public static void markLaunchStart() {
        // Must run before reportColdLaunch, or no elapsed time exists and nothing is reported.
        TimeRecorder.getInstance().start(launchEventKey);
    }

    /**
     * Report cold launch duration.
     * Only reports once per process lifetime.
     */
    public static void reportColdLaunch() {
        if (reported) return;
        // Set before reading the timer, so even a call with no start mark uses up the single
        // report.
        reported = true;

        Long elapsed = TimeRecorder.getInstance().getElapsed(launchEventKey);
        if (elapsed != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "cold_launch");
            params.put("_duration_ms", elapsed);
            DebugSwitch.logEventWithParams(launchEventKey, params, 1);
        }
    }

}
