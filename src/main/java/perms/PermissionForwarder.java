package perms;

import android.content.pm.PackageManager;

import app.util.COMLogger;

/**
 * 游戏页权限申请结果的日志：逐个记录被申请的权限及用户的选择。
 * 相册/相机(photo.PermissionHelper)、支付与路由的权限申请由 MainGameAct 分别转交
 */
public class PermissionForwarder {

    private static final String TAG = "COM-PermissionForwarder";

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            COMLogger.logTaggedDebug(TAG, "requestCode:" + requestCode + "," + permissions[i] + " granted:" + granted);
        }
    }
}
