/*
 * Analytics contract on the HMS SDK: toggle logging, initialize with a Context, set the user id
 * and user properties, and report events with a map of parameters; setUserId, setUserProfile and
 * onEvent each take a Context as well.
 */
package com.common.route.statistic.huawei;

import android.content.Context;

import provider.BaseProvider;

import java.util.Map;

public interface HWAnalyticProvider extends BaseProvider {

    String TAG = "COM-HWAnalyticProvider";

    /**
     * 是否开启日志
     */
    void setLogDebug(boolean logFlag);

    /**
     * 初始化HMSSDK
     */
    void initSDK(Context context);

    /**
     * 设置统计的用户id
     */
    void setUserId(Context context, String userId);

    /**
     * 设置用户属性
     */
    void setUserProfile(Context context, String key, String value);

    /**
     * 上报事件
     */
    void onEvent(Context context, String eventId, Map<String, Object> bundle);
}
