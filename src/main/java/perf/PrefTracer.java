package perf;

import app.util.EventTracker;

/**
 * 游戏的性能追踪：start 与 stop 之间的时长作为计时事件记录
 */
public class PrefTracer {

    public static void start(String traceName) {
        EventTracker.startTimedEvent(traceName);
    }

    public static void stop(String traceName) {
        EventTracker.endTimedEvent(traceName);
    }
}
