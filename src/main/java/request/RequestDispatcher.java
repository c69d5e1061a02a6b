package request;

import android.app.Application;
import android.content.Context;

import app.context.AppHelper;
import app.util.ActivityLifecycleMonitor;
import app.util.COMLogger;
import app.util.PreferenceStore;

import online.OnlineTimeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 在线时长：dispatch 后每秒检查一次，应用在前台时累计一秒，shutdown 停止计时；
 * 安装以来的累计在线秒数保存在偏好 "liveTime"，每累计满 NOTIFY_INTERVAL_SECONDS 秒通知一次监听者
 */
public class RequestDispatcher {

    private static final String TAG = "COM-OnlineTime";

    private static final RequestDispatcher instance = new RequestDispatcher();

    private ScheduledExecutorService ticker;

    private long onlineSeconds;

    private static final String KEY_LIVE_TIME = "liveTime";

    private static final int NOTIFY_INTERVAL_SECONDS = 10;

    private final List<OnlineTimeListener> listeners = new CopyOnWriteArrayList<>();

    private Application app;

    private long liveTimeBefore;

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
        this.app = app;
        liveTimeBefore = storedLiveTime(app);
        onlineSeconds = 0;
        ticker = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "OnlineTime");
            thread.setDaemon(true);
            return thread;
        });
        ticker.scheduleAtFixedRate(() -> {
            if (!ActivityLifecycleMonitor.getInstance(app).isInBackground()) {
                long liveTime = tick();
                if (liveTime % NOTIFY_INTERVAL_SECONDS == 0) {
                    for (OnlineTimeListener listener : listeners) {
                        listener.onTimeUpdate(liveTime, NOTIFY_INTERVAL_SECONDS);
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
        COMLogger.logTaggedDebug(TAG, "online time started");
    }

    private synchronized long tick() {
        onlineSeconds++;
        PreferenceStore.getInstance().putString(app, KEY_LIVE_TIME, String.valueOf(liveTimeBefore + onlineSeconds));
        return liveTimeBefore + onlineSeconds;
    }

    /**
     * 监听在线时长：每累计满一个间隔收到一次安装以来的累计在线秒数
     */
    public void addListener(OnlineTimeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * @return the seconds the app has been in the foreground since it was installed, as a decimal string
     */
    public synchronized String getLiveTime() {
        if (app == null) {
            return String.valueOf(storedLiveTime(AppHelper.getApplication()));
        }
        return String.valueOf(liveTimeBefore + onlineSeconds);
    }

    private static long storedLiveTime(Context context) {
        try {
            return Long.parseLong(PreferenceStore.getInstance().getString(context, KEY_LIVE_TIME, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized void shutdown() {
        if (ticker != null) {
            ticker.shutdownNow();
            ticker = null;
            COMLogger.logTaggedDebug(TAG, "online time stopped at " + onlineSeconds + "s");
        }
    }
}
