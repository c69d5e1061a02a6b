package com.common.route.statistic.af;

import android.app.Application;
import android.content.Context;

import provider.BaseProvider;

import java.util.Map;

/**
 * AppsFlyer reporting route. All methods return void, so results and failures stay inside the
 * implementation.
 */
public interface AppsFlyerProvider extends BaseProvider {

    /**
     * Log tag for implementations; the COM- prefix matches the other statistic providers' tags.
     */
    String TAG = "COM-AppsFlyerProvider";

    /**
     * 初始化
     */
    void initSDK(Application application, boolean isDebug);

    /**
     * AppsFlyer take device data and send to AppsFlyer
     * device data collected between to events affels install attribution
     */
    void manualStartLogSession();

    /**
     * 事件
     */
    void onEvent(Context context, String event_name);

    /**
     * 事件带参数
     *
     * @param event_name 事件标识
     * @param eventData      参数集合
     */
    void onEvent(
            Context context,
            String event_name,
            Map<String, Object> eventData);

    /**
     * @param currency   例如：USD
     * @param cate_group 商品分类
     * @param base64     google校验商品token
     */
    void onEventRevenue(
            Context context,
            Float revenue, String currency, String cate_group, String base64);

    /**
     * 次日在玩用户事件上报
     */
    void onEventNextDayStart(Context context);

    /**
     * 在玩750事件上报
     */
    void onEventOnLineTime(Long onLineTime, int event_id);

    /**
     * 在玩750事件一次性上报
     * 信任时长验证通过
     */
    void onEventOnLineTimeNum(int onLineTime);

    /**
     * Call this method from your app to update AppsFlyer with the Firebase Instance
     * ID that you got on FCM callback when the token is refreshed.
     */
    void updateServerUninstallToken(String firebaseInstanceId);
}
