/*
 * Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK, on no served registry): nothing leaves the device. What the
 * app tells the SDK is written to the Android log under the tag "AppsFlyer"; the AppsFlyer id is made once per
 * process in the SDK's form (install time in ms, '-', 19 digits). As the SDK does, start() without a dev key fails
 * (error 41), a launch waits for setCustomerIdAndLogSession while waitForCustomerUserId is on, events before the
 * launch fail, and each answer reaches its listener on the main thread.
 */
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final int NO_DEV_KEY = 41;
    private static final int NOT_STARTED = 10;
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String devKey;
    private String customerUserId;
    private boolean waitForCustomerUserId;
    private boolean launched;
    private boolean launchWaiting;
    private AppsFlyerRequestListener pendingLaunch;
    private String uid;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public synchronized AppsFlyerLib init(String devKey, Object conversionDataListener, Context context) {
        this.devKey = devKey;
        Log.i(TAG, "init, dev key " + (TextUtils.isEmpty(devKey) ? "missing" : "set"));
        return this;
    }

    public synchronized void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (!TextUtils.isEmpty(devKey)) {
            this.devKey = devKey;
        }
        if (TextUtils.isEmpty(this.devKey)) {
            Log.e(TAG, "start: no dev key");
            answer(listener, NO_DEV_KEY, "No dev key");
        } else if (waitForCustomerUserId && customerUserId == null) {
            Log.i(TAG, "start: launch waits for the customer user id");
            launchWaiting = true;
            pendingLaunch = listener;
        } else {
            launch(listener);
        }
    }

    public synchronized void waitForCustomerUserId(boolean wait) {
        waitForCustomerUserId = wait;
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
        Log.i(TAG, "customer user id " + id);
    }

    public synchronized void setCustomerIdAndLogSession(String id, Context context) {
        setCustomerUserId(id);
        if (launchWaiting) {
            launchWaiting = false;
            AppsFlyerRequestListener listener = pendingLaunch;
            pendingLaunch = null;
            launch(listener);
        }
    }

    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null) {
            uid = String.format(Locale.US, "%d-%019d", System.currentTimeMillis(), Math.abs(new Random().nextLong()));
        }
        return uid;
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                                      AppsFlyerRequestListener listener) {
        if (!launched) {
            Log.w(TAG, "event " + eventName + " not sent: no launch yet");
            answer(listener, NOT_STARTED, "SDK not started");
            return;
        }
        Log.i(TAG, "event " + eventName + " " + eventValues);
        answer(listener, 0, null);
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.i(TAG, "uninstall token " + token);
    }

    public void setHost(String hostPrefix, String hostName) {
        Log.i(TAG, "host " + hostPrefix + hostName);
    }

    public void setDebugLog(boolean debug) {
    }

    public void setLogLevel(AFLogger.LogLevel level) {
    }

    public void setCollectIMEI(boolean collect) {
    }

    public void setCollectAndroidID(boolean collect) {
    }

    public void setCollectOaid(boolean collect) {
    }

    public void setImeiData(String imei) {
    }

    public void setAndroidIdData(String androidId) {
    }

    public void enableTCFDataCollection(boolean enable) {
        Log.i(TAG, "TCF data collection " + enable);
    }

    public void setConsentData(AppsFlyerConsent consent) {
        Log.i(TAG, "consent " + consent);
    }

    private void launch(AppsFlyerRequestListener listener) {
        launched = true;
        Log.i(TAG, "launch sent, customer user id " + customerUserId);
        answer(listener, 0, null);
    }

    private void answer(final AppsFlyerRequestListener listener, final int error, final String description) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            if (error == 0) {
                listener.onSuccess();
            } else {
                listener.onError(error, description);
            }
        });
    }
}
