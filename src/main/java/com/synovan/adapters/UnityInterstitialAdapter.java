/*
 * Loads and shows Unity Ads interstitials for one placement. startRequestAd reads a game id and a
 * placement id, initializes the SDK through UnityInitManager, and loads the placement once init
 * succeeds. The load listener reports success once per load cycle, using the adLoaded flag.
 * startShowAd shows the ad on the UI thread with a listener that turns Unity show events into
 * show, click, error and close notifications. adLoaded is cleared at each new load, at show, on
 * timeout and when the cache is cleared, so isLoaded is true only between a load success and the
 * next of these.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import listener.AdAdapterListener;
import ads.value.AppLogger;
import config.AdPlatConfig;
import config.AdzConfig3;
import common.ConfigPrefs;

public class UnityInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_ID = 642;
    /**
     * Stops success being reported twice if onUnityAdsAdLoaded fires more than once for the same
     * load; isLoaded also answers from this flag.
     */
    private boolean adLoaded = false;
    private String placementId = null;
    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            notifyRequestAdFail(message);
        }
    };

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        // An error is followed by a close notification, so the caller's close handling still runs
        // after a failed show; the error code passed is always 0.
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            log("onUnityAdsShowFailure error: " + message);
            notifyShowAdError(0, message);
            notifyCloseAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart  ");
            notifyShowAd();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick  ");
            notifyClickAd();
        }

        // Every completion state, whether skipped or completed, ends in a close notification.
        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete  ");
            notifyCloseAd();
        }
    };

    public UnityInterstitialAdapter(Context context, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Unity Interstitial " + msg);
    }


    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // When ctx is null or finishing, the reset is skipped and adLoaded keeps its value.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals holds "gameId,placementId": "g1,p1" gives game id g1 and placement p1.
        // Returning true only means the request started; the outcome arrives through the listener
        // callbacks.
        String[] idStrs = adPlatConfig.adIdVals.split(",");
        // game id and placement id are both required
        if (idStrs.length < 2) {
            return false;
        }
        String mGameId = idStrs[0];
        placementId = idStrs[1];
        UnityInitManager.getInstance().initSDK(ctx, mGameId, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("广告开始请求 placementId:" + placementId);
                // Cleared before each load so that the next onUnityAdsAdLoaded reports success
                // again.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object o) {
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
            }
        });

        // UnityAds.show runs later on the UI thread, but the flag is cleared right away on the
        // calling thread, so isLoaded is false as soon as showing starts.
        adLoaded = false;
    }

    /**
     * 展示超时时长，单位毫秒
     */
    @Override
    public int getShowOutTime() {
        // With the stored flag unset or false, the show timeout is 60 * 1000 = 60000 ms; only when
        // it is true does the base class timeout apply.
        if (!ConfigPrefs.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false)) {
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        }
        return super.getShowOutTime();
    }
}
