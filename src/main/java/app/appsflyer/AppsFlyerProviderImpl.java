/*
 * Implements the AppsFlyer provider interface by forwarding each call unchanged to the shared
 * AppsFlyerTracker instance, so all AppsFlyer state and gating live in that tracker. initSDK must
 * be called before the event methods for them to see the stored context and delay setting.
 */
package app.appsflyer;

import android.app.Application;
import android.content.Context;

import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

public class AppsFlyerProviderImpl implements AppsFlyerProvider {
    @Override
    public void updateServerUninstallToken(String uninstallToken) {
        AppsFlyerTracker.getInstance().updateServerUninstallToken(uninstallToken);

    }

    @Override
    public void onEvent(Context ctx, String eventName, Map<String, Object> eventValues) {
        AppsFlyerTracker.getInstance().logEvent(ctx, eventName, eventValues);

    }

    @Override
    public void onEventOnLineTime(Long time, int criticalLine) {
        AppsFlyerTracker.getInstance().onEventOnLineTime(time, criticalLine);

    }

    @Override
    public void onEventOnLineTimeNum(int time) {
        AppsFlyerTracker.getInstance().onEventOnLineTimeNum(time);

    }

    @Override
    public void onEventNextDayStart(Context ctx) {
        AppsFlyerTracker.getInstance().onEventNextDayStart(ctx);

    }

    @Override
    public void onEvent(Context ctx, String eventName) {
        AppsFlyerTracker.getInstance().onEvent(ctx, eventName);

    }

    @Override
    public void manualStartLogSession() {
        AppsFlyerTracker.getInstance().manualStartLogSession();

    }

    @Override
    public void onEventRevenue(Context ctx, Float cost, String type, String productid, String currency) {
        AppsFlyerTracker.getInstance().onEventRevenue(ctx, cost, type, productid, currency);

    }

    /**
     * isDelayMode becomes the tracker's delay flag, which decides whether gated events open at
     * start or only after the delayed session is logged; repeated calls after a completed start
     * are ignored.
     */
    @Override
    public void initSDK(Application app, boolean isDelayMode) {
        AppsFlyerTracker.getInstance().initSDK(app, isDelayMode);

    }
}
