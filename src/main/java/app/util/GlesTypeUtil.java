package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import app.context.AppHelper;

/**
 * 设备支持的 OpenGL ES 版本
 */
public class GlesTypeUtil {

    /**
     * OpenGL ES 版本号，如 "3.2"；无法获取时为空串
     */
    public static String getGlesType(Context context) {
        Context ctx = context != null ? context : AppHelper.getApplication();
        if (ctx == null) {
            return "";
        }
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
            return info == null ? "" : info.getGlEsVersion();
        } catch (Exception e) {
            COMLogger.logErrorTagged("COM-GlesTypeUtil", "getGlesType error:" + e.getMessage());
            return "";
        }
    }
}
