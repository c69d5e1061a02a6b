package app.trace;

import app.util.COMLogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import util.TimeRecorder;

/**
 * 启动阶段耗时：begin 记下阶段开始的时间点，阶段第一次 end 时打印耗时
 */
public class StartupTimer {

    private static final String TAG = "COM-StartupTimer";

    /**
     * 在线参数：从开始刷新到第一次同步成功
     */
    public static final String ONLINE_CONFIG = "online_config";

    private static final Set<String> ended = Collections.synchronizedSet(new HashSet<String>());

    public static void begin(String phase) {
        ended.remove(phase);
        TimeRecorder.getInstance().start(phase);
    }

    public static void end(String phase) {
        Long cost = TimeRecorder.getInstance().getElapsed(phase);
        if (cost == null || !ended.add(phase)) {
            return;
        }
        COMLogger.logTaggedDebug(TAG, phase + " 耗时 " + cost + "ms");
    }
}
