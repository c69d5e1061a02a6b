package trace;

import app.util.COMLogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import util.TimeRecorder;

/**
 * 启动链路打点：记录各阶段第一次到达的时间，并打印距应用打开(app_open)的耗时
 */
public class StartupTrace {

    private static final String TAG = "COM-StartupTrace";
    private static final String APP_OPEN = "app_open";

    /** 游戏页(MainGameAct)创建 */
    public static final String STAGE_MAIN_GAME = "trace_main_game";
    /** 游戏首页(第一个场景)加载完成 */
    public static final String HOME_MARK = "trace_home";
    /** 进入游戏 */
    public static final String GAME_MARK = "trace_game";

    private static final Set<String> marked = Collections.synchronizedSet(new HashSet<String>());

    public static void mark(String stage) {
        if (stage == null || !marked.add(stage)) {
            return;
        }
        TimeRecorder.getInstance().start(stage);
        Long cost = TimeRecorder.getInstance().getDuration(APP_OPEN, stage);
        COMLogger.logTaggedDebug(TAG, stage + (cost == null ? "" : " 距应用打开 " + cost + "ms"));
    }
}
