/*
 * Loads and plays a full-screen interstitial for the placement given as the second comma-separated
 * config value. startRequestAd validates the ids and asks the shared init manager to start the
 * SDK. Only its success callback calls loadAd, which creates the ad, attaches a listener that
 * turns SDK events into notify calls, and starts loading. isLoaded asks the ad whether it can
 * play, and startShowAd plays it on the UI thread only when that holds.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import config.AdPlatConfig;
import config.AdzConfig3;
import listener.AdAdapterListener;
import ads.value.AppLogger;

public class VungleInterstitialAdapter2 extends BaseInterstitialAdapter {
    //广告平台ID，即广告配置ID。
    public static final int ADPLAT_ID = 111;

    /**
     * Replaced on each loadAd; isLoaded and startShowAd only see the latest instance.
     */
    private InterstitialAd mInterstitialAd;
    private String placementId = null;

    public VungleInterstitialAdapter2(Context ctx, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener adListener) {
        super(ctx, adzConfig, adPlatConfig, adListener);
    }

    /**
     * Relies on placementId, which startRequestAd sets before starting init.
     */
    private void loadAd() {
        mInterstitialAd = new InterstitialAd(ctx, placementId, new AdConfig());
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                log("onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd ");
                notifyCloseAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                log("onAdFailedToLoad " + adError.getErrorMessage());
                notifyRequestAdFail(adError.getErrorMessage());
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                // A play failure reports the error and then a close, so the show is treated as
                // finished.
                log("onAdFailedToPlay " + adError.getErrorMessage());
                notifyShowAdError(adError.getCode(), adError.getErrorMessage());
                notifyCloseAd();
            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                log("onAdImpression ");
                notifyShowAd();
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {

            }

            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoad ");
                //获取canPlayAd 值判断广告是否加载成功，不做返回判断
                setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {

            }
        });
        mInterstitialAd.load(null);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Vungle Interstitial " + msg);
    }

    @Override
    public boolean isLoaded() {
        // Loaded means an ad exists and the SDK says it can play now, not merely that onAdLoaded
        // fired.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");
    }

    @Override
    public boolean startRequestAd() {
        String[] adIdKey = adPlatConfig.adIdVals.split(",");
        // A config such as "app,placement" splits into app id and placement id; a single value
        // returns false.
        if (adIdKey.length < 2) {
            return false;
        }
        String appId = adIdKey[0];
        placementId = adIdKey[1];
        log("广告开始 appId：" + appId + " placementId:" + placementId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // On init failure nothing is loaded or notified, while this method has still returned
        // true.
        VungleInitManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadAd();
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
                // Rechecked on the UI thread, so play is only called on a playable ad.
                if (isLoaded()) {
                    mInterstitialAd.play(ctx);
                }
            }
        });
    }
}
