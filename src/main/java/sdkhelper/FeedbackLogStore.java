package sdkhelper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.context.AppHelper;
import app.util.COMLogger;
import app.util.ChannelUtils;
import app.util.PreferenceStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 游戏日志的位置：游戏告知其日志目录(相对路径在应用外部文件目录下)与日志文件名前缀，反馈时收集该目录下以此前缀开头的文件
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

    /** The game's log files as uris a mail app may read (FileProvider); none while the game named no directory. */
    public static ArrayList<Uri> getLogUris(Context context) {
        ArrayList<Uri> uris = new ArrayList<>();
        String path = PreferenceStore.getInstance().getString(context, KEY_LOG_PATH, "");
        String prefix = PreferenceStore.getInstance().getString(context, KEY_LOG_PREFIX, "");
        File dir = new File(path);
        if (!dir.isAbsolute()) {
            dir = new File(context.getExternalFilesDir(null), path);
        }
        File[] logs = TextUtils.isEmpty(path) ? null : dir.listFiles((parent, name) -> name.startsWith(prefix));
        if (logs != null) {
            for (File log : logs) {
                uris.add(ChannelUtils.getFileUri(context, log));
            }
        }
        return uris;
    }
}
