/*
 * Runs one banner request through the MAX ad view and passes the result to the shared banner base
 * class. startRequestAd checks the first comma-separated id and makes sure the SDK is initialised.
 * It then resets per-request state, attaches review, load and revenue listeners, sizes the banner
 * and starts a single load with auto-refresh paused. The load callback picks bidding or waterfall
 * reporting from isBidding, and startShowAd later attaches the view on the UI thread. Revenue for
 * most networks is reported straight from onAdRevenuePaid; for ZMaticoo it waits until both the
 * display and revenue callbacks have arrived, and reportJhAdvPrice joins the two.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import utils.AdmobPurchaseManager;
import utils.AdmobPurchaseManager.AdsRevenueBean;
import ads.value.AppLogger;
import utils.PurchaseReportHelper;
import bidding.BiddingPriceManager;
import gson.config.bean.local.VirIds;
import app.util.CommonUtil;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import utils.IdUtils;
import utils.MaxPlatformManager;

import java.util.HashMap;
import java.util.List;

public class AppLovinBannerAdapter extends AbstractBannerAdapter {
    //渠道ID
    public static final int ADPLAT_ID = 760;
    public static final int ADPLAT_C2S_ID = 859;
    // 其他常量
    private final static String NETWORKNAME = "AppLovin";
    /**
     * These two names are matched against MaxAd.getNetworkName() in setBidPlatformId and
     * setWFPlatformId, where they select Max-level reporting instead of the child-platform path.
     */
    private final static String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    // 变量
    private String mPid;
    private MaxAdView bannerAdView;
    /**
     * Pixel height computed in startRequestAd from the adaptive dp height and reused as the layout
     * height in showBannerView, so the request and the display use the same size.
     */
    private int mBannerHeight;
    /**
     * Only the first load or failure callback per request is acted on; startRequestAd resets this
     * to false before each new view is built.
     */
    private boolean isLoadBack;
    /**
     * Child-platform ids looked up when an ad loads; if it is null, setBidPlatformId turns bid
     * reporting off and adds no child parameters.
     */
    private VirIds mVirIds = null;
    /**
     * Revenue of the loaded ad, possibly raised to the floor by isErrorMetaPrice, and returned by
     * getSDKPrice.
     */
    private double ecpm = 0;
    private String mBannerLoadName = "";
    /**
     * Stays empty unless the load price was corrected or was not positive, so getAdNetworkName
     * returns a name only in those cases.
     */
    private String adNetWorkName = "";
    private String childPlacementId;
    /**
     * Latest ad from the revenue callback, held so reportJhAdvPrice can report it once the display
     * callback also arrives.
     */
    private MaxAd maxRevenueAd = null;
    private String ZMaticooNetWorkName = "ZMaticoo";
    /**
     * Replaced with a new map on every request so keys from an earlier fill are not reported
     * again.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public AppLovinBannerAdapter(ViewGroup rootView, Context ctx,
                                 BannerAdapterConfig config,
                                 AdPlatConfig adPlatConfig,
                                 BannerAdapterListener adapterListener) {
        super(rootView, ctx, config, adPlatConfig, adapterListener);
    }

    @Override
    public boolean startRequestAd() {
        String[] idVals = adPlatConfig.adIdVals.split(",");
        if (idVals.length < 1) {
            return false;
        }
        mPid = idVals[0];
        log("广告开始 pid : " + mPid);
        // An empty adIdVals splits into one empty string, so the length check above passes and
        // this check is what rejects it.
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // ctx must be an Activity: the cast throws for any other Context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // A false result here refuses the request. Otherwise an uninitialised SDK is started below
        // and this attempt still returns false, so the caller has to request again after init
        // completes.
        if(!ApplovinSdkManager.getInstance().InitAtRequest()) return false;
        if (!ApplovinSdkManager.getInstance().isInit()) {
            // Set the mediation provider value to "max".
            ApplovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            ApplovinSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }
        setCreativeId("");
        //重置
        isLoadBack = false;
        ecpm = 0.0;
        adNetWorkName = "";
        extraReportParameter = new HashMap<>();
        // 生成实例
        bannerAdView = new MaxAdView(mPid,(Activity) ctx);
        // The creative id stored here is read later, when reportMaxValue's delayed task runs.
        bannerAdView.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });
        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                log(" Banner onAdExpanded : ");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                log(" Banner onAdCollapsed : ");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" Banner onAdLoaded : ");
                // Ignores callbacks after the view has been destroyed by onFinishClearCache, or
                // after this request was already answered.
                if (bannerAdView == null || isLoadBack) {
                    return;
                }
                isLoadBack = true;
                if (ad.getNetworkName() != null) {
                    mBannerLoadName = ad.getNetworkName();
                }

                log(" Banner Loaded name : " + mBannerLoadName + " pid " + ad.getNetworkPlacement());

                // Maps the filling network and its placement to the pid used for child reporting,
                // and then to that pid's vir ids.
                childPlacementId = MaxPlatformManager.getInstance().getMaxBiddingReportPid(mBannerLoadName, ad.getNetworkPlacement(), adzConfig, mPid);
                mVirIds = MaxPlatformManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                ecpm = ad.getRevenue();
                // isErrorMetaPrice is always evaluated first and may change ecpm. For example, a
                // Facebook fill of 0.2 against a floor of 0.5 sets ecpm to 0.5, reports the raw
                // 0.2 as the filled value, and records the network name.
                if (isErrorMetaPrice() || ecpm <= 0) {
                    reportFilledValueEvent(mBannerLoadName, childPlacementId, ad.getRevenue());
                    adNetWorkName = mBannerLoadName;
                }
                // A bidding request passes ecpm with its success, while a waterfall request
                // reports success without a price.
                if (isBidding()) {
                    setBidPlatformId(mBannerLoadName);
                    notifyRequestAdSuccess(ecpm);
                    reportUnionBidRequestSuccess(ecpm);
                } else {
                    setWFPlatformId(mBannerLoadName);
                    notifyRequestAdSuccess();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log(" Banner onAdLoadFailed code: " + error.getCode() + " msg: " + error.getMessage());
                // A failure that arrives after a load was already handled is ignored.
                if (isLoadBack) {
                    return;
                }
                isLoadBack = true;
                // In waterfall mode the request is reported here on failure; on success only
                // setWFPlatformId reports it, and only for the two Max network names.
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(error.getCode() + "");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" Banner onAdDisplayed : ");
                // Marks the display so that ZMaticoo revenue that arrives later can be reported;
                // reportJhAdvPrice covers the case where revenue arrived first.
                setSdkShowCallback(true);
                reportJhAdvPrice();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" Banner onAdHidden : ");
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log(" Banner onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log(" Banner onAdDisplayFailed : ");
                notifyShowAdError(error.getCode(), error.getMessage());
            }
        });
        bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                log("onAdRevenuePaid " + ad);
                setSdkRevenueCallback(true);
                maxRevenueAd = ad;
                if (ad != null) {
                    // ZMaticoo revenue is reported here only if the display already happened;
                    // otherwise onAdDisplayed reports it through reportJhAdvPrice. All other
                    // networks are reported at once.
                    if (TextUtils.equals(ad.getNetworkName(), ZMaticooNetWorkName)) {
                        if (isSdkShowCallback()) {
                            reportJhAdvPrice();
                        }
                    } else {
                        log("缓存平台非Zmaticoo 直接上报价格新事件");
                        reportAdsRevenue(ad);
                    }
                }
            }
        });
        //广告尺寸
        int bannerHeight;
        // Portrait uses the full-width adaptive size, and landscape uses a fixed width of 360 dp.
        // The dp height is converted to pixels below.
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bannerHeight = MaxAdFormat.BANNER.getAdaptiveSize((Activity) ctx).getHeight();
        } else {
            bannerHeight = MaxAdFormat.BANNER.getAdaptiveSize(360, ctx).getHeight();
        }
        mBannerHeight = AppLovinSdkUtils.dpToPx(ctx, bannerHeight);
        // 设置自适应广告宽度/高度：
        bannerAdView.setExtraParameter("adaptive_banner", "true");
        //亚马逊插件
        MaxAmazonVideoHelper.getInstance().addMaxAmazonBanner(ctx, adzConfig, bannerAdView);
        //比价变量上传
        if (isBidding()) {
            // Bidding reports each child bidding source first and then the union bid request;
            // waterfall reports only the union request.
            reportChildBidRequest();
            reportUnionBidRequest();
        } else {
            reportUnionRequest();
        }
        //停止自动加载广告：
        stopBannerRefresh();
        if (bannerAdView == null) {
            return false;
        }
        // 加载广告视图
        bannerAdView.loadAd();
        setRotaRequestTime();
        return true;
    }

    /**
     * 判断价格是否错误
     *
     * @return 是否是ecpm价格取错了
     */
    private boolean isErrorMetaPrice() {
        // The floor is floorPrice when bidding and the configured adPlatConfig.price in waterfall
        // mode; only Facebook fills below it are corrected.
        double localPrice = 0;
        if (isBidding()) {
            localPrice = floorPrice;
        } else {
            localPrice = adPlatConfig.price;
        }
        if (ecpm < localPrice && "Facebook".equalsIgnoreCase(mBannerLoadName)) {
            //facebook的ecpm低于底价时，按底价处理
            ecpm = localPrice;
            return true;
        }
        return false;
    }

    /**
     * 上报竞价子平台的请求
     */
    public void reportChildBidRequest() {
        // Only vir ids marked bidding == 1 are reported; a null or empty list reports nothing.
        List<VirIds> admobPlatVirIds = adPlatConfig.admobPlatVirIds;
        if (admobPlatVirIds != null && !admobPlatVirIds.isEmpty()) {
            for (VirIds virid : admobPlatVirIds) {
                if (virid.getBidding() == 1) { //只有是竞价源才需要上报
                    reportBidPriceRequest(virid.getPlatformId(), virid.getAdzPlat(), virid.getVirId(), 3, adPlatConfig.platId);
                }
            }
        }
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // The Activity must still be alive. Price data for childPlacementId is cached first, then
        // the view is attached on the UI thread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        //缓存竞价价格信息
        BiddingPriceManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerView();
            }
        });
    }

    private void showBannerView() {
        RelativeLayout.LayoutParams adViewParams;
        // Width follows the same orientation rule as the request-time sizing, so portrait fills
        // the parent and landscape is 360 dp wide.
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBannerHeight);
        } else {
            adViewParams = new RelativeLayout.LayoutParams(CommonUtil.dp2px(ctx, 360.0F), mBannerHeight);
        }
        adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The extra bottom margin from the helper is applied only for the two Google network
        // names.
        if ("Google Admob".equalsIgnoreCase(mBannerLoadName) || "Google Ad Manager".equalsIgnoreCase(mBannerLoadName)) {
            adViewParams.bottomMargin = PurchaseReportHelper.getAdmobBannerBottomMargin();
        }
        //逻辑页面添加广告view
        if (bannerAdView == null) {
            return;
        }
        // notifyShowAd is reached only after the view is actually attached; a destroyed view
        // returns silently.
        addAdView(bannerAdView, adViewParams);
        //汇报给逻辑页面contro
        notifyShowAd();
    }

    private void stopBannerRefresh() {
        if (bannerAdView != null) {
            // 允许立即暂停自动刷新
            bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }

    /**
     * 是否是本地缓存广告
     */
    @Override
    public boolean isCacheRequest() {
        return false;
    }

    /**
     * @return 填充的广告网络名称
     */
    @Override
    public String getAdNetworkName() {
        // Empty unless onAdLoaded flagged a corrected or non-positive price.
        return adNetWorkName;
    }

    @Override
    public int getMediationType() {
        return 3;
    }

    /**
     * 各平台广告SDK需要上报的参数，比如：Max内部id（platformId）
     */
    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    /**
     * 返回各平台SDK的ECPM数据，竞价回调上报的价格。
     */
    @Override
    public double getSDKPrice() {
        return ecpm;
    }
    @Override
    public void onFinishClearCache() {
        // The view is detached first, then its listener is cleared and it is destroyed. Nulling
        // the field makes any late load callback return early.
        if (rootView != null && bannerAdView != null) {
            rootView.removeView(bannerAdView);
        }
        if (bannerAdView != null) {
            bannerAdView.setListener(null);
            bannerAdView.destroy();
            bannerAdView.removeAllViews();
            bannerAdView = null;
        }
    }

    @Override
    public void onPause() {//设置隐藏
        // Pausing only hides the view; nothing here stops the SDK.
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {//设置显示
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }

    private void log(String msg) {
        String tag = "";
        if (isBidding()) {
            tag = adPlatConfig.platId + "------Max C2S Banner ";
        } else {
            tag = adPlatConfig.platId + "------Max Banner ";
        }
        AppLogger.LogDByDebug(tag + msg);
    }

    /**
     * 上报逻辑层价格，maxRevenueAd来自onAdRevenuePaid回调，并且当onAdDisplayed回调结束后立即上报
     */
    @Override
    public void reportJhAdvPrice() {
        // Fires only when a revenue callback is pending and an ad is held. The flag is cleared so
        // the report happens once, and only ZMaticoo is reported here because other networks were
        // reported in onAdRevenuePaid.
        log("reportJhAdvPrice isSdkRevenueCallback " + isSdkRevenueCallback() + " isSdkShowCallback " + isSdkShowCallback() + " maxRevenueAd " + maxRevenueAd);
        MaxAd maxAd = maxRevenueAd;
        if (isSdkRevenueCallback() && maxAd != null) {
            setSdkRevenueCallback(false);//回调后只触发一次
            if (TextUtils.equals(maxAd.getNetworkName(), ZMaticooNetWorkName)) {
                reportAdsRevenue(maxAd);
            }
        }
    }

    private void setBidPlatformId(String networkName) {
        // mBannerLoadName starts empty and only takes non-null names, so switching on it does not
        // meet null.
        switch (networkName) {
            case NETWORKNAME_EXCHANGE:
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                canReportData = true;
                break;
            case NETWORKNAME:
                canReportData = true;
                break;
            default:
                canReportData = false;
                // Without vir ids, bid reporting is disabled and no child parameters are added.
                if (mVirIds == null) {
                    canReportBidding = false;
                    return;
                }
                if (mVirIds.bidding == 1) {
                    canReportBidding = true;
                } else {
                    canReportBidding = false;
                }
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
        }
    }

    private void setWFPlatformId(String networkName) {
        // Only the two Max network names enable data reporting and report the request here; any
        // other network leaves canReportData false.
        switch (networkName) {
            case NETWORKNAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            case NETWORKNAME:
                canReportData = true;
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
        }
    }

    /**
     * 展示各子平台归因上报
     * @param bean 收益数据
     * @param isMaxPlat maxPlat是否被填充
     * @param pid pid
     * @param canReportPurchase 是否应该被归因，filter
     */
    private void reportMaxValue(AdsRevenueBean bean, boolean isMaxPlat, String pid, boolean canReportPurchase) {
        // The task runs after 2000 ms on the main looper and reads creativeId then, so a review
        // callback within that window is still included. Child networks use the creative id cached
        // by pid in BiddingPriceManager.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                bean.setCreativeIdPrimary(creativeId);
                if (isMaxPlat) {
                    bean.setCreativeId(creativeId);
                } else {
                    String innerCreativeId = BiddingPriceManager.getInstance().getCreativeId(pid);
                    bean.setCreativeId(innerCreativeId);
                }
                AdmobPurchaseManager.getInstance().reportMaxAppPurchase(bean, canReportPurchase);
            }
        }, 2000);
    }

    private void reportAdsRevenue(MaxAd ad) {
        // The raw revenue is always passed upward, before the filter and show checks.
        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());//顶层广告价格外抛
        String name = ad.getNetworkName();
        boolean filter = PurchaseReportHelper.canReportPurchase(ad.getRevenue(), PurchaseReportHelper.getAdzPlatByName(name), adzConfig.priceFilterMap);
        boolean isMaxPlat = TextUtils.equals("AppLovin", name) || TextUtils.equals("APPLOVIN_EXCHANGE", name);
        String currentPid = ReportPidHelper.getReportPid(ad, adzConfig, isBidding());
        // Price events need a passing filter and positive revenue; ZMaticoo also needs a display.
        // The value sent is revenue multiplied by 1,000,000, so 0.0012 becomes 1200 before
        // formatting.
        if (filter && ad.getRevenue() > 0 && (isSdkShowCallback() || !TextUtils.equals(ZMaticooNetWorkName, name))) {//已展现回调，或非ZMaticoo平台时上报
            //上报价格
            String realPrice = IdUtils.formatPrice(ad.getRevenue() * 1000000);
            if (isMaxPlat) {
                reportAdvPrice(realPrice, 1);
            } else {
                BiddingPriceManager.getInstance().reportPrice(currentPid, realPrice, mPid);
            }
            reportUnionAdvPrice(realPrice);
        }
        AdsRevenueBean adsRevenueBean = new AdsRevenueBean(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, name);
        // Revenue that arrives before any display is marked invalid, but it is still sent on to
        // the purchase report.
        adsRevenueBean.setInvalidRevenue(!isSdkShowCallback());
        adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
        reportMaxValue(adsRevenueBean, isMaxPlat, currentPid, filter);
    }

}
