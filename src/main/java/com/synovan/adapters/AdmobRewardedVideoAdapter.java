/*
 * Loads and shows one AdMob rewarded video, turning SDK callbacks into the base video adapter's
 * notify and report calls. startRequestAd takes the first comma-separated id, waits for
 * AdmobInitManager, then loads on the UI thread into mRewardedAdLoadCallback. That callback stores
 * the ad and uses the serving mediation adapter's class name to choose the reporting path. It also
 * attaches paid-event and full-screen listeners. isLoaded pairs the loaded flag with a one-hour
 * expiry from load time, and startShowAd shows the stored ad and maps the earned reward to
 * rewarded and completed notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;
import utils.AdStatsReporter;
import utils.AdmobPurchaseManager;
import ads.value.AppLogger;
import price.ShowPriceManager;
import utils.IdUtils;

public class AdmobRewardedVideoAdapter extends BaseVideoAdapter {

    //ADPLAT_ID：广告平台id
    public static final int ADPLAT_ID = 108;
    /**
     * Set only by a successful load and cleared by onFinishClearCache; startShowAd shows nothing
     * while it is null.
     */
    private RewardedAd mVideoAd = null;
    private RewardItem item;
    /**
     * True from a successful load until the ad opens full screen, a new request starts or a load
     * fails, so one load backs at most one show.
     */
    private boolean loaded = false;
    private String mPid;
    /**
     * Load time in epoch seconds, set only when AdMob's own adapter served the ad; 0 turns off the
     * expiry check in isReadyShow.
     */
    private long mVideoLoadedTime = 0;

    /**
     * countDown 一个小时
     **/
    private static long ONE_HOUR_TIME = 3600;

    /**
     * Class name of the mediation adapter that filled the ad; comparing it with ADMOB_ADAPTER_NAME
     * picks the reporting branch at load and on paid events.
     */
    private String mVideoLoadName = "";

    /**
     * Keeps notifyClickAd to once per request, because the SDK can report several clicks on the
     * same ad.
     */
    private boolean isClick = false;

    public AdmobRewardedVideoAdapter(Context context, AdapterConfig adapterConfig,
                                     AdPlatConfig adPlatConfig, AdCallbackListener adCallbackListener) {
        super(context, adapterConfig, adPlatConfig, adCallbackListener);
    }

    @Override
    public int getMediationType() {
        return 1;
    }

    /**
     * Returns true once SDK init has been started; the load result arrives later through
     * mRewardedAdLoadCallback.
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Only the first value is used. An input of "," splits to an empty array and fails the
        // length check. An input of "" gives one empty entry, which the isEmpty check rejects.
        String[] adsArr = adPlatConfig.adIdVals.split(",");
        if (adsArr.length < 1) {
            return false;
        }
        loaded = false;
        isClick = false;
        mPid = adsArr[0];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // ctx must be an Activity, because it is cast for isFinishing and for runOnUiThread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // onInitFail is empty, so a failed init sends no fail notification from here.
        AdmobInitManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener() {
            @Override
            public void onInitFail(Object msg) {

            }

            @Override
            public void onInitSucceed(Object o) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        log("loadVideo");
                        // Checked again because the Activity can finish between the request and
                        // the asynchronous init callback.
                        if (ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        RewardedAd.load(ctx, mPid, getRequest(), mRewardedAdLoadCallback);

                        // The request time and union request are recorded only once a load has
                        // really been issued.
                        setRotaRequestTime();
                        reportUnionRequest();

                    }
                });


            }
        });
        return true;
    }


    @Override
    public boolean isCacheRequest() {
        return false;
    }

    private AdRequest getRequest() {
        return AdmobRequestFactory.getInstance().getRequestWithBundle(ctx, null, adzConfig, mPid);
    }

    private RewardedAdLoadCallback mRewardedAdLoadCallback = new RewardedAdLoadCallback() {
        // The order of steps matters: reporting state is set before notifyRequestAdSuccess, and
        // the listeners are attached before any show can happen.
        @Override
        public void onAdLoaded(RewardedAd rewardedVideoAd) {
            log("RewardedVideoLoaded");
            loaded = true;
            mVideoAd = rewardedVideoAd;


            // Response info can be null; then the adapter name keeps its earlier value and no
            // creative id is set.
            if (null != mVideoAd.getResponseInfo()) {
                mVideoLoadName = mVideoAd.getResponseInfo().getMediationAdapterClassName();
                String creativeId = mVideoAd.getResponseInfo().getResponseId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
            log(" Loaded name : " + mVideoLoadName);

            // Only AdMob's own adapter turns on data reporting and the one-hour expiry. Ads filled
            // by other mediated networks never expire here.
            if (TextUtils.equals(mVideoLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)) {
                canReportData = true;
                mVideoLoadedTime = System.currentTimeMillis() / 1000;

                reportRequestAd();

            } else {
                canReportData = false;
                mVideoLoadedTime = 0;
            }

            // Success is notified whichever network filled the ad.
            notifyRequestAdSuccess();
            AdStatsReporter.getInstance().reportAdSuccess();

            mVideoAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AppLogger.LogE(" onPaidEvent mVideoAd adValue.getValueMicros() : " + adValue.getValueMicros());
                    // Micros become currency units; for example, 2,500,000 micros gives 2.5.
                    double revenue = adValue.getValueMicros() / 1000000d;
                    AdmobPurchaseManager.AdsRevenueBean mAdsRevenueBean = new AdmobPurchaseManager.AdsRevenueBean(revenue, adPlatConfig.platId, adzConfig.adzCode, mVideoLoadName, 0);
                    mAdsRevenueBean.setPrecisionType(adValue.getPrecisionType());

                    if (TextUtils.equals(mVideoLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)) {
                        mAdsRevenueBean.setCreativeId(creativeId);
                    }

                    // The revenue bean goes through the purchase manager's filter against
                    // priceFilterMap. Rejected or non-positive values stop all further price
                    // reporting.
                    if (!AdmobPurchaseManager.getInstance().canReportAdmobPurchase(mAdsRevenueBean, adzConfig.priceFilterMap)) {
                        return;
                    }
                    if (adValue.getValueMicros() <= 0) {
                        return;
                    }
                    // The user value group price is saved only for non-bidding requests.
                    if (!isBidding()) {
                        saveUserValueGroupPrice(revenue);
                    }

                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, (adValue.getValueMicros() / 1000000d));

                    String showPrice = IdUtils.formatMicros(adValue.getValueMicros());
                    // AdMob-filled ads report the price directly. For other networks, the price is
                    // sent with an existing show id for this adz, or else stored for later.
                    if (TextUtils.equals(mVideoLoadName, AdmobRequestFactory.ADMOB_ADAPTER_NAME)) {
                        reportAdvPrice(showPrice, 1);
                    } else {

                        String showId = ShowPriceManager.getInstance().getShowIdValue(adzConfig.adzId);

                        if (!TextUtils.isEmpty(showId)) {
                            ShowPriceManager.getInstance().reportPrice(showId, showPrice, mPid);
                        } else {
                            ShowPriceManager.getInstance().saveShowPrice(adzConfig.adzId, showPrice);
                        }

                    }

                    reportUnionAdvPrice(showPrice);

                }
            });

            item = mVideoAd.getRewardItem();

            mVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    log("onAdClicked");
                    // Paired with isClick, which startRequestAd resets.
                    if (!isClick) {
                        notifyClickAd();
                        isClick = true;
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    log("onRewardedAdClosed");
                    notifyCloseVideoAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    log("onRewardedAdFailedToShow" + ":" + adError.getCode());
                    // A show failure is reported as a close first, so listeners waiting for the
                    // video to end are released before the error.
                    notifyCloseVideoAd();
                    notifyShowAdError(adError.getCode(), adError.getMessage());
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    log("onAdImpression");

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    log("onRewardedAdOpened");
                    // Clearing here makes isLoaded false as soon as the ad is on screen.
                    loaded = false;
                    notifyVideoStarted();
                }
            });

        }


        @Override
        public void onAdFailedToLoad(LoadAdError adError) {

            loaded = false;
            reportRequestAd();
            log("RewardedVideoAdFailedToLoad = " + adError.getCode());
            notifyRequestAdFail("RewardedVideoAdFailedToLoad = " + adError.getCode());

            AdStatsReporter.getInstance().reportErrorMsg(new AdStatsReporter.ErrorInfo(adError.getCode(), adError.getMessage()));
        }

    };

    /**
     * Example: loaded at 1000 s and checked at 4700 s gives 3700 > 3600, so it returns false. With
     * mVideoLoadedTime at 0, it always returns true.
     */
    private boolean isReadyShow() {
        long time = (System.currentTimeMillis() / 1000) - mVideoLoadedTime;

        AppLogger.LogE("isLoaded time : " + time);
        if (mVideoLoadedTime != 0 && time > ONE_HOUR_TIME) {
            AppLogger.LogE("isLoaded over time  ");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        log("startShowAd");

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoAd != null) {
                    mVideoAd.show(((Activity) ctx), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            log("onUserEarnedReward:" + rewardItem.getType() + rewardItem.getAmount());
                            // Each reward is sent as rewarded first and then completed, in that
                            // order.
                            notifyVideoRewarded("");
                            notifyVideoCompleted();
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean isLoaded() {
        return loaded && isReadyShow();
    }

    /**
     * The load callback is also dropped here, which leaves the adapter without a callback for any
     * later load.
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mVideoAd != null) {
            mVideoAd = null;
        }
        if (mRewardedAdLoadCallback != null) {
            mRewardedAdLoadCallback = null;
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // A request timeout ends the adapter through the base finish().
        finish();
    }

    private void log(String text) {
        // Log lines are prefixed with the platform id to tell adapter instances apart.
        String TAGName = adPlatConfig.platId + "------Admob Video ";
        AppLogger.LogDByDebug(TAGName + text);
    }


    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }
}
