package app.appsflyer;

import android.content.Context;

import app.util.EventTracker;

/**
 * Milestones of the AppsFlyer tracker, each sent as an event of the same name to every statistics platform (the
 * own statistics, AppsFlyer and Firebase): AFg5 when the tracker has started the SDK, AF2 / AF3 when the user
 * opens the app on the 2nd / 3rd day, TTR1 / TTR4 when the play time reaches 10 / 40 minutes. The event name is
 * the method's name without "e" and "_ALL".
 */
public class EventReporter {

    private static final int PLATFORM_ND = 1;
    private static final int PLATFORM_APPSFLYER = 3;
    private static final int PLATFORM_FIREBASE = 4;

    public static void eAFg5(Context context) {
        report("AFg5");
    }

    public static void eAF2_ALL(Context context) {
        report("AF2");
    }

    public static void eAF3_ALL(Context context) {
        report("AF3");
    }

    public static void eTTR1_ALL(Context context) {
        report("TTR1");
    }

    public static void eTTR4_ALL(Context context) {
        report("TTR4");
    }

    private static void report(String eventName) {
        EventTracker.logEventWithParams(eventName, null, PLATFORM_ND, PLATFORM_APPSFLYER, PLATFORM_FIREBASE);
    }
}
