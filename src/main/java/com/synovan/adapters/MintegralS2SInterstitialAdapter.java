/*
 * Serves Mintegral interstitials through server-to-server bidding, with calls running in a fixed
 * order. preLoadBid reads the IDs and builds a BidRequest. It returns null if the IDs or the
 * activity are unusable, or if the SDK is not yet initialized, and in that last case it starts
 * init. onBidResult keeps the bid result and its payload and reports the price. receiveBidResult
 * later forwards the win or loss notice URLs. startRequestAd builds the bid handler on the UI
 * thread and loads it from the payload. The load callbacks report success only when the handler
 * says the bid is ready, and startShowAd shows from the bid.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import listener.AdAdapterListener;
import config.AdPlatConfig;
import config.AdzConfig3;
import ads.value.AppLogger;
import utils.IdUtils;

public class MintegralS2SInterstitialAdapter extends BaseInterstitialAdapter {

    public final static int ADPLAT_S2S_ID = 789;
    /**
     * mUnitid and mPayload are filled by preLoadBid and onBidResult; startRequestAd needs both to
     * load.
     */
    private String mAppid, mUnitid, mPayload;

    private MBBidNewInterstitialHandler mbBidNewInterstitialHandler;
    /**
     * Holds the bid result whose notice URLs receiveBidResult sends.
     */
    private BidResult resultBidder;


    public MintegralS2SInterstitialAdapter(Context context, AdzConfig3 sdk, AdPlatConfig plat, AdAdapterListener listener) {
        super(context, sdk, plat, listener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Inters " + msg);
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the handler itself; no separate loaded flag is kept.
        return mbBidNewInterstitialHandler != null && mbBidNewInterstitialHandler.isBidReady();
    }


    /**
     * Attached to each new handler that startRequestAd builds.
     */
    private NewInterstitialListener videoListener = new NewInterstitialListener() {
        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
            log("onLoadCampaignSuccess:" + mBridgeIds);
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
            log("onResourceLoadSuccess 请求成功"+ mBridgeIds);
            // A resource success can arrive while the handler is not bid-ready; that case is
            // reported as a failure.
            if (mbBidNewInterstitialHandler != null && mbBidNewInterstitialHandler.isBidReady()) {
                // The handler's request ID is recorded as the creative ID.
                String creativeId = mbBidNewInterstitialHandler.getRequestId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            }else {
                notifyRequestAdFail("虽然返回成功，实际失败");
            }
        }

        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String msg) {
            log("id: " + mBridgeIds + "onResourceLoadFail 请求失败 errorCode :" + msg);
            notifyRequestAdFail(msg);// 广告请求失败
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("id: "+ mBridgeIds +" onAdShow 展示广告");
            notifyShowAd();// 广告展示
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String msg) {
            log("id: "+ mBridgeIds +" onShowFail 展示失败"+msg);
            notifyShowAdError(0, msg); // 广告展示失败
            // A show failure passes code 0 with the SDK message and then reports a close to end
            // the display flow.
            notifyCloseAd();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" onAdClose 广播广告 "+ mBridgeIds);
            notifyCloseAd();
            // 广告关闭
        }

        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {
            log(" onAdClicked 点击广告"+ mBridgeIds);
            notifyClickAd();
            // 广告被点击
        }


        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log(" ==onEndcardShow=="+ mBridgeIds);
            // endcard展示
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            log(" onVideoComplete 视频播放完成"+ mBridgeIds);
            // 视频播放完成
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" ==onAdCloseWithNIReward==" + "  MBridgeIds :" + mBridgeIds );

            // 智能激励回调
        }
    };


    @Override
    public void onBidResult(BidResult result) {
        log(" onBidResult");
        resultBidder = result;
        // The payload is the bid response that loadFromBid consumes later in startRequestAd.
        mPayload = result.getPayLoad();
        // The price is reported as soon as the bid returns, before any ad is loaded.
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload "+ mPayload);
    }


    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");

        // Needs at least three comma-separated values: index 0 is the app ID and index 2 the unit
        // ID, while index 1 is not read here. For example, "a,b,u" gives mAppid "a" and mUnitid
        // "u", and "a,b" returns null.
        String[] idvals = adPlatConfig.adIdVals.split(",");
        if (idvals.length < 3) {
            return null;
        }

        mAppid = idvals[0];
        mUnitid = idvals[2];

        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // If the SDK is not initialized, this call only starts init with the full adIdVals string
        // and returns no bid, so a later preLoadBid is what bids.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // The buyer UID from the SDK is sent as the bid token.
        String buyerById = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid "+buyerById);
        BidRequest bidRequest = new BidRequest()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(IdUtils.toIdString(15))
                .setAdzTag(IdUtils.toIdString(adPlatConfig.platId))
                .setInstl(1)
                .setToken(buyerById)
                .setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        // Floor fields are sent only when the custom parameter is exactly "1"; a missing key gives
        // null, and TextUtils.equals(null, "1") is false.
        boolean s2s_return_floor_price = TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"),"1");
        if (s2s_return_floor_price) {
            bidRequest.setS2s_return_floor_price(s2s_return_floor_price);
            // The configured ad price is sent as the floor, in USD.
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setBidFloorCur("USD");
        }

        return bidRequest;
    }

    @Override
    public void receiveBidResult(boolean isWin, double lossWinPrice, String lossType, Map<String, Object> extInfo) {
        super.receiveBidResult(isWin, lossWinPrice, lossType, extInfo);
        // Without a stored bid result there are no notice URLs to report.
        if (resultBidder == null) {
            return;
        }

        // Both URLs are passed along with the outcome and the winning or losing price.
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), lossWinPrice, lossType);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        if (videoListener != null) {
            videoListener = null;
        }
        if (mbBidNewInterstitialHandler != null) {
            // Dropping the handler makes isLoaded false.
            mbBidNewInterstitialHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on the UI thread from the unit ID that preLoadBid stored.
                mbBidNewInterstitialHandler = new MBBidNewInterstitialHandler(ctx, "", mUnitid);
                mbBidNewInterstitialHandler.setInterstitialVideoListener(videoListener);
                // The load starts only if onBidResult supplied a payload.
                if (!TextUtils.isEmpty(mPayload) && mbBidNewInterstitialHandler != null) {
                    mbBidNewInterstitialHandler.loadFromBid(mPayload);
                }
            }
        });
       // Returns true before the posted runnable has run.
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
                // The show happens only if the bid is still ready when the runnable runs;
                // otherwise nothing is shown.
                if (mbBidNewInterstitialHandler != null && mbBidNewInterstitialHandler.isBidReady()) {
                    mbBidNewInterstitialHandler.showFromBid();
                }
            }
        });
    }
}
