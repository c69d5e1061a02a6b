package util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 key 记录时间点(毫秒)，用于统计启动等耗时
 */
public class TimeRecorder {

    private static volatile TimeRecorder instance;

    private final ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();

    public static TimeRecorder getInstance() {
        if (instance == null) {
            synchronized (TimeRecorder.class) {
                if (instance == null) {
                    instance = new TimeRecorder();
                }
            }
        }
        return instance;
    }

    private TimeRecorder() {
    }

    public void recordTime(String key, long time) {
        if (key != null) {
            times.put(key, time);
        }
    }

    /**
     * 以当前时间记录 key
     */
    public void start(String key) {
        recordTime(key, System.currentTimeMillis());
    }

    /**
     * 从 key 记录的时间点到现在经过的毫秒数，未记录为 null
     */
    public Long getElapsed(String key) {
        Long time = key == null ? null : times.get(key);
        return time == null ? null : System.currentTimeMillis() - time;
    }

    /**
     * 自 key 记录以来的运行时长(毫秒)，未记录为 null
     */
    public Long getRecordedTime(String key) {
        return getElapsed(key);
    }

    /**
     * 两个记录时间点之间的毫秒数，任一未记录为 null
     */
    public Long getDuration(String fromKey, String toKey) {
        Long from = fromKey == null ? null : times.get(fromKey);
        Long to = toKey == null ? null : times.get(toKey);
        if (from == null || to == null) {
            return null;
        }
        return to - from;
    }
}
