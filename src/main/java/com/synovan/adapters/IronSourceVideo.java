/*
 * Adapts IronSource demand-only rewarded video to the base video adapter's request, show and
 * notify flow. startRequestAd reads an app key and instance id from the comma-separated config.
 * Unless IronSourceManager reports mediation mode, it starts SDK init. The load begins only once
 * init succeeds. SDK events come back through the shared listener, which maps each one onto a
 * notify call. isLoaded and startShowAd both query the SDK by the instance id that the request
 * step stored, so a request must run before either is useful.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import ads.value.AppLogger;
import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;

/**
 * describe   ironsource video广告实现类
 */
public class IronSourceVideo extends BaseVideoAdapter {
    public final static int ADPLAT_ID = 647;//渠道号
    /**
     * Set only in startRequestAd, from the second config value; isLoaded and startShowAd both read
     * it.
     */
    private String mInstanceID;// pid
    /***
     * 视频回调接口
     * Video callback interface
     */
    public IronSourceManager.RewardedVideoListener listener = new IronSourceManager.RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdOpened(String adUnitId) {
            log("onRewardedVideoAdOpened:" + adUnitId);
            notifyVideoStarted();//视频开始播放 
        }

        @Override
        public void onRewardedVideoAdRewarded(String adUnitId) {
            log("onRewardedVideoAdRewarded:" + adUnitId);
            // Completion is reported before the reward, and the reward is sent with an empty
            // string.
            notifyVideoCompleted();//视频播放完毕
            notifyVideoRewarded("");//视频需要验证奖励
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String adUnitId) {
            log("onRewardedVideoAdLoadSuccess:" + adUnitId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdShowFailed(String adUnitId, IronSourceError error) {
            log("onRewardedVideoAdShowFailed：:" + adUnitId + " error:" + error.getErrorMessage());
            notifyShowAdError(error.getErrorCode(), error.getErrorMessage());
            // A show failure also sends the close notice, so the show flow ends the same way as a
            // normal close.
            notifyCloseVideoAd();//视频关闭
        }

        @Override
        public void onRewardedVideoAdClicked(String adUnitId) {
            log("onRewardedVideoAdClicked:" + adUnitId);
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdClosed(String adUnitId) {
            log("onRewardedVideoAdClosed:" + adUnitId);
            notifyCloseVideoAd();//视频关闭
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String adUnitId, IronSourceError error) {
            log("onRewardedVideoAdLoadFailed:" + adUnitId + " error:" + error.getErrorMessage());
            // Only the error message is forwarded; the IronSource error code is dropped on load
            // failure.
            notifyRequestAdFail(error.getErrorMessage());
        }

        // Both remaining callbacks are intentionally empty, so these events reach no notify call.
        @Override
        public void onAdFailedToLoad(int errorCode, String msg) {
            // VUDL 接口回调
        }

        @Override
        public void onAdFailedToShow(int errorCode, String msg) {
            // VUDL 接口回调
        }
    };

    public IronSourceVideo(Context context,
                           AdapterConfig adapterConfig,
                           AdPlatConfig platConfig,
                           AdCallbackListener adapterListener) {
        super(context, adapterConfig, platConfig, adapterListener);
    }

    private void log(String msg) {
        // Prefixes every log line with the platform id from the config, so entries from different
        // adapters can be told apart.
        String UserId = adPlatConfig.platId + "------Ironsource Video ";
        AppLogger.LogDByDebug(UserId + msg);
    }

    /**
     * 判断是否有该广告缓存
     */
    @Override
    public boolean isLoaded() {
        // The answer comes straight from the SDK's availability check for the stored instance id;
        // no loaded flag is kept in this class.
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceID)) {
            return true;
        }

        return false;
    }

    /**
     * 该广告平台资源已过期 等释放操作
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    /**
     * 请求超时
     */
    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    public void onPause() {
        // ctx is cast to Activity here and in the other lifecycle and request methods, so a
        // non-Activity context throws ClassCastException.
        IronSource.onPause((Activity) ctx);
    }

    @Override
    public void onResume() {
        IronSource.onResume((Activity) ctx);
    }

    /**
     * 开始发起对应平台的广告请求
     */
    @Override
    public boolean startRequestAd() {

        String adIdVal = adPlatConfig.adIdVals;
        // Expected form is "appKey,instanceId"; for example "k1,inst7" gives appkey "k1" and
        // mInstanceID "inst7".
        String[] adIdVals = adIdVal.split(",");

        // String.split drops trailing empty fields, so a value like "k1," yields one element and
        // is rejected here.
        if (adIdVals.length < 2)
            return false;

        String appkey = adIdVals[0];
        mInstanceID = adIdVals[1];
        log("广告开始 pid : " + mInstanceID);

        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(mInstanceID)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }


        // In mediation mode this adapter makes no request and reports false.
        if (IronSourceManager.getInstance().isMediationMode()) {
            return false;
        } else {
            // true is returned as soon as init is started; the load itself only begins in
            // onInitSucceed. A failed init ends without any notify call.
            IronSourceManager.getInstance().initSDK(ctx, appkey, new BaseInitManager.InitListener() {

                @Override
                public void onInitSucceed(Object o) {
                    IronSourceManager.getInstance().loadRewardedVideo(mInstanceID, listener);
                }

                @Override
                public void onInitFail(Object o) {
                }
            });
        }
        return true;
    }

    /**
     * 开始广告展示的流程
     */
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                /**
                 * 核实本地是否有视频缓存
                 */
                if (IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceID)) {
                    /***
                     *  VUDL 接口 show 调起视频播放
                     */
                    try {
                        IronSource.showISDemandOnlyRewardedVideo(mInstanceID);
                    } catch (Exception e) {
                        log("show error:" + e.toString());
                    }
                }
            }
        });

    }
}
