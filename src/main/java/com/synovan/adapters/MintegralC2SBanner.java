/*
 * Runs a Mintegral banner through client-side bidding in two phases. preLoadBid takes the unit id
 * from the config and makes sure the Mintegral SDK is initialised. It then asks for a bid sized to
 * the screen width by 56dp. A successful bid stores its response and reports the price.
 * receiveBidResult passes the win or loss back to that stored response. startRequestAd then builds
 * an MBBannerView on the UI thread and loads it from the stored bid token, and startShowAd hands
 * that view to addAdView. mMBBannerView and responsed carry the state between these phases.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import ads.value.AppLogger;
import app.context.AppHelper;
import app.util.CommonUtil;
import bidding.BidRequest;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;

import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

/**
 * describe  mintegral c2s 组合广告
 */
public class MintegralC2SBanner extends AbstractBannerAdapter {
    public final static int ADPLAT_C2S_ID = 326;//c2s 渠道标识

    /**
     * Filled by preLoadBid from the third config value; the banner built in startRequestAd is
     * initialised with this field.
     */
    public String mUnitid;
    private MBBannerView mMBBannerView;//mintegral原生的bannerview子类
    /**
     * Stays null until a bid returns both a token and a price. While it is null, receiveBidResult
     * sends no notice and startRequestAd starts no load.
     */
    private BidResponsed responsed;// c2s 返回

    public MintegralC2SBanner(ViewGroup viewGroup, Context context, BannerAdapterConfig adapterConfig, AdPlatConfig adPlatConfig, BannerAdapterListener adapterListener) {
        super(viewGroup, context, adapterConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        String UserId = adPlatConfig.platId + "------Mintegral C2S Banner ";
        AppLogger.LogDByDebug(UserId + msg);
    }

    /**
     * 该广告平台资源已过期 等释放操作
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // release is posted to the UI thread and skipped once the activity is finishing.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mMBBannerView != null) {
                        mMBBannerView.release();
                    }

                }
            });
        }
    }

    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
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
        // The config must hold at least three comma-separated values, "appid,appkey,unitid"; the
        // unit id is the third.
        if (adIdVals.length < 3)
            return null;
        mUnitid = adIdVals[2];

        if (TextUtils.isEmpty(mUnitid))
            return null;

        if (ctx == null || ((Activity) ctx).isFinishing())
            return null;


        // If the SDK is not ready, init is started with the whole config string and this round
        // returns null. No bid is placed until a later preLoadBid finds the SDK initialised.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        // c2s bidding request
        BannerBidRequestParams bannerBidRequestParams = new BannerBidRequestParams("", mUnitid, CommonUtil.getScreenWidth(ctx), CommonUtil.dp2px(ctx, 56.0f));
        BidManager bannerBidManager = new BidManager(bannerBidRequestParams);

        bannerBidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {// bid fail
                log("onFailed msg " + msg);
                // Every failing path in this listener reports a price of 0.
                notifyBidPrice(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {//bid success
                log("onSuccessed bidResponsed " + bidResponsed);

                if (bidResponsed != null && !TextUtils.isEmpty(bidResponsed.getBidToken())) {
                    if (!TextUtils.isEmpty(bidResponsed.getPrice())) {
                        // The reported price is the string value divided by 1000, so "1500"
                        // becomes 1.5. The response is stored only on this path.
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
        bannerBidManager.bid();

        // The returned BidRequest carries no data; the actual price arrives later through
        // notifyBidPrice from the listener.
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
        // The base class handles the result first; the Mintegral notice is only sent if a bid
        // response was stored.
        super.receiveBidResult(win, winnerPrice, secondPrice, extras);
        if (responsed == null) {
            return;
        }

        if (win) {
            responsed.sendWinNotice(ctx);
        } else {
            // A loss is always reported with the not-highest-price reason, whatever the actual
            // cause.
            responsed.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());//竞胜价失败
        }
    }

    /**
     * 开始发起对应平台的广告请求
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVal = adPlatConfig.adIdVals;
        String[] adIdVals = adIdVal.split(",");
        if (adIdVals.length < 3)
            return false;
        // appkey is read but not checked. Only appid and unitid must be non-empty for the request
        // to go ahead.
        String appid = adIdVals[0];
        String appkey = adIdVals[1];

        String unitid = adIdVals[2];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Orientation is judged from the application's screen size. For example, 1920x1080
                // has width greater than height, so the fixed 320x50 size is used; 1080x1920 uses
                // screen width by 56dp.
                int width = CommonUtil.getScreenWidth(AppHelper.getApplication());
                int height = CommonUtil.getScreenHeight(AppHelper.getApplication());
                mMBBannerView = new MBBannerView(ctx);
                if (width > height) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", mUnitid);//banner 大小设置
                } else {
                    mMBBannerView.init(new BannerSize(5, CommonUtil.getScreenWidth(ctx), CommonUtil.dp2px(ctx, 56.0f)), "", mUnitid);//banner 大小设置
                }

                mMBBannerView.setAllowShowCloseBtn(false);
                mMBBannerView.setRefreshTime(0);//刷新广告 0为不刷新
                mMBBannerView.setBannerAdListener(new BannerAdListener() {

                    @Override
                    public void closeFullScreen(MBridgeIds mBridgeIds) {
                        log("banner closeFullScreen");

                    }

                    @Override
                    public void onClick(MBridgeIds mBridgeIds) {
                        log("banner Clicked");
                        notifyClickAd();

                    }

                    @Override
                    public void onCloseBanner(MBridgeIds mBridgeIds) {
                        log(" onCloseBanner");
                        notifyCloseAd();

                    }

                    @Override
                    public void onLeaveApp(MBridgeIds mBridgeIds) {
                        log("banner onLeaveApp");

                    }

                    @Override
                    public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                        // The SDK message is only logged; the failure is reported with an empty
                        // string.
                        log("onLoadFailed: " + s);
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                        log("onLoadSuccessed");
                        notifyRequestAdSuccess();//加载成功
                        // After a successful load, the view's request id is used as the creative
                        // id.
                        String creativeId = mMBBannerView.getRequestId();
                        log("creativeId:" + creativeId);
                        setCreativeId(creativeId);
                    }

                    @Override
                    public void onLogImpression(MBridgeIds mBridgeIds) {
                        log("onLogImpression");
                        // The show notice comes from the SDK's impression callback, not from
                        // startShowAd adding the view.
                        notifyShowAd();
                    }

                    @Override
                    public void showFullScreen(MBridgeIds mBridgeIds) {
                        log("banner showFullScreen");

                    }
                });


                /***
                 * load
                 */
                if (mMBBannerView != null && responsed != null) {
                    mMBBannerView.loadFromBid(responsed.getBidToken());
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
        log(" startShowAd ");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only a banner created by startRequestAd is passed to addAdView; if none exists,
                // the call does nothing.
                if (mMBBannerView != null) {
                    addAdView(mMBBannerView);
                }

            }
        });

    }

    @Override
    public boolean isPreLoadBid() {
        // Always true, which matches preLoadBid's role of getting the bid token before the request
        // step.
        return true;
    }
}
