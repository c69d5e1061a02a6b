/*
 * Caches and shows a Chartboost interstitial, turning its callbacks into the base adapter's
 * request, show, click and close notifications. startRequestAd checks the app id, signature and ad
 * location, then asks ChartboostInitManager to initialize; once that succeeds, it creates the
 * Interstitial and starts caching. The callback reports load success at most once and close at
 * most once per request, tracked by isRequest and isNotifyClose, which startRequestAd and
 * onFinishClearCache reset. isLoaded and startShowAd both act only on the interstitial created by
 * the init callback.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import config.AdPlatConfig;
import config.AdzConfig3;
import listener.AdAdapterListener;
import ads.value.AppLogger;

public class ChartboostInterstitialAdapter extends BaseInterstitialAdapter {
    //固定的
    public final static int ADPLAT_ID = 709;
    //标记一下sdk名称
    private static String TAG = ADPLAT_ID + "------ChartBoost Inters ";
    private Interstitial chartboostInterstitial;

    private String pid;


    /**
     * Set by the first dismiss callback, so repeated dismisses are ignored until the next reset.
     */
    private boolean isNotifyClose = false;
    /**
     * Set by the first successful cache callback, so a repeated success is not notified twice.
     */
    private boolean isRequest = false;
    public ChartboostInterstitialAdapter(Context context, AdzConfig3 adzConfig3, AdPlatConfig platConfig,
                                         AdAdapterListener adsListener) {
        super(context, adzConfig3, platConfig, adsListener);
    }

    private void log(String msg) {
        // TAG is static, so each call rewrites it with this instance's platform id before logging.
        TAG = adPlatConfig.platId + " ------ChartBoost Inters ";
        AppLogger.LogDByDebug(TAG + msg);
    }

    //广告是否就绪
    @Override
    public boolean isLoaded() {

        if(chartboostInterstitial == null){
            return false;
        }

        log("isLoad: " +  chartboostInterstitial.isCached());
        // Readiness comes from the SDK's cache state rather than from a flag kept here.
        return  chartboostInterstitial.isCached() ;
    }

    //释放资源
    @Override
    public void onFinishClearCache() {
        // When the activity is gone the flags are left unchanged; startRequestAd resets them
        // anyway.
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }

        log(" onFinishClearCache");
        isNotifyClose = false;
        isRequest = false;
    }

    //广告请求超时
    @Override
    public void requestTimeOut() {
        log(" 请求超时");
        finish();
    }
    //请求广告
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        // Both flags are cleared before the checks, so each request can notify success and close
        // once.
        isNotifyClose = false;
        isRequest = false;


        // Expects app id, app signature and ad location in that order, as in "a,s,loc"; fewer than
        // three entries fails the request.
        if (adIdVals.length < 3) {
            return false;
        }
        String appid = adIdVals[0];
        String appSignature = adIdVals[1];
        pid = adIdVals[2];

        log("appid : " + appid);
        // The signature is masked in logs; only whether it is empty shows.
        log("appSignature : " + (TextUtils.isEmpty(appSignature) ? "" : "******"));
        log(" pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appSignature) || TextUtils.isEmpty(pid)) {
            return false;
        }
        //初始化
        ChartboostInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                //初始化成功后创建广告
                chartboostInterstitial = new Interstitial(pid, interstitialCallback, null);
                chartboostInterstitial.cache();
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        // True means initialization was started; caching follows on init success, and the result
        // arrives through onAdLoaded.
        return true;
    }

    //显示广告
    @Override
    public void startShowAd() {
        log(" showAd");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(chartboostInterstitial!=null){
                    chartboostInterstitial.show();
                }
            }
        });
    }

    //广告监听回调
    private InterstitialCallback interstitialCallback = new InterstitialCallback() {
        //广告点击回调
        @Override
        public void onAdClicked(@NonNull ClickEvent clickEvent, @Nullable ClickError clickError) {
            log("点击广告");
            notifyClickAd();
        }

        //广告关闭回调
        @Override
        public void onAdDismiss(@NonNull DismissEvent dismissEvent) {

            if (isNotifyClose) {
                return;
            }
            log("关闭广告");

            isNotifyClose = true;
            notifyCloseAd();     //外部接口调用：广告关闭回调
        }

        //广告缓存回调
        @Override
        public void onAdLoaded(@NonNull CacheEvent cacheEvent, @Nullable CacheError cacheError) {

            log("onAdLoaded " + cacheEvent + " "+cacheError);
            if (null == ctx || ((Activity) ctx).isFinishing()) {
                return;
            }
            // A null CacheError means the cache succeeded; otherwise the request fails with the
            // exception's message, or with an empty message when there is no exception.
            if (cacheError == null) {
                if (isRequest) {
                    log("请求成功 重复触发");
                    return;
                }
                isRequest = true;

                log("请求成功");
                notifyRequestAdSuccess();

            } else {

                if (null == ctx || ((Activity) ctx).isFinishing()) {
                    return;
                }
                String msg = "";
                if(cacheError !=null && cacheError.getException()!=null){
                    msg = cacheError.getException().getMessage();
                }
                log("请求失败 load error code:0 "+msg);
                notifyRequestAdFail("location:0 " +msg );
            }
        }

        @Override
        public void onAdRequestedToShow(@NonNull ShowEvent showEvent) {

        }

        //广告展示回调
        @Override
        public void onAdShown(@NonNull ShowEvent showEvent, @Nullable ShowError showError) {
            log("onAdShown :"+showEvent+" "+showError);

            // The creative id comes from the show event and is set before the show result is
            // reported.
            String Id = showEvent.getAdID();
            log("creativeId:" + Id);
            setCreativeId(Id);


            if(showError!=null){

                // Show errors are reported with code 0 and the error's string form.
                notifyShowAdError(0, showError.toString());
            }else {

                notifyShowAd();
            }

        }

        @Override
        public void onImpressionRecorded(@NonNull ImpressionEvent impressionEvent) {

            log(" onImpressionRecorded");

        }
    };

    @Override
    public void onResume() {

    }
}
