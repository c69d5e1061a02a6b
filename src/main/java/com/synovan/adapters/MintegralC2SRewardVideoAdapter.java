/*
 * Runs a client-side bid for a rewarded video through the Mintegral SDK, then loads and shows the
 * ad from the winning bid token. preLoadBid takes the unit id from adIdVals, starts SDK
 * initialisation if needed, and runs a BidManager bid. The bid listener reports a price and keeps
 * the bid response. receiveBidResult sends a win or loss notice on that kept response.
 * startRequestAd creates the handler once on the UI thread and loads from the kept token.
 * mRewardVideoListener turns SDK events into base notifications, and isLoaded, startShowAd and
 * onVideoLoadSuccess all gate on the handler's isBidReady.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import bidding.BidRequest;
import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;
import ads.value.AppLogger;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

/**
 * Mintegral C2S激励广告
 */
public class MintegralC2SRewardVideoAdapter extends BaseVideoAdapter {

    public final static int ADPLAT_C2S_ID = 326;

    public String mUnitid;

    private MBBidRewardVideoHandler mMTGRewardVideoHandler = null;
    private BidResponsed responsed;

    public MintegralC2SRewardVideoAdapter(Context context, AdapterConfig adzConfig, AdPlatConfig adPlatConfig, AdCallbackListener callbackListener) {
        super(context, adzConfig, adPlatConfig, callbackListener);
    }

    @Override
    public boolean isLoaded() {
        return mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Only the handler's listener is detached and dropped; the stored bid response and unit id
        // are kept.
        if (mMTGRewardVideoHandler != null) {
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }

    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // Needs at least three comma-separated parts, with the unit id in the third, so "a,b,c"
        // gives mUnitid "c". The whole adIdVals string is passed to initSDK.
        String[] strs = adPlatConfig.adIdVals.split(",");
        if (strs.length < 3) {
            return null;
        }
        mUnitid = strs[2];
        if (TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // The first call only starts initialisation and returns null, so no bid is made this
        // round.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        BidManager manager = new BidManager("", mUnitid);
        manager.setBidListener(new BidListennning() {

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                log("onSuccessed bidResponsed " + bidResponsed);
                // A missing response, token or price reports 0 and leaves responsed unchanged.
                if (bidResponsed == null || TextUtils.isEmpty(bidResponsed.getBidToken()) ||
                        TextUtils.isEmpty(bidResponsed.getPrice())) {
                    notifyBidPrice(0);
                } else {
                    // The SDK price is divided by 1000, so "2500" is reported as 2.5.
                    // Double.parseDouble throws NumberFormatException if the text is not numeric.
                    double price = Double.parseDouble(bidResponsed.getPrice()) / 1000;
                    responsed = bidResponsed;
                    notifyBidPrice(price);
                }

            }

            @Override
            public void onFailed(String reason) {
                log("onFailed msg " + reason);
                notifyBidPrice(0);
            }
        });
        manager.bid();

        // The price arrives later through the listener's notifyBidPrice; a non-null empty
        // BidRequest is returned at once.
        return new BidRequest();
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String token, Map<String, Object> extra) {
        super.receiveBidResult(isWin, secondPrice, token, extra);

        if (responsed == null) return;

        // The loss notice always gives price-not-highest as the reason, whatever token or extra
        // data is passed.
        if (isWin) {
            responsed.sendWinNotice(ctx);
        } else {
            responsed.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A request timeout ends this adapter's run by calling finish().
        finish();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean startRequestAd() {

        log("广告开始");
        // 在主线程中加载广告
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 初始化MBBidRewardVideoHandler
                if (mMTGRewardVideoHandler == null) {
                    mMTGRewardVideoHandler = new MBBidRewardVideoHandler(
                            ctx, "", mUnitid);
                    mMTGRewardVideoHandler.setRewardVideoListener(mRewardVideoListener);

                }

                // Without a kept bid response no load is started, so neither load callback fires.
                if (responsed != null && mMTGRewardVideoHandler != null) {
                    mMTGRewardVideoHandler.loadFromBid(responsed.getBidToken());
                }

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
                // If the bid ad is not ready, the call does nothing and reports nothing.
                if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
                    mMTGRewardVideoHandler.showFromBid();
                }
            }
        });
    }

    private void log(String log) {

        String tag = adPlatConfig.platId + "------Mintegral C2S Video ";

        AppLogger.LogDByDebug(tag + log);
    }

    public RewardVideoListener mRewardVideoListener = new RewardVideoListener() {
        @Override
        public void onAdShow(MBridgeIds ids) {
            log("onAdShow");
            notifyVideoStarted();
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            log("onAdClose");
            notifyCloseVideoAd();
        }

        @Override
        public void onShowFail(MBridgeIds ids, String errorMsg) {
            log("onShowFail");
            notifyShowAdError(0, errorMsg);
            // A show failure also reports a close.
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds ids) {
            log("onVideoAdClicked");
            notifyClickAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log("onVideoComplete");
            // Completion reports both completion and the reward, with an empty reward string;
            // closing is reported separately in onAdClose.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log("onEndcardShow");

        }

        @Override
        public void onLoadSuccess(MBridgeIds ids) {
            log("onLoadSuccess");
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds ids) {
            log("onVideoLoadSuccess:" + ids.getUnitId());

            // A load success is trusted only if the handler also says the bid ad is ready;
            // otherwise it is reported as a failed request. The SDK request id is stored as the
            // creative id.
            if (mMTGRewardVideoHandler == null || !mMTGRewardVideoHandler.isBidReady()) {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            } else {

                String requestId = mMTGRewardVideoHandler.getRequestId();
                log("creativeId:" + requestId);
                setCreativeId(requestId);

                notifyRequestAdSuccess();
            }

        }

        @Override
        public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);
            notifyRequestAdFail("errorMsg = " + errorMsg);
        }
    };

}
