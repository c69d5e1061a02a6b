/*
 * Requests, shows and tears down a Mintegral banner for one ad slot. startRequestAd parses the
 * configured IDs, checks the host Activity and makes sure the SDK is initialized. It then has
 * loadAd build and load an MBBannerView on the UI thread. The shared listener turns SDK callbacks
 * into the base class's notify calls, and startShowAd attaches the loaded view. mMBBannerView is
 * the state shared by loading, showing, lifecycle forwarding and onFinishClearCache, which
 * detaches and releases it.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.value.AppLogger;
import app.context.AppHelper;
import app.util.CommonUtil;
import com.common.common.BaseHelper;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import config.AdPlatConfig;
import config.BannerAdapterConfig;
import listener.BannerAdapterListener;

/*** Mintegral 横幅广告适配器 */
public class MintegralBannerAdapter extends AbstractBannerAdapter {
    public final static int ADPLAT_ID = 661;
    private static String TAG = ADPLAT_ID + "------Mintegral Banner ";

    private MBBannerView mMBBannerView;

    public  MintegralBannerAdapter(ViewGroup viewGroup, Context context, BannerAdapterConfig adapterDATA, AdPlatConfig adPlatConfig,
                                   BannerAdapterListener adapterListener) {
        super(viewGroup, context, adapterDATA, adPlatConfig, adapterListener);
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals is expected as "appKey,appId,unitId". String.split drops trailing empty parts,
        // so "k,a," yields only two entries and the request fails.
        String[] baseData = adPlatConfig.adIdVals.split(",");
        if (baseData.length < 3) return false;
        String appKey = baseData[0];
        String appId = baseData[1];
        String unitId = baseData[2];
        log(" unitid: " + unitId);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(unitId)) return false;

        // ctx is cast to Activity here and later, so the adapter assumes an Activity context. A
        // finishing Activity cannot host the banner.
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;

        // If the SDK is not ready, initialization is started with the whole adIdVals string and
        // this round reports false. A later request, made after init completes, reaches loadAd.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        // Returning true only means the load was scheduled. Success or failure arrives later
        // through mBannerAdListener.
        loadAd(unitId);
        return true;
    }

    /**
     * Maps SDK events to base-class notifications: click, close, load failure, load success and
     * impression. The full-screen and leave-app events are only logged.
     */
    public BannerAdListener mBannerAdListener = new BannerAdListener() {
        @Override
        public void closeFullScreen(MBridgeIds ids) {
            log("id: " + ids + " ==showFullScreen==");
        }

        @Override
        public void onClick(MBridgeIds ids) {
            log("id: " + ids + " onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onCloseBanner(MBridgeIds ids) {
            log("id: " + ids + " onAdDismissed 关闭广告");
            notifyCloseAd();
        }

        @Override
        public void onLeaveApp(MBridgeIds ids) {
            log("id: " + ids + " ==onLeaveApp==");
        }

        @Override
        public void onLoadFailed(MBridgeIds ids, String errorMsg) {
            //请求失败
            String msg = "id: " + ids + " onAdLoadFailed 请求失败  msg:" + errorMsg;
            log(msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onLoadSuccessed(MBridgeIds ids) {
            //请求成功
            if (mMBBannerView == null) return;
            log("id: " + ids + " onAdLoadSuccess 请求成功");

            // The view's request ID is stored as the creative ID before success is reported, so
            // listeners see it. The null check above covers callbacks that arrive after
            // onFinishClearCache.
            String requestId = mMBBannerView.getRequestId();
            log("creativeId:" + requestId);
            setCreativeId(requestId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onLogImpression(MBridgeIds ids) {
            log("id: " + ids + " ==onLogImpression==");
            // The impression callback, not startShowAd, is what reports the ad as shown.
            notifyShowAd();
        }

        @Override
        public void showFullScreen(MBridgeIds ids) {
            log("id: " + ids + " ==showFullScreen==");
        }
    };

    private void loadAd(String unitId) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                // Orientation is decided once per load by comparing screen width with height, so a
                // rotation after loading keeps the earlier size.
                boolean isLandscape = CommonUtil.getScreenWidth(AppHelper.getApplication()) > CommonUtil.getScreenHeight(AppHelper.getApplication());
                mMBBannerView = new MBBannerView(ctx);
                RelativeLayout.LayoutParams bannerLayoutParams;
                // In landscape the banner is a fixed 320x50 dp. In portrait it spans the parent's
                // width at 56 dp tall. Both are centered.
                if (isLandscape) {
                    bannerLayoutParams = new RelativeLayout.LayoutParams(CommonUtil.dp2px(AppHelper.getApplication(), 320.0F), CommonUtil.dp2px(AppHelper.getApplication(), 50.0F));
                } else {
                    bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(AppHelper.getApplication(), 56.0F));
                }
                bannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mMBBannerView.setLayoutParams(bannerLayoutParams);
                if (isLandscape) {
                    // The size passed to init mirrors the layout choice: 320x50 in landscape, and
                    // in portrait the screen width by 56 dp converted to pixels.
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", unitId);
                } else {
                    mMBBannerView.init(new BannerSize(5, BaseHelper.getScreenWidth(AppHelper.getApplication()), CommonUtil.dp2px(AppHelper.getApplication(), 56.0F)), "", unitId);
                }
                mMBBannerView.setAllowShowCloseBtn(false);// 关闭banner右上角的关闭icon
                mMBBannerView.setRefreshTime(0);// 0：不自动刷新
                // The listener is attached before load() so the load result reaches the notify
                // calls.
                mMBBannerView.setBannerAdListener(mBannerAdListener);
                // 开始请求广告
                mMBBannerView.load();
            }
        });
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");

        // Showing only attaches the view built in loadAd. If no load has run, mMBBannerView is
        // null and nothing is added.
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMBBannerView != null) {
                    addAdView(mMBBannerView);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Pause and resume are passed to the view so it can follow the host's lifecycle. Both do
        // nothing once the view is cleared.
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }

    @Override
    public void onFinishClearCache() {
        if (mBannerAdListener != null) {
            mBannerAdListener = null;
        }
        // The view is removed from rootView before it is released, and its listener is detached so
        // no callbacks arrive after release.
        if (rootView != null && mMBBannerView != null) {
            rootView.removeView(mMBBannerView);
        }
        if (mMBBannerView != null) {
            mMBBannerView.setBannerAdListener(null);
            mMBBannerView.release();
            // With the field null, later onPause, onResume, startShowAd and onLoadSuccessed calls
            // become no-ops.
            mMBBannerView = null;
        }
    }

    private void log(String msg) {
        // TAG is rebuilt on every log from the configured platId, so the prefix follows the
        // configuration rather than ADPLAT_ID.
        TAG = adPlatConfig.platId + "------Mintegral Banner ";
        AppLogger.LogDByDebug(TAG + msg);
    }
}
