/*
 * Serves a Unity Ads placement through the video adapter flow. startRequestAd reads
 * "appId,placementId" from the config, initializes the SDK through UnityInitManager and loads the
 * placement. The load listener sets adLoaded and reports success once per load. startShowAd shows
 * the placement on the UI thread, and the show listener reports the start, a click, completion
 * with reward, and close. adLoaded is shared by load, show, timeout and cleanup, and is cleared
 * whenever the ad is consumed or abandoned.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import listener.AdCallbackListener;
import config.AdPlatConfig;
import config.AdapterConfig;
import ads.value.AppLogger;
import common.ConfigPrefs;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityInterToVideoAdapter extends BaseVideoAdapter {
    public static final int ADPLAT_ID = 244;
    public static final String TAG = "------Unity Inters To Video ";

    private boolean adLoaded = false;
    private String placementId = null;
    /**
     * Set true only by onUnityAdsShowStart, so completion and reward are reported only for shows
     * that actually started.
     */
    private volatile boolean canReportVideoComplete = false;

    public UnityInterToVideoAdapter(Context context, AdapterConfig adzConfig,
                                    AdPlatConfig adPlatConfig, AdCallbackListener adCallbackListener) {
        super(context, adzConfig, adPlatConfig, adCallbackListener);
    }

    @Override
    public int getShowOutTime() {
        // While the preference is unset or false, the show timeout is fixed at 60 seconds instead
        // of the base value.
        boolean isFlag = ConfigPrefs.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false);
        if (!isFlag) {
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        } else {
            return super.getShowOutTime();

        }
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }


    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);

        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // When the Activity is finishing, adLoaded is left unchanged.
        if (ctx == null || ((Activity)ctx).isFinishing()) return;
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

        String ids = adPlatConfig.adIdVals;
        // "A,B" gives app id A and placement B. Any value with fewer than two comma parts,
        // including "A," because split drops trailing empty parts, fails the request.
        String[] adidArr = ids.split(",");
        if (adidArr.length < 2) return false;
        String appId = adidArr[0];
        placementId = adidArr[1];

        log("广告开始 pid : " + placementId);

        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        //初始化管理器。
        UnityInitManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                //进行广告请求
                log("广告正在请求 placementId:" + placementId);
                // Cleared before each load so that the duplicate guard in onUnityAdsAdLoaded
                // accepts this load's callback.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
    }


    //广告请求回调
    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {

        @Override
        public void onUnityAdsAdLoaded(String s) {

            log("onUnityAdsAdLoaded s " + s);

            // Repeated load callbacks for a load that was already reported are ignored.
            if (adLoaded) return;

            adLoaded = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());

            notifyRequestAdFail(s1);
        }
    };

    //展示对外回调
    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            log("onUnityAdsShowFailure error: " + s1);
            // A failed show is reported and then treated as a close, so the flow continues as if
            // the user had dismissed the ad.
            canReportVideoComplete = false;
            notifyShowAdError(0, s1);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick:" + s);

            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + s + "");

            // Completion and reward are reported whatever the completion state, as long as the
            // show had started.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }
    };


    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity)ctx).isFinishing()) return;
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                canReportVideoComplete = false;
                UnityAds.show(((Activity)(ctx)), placementId, unityAdsShowListener);
            }
        });
        // Cleared at once on the calling thread, before the posted show runs, so isLoaded is
        // already false while the ad is being shown.
        adLoaded = false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
