/*
 * In-app messaging contract with an init call and two Boolean switches, one for display and one
 * for fetching messages.
 */
package com.common.route.statistic.huawei;

import provider.BaseProvider;

public interface HWIAMProvider extends BaseProvider {

    String TAG = "COM-HWIAMProvider";

    void initSDK();

    // 打开展示功能
    void setDisplayEnable(Boolean value);

    // 兜盘消息   true为关闭， false为开启
    void setFetchNMessageEnable(Boolean value);
}
