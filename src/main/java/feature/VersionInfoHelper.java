package feature;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.util.COMLogger;

import com.common.common.R;
import com.common.common.UserApp;

/**
 * 版本信息：在游戏界面上显示应用名与版本
 */
public class VersionInfoHelper {

    private static final String TAG = "COM-VersionInfo";

    public static void showVersionInfo(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            COMLogger.logTaggedDebug(TAG, "no screen for the version info");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage(context.getString(R.string.version_info_message,
                        UserApp.getVersionName(context), UserApp.getVersionCode(context)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
