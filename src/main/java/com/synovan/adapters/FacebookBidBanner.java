/*
 * Runs a Facebook Audience Network banner as a bidding source in a banner mediation flow.
 * preLoadBid builds a BidRequest from the configured placement and the SDK bid token, and
 * onBidResult keeps the returned payload and reports the price. startRequestAd then loads an
 * AdView with that payload, and the SDK callbacks become the base class notify* calls. startShowAd
 * puts the view into rootView on the UI thread, and onFinishClearCache removes and destroys it.
 * The calls must come in that order, because the load reads mPlacementId and bidPayLoad, which the
 * earlier steps set.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import listener.BannerAdapterListener;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import bidding.BidRequest;
import bidding.BidResult;
import ads.value.AppLogger;
import utils.IdUtils;

public class FacebookBidBanner extends AbstractBannerAdapter {

    /**
     * 聚合平台的唯一ID
     */
    public static final int ADPLAT_BKS_ID = 737;

    /**
     * 打印 TAG
     */
    private static final String TAG = "------Facebook BKS Banner ";

    /**
     * Set by preLoadBid and read by startRequestAd, so it stays null until a bid has been
     * prepared.
     */
    private String mPlacementId;
    /**
     * Created on each startRequestAd, and destroyed and nulled by onFinishClearCache.
     */
    private AdView mFacebookBanner;
    private BidResult resultBidder;
    //  竞价结果返回的 payload
    private String bidPayLoad = "";

    public FacebookBidBanner(ViewGroup viewGroup, Context context,
                             BannerAdapterConfig adzConfig, AdPlatConfig adPlatConfig,
                             BannerAdapterListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    // 日志输出
    private void log(String text) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + text);
    }

    //  竞价类广告预加载
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");

        // The cast assumes the context is an Activity; any other Context type throws
        // ClassCastException here.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // adIdVals is a comma-separated list that must have at least two entries, although only
        // the first one is used here, e.g. "111_222,x" gives placement "111_222".
        String[] ids = adPlatConfig.adIdVals.split(",");
        // 如果小于2个就return null，无法进行下一步的操作。
        if (ids.length < 2) {
            return null;
        }

        // Starts SDK init and gives up on this bid; a later preLoadBid can go ahead once isInit
        // reports true.
        if (!FacebookInitManager.getInstance().isInit()) {
            log(" sdk no Init");
            FacebookInitManager.getInstance().initSDK(ctx, "", null);
            return null;
        }

        mPlacementId = ids[0];
        // The app id is the placement id up to its first underscore, e.g. "111_222" gives "111";
        // an id with no underscore is used whole.
        String appId = mPlacementId.split("_")[0];

        String bidToken = FacebookInitManager.getInstance().getFaceBookToken(ctx);   //  SDK获取 Bid Token
        if (TextUtils.isEmpty(bidToken)) {  //  Token 为空时无法竞价
            log(" no Token");
            return null;
        }

        // With platId 737 the bid name is "facebook_737".
        String bidName = "facebook" + "_" + adPlatConfig.platId;

        return new BidRequest()
                .setBidName(bidName)//  填写广告某渠道的类名标识
                .setPlatId(IdUtils.toIdString(adPlatConfig.platId))//  填写广告在mediation后台平台标识
                .setAppId(appId)//  广告平台的APP ID
                .setPlacementId(mPlacementId)//  广告平台的广告位id
                .setToken(bidToken)//  广告平台的广告竞价token
                .setInstl(0)//  广告类型常量
                .setAdzType(adzConfig.adzType)  //  广告广告位的类型
                .setImpressionId("FB Ad Impression");  //  广告展示Id
    }

    //  竞价广告解析
    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        this.resultBidder = bidResult;
        // Keeps the payload for startRequestAd, which passes it to the AdView constructor and to
        // withBid.
        this.bidPayLoad = bidResult.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());//  回传竞价的价格
    }

    //  这里是请求广告
    @Override
    public boolean startRequestAd() {

        log(" \u5e7f\u544a\u5f00\u59cb");

        try {
            // Any exception while building or loading is only printed, and the method still
            // returns true, so load failures reach the mediation only through adListener.onError.
            mFacebookBanner = new AdView(ctx, mPlacementId, bidPayLoad);
            AdView.AdViewLoadConfig config = mFacebookBanner.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .withBid(bidPayLoad)   //  竞价类广告设置
                    .build();
            mFacebookBanner.loadAd(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //  展示广告
    @Override
    public void startShowAd() {
        log(" startShowAd ");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView != null && mFacebookBanner != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    // Clears whatever rootView held before, so only this banner is shown, centered
                    // and full width.
                    rootView.removeAllViews();
                    rootView.addView(mFacebookBanner, params);
                }
            }
        });
    }

    /**
     * Turns the SDK load, error, impression and click callbacks into the base class success,
     * failure, show and click notifications.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            log("onAdLoaded");
            notifyRequestAdSuccess();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            log("onError:" + adError.getErrorMessage());
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            log(" onLoggingImpression");
            notifyShowAd();
        }

        @Override
        public void onAdClicked(Ad ad) {
            log(" onAdClicked");
            notifyClickAd();
        }

    };

    @Override
    public void onFinishClearCache() {

        log("onFinishClearCache");

        if (rootView != null) {
            // The view is detached before destroy; the null reference is then what keeps a later
            // startShowAd from adding a destroyed view.
            rootView.removeView(mFacebookBanner);
        }

        if (mFacebookBanner != null) {
            mFacebookBanner.destroy();
            mFacebookBanner = null;
        }
    }
}
