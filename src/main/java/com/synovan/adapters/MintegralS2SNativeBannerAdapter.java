/*
 * Runs a server-to-server bidding flow for a native banner. preLoadBid parses the app id and unit
 * id from the config and, once the SDK is initialised, returns a BidRequest carrying the buyer
 * token. onBidResult stores the returned payload and reports the price, and receiveBidResult
 * reports a win or loss using the stored bid. startRequestAd then creates an MBBidNativeHandler on
 * the UI thread and loads it with the payload; the native listener takes the first campaign,
 * builds and renders an AdType view, and caches it. startShowAd registers that cached view with
 * the handler and adds it to the container, while onFinishClearCache releases the handler and
 * drops the cached campaign and view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import utils.IdUtils;
import ads.value.AppLogger;
import app.nativead.banner.AdType;

public class MintegralS2SNativeBannerAdapter extends AbstractBannerAdapter {
    public static final int ADPLAT_S2S_ID = 136;//渠道ID
    /**
     * Null until onBidResult runs, and while it is null receiveBidResult reports nothing of its
     * own.
     */
    private BidResult resultBidder;
    private String mAppid;
    private String mUnitid;
    /**
     * Set by onBidResult; startRequestAd loads only when this is non-empty.
     */
    private String mPayload;
    private MBBidNativeHandler mMBNativeHandler;
    /**
     * Built in onAdLoaded; the rendered view is stored in cacheNativeBannerView only after
     * rendering succeeds.
     */
    private  AdType mNativeBannerView;

    private  AdType cacheNativeBannerView = null;
    /**
     * First campaign of the last load; startShowAd needs it to register the view.
     */
    private Campaign campaign = null;


    public MintegralS2SNativeBannerAdapter(ViewGroup adContainer, Context context, BannerAdapterConfig adapterConfig, AdPlatConfig adPlatConfig, BannerAdapterListener adCallback) {
        super(adContainer, context, adapterConfig, adPlatConfig, adCallback);

    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // The payload has to be stored before startRequestAd runs, because the load there reads
        // it.
        mPayload = this.resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload "+mPayload);
    }




    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }


        if (mMBNativeHandler != null) {
            // Bid resources are released and the listener is detached before the handler reference
            // is dropped.
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }


        if (campaign != null) {
            campaign = null;
        }

        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");

        // appid, key, unitid
        String adIdsplit = adPlatConfig.adIdVals;
        String[] adIds = adIdsplit.split(",");

        if (adIds.length < 3) {
            return null;
        }
        mAppid = adIds[0];
        mUnitid = adIds[2];
        if (TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        //sdk 没初始化
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // The buyer uid from the SDK's BidManager is sent as the bid token.
        String ua = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid "+ua);
        return new BidRequest().setAppId(mAppid).setPlacementId(mUnitid)
                .setPlatId(IdUtils.toIdString(15))
                .setAdzTag(IdUtils.toIdString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(ua).setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String currency, Map<String, Object> extra) {
        // The base handling always runs first; without a stored bid result there is nothing
        // further to report.
        super.receiveBidResult(isWin, secondPrice, currency, extra);
        if (resultBidder == null) {
            return;
        }
        // Reports the outcome with the stored bid's nurl and lurl, the second price and the
        // currency.
        notifyDisplayWinner(isWin,resultBidder.getNurl(),resultBidder.getLurl(),secondPrice,currency);
    }

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {

        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {
            log("onAdLoaded");
            // An ad is usable only if the list is non-empty, and only the first campaign is used,
            // matching the single ad requested in startRequestAd.
            boolean isAvailable = true;
            if (campaigns == null || campaigns.isEmpty()) {
                isAvailable = false;
            }

            String title = null;
            String text = null;
            String calltoaction = null;

            if (isAvailable) {
                campaign = campaigns.get(0);
                if (campaign != null) {
                    // An empty app name or an empty image URL fails the request, since these
                    // become the title and the media of the view.
                    boolean flag = TextUtils.isEmpty(campaign.getAppName());
                    if (flag){
                        log("素材加载错误");
                        notifyRequestAdFail("素材加载错误");
                    } else {
                        String imageUrl = campaign.getImageUrl();
                        if (TextUtils.isEmpty(imageUrl)){
                            notifyRequestAdFail("url is null");
                        }else {
                            title = campaign.getAppName();
                            text = campaign.getAppDesc();
                            calltoaction = campaign.getAdCall();
                            // A missing call to action falls back to a fixed English label.
                            if (calltoaction == null) calltoaction = "look over now";

                            if (mMBNativeHandler!=null){
                                // The creative id is taken from the handler, not the campaign, and
                                // is recorded before the view is built.
                                String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
                                log("creativeId:"+creativeId);
                                setCreativeId(creativeId);
                            }

                            // If the Activity is finishing at this point, the callback returns
                            // without reporting success or failure.
                            if (ctx == null || ((Activity) ctx).isFinishing()) {
                                return;
                            }

                            // The ad-choice view is bound to the campaign and becomes the options
                            // view of the built banner.
                            MBAdChoice mbAdChoice = new MBAdChoice(ctx);
                            mbAdChoice.setCampaign(campaign);
                            AdType.NativeAdBuilder builder = new AdType.NativeAdBuilder();
                            // Uses render type 0 with a new RelativeLayout as the ad layout, the
                            // image URL as media, and the description and call to action as text.
                            mNativeBannerView = builder.setRenderType(0)
                                    .setNativeAdLayout(new RelativeLayout(ctx))
                                    .setTitle(title)
                                    .setMediaUrl(campaign.getImageUrl()).setDesc(text)
                                    .setCtaText(calltoaction)
                                    .setAdOptionsView(mbAdChoice)
                                    .build(ctx);


                            // Success is reported only after rendering succeeds; a render failure
                            // reports a failed request instead.
                            mNativeBannerView.render(new AdType.RenderCallback() {

                                @Override
                                public void onRenderFail(String msg) {
                                    log("onRenderFail: " + msg);
                                    notifyRequestAdFail("onRenderFail");
                                }

                                @Override
                                public void onRenderSuccess(AdType view) {
                                    log("onRenderSuccess");
                                    // Caching the view here is what later lets startShowAd
                                    // register and add it.
                                    cacheNativeBannerView = view;
                                    notifyRequestAdSuccess();
                                }
                            });
                        }
                    }
                } else {
                    log("素材加载错误");
                    notifyRequestAdFail("素材加载错误");
                }
            } else {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
            }
        }

        @Override
        public void onAdLoadError(String s) {
            log("onAdLoadError: "+s);
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }

        // The impression is counted from the SDK's logging callback, not from adding the view.
        @Override
        public void onLoggingImpression(int i) {
            log("onLoggingImpression");
            notifyShowAd();
        }
    };

    /**
     * 私有方法
     */
    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Mintegral S2S Native Banner ";
        AppLogger.LogDByDebug(tag + msg);
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdsplit = adPlatConfig.adIdVals;
        String[] adIds = adIdsplit.split(",");
        if (adIds.length < 3) {
            return false;
        }
        final String appid = adIds[0];
        final String mKey = adIds[1];
        final String unitid = adIds[2];
        log(" unitid: "+unitid);

        // Same three-part config as preLoadBid; an empty app id or unit id returns false before
        // any UI work.
        if (TextUtils.isEmpty(appid)
                || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }


        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Properties are built for the unit id, with one ad requested and video support
                // enabled.
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);

                mMBNativeHandler = new MBBidNativeHandler(properties,ctx);
                // The listener is attached before bidLoad so that the load result has a receiver.
                mMBNativeHandler.setAdListener(mNativeAdListener);

                if (mMBNativeHandler!=null){
                    // Loading happens only when a bid payload is stored; with none, the handler is
                    // created but nothing is requested.
                    if (!TextUtils.isEmpty(mPayload)){
                        mMBNativeHandler.bidLoad(mPayload);
                    }
                }


            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // All three are present only after a render success; otherwise nothing is shown
                // and nothing is reported.
                if (mMBNativeHandler != null && campaign != null && cacheNativeBannerView != null) {
                    // The view is registered with its campaign before it is added to the
                    // container.
                    mMBNativeHandler.registerView(cacheNativeBannerView, campaign);

                    // Full width and content height, centred in the parent.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    addAdView(cacheNativeBannerView,layoutParams);


                }
            }
        });

    }

}
