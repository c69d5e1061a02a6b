/*
 * Runs a Mintegral new-style interstitial through client-side bidding. preLoadBid takes the unit
 * id from the third config value and makes sure the SDK is initialised. It then places a bid and
 * keeps the response when a token and price come back. receiveBidResult sends the win or loss
 * notice for that response. startRequestAd builds the handler on the UI thread, attaches
 * videoListener and loads from the bid token. The listener confirms readiness before reporting
 * success, and startShowAd shows only a ready handler. The handler, listener and stored response
 * are shared across these steps.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ads.value.AppLogger;
import bidding.BidRequest;
import config.AdPlatConfig;
import config.AdzConfig3;
import listener.AdAdapterListener;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

/**
 * describe  mintegral c2s 组合广告
 */
public class MintegralC2SInterstitial extends BaseInterstitialAdapter {
    public final static int ADPLAT_C2S_ID = 326;//c2s 渠道标识

    /**
     * Set only by preLoadBid; startRequestAd does not read the config, so it uses whatever this
     * field holds.
     */
    public String mUnitid;
    private MBBidNewInterstitialHandler mbBidInterstitialVideoHandler;//mintegral原生的new插屏类
    /**
     * Stays null until a bid returns both a token and a price; the loss notice and the load both
     * depend on it.
     */
    private BidResponsed responsed;// c2s 返回

    public MintegralC2SInterstitial(Context context, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(context, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        String UserId = adPlatConfig.platId + "------Mintegral C2S Inters ";
        AppLogger.LogDByDebug(UserId + msg);
    }

    /**
     * 判断广告是否加载好
     */
    @Override
    public boolean isLoaded() {
        // Loaded means a handler exists and the SDK reports its bid as ready.
        return mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady();
    }


    /**
     * 当广告缓存时效已过 通知平台广告该清除广告缓存 进行广告更新操作 或释放广告实例
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Both references are dropped. After this, isLoaded is false and startShowAd does nothing
        // until startRequestAd builds a new handler.
        if (videoListener != null) {
            videoListener = null;
        }

        if (mbBidInterstitialVideoHandler != null) {
            mbBidInterstitialVideoHandler = null;
        }
    }

    /**
     * 预拉取阶段发起 c2s 竞价，获取 bidToken
     */
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String adIdVal = adPlatConfig.adIdVals;
        String[] adIdVals = adIdVal.split(",");
        if (adIdVals.length < 3)
            return null;
        mUnitid = adIdVals[2];

        if (TextUtils.isEmpty(mUnitid))
            return null;

        if (ctx == null || ((Activity) ctx).isFinishing())
            return null;


        // If the SDK is not ready, init is started and this round returns null without placing a
        // bid.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // c2s bidding request
        BidManager bidManager = new BidManager("", mUnitid);

        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {// bid fail
                log("onFailed msg " + msg);
                notifyBidPrice(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {//bid success
                log("onSuccessed bidResponsed " + bidResponsed);

                if (bidResponsed != null && !TextUtils.isEmpty(bidResponsed.getBidToken())) {
                    if (!TextUtils.isEmpty(bidResponsed.getPrice())) {
                        // The reported price is the string value divided by 1000, so "2500"
                        // reports 2.5. The response is kept only on this path.
                        double price = Double.parseDouble(bidResponsed.getPrice()) / 1000;
                        responsed = bidResponsed;
                        notifyBidPrice(price);// return bid price
                    } else {
                        notifyBidPrice(0);
                    }
                } else {
                    notifyBidPrice(0);
                }
            }
        });
        bidManager.bid();

        // The returned BidRequest is empty; the price is delivered later by notifyBidPrice.
        return new BidRequest();
    }


    /**
     * Transmit the result of the bid
     *
     * @param win         if true means win, else false
     * @param winnerPrice the winning price
     * @param secondPrice the second price
     * @param extras      the params
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, String secondPrice, Map<String, Object> extras) {
        super.receiveBidResult(win, winnerPrice, secondPrice, extras);
        if (responsed == null) {
            return;
        }

        if (win) {
            responsed.sendWinNotice(ctx);
        } else {
            // A loss is always reported with the not-highest-price reason.
            responsed.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());//竞胜价失败
        }
    }
    /**
     * 当前广告策略交由其他平台代理，如超时
     */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout is logged and then handed to the base class's finish().
        finish();
    }

    /**
     * 开始发起对应平台的广告请求
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /***
                 * 初始化插屏视频
                 */
                mbBidInterstitialVideoHandler = new MBBidNewInterstitialHandler(ctx, "", mUnitid);
                // The listener is attached before loadFromBid so that the resource callbacks for
                // this load reach it.
                mbBidInterstitialVideoHandler.setInterstitialVideoListener(videoListener);

                //插屏视频加载
                if (responsed != null) {
                    mbBidInterstitialVideoHandler.loadFromBid(responsed.getBidToken());
                }
            }
        });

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

                // 视频播放
                if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {
                    mbBidInterstitialVideoHandler.showFromBid();
                }

            }
        });

    }


    /**
     * mintegral监听类
     */
    private NewInterstitialListener videoListener = new NewInterstitialListener() {

        @Override
        public void onLoadCampaignSuccess(MBridgeIds ids) {
            log("onLoadCampaignSuccess:" + ids);

        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds ids) {
            log("onResourceLoadSuccess 请求成功" + ids);

            // A success callback counts only if the handler still exists and is bid-ready;
            // otherwise it is reported as a failed request.
            if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {
                String creativeId = mbBidInterstitialVideoHandler.getRequestId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();//插屏视频加载成功回调
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败");
            }

        }

        @Override
        public void onResourceLoadFail(MBridgeIds ids, String errorinfo) {
            log("id: " + ids + "onResourceLoadFail 请求失败 errorCode :" + errorinfo);
            notifyRequestAdFail(errorinfo);
        }

        @Override
        public void onAdShow(MBridgeIds ids) {
            log("id: " + ids + " onAdShow 展示广告");
            notifyShowAd();//插屏视频展示
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            log(" onAdClose 广播广告 " + ids);
            notifyCloseAd();//插屏视频关闭
        }

        @Override
        public void onShowFail(MBridgeIds ids, String errorinfo) {
            log("id: " + ids + " onShowFail 展示失败" + errorinfo);
            // The show error has no numeric code, so 0 is passed, and a close notice follows so
            // the show flow ends.
            notifyShowAdError(0, errorinfo);//插屏视频展示失败
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MBridgeIds ids) {
            log(" onAdClicked 点击广告" + ids);
            notifyClickAd();//插屏视频点击
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            // Video completion, closing with a reward and end-card display are only logged; none
            // of them triggers a notify call.
            log(" onVideoComplete 视频播放完成" + ids);
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" ==onAdCloseWithNIReward== " + " MBridgeIds :" + mBridgeIds);
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log(" ==onEndcardShow==" + mBridgeIds);
        }
    };

    /**
     * 是否在预拉取阶段竞价
     */
    @Override
    public boolean isPreLoadBid() {
        return true;
    }
}
