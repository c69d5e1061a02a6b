package util;

import android.app.ActivityManager;
import android.content.Context;

import com.common.common.utils.DevicesUtils;

/**
 * 内存检测
 */
public class MemoryChecker {

    /**
     * 低内存设备：系统标记为低 RAM 设备，或总内存不超过 1G
     */
    public static boolean isLowMemoryDevice(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.isLowRamDevice()) {
            return true;
        }
        return DevicesUtils.isMemoryUnderOneGb(context);
    }
}
