package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * 应用版本信息(来自 PackageInfo)
 */
public class VersionUtils {

    private static final String KEY_LAST_USE_VERSION = "LAST_USE_VERSION";

    private static volatile VersionUtils instance;

    private String versionName;

    public static VersionUtils getInstance() {
        if (instance == null) {
            synchronized (VersionUtils.class) {
                if (instance == null) {
                    instance = new VersionUtils();
                }
            }
        }
        return instance;
    }

    private VersionUtils() {
    }

    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            COMLogger.logErrorTagged("COM-VersionUtils", "package info not found:" + e.getMessage());
            return null;
        }
    }

    /**
     * PackageInfo 中的原始版本名，没有时为空串
     */
    public String getVersionNameOrg(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本名(缓存)
     */
    public String getVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            versionName = getVersionNameOrg(context);
        }
        return versionName;
    }

    public String getVersion(Context context) {
        return getVersionName(context);
    }

    public int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
    }

    /**
     * 记录当前版本为最后使用的版本
     */
    public void setLastVer(Context context) {
        PreferenceStore.getInstance().putString(context, KEY_LAST_USE_VERSION, getVersionName(context));
    }
}
