/*
 * Serves a Mintegral banner through server-to-server bidding. preLoadBid reads the app and unit
 * ids, makes sure the Mintegral SDK is initialized, and builds a BidRequest carrying the buyer uid
 * as the token. onBidResult keeps the result and its payload. startRequestAd then builds an
 * MBBannerView sized by screen orientation and loads it from that payload, and startShowAd places
 * the view in rootView. The calls must follow that order, because the view is initialized with
 * mUnitid and loaded with mPayload, and both are set only by the bid steps.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.UserApp;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

import app.context.AppHelper;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import ads.value.AppLogger;
import app.util.CommonUtil;
import utils.IdUtils;

/**
 * MAL to server bidding mintegral banner adapter
 */
public class MintegralS2SBannerAdapter extends AbstractBannerAdapter {
    public static final int ADPLAT_S2S_ID = 789;

    /**
     * Bid payload from onBidResult; while empty, startRequestAd builds the view but starts no
     * load.
     */
    private String mPayload;
    private String mAppid;
    /**
     * Set only by preLoadBid, and it is the unit id the banner view is initialized with.
     */
    private String mUnitid;

    private MBBannerView mMBBannerView;
    /**
     * Null until onBidResult, and receiveBidResult skips the win/loss notice while it is null.
     */
    private BidResult resultBidder;

    public MintegralS2SBannerAdapter(ViewGroup container, Context context, BannerAdapterConfig adapterConfig, AdPlatConfig adPlatConfig, BannerAdapterListener mediationListener) {
        super(container, context, adapterConfig, adPlatConfig, mediationListener);
    }

    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Banner " + msg);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        // The ids are expected as "appId,appKey,unitId"; "a,k,u" gives three fields, while fewer
        // than three fail the request.
        String[] params = adIdVals.split(",");
        if (params.length < 3)
            return false;

        String appId = params[0];
        String appKey = params[1];
        String unitId = params[2];

        log( " unitid: " + unitId);

        // These checks use the local unit id, but the view below is initialized with mUnitid from
        // preLoadBid.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId))
            return false;
        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Landscape (width greater than height) uses a fixed 320x50 banner; portrait uses
                // the full screen width and 56dp converted to pixels.
                int screenWidth = CommonUtil.getScreenWidth(AppHelper.getApplication());
                int screenHeight = CommonUtil.getScreenHeight(AppHelper.getApplication());
                mMBBannerView = new MBBannerView(ctx);
                if (screenWidth > screenHeight) {
                    // mUnitid must already be set by preLoadBid; the locally parsed unitId is not
                    // used here.
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", mUnitid);
                } else {
                    mMBBannerView.init(new BannerSize(5, CommonUtil.getScreenWidth(ctx), CommonUtil.dp2px(ctx, 56.0f)), "", mUnitid);
                }
                mMBBannerView.setAllowShowCloseBtn(false);
                mMBBannerView.setRefreshTime(0);

                mMBBannerView.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                        log("onLoadSuccessed");
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                        log("onLoadFailed: " + s);
                        // The SDK's failure text is only logged; an empty reason is reported.
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onLogImpression(MBridgeIds mBridgeIds) {
                        log("onLogImpression");
                        // The show notification follows the SDK impression, not the startShowAd
                        // call.
                        notifyShowAd();
                    }

                    @Override
                    public void onClick(MBridgeIds mBridgeIds) {
                        log("banner Clicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds mBridgeIds) {
                        log("banner onLeaveApp");
                    }

                    @Override
                    public void showFullScreen(MBridgeIds mBridgeIds) {
                        log("banner showFullScreen");
                    }

                    @Override
                    public void closeFullScreen(MBridgeIds mBridgeIds) {
                        log("banner closeFullScreen");
                    }

                    @Override
                    public void onCloseBanner(MBridgeIds mBridgeIds) {
                        log(" onCloseBanner");
                        notifyCloseAd();
                    }
                });

                // With no bid payload no load is started, so neither load callback fires.
                if (mMBBannerView != null && !TextUtils.isEmpty(mPayload)){
                    mMBBannerView.loadFromBid(mPayload);
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing())
            return;
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Existing children are removed so only this banner sits in the container.
                if (rootView != null) {
                    rootView.removeAllViews();
                    RelativeLayout.LayoutParams params = null;
                    int screenWidth = CommonUtil.getScreenWidth(AppHelper.getApplication());
                    int screenHeight = CommonUtil.getScreenHeight(AppHelper.getApplication());

                    // Container sizes match the view sizes: 320x50dp centered in landscape, full
                    // width by 56dp in portrait.
                    if (screenWidth > screenHeight){
                        params = new RelativeLayout.LayoutParams(CommonUtil.dp2px(AppHelper.getApplication(), 320.0f), CommonUtil.dp2px(AppHelper.getApplication(), 50.0f));
                    }else {
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(UserApp.curApp(), 56.0f));
                    }
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    if (mMBBannerView != null) {
                        // The view's request id is recorded as the creative id.
                        String creativeId = mMBBannerView.getRequestId();
                        log("creativeId:" + creativeId);
                        setCreativeId(creativeId);

                        mMBBannerView.setLayoutParams(params);
                        rootView.addView(mMBBannerView);
                    }
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean isWinBid, double highestPrice, String lossType, Map<String, Object> otherAdsMap) {
        super.receiveBidResult(isWinBid, highestPrice, lossType, otherAdsMap);
        // Without a stored bid result there are no win or loss URLs to report.
        if (null == resultBidder) return;
        notifyDisplayWinner(isWinBid, resultBidder.getNurl(), resultBidder.getLurl(), highestPrice, lossType);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String adIdVals = adPlatConfig.adIdVals;
        String[] params = adIdVals.split(",");
        if (params.length < 3)
            return null;

        mAppid = params[0];
        mUnitid = params[2];

        // A bid needs a unit id and a live activity; otherwise no request is made.
        if (!TextUtils.isEmpty(mUnitid) && ctx != null  && !((Activity) ctx).isFinishing()) {

            // If the SDK is not ready, this call only starts init and returns null, so no bid is
            // made this time; a later call builds the request once isInit is true.
            if (!MintegralSdkManager.getInstance().isInit()){
                MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
                return null;
            }

            // The SDK's buyer uid is sent as the bid token.
            String buyeruid = BidManager.getBuyerUid(ctx);
            log(" preLoadBid buyerid " + buyeruid);
            return new BidRequest()
                    .setAppId(mAppid)
                    .setPlacementId(mUnitid)
                    .setPlatId(IdUtils.toIdString(15))
                    .setAdzTag(IdUtils.toIdString(adPlatConfig.platId))
                    .setInstl(0)
                    .setToken(buyeruid)
                    .setSdkVer("MAL_16.5.91")
                    .setzKey(adzConfig.adzCode)
                    .setAdzType(adzConfig.adzType);
        }
        return null;
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        // The result is kept for the win/loss notice and the payload for startRequestAd, so this
        // must run before the request.
        resultBidder = bidResult;
        mPayload = bidResult.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onResume() {
        // Lifecycle events are forwarded only once a view exists.
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMBBannerView != null) {
            // Releases the SDK view; the field keeps its reference.
            mMBBannerView.release();
        }
    }

}
