package event;

import app.util.COMLogger;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 启动时注册的事件类型，每种只注册一次
 */
public class EventRegistrar {

    private static final String TAG = "Launch-EventRegistrar";

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    private static final Set<Integer> registered = new LinkedHashSet<>();

    public static synchronized void register(int type) {
        if (registered.add(type)) {
            COMLogger.logTaggedDebug(TAG, "registered event type " + type);
        }
    }
}
