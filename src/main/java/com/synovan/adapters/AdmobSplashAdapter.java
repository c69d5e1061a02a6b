/*
 * Requests an AdMob app-open ad for one placement and shows it as a splash. startRequestAd takes
 * the first comma-separated id from the platform config. loadAd builds a request and, on the UI
 * thread, passes it to AppOpenAd.load with appOpenAdLoadCallback. A load is kept only if it
 * arrives before the timeout flag is set and while the activity is alive; it is then stored in
 * mAppOpenAd, reported as a success and shown at once, while a failed load goes to
 * notifyRequestAdFail. Show, click, dismiss and show-error events from fullScreenContentCallback
 * go to the base class notify methods.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import config.AdPlatConfig;
import config.AdPlatConfig2;
import listener.AdListenerCallback;
import ads.value.AppLogger;

public class AdmobSplashAdapter extends BaseAdAdapter {


    private static final String TAG = "------Admob Splash ";
    public static final int ADPLAT_ID=108;//平台id
    /**
     * Ad unit id taken from the first entry of adPlatConfig.adIdVals in startRequestAd; loadAd
     * passes it to AppOpenAd.load, so it must be set before loading.
     */
    private String mPid;
    private AppOpenAd mAppOpenAd;

    public AdmobSplashAdapter(ViewGroup viewGroup, Context context, AdPlatConfig2 adPlatConfig2, AdPlatConfig adPlatConfig, AdListenerCallback adListenerCallback) {
        super(viewGroup, context, adPlatConfig2, adPlatConfig, adListenerCallback);
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // ctx is cast to Activity here and in the callbacks, so it must be an Activity for this
        // adapter to work.
        int adOrientation =    DeviceInfo.getOrientation((Activity) ctx);

        // Clearing the previous ad first means a failed or ignored load leaves no earlier ad in
        // place.
        mAppOpenAd = null;
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check is repeated inside the posted runnable because the activity can
                // finish, or onFinishClearCache can null ctx, between posting and running.
                if (ctx==null||((Activity)ctx).isFinishing()){
                    return;
                }
                AppOpenAd.load(
                        ctx,
                        mPid,
                        adRequest,
                        adOrientation,
                        appOpenAdLoadCallback);
            }
        });

    }

    public AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback(){
        @Override
        public void onAdLoaded(AppOpenAd appOpenAd) {
            // A load that arrives after the timeout flag is set is ignored: it is neither stored,
            // reported nor shown.
            if (isTimeOut){
                return;
            }
            if (ctx==null||((Activity)ctx).isFinishing()){
                return;
            }
            mAppOpenAd = appOpenAd;
            if(mAppOpenAd!=null){
                ResponseInfo responseInfo =  mAppOpenAd.getResponseInfo();
                // The response id serves as the creative id recorded through setCreativeId.
                String creativeId = responseInfo.getResponseId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
            if (mAppOpenAd!=null){
                mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                log("onAdLoaded ");
                notifyRequestAdSuccess();
                // Success is reported first, then the ad is shown straight from this callback.
                startShowAd();
            }else {
                notifyRequestAdFail("");
            }


        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            if (isTimeOut){
                return;
            }
            if (ctx==null||((Activity)ctx).isFinishing()){
                return;
            }
            log("onAdFailedToLoad errorCode: " + loadAdError.getCode() + " errorMsg: " + loadAdError.getMessage());
            mAppOpenAd = null;
            notifyRequestAdFail(loadAdError.getMessage());
        }
    };

    public FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback(){
        @Override
        public void onAdShowedFullScreenContent() {
            log("onAdShowedFullScreenContent");
            notifyShowAd();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            log("onAdFailedToShowFullScreenContent adError : "+adError.getCode()+" "+adError.getMessage());
            notifyShowAdError(adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            log("onAdDismissedFullScreenContent");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked ");
            notifyClickAd();
        }
    };

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    private void log(String content) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + content);
    }

    @Override
    public void onFinishClearCache() {
        mAppOpenAd = null;
        // ctx is nulled here, which is why the posted loader and both load callbacks check ctx for
        // null before using it.
        ctx = null;
        log("onFinishClearCache");
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        log("广告开始");
        // Only the first comma-separated value is used; for example "abc,def" gives mPid "abc". An
        // empty adIdVals splits to one empty element, so the length check passes and the isEmpty
        // check below returns false.
        String[] split = adPlatConfig.adIdVals.split(",");
        if (split.length < 1) {
            return false;
        }

        mPid = split[0];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        loadAd();
        // true means the load was started, not that an ad was obtained; the outcome arrives later
        // through appOpenAdLoadCallback.
        return true;
    }


    @Override
    public void startShowAd() {
        mAppOpenAd.show((Activity) ctx);
    }

}
