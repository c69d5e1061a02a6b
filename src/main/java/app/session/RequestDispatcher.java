package app.session;

import android.os.SystemClock;

/**
 * Time the app has been in the foreground in this process (the "_active_duration" of the statistics events).
 * ActivityLifecycleMonitor resumes it when the app comes to the foreground and pauses it when the app leaves.
 */
public class RequestDispatcher {

    private static final RequestDispatcher instance = new RequestDispatcher();

    private long activeMs;
    private long resumedAt = -1;

    public static RequestDispatcher getInstance() {
        return instance;
    }

    public synchronized void resume() {
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pause() {
        if (resumedAt >= 0) {
            activeMs += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }

    /** @return the foreground time in milliseconds, as a decimal string */
    public synchronized String getActiveDuration() {
        long total = activeMs;
        if (resumedAt >= 0) {
            total += SystemClock.elapsedRealtime() - resumedAt;
        }
        return String.valueOf(total);
    }
}
