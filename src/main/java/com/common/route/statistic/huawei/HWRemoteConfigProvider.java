/*
 * Remote-config contract: defaults come from a Map or an XML resource id, a fetch interval is set
 * in seconds, fetches report through HWConfigCallBack with or without immediate apply, and values
 * are read per key as String, Double, Boolean or Long.
 */
package com.common.route.statistic.huawei;

import provider.BaseProvider;

import java.util.Map;

public interface HWRemoteConfigProvider extends BaseProvider {

    String TAG = "COM-HWRemoteConfigProvider";

    //  //设置默认参数值。fetch成功后，原有的默认值会被新获取到的参数值覆盖。这是手动设置的 Map 格式的默认参数。
    void setDefaultMapValue(Map<String, Object> value);

    //  // 设置参数默认值，通过XML文件方式来设置，以支持在获取参数之前可以立刻访问参数值。
    void setDefaultValueFromXML(int xmlRes);

    // // 在指定的时间段内，此次调用getValue不会返回被激活的配置，若此次调用getValue立即触发拉取，则程序员可以立即获取到最新的服务器端配置值。
    void setFetchTime(int second);

    /**
     * 拉取配置
     */
    void fetchConfig(HWConfigCallBack might);

    //  // 立即拉取配置信息并生效
    void fetchConfigApplyImmediately(HWConfigCallBack might);

    /**
     * Takes no arguments and returns nothing, so any config it applies must already be held by the
     * implementation.
     */
    void applyLastConfig();

    // // 获取key对应的参数值，返回结果类型String
    String getValueAsStringConfigForKey(String value);

    // // 获取key对应的参数值，返回结果类型double
    Double getValueAsDoubleConfigForKey(String value);

    // // 获取key对应的参数值，返回结果类型bool
    Boolean getValueAsBoolConfigForKey(String value);

    // // 获取key对应的参数值，返回结果类型long
    Long getValueAsLongConfigForKey(String value);

    /**
     * Returns every config entry as one map of keys to values of any type, unlike the per-key
     * typed getters above.
     */
    Map<String, Object> getMergedConfigMap();
}
