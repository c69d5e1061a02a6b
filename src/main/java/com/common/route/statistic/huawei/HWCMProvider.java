/*
 * Push-message contract: a message can arrive as an Intent or as an untyped remote message object,
 * and isValidHWCMIntent takes the same Intent type so it can be checked before
 * receiveMessageFromIntent.
 */
package com.common.route.statistic.huawei;

import android.content.Intent;

import provider.BaseProvider;

public interface HWCMProvider extends BaseProvider {

    String TAG = "COM-HWCMProvider";

    /**
     * 接收消息
     */
    void receiveMessageFromIntent(final Intent intent);

    /**
     * fcm\inapp回调数据处理
     */
    void receiveMessageFromRemoteMessage(Object message);

    /**
     * 是否Intent有有用的数据
     */
    boolean isValidHWCMIntent(Intent intent);
}
