/*
 * Requests a bidding banner from the Chartboost Mediation (Helium) SDK, turns the auction result
 * into a price and bid sub-platform data, and places the banner in the host view when shown.
 * startRequestAd parses the id string, starts SDK initialisation on first use, and otherwise
 * builds the banner with a listener. That listener's onAdCached fills the creative id, partner
 * name, VirIds and report parameters before signalling success. mHeliumBannerAd is shared by
 * request, show and clear, so showing does nothing until a request has created it, and
 * onFinishClearCache destroys it and sets it back to null.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import config.AdPlatConfig;
import config.BannerAdapterConfig;
import gson.config.bean.local.VirIds;
import listener.BannerAdapterListener;
import ads.value.AppLogger;
import utils.IdUtils;
import utils.MaxPlatformManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banner Adapter
 */
public class HeliumBannerAdapter extends AbstractBannerAdapter {
    //平台id
    public static final int ADPLAT_C2S_ID = 128;//平台c2s id 固定值
    /**
     * Banner view created by each started request. It is null before the first request and after
     * onFinishClearCache, and showBannerAd checks for that.
     */
    private HeliumBannerAd mHeliumBannerAd;

    /**
     * Partner id read from the last auction map in onAdCached; used to look up mVirIds.
     */
    private String mPartnerName = "";//竞价子平台名称

    /**
     * Bid sub-platform resolved from mPartnerName in onAdCached; setBidPlatformId passes it to the
     * report parameters.
     */
    private VirIds mVirIds = null;//竞价子平台

    //额外的上报参数集合
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();


    public HeliumBannerAdapter(ViewGroup viewGroup, Context ctx, BannerAdapterConfig adapterConfig, AdPlatConfig adPlatConfig, BannerAdapterListener adapterListener) {
        super(viewGroup, ctx, adapterConfig, adPlatConfig, adapterListener);
    }

    @Override
    public int getMediationType() {
        // Same value is passed as the mediation type in reportChildBidRequest, so the two must
        // change together.
        return 73;
    }


    /**
     * 日志打印
     */
    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Helium C2S Banner " + msg);
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        // Returns the live map, not a copy. Only setBidPlatformId writes to it and nothing in this
        // class clears it, so entries from an earlier auction stay until overwritten.
        return extraReportParameter;
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals must hold at least three comma-separated fields: app id, app signature and
        // placement id. For example, "a,b,c" gives pid "c". String.split drops trailing empty
        // fields, so "a,b," has length 2 and is rejected here.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 3) {
            return false;
        }
        String appid = adIds[0];
        String appSignature = adIds[1];
        String pid = adIds[2];
        log("appid : " + appid);
        // The signature is masked so it does not reach the log.
        log("appSignature : ***");
        log(" pid : " + pid);
        if (TextUtils.isEmpty(appid)
                || TextUtils.isEmpty(appSignature)
                || TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx must be an Activity, because it is cast before isFinishing is called.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // On the first request this only starts SDK initialisation and reports failure. No
            // listener is passed, so the load happens on a later request after initialisation has
            // finished.
            if (!HeliumSdkManager.getInstance().isInit()) {
                HeliumSdkManager.getInstance().initSDK(this.ctx, adPlatConfig.adIdVals, null);
                return false;
            }

            mHeliumBannerAd = new HeliumBannerAd(ctx, pid, HeliumBannerAd.HeliumBannerSize.STANDARD, new HeliumBannerAdListener() {
                @Override
                public void onAdCached(@NonNull String placementName, @NonNull String heliumPlacement, @NonNull Map<String, String> partnerAuction, @Nullable ChartboostMediationAdException heliumAdException) {
                    log(" onAdCached");
                    // A non-null exception means the load failed, so the method returns before the
                    // auction map is read.
                    if (heliumAdException != null) {
                        log(" onAdCached error: " + heliumAdException);
                        notifyRequestAdFail(String.valueOf(heliumAdException));
                        return;
                    }
                    // The auction id from the partner map serves as the creative id.
                    String creativeId = (String) partnerAuction.get("auction-id");
                    creativeId = IdUtils.getString(creativeId, "");
                    log(" creativeId:" + creativeId);
                    setCreativeId(creativeId);

                    mPartnerName = partnerAuction.get("partner_id");
                    mPartnerName = IdUtils.getString(mPartnerName, "");
                    mVirIds = MaxPlatformManager.getInstance().getVirIdsByName(adzConfig, mPartnerName, ADPLAT_C2S_ID);
                    // The price string is divided by 1000. For example, "2500" gives an ecpm of
                    // 2.5, and an unparseable or missing price is left to IdUtils.parseDouble.
                    double ecpm = IdUtils.parseDouble(partnerAuction.get("price")) / 1000.0f;
                    log("ecpm: " + ecpm);
                    // Sub-platform parameters and bid success are reported only for a positive
                    // price, but success is notified even when ecpm is 0.
                    if (ecpm > 0) {
                        setBidPlatformId();
                        reportUnionBidRequestSuccess(ecpm);
                    }
                    notifyRequestAdSuccess(ecpm);
                }

                @Override
                public void onAdImpressionRecorded(@NonNull String placementName) {
                    log(" onAdImpressionRecorded");
                    // Show is reported when the SDK records the impression, not when startShowAd
                    // runs.
                    notifyShowAd();
                }

                @Override
                public void onAdClicked(@NonNull String placementName) {
                    log(" onAdClicked");
                    notifyClickAd();
                }
            });

            // The load is started before the bid requests are reported. Returning true means only
            // that the request began; the result arrives later through the listener.
            mHeliumBannerAd.load();
            reportChildBidRequest();
            reportUnionBidRequest();
            return true;
        }
        return false;
    }


    private void setBidPlatformId() {
        MaxPlatformManager.setChildParam(extraReportParameter, mVirIds, adPlatConfig.platId, getMediationType());
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        showBannerAd();
    }

    private void showBannerAd() {
        log(" showAdView ");
        // Returns early when the context is gone or finishing, because runOnUiThread needs a live
        // Activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("rootview: " + rootView + " mHeliumBannerAd: " + mHeliumBannerAd);
                if (rootView == null || mHeliumBannerAd == null) {
                    return;
                }
                // A view can have only one parent. Detaching the banner from any previous parent
                // lets addView succeed when the same banner is shown again.
                ViewGroup parent = (ViewGroup) mHeliumBannerAd.getParent();
                if (parent != null) {
                    parent.removeView(mHeliumBannerAd);
                }
                // Clears earlier content so the banner is the only child of rootView.
                rootView.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootView.addView(mHeliumBannerAd, params);
            }
        });
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // The banner is removed from the view, cleared, destroyed, and then nulled, so a later
        // showBannerAd finds null and adds nothing.
        if (mHeliumBannerAd != null) {
            if (rootView != null) {
                rootView.removeView(mHeliumBannerAd);
            }
            mHeliumBannerAd.clearAd();
            mHeliumBannerAd.destroy();
            mHeliumBannerAd = null;
        }
    }

    public void reportChildBidRequest() {
        List<VirIds> virIds = adPlatConfig.admobPlatVirIds;
        // Does nothing on a null or empty list. Otherwise it reports one bid request per
        // configured sub-platform, with mediation type 73 and the C2S platform id.
        if (virIds == null || virIds.isEmpty()) return;
        for (VirIds virId : virIds) {
            reportBidPriceRequest(virId.getPlatformId(), virId.getAdzPlat(), virId.getVirId(), 73, ADPLAT_C2S_ID);
        }
    }


}
