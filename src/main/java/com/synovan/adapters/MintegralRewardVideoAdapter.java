/*
 * Rewarded-video adapter that buys Mintegral ads through server-side bidding. preLoadBid parses
 * the app and unit ids, makes sure the SDK is initialized and builds a bid request carrying the
 * buyer token. onBidResult stores the payload and reports the price. startRequestAd then creates a
 * handler on the UI thread and loads that payload, and startShowAd shows it once the bid is ready.
 * The listener turns SDK callbacks into the base class notify calls. receiveBidResult reports a
 * win or loss with the stored result's URLs, and onFinishClearCache detaches and drops the
 * handler.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

import ads.value.AppLogger;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;
import utils.IdUtils;

public class MintegralRewardVideoAdapter extends BaseVideoAdapter {
    public static final int ADPLAT_S2S_ID = 789;
    private MBBidRewardVideoHandler mMTGRewardVideoHandler;
    /**
     * Bid payload from onBidResult; startRequestAd loads only when this is non-empty.
     */
    private String mPayload;
    /**
     * Stays null until a bid result arrives; receiveBidResult needs it for the win and loss URLs.
     */
    private BidResult resultBidder;
    private String mAppid;
    /**
     * Set by preLoadBid and used by startRequestAd, so preLoadBid must run first.
     */
    private String mUnitid;


    public MintegralRewardVideoAdapter(Context ctx, AdapterConfig adapterConfig, AdPlatConfig adPlatConfig, AdCallbackListener adCallbackListener) {
        super(ctx, adapterConfig, adPlatConfig, adCallbackListener);
    }


    @Override
    public boolean isLoaded() {
        // False before startRequestAd has created a handler and after onFinishClearCache has
        // dropped it.
        return mMTGRewardVideoHandler !=null && mMTGRewardVideoHandler.isBidReady();
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        this.mPayload = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);

    }



    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Mintegral S2S Video ";
        AppLogger.LogDByDebug(tag + msg);
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Detaches the listener before dropping the handler, so later SDK callbacks no longer
        // reach this adapter.
        if(mMTGRewardVideoHandler != null){
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }
    }

    public RewardVideoListener mRewardVideoListener = new RewardVideoListener() {

        @Override
        public void onLoadSuccess(MBridgeIds ids) {
            log("onLoadSuccess");
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
            log("onVideoLoadSuccess:" + mBridgeIds.getUnitId());
            // A load callback counts as success only if the handler still exists and reports its
            // bid ready; otherwise it is reported as a load failure.
            if(mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
                // The request id is used as the creative id; creativeIdWithUnitId is only logged.
                String creativeId = mMTGRewardVideoHandler.getRequestId();
                String creativeIdWithUnitId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            }else{
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, final String error) {
            log("onVideoLoadFail errorMsg = " + error);
            notifyRequestAdFail("errorMsg = " + error);
        }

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
        public void onShowFail(MBridgeIds ids, final String s) {
            log("onShowFail");
            // A show failure is reported with code 0 and then closed, so the flow ends the same
            // way as a normal close.
            notifyShowAdError(0,s);
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log("onVideoComplete");
            // The reward is given on video completion, with an empty string, not on close.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log("onEndcardShow");
        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            log("onVideoAdClicked");
            notifyClickAd();
        }


    };

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String adIdVals = adPlatConfig.adIdVals;
        {
            // adIdVals: appId at index 0, unitId at index 2
            String[] strings = adIdVals.split(",");
            // For example, "a,b,c" gives app id "a" and unit id "c"; two parts or fewer make the
            // bid request null.
            if (strings.length < 3) {
                return null;
            }
            mAppid = strings[0];
            mUnitid = strings[2];
        }

        if(TextUtils.isEmpty(mUnitid)){
            return null;
        }

        // A null or finishing context yields no bid.
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return null;
        }

        // If the SDK is not ready, this starts its initialization and skips the current bid; a
        // later preLoadBid can bid once initialization has finished.
        if(!MintegralSdkManager.getInstance().isInit()){
            MintegralSdkManager.getInstance().initSDK(ctx,adPlatConfig.adIdVals,null);
            return null;
        }

        // The buyer uid is sent as the request token.
        String buyerid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerid);

        BidRequest bidRequest = new BidRequest().setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(IdUtils.toIdString(15))
                .setAdzTag(IdUtils.toIdString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(buyerid)
                .setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        // A floor price is sent only when this custom parameter is exactly "1"; the configured ad
        // price is then used as the floor, in USD.
        String s2sport = adzConfig.customParams.get("s2s_return_floor_price");
        boolean flag = TextUtils.equals(s2sport,"1");
        if(flag){
            bidRequest.setS2s_return_floor_price(flag);
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setBidFloorCur("USD");
        }


        return bidRequest;
    }





    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String currencyType, Map<String, Object> extra) {
        // The base class runs first; without a stored bid result, no win or loss notification is
        // sent.
        super.receiveBidResult(isWin, secondPrice, currencyType, extra);
        if(resultBidder == null){
            return;
        }
        notifyDisplayWinner(isWin,resultBidder.getNurl(),resultBidder.getLurl(),secondPrice,currencyType);


    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        if(ctx == null || ((Activity) ctx).isFinishing()){
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Each request replaces any earlier handler. With an empty payload, a handler is
                // created but nothing is loaded.
                mMTGRewardVideoHandler = new MBBidRewardVideoHandler(ctx,"",mUnitid);
                mMTGRewardVideoHandler.setRewardVideoListener(mRewardVideoListener);
                if(!TextUtils.isEmpty(mPayload)) {
                    if(mMTGRewardVideoHandler != null){
                        mMTGRewardVideoHandler.loadFromBid(mPayload);
                    }
                }
            }
        });

        // Returns true as soon as the work is posted; the load result arrives later through the
        // listener.
        return true;

    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // If the handler is missing or not ready, the show is skipped without notifying
                // anyone.
                if(mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
                    mMTGRewardVideoHandler.showFromBid();
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout ends the adapter through finish().
        finish();
    }

}
