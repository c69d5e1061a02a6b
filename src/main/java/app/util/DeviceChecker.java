/*
 * Decides whether the running device belongs to a special group. It matches on a posture sensor
 * system feature from the manufacturer string checked here, on a fixed list of that manufacturer's
 * Build.DEVICE codes, or on one emulator image identified by brand and model. All string
 * comparisons ignore case.
 */
package app.util;

import android.content.Context;
import android.os.Build;

public class DeviceChecker {

    public static boolean isSpecialDevice(Context context) {
        // The checks short-circuit from left to right, so the result is true as soon as any one of
        // them matches.
        boolean isSpec = hasHuaweiPostureSensor(context) || isHuaweiSpecialModel() || isAndroidEmulator();
        return isSpec;
    }

    private static boolean hasHuaweiPostureSensor(Context context) {
        // The manufacturer is checked first, so on other vendors' devices the package manager is
        // never queried and the method returns false.
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        return context.getPackageManager()
                .hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    private static boolean isAndroidEmulator() {
        if ("Android".equalsIgnoreCase(Build.BRAND)) {
            // Brand and model must both match, so any other emulator image returns false.
            if ("AOSP on ARM arm64 Emulator".equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isHuaweiSpecialModel() {
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }

        final String DEVICE = Build.DEVICE;
        // Each code must match Build.DEVICE exactly, ignoring case. For example, "hwtah-c"
        // matches, but a longer code that only starts with one of these does not.
        if ("HWTAH".equalsIgnoreCase(DEVICE)
                || "HWTAH-C".equalsIgnoreCase(DEVICE)
                || "unknownRLI".equalsIgnoreCase(DEVICE)
                || "unknownANL".equalsIgnoreCase(DEVICE)
                || "unknownRHA".equalsIgnoreCase(DEVICE)
                || "unknownTXL".equalsIgnoreCase(DEVICE)
                || "HWTET".equalsIgnoreCase(DEVICE)) {
            return true;
        }
        return false;
    }
}
