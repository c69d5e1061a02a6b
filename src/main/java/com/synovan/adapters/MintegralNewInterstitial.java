/*
 * Wraps Mintegral's new-interstitial handler as an interstitial adapter. startRequestAd takes the
 * third comma-separated id as the unit id and initialises the SDK with the whole id string.
 * loadVideo then reuses or creates the handler on the UI thread and either reports success at
 * once, if an ad is already ready, or starts a load. videoListener turns SDK callbacks into
 * base-class notifications, and startShowAd shows only when the handler is ready.
 * onFinishClearCache drops both listener and handler, and requestTimeOut finishes the adapter.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import config.AdPlatConfig;
import config.AdzConfig3;
import listener.AdAdapterListener;
import ads.value.AppLogger;

public class MintegralNewInterstitial extends BaseInterstitialAdapter {
    // 广告平台序列号
    public static final int ADPLAT_ID = 661;
    public static final int ADPLAT_ID2 = 804;

    /**
     * Only the starting value; log() rewrites TAG from adPlatConfig.platId before each message, so
     * logs carry whichever id configured this instance.
     */
    private static String TAG = ADPLAT_ID + "------Mintegral New Inters ";

    /**
     * Kept across requests for the same unit id, replaced when the unit id changes, and set to
     * null after a show failure or on clear cache.
     */
    private MBNewInterstitialHandler interHandler = null;
    //unitId
    private String mPid;

    public MintegralNewInterstitial(Context ctx, AdzConfig3 adzConfig, AdPlatConfig pf, AdAdapterListener adListener) {

        super(ctx, adzConfig, pf, adListener);

    }

    @Override
    public boolean isLoaded() {
        return interHandler != null && interHandler.isReady();
    }





    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        String adId = adPlatConfig.adIdVals;
        String[] ads = adId.split(",");

        // At least three entries are needed, although only index 2 is used here; the full string
        // still goes to initSDK.
        if (ads.length < 3) {
            return false;
        }

        // Returns true below once SDK init has been started; the load result arrives through
        // loadVideo or videoListener.
        final String unitid = ads[2];
        log(" unitid: " + unitid);

        if (TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        MintegralSdkManager.getInstance().initSDK(ctx,adPlatConfig.adIdVals,new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadVideo(unitid);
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
                // Readiness is checked again inside the Runnable because it runs later on the UI
                // thread.
                if (interHandler != null && interHandler.isReady()) {

                    interHandler.show();
                }
            }
        });
    }

    private void loadVideo(String unitid) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // A new handler is made when none exists or when the unit id differs from the
                // previous mPid; mPid is updated only after this check so the comparison uses the
                // old value.
                if (interHandler == null || !unitid.equals(mPid)){
                    interHandler = new MBNewInterstitialHandler(ctx, "", unitid);
                    interHandler.setInterstitialVideoListener(videoListener);
                }
                mPid = unitid;
                // An ad already cached by the handler counts as success without a new load, using
                // the handler's request id as the creative id.
                if (interHandler.isReady()) {
                    log(" loadVideo isReady ");

                    String creativeId = interHandler.getRequestId();
                    log("creativeId:"+creativeId);
                    setCreativeId(creativeId);

                    notifyRequestAdSuccess();

                } else {
                    log("loadVideo noReady");
                    interHandler.load();
                }

            }
        });

    }

    private NewInterstitialListener videoListener = new NewInterstitialListener() {

        /**
         * 广告缓存成功
         * @param mBridgeIds MBridgeIds
         */
        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
            log("onResourceLoadSuccess 请求成功"+mBridgeIds);

            // A resource-load success is trusted only if the handler is also ready; otherwise the
            // request is reported as failed.
            if (interHandler != null && interHandler.isReady()) {

                String creativeId = interHandler.getRequestId();

                // Fetched only for logging; the creative id passed on is the request id.
                String creativeIdWithUnitId = interHandler.getCreativeIdWithUnitId();

                log("creativeId:"+creativeId);

                log(" creativeIdWithUnitId:" + creativeIdWithUnitId);

                setCreativeId(creativeId);

                notifyRequestAdSuccess();

            } else {

                notifyRequestAdFail("虽然返回成功，实际失败");
            }
        }

        /**
         * 广告缓存失败
         * @param mBridgeIds MBridgeIds
         * @param message message
         */
        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String message) {
            log("id: "+ mBridgeIds + "onResourceLoadFail 请求失败 errorCode :"+message);

            notifyRequestAdFail(message);
        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
            log("onLoadCampaignSuccess:"+mBridgeIds);
        }

        /**
         * 广告展示成功
         * @param mBridgeIds MBridgeIds
         */
        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("id: "+ mBridgeIds + " onAdShow 展示广告");

            notifyShowAd();
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            // The close is notified only from onAdClose, not from this callback.
            log(" ==onAdCloseWithNIReward==  MBridgeIds :" + mBridgeIds);

        }

        /**
         * 广告展示失败
         * @param mBridgeIds MBridgeIds
         * @param message message
         */
        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String message) {
            log("id: "+ mBridgeIds + " onShowFail 展示失败" +message);

            // Dropping the handler makes the next loadVideo build a new one; the error is reported
            // before the close.
            if (interHandler != null) {
                interHandler = null;
            }
            notifyShowAdError(0, message);
            notifyCloseAd();
        }

        /**
         * 广告点击
         * @param mBridgeIds MBridgeIds
         */
        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {
            log(" onAdClicked 点击广告"+mBridgeIds);
            notifyClickAd();
        }

        /**
         * 广告关闭
         * @param mBridgeIds MBridgeIds
         * @param rewardInfo RewardInfo
         */
        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" onAdClose 广播广告 "+mBridgeIds);
            notifyCloseAd();
        }

       /**
        * 展示了一条完整的视频广告
        * @param mBridgeIds MBridgeIds
        */
        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
           log(" onVideoComplete 视频播放完成"+mBridgeIds);
        }

        /**
         * 展示了Endcard广告
         * @param mBridgeIds MBridgeIds
         */
        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log(" ==onEndcardShow=="+mBridgeIds);
        }


    };


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (videoListener != null){
            videoListener = null;
        }
        // Removing the handler's listener means later callbacks from it no longer reach this
        // adapter.
        if (interHandler != null) {
            interHandler.setInterstitialVideoListener(null);
            interHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Timeout handling is delegated to the base class finish().
        finish();
    }

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------Mintegral New Inters ";
        AppLogger.LogDByDebug(TAG + msg);
    }
}
