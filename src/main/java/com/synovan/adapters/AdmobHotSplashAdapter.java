/*
 * Loads and shows a Google Mobile Ads app-open ad as an interstitial-style slot, and forwards the
 * SDK's events to the base adapter's notify methods. startRequestAd picks the ad unit id from the
 * config, and loadAd starts the load on the UI thread. The load callback stores the ad, decides
 * whether request and price data may be reported, then attaches the full-screen and paid-event
 * listeners. mAppOpenAd is the shared state: it is cleared before each load, set by onAdLoaded,
 * and alone drives isLoaded and startShowAd.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import utils.IdUtils;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import listener.AdViewContainer;
import price.ShowPriceManager;
import utils.AdmobPurchaseManager;
import ads.value.AppLogger;

public class AdmobHotSplashAdapter extends AbstractInterstitialAdapter {
    //固定的
    public final static int ADPLAT_ID = 108;
    //标记一下sdk名称
    private final static String TAG = "------Admob HotSplash ";


    /**
     * Ad unit id taken from the first comma-separated entry of adIdVals; also passed to
     * ShowPriceManager when reporting price for mediated loads.
     */
    private String mPid;

    /**
     * Mediation adapter class name from the last load's response info, compared with
     * AdmobRequestFactory.ADMOB_ADAPTER_NAME to tell a direct Admob fill from a mediated one.
     */
    private String mSplashLoadName;

    private AppOpenAd mAppOpenAd;

    public AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            log("onAdFailedToLoad errorCode: " + loadAdError.getCode() + " errorMsg: " + loadAdError.getMessage());
            // Clearing the reference keeps isLoaded false after a failed load.
            mAppOpenAd = null;
            // A failed request is always reported here, while a successful one is reported only
            // for a direct Admob fill.
            reportRequestAd();
            notifyRequestAdFail(loadAdError.getMessage());
        }

        @Override
        public void onAdLoaded(AppOpenAd appOpenAd) {

            log("onAdLoaded ");
            mAppOpenAd = appOpenAd;

            if(mAppOpenAd!=null){

                ResponseInfo responseInfo = mAppOpenAd.getResponseInfo();

                if(responseInfo!=null){

                    String id = responseInfo.getResponseId();
                    log("creativeId:" + id);
                    setCreativeId(id);

                    mSplashLoadName = responseInfo.getMediationAdapterClassName();

                    log("  Loaded name : " + mSplashLoadName);

                    // When another network filled the request through mediation, canReportData is
                    // switched off and the request is not reported; success is still notified
                    // either way.
                    if (!TextUtils.equals(mSplashLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)) {
                        canReportData = false;
                    } else {
                        canReportData = true;
                        AdmobHotSplashAdapter.this.reportRequestAd();
                    }

                    notifyRequestAdSuccess();

                    // Listeners are attached after success is notified and before any show, so
                    // click, close, show and revenue events reach this adapter.
                    mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    mAppOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {

                            AppLogger.LogE(" onPaidEvent mHotSplash adValue.getValueMicros() : " + adValue.getValueMicros());
                            // Revenue arrives in micros, so dividing by one million gives currency
                            // units; for example 2,500,000 micros becomes 2.5.
                            double value = adValue.getValueMicros()/1000000d;

                            AdmobPurchaseManager.AdsRevenueBean revenueBean = new AdmobPurchaseManager.AdsRevenueBean(value,adPlatConfig.platId,adzConfig.adzCode,mSplashLoadName);
                            revenueBean.setPrecisionType(adValue.getPrecisionType());
                            // The revenue record carries platform id, slot code, adapter name and
                            // precision, and is checked against the slot's price filter map; when
                            // the purchase manager rejects it, nothing further is saved or
                            // reported.
                            if (!AdmobPurchaseManager.getInstance().canReportAdmobPurchase(revenueBean, adzConfig.priceFilterMap)) {
                                return;
                            }
                            // The value is saved for the user value group only for non-bidding
                            // slots.
                            if(!isBidding()){
                                saveUserValueGroupPrice(value);
                            }

                            // The eCPM callback fires even for a zero value; only the price
                            // reports below are skipped when micros are zero or negative.
                            AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,adValue.getValueMicros()/1000000d);
                            if (adValue.getValueMicros() <= 0) {
                                return;
                            }
                            String price = IdUtils.formatMicros(adValue.getValueMicros());
                            // Direct Admob fills report the formatted price at once, while
                            // mediated fills route it through ShowPriceManager.
                            if (TextUtils.equals(mSplashLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)) {
                                reportAdvPrice(price, 1);
                            } else {
                                String showId = ShowPriceManager.getInstance().getShowIdValue(adzConfig.adzId);
                                // If a show id already exists for this slot, the price is reported
                                // against it with the ad unit id; otherwise it is stored until one
                                // exists.
                                if (!TextUtils.isEmpty(showId)) {
                                    ShowPriceManager.getInstance().reportPrice(showId, price, mPid);
                                } else {
                                    ShowPriceManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                                }
                            }

                        }
                    });
                }
            }
        }
    };

    /**
     * Maps full-screen content events one-to-one onto the base adapter's click, close, show-error
     * and show notifications.
     */
    public FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {

            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdDismissedFullScreenContent() {

            log("onAdDismissedFullScreenContent");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {

            log("onAdFailedToShowFullScreenContent adError : " + adError.getCode() + " " + adError.getMessage());
            notifyShowAdError(adError.getCode(), adError.getMessage());
        }


        @Override
        public void onAdShowedFullScreenContent() {
            log("onAdShowedFullScreenContent");
            notifyShowAd();
        }

    };

    //初始化一些参数
    public AdmobHotSplashAdapter(ViewGroup viewGroup, Context context, AdPlatConfig2 adPlatConfig2, AdPlatConfig platConfig, AdViewContainer adViewContainer) {
        super(viewGroup,context, adPlatConfig2, platConfig,adViewContainer);
    }

    //广告是否就绪
    @Override
    public boolean isLoaded() {
        return mAppOpenAd != null;
    }

    //释放资源
    @Override
    public void onFinishClearCache() {

        log("onFinishClearCache");
    }

    //广告请求超时
    @Override
    public void requestTimeOut() {

        log("requestTimeOut");
        finish();
    }

    //开始请求广告
    @Override
    public boolean startRequestAd() {

        // ctx must be an Activity, because the cast is also used for runOnUiThread when loading
        // and showing.
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("广告开始");
        // Splitting an empty string yields one empty entry, so the length check passes and the
        // empty-id check below is what rejects it; for "unitA,unitB" only "unitA" is used.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }
        mPid = adIds[0];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

       loadAd();
        return true;
    }

    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        int orientation = DeviceInfo.getOrientation((Activity) ctx);
        // Dropping the previous ad first makes isLoaded report false until the new load succeeds.
        mAppOpenAd = null;
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The load and setRotaRequestTime run together on the UI thread, after the
                // orientation has been read from the activity.
                AppOpenAd.load(ctx, mPid, adRequest, orientation, appOpenAdLoadCallback);
                setRotaRequestTime();

            }
        });
    }


    //显示广告
    @Override
    public void startShowAd() {

        log("startShowAd ");
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the UI thread, because the ad is assigned only by the load
                // callback.
                if(isLoaded()){
                    mAppOpenAd.show((Activity)ctx);
                }
            }
        });

    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }


    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
