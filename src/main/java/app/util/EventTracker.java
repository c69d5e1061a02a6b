/*
 * A static facade for analytics. Most methods forward to DebugSwitch, and a few build a Bundle of
 * named parameters and pass it to FirebaseEventSender.logEvent. Convenience overloads fill in the
 * application Context from AppHelper or a single value of 0. The "once" variants read a persisted
 * boolean flag from AppHelper's config, log only while it is false, and then set it, so each flag
 * key lets its event through at most once.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import app.context.AppHelper;
import app.device.DeviceIdentifiers;
import app.tracking.DebugSwitch;
import app.tracking.ErrorReporter;
import app.tracking.FirebaseEventSender;

public class EventTracker {

    /**
     * Initializes DebugSwitch with the given Context; most logging methods in this class end up
     * calling into it.
     */
    public static void initAnalytics(Context context) {
        DebugSwitch.init(context);
    }

    public static void initSdk(Context context) {
        ErrorReporter.init(context);
    }

    public static void initWithExecutor(Context appContext, ExecutorService ses) {
        DebugSwitch.initWithExecutor(appContext, ses);
    }

    // 统计设备信息的json串
    public static String buildDeviceInfoJson(Context context) {
        // Builds JSON with "mac" and "device_id" keys. The id falls back in order: primary id,
        // then MAC address, then Android id. Each lookup swallows its own exceptions, so a failing
        // source only leaves its value empty. For example, if getPrimaryId throws and the MAC
        // lookup succeeds, device_id equals the MAC. The method returns null only when the JSON
        // work itself throws.
        try {
            JSONObject obj = new JSONObject();
            String idstr = "";
            String macStr = "";
            try {
                idstr = DeviceIdentifiers.getPrimaryId();
            } catch (Exception ignored) {
            }
            try {
                macStr = DeviceIdentifiers.getMacAddress();
                // The "mac" key is written only when getMacAddress returns without throwing.
                obj.put("mac", macStr);
            } catch (Exception ignored) {
            }

            if (TextUtils.isEmpty(idstr)) {
                idstr = macStr;
            }
            // The Android id is queried only when both earlier sources gave null or empty strings.
            // If it also fails, device_id keeps the empty MAC value.
            if (TextUtils.isEmpty(idstr)) {
                try {
                    idstr = DeviceIdentifiers.getAndroidId();
                } catch (Exception ignored) {
                }
            }
            obj.put("device_id", idstr);

            return obj.toString();
        } catch (Exception e) {
            // 防止json错误
            e.printStackTrace();
        }
        return null;
    }

    public static void logLabelEventWithContext(Context context, String eventName, String varName) {
        DebugSwitch.logEventWithLabelContext(context, eventName, varName);
    }

    /**
     * This goes through logNewEventOnce, so it logs only the first time for a given event name,
     * even though the name suggests otherwise.
     */
    public static void logNewEventWithValuesWithContext(String eventName) {
        EventTracker.logNewEventOnce(eventName, 0);
    }

    public static void logEventWithContext(Context context, String eventName) {
        DebugSwitch.logEventWithContext(context, eventName);
    }

    /**
     * The varargs values are passed through unchanged; the wrappers in this class pass a single 0.
     */
    public static void logEventWithParams(String eventName, HashMap<String, Object> paramMap, int... values) {
        DebugSwitch.logEventWithParams(eventName, paramMap, values);
    }

    public static void logEventWithMap(String eventName, HashMap<String, Object> paramMap) {
        EventTracker.logEventWithParams(eventName, paramMap, 0);
    }

    public static void logEventMap(String eventName, Map<String, ?> paramMap) {
        // Copies the map into a HashMap because logEventWithMap takes one; a null map throws
        // NullPointerException in the HashMap constructor.
        EventTracker.logEventWithMap(eventName, new HashMap<String, Object>(paramMap));
    }

    public static void logIntEventWithContext(Context context, String eventName, int value) {
        DebugSwitch.logIntEventWithContext(context, eventName, value);
    }


    public static void logCountedEventWithContext(Context context, String eventName, String varName, int count, int num) {
        DebugSwitch.logCountedEventWithContext(context, eventName, varName, count, num);
    }

    public static void logCountedEvent(String eventName, String varName, int num) {
        // Uses the application Context and a fixed count of 1, and passes num through unchanged.
        EventTracker.logCountedEventWithContext(AppHelper.getApplication(), eventName, varName, 1, num);
    }

    public static void logLabelEventWithValueWithContext(Context context, String eventName, String varName, int num) {
        DebugSwitch.logLabelEventWithValueContext(context, eventName, varName, num);
    }

    public static void logLabelEvent(String eventName, String varName) {
        // Logs on every call with the application Context, unlike logLabelEventOnce.
        EventTracker.logLabelEventWithContext(AppHelper.getApplication(), eventName, varName);
    }

    public static void logLabelEventWithValue(String eventName, String varName, int num) {
        EventTracker.logLabelEventWithValueWithContext(AppHelper.getApplication(), eventName, varName, num);
    }

    public static void logEventWithDefaultContext(String eventName) {
        EventTracker.logEventWithContext(AppHelper.getApplication(), eventName);
    }

    // 值相同的
    public static void logEventValue(String eventName, String varName) {
        // Logs on every call; compare logNewEventValue, which logs only once per event name.
        EventTracker.logEventWithValues(eventName, varName, 0);
    }

    public static void logNewEventValue(String eventName, String varName) {
        // Gated once per event name through logNewEventWithLabel, with a value of 0.
        EventTracker.logNewEventWithLabel(eventName, varName, 0);
    }

    // 不关心值
    public static void logEventNoValue(String eventName) {
        // Not gated, so it logs on every call, unlike logNewEventOnce.
        EventTracker.logNewEventWithValues(eventName, 0);
    }

    public static void logIntEventWithLabel(String eventName, int value) {
        EventTracker.logIntEventWithContext(AppHelper.getApplication(), eventName, value);
    }


    public static void logOnceEvent(String eventName) {

        // The flag key is "app_event_" + name, which differs from the "app_new_event_" keys, so
        // logOnceEvent and logNewEventOnce with the same name each fire once. The flag is set only
        // after logging, so if logging throws, the flag stays false and the next call retries.
        boolean newEventValue = AppHelper.getConfigBoolean("app_event_" + eventName, false);
        if (!newEventValue) {
            logEventWithDefaultContext(eventName);
            AppHelper.putConfigBoolean("app_event_" + eventName, true);
        }
    }

    public static void logOnceEventWithParams(String eventName, HashMap<String, Object> paramMap, int... values) {
        // Uses the same "app_new_event_" key as logNewEventWithLabel and logNewEventOnce.
        // Whichever of these three runs first for a name blocks the other two from then on.
        boolean newEventValue = AppHelper.getConfigBoolean("app_new_event_" + eventName, false);
        if (!newEventValue) {
            EventTracker.logEventWithParams(eventName, paramMap, values);
            AppHelper.putConfigBoolean("app_new_event_" + eventName, true);
        }
    }

    public static void logOnceEventWithMap(String eventName, HashMap<String, Object> paramMap) {
        EventTracker.logOnceEventWithParams(eventName, paramMap, 0);
    }

    public static void logNewEventWithLabel(String eventName, String labelName, int... values) {
        boolean newEventValue = AppHelper.getConfigBoolean("app_new_event_" + eventName, false);
        if (!newEventValue) {
            EventTracker.logEventWithValues(eventName, labelName, values);
            AppHelper.putConfigBoolean("app_new_event_" + eventName, true);
        }
    }

    public static void logNewEventOnce(String eventName, int... values) {
        boolean newEventValue = AppHelper.getConfigBoolean("app_new_event_" + eventName, false);
        if (!newEventValue) {
            EventTracker.logNewEventWithValues(eventName, values);
            AppHelper.putConfigBoolean("app_new_event_" + eventName, true);
        }
    }

    public static void logLabelEventOnce(String eventName, String labelName) {
        // The key includes the label. For example, event "open" with label "menu" gives
        // "app_event_open_label_menu", so each label fires once on its own.
        // logLabelEventWithValueOnce builds the same key, so the two methods block each other for
        // the same event and label pair.
        boolean newEventValue = AppHelper.getConfigBoolean("app_event_" + eventName + "_label_" + labelName, false);
        if (!newEventValue) {
            EventTracker.logLabelEvent(eventName, labelName);
            AppHelper.putConfigBoolean("app_event_" + eventName + "_label_" + labelName, true);
        }
    }

    public static void logLabelEventWithValueOnce(String eventName, String labelName, int num) {
        boolean newEventValue = AppHelper.getConfigBoolean("app_event_" + eventName + "_label_" + labelName, false);
        if (!newEventValue) {
            EventTracker.logLabelEventWithValueWithContext(AppHelper.getApplication(), eventName, labelName, num);
            AppHelper.putConfigBoolean("app_event_" + eventName + "_label_" + labelName, true);
        }
    }

    public static void logTutorialBegin(String tutorialName) {
        Bundle bundle = new Bundle();
        // Sends an empty Bundle under the event name tutorial_begin; logTutorialComplete does the
        // same under tutorial_complete.
        FirebaseEventSender.logEvent("tutorial_begin", bundle);
    }

    public static void spendVirtualCurrency(String itemName, int virtualCurrencyAmount) {
        // Uses the same two keys as earnVirtualCurrency and differs only in the event name.
        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name", itemName);
        bundle.putInt("value", virtualCurrencyAmount);
        FirebaseEventSender.logEvent("spend_virtual_currency", bundle);
    }

    public static void logTutorialComplete(String tutorialName) {
        Bundle bundle = new Bundle();
        FirebaseEventSender.logEvent("tutorial_complete", bundle);
    }

    public static void trackScreen(String screenName) {
        DebugSwitch.trackScreen(screenName);
    }

    public static void logRevenue(String SKU, int price, double currencyAmount) {
        DebugSwitch.logRevenue(SKU, price, currencyAmount);
    }

    public static void earnVirtualCurrency(String virtualCurrencyName, int value) {
        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name", virtualCurrencyName);
        bundle.putInt("value", value);
        FirebaseEventSender.logEvent("earn_virtual_currency", bundle);
    }

    public static void selectContent(String contentType, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", itemId);
        FirebaseEventSender.logEvent("select_content", bundle);
    }


    public static void logShare(String contentType, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", itemId);
        FirebaseEventSender.logEvent("share", bundle);
    }

    public static void logAchievement(String achievementId) {
        Bundle bundle = new Bundle();
        bundle.putString("achievement_id", achievementId);
        FirebaseEventSender.logEvent("unlock_achievement", bundle);
    }

    public static void logPostScore(String character, String level, String score) {
        Bundle bundle = new Bundle();
        bundle.putString("character", character);
        bundle.putString("level", level);
        // All three values, score included, are sent as strings.
        bundle.putString("score", score);
        FirebaseEventSender.logEvent("post_score", bundle);
    }

    public static void logMapEvent(Context context, String eventName, HashMap<String, Object> map) {
        // Unlike logEventMap, this passes the Context and map directly to DebugSwitch.logMapEvent
        // and does not go through logEventWithParams.
        DebugSwitch.logMapEvent(context, eventName, map);
    }

    public static void startTimedEvent(String eventName) {
        DebugSwitch.startTimedEvent(eventName);
    }

    public static void endTimedEvent(String eventName) {
        DebugSwitch.endTimedEvent(eventName);
    }

    public static void logUserEvent(String userId) {
        DebugSwitch.logUserEvent(userId);
    }

    // 值为 int
    public static void logIntEvent(Context context, String eventName, int var) {
        DebugSwitch.logIntEvent(context, eventName, var);
    }

    public static void logEventWithValues(String eventName, String key, int... values) {
        DebugSwitch.logEventWithValues(eventName, key, values);
    }

    public static void logNewEventWithValues(String eventName, int... values) {
        DebugSwitch.logNewEventWithValues(eventName, values);
    }

    public static void setUserProperty(String key, String val) {
        DebugSwitch.setUserProperty(key, val);
    }

    public static void setUserValue(String key, int value) {
        // Records the value as an int event named by the key, using the application Context. It
        // does not set a user property; setUserProperty is the method that calls
        // DebugSwitch.setUserProperty.
        logIntEvent(AppHelper.getApplication(), key, value);
    }

    public static void setEventTag(String eventName) {
        DebugSwitch.setEventTag(eventName);
    }

    public static void clearEventTag(String eventName) {
    }

    public static void clearEventName(String eventName) {
    }

    public static void clearEventContext(Context context, String eventName) {

    }

    public static void clearEventSession(Context context) {

    }
}
