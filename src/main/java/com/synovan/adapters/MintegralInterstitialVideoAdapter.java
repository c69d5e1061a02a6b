/*
 * Loads and shows a Mintegral interstitial video through MBInterstitialVideoHandler and turns its
 * callbacks into the base video adapter's notifications. startRequestAd takes the third
 * comma-separated id as the unit id and initialises the SDK. On success, load runs on the UI
 * thread: it reuses the handler when the unit id is unchanged and reports success at once if an ad
 * is already ready. A single listener field reports load results, display, clicks and closes.
 * canReportVideoComplete is set on display and cleared before show or on show failure; it decides
 * whether a close also counts as completed and rewarded.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ads.value.AppLogger;
import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;

public class MintegralInterstitialVideoAdapter extends BaseVideoAdapter {
    //渠道ID
    public final static int ADPLAT_ID = 241;
    private static String TAG = "------Mintegral Inters To Video ";
    // 页面变量
    private String mPid;
    private MBInterstitialVideoHandler videoHandler;
    /**
     * True only between onAdShow and the next show attempt or show failure; onAdClose rewards only
     * while it is set.
     */
    private volatile boolean canReportVideoComplete = false;// 是否可以上报视频被看完或激励视频失败

    public MintegralInterstitialVideoAdapter(Context ctx, AdapterConfig config, AdPlatConfig adPlatConfig,
                                             AdCallbackListener adapterListener) {
        super(ctx, config, adPlatConfig, adapterListener);
        videoHandler = null;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] str = adPlatConfig.adIdVals.split(",");
        // At least three values are needed because index 2 holds the unit id; an empty adIdVals
        // splits into a single value and fails here.
        if (str.length < 3) {
            return false;
        }
        String unitid = str[2];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(unitid)) {
            return false;
        } else {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }
        }
        // Returns true before anything loads. onInitFail is empty, so an init failure sends no
        // failure notification.
        MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseInitManager.InitListener() {

            @Override
            public void onInitSucceed(Object o) {
                load(unitid);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
    }

    private void load(final String unitid) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A handler is reused only for the same unit id; mPid records the unit id of the
                // current handler.
                if (videoHandler != null) {//判断unitid是否是同一个
                    if (!unitid.equals(mPid)) {
                        videoHandler = null;
                    }
                }
                if (videoHandler == null) {
                    videoHandler = new MBInterstitialVideoHandler(ctx, "", unitid);
                    videoHandler.setInterstitialVideoListener(interstitialVideoListener);
                }
                mPid = unitid;
                //isReady 是否获取成功
                if (videoHandler.isReady()) {
                    log("load isReady ");
                    String creativeId = videoHandler.getRequestId();
                    log("creativeId:" + creativeId);
                    setCreativeId(creativeId);
                    notifyRequestAdSuccess();
                } else {
                    log("load noReady");
                    videoHandler.load();
                }
            }
        });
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
                // Cleared before showing so that a close without a fresh onAdShow does not grant a
                // reward.
                canReportVideoComplete = false;//展现和点击校验
                if (videoHandler != null && videoHandler.isReady()) {
                    videoHandler.show();
                }
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isLoaded() {
        return videoHandler != null && videoHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (interstitialVideoListener != null) {
            interstitialVideoListener = null;
        }
        if (videoHandler != null) {
            videoHandler.setInterstitialVideoListener(null);
            videoHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout ends the request through the base class's finish.
        finish();
    }

    private void log(String msg) {
        AppLogger.LogDByDebug((adPlatConfig.platId + TAG + msg));
    }

    private InterstitialVideoListener interstitialVideoListener = new InterstitialVideoListener() {
        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {// adn视频源加载成功，不做处理
            log("onLoadSuccess:" + mBridgeIds.getUnitId());
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) { // 视频资源已经加载完成
            log("onVideoLoadSuccess:" + mBridgeIds.getUnitId());
            // A success callback is trusted only if the handler also reports ready; otherwise the
            // load is reported as failed.
            if (videoHandler != null && videoHandler.isReady()) {
                String creativeId = videoHandler.getRequestId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) { // 视频资源加载失败
            log("onVideoLoadFail:" + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) { // 广告激励视频已展示
            log("onAdShow");
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) { // 激励视频未展示成功
            log("onShowFail:" + errorMsg);
            // A show failure reports the error and then a close, with the completion flag cleared
            // so no reward follows.
            canReportVideoComplete = false;
            notifyShowAdError(0, errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo interstitialMVRewardInfo) { // 激励视频被关闭
            log("onAdClose:" + interstitialMVRewardInfo.isCompleteView());
            // For example, onAdShow followed by onAdClose sends completed, rewarded and close; a
            // close without a display sends only close.
            if (canReportVideoComplete) {//展现回调有并且未点过关闭
                //正常完成
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) { // 激励视频被点击
            log("onVideoAdClicked: " + mBridgeIds.getUnitId());
            notifyClickAd();

        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) { // 视频播放完成
            log("onVideoComplete: " + mBridgeIds.getUnitId());
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) { // 广告关闭页展示
            log("onEndcardShow:" + mBridgeIds.getUnitId());

        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo interstitialMVRewardInfo) { // 发送奖励成功
        // Only logs; rewards are decided in onAdClose from canReportVideoComplete, not from this
        // callback.
        log("onAdCloseWithIVReward  b :" + interstitialMVRewardInfo.isCompleteView() + " i : " + mBridgeIds.getUnitId());
        }
    };
}
