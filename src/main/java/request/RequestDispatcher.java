package request;

import android.app.Application;

import app.util.ActivityLifecycleMonitor;
import app.util.COMLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 在线时长：dispatch 后每秒检查一次，应用在前台时累计一秒，shutdown 停止计时
 */
public class RequestDispatcher {

    private static final String TAG = "COM-OnlineTime";

    private static final RequestDispatcher instance = new RequestDispatcher();

    private ScheduledExecutorService ticker;

    private long onlineSeconds;

    public static RequestDispatcher getInstance() {
        return instance;
    }

    public static void dispatch(Application app) {
        instance.start(app);
    }

    private synchronized void start(final Application app) {
        if (ticker != null || app == null) {
            return;
        }
        ticker = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "OnlineTime");
            thread.setDaemon(true);
            return thread;
        });
        ticker.scheduleAtFixedRate(() -> {
            if (!ActivityLifecycleMonitor.getInstance(app).isInBackground()) {
                tick();
            }
        }, 1, 1, TimeUnit.SECONDS);
        COMLogger.logTaggedDebug(TAG, "online time started");
    }

    private synchronized void tick() {
        onlineSeconds++;
    }

    public synchronized void shutdown() {
        if (ticker != null) {
            ticker.shutdownNow();
            ticker = null;
            COMLogger.logTaggedDebug(TAG, "online time stopped at " + onlineSeconds + "s");
        }
    }
}
