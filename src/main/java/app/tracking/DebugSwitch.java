package app.tracking;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.common.newstatistic.AdsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import app.context.AppHelper;
import app.session.RequestDispatcher;
import app.util.COMLogger;
import app.util.ConfigFlags;

/**
 * Analytics backend behind EventTracker. Keeps the statistics session of this process (numbered events, current
 * screen, timed events, user id, event tag, foreground time) and logs every event. New events (those with a
 * platform list) pass StatisticFilter and go to the own statistics (NdStatisticHelper) for platform 0/1, to
 * AppsFlyer for platform 3 or the param "att"=true, and to Firebase for platform 4. New events logged before
 * init are kept and sent at init. Old label/count/map events, screens, timed events (at their end, with the duration)
 * and item purchases go to Umeng analytics.
 */
public class DebugSwitch {

    private static final String TAG = "COM-DebugSwitch";

    private static final int PLATFORM_DEFAULT = 0;
    private static final int PLATFORM_ND = 1;
    private static final int PLATFORM_APPSFLYER = 3;
    private static final int PLATFORM_FIREBASE = 4;

    private static Context appContext;
    private static ExecutorService executor;
    private static volatile boolean initialized;
    private static boolean logEnabled;
    private static final List<Runnable> pending = new ArrayList<>();

    private static int eventCount;
    private static String currentScreen;
    private static String userId;
    private static String eventTag;
    private static final Map<String, Long> timedEvents = new HashMap<>();

    public static synchronized void initWithExecutor(Context context, ExecutorService ses) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        executor = ses;
    }

    /**
     * Starts the statistics SDK and AppsFlyer (whose session waits for the GDPR answer where the GDPR form is
     * shown), and sends the new events logged before.
     */
    public static void init(Context context) {
        synchronized (DebugSwitch.class) {
            if (initialized) {
                return;
            }
            if (appContext == null) {
                appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
        }
        NdStatisticHelper.initSdk(appContext);
        AppsFlyerManager.init(AppHelper.getApplication(), ConfigFlags.isGdprRequired());
        List<Runnable> queued;
        synchronized (DebugSwitch.class) {
            initialized = true;
            queued = new ArrayList<>(pending);
            pending.clear();
        }
        record("session", "start", queued.size() + " queued events");
        for (Runnable r : queued) {
            r.run();
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * @return whether an event with these platform switches goes to the given platform; no switches or 0 mean
     * the own statistics only
     */
    public static boolean isEnabled(int platform, int... platforms) {
        if (platforms == null || platforms.length == 0) {
            return platform == PLATFORM_ND;
        }
        for (int p : platforms) {
            if (p == platform || (p == PLATFORM_DEFAULT && platform == PLATFORM_ND)) {
                return true;
            }
        }
        return false;
    }

    public static void logEventWithParams(final String eventName, HashMap<String, Object> params, final int... platforms) {
        final HashMap<String, Object> values = params != null ? new HashMap<>(params) : new HashMap<>();
        synchronized (DebugSwitch.class) {
            if (!initialized) {
                pending.add(() -> logEventWithParams(eventName, values, platforms));
                return;
            }
        }
        if (!StatisticFilter.getInstance().processEvent(eventName, values, platforms)) {
            record("filtered", eventName, values);
            return;
        }
        record("event", eventName, values);
        if (isEnabled(PLATFORM_ND, platforms)) {
            NdStatisticHelper.reportEventDeferred(eventName, new JSONObject(values).toString());
        }
        final boolean toAppsFlyer = isEnabled(PLATFORM_APPSFLYER, platforms) || Boolean.TRUE.equals(values.get("att"));
        final boolean toFirebase = isEnabled(PLATFORM_FIREBASE, platforms);
        if (toAppsFlyer || toFirebase) {
            runInBackground(() -> {
                if (toAppsFlyer) {
                    AppsFlyerManager.logEventWithParams(eventName, values);
                }
                if (toFirebase) {
                    FirebaseEventSender.logEvent(eventName, values);
                }
            });
        }
    }

    public static void logNewEventWithValues(String eventName, int... platforms) {
        logEventWithParams(eventName, null, platforms);
    }

    public static void logEventWithValues(String eventName, String label, int... platforms) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("label", label);
        logEventWithParams(eventName, params, platforms);
    }

    public static void logEventWithContext(Context context, String eventName) {
        record("event", eventName, null);
        MobclickAgent.onEvent(context, eventName);
    }

    public static void logEventWithLabelContext(Context context, String eventName, String label) {
        record("event", eventName, "label=" + label);
        MobclickAgent.onEvent(context, eventName, label);
    }

    public static void logIntEventWithContext(Context context, String eventName, int value) {
        record("event", eventName, "value=" + value);
        MobclickAgent.onEventValue(context, eventName, new HashMap<>(), value);
    }

    public static void logIntEvent(Context context, String eventName, int value) {
        logIntEventWithContext(context, eventName, value);
    }

    public static void logCountedEventWithContext(Context context, String eventName, String label, int count, int num) {
        record("event", eventName, "label=" + label + ", count=" + count + ", num=" + num);
        HashMap<String, String> map = new HashMap<>();
        map.put("label", label);
        map.put("count", String.valueOf(count));
        MobclickAgent.onEventValue(context, eventName, map, num);
    }

    public static void logLabelEventWithValueContext(Context context, String eventName, String label, int num) {
        record("event", eventName, "label=" + label + ", num=" + num);
        MobclickAgent.onEventValue(context, eventName, Collections.singletonMap("label", label), num);
    }

    public static void logMapEvent(Context context, String eventName, HashMap<String, Object> map) {
        record("event", eventName, map);
        MobclickAgent.onEventObject(context, eventName, map);
    }

    public static synchronized void trackScreen(String screenName) {
        currentScreen = screenName;
        record("screen", screenName, null);
        MobclickAgent.onPageStart(screenName);
    }

    public static void startTimedEvent(String eventName) {
        synchronized (timedEvents) {
            timedEvents.put(eventName, SystemClock.elapsedRealtime());
        }
        record("start", eventName, null);
    }

    public static void endTimedEvent(String eventName) {
        Long start;
        synchronized (timedEvents) {
            start = timedEvents.remove(eventName);
        }
        if (start == null) {
            record("end", eventName, "not started");
            return;
        }
        int duration = (int) (SystemClock.elapsedRealtime() - start);
        record("end", eventName, duration + "ms");
        MobclickAgent.onEventValue(appContext, eventName, new HashMap<>(), duration);
    }

    /** The user id of the session, sent with every statistics event from now on. */
    public static void logUserEvent(String id) {
        synchronized (DebugSwitch.class) {
            userId = id;
        }
        AdsConfig.getInstance().setUserId(id);
        record("user", id, null);
    }

    /** A user property: kept and uploaded with the user info of the own statistics. */
    public static void setUserProperty(String key, String value) {
        record("user_property", key, value);
        NdStatisticHelper.reportEvent(key, value);
    }

    public static synchronized void setEventTag(String tag) {
        eventTag = tag;
        record("tag", tag, null);
    }

    public static void logRevenue(String sku, int price, double amount) {
        record("revenue", sku, "price=" + price + ", amount=" + amount);
        UMGameAgent.buy(sku, price, amount);
    }

    /** A completed purchase: Firebase's purchase event and AppsFlyer's af_purchase. */
    public static void trackPurchase(float totalPrice, String productDesc, String sku, String currency) {
        record("purchase", sku, totalPrice + " " + currency);
        final Bundle bundle = new Bundle();
        bundle.putDouble("value", totalPrice);
        bundle.putString("currency", currency);
        bundle.putString("item_id", sku);
        bundle.putString("item_name", productDesc);
        final HashMap<String, Object> af = new HashMap<>();
        af.put("af_revenue", totalPrice);
        af.put("af_currency", currency);
        af.put("af_content_id", sku);
        af.put("af_content_type", productDesc);
        runInBackground(() -> {
            FirebaseEventSender.logEvent("purchase", bundle);
            AppsFlyerManager.logEventWithParams("af_purchase", af);
        });
    }

    public static void onForeground(Context context) {
        record("session", "foreground", null);
    }

    /** The app left the foreground: the queued statistics events are sent now. */
    public static void onBackground(Context context) {
        record("session", "background", "active " + RequestDispatcher.getInstance().getActiveDuration() + "ms");
        if (initialized) {
            NdStatisticHelper.flushPending();
        }
    }

    /** Online time of the app since install (s) at each interval (s) of the online-time tracker, for AppsFlyer. */
    public static void onOnlineTime(Long onlineTimeSeconds, int intervalSeconds) {
        record("online_time", String.valueOf(onlineTimeSeconds), "interval=" + intervalSeconds + "s");
        AppsFlyerManager.reportOnlineTime(onlineTimeSeconds, intervalSeconds);
    }

    private static void runInBackground(Runnable task) {
        ExecutorService ex = executor;
        if (ex != null) {
            ex.execute(task);
        } else {
            task.run();
        }
    }

    private static void record(String kind, String name, Object detail) {
        StringBuilder line = new StringBuilder();
        synchronized (DebugSwitch.class) {
            line.append('#').append(++eventCount).append(' ').append(kind).append(' ').append(name);
            if (detail != null) {
                line.append(' ').append(detail);
            }
            if (currentScreen != null) {
                line.append(" screen=").append(currentScreen);
            }
            if (eventTag != null) {
                line.append(" tag=").append(eventTag);
            }
            if (userId != null) {
                line.append(" user=").append(userId);
            }
        }
        if (logEnabled) {
            COMLogger.logUnconditionalDebug(TAG, line.toString());
        } else {
            COMLogger.logTaggedDebug(TAG, line.toString());
        }
    }
}
