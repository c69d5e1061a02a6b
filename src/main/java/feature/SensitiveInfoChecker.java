package feature;

import app.util.COMLogger;
import app.util.ResultCallback;

import bootstrap.Bootstrap;

import com.common.route.sensitiveword.SensitiveWordProvider;

/**
 * 敏感词检测：交给已接入的敏感词模块(SensitiveWordProvider)，结果为该模块给出的 JSON 字符串
 */
public class SensitiveInfoChecker {

    private static final String TAG = "COM-SensitiveInfo";

    public static void check(int type, String content, String scene, ResultCallback<String> callback) {
        SensitiveWordProvider provider = Bootstrap.getInstance().getService(SensitiveWordProvider.class);
        if (provider == null) {
            COMLogger.logTaggedDebug(TAG, "no sensitive word module");
            return;
        }
        provider.checkThirdSensitiveInfo(type, content, scene, callback);
    }
}
