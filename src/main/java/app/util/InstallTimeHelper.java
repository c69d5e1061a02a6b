package app.util;

import android.content.Context;

/**
 * 应用是否已安装、本应用首次打开时间
 */
public class InstallTimeHelper {

    private static volatile InstallTimeHelper instance;

    public static InstallTimeHelper getInstance() {
        if (instance == null) {
            synchronized (InstallTimeHelper.class) {
                if (instance == null) {
                    instance = new InstallTimeHelper();
                }
            }
        }
        return instance;
    }

    private InstallTimeHelper() {
    }

    public boolean isPackageInstalled(Context context, String packageName) {
        return FileUtils.getInstance().isAppInstalled(context, packageName);
    }

    /**
     * 首次打开(首次启动)时间；尚未记录时为首次安装时间
     */
    public long getFirstOpenTime(Context context) {
        long time = AppInfoProvider.getInstance().getFirstLaunchTime(context);
        return time > 0 ? time : FileUtils.getInstance().getFirstInstallTime(context);
    }
}
