/*
 * Loads a Bigo native ad and renders it into a banner view, in either a plain mode or a
 * client-side bidding mode chosen by isBidding. startRequestAd reads the app id and slot id,
 * starts SDK initialization on first use, and begins a load whose listener stores the ad and hands
 * it to renderBannerView. Rendering builds the views on the UI thread and registers them with the
 * ad, and only then reports success, with a price when bidding. startShowAd later attaches the
 * rendered view, and receiveBidResult reports a win or loss back to the ad's bid. mNativeAd and
 * mNativeBannerView are shared across these steps and released in onFinishClearCache.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.CommonUtil;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import app.nativead.banner.AdType;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import ads.value.AppLogger;

public class BigoNativeBannerAdapter extends AbstractBannerAdapter {
    //固定的
    public final static int ADPLAT_ID = 238;
    public final static int ADPLAT_C2S_ID = 239;

    /**
     * Ad returned by the last successful load; read by rendering, bid reporting and cleanup.
     */
    private NativeAd mNativeAd;
    /**
     * Banner set only after a render succeeds; while it is null there is nothing to show.
     */
    private AdType mNativeBannerView;
    public BigoNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerAdapterConfig bannerAdapterConfig, AdPlatConfig platConfig,BannerAdapterListener bannerAdsListener) {
        super(viewGroup,context, bannerAdapterConfig, platConfig,bannerAdsListener);


    }

    private void log(String msg) {
        // The log prefix differs between bidding and non-bidding runs, so the two can be told
        // apart in logs.
        String TAG;
        if(isBidding()){
            TAG = "------Bigo C2S NativeBanner ";
        }else {
            TAG = "------Bigo NativeBanner ";
        }
        AppLogger.LogDByDebug(adPlatConfig.platId +  TAG + msg);
    }

    //释放资源
    @Override
    public void onFinishClearCache() {

        log("onFinishClearCache");

        // The banner is removed from rootView and the native ad destroyed and dropped, releasing
        // what this adapter holds; the load listener field is cleared as well.
        if(listener != null){
            listener = null;
        }
        if(rootView !=null && mNativeBannerView!=null){
            rootView.removeView(mNativeBannerView);
        }

        if(mNativeAd!=null){
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isC2SBiddingWin, double secondPrice, String winnerAdspaceId, Map<String, Object> extra){
        super.receiveBidResult(isC2SBiddingWin,secondPrice,winnerAdspaceId,extra);

        // Only bidding runs report results, and only when the loaded ad carries a bid.
        if(isBidding()){
            if(mNativeAd !=null && mNativeAd.getBid() !=null){
                AdBid bid = mNativeAd.getBid();
                if(isC2SBiddingWin){
                    // A win is reported with a zero price and an empty string.
                    bid.notifyWin(0.0d, "");
                }else {

                    // The second price is multiplied by 1000, the inverse of the division applied
                    // to the bid price on load, so a second price of 1.5 is reported as 1500;
                    // reason code 101 is passed as is.
                    bid.notifyLoss(secondPrice * 1000,  "",
                            101);
                }
            }
        }
    }
    //请求广告
    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");

        // adIdVals needs at least two entries, app id first and slot id second; for example
        // "app1,slot9" gives appId "app1" and pid "slot9", and extra entries are ignored.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }
        String appId = adIds[0];
        String pid = adIds[1];

        log("pid : " + pid);
        if (TextUtils.isEmpty(appId) ||pid == null) {
            return false;
        }

        if(ctx == null || ((Activity) ctx).isFinishing()){
            return false;
        }
        //初始化
        if(!BigoSdkManager.getInstance().isInit()){
            // When the SDK is not yet initialized, initialization is started and this request
            // returns false without loading; a later request can proceed once isInit reports true.
            BigoSdkManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }


        log("start request");

        // The slot id builds the request, and the loader gets the listener field, so load results
        // arrive in onError or onAdLoaded below.
        NativeAdRequest adRequest = new NativeAdRequest.Builder().withSlotId(pid) .build();

        // 2. 广告加载监听器，并使用它来构建请求
        NativeAdLoader mAdLoader = new NativeAdLoader.Builder()
                .withAdLoadListener(listener)
                .build();

        // 3. 拉取广告
        mAdLoader.loadAd(adRequest);


        log("return true");
        // True only means the load was started; the outcome is notified later from the listener.
        return true;

    }

    // 广告加载监听器
    public AdLoadListener<NativeAd> listener = new AdLoadListener<NativeAd>(){
        // Load failures are reported with the fixed message "onError"; the SDK's own message is
        // only logged.
        @Override
        public void onError(@NonNull AdError error) {
            // Handle errors in the ad request here.

            log("onError : " + error.getMessage() );
            notifyRequestAdFail("onError");
        }

        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            if(nativeAd == null ){
                notifyRequestAdFail("nativeAd null");
                return;
            }
            log("onAdLoaded");
            mNativeAd = nativeAd;

            String id = mNativeAd.getCreativeId();
            log("creativeId:" + id);
            setCreativeId(id);

            // In bidding mode, a missing bid or a price of zero or less fails the request even
            // though an ad was loaded.
            if(isBidding()){

                if(mNativeAd.getBid() ==null || mNativeAd.getBid().getPrice() <=0){

                    notifyRequestAdFail("bidding price null");
                    return;
                }

                // The SDK price is divided by 1000 before being passed on; for example 2500
                // becomes 2.5.
                double price = mNativeAd.getBid().getPrice() /1000.0f;

                renderBannerView(true,price);

            }else {
                renderBannerView(false,0);
            }
        }
    };

    /**
     * Builds and renders the banner for mNativeAd. Success is notified only from the render
     * callback, so a render failure turns the load into a failed request; nothing happens when ctx
     * is null or finishing.
     */
    private void renderBannerView(final boolean isBidding, final double price){

        if(ctx != null && !((Activity) ctx).isFinishing()) {

            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // Interaction ad listener
                    mNativeAd.setAdInteractionListener(new AdInteractionListener() {
                        // Only clicks and impressions are forwarded as notifications; errors,
                        // opens and closes are just logged.
                        @Override
                        public void onAdClicked() {
                            // Ad clicked

                            log("onAdClicked ");
                            notifyClickAd();
                        }
                        @Override public void onAdError(@NonNull AdError adError) {
                            // Ad error.
                            log("onAdError " + adError.getMessage());

                        }
                        @Override
                        public void onAdImpression() {
                            // Ad showed

                            log("onAdImpression ");
                            notifyShowAd();
                        }
                        @Override
                        public void onAdOpened() {
                            // Ad opened

                            log("onAdOpened ");
                        }
                        @Override
                        public void onAdClosed() {
                            // Ad closed

                            log("onAdClosed ");
                        }
                    });


                    // New views are created for each render; the title, description and action
                    // views are later registered as the clickable areas.
                    RelativeLayout mNativeAdView = new RelativeLayout(ctx);
                    MediaView mMediaView = new MediaView(ctx);
                    TextView mTitleView = new TextView(ctx);
                    mTitleView.setTag(2);
                    TextView mDescView = new TextView(ctx);
                    mDescView.setTag(6);
                    TextView mActionView = new TextView(ctx);
                    mActionView.setTag(7);

                    log("getCreativeType "+ mNativeAd.getCreativeType());
                    log("getTitle " + mNativeAd.getTitle());
                    log("getDescription " + mNativeAd.getDescription());
                    log("getCallToAction " + mNativeAd.getCallToAction());
                    log("getAdvertiser " + mNativeAd.getAdvertiser());
                    log("getWarning " + mNativeAd.getWarning());
                    log("hasIcon " + mNativeAd.hasIcon());


                    // The description falls back to the title, and the call-to-action text falls
                    // back to "install", when the ad leaves them empty.
                    AdType.NativeAdBuilder builder = new AdType.NativeAdBuilder()
                            .setRenderType(1)
                            .setNativeAdLayout(mNativeAdView)
                            .setMediaView(mMediaView)
                            .setTitle(mNativeAd.getTitle())
                            .setTitleView(mTitleView)
                            .setDesc(!TextUtils.isEmpty(mNativeAd.getDescription())
                                    ? mNativeAd.getDescription()
                                    : mNativeAd.getTitle())
                            .setDescView(mDescView)
                            .setCtaText(!TextUtils.isEmpty(mNativeAd.getCallToAction())
                                    ? mNativeAd.getCallToAction()
                                    : "install")
                            .setActionView(mActionView)
                            .setMediaLayoutType(2)
                            .setFixType(1);
                    float ww = 100.f;
                    // The media width is 100 dp converted to pixels for the current display
                    // density.
                    builder.setMediaW(CommonUtil.dp2px(ctx, ww));
                    AdType nativeBannerView = builder .build(ctx);

                    nativeBannerView.render(new AdType.RenderCallback() {
                        @Override
                        public void onRenderSuccess(AdType view) {
                            // The view is stored only on success, so showBannerView adds nothing
                            // after a failed render.
                            mNativeBannerView = view;
                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(mTitleView);
                            clickableViews.add(mDescView);
                            clickableViews.add(mActionView);
                            // Register the adView and views to be clicked for Bigo ad.
                            mNativeAd.registerViewForInteraction(
                                    mNativeAdView, // AdView: root container of the ad.
                                    mMediaView,
                                    null,
                                    null,
                                    clickableViews );
                            // isBidding here is the captured argument, not the method; success
                            // carries the price only in bidding mode.
                            if(isBidding){
                                notifyRequestAdSuccess(price);
                            }else {
                                notifyRequestAdSuccess();
                            }
                        }

                        @Override
                        public void onRenderFail(String msg) {
                            log("render fail");
                            notifyRequestAdFail("onAdFailedToLoad");

                        }
                    });
                }
            });
        }
    }
    @Override
    public void startShowAd() {

        log(" startShowAd ");
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

        showBannerView();
    }


    private void showBannerView(){
        log(" showBannerView ");
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Nothing is added until a render has succeeded.
                if(mNativeBannerView !=null){

                    ViewGroup parent = (ViewGroup) mNativeBannerView.getParent();
                    // An Android view can have only one parent, so the banner is detached before
                    // addAdView, which lets the same banner be shown again.
                    if(parent !=null){
                        parent.removeView(mNativeBannerView);
                    }

                    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // -1 is RelativeLayout.TRUE, which turns on centering; the width matches the
                    // parent and the height wraps the content.
                    adParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    addAdView(mNativeBannerView,adParams);
                }

            }
        });
    }
}
