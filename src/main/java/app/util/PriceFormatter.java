package app.util;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 类型转换工具：把在线参数、meta-data、缓存值等对象安全地转换为字符串/数值，转换失败时返回默认值。
 */
public class PriceFormatter {

    // ---------- 转字符串 ----------

    /**
     * 对象转字符串，null 返回 null；byte[] 按 UTF-8 转换
     */
    public static String toText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return String.valueOf(value);
    }

    public static String toStr(Object value) {
        return toText(value);
    }

    public static String format(Object value) {
        return toText(value);
    }

    /**
     * 对象转字符串，null 时返回默认值的字符串形式
     */
    public static String format(Object value, Object defValue) {
        String text = toText(value);
        return text != null ? text : toText(defValue);
    }

    public static String toStringOrDefault(Object value, String defValue) {
        String text = toText(value);
        return text != null ? text : defValue;
    }

    public static String stringOrDefault(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    public static String parseString(Object value, String defValue) {
        return toStringOrDefault(value, defValue);
    }

    /**
     * 在线参数字符串，未配置时返回空串
     */
    public static String getOnlineString(String value) {
        return toStringOrDefault(value, "");
    }

    public static String toDisplayString(Object value) {
        return toStringOrDefault(value, "");
    }

    public static String longToString(long value) {
        return String.valueOf(value);
    }

    public static String formatLong(long value) {
        return String.valueOf(value);
    }

    public static String formatDouble(double value) {
        return String.valueOf(value);
    }

    /**
     * 按指定小数位数格式化
     */
    public static String formatDecimal(double value, int digits) {
        return String.format(Locale.ENGLISH, "%." + Math.max(digits, 0) + "f", value);
    }

    /**
     * 价格保留两位小数
     */
    public static String formatPrice(Object price) {
        return formatDecimal(toDouble(price, 0d), 2);
    }

    /**
     * 评价记录的值：记录评价（从应用市场返回）的时间戳
     */
    public static String getCommentValue() {
        return String.valueOf(System.currentTimeMillis());
    }

    // ---------- 转数值 ----------

    public static int toInt(Object value, int defValue) {
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = String.valueOf(value).trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static int parseInt(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int parseIntOrDefault(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int parseIntParam(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int getIntOrDefault(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int getOnlineInt(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static int getConfigInt(Object value, int defValue) {
        return toInt(value, defValue);
    }

    public static long parseLong(Object value, long defValue) {
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = String.valueOf(value).trim();
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static long parseLong(Object value) {
        return parseLong(value, 0L);
    }

    public static long parseLongOrDefault(Object value, long defValue) {
        return parseLong(value, defValue);
    }

    public static double toDouble(Object value, double defValue) {
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static double toDouble(Object value) {
        return toDouble(value, 0d);
    }

    public static double parseDouble(Object value) {
        return toDouble(value, 0d);
    }

    public static float toFloat(Object value, float defValue) {
        return (float) toDouble(value, defValue);
    }

    public static float parseFloat(Object value, float defValue) {
        return toFloat(value, defValue);
    }

    // ---------- 转布尔 ----------

    /**
     * 布尔值转换："true"/"false"（忽略大小写），数值非 0 为 true；无法识别时返回默认值
     */
    public static boolean parseBoolean(Object value, boolean defValue) {
        if (value == null) {
            return defValue;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = String.valueOf(value).trim();
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text)) {
            return false;
        }
        try {
            return Double.parseDouble(text) != 0;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean parseBoolean(Object value) {
        return parseBoolean(value, false);
    }

    public static boolean toBoolean(Object value) {
        return parseBoolean(value, false);
    }
}
