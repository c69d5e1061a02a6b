/*
 * Shows an AdMob anchored adaptive banner inside the adapter's root view and passes its load,
 * impression, click, close and paid-revenue events to the base adapter's notify and report
 * methods. startRequestAd checks the first id in adIdVals and initializes the SDK through
 * AdmobInitManager. On success, reqAd builds a new AdView on the UI thread, sizes it for the
 * current orientation and loads it. The shared bannerListener uses mRequestBack so that only the
 * first load result of each request is reported, and it sets isloaded when a load succeeds.
 * startShowAd depends on the mBanner and mBannerHeight that reqAd sets, so it must follow a
 * request.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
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

import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import price.ShowPriceManager;
import app.util.CommonUtil;
import utils.IdUtils;
import utils.AdStatsReporter;
import utils.AdmobPurchaseManager;
import ads.value.AppLogger;

public class AdmobBannerAdapter extends AbstractBannerAdapter {

    /**
     * Created again by each reqAd call, and set to null only by onFinishClearCache after an
     * impression.
     */
    private AdView mBanner = null;
   
    /**
     * Pixel height of the chosen AdSize. reqAd records it and startShowAd uses it as the layout
     * height; it stays 0 until a request has built an AdView.
     */
    private int mBannerHeight;
    private String mPid;

	public AdmobBannerAdapter(ViewGroup rootView, Context ctx, BannerAdapterConfig adzConfig, AdPlatConfig adPlatConfig, BannerAdapterListener baseListener) {
		super(rootView,ctx,adzConfig, adPlatConfig, baseListener);
	}
	
    public static final int ADPLAT_ID = 108;
    /**
     * Cleared on each successful load, so onAdOpened and onAdClicked together report at most one
     * click per loaded banner.
     */
    private boolean mHasBannerClick = false;

    /**
     * Cleared by startRequestAd and set by the first load callback. Later success or failure
     * callbacks for the same request are ignored, so each request gives one success or failure
     * notification.
     */
    private boolean mRequestBack = false;
    /**
     * Mediation adapter class name from the last loaded response. It is compared with
     * AdmobRequestFactory.ADMOB_ADAPTER_NAME to choose between reporting the price directly and
     * reporting it through ShowPriceManager.
     */
    private String mBannerLoadName = "";
    private boolean isloaded = false;
    /**
     * Set on impression. onFinishClearCache destroys the banner and notifies close only when this
     * is true.
     */
    private boolean isShowed = false;

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void startShowAd() {
        // Portrait fills the parent width. Landscape uses a fixed 360 dp width centered in the
        // parent, matching the 360 dp width that reqAd requests in landscape.
        RelativeLayout.LayoutParams params = null;
        if (this.ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mBannerHeight);
        } else {
            params = new RelativeLayout.LayoutParams(CommonUtil.dp2px(ctx, 360), mBannerHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        addAdView(mBanner,params);
    }

    @Override
    public void onFinishClearCache() {
        
        // The view is removed whenever it exists, but the AdView is destroyed and nulled only
        // after an impression; without one, mBanner stays set.
        if (null != rootView) {
            if (null != mBanner) {
                rootView.removeView(mBanner);
            }
        }
        if (null != mBanner && isShowed) {
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
            isShowed = false;
            notifyCloseAd();
        }
    }

    @Override
    public int getMediationType() {
        return 1;
    }
    
	@Override
	public boolean isCacheRequest() {
		return false;
	}
    
	@Override
	public void onPause() {
		if (null != mBanner) {
            mBanner.pause();
        }
    }

	@Override
    public void onResume() {
        if (null != mBanner) {
            mBanner.resume();
        }
    }
	
	// The first comma-separated value of adIdVals is the banner ad unit id.
	@Override
	public boolean startRequestAd() {
		// Both flags are cleared before any checks, so a rejected request still leaves the adapter
		// reporting not loaded.
		isloaded = false;
        isShowed = false;
        // ",x" gives ["", "x"], so mPid is empty and the isEmpty check rejects it; "," gives an
        // empty array, which the length check catches.
        String []str = adPlatConfig.adIdVals.split(","); 
        if (str.length < 1) {
            return false;
        }
        mPid = str[0];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // ctx must be an Activity here, or the cast throws; a finishing Activity rejects the
        // request.
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        
        log("start request");
        mRequestBack = false;
        // The load starts only in the success callback, so returning true means the request was
        // started, not that an ad was loaded.
        AdmobInitManager.getInstance().initSDK(ctx,"",new BaseInitManager.InitListener() {
			
			@Override
			public void onInitSucceed(Object object) {
				reqAd();
			}
			
			@Override
			public void onInitFail(Object object) {
				
			}
		});
        
		return true;
	}

    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();

        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Callbacks that arrive after the base class flagged a timeout, or after the Activity
            // began finishing, are dropped with no report.
            if (isTimeOut || null == ctx || ((Activity)ctx).isFinishing()) {
                return;
            }
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            // A failure always calls reportRequestAd; a success calls it only for direct AdMob
            // fills.
            reportRequestAd();
            String error = "FailedToLoad = " + loadAdError.getCode();
            log(error);
            notifyRequestAdFail(error);

            AdStatsReporter.getInstance().reportErrorMsg(new AdStatsReporter.ErrorInfo(loadAdError.getCode(), loadAdError.getMessage()));
            setRotaRequestTime();
        }

        @Override
        public void onAdLoaded() {
            if (isTimeOut || null == ctx || ((Activity)ctx).isFinishing() ||
                null == mBanner) {
                return;
            }
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            log("Loaded");
            mHasBannerClick = false;
            if(mBanner.getResponseInfo() != null) {
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
            }
            // When the response came through a mediated network rather than AdMob itself,
            // canReportData is turned off and reportRequestAd is skipped. The success notification
            // is sent in both cases.
            if (!TextUtils.equals(mBannerLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)) {
                canReportData = false;
            } else {
                canReportData = true;
                reportRequestAd();
            }
            AdStatsReporter.getInstance().reportAdSuccess();
            notifyRequestAdSuccess();
            isloaded = true;
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            // onAdOpened and onAdClicked share mHasBannerClick, so whichever fires first reports
            // the click and the other is ignored until the next load.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            // Each impression notifies the show and marks the banner as shown, which lets
            // onFinishClearCache destroy it.
            notifyShowAd();
            isShowed = true;
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };

    private void reqAd() {
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mBanner = new AdView(ctx);
                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue != null) {
                            // Revenue arrives in micros, and dividing by 1,000,000 gives the
                            // currency value; for example, 1,500,000 micros becomes 1.5.
                            AdmobPurchaseManager.AdsRevenueBean adsRevenueBean = new AdmobPurchaseManager.AdsRevenueBean(adValue.getValueMicros()/1000000.0, adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);
                            adsRevenueBean.setPrecisionType(adValue.getPrecisionType());
                            if (TextUtils.equals(mBannerLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)) {
                                adsRevenueBean.setCreativeId(creativeId);
                            }
                            // The price filter runs on the bean before the zero-value check below.
                            if (!AdmobPurchaseManager.getInstance().canReportAdmobPurchase(adsRevenueBean, adzConfig.priceFilterMap)) {
                                return;
                            }
                            if (adValue.getValueMicros() <= 0) {
                                return;
                            }
                            String price = IdUtils.formatMicros(adValue.getValueMicros());
                            // Direct AdMob fills report through reportAdvPrice. Mediated fills go
                            // to ShowPriceManager, which reports against an existing show id for
                            // this ad zone or saves the price under the zone id when there is
                            // none. reportUnionAdvPrice runs in both cases.
                            if (TextUtils.equals(mBannerLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)) {
                                reportAdvPrice(price, 1);

                            } else {
                                String showId = ShowPriceManager.getInstance().getShowIdValue(adzConfig.adzId);
                                if (!TextUtils.isEmpty(showId)) {
                                    ShowPriceManager.getInstance().reportPrice(showId, price, mPid);
                                } else {
                                    ShowPriceManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                                }
                            }
                            reportUnionAdvPrice(price);
                        }
                    }
                });
                mBanner.setAdUnitId(mPid);
                AdSize adSize;
                // Portrait width comes from getAdSize, based on the screen width; landscape asks
                // for 360 dp, the width that startShowAd gives the view.
                if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int screenWidth = CommonUtil.getScreenWidth(ctx);
                    adSize = getAdSize(screenWidth);
                } else {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx,360);
                }
                mBanner.setAdSize(adSize);

                mBanner.setAdListener(bannerListener);
                mBanner.loadAd(getRequest(ctx));
                // Read after setAdSize so that startShowAd can size its layout params with the
                // same height.
                mBannerHeight = adSize.getHeightInPixels(ctx);

                // The rotation request time is also set again when a load fails.
                setRotaRequestTime();
                reportUnionRequest();
            }
        });
    }

    /**
     * Converts the pixel width to dp using the display density, after capping it at 1536 px. For
     * example, 1080 px at density 2.625 gives 411 dp after the int cast, and 2000 px at density
     * 2.0 is capped to 1536 px and gives 768 dp.
     */
    private AdSize getAdSize(int screenWidth) {

        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        int maxScreenWidth = 1536;

        // Width in pixels is capped before being converted to dp.
        int maxWidth = screenWidth > maxScreenWidth ? maxScreenWidth : screenWidth;
        float maxDpWidth = maxWidth / density;
        float adWidth = maxDpWidth;

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, (int) adWidth);
        return adSize;
    }

    
    /**
     * Building the request is handed to AdmobRequestFactory, along with the ad zone config and the
     * unit id.
     */
    private AdRequest getRequest(Context context) {
        AdmobRequestFactory factory = AdmobRequestFactory.getInstance();
        AdRequest request = factory.getRequestWithBundle(context, null,adzConfig,mPid);
        return request;
    }
    
    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Admob Banner " + msg);
    }

    @Override
    public void requestTimeOut() {
    	
    }
}
