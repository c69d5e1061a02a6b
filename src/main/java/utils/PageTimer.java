package utils;

import util.TimeRecorder;

/**
 * 页面计时：记录页面(如 "game_act")打开的时间点，之后可取得自打开以来经过的毫秒数
 */
public class PageTimer {

    private static final PageTimer instance = new PageTimer();

    public static PageTimer getInstance() {
        return instance;
    }

    private PageTimer() {
    }

    public void startPage(String page, long time) {
        TimeRecorder.getInstance().recordTime(page, time);
    }

    /**
     * 自页面打开以来的毫秒数，页面未打开过为 null
     */
    public Long getDuration(String page) {
        return TimeRecorder.getInstance().getElapsed(page);
    }
}
