/*
 * Firebase contract covering init with a Context, remote config setup and per-key String lookup,
 * FCM init, and message payloads that arrive either as a Bundle or as an untyped remote message
 * object. It also covers user properties, event logging from a Map or a Bundle, and a DMA consent
 * switch. isValidFCMBundle takes the same Bundle type as receiveMessageFromBundle, so callers can
 * test a payload before handing it over.
 */
package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import provider.BaseProvider;

import java.util.Map;

public interface FirebaseProvider extends BaseProvider {

    String TAG = "COM-FirebaseProvider";

    /**
     * 初始化，在launch后
     */
    void firebaseInit(Context context);

    /**
     * firebase云配置
     **/
    void fireConfigInit();

    /**
     * 获取具体的云配置数值
     *
     * @param key 配置详情
     */
    String getFireConfigValue(String key);

    /**
     * fcm初始化
     **/
    void fcmInit();

    /**
     * fcm\inapp回调数据处理
     */
    void receiveMessageFromBundle(Bundle bundle);

    /**
     * 设置用户属性
     */
    void setUserProperty(String key, String value);


    /**
     * Logs an event whose parameters come as a map of names to values of any type; onEventBundle
     * takes a Bundle instead.
     */
    void onEventMap(String eventName, Map<String, Object> value);

    /**
     * 从inApp信息上报firebase(兼容bundle)
     */
    void onEventBundle(String eventName, Bundle bundle);

    /**
     * 是否为有效的FCM数据
     */
    boolean isValidFCMBundle(Bundle bundle);

    /**
     * Called when message is received from google push.
     */
    void receiveMessageFromRemoteMessage(Object message);

    /**
     * 设置DMA用户同意开关
     */
    void setDMAConsent();
}
