/*
 * Stand-in for com.ironsource.mediationsdk.IronSource (ironSource SDK 8), demand-only rewarded video: init, loading an
 * instance after a post on the main looper, showing it (opened, rewarded, closed), privacy settings and the
 * activity lifecycle.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loadedInstances = new HashSet<>();
    private static final Map<String, String> metaData = new HashMap<>();
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static String appKey;
    private static Boolean consent;
    private static boolean paused;

    private IronSource() {
    }

    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        handler.post(() -> {
            if (rewardedVideoListener == null) {
                return;
            }
            if (TextUtils.isEmpty(appKey)) {
                rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId,
                        new IronSourceError(508, "Init must be called before load"));
                return;
            }
            loadedInstances.add(instanceId);
            rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return loadedInstances.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        boolean available = loadedInstances.remove(instanceId);
        handler.post(() -> {
            if (rewardedVideoListener == null) {
                return;
            }
            if (!available) {
                rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId,
                        new IronSourceError(509, "No ads to show"));
                return;
            }
            rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
            rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
            rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
    }
}
