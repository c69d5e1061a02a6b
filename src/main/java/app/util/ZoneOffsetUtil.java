package app.util;

import java.util.TimeZone;

/**
 * 时区偏移
 */
public class ZoneOffsetUtil {

    /**
     * 当前时区相对 UTC 的偏移小时数(含夏令时)，如 8.0、-3.5
     */
    public static float getZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }
}
