/*
 * Reads and sets the screen brightness of one Activity's window as a whole percent. Setting clamps
 * the percent to 1–100 and writes it as a 0.01–1 fraction into the window's layout params, so only
 * that window changes. Reading uses the window's own value first. When the window follows the
 * system level (-1), it falls back to the system brightness setting divided by the device maximum,
 * with 50 percent as the last default.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtil {

    /**
     * 根据Activity来设置
     */
    private static void setWindowBrightness(Activity activity, float brightness) {
        float realLight = brightness;
        Window window = activity.getWindow();
        COMLogger.logDebug("COMBrightnessUtil", "changeBrightness:" + brightness);

        // Clamps into 0.01–1 so any input still gives a valid window brightness, e.g. 0.005
        // becomes 0.01 and 1.2 becomes 1.
        if (brightness < 0.01f) {
            realLight = 0.01f;
        } else if (brightness > 1) {
            realLight = 1;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = realLight;
        // The changed params have to be set back on the window before the new brightness takes
        // effect.
        activity.getWindow().setAttributes(lp);
    }


    /**
     * 获取当前亮度
     */
    public static int getBrightnessPercent(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // -1 means the window has no brightness of its own. The system value is then scaled by the
        // maximum, e.g. 128 of 255 gives about 0.502.
        if (brightness == -1) {
            try {
                int value = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                int maxBrightness = getMaxBrightness();
                // A system value above the reported maximum is skipped, which leaves brightness at
                // -1 so the 50 percent default below applies.
                if (value <= maxBrightness) {
                    brightness = value * 1.0f / maxBrightness;
                }

            } catch (Exception ignored) {
            }
        }
        if (brightness == -1 || brightness <= 0) {
            brightness = 0.5f;
        }
        // The cast truncates, e.g. 0.502 gives 50.
        int percent = (int) (brightness * 100);
        return percent;
    }

    /**
     * 系统最大亮度
     */
    private static int getMaxBrightness() {
        try {
            Resources system = Resources.getSystem();
            String simpleName = "android";
            String typeName = "integer";
            String entryName = "config_screenBrightnessSettingMaximum";

            // getIdentifier returns 0 when the platform has no such resource; then, or on any
            // exception, 255 is assumed.
            int resourceId = system.getIdentifier(entryName, typeName, simpleName);
            if (resourceId != 0) {
                return system.getInteger(resourceId);
            } else {
                return 255;
            }

        } catch (Exception e) {
            return 255;
        }
    }

    /**
     * 设置当前亮度
     */
    public static void setBrightnessPercent(Activity activity, int percent) {
        // Out-of-range percents are clamped, e.g. 0 becomes 1 (0.01) and 150 becomes 100 (1.0).
        if (percent < 1) {
            percent = 1;
        }
        if (percent > 100) {
            percent = 100;
        }
        setWindowBrightness(activity, percent / 100.0f);
    }
}
