package sdkhelper;

import app.context.AppHelper;
import app.util.COMLogger;
import app.util.PreferenceStore;

/**
 * 游戏日志的位置：游戏告知其日志目录与日志文件名前缀，反馈时收集该目录下以此前缀开头的文件
 */
public class FeedbackLogStore {

    private static final String TAG = "COM-FeedbackLogStore";
    private static final String KEY_LOG_PATH = "game_log_path";
    private static final String KEY_LOG_PREFIX = "game_log_prefix";

    public static void setLogPath(String outerPath, String logPreName) {
        PreferenceStore.getInstance().putString(AppHelper.getApplication(), KEY_LOG_PATH, outerPath == null ? "" : outerPath);
        PreferenceStore.getInstance().putString(AppHelper.getApplication(), KEY_LOG_PREFIX, logPreName == null ? "" : logPreName);
        COMLogger.logTaggedDebug(TAG, "game logs: " + outerPath + "/" + logPreName + "*");
    }
}
