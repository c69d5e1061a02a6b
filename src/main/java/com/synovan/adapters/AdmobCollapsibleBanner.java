/*
 * Loads and shows a bottom-anchored collapsible AdMob banner as a show-on-demand placement, drawn
 * over the activity's content. startRequestAd takes the first configured id and waits for SDK
 * init. loadAd then builds the AdView on the UI thread, sizes it from the screen width and
 * requests it with a "collapsible" = "bottom" extra. The shared bannerListener sets isLoaded,
 * records which mediation adapter served the ad, and forwards load, impression, click and close
 * events to the base class. The paid-event callback sends revenue either to direct price reporting
 * or to ShowPriceManager. startShowAd works only after a load, and postCollapseClose and
 * onFinishClearCache tear the views down.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.HashMap;

import app.util.CommonUtil;
import utils.IdUtils;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import listener.AdViewContainer;
import price.ShowPriceManager;
import adshow.AdShowHelper;
import utils.AdStatsReporter;
import utils.AdmobPurchaseManager;
import ads.value.AppLogger;

public class AdmobCollapsibleBanner extends AbstractInterstitialAdapter {

    public static final int ADPLAT_ID = 325;

    public static final String TAG = " ------Admob Collapse splash ";
    /**
     * Cleared at request start and on load failure, and set only by the first onAdLoaded after a
     * request, so later onAdLoaded calls for the same AdView are ignored.
     */
    private boolean isLoaded;


    public AdmobCollapsibleBanner(ViewGroup adParentView, Context ct,
                                  AdPlatConfig2 pf, AdPlatConfig cfg, AdViewContainer container) {
        super(adParentView, ct,pf,cfg, container);
    }

    /**
     * Builds a fresh AdView on each call, inside runOnUiThread, which requires ctx to be an
     * Activity; the load outcome arrives later through bannerListener.
     */
    private void loadAd() {

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {


                log("loadAd");

                mBanner = new AdView(ctx);

                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue != null) {
                            // Converts micros to currency units, e.g. 1500 micros gives 0.0015.
                            double price = adValue.getValueMicros() / 1000000.0;

                            AdmobPurchaseManager.AdsRevenueBean adsRevenueBean = new AdmobPurchaseManager.AdsRevenueBean(price,
                                    adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);

                            adsRevenueBean.setPrecisionType(adValue.getPrecisionType());
                            // creativeId is attached only when the ad was served by the AdMob
                            // adapter itself rather than through mediation.
                            if (TextUtils.equals(mBannerLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)){
                                adsRevenueBean.setCreativeId(creativeId);
                            }

                            // The price-filter check runs first, then zero or negative values are
                            // dropped, so nothing is saved or reported for them.
                            if (!AdmobPurchaseManager.getInstance().canReportAdmobPurchase(adsRevenueBean,
                                    adzConfig.priceFilterMap)) {
                                return;
                            }
                            if (adValue.getValueMicros() <= 0) {
                                return;
                            }


                            saveUserValueGroupPrice(price);

                            String priceTem = IdUtils.formatMicros(
                                    adValue.getValueMicros());
                            // A direct AdMob ad reports its price at once. A mediated ad reports
                            // against an existing show key for this adz if there is one; otherwise
                            // it stores the price for that adz id.
                            if (TextUtils.equals(mBannerLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)){
                                reportAdvPrice(priceTem, 1);
                            }else {
                                String key = ShowPriceManager.getInstance().getShowIdValue(adzConfig.adzId);
                                if (!TextUtils.isEmpty(key)){
                                    ShowPriceManager.getInstance().reportPrice(key, priceTem, mPid);
                                }else {
                                    ShowPriceManager.getInstance().saveShowPrice(adzConfig.adzId, priceTem);
                                }
                            }
                            // The union price report runs in both branches.
                            reportUnionAdvPrice(priceTem);
                        }
                    }
                }); // 设置广告价格回调监听器


                mBanner.setAdUnitId(mPid);

                AdSize adSize;

                // Portrait uses the full screen width; landscape uses a fixed 360 dp, which
                // matches the 360 dp layout width in addBannerView.
                if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                    int screenW = CommonUtil.getScreenWidth(ctx);
                    adSize = getAdSize(screenW);

                } else {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }
                mBanner.setAdSize(adSize);


                mBanner.setAdListener(bannerListener);

                mBanner.loadAd(getRequest(ctx));

                // Called here on request and again in onAdFailedToLoad.
                setRotaRequestTime();

                reportUnionRequest();

            }
        });

    }

    /**
     * Converts a pixel width into the dp width the adaptive-size API expects, e.g. 1080 px at
     * density 2.75 gives 392 dp, and 2000 px at density 3 is first clamped to 1536 and gives 512
     * dp.
     */
    private AdSize getAdSize(int width) {

        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Clamped before the dp division, so very wide screens are capped at 1536 px.
        if (width > 1536) {
            width = 1536;
        }

        int adWidth = (int) (width / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
    }

    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            isClick = true;
            notifyClickAd();
        }

        @Override
        public void onAdClosed() {
            // Close handling waits 2000 ms on the main looper and is skipped entirely if the ad
            // was clicked or isHotSplashClose is set; otherwise the banner is torn down before the
            // close is notified.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isClick && !isHotSplashClose) {
                        log("Closed");
                        postCollapseClose();
                        notifyCloseAd();
                    }
                }
            }, 2000);


        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            isLoaded = false;
            // A failed load is always counted as a request, while a success is counted only for
            // direct AdMob ads.
            reportRequestAd();
            log("FailedToLoad = " + error.getCode());
            notifyRequestAdFail("FailedToLoad = " + error.getCode());
            AdStatsReporter.getInstance().reportErrorMsg(new AdStatsReporter.ErrorInfo(error.getCode(), error.getMessage()));
            setRotaRequestTime();
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
        }

        @Override
        public void onAdLoaded() {
            // Ignores any onAdLoaded after the first one for this request.
            if (isLoaded) {
                return;
            }

            log("onAdLoaded");
            isLoaded = true;
            // When the response info is null, mBannerLoadName keeps its previous value, which is
            // "" before any load.
            if (mBanner.getResponseInfo() != null) {
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
            }

            log(" Banner Loaded name : " + mBannerLoadName);
            // canReportData is false for mediated ads and true only when the AdMob adapter itself
            // served the ad.
            if (!TextUtils.equals(mBannerLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)) {
                canReportData = false;
            }else {
                canReportData = true;
                reportRequestAd();
            }

            AdStatsReporter.getInstance().reportAdSuccess();
            notifyRequestAdSuccess();

        }

        @Override
        public void onAdOpened() {
            log("Opened");
        }
    };


    /**
     * Returns true once SDK init has been started, not once an ad is loaded; onInitFail takes no
     * action, so the result comes only from bannerListener after a successful init.
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        isLoaded = false;

        isClick = false;

        // String.split drops trailing empty strings, so "," gives an empty array, while "" gives
        // one empty element that the isEmpty check below rejects.
        String[] adids = adPlatConfig.adIdVals.split(",");

        if (adids.length < 1) {
            return false;
        }
        mPid = adids[0];
        log("pid : " + mPid);

        if (TextUtils.isEmpty(mPid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        AdmobInitManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadAd();
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
        return true;
    }

    @Override
    public boolean isLoaded() {
        // True only when a banner exists and its first onAdLoaded has arrived.
        return mBanner != null && isLoaded ? true : false;
    }

    @Override
    public void startShowAd() {
        if(isLoaded()){
            log(" startShowAd ");

            AdShowHelper.onShowStart();
            // The full-screen root goes into the activity first, then the banner is placed inside
            // it.
            addAdRootView();
            addBannerView();

        }
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mBanner != null) {
            // The listener is removed before destroy so no further events from this AdView reach
            // bannerListener.
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    /**
     * 把adRootView添加到Activity的内容视图中。
     */
    private void addAdRootView() {
        // Removes the root from any earlier parent first; addContentView on a view that still has
        // a parent throws IllegalStateException.
        clearAdRootView();
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // 把广告，添加到外部主容器里面
        ((Activity) ctx).addContentView(adRootView, rootLayoutParams);
    }

    /**
     * Built at field initialisation, using the ctx set by the superclass constructor, and reused
     * across shows.
     */
    private RelativeLayout adRootView = new RelativeLayout(ctx);

    /**
     * 清除adRootView的广告view。
     */
    private void clearAdRootView() {
        // removeAllViews detaches the banner so it can be added again on the next show.
        adRootView.removeAllViews();
        ViewGroup parent = (ViewGroup) adRootView.getParent();
        if (parent != null) {
            parent.removeView(adRootView);
        }
    }

    private void addBannerView() {

        RelativeLayout.LayoutParams layoutParams = null;
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {
            layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dp2px(ctx,360.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        // Pins the banner to the bottom centre of the full-screen root.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adRootView.addView(mBanner, layoutParams);
    }


    @Override
    public void postCollapseClose() {
        // Does nothing when isHotSplashClose is set; otherwise it hides and destroys the banner
        // and removes the root view from the activity.
        if (isHotSplashClose){
            return;
        }
        log(" notifyCollapseClose ");
        if (mBanner != null) {
            mBanner.setVisibility(ViewGroup.GONE);
            mBanner.destroy();
        }

        clearAdRootView();
    }



    /**
     * Mediation adapter class name of the last loaded ad, compared with ADMOB_ADAPTER_NAME to
     * choose the reporting paths.
     */
    private String mBannerLoadName = "";

    private String mPid;

    private AdView mBanner = null;

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    private boolean isClick;

    /**
     * Bound to the main looper, so the delayed close runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());



    /**
     * The extras map asks for a bottom collapsible banner; the factory builds the AdRequest from
     * it together with mPid.
     */
    private AdRequest getRequest(Context context) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("collapsible", "bottom");
        return AdmobRequestFactory.getInstance().getRequest(context, map, mPid);
    }
}
