package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

import ads.value.AdNumCounter;
import ads.value.AdsValueManager;
import ads.value.AppLogger;
import app.util.EventTracker;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdPlatformInfo;
import config.BannerAdapterConfig;
import price.ShowPriceManager;
import utils.IdUtils;

/**
 * 所有广告适配器的基类：保存配置与状态，实现请求/竞价/展示流程，并负责上报。
 * 全屏类广告（插屏、激励视频、开屏）直接使用这里的流程，通过 onCoreXxx 把结果交给各自的监听；
 * banner 与热启动开屏基类覆盖了各自的流程。
 */
public abstract class AdapterBase {
    public static final int STATE_START = 0;
    public static final int STATE_REQUEST = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;
    //默认展示超时（毫秒）
    private static final int DEFAULT_SHOW_OUT_TIME = 10 * 1000;

    public Context ctx;
    public AdPlatformInfo adzConfig;
    public AdPlatConfig adPlatConfig;
    //竞价类型 AdsBidType，由广告管理设置
    public int biddingType = AdsBidType.WTF;
    //请求超时（毫秒），由广告管理设置
    public int reqOutTime = 10 * 1000;
    public double floorPrice;
    public volatile int mState = STATE_START;
    public volatile boolean isTimeOut = false;
    public volatile boolean isBidTimeOut = false;
    public volatile boolean isReceiveBidResult = false;
    public String creativeId;
    //本平台的数据（请求、展示、点击）是否由本适配器上报，联运的其他平台为 false
    public boolean canReportData = true;
    public boolean canReportBidding = true;
    //以下四项：本次请求内是否已上报过（请求开始时重置为 false，每次请求只上报一次）
    public boolean canReportClick = false;
    public boolean canReportVideoCompleted = false;
    public boolean canReportRequestError = false;
    public boolean canReportShowError = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private double adPrice;
    private double losePrice;
    private String losePlat = "";
    private boolean sdkShowCallback;
    private boolean sdkRevenueCallback;
    private long cacheBannerTime;
    private double startRotaRequestTime;

    private final Runnable requestTimeOutTask = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_REQUEST) {
                return;
            }
            baseLog("requestTimeOut");
            isTimeOut = true;
            mState = STATE_FAIL;
            recordAdReqInterReceiveMessage(false);
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                setBidAdPrice(0);
                requestC2STimeOut();
                onCoreBidPrice();
                return;
            }
            reportTimeOutFail();
            requestTimeOut();
            onCoreFail("requestTimeOut");
        }
    };

    private final Runnable bidTimeOutTask = new Runnable() {
        @Override
        public void run() {
            baseLog("bid time out");
            isBidTimeOut = true;
            setBidAdPrice(0);
            recordAdReqInterReceiveMessage(false);
            onCoreBidPrice();
        }
    };

    private final Runnable showTimeOutTask = new Runnable() {
        @Override
        public void run() {
            notifyShowAdError(-1, "show time out");
        }
    };

    // ---------- 子类实现 ----------

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract void onFinishClearCache();

    // ---------- 全屏广告流程：结果交给监听（各基类覆盖） ----------

    protected void onCoreBidPrice() {
    }

    protected void onCoreSuccess() {
    }

    protected void onCoreFail(String msg) {
    }

    protected void onCoreShow() {
    }

    protected void onCoreClick() {
    }

    protected void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    protected void baseLog(String msg) {
        AppLogger.LogDByDebug(getClass().getSimpleName() + " " + getAdPlatId() + " " + msg);
    }

    private boolean isContextFinishing() {
        return ctx == null || (ctx instanceof Activity && ((Activity) ctx).isFinishing());
    }

    /**
     * 开始请求：超时 reqOutTime 后回调 requestTimeOut 并通知失败
     */
    public boolean handle(int type) {
        if (isRequestAndLoad()) {
            //C2S 竞价时已加载完成
            reportRequestAd();
            notifyRequestAdSuccess();
            return true;
        }
        return startLoad();
    }

    private boolean startLoad() {
        setNewConfig();
        if (isContextFinishing()) {
            mState = STATE_FAIL;
            return false;
        }
        mState = STATE_REQUEST;
        isTimeOut = false;
        canReportClick = false;
        canReportVideoCompleted = false;
        canReportRequestError = false;
        canReportShowError = false;
        setRotaRequestTime();
        setSdkShowCallback(false);
        setSdkRevenueCallback(false);
        mainHandler.postDelayed(requestTimeOutTask, getReqOutTime());
        if (!startRequestAd()) {
            mainHandler.removeCallbacks(requestTimeOutTask);
            mState = STATE_FAIL;
            if (getBiddingType() == AdsBidType.C2S) {
                onCoreBidPrice();
            }
            return false;
        }
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            notifyBidPriceRequest();
        } else if (isCacheRequest()) {
            reportRequestAd();
        }
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(0);
        }
        return true;
    }

    public BidRequest preLoadBid() {
        return null;
    }

    /**
     * 竞价：返回 S2S 竞价请求参数；C2S 时直接加载广告，价格由 notifyBidPrice 返回
     */
    public BidRequest handleBidder() {
        isBidTimeOut = false;
        isReceiveBidResult = false;
        setBidAdPrice(0);
        BidRequest bidRequest = preLoadBid();
        if (bidRequest != null) {
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                mainHandler.postDelayed(bidTimeOutTask, bidRequest != null ? getReqOutTime() : 0);
            } else {
                startLoad();
            }
        }
        return bidRequest;
    }

    public void onBidResult(BidResult bidResult) {
        baseLog("onBidResult " + (bidResult != null ? bidResult.getPrice() : 0));
    }

    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);
    }

    public void notifyBidPrice(double price) {
        if (!isBidding() || isBidTimeOut || isTimeOut) {
            return;
        }
        mainHandler.removeCallbacks(bidTimeOutTask);
        if (getBiddingType() == AdsBidType.C2S) {
            mainHandler.removeCallbacks(requestTimeOutTask);
        }
        baseLog("bid price " + price + " floor " + floorPrice);
        if (price > 0) {
            setBidAdPrice(price);
            notifyBidPriceRequestSuccess();
            if (price < floorPrice) {
                receiveBidResult(false, floorPrice, "below floor price", new HashMap<>());
                setBidAdPrice(0);
            }
        } else {
            setBidAdPrice(0);
            notifyReportBidPriceRequestFail("price 0");
        }
        runOnMain(this::onCoreBidPrice);
    }

    public void notifyRequestAdSuccess() {
        if (mState != STATE_REQUEST && (!isBidding() || mState == STATE_FAIL)) {
            baseLog("notifyRequestAdSuccess ignored, state " + mState);
            return;
        }
        mState = STATE_SUCCESS;
        mainHandler.removeCallbacks(requestTimeOutTask);
        baseLog("notifyRequestAdSuccess");
        reportRequestAdScucess();
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
        runOnMain(this::onCoreSuccess);
    }

    public void notifyRequestAdFail(String msg) {
        if (mState != STATE_REQUEST) {
            baseLog("notifyRequestAdFail ignored, state " + mState + " " + msg);
            return;
        }
        mState = STATE_FAIL;
        mainHandler.removeCallbacks(requestTimeOutTask);
        baseLog("notifyRequestAdFail " + msg);
        if (!isBidding()) {
            recordAdReqInterReceiveMessage(false);
        }
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            //C2S 加载失败即竞价失败，不上报请求失败
            setBidAdPrice(0);
            runOnMain(this::onCoreBidPrice);
            return;
        }
        reportRequestAdFail(msg);
        runOnMain(() -> onCoreFail(msg));
    }

    /**
     * 展示：在 getShowOutTime 内未收到展示回调则按展示失败处理
     */
    public void show() {
        baseLog("show");
        mainHandler.removeCallbacks(showTimeOutTask);
        mainHandler.postDelayed(showTimeOutTask, getShowOutTime());
        startShowAd();
    }

    public void notifyShowAd() {
        baseLog("notifyShowAd");
        setNumCount(2);
        reportShowAd(null, 0);
        runOnMain(this::onCoreShow);
    }

    public void notifyShowAdError(int code, String msg) {
        mainHandler.removeCallbacks(showTimeOutTask);
        baseLog("notifyShowAdError " + code + " " + msg);
        reportShowAdError(code, msg);
    }

    public void notifyClickAd() {
        baseLog("notifyClickAd");
        reportClickAd();
        runOnMain(this::onCoreClick);
    }

    public void finish() {
        mainHandler.removeCallbacksAndMessages(null);
        runOnMain(this::onFinishClearCache);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void requestTimeOut() {
        baseLog("requestTimeOut");
    }

    public void requestC2STimeOut() {
        baseLog("requestC2STimeOut");
    }

    public void stopLoad() {
        mainHandler.removeCallbacks(requestTimeOutTask);
        mState = STATE_FAIL;
    }

    public boolean isLoaded() {
        return mState == STATE_SUCCESS;
    }

    public int getShowOutTime() {
        return DEFAULT_SHOW_OUT_TIME;
    }

    // ---------- 状态与配置 ----------

    public int getBiddingType() {
        return biddingType;
    }

    public boolean isBidding() {
        return biddingType != AdsBidType.WTF;
    }

    //C2S 竞价时先拿价格、胜出后再加载的平台返回 true
    public boolean isPreLoadBid() {
        return false;
    }

    //C2S 竞价时广告在竞价阶段已加载
    public boolean isRequestAndLoad() {
        return getBiddingType() == AdsBidType.C2S && !isPreLoadBid();
    }

    //请求开始时由基类上报请求；自行上报请求的平台返回 false
    public boolean isCacheRequest() {
        return true;
    }

    //有底价的 banner 竞价，由广告管理比价后再通知竞价结果
    public boolean isSpecialBannerFloorPriceConfig() {
        return adzConfig instanceof BannerAdapterConfig && floorPrice > 0;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public int getAdPlatId() {
        return adPlatConfig != null ? adPlatConfig.platId : 0;
    }

    public int getReqOutTime() {
        return reqOutTime;
    }

    public void setNewConfig() {
        if (adPlatConfig != null) {
            floorPrice = adPlatConfig.price;
        }
        isTimeOut = false;
        isReceiveBidResult = false;
    }

    public double getConfigAdPrice() {
        return adPlatConfig != null ? adPlatConfig.price : 0;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setCacheBannerTime(long time) {
        cacheBannerTime = time;
        baseLog("cache banner time " + cacheBannerTime);
    }

    public void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(double time) {
        startRotaRequestTime = time;
    }

    public void setSdkShowCallback(boolean value) {
        sdkShowCallback = value;
    }

    public boolean isSdkShowCallback() {
        return sdkShowCallback;
    }

    public void setSdkRevenueCallback(boolean value) {
        sdkRevenueCallback = value;
    }

    public boolean isSdkRevenueCallback() {
        return sdkRevenueCallback;
    }

    /**
     * 计数：0 请求、1 填充、2 展示
     */
    public void setNumCount(int position) {
        if (adzConfig == null) {
            return;
        }
        AdNumCounter counter = AdNumCounter.getInstance();
        counter.setNumCount(adzConfig.adzId + "_" + getAdPlatId() + "_" + position);
        for (int i = 0; i < 4; i++) {
            counter.setNumCount(adzConfig.adzType + "_" + adzConfig.adzId + "_" + position + "_" + i);
            if (position == 0) {
                counter.setNumCount(adzConfig.adzType + "_" + adzConfig.adzId + "_all_" + i);
            }
        }
    }

    public boolean canReqInterAd() {
        return AdNumCounter.getInstance().canBaseConfigReqMaxNum(adzConfig);
    }

    public boolean canShowFourLimit() {
        return adzConfig == null || AdNumCounter.getInstance().canReqMaxNum(adzConfig, adzConfig.timesLimit, 2);
    }

    public Double getShowNumPercent() {
        if (adzConfig == null || adPlatConfig == null || adPlatConfig.percent <= 0) {
            return 0d;
        }
        return AdNumCounter.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_2") / adPlatConfig.percent;
    }

    public void recordAdReqInterReceiveMessage(boolean success) {
        baseLog("request " + (success ? "filled" : "not filled") + " in "
                + (long) (System.currentTimeMillis() - startRotaRequestTime) + "ms");
    }

    // ---------- 竞价 ----------

    public void setBidAdPrice(double price) {
        adPrice = price;
    }

    public double getAdPrice() {
        return adPrice;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public String getLosePlat() {
        return losePlat;
    }

    public double getSDKPrice() {
        return 0;
    }

    public void receiveBidResult(boolean isWin, double winnerPrice, String loseReason, Map<String, Object> extMap) {
        isReceiveBidResult = true;
        if (!isWin) {
            losePrice = winnerPrice;
            losePlat = IdUtils.getString(extMap != null ? extMap.get("platId") : null, "");
        }
        baseLog("receiveBidResult win " + isWin + " price " + winnerPrice + " " + loseReason);
    }

    public void checkReceiveBidResult(boolean isWin, double winnerPrice, String loseReason, Map<String, Object> extMap) {
        if (!isReceiveBidResult) {
            receiveBidResult(isWin, winnerPrice, loseReason, extMap);
        }
    }

    /**
     * S2S 竞价结果通知：胜出请求 nurl，失败请求 lurl（替换价格与原因宏）
     */
    public void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double price, String reason) {
        String url = isWin ? nurl : lurl;
        if (TextUtils.isEmpty(url) || ctx == null) {
            return;
        }
        url = url.replace("${AUCTION_PRICE}", IdUtils.formatPrice(price))
                .replace("${AUCTION_LOSS}", reason == null ? "" : reason);
        baseLog("notifyDisplayWinner " + url);
        VolleySingleton.getInstance(ctx).addToRequestQueue(new StringRequest(Request.Method.GET, url,
                response -> baseLog("notifyDisplayWinner done"), error -> baseLog("notifyDisplayWinner fail " + error)));
    }

    public void notifyBidPriceRequest() {
        report("bid_request", null);
    }

    public void notifyBidPriceRequestSuccess() {
        report("bid_request_success", param("price", getAdPrice()));
    }

    public void notifyReportBidPriceRequestFail(String msg) {
        report("bid_request_fail", param("msg", msg));
    }

    // ---------- 上报 ----------

    private HashMap<String, Object> param(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private void report(String event, HashMap<String, Object> values) {
        HashMap<String, Object> map = new HashMap<>();
        if (adzConfig != null) {
            map.put("adzCode", adzConfig.adzCode);
            map.put("adzType", adzConfig.adzType);
        }
        map.put("platId", getAdPlatId());
        if (!TextUtils.isEmpty(creativeId)) {
            map.put("creativeId", creativeId);
        }
        HashMap<String, Object> extra = getExtraReportParameter();
        if (extra != null) {
            map.putAll(extra);
        }
        if (values != null) {
            map.putAll(values);
        }
        baseLog("report " + event + " " + map);
        EventTracker.logEventWithMap("ads_" + event, map);
    }

    public HashMap<String, Object> getExtraReportParameter() {
        return new HashMap<>();
    }

    public int getMediationType() {
        return 0;
    }

    public String getAdNetworkName() {
        return "";
    }

    public boolean isCanReportWFUserValueGroup() {
        return true;
    }

    public void saveUserValueGroupPrice(double price) {
        if (isCanReportWFUserValueGroup() && adzConfig != null) {
            AdsValueManager.getInstance().saveEcpmValue(adzConfig.adzType, price);
        }
    }

    public void reportRequestAd() {
        if (canReportData) {
            report("request", null);
        }
    }

    public void reportRequestAdScucess() {
        if (canReportData) {
            report("request_success", param("time", (long) (System.currentTimeMillis() - startRotaRequestTime)));
        }
    }

    public void reportRequestAdFail(String msg) {
        if (canReportData && !canReportRequestError) {
            canReportRequestError = true;
            report("request_fail", param("msg", msg));
        }
    }

    public void reportTimeOutFail() {
        if (canReportData) {
            report("request_timeout", null);
        }
    }

    public void reportShowAd(String msg, int code) {
        //展示已回调（各基类的 notifyShowAd 都经过这里），取消展示超时
        mainHandler.removeCallbacks(showTimeOutTask);
        if (adzConfig != null) {
            ShowPriceManager.getInstance().onShow(adzConfig.adzId, getAdPlatId());
        }
        if (canReportData) {
            HashMap<String, Object> map = param("code", code);
            if (msg != null) {
                map.put("msg", msg);
            }
            report("show", map);
        }
    }

    public void reportShowAdError(int code, String msg) {
        if (canReportData && !canReportShowError) {
            canReportShowError = true;
            HashMap<String, Object> map = param("code", code);
            map.put("msg", msg);
            report("show_error", map);
        }
    }

    public void reportClickAd() {
        if (canReportData && !canReportClick) {
            canReportClick = true;
            report("click", param("pos", getBannerClickPos()));
        }
    }

    public void reportAdvPrice(String price, int precision) {
        HashMap<String, Object> map = param("price", price);
        map.put("precision", precision);
        report("price", map);
    }

    //收益回调后上报逻辑层价格，由使用收益回调的平台覆盖
    public void reportJhAdvPrice() {
        baseLog("reportJhAdvPrice");
    }

    public void reportBidPriceRequest(int platformId, String adzPlat, String virId, int mediationType, int platId) {
        if (!canReportBidding) {
            return;
        }
        HashMap<String, Object> map = param("platformId", platformId);
        map.put("adzPlat", adzPlat);
        map.put("virId", virId);
        map.put("mediation", mediationType);
        map.put("pPlatId", platId);
        report("child_bid_request", map);
    }

    public void reportUnionRequest() {
        report("union_request", null);
    }

    public void reportUnionBidRequest() {
        report("union_bid_request", null);
    }

    public void reportUnionBidRequestSuccess(double price) {
        report("union_bid_request_success", param("price", price));
    }

    public void reportUnionAdvPrice(String price) {
        report("union_price", param("price", price));
    }

    public void reportFilledValueEvent(String networkName, String placementId, double revenue) {
        HashMap<String, Object> map = param("network", networkName);
        map.put("placementId", placementId);
        map.put("revenue", revenue);
        report("filled_value", map);
    }

    public void adsOnInsertCloseNewEvent() {
        report("inter_close", null);
    }

    public void adsOnAdTimeOutShowNewEvent(int code) {
        report("timeout_show", param("code", code));
    }

    // ---------- banner / 热启动开屏覆盖 ----------

    public void switchRootView(View view) {
    }

    public String getBannerClickPos() {
        return "";
    }

    public void addFullScreenView() {
    }

    public void postCollapseClose() {
    }

    // ---------- 广告位 key ----------

    public String getPlatAdzCodeAdzTypeKey() {
        return getAdPlatId() + "_" + (adzConfig != null ? adzConfig.adzCode + "_" + adzConfig.adzType : "");
    }
}
