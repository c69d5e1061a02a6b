/*
 * Static facade that forwards attribution and analytics calls to an AppsFlyerProvider looked up
 * from the Bootstrap service registry. init must run first: it starts the SDK and sets the shared
 * initialized flag. Every other reporting method checks that flag, and when it is false it logs
 * under the COM-AppsFlyerProvider tag and returns without reporting. After that check each method
 * fetches the provider through getProvider and skips the call when no provider is registered.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;

import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

import bootstrap.Bootstrap;
import app.context.AppHelper;
import app.util.COMLogger;

public class AppsFlyerManager {
    private static AppsFlyerProvider provider;
    /**
     * Set only by init and never cleared; every reporting method reads it as its gate.
     */
    private static boolean initialized;

    public static void setUninstallToken(String token) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，updateServerUninstallToken 方法被调用");
            return;
        }
        AppsFlyerProvider afProvider = getProvider();
        if (afProvider != null) {
            afProvider.updateServerUninstallToken(token);
        }
    }

    private static boolean isInitialized() {
        return initialized;
    }

    public static void reportOnlineLevel(int level) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("上报在线时长等级 level:" + level);
        AppsFlyerProvider afProvider = getProvider();
        if (afProvider != null) {
            afProvider.onEventOnLineTimeNum(level);
        }
    }

    /**
     * Marks the manager initialized even when no provider is registered, so later calls pass the
     * gate and then fall through the provider null checks.
     */
    public static void init(Application application, boolean debug) {
        log("initSDK");
        AppsFlyerProvider afProvider = getProvider();
        if (afProvider != null) {
            afProvider.initSDK(application, debug);
        }
        initialized = true;
    }

    public static void reportRetention(Context context) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("上报留存");
        AppsFlyerProvider afProvider = getProvider();
        if (afProvider != null) {
            afProvider.onEventNextDayStart(context);
        }
    }

    public static void logSessionManually() {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，manualStartLogSession事件不通知");
            return;
        }
        AppsFlyerProvider afProvider = getProvider();
        if (afProvider != null) {
            afProvider.manualStartLogSession();
        }
    }

    /**
     * params must be non-null because it is stringified for the log line before the provider is
     * reached; the event is sent with the application context from AppHelper rather than one
     * supplied by the caller.
     */
    public static void logEventWithParams(String eventName, Map<String, Object> params) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("onEvent事件统计:" + eventName + " map:" + params.toString());
        AppsFlyerProvider afProvider = getProvider();
        if (afProvider != null) {
            afProvider.onEvent(AppHelper.getApplication(), eventName, params);
        }
    }

    public static void logEvent(String eventName) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("onEvent事件统计:" + eventName);
        AppsFlyerProvider afProvider = getProvider();
        if (afProvider != null) {
            afProvider.onEvent(AppHelper.getApplication(), eventName);
        }
    }

    /**
     * Folds the level into the event name and delegates to logEvent, which checks initialization
     * again; for example eventName "ad_click" with pLevel 3 is sent as "ad_click_3".
     */
    public static void reportAdClick(Context context, String eventName, int pLevel) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("上报广告点击次数事件集 eventName:" + eventName + " pLevel:" + pLevel);
        logEvent(eventName + "_" + pLevel);
    }

    /**
     * Caches the provider after the first successful lookup; while the registry returns null,
     * every call repeats the lookup, so a provider registered later is still picked up.
     */
    private static AppsFlyerProvider getProvider() {
        if (provider == null) {
            provider = Bootstrap.getInstance().getService(AppsFlyerProvider.class);
        }
        return provider;
    }

    public static void reportOnlineTime(Long liveTims, int dTime) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("获取在线时长 liveTims:" + liveTims + " DTIME:" + dTime);
        AppsFlyerProvider afProvider = getProvider();
        if (afProvider != null) {
            afProvider.onEventOnLineTime(liveTims, dTime);
        }
    }

    public static void log(String msg) {
        COMLogger.logTaggedDebug("COM-AppsFlyerProvider", msg);
    }
}
