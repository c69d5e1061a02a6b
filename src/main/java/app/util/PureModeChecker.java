package app.util;

import app.context.ConstantReader;

/**
 * 是否为纯净版(配置 PureMode)
 */
public class PureModeChecker {

    public static boolean isPureMode() {
        return ConstantReader.getAdsBoolean("PureMode", false);
    }
}
