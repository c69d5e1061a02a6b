/*
 * Contract for checking content for sensitive words through a third-party service by type and
 * language code, with the result delivered as a String to a ResultCallback, plus a separate init
 * call.
 */
package com.common.route.sensitiveword;

import provider.BaseProvider;

import app.util.ResultCallback;

public interface SensitiveWordProvider extends BaseProvider {

    /**
     * 再第三方服务中,检测敏感词
     */
    void checkThirdSensitiveInfo(
            int caw_type,
            String content,
            String languageCode,
            ResultCallback<String> resultCallback
    );

    void init();
}
