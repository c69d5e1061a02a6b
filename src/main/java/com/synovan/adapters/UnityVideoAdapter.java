/*
 * Requests and shows Unity Ads rewarded video through the base video adapter. startRequestAd
 * splits the config into an app id and a placement id, initializes the SDK through
 * UnityInitManager, and loads the placement once init succeeds. The load listener sets adLoaded,
 * which isLoaded reports. startShowAd shows on the UI thread, and the show listener maps
 * completion to reward and close notifications. adLoaded is cleared on show, on timeout and on
 * cache clear, so each load is shown at most once.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import listener.AdCallbackListener;
import common.ConfigPrefs;
import config.AdPlatConfig;
import config.AdapterConfig;
import ads.value.AppLogger;

public class UnityVideoAdapter extends BaseVideoAdapter {
    public static final int ADPLAT_ID = 642;
    private boolean adLoaded = false;
    private String placementId = null;

    public UnityVideoAdapter(Context context, AdapterConfig adapterConfig, AdPlatConfig platConfig, AdCallbackListener adListener) {
        super(context, adapterConfig, platConfig, adListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Unity Video " + msg);
    }


    @Override
    public int getShowOutTime() {

        // Unless the UNITY_IS_SHOW_FLAG preference is true, the show timeout is 60000 ms (60 s) in
        // place of the base value.
        if (!ConfigPrefs.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false)) {
            log("getShowOutTime unity set 60 s");
            return 60000;
        }
        return super.getShowOutTime();

    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // The flag ensures that success is notified only once per load, even if the SDK
            // reports the same load twice.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String s) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            notifyRequestAdFail(s);
        }
    };
    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            log("onUnityAdsShowFailure error: " + s1);
            // No numeric code comes from this path, so 0 is passed, and close follows so the
            // caller's flow ends.
            notifyShowAdError(0, s1);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick:" + s);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + s);
            // The reward is granted only when the state is COMPLETED; close is sent for every
            // completion state.
            if (UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(unityAdsShowCompletionState)) {
                log("video complete");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }
    };

    @Override
    public boolean startRequestAd() {
        String adStrId = adPlatConfig.adIdVals;
        String[] ids = adStrId.split(",");
        // both the app id and the placement id are required
        if (ids.length < 2) {
            return false;
        }
        // For a value such as "123,video" the app id is 123 and the placement is video; any fields
        // after the second are ignored.
        String appid = ids[0];
        placementId = ids[1];
        // Returns true before anything loads; the load starts only in the init success callback,
        // and a failed init produces no callback from this adapter.
        UnityInitManager.getInstance().initSDK(ctx, appid, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object result) {
                log("广告正在请求 placementId:" + placementId);
                // Reset before each load so that the load listener can notify success for this
                // request.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object error) {


            }
        });

        return true;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isLoaded() {
        log("isLoaded" + adLoaded);
        return adLoaded;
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

        // Cleared right after posting the show, so isLoaded is already false before the show runs.
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        // Clears the loaded flag before finish(), so a result that was pending is not treated as
        // ready.
        finish();
    }

    @Override
    public void onFinishClearCache() {
        // The flag is reset only while the Activity is still alive; otherwise it is left as it is.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            adLoaded = false;
        }
    }
}
