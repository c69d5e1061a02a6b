package app.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.EnumMap;
import java.util.Map;

import app.context.AppHelper;
import app.util.COMLogger;
import privacy.GdprHelper;

/**
 * Firebase: analytics events and user properties, DMA consent from the GDPR answer, remote config and FCM
 * messages.
 */
public class FirebaseEventSender {

    private static final String TAG = "COM-FirebaseEventSender";

    private static FirebaseAnalytics analytics;

    /** At app launch: the Firebase app and analytics, so that events can be logged from the start. */
    public static synchronized void initOnLaunch() {
        if (analytics != null) {
            return;
        }
        Context context = AppHelper.getApplication();
        FirebaseApp.initializeApp(context);
        analytics = FirebaseAnalytics.getInstance(context);
        COMLogger.logTaggedDebug(TAG, "FirebaseAnalytics ready");
    }

    /** After the privacy steps: analytics collection with the user's consent. */
    public static void initFirebase() {
        initOnLaunch();
        updateConsent();
        analytics.setAnalyticsCollectionEnabled(true);
        COMLogger.logTaggedDebug(TAG, "analytics collection enabled");
    }

    /** Remote config: activates the last fetched values and fetches new ones. */
    public static void init(Context context) {
        FirebaseApp.initializeApp(context);
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        COMLogger.logTaggedDebug(TAG, "remote config fetch started");
    }

    public static String getRemoteConfig(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    /** DMA consent: granted outside the EEA or when the user agreed to the GDPR form, denied otherwise. */
    public static void updateConsent() {
        initOnLaunch();
        boolean granted = GdprHelper.isSatisfiedEngagement();
        FirebaseAnalytics.ConsentStatus status = granted ? FirebaseAnalytics.ConsentStatus.GRANTED
                : FirebaseAnalytics.ConsentStatus.DENIED;
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent =
                new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        for (FirebaseAnalytics.ConsentType type : FirebaseAnalytics.ConsentType.values()) {
            consent.put(type, status);
        }
        analytics.setConsent(consent);
        COMLogger.logTaggedDebug(TAG, "consent " + status);
    }

    public static void logEvent(String eventName, Bundle params) {
        initOnLaunch();
        COMLogger.logTaggedDebug(TAG, "logEvent " + eventName + " " + params);
        analytics.logEvent(eventName, params);
    }

    public static void logEvent(String eventName, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                putValue(bundle, entry.getKey(), entry.getValue());
            }
        }
        logEvent(eventName, bundle);
    }

    public static void setUserProperty(String key, String value) {
        initOnLaunch();
        COMLogger.logTaggedDebug(TAG, "setUserProperty " + key + "=" + value);
        analytics.setUserProperty(key, value);
    }

    /** Ad revenue as Firebase's ad_impression event, in USD. */
    public static void sendAdRevenue(float revenue, int adPlatform, String adUnitId, String networkName, int precision) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", String.valueOf(adPlatform));
        bundle.putString("ad_source", networkName);
        bundle.putString("ad_unit_name", adUnitId);
        bundle.putInt("precision_type", precision);
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");
        logEvent("ad_impression", bundle);
    }

    /** An FCM message received while the app runs. */
    public static void handleMessage(RemoteMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", message.getMessageId());
        bundle.putString("from", message.getFrom());
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        sendBundle(bundle);
    }

    /** The extras of the intent that opened the game: an FCM notification's data when it carries a message id. */
    public static void sendBundle(Bundle bundle) {
        if (bundle == null || bundle.getString("google.message_id") == null) {
            return;
        }
        COMLogger.logTaggedDebug(TAG, "FCM message " + bundle.getString("google.message_id") + " data " + bundle);
    }

    private static void putValue(Bundle bundle, String key, Object value) {
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            bundle.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value != null) {
            bundle.putString(key, String.valueOf(value));
        }
    }
}
