/*
 * Stand-in for com.github.anrwatchdog's ANRWatchDog in the form the code calls (the served 1.4.0 lacks the
 * (precision, threshold) constructor): a daemon thread that posts a tick to the main thread every `precision` ms
 * and reports when the main thread has not run it for `threshold` ms.
 */
package com.github.anrwatchdog;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

public class ANRWatchDog extends Thread {
    public interface ANRListener {
        void onAppNotResponding();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int precision;
    private final int threshold;
    private ANRListener listener;
    private boolean ignoreDebugger = false;
    private volatile long blockedMs = 0;
    private final Runnable ticker = () -> blockedMs = 0;

    public ANRWatchDog(int precision, int threshold) {
        super("|ANR-WatchDog|");
        this.precision = precision;
        this.threshold = threshold;
        setDaemon(true);
    }

    public ANRWatchDog setANRListener(ANRListener listener) {
        this.listener = listener;
        return this;
    }

    public ANRWatchDog setIgnoreDebugger(boolean ignoreDebugger) {
        this.ignoreDebugger = ignoreDebugger;
        return this;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            if (blockedMs == 0) {
                mainHandler.post(ticker);
            }
            try {
                Thread.sleep(precision);
            } catch (InterruptedException e) {
                return;
            }
            blockedMs += precision;
            if (blockedMs >= threshold && (ignoreDebugger || !Debug.isDebuggerConnected())) {
                if (listener != null) {
                    listener.onAppNotResponding();
                }
                blockedMs = 0;
            }
        }
    }
}
