package ads;

import android.content.Context;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 本地广告配置(assets 中的 ADZ_CONFIG_FILE)，提供其中的广告 appId
 */
public class AdzConfig {

    public static final String ADZ_CONFIG_FILE = "AdzConfig.json";

    /**
     * 本地广告配置中的 appId，文件不存在或未配置时为空串
     */
    public static String getAdzConfigAppId(Context context) {
        if (context == null) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(ADZ_CONFIG_FILE), StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return new JSONObject(builder.toString()).optString("appId", "");
        } catch (Exception e) {
            return "";
        }
    }
}
