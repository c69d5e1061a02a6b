package app.util;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析打开应用的 Intent：open_uri 为深度链接，open_source 为链接的 utm_source 或来源应用
 */
public class DeepLinkParser {

    public static Map<String, String> parseIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Map<String, String> info = new HashMap<>();
        Uri data = intent.getData();
        if (data != null) {
            info.put("open_uri", data.toString());
            if (data.isHierarchical() && data.getQueryParameter("utm_source") != null) {
                info.put("open_source", data.getQueryParameter("utm_source"));
            }
        }
        String referrer = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
        if (!info.containsKey("open_source") && referrer != null) {
            info.put("open_source", referrer);
        }
        return info;
    }
}
