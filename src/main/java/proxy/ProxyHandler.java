package proxy;

import android.os.Build;

import app.util.COMLogger;

import com.common.common.anr.ConcurrentLinkedQueueProxy;
import com.common.common.anr.LinkedListProxy;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 用 com.common.common.anr 的代理队列替换 android.app.QueuedWork 的 finisher 队列：
 * 代理的 poll() 不交出 finisher，Activity 暂停/停止时不再等待 SharedPreferences.apply 写盘，避免 ANR
 */
public class ProxyHandler {

    private static final String TAG = "HookQueuedWorkANR";

    private static boolean started;

    @SuppressWarnings("unchecked")
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            Class<?> queuedWork = Class.forName("android.app.QueuedWork");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Field field = queuedWork.getDeclaredField("sFinishers");
                field.setAccessible(true);
                field.set(null, new LinkedListProxy<Runnable>((LinkedList<Runnable>) field.get(null)));
            } else {
                Field field = queuedWork.getDeclaredField("sPendingWorkFinishers");
                field.setAccessible(true);
                field.set(null, new ConcurrentLinkedQueueProxy<Runnable>((ConcurrentLinkedQueue<Runnable>) field.get(null)));
            }
            started = true;
            COMLogger.logTaggedDebug(TAG, "QueuedWork finishers proxied");
        } catch (Throwable e) {
            COMLogger.logTaggedDebug(TAG, "QueuedWork finishers not proxied: " + e);
        }
    }
}
