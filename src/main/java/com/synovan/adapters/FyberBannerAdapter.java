/*
 * Requests and shows a banner through the Inneractive SDK. startRequestAd reads an app id and
 * placement id from adIdVals, starts SDK initialisation if needed, then builds a fresh ad spot
 * with a view unit controller and sends the request. On success, requestListener binds the
 * selected controller into a new RelativeLayout and reports success. startShowAd later adds that
 * layout on the UI thread once the controller reports a content size. mAdListener forwards clicks,
 * browser closes, display errors and impressions, and onFinishClearCache detaches and destroys the
 * spot and drops the shared references.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;
import ads.value.AppLogger;

import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

/**
 * Fyber Banner
 */
public class FyberBannerAdapter extends AbstractBannerAdapter {

    public final static int ADPLAT_ID = 678;// 广告平台标识

    private String mPid = "";
    private InneractiveAdSpot mBannerSpot;
    private InneractiveAdViewUnitController controller;
    private ViewGroup layout;

    public FyberBannerAdapter(ViewGroup adHandleView, Context context, BannerAdapterConfig adzConfig, AdPlatConfig adPlatConfig, BannerAdapterListener bannerAdapterListener) {
        super(adHandleView, context, adzConfig, adPlatConfig, bannerAdapterListener);
    }

    /**
     * 外部日志Log
     *
     * @param msg
     */
    private void log(String msg) {
        AppLogger.LogDByDebug(adPlatConfig.platId + "------Fyber Banner " + msg);
    }

    @Override
    public void onFinishClearCache() {
        // Both listener fields are nulled here, so a startRequestAd after this call hands
        // setRequestListener a null listener.
        if (requestListener != null) {
            requestListener = null;
        }
        if (mAdListener != null) {
            mAdListener = null;
        }
        // The request listener is detached before destroy, so no late result from this spot
        // reaches the adapter after release.
        if (mBannerSpot != null) {
            mBannerSpot.setRequestListener(null);
            mBannerSpot.destroy();
            mBannerSpot = null;
        }
        if (controller != null) {
            controller = null;
        }
        if (layout != null) {
            layout = null;
        }
    }

    @Override
    public boolean startRequestAd() {

        // adIdVals is read as "appId,placementId", so "123,456" gives appId "123" and mPid "456".
        // String.split drops trailing empty parts, so "123," yields one part and the method
        // returns false.
        String[] strs = adPlatConfig.adIdVals.split(",");
        if (strs.length < 2) {
            return false;
        }
        String appId = strs[0];
        mPid = strs[1];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(appId) || mPid == null) {
            return false;
        }

        // ctx is cast to Activity here and in startShowAd, so it must be an Activity or the cast
        // throws.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // The first call only starts initialisation and reports no request; a later call after
        // init completes does the actual request.
        if (!FyberSdkInitializer.getInstance().isInit()) {
            FyberSdkInitializer.getInstance().initSDK(ctx, appId, null);
            return false;
        }

        // The previous spot is destroyed before replacement, and the identity check in the success
        // callback ignores any result it still delivers.
        if (mBannerSpot != null) {
            mBannerSpot.destroy();
        }

        mBannerSpot = InneractiveAdSpotManager.get().createSpot();
        mBannerSpot.setMediationName(InneractiveMediationName.OTHER);

        // The success handler casts the spot's selected unit controller to
        // InneractiveAdViewUnitController, which relies on this view controller being the one
        // added to the spot.
        InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
        mBannerSpot.addUnitController(controller);

        InneractiveAdRequest request = new InneractiveAdRequest(mPid);

        // The listener is attached before requestAd so the request's result is delivered to it.
        mBannerSpot.setRequestListener(requestListener);
        mBannerSpot.requestAd(request);

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The layout is filled only by the success callback, and a zero width or height
                // means no ad content was bound, so nothing is added in that case.
                if (controller != null && controller.getAdContentWidth() > 0 && controller.getAdContentHeight() > 0) {
                    if (layout != null)
                        addAdView(layout);
                }
            }
        });
    }

    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {

            // Ignores results from any spot other than the current one, such as one replaced by a
            // newer request or cleared by onFinishClearCache.
            if (mBannerSpot == null || inneractiveAdSpot != mBannerSpot) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onInneractiveSuccessfulAdRequest");

            // Each success gets a new container; the events listener is set before bindView so
            // view events go to mAdListener.
            layout = new RelativeLayout(ctx);
            controller = (InneractiveAdViewUnitController) mBannerSpot.getSelectedUnitController();
            controller.setEventsListener(mAdListener);
            controller.bindView(layout);
            notifyRequestAdSuccess();

        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
            log("onInneractiveFailedAdRequest errorCode : " + inneractiveErrorCode);
            // Errors map to three failure messages: connection error or timeout, no fill, and any
            // other code, which is appended to the message.
            if (inneractiveErrorCode == InneractiveErrorCode.CONNECTION_ERROR
                    || inneractiveErrorCode == InneractiveErrorCode.CONNECTION_TIMEOUT) {
                notifyRequestAdFail(" net error 网络错误");
            } else if (inneractiveErrorCode == InneractiveErrorCode.NO_FILL) {
                notifyRequestAdFail(" InneractiveErrorCode.NO_FILL");
            } else {
                notifyRequestAdFail(" error：" + inneractiveErrorCode);
            }
        }
    };


    public InneractiveAdViewEventsListenerWithImpressionData mAdListener = new InneractiveAdViewEventsListenerWithImpressionData() {


        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            log("onAdWillCloseInternalBrowser");
            notifyCloseAd();
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot,
                                          InneractiveUnitController.AdDisplayError adDisplayError) {
            log(" onAdEnteredErrorState");
            // The display error supplies only a message, so the code is reported as 0.
            notifyShowAdError(0, adDisplayError.getMessage());
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

        }

        @Override
        public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {

        }

        @Override
        public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {

        }

        @Override
        public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {

        }

        // This overload does nothing; the show is reported only by the overload that also receives
        // ImpressionData.
        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

        }

        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData) {
            log("onAdImpression");
            // The creative id is stored only when impression data is present, but notifyShowAd is
            // called in both cases.
            if (impressionData != null) {
                String creativeId = impressionData.getCreativeId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
            notifyShowAd();
        }
    };

}
