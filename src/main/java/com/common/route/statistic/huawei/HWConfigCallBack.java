package com.common.route.statistic.huawei;

/**
 * 华为远程配置拉取结果的回调(由 HWRemoteConfigProvider 的实现定义其回调内容)
 */
public interface HWConfigCallBack {
}
