/*
 * Loads and plays a Vungle interstitial used as a hot-start splash. startRequestAd parses
 * "appId,placementId", keeps the placement in mPid and asks VungleInitManager to initialize.
 * loadAd runs only from the init success callback and creates the InterstitialAd. The ad's
 * listener reports load, impression, click, close and failure through the base class. startShowAd
 * plays the ad on the UI thread once isLoaded confirms it is ready.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import ads.value.AppLogger;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import listener.AdViewContainer;

/*** 热插屏广告适配器 */
public class VungleHotSplashAdapter extends AbstractInterstitialAdapter {

    public final static int ADPLAT_ID = 111;
    private final static String TAG = "------Vungle HotSplash ";

    private String mPid;
    private InterstitialAd mInterstitialAd; // 开屏广告

    public VungleHotSplashAdapter(ViewGroup viewGroup, Context context, AdPlatConfig2 adapterDATA, AdPlatConfig adPlatConfig,
                                  AdViewContainer interstitialAdListener) {
        super(viewGroup, context, adapterDATA, adPlatConfig, interstitialAdListener);
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;

        // For example, "app1,pl1" gives appId "app1" and mPid "pl1". A value with no comma gives
        // one part and fails.
        String[] baseData = adPlatConfig.adIdVals.split(",");
        if (baseData.length < 2) return false;
        String appId = baseData[0];
        mPid = baseData[1];

        log("广告开始 ");
        log("appid: " + appId + " placementId:" + mPid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("ID 填写异常");
            return false;
        }
        // True is returned before init finishes; the load starts only in onInitSucceed. The
        // failure callback is empty, so no request result is reported from there.
        VungleInitManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object result) {
                loadAd();
            }

            @Override
            public void onInitFail(Object result) {
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) return;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSplashAd();
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Ready means an ad object exists and the SDK says it can play.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void requestTimeOut() {
        // A timeout is only logged; the pending ad object is left as it is.
        log(" requestTimeOut 超时");
    }

    @Override
    public void onFinishClearCache() {
        // Only logs; mInterstitialAd is kept, so isLoaded can still be true afterwards.
        log("onFinishClearCache");
    }

    private void loadAd() {
        // Each load replaces any previous ad object, and it uses the placement stored by
        // startRequestAd.
        mInterstitialAd = new InterstitialAd(ctx, mPid, new AdConfig());
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoaded ");
                //  广告展示前，先更换创意ID
                String creativeId = baseAd != null ? baseAd.getCreativeId() : "";
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {
            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                log("onAdImpression ");
                notifyShowAd();
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd ");
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                log("onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {
            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToLoad " + vungleError.getErrorMessage());
                notifyRequestAdFail(vungleError.getErrorMessage());
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                // A play failure reports the error and then a close, so callers treat the splash
                // as finished.
                log("onAdFailedToPlay:" + vungleError.getErrorMessage());
                notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
                notifyCloseAd();
            }
        });
        mInterstitialAd.load(null);
    }

    private void showSplashAd() {
        // If the ad is not ready, nothing plays and no callback is sent.
        if (isLoaded()) {
            log("showSplashAd ");
            mInterstitialAd.play(ctx);
        }
    }

    private void log(String msg) {
        // Log lines are prefixed with the configured platId followed by the fixed tag.
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
