package util;

import app.util.PriceFormatter;

/**
 * 请求参数的编码：把 UserAppEnv.jniCall 加密得到的结果(字符串或字节)转成放进请求的文本，没有结果时为空串
 */
public class EncodeUtil {

    public static String encode(Object data) {
        String text = PriceFormatter.toText(data);
        return text == null ? "" : text;
    }
}
