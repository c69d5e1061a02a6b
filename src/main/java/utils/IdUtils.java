package utils;

import java.math.BigDecimal;

import app.util.PriceFormatter;

/**
 * 广告平台 id、价格的类型转换
 */
public class IdUtils {

    public static String toIdString(int id) {
        return String.valueOf(id);
    }

    /**
     * 价格转字符串，不使用科学计数法
     */
    public static String formatPrice(double price) {
        if (Double.isNaN(price) || Double.isInfinite(price)) {
            return "0";
        }
        return new BigDecimal(String.valueOf(price)).stripTrailingZeros().toPlainString();
    }

    //价格（微单位）转字符串
    public static String formatMicros(long micros) {
        return PriceFormatter.formatLong(micros);
    }

    public static double parseDouble(Object value) {
        return PriceFormatter.toDouble(value, 0d);
    }

    public static String getString(Object value, String defValue) {
        return PriceFormatter.toStringOrDefault(value, defValue);
    }

    public static int toInt(Object value, int defValue) {
        return PriceFormatter.toInt(value, defValue);
    }
}
