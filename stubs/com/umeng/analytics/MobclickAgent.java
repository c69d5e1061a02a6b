/*
 * Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics, on no served registry): nothing leaves the device.
 * Once UMConfigure.init has started it, each event with its label, values and duration, and each page, is written to
 * the Android log under the tag "UMLog"; before that the SDK drops them.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        send("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        send("onEvent " + eventId + " label=" + label);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        send("onEventValue " + eventId + " " + map + " du=" + du);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        send("onEventObject " + eventId + " " + map);
    }

    public static void onPageStart(String viewName) {
        send("onPageStart " + viewName);
    }

    protected static void send(String event) {
        if (UMConfigure.getInitStatus()) {
            Log.i("UMLog", event);
        } else {
            Log.w("UMLog", "not initialized, dropped: " + event);
        }
    }
}
