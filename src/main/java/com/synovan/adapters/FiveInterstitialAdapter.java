/*
 * Wraps the Five interstitial SDK in the base interstitial adapter flow. startRequestAd reads an
 * app ID and placement ID from the comma-separated adIdVals and starts SDK init through
 * FiveAdSdkManager; only on init success does loadInter create the interstitial and load it
 * asynchronously. The load listener drops results that arrive after a timeout or while the
 * activity is finishing; otherwise it sets mSuccessLoaded, attaches the event listener and reports
 * success or failure. isLoaded needs both the ad object and that flag, and startShowAd shows on
 * the UI thread. The event listener turns impression, click, close and view errors into the base
 * class notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdInterstitial;
import com.elvovia.ad.FiveAdInterstitialEventListener;
import com.elvovia.ad.FiveAdLoadListener;

import listener.AdAdapterListener;
import config.AdPlatConfig;
import config.AdzConfig3;
import ads.value.AppLogger;

public class FiveInterstitialAdapter extends BaseInterstitialAdapter {

    public final static int ADPLAT_ID = 141;
    private final static String TAG = "------Line Interstitial ";
    private String mPid;
    public FiveAdInterstitial mFiveAdInterstitial;
    /**
     * Set only by the load callbacks; the ad object exists before loading ends, so isLoaded cannot
     * rely on the object alone.
     */
    private boolean mSuccessLoaded;

    public FiveInterstitialAdapter(Context context, AdzConfig3 sdk, AdPlatConfig plat, AdAdapterListener listener) {
        super(context, sdk, plat, listener);
    }

    @Override
    public boolean isLoaded() {
        return mFiveAdInterstitial != null && mSuccessLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Clearing the flag and the ad object makes isLoaded false until a new request loads.
        mSuccessLoaded = false;
        fiveAdInterstitialEventListener = null;
        mFiveAdInterstitial = null;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {

        // The cast assumes ctx is an Activity; returning false tells the caller the request never
        // started.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        log(" 广告开始");
        // Expects "appId,placementId". For example, "a1,p9" gives appId "a1" and mPid "p9".
        // String.split drops trailing empty strings, so "a1," yields one element and is rejected
        // here.
        String[] idvals = adPlatConfig.adIdVals.split(",");
        if (idvals.length < 2) {
            log("参数配置错误");

            return false;
        }

        String appId = idvals[0];
        mPid = idvals[1];

        log("appid : " + appId);
        log(" pid : " + mPid);


        // Catches an empty leading value: ",p9" splits to two elements but leaves appId empty.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }

        // Reset before the new load so isLoaded cannot report an earlier ad while this one is
        // pending.
        mSuccessLoaded = false;
        // Loading waits for init success, so returning true means the request started, not that an
        // ad is loaded.
        FiveAdSdkManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadInter();
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    mFiveAdInterstitial.showAd();
                }
            }
        });


    }

    /**
     * Relies on mPid having been set by startRequestAd.
     */
    private void loadInter() {
        log("loadInter");
        mFiveAdInterstitial = new FiveAdInterstitial((Activity) ctx, mPid);
        // ロードリスナのセット
        mFiveAdInterstitial.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                // After the base class marks a timeout, a late load result is dropped without any
                // notification.
                if (isTimeOut) {
                    return;
                }

                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                mSuccessLoaded = true;
                log("onFiveAdLoad");
                // 広告ロード成功時のリスナのセット
                mFiveAdInterstitial.setEventListener(fiveAdInterstitialEventListener);
                notifyRequestAdSuccess();
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode fiveAdErrorCode) {
                if (isTimeOut) {
                    return;
                }

                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                mSuccessLoaded = false;
                log("onFiveAdLoadError: " + fiveAdErrorCode);
                // 広告ロード失敗時の処理
                notifyRequestAdFail(fiveAdErrorCode.toString());
            }
        });
        // The result arrives later through the load listener above.
        mFiveAdInterstitial.loadAdAsync();
    }

    /**
     * A field initializer, so the listener exists before any load attaches it.
     */
    private FiveAdInterstitialEventListener fiveAdInterstitialEventListener =  new FiveAdInterstitialEventListener() {
        @Override
        public void onFullScreenOpen(FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEventListener.super.onFullScreenOpen(fiveAdInterstitial);
        }

        @Override
        public void onImpression(@NonNull FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEventListener.super.onImpression(fiveAdInterstitial);
            log("onImpression");
            // The impression, not the full-screen open, is reported as the ad being shown.
            notifyShowAd();
        }

        @Override
        public void onViewThrough(FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEventListener.super.onViewThrough(fiveAdInterstitial);
        }

        @Override
        public void onPlay(FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEventListener.super.onPlay(fiveAdInterstitial);
        }

        @Override
        public void onPause(FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEventListener.super.onPause(fiveAdInterstitial);
        }

        @Override
        public void onClick(@NonNull FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEventListener.super.onClick(fiveAdInterstitial);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onFullScreenClose(@NonNull FiveAdInterstitial fiveAdInterstitial) {
            // フルスクリーンが閉じた際の処理
            FiveAdInterstitialEventListener.super.onFullScreenClose(fiveAdInterstitial);
            log("onClose");
            notifyCloseAd();
        }

        @Override
        public void onViewError(@NonNull FiveAdInterstitial fiveAdInterstitial, @NonNull FiveAdErrorCode fiveAdErrorCode) {
            log("onViewError: " + fiveAdErrorCode);
            // A view error also reports a close, so the display flow ends just as it does for a
            // closed ad.
            notifyShowAdError(fiveAdErrorCode.value,"展示错误");
            notifyCloseAd();
        }
    };



    private void log(String msg) {
        // Each log line is prefixed with the platform ID and the tag.
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
