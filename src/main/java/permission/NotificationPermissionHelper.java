package permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import app.util.COMLogger;

/**
 * 通知权限：Android 13 起发通知需要运行时权限 POST_NOTIFICATIONS，未授予时向用户申请
 */
public class NotificationPermissionHelper {

    private static final String TAG = "COM-NotificationPermission";

    public static final int REQUEST_CODE = 9914;

    public static void requestPermission(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            COMLogger.logTaggedDebug(TAG, "notifications need no runtime permission before Android 13");
            return;
        }
        if (PermissionUtil.hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            COMLogger.logTaggedDebug(TAG, "notification permission already granted");
            return;
        }
        COMLogger.logTaggedDebug(TAG, "request notification permission");
        activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
    }

    /** 与 requestPermission 相同（游戏接口的另一个调用名） */
    public static void request(Activity activity) {
        requestPermission(activity);
    }
}
