/*
 * Wraps a Mintegral server-to-server bidding interstitial video in the base video adapter flow.
 * preLoadBid reads the app and unit ids from the comma-separated config, makes sure the SDK is
 * initialised, and builds a BidRequest that carries the buyer token. onBidResult then keeps the
 * returned payload and price, and startRequestAd creates the bid handler on the UI thread and
 * loads from that payload. A shared listener reports load, show, click and close events, and a
 * volatile flag set on show and read on close decides whether completion and reward are reported.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

import ads.value.AppLogger;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;
import utils.IdUtils;

public class MintegralS2SInterstitialVideoAdapter extends BaseVideoAdapter {

    public static final int ADPLAT_S2S_ID = 240;//平台id


    /**
     * Created in startRequestAd and cleared in onFinishClearCache; while it is null, isLoaded
     * returns false and startShowAd shows nothing.
     */
    private MBBidInterstitialVideoHandler mbBidInterstitialVideoHandler;
    /**
     * mAppid and mUnitid come from preLoadBid; mPayload comes from onBidResult, and loading is
     * skipped while it is empty.
     */
    private String mUnitid, mAppid, mPayload;

    //展示成功后，关闭时才上报播放完成和奖励
    private volatile boolean canReportVideoComplete = false;
    /**
     * Kept so receiveBidResult can send its win and loss URLs; stays null until onBidResult runs.
     */
    private BidResult resultBidder;

    public MintegralS2SInterstitialVideoAdapter(Context context, AdapterConfig config, AdPlatConfig adPlatConfig, AdCallbackListener listener) {
        super(context, config, adPlatConfig, listener);

    }


    /**
     * 打log
     *
     * @param msg
     */
    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Inters To Video "
                + msg);
    }

    @Override
    public boolean isLoaded() {//广告加载结果
        // Ready only when a handler exists and the SDK reports the bid as ready.
        if (mbBidInterstitialVideoHandler != null) {
            return mbBidInterstitialVideoHandler.isBidReady();
        }
        return false;
    }


    @Override
    public void onBidResult(BidResult bidResult) {//设置竞价结果
        log(" onBidResult");

        // bidResult is expected to be non-null, since its payload and price are read straight
        // away.
        resultBidder = bidResult;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);

    }


    @Override
    public void onFinishClearCache() {//清理缓存
        log(" onFinishClearCache");

        // Drops both references, so isLoaded returns false until a new request creates a handler.
        if (interstitialListener != null) {
            interstitialListener = null;
        }
        if (mbBidInterstitialVideoHandler != null) {
            mbBidInterstitialVideoHandler = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String adsIds = adPlatConfig.adIdVals;
        // For "a,b,c" there are 3 keys, so appid is "a" and unitid is "c"; "a,b" gives 2 keys and
        // no bid request. Because split drops trailing empty strings, "a,b," also gives only 2
        // keys.
        String[] keys = adsIds.split(",");
        // 逗号分隔：第0个为appid，第2个为unitid
        if (keys.length < 3) {
            return null;
        }
        mAppid = keys[0];
        mUnitid = keys[2];

        if (TextUtils.isEmpty(mUnitid)) return null;

        // ctx is cast to Activity, and no bid is built while that activity is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // If the SDK is not initialised yet, this call only starts initialisation and gives no bid
        // this round; a later call can bid once it is ready.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // The buyer uid from BidManager is sent as the token for the server-side auction.
        final String buyerUid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerUid);

        BidRequest bidRequest = new BidRequest()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(IdUtils.toIdString(15))
                .setAdzTag(IdUtils.toIdString(adPlatConfig.platId))
                .setInstl(1)
                .setToken(buyerUid)
                .setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        // The floor price is sent only when the custom param equals exactly "1"; the floor then
        // comes from getConfigAdPrice, in USD.
        String s2s_return_floor_price=adzConfig.customParams.get("s2s_return_floor_price");
        boolean s2s_return_floor_price_status = TextUtils.equals(s2s_return_floor_price,"1") ;
        if(s2s_return_floor_price_status){
            bidRequest.setS2s_return_floor_price(s2s_return_floor_price_status);
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setBidFloorCur("USD");
        }
        return bidRequest;
    }

    @Override
    public void receiveBidResult(boolean isSuccess, double price, String battleID, Map<String, Object> extraInfo) {
        super.receiveBidResult(isSuccess, price, battleID, extraInfo);
        // Without a stored bid result there are no URLs to notify; otherwise isSuccess and both
        // URLs go to notifyDisplayWinner with the final price and battleID.
        if(null == resultBidder) return;
        notifyDisplayWinner(isSuccess , resultBidder.getNurl() , resultBidder.getLurl() , price , battleID);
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

        //开始请求
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mbBidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(ctx, "", mUnitid);
                mbBidInterstitialVideoHandler.setInterstitialVideoListener(interstitialListener);

                if (!TextUtils.isEmpty(mPayload)) {
                    if(mbBidInterstitialVideoHandler!=null)
                        mbBidInterstitialVideoHandler.loadFromBid(mPayload);//发送竞价广告请求
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {//展示广告
        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        //展示广告
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //展示广告
                canReportVideoComplete = false;
                if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {
                    mbBidInterstitialVideoHandler.showFromBid();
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


    /**
     * 插屏广告监听
     */
    private NewInterstitialListener interstitialListener = new NewInterstitialListener() {

        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
            log("onResourceLoadSuccess 请求成功" + mBridgeIds);

            // A load success is checked again against isBidReady; if the bid is not ready, it is
            // reported as a failure. The SDK request id is used as the creative id.
            if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {
                String creativeid = mbBidInterstitialVideoHandler.getRequestId();
                log("creativeId:" + creativeid);
                setCreativeId(creativeid);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败");
            }

        }

        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
            log("id: " + mBridgeIds + "onResourceLoadFail 请求失败 errorCode :" + s);

            notifyRequestAdFail(s);
        }

        // Only logged; readiness is decided in onResourceLoadSuccess.
        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
            //加载广告活动成功
            log("onLoadCampaignSuccess:" + mBridgeIds);
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            //播放完成
            log(" onVideoComplete" + mBridgeIds);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            //展示成功
            log("id: " + mBridgeIds + " onAdShow 展示广告");
            // Tells onAdClose that the ad was really shown.
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            //关闭广告
            log(" onAdClose 广播广告 " + mBridgeIds);
            // Completion and an empty-string reward are reported only after a successful show,
            // while the close itself is always reported.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String s) {
            //展示失败
            log("id: " + mBridgeIds + " onShowFail 展示失败" + s);
            // Clears the flag so a later close reports no reward; the failure goes out with code 0
            // and the SDK message.
            canReportVideoComplete = false;
            notifyShowAdError(0, s);
        }

        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {
            //点击回调
            log(" onAdClicked 点击广告" + mBridgeIds);

            notifyClickAd();
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo result) {
            log( " ==onAdCloseWithNIReward==  MBridgeIds :" + mBridgeIds);

        }

        @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            //结束卡片展示
            log(" ==onEndcardShow==" + mBridgeIds );
            }
    };
}
