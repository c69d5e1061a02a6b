package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 应用安装相关工具：安装时间、是否已安装某应用、安装 apk。
 */
public class FileUtils {

    private static final String TAG = "COM-FileUtils";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static volatile FileUtils instance;

    public static FileUtils getInstance() {
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    private FileUtils() {
    }

    /**
     * 本应用首次安装时间(毫秒)，获取失败为 0
     */
    public long getFirstInstallTime(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            COMLogger.logErrorTagged(TAG, "getFirstInstallTime error:" + e.getMessage());
            return 0;
        }
    }

    public long getInstallTime(Context context) {
        return getFirstInstallTime(context);
    }

    /**
     * 指定包名的应用是否已安装
     */
    public boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean checkInstallPkg(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /**
     * 微博客户端是否可用(已安装)
     */
    public boolean isAvailable(Context context) {
        return isAppInstalled(context, WEIBO_PACKAGE);
    }

    /**
     * 调起系统安装界面安装 apk：0 已调起，-1 文件不存在，-2 调起失败
     */
    public int installApk(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            COMLogger.logErrorTagged(TAG, "installApk file not exists:" + file);
            return -1;
        }
        try {
            Uri uri = ChannelUtils.getFileUri(context, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return 0;
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "installApk error:" + e.getMessage());
            return -2;
        }
    }
}
