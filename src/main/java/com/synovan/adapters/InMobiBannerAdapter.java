/*
 * Wraps a single InMobi banner for the ad framework. startRequestAd reads an account id and a
 * numeric placement from adIdVals. If the SDK is not ready, it only starts initialization and
 * fails. Otherwise it builds the banner on the UI thread inside a centered 320x50 dp container and
 * loads it once. The shared listener forwards load results, clicks and dismissals to the base
 * notify methods. The impression is reported only after startShowAd has attached the container; an
 * earlier impression is parked in isNotifyShow and replayed then. onFinishClearCache releases the
 * listener, the container and the banner.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import ads.value.AppLogger;

import config.AdPlatConfig;
import config.BannerAdapterConfig;

import listener.BannerAdapterListener;

import java.util.Map;

public class InMobiBannerAdapter extends AbstractBannerAdapter{

    public final static int ADPLAT_ID=106;
    public InMobiBannerAdapter(ViewGroup viewGroup, Context context, BannerAdapterConfig adzConfig, AdPlatConfig adPlatConfig, BannerAdapterListener adapterListener)
    {
        super(viewGroup, context, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg)
    {
        String tag = adPlatConfig.platId+"------Inmobi Banner ";
        AppLogger.LogDByDebug(tag + msg);
    }

    /**
     * Created on the UI thread by startRequestAd and destroyed by onFinishClearCache; pause and
     * resume are skipped while it is null.
     */
    private InMobiBanner mBanner;
    private Long mPid;
    private RelativeLayout adContainer;
    /**
     * Both flags are volatile because the impression callback and startShowAd each write one and
     * read the other.
     */
    private volatile boolean isNotifyShow = false;
    private volatile boolean startShowBannerAd = false;

    @Override
    public void onFinishClearCache() {
        // Once this is cleared, a later startRequestAd builds a banner with no listener, because
        // the listener is attached only when non-null.
        if(bannerAdListener!=null)
        {
            bannerAdListener = null;
        }
        if(adContainer!=null)
        {
            adContainer.removeAllViews();
            adContainer = null;
        }
        if(mBanner!=null)
        {
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void onPause() {
        if(mBanner !=null)
        {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if(mBanner !=null)
        {
            mBanner.resume();
        }
    }

    @Override
    public boolean startRequestAd() {
        // Expects "accountId,placementId", e.g. "abc,1234" gives account "abc" and mPid 1234.
        // Fewer than two parts returns false, and a non-numeric placement makes parseLong throw.
        String[] pidSpls = adPlatConfig.adIdVals.split(",");
        if(pidSpls.length<2 )
            return false;
        String accountId = pidSpls[0];
        mPid = Long.parseLong(pidSpls[1]);
        log("pid : " + mPid);
        if(TextUtils.isEmpty(accountId) || mPid == null)
            return false;

        // ctx is cast to Activity here and below, so the adapter must be built with an Activity
        // context.
        if (this.ctx == null || ((Activity) this.ctx).isFinishing())
            return false;

        // On the first request the SDK only gets initialized and the request reports failure; a
        // request made after init completes goes on to load.
        if(!InmobiInitManager.getInstance().isInit())
        {
            InmobiInitManager.getInstance().initSDK(ctx,accountId,null);
            return false;
        }

        ((Activity)this.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBanner = new InMobiBanner(ctx,mPid);
                // Auto refresh is off, so each request loads exactly one creative.
                mBanner.setEnableAutoRefresh(false);
                mBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
                if(bannerAdListener !=null)
                {
                    mBanner.setListener(bannerAdListener);
                }

                adContainer = new RelativeLayout(ctx);
                // With density 2.0 the container is 640x100 px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(320), dp2px(50));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.setLayoutParams(layoutParams);
                if(mBanner !=null)
                {
                    adContainer.addView(mBanner, layoutParams);
                    if(mBanner !=null)
                    {
                        mBanner.load();
                    }

                }
            }
        });


        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd startShowBannerAd " + startShowBannerAd);
        // Set before the UI post so that an impression arriving meanwhile is reported directly
        // instead of being parked.
        startShowBannerAd = true;
        if(ctx ==null || ((Activity)ctx).isFinishing())
            return;

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container is null if no request built it or the cache was cleared; nothing
                // is attached or reported then.
                if(adContainer!=null)
                {
                    addAdView(adContainer);
                    if(isNotifyShow)
                    {
                        notifyShowAd();
                    }
                }
            }
        });
    }



    private BannerAdEventListener bannerAdListener = new BannerAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo info) {
            if(info!=null)
            {
                String creativeId  = info.getCreativeID();
                log("creativeId:"+creativeId);
                setCreativeId(creativeId);
            }
            log("onAdLoadSucceeded");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage());
            notifyRequestAdFail(inMobiAdRequestStatus.getMessage());
        }

        @Override
        public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
            log("onAdImpression startShowBannerAd " + startShowBannerAd);
            // If the impression comes before startShowAd, it is remembered and reported when the
            // view is attached.
            if(startShowBannerAd)
            {
                notifyShowAd();
            }
            else
            {
                isNotifyShow = true;
            }
        }


        @Override
        public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            log("onAdDismissed");
            notifyCloseAd();
        }

        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {
            log("onAdDisplayed");
        }

        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            log("onUserLeftApplication");
        }
    };


    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 50 dp at density 2.625 gives
     * 131.25 + 0.5 = 131.75, which becomes 131.
     */
    private int dp2px(int value) {
        float v = ctx.getResources().getDisplayMetrics().density;
        return (int) ((float) value * v + 0.5F);
    }
}
