package launch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.util.COMLogger;

/**
 * 安装包完整性：构建要求拆分 APK(manifest meta-data "com.android.vending.splits.required")
 * 而安装中一个拆分 APK 都没有时(只装了 base APK，例如侧载)，安装包不完整
 */
public class PackageIntegrity {

    private static final String TAG = "COM-PackageIntegrity";
    private static final String SPLITS_REQUIRED = "com.android.vending.splits.required";
    private static final String MISSING_SPLITS_ACTIVITY = "com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity";

    public static boolean isIncomplete(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.getBoolean(SPLITS_REQUIRED, false)) {
                return false;
            }
            boolean incomplete = info.splitSourceDirs == null || info.splitSourceDirs.length == 0;
            COMLogger.logTaggedDebug(TAG, "splits required, installed splits: " + (incomplete ? 0 : info.splitSourceDirs.length));
            return incomplete;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开提示安装不完整的页面(清单中声明了 Play Core 的 PlayCoreMissingSplitsActivity 时)，否则打开应用商店的本应用页面重新安装
     */
    public static void startMissingSplitsActivity(Context context) {
        Intent intent = new Intent().setClassName(context.getPackageName(), MISSING_SPLITS_ACTIVITY);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            COMLogger.logErrorTagged(TAG, "no activity to reinstall the app: " + e.getMessage());
        }
    }
}
