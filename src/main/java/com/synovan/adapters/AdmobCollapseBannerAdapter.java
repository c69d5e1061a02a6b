/*
 * Loads an AdMob collapsible banner and shows it like an interstitial by placing it at the bottom
 * of a full-screen RelativeLayout that is added to the Activity's content. startRequestAd takes
 * the first configured ad id and initialises the SDK. The init callback runs loadAd, which builds
 * a new AdView on the UI thread, and bannerListener then sets isLoaded and notifies the platform.
 * startShowAd attaches the overlay and the banner only when isLoaded() holds, and
 * postCollapseClose destroys the banner and detaches the overlay. ctx is cast to Activity
 * throughout, so it must be one.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import adshow.AdShowHelper;
import utils.AdStatsReporter;
import utils.AdmobPurchaseManager;
import ads.value.AppLogger;
import config.AdPlatConfig;
import config.AdzConfig3;
import listener.AdAdapterListener;
import price.ShowPriceManager;
import app.util.CommonUtil;
import utils.IdUtils;

import java.util.HashMap;

/**
 * AdmobCollapseBanner广告
 *
 */
public class AdmobCollapseBannerAdapter extends BaseInterstitialAdapter {
    // 渠道标识
    public static final int ADPLAT_ID = 325;

    // 广告类
    private String mPid; // 广告位id
    /**
     * Recreated on every loadAd and nulled by onFinishClearCache; isLoaded() and the show path
     * need it non-null.
     */
    private AdView       mBanner                  = null;
    /**
     * Mediation adapter class name of the last loaded response, compared with
     * AdmobRequestFactory.ADMOB_ADAPTER_NAME to tell whether AdMob itself served the ad.
     */
    private String       mBannerLoadName          = "";
    /**
     * Reset at each request and on load failure; it also makes onAdLoaded ignore repeat callbacks
     * for the same request.
     */
    private boolean      isLoaded                 = false;
    /**
     * Built once here and reused for every show; clearAdRootView empties and detaches it between
     * uses.
     */
    private RelativeLayout adRootView;
    public AdmobCollapseBannerAdapter(Context context, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(context, adzConfig, adPlatConfig, adapterListener);
        adRootView = new RelativeLayout(ctx);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Clearing first stops a banner from an earlier request from counting as ready for this
        // one.
        isLoaded = false;
        String adIdVals = adPlatConfig.adIdVals; // 广告平台配置的广告Id，根据具体的广告平台的规则传入广告Id
        // Only the first comma-separated id is used, so "a,b" requests with "a".
        String pids[] = adIdVals.split(",");

        if (pids.length >= 1) {
            mPid = pids[0]; // 获取传入的第一个用于请求广告的广告id

            log("pid : " + mPid);
            if (!TextUtils.isEmpty(mPid)) {
                // The cast means a non-Activity context would throw here; a finishing Activity
                // makes the request report false.
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    String appId = "";

                    // 初始化广告平台
                    AdmobInitManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener() {

                        @Override
                        public void onInitSucceed(Object o) {
                            // Loading starts only after the SDK reports successful init.
                            loadAd();
                        }

                        @Override
                        public void onInitFail(Object msg) {
                        }
                    });

                    // True means the request started; its outcome arrives later through
                    // bannerListener.
                    return true;
                }
            }
        }

        return false;
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Admob Collapse Inters ";
        AppLogger.LogDByDebug(tag + msg);
    }

    private void addAdRootView(){
        // Detaching first matters because Android refuses to add a view that already has a parent,
        // which would happen on a second show.
        clearAdRootView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        ((Activity) ctx).addContentView(adRootView,layoutParams);
    }

    private void addBannerView(){

        RelativeLayout.LayoutParams layoutParams ;
        // Portrait uses full width, and landscape uses a fixed 360 dp, the same width loadAd
        // requests in landscape.
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

        }else {
            layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dp2px(ctx,360),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Bottom-centred placement matches the "collapsible" = "bottom" request extra.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adRootView.addView(mBanner,layoutParams);
    }

    private void clearAdRootView(){
        // Children are removed before the root itself is pulled out of whatever parent it is
        // attached to.
        adRootView.removeAllViews();
        ViewGroup viewGroup = (ViewGroup) adRootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(adRootView);
        }
    }

    /**
     * 请求广告
     */
    private void loadAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {

            // AdView creation and loading run inside runOnUiThread because the init callback may
            // arrive off the main thread.
            @Override
            public void run() {
                log("loadAd");
                mBanner = new AdView(ctx);
                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if(adValue != null){
                            // Micros become currency units, so 1,500,000 micros gives 1.5.
                            double price = adValue.getValueMicros() / 1000000d;
                            AdmobPurchaseManager.AdsRevenueBean adsRevenueBean = new AdmobPurchaseManager.AdsRevenueBean(price, adPlatConfig.platId,adzConfig.adzCode,mBannerLoadName );
                            adsRevenueBean.setPrecisionType(adValue.getPrecisionType());
                            // The creative id is attached only when AdMob itself served the ad.
                            if(TextUtils.equals(mBannerLoadName,AdmobRequestFactory.ADMOB_ADAPTER_NAME)){
                                adsRevenueBean.setCreativeId(creativeId);
                            }

                            // The purchase manager's price filter can stop all further reporting
                            // for this event.
                            if(!AdmobPurchaseManager.getInstance().canReportAdmobPurchase(adsRevenueBean,adzConfig.priceFilterMap)){
                                return;
                            }

                            // Zero or negative values stop the event after the filter check, so no
                            // price is reported.
                            if(adValue.getValueMicros() <= 0){
                                return;
                            }
                            // Prices from AdMob go to reportAdvPrice. Prices from other networks
                            // are paired with a stored show id for this adzId when one exists, or
                            // else saved to wait for it.
                            saveUserValueGroupPrice(price);
                            String priceValue = IdUtils.formatMicros(adValue.getValueMicros());
                            if(TextUtils.equals(mBannerLoadName,AdmobRequestFactory.ADMOB_ADAPTER_NAME)){
                                reportAdvPrice(priceValue, 1);
                            } else {
                                String showPrice = ShowPriceManager.getInstance().getShowIdValue(adzConfig.adzId);
                                if(!TextUtils.isEmpty(showPrice)){
                                    ShowPriceManager.getInstance().reportPrice(showPrice,priceValue,mPid);
                                } else {
                                    ShowPriceManager.getInstance().saveShowPrice(adzConfig.adzId,priceValue);
                                }
                            }
                            // Every event that passes both checks is also reported as a union
                            // price.
                            reportUnionAdvPrice(priceValue);
                        }
                    }
                });

                mBanner.setAdUnitId(mPid); // 传入Admob广告平台的广告id
                AdSize adSize;
                // Portrait sizes the adaptive banner from the screen width, and landscape asks for
                // a 360 dp width.
                if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int widthPixels = CommonUtil.getScreenWidth(ctx);
                    adSize = getAdSize(widthPixels);
                } else {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }
                mBanner.setAdSize(adSize);
                mBanner.setAdListener(bannerListener);
                mBanner.loadAd(getRequest(ctx));
                // The rotation request time is recorded at request time, and again on failure in
                // onAdFailedToLoad.
                setRotaRequestTime();
                reportUnionRequest();
            }

        });
    }

    /**
     * Converts the pixel width to dp after capping it at 1536 px. For example, 1080 px at density
     * 2.75 gives 392 dp, and 2000 px at density 3 is capped to 1536 and gives 512 dp.
     */
    private AdSize getAdSize(int widthPixel){
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int divisor = widthPixel;
        int maxSize = 1536;
        if (divisor > maxSize) {
            divisor = maxSize;
        }
        int width = (int) (divisor / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, width);
    }

    private AdRequest getRequest(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        // This extra asks AdMob for a collapsible banner that anchors its expanded state at the
        // bottom.
        map.put("collapsible", "bottom");
        AdRequest adRequest = AdmobRequestFactory.getInstance().getRequest(context,map,mPid);
        return adRequest;
    }

    /**
     * 广告的回调方法
     */
    private AdListener bannerListener = new AdListener() {
        // 广告被点击
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            // 通知平台广告被点击的方法
            notifyClickAd();
        }

        // 广告关闭
        @Override
        public void onAdClosed() {
            log("Closed");
        }

        // 广告请求失败，传入失败的原因
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // A failure clears readiness, reports the request, notifies the platform, sends error
            // stats and records the rotation time.
            isLoaded = false;
            reportRequestAd();
            String msg = "FailedToLoad = " + loadAdError.getCode();
            log(msg);
            // 通知平台广告请求失败的方法
            notifyRequestAdFail(msg);
            AdStatsReporter.getInstance().reportErrorMsg(
                    new AdStatsReporter.ErrorInfo(loadAdError.getCode(),loadAdError.getMessage()));
            setRotaRequestTime();
        }

        // 广告展示
        @Override
        public void onAdImpression() {
            log("onAdImpression");
            // 通知平台广告展示的方法
            notifyShowAd();
        }

        // 广告请求成功
        @Override
        public void onAdLoaded() {
            // Only the first onAdLoaded per request is processed, so later loads on the same
            // AdView do not notify again.
            if (isLoaded) {
                return;
            }
            log("onAdLoaded");
            isLoaded = true;
            // The mediation name comes from the response info. If there is none, the previous
            // value stays.
            if (mBanner.getResponseInfo() != null) {
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
            }
            log(" Banner Loaded name : " + mBannerLoadName);
            // Only AdMob-served loads enable canReportData and report the request here; mediated
            // networks disable data reporting.
            if(!TextUtils.equals(mBannerLoadName,AdmobRequestFactory.ADMOB_ADAPTER_NAME)){
                canReportData = false;
            } else {
                canReportData = true;
                reportRequestAd();
            }
            AdStatsReporter.getInstance().reportAdSuccess();
            // 通知广告请求成功的方法
            notifyRequestAdSuccess();
        }

        // 广告展开打开
        @Override
        public void onAdOpened() {
            log("Opened");
        }
    };

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Destroying and nulling the banner makes isLoaded() false until the next request
        // completes.
        if(mBanner != null){
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }

    }

    @Override
    public void onPause() {
        // Lifecycle calls are forwarded to the AdView only when one exists.
        if(mBanner != null){
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if(mBanner != null){
            mBanner.resume();
        }
    }

    @Override
    public void postCollapseClose() {
        log(" onCollapseClose ");
        if(mBanner != null){
            // The banner is hidden and destroyed, and the overlay is then removed from the
            // Activity.
            mBanner.setVisibility(View.GONE);
            mBanner.destroy();
        }
        clearAdRootView();
        // The INTERSTITAL5 slot, the same one needAddFullScreenView marks, gets no close
        // notification here.
        if(!"INTERSTITAL5".equals(adzConfig.adzCode)){
            notifyCloseAd();
        }
    }

    @Override
    public boolean isLoaded() {
        // Both conditions are needed: a created AdView and a processed onAdLoaded.
        return mBanner != null && isLoaded;
    }

    @Override
    public void startShowAd() {
        if(isLoaded()){
            // The overlay is attached first so that the banner is added into a root that is
            // already on screen.
            AdShowHelper.onShowStart();
            addAdRootView();
            addBannerView();
        }
    }

    @Override
    public boolean isCacheRequest() {
        // Returning false means this adapter does not act as a cached request.
        return false;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    public boolean needAddFullScreenView() {
        // A full-screen view is requested only for the INTERSTITAL5 slot.
        return "INTERSTITAL5".equals(adzConfig.adzCode);
    }

}
