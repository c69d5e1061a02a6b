package ads.value;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import app.context.AppHelper;
import app.network.NetworkConnectivity;

/**
 * Runs ad requests when the device has a network: a task added while online runs at once (on the main thread);
 * one added while offline waits, and the pending tasks run when a periodic check finds the network back. A task
 * added again under the same key replaces the waiting one.
 */
public class TimeTaskManager {

    private static final long CHECK_INTERVAL_MS = 5000;

    private static volatile TimeTaskManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, TimeTaskListener> pending = new LinkedHashMap<>();
    private boolean checking;

    public interface TimeTaskListener {
        void taskTimeDown();
    }

    public static TimeTaskManager getInstance() {
        if (instance == null) {
            synchronized (TimeTaskManager.class) {
                if (instance == null) {
                    instance = new TimeTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return true when there is no network, so that a request should not start now
     */
    public boolean isStopRequestWithNoNet() {
        return !NetworkConnectivity.getInstance().isNetworkAvailable(AppHelper.getApplication());
    }

    public void addTimeTask(final String key, final TimeTaskListener listener) {
        synchronized (pending) {
            pending.put(key, listener);
        }
        handler.post(this::runPending);
    }

    private void runPending() {
        if (isStopRequestWithNoNet()) {
            AppLogger.LogDByTimerDebug("TimeTaskManager no network, " + pending.size() + " tasks wait");
            if (!checking) {
                checking = true;
                handler.postDelayed(() -> {
                    checking = false;
                    runPending();
                }, CHECK_INTERVAL_MS);
            }
            return;
        }
        Map<String, TimeTaskListener> tasks;
        synchronized (pending) {
            tasks = new LinkedHashMap<>(pending);
            pending.clear();
        }
        for (TimeTaskListener task : tasks.values()) {
            task.taskTimeDown();
        }
    }
}
