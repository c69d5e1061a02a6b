/*
 * Loads one Mintegral native ad and renders it as a banner. startRequestAd checks the
 * comma-separated ids and starts the SDK if it is not yet running. It then creates the native
 * handler on the UI thread. The shared listener checks the first campaign, builds an AdType view
 * from its title, text, image and CTA, and reports success only after that view has rendered.
 * startShowAd registers the rendered view with the handler and adds it to the banner container.
 * onFinishClearCache releases the handler and drops the listener, view and campaign.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import ads.value.AppLogger;
import app.nativead.banner.AdType;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class MintegralNativeBannerAdapter extends AbstractBannerAdapter {
    // 渠道ID
    public final static int ADPLAT_ID = 821;
    // log日志前缀
    private static final String TAG = "------Mintegral Native Banner ";
    // appID的位置
    private static final int ONLINE_CONFIG_APPID = 0;
    // appKey的位置
    private static final int ONLINE_CONFIG_APPKEY = 1;
    // unitId的位置
    private static final int ONLINE_CONFIG_UNITID = 2;
    /**
     * Minimum number of comma-separated parts that startRequestAd requires in adIdVals.
     */
    private static final int ONLINE_CONFIG_SIZE = 3;
    private Campaign campaign;
    private MBNativeHandler mMBNativeHandler;
    /**
     * Holds the view only after a successful render; startShowAd checks this field, not
     * mNativeBannerView.
     */
    private AdType nativeBannerView;
    /**
     * The built but possibly not yet rendered view; render() is called on it.
     */
    private AdType mNativeBannerView;
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {

        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {
            log("onAdLoaded");

            // A null or empty campaign list is reported as a request failure.
            if (campaigns == null || campaigns.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            // Only the first campaign is used, which matches the ad_num of 1 set in loadBannerAd.
            campaign = campaigns.get(0);

            // A campaign without an app name counts as a bad creative, because the name becomes
            // the banner title.
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            // The image URL is the banner's media, so without it the ad cannot be built.
            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail("url is null");
                return;
            }

            String title = campaign.getAppName();
            String text = campaign.getAppDesc();
            // Fallback CTA text, used when the campaign has no ad call.
            String cta = "look over now";
            if(campaign.getAdCall() != null) {
                cta = campaign.getAdCall();
            }

            // The handler's request id serves as the creative id.
            if (mMBNativeHandler != null) {
                String creative = mMBNativeHandler.getRequestId();
                log("creativeId:" + creative);
                setCreativeId(creative);
            }

            if (ctx != null && !((Activity)ctx).isFinishing()) {

                MBAdChoice mbAdChoice = new MBAdChoice(ctx);
                mbAdChoice.setCampaign(campaign);
                AdType.NativeAdBuilder builder = new AdType.NativeAdBuilder();
                // Render type 0 with a fresh RelativeLayout as the container; the MBAdChoice view
                // is passed as the ad options view.
                mNativeBannerView = builder
                        .setRenderType(0)
                        .setNativeAdLayout(new RelativeLayout(ctx))
                        .setTitle(title)
                        .setMediaUrl(campaign.getImageUrl())
                        .setDesc(text)
                        .setCtaText(cta)
                        .setAdOptionsView(mbAdChoice)
                        .build(ctx);

                // Rendering is asynchronous; the request counts as successful only in
                // onRenderSuccess, not when onAdLoaded arrives.
                mNativeBannerView.render(new AdType.RenderCallback() {
                    @Override
                    public void onRenderSuccess(AdType view) {
                        log("onRenderSuccess");
                        nativeBannerView = view;
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onRenderFail(String errorMsg) {
                        log("onRenderFail: " + errorMsg);
                        notifyRequestAdFail("onRenderFail");
                    }
                });


            }

        }

        //广告素材加载错误时回调
        @Override
        public void onAdLoadError(String message) {
            log("onAdLoadError: " + message);
            notifyRequestAdFail("onAdLoadError");
        }

        //广告被点击时触发
        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(int i) {
            log("onLoggingImpression");
            // The SDK's impression callback, not startShowAd, is what reports the ad as shown.
            notifyShowAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> frameList) {
            // Frame loads are only logged.
            log("onAdFramesLoaded");
        }


    };

    public MintegralNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerAdapterConfig bannerConfig, AdPlatConfig adPlatConfig,
                                        BannerAdapterListener adapterListener) {
        super(viewGroup, context, bannerConfig, adPlatConfig, adapterListener);
    }

    @Override
    public void onFinishClearCache() {
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }

        if (mMBNativeHandler != null) {
            // The handler is released and its listener detached before the reference is dropped.
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }

        if (nativeBannerView != null) {
            nativeBannerView = null;
        }

        if (campaign != null) {
            campaign = null;
        }
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVal = adPlatConfig.adIdVals;
        // For example, "appA,keyB,unitC" gives appId "appA", appKey "keyB" and unitId "unitC";
        // only appId and unitId are checked for emptiness.
        String[] idValues = adIdVal.split(",");
        if (idValues.length < ONLINE_CONFIG_SIZE) {
            return false;
        }
        String appId = idValues[ONLINE_CONFIG_APPID];
        String appKey = idValues[ONLINE_CONFIG_APPKEY];
        String unitid = idValues[ONLINE_CONFIG_UNITID];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid)) {
            return false;
        }

        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }

        if(!MintegralSdkManager.getInstance().isInit()) {
            // The whole adIdVals string, not just the app id, is handed to the SDK manager.
            MintegralSdkManager.getInstance().initSDK(ctx,adPlatConfig.adIdVals,null);
            return false;
        }

        loadBannerAd(unitid);
        return true;
    }

    /**
     * Runs on the UI thread, builds a new handler for the given unit and loads it; the result
     * arrives in mNativeAdListener.
     */
    private void loadBannerAd(String unitId) {
        log("loadBannerAd");
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The first argument, the placement id, is passed as an empty string.
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", unitId);
                properties.put("ad_num", 1);//请求广告的数量
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });

    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity)ctx).isFinishing())
            return;

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three must be present, which means a campaign was accepted and its view
                // rendered successfully.
                if (mMBNativeHandler != null && nativeBannerView != null && campaign != null) {
                    // The view is registered with the handler before it is attached to the
                    // container.
                    mMBNativeHandler.registerView(nativeBannerView, campaign);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The banner fills the width, wraps its height and is centred in the
                    // container.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    addAdView(nativeBannerView, layoutParams);
                }

            }
        });

    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
