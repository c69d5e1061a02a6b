/*
 * Rewarded-video adapter that loads and shows Mintegral ads through MBRewardVideoHandler and
 * reports each stage through BaseVideoAdapter's notify methods. startRequestAd takes the unit id
 * from the third comma-separated field of adIdVals and initializes the SDK. On success, loadVideo
 * creates or reuses the handler on the UI thread. Readiness is checked both on load success and
 * before show. onFinishClearCache detaches the listener and drops the handler, so a later request
 * builds a new one.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ads.value.AppLogger;
import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class MintegralRewardVideoAdapter2 extends BaseVideoAdapter {
    public static final int ADPLAT_ID = 661;
    private MBRewardVideoHandler mMTGRewardVideoHandler;
    private String mPid;
    private static String TAG = "661------Mintegral Video ";
    /**
     * SDK callbacks mapped to adapter notifications. Reward is granted on video completion, not on
     * close, and the RewardInfo passed to onAdClose is not read.
     */
    public RewardVideoListener mRewardVideoListener = new RewardVideoListener() {
        public void onLoadSuccess(MBridgeIds unitId) {
            MintegralRewardVideoAdapter2.this.log("onLoadSuccess");
        }

        public void onVideoLoadSuccess(MBridgeIds unitId) {
            MintegralRewardVideoAdapter2.this.log("onVideoLoadSuccess:" + unitId.getUnitId());
            // A load success can arrive while the handler is cleared or not ready; that case is
            // reported as a request failure.
            if (MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler == null || !MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler.isReady()) {
                MintegralRewardVideoAdapter2.this.notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
                return;
            }
            // The request id is the value stored as the creative id; the unit-scoped creative id
            // is only logged.
            String creativeId = MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler.getRequestId();
            String creativeIdWithUnitId = MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler.getCreativeIdWithUnitId();
            MintegralRewardVideoAdapter2.this.log("creativeId:" + creativeId);
            MintegralRewardVideoAdapter2.this.log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
            MintegralRewardVideoAdapter2.this.setCreativeId(creativeId);
            MintegralRewardVideoAdapter2.this.notifyRequestAdSuccess();
        }

        public void onVideoLoadFail(MBridgeIds unitId, String errorMsg) {
            MintegralRewardVideoAdapter2.this.log("onVideoLoadFail errorMsg = " + errorMsg);
            MintegralRewardVideoAdapter2.this.notifyRequestAdFail("errorMsg = " + errorMsg);
        }

        public void onAdShow(MBridgeIds unitId) {
            MintegralRewardVideoAdapter2.this.log("onAdShow");
            MintegralRewardVideoAdapter2.this.notifyVideoStarted();
        }

        public void onShowFail(MBridgeIds unitId, String errorMsg) {
            MintegralRewardVideoAdapter2.this.log("onShowFail");
            // The error code is always 0; the session is then also ended through
            // notifyCloseVideoAd.
            MintegralRewardVideoAdapter2.this.notifyShowAdError(0, errorMsg);
            MintegralRewardVideoAdapter2.this.notifyCloseVideoAd();
        }

        public void onVideoAdClicked(MBridgeIds unitId) {
            MintegralRewardVideoAdapter2.this.log("onVideoAdClicked");
            MintegralRewardVideoAdapter2.this.notifyClickAd();
        }

        public void onVideoComplete(MBridgeIds unitId) {
            MintegralRewardVideoAdapter2.this.log("onVideoComplete");
            MintegralRewardVideoAdapter2.this.notifyVideoCompleted();
            // The reward argument is an empty string.
            MintegralRewardVideoAdapter2.this.notifyVideoRewarded("");
        }

        public void onEndcardShow(MBridgeIds unitId) {
            MintegralRewardVideoAdapter2.this.log("onEndcardShow");
        }

        public void onAdClose(MBridgeIds unitId, RewardInfo rewardInfo) {
            MintegralRewardVideoAdapter2.this.log("onAdClose");
            MintegralRewardVideoAdapter2.this.notifyCloseVideoAd();
        }
    };

    public MintegralRewardVideoAdapter2(Context context, AdapterConfig adapterConfig, AdPlatConfig adPlatConfig, AdCallbackListener callbackListener) {
        super(context, adapterConfig, adPlatConfig, callbackListener);
        this.mMTGRewardVideoHandler = null;
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // For example, "a,b,u1" gives unitid "u1", and a string with fewer than three fields
        // returns false. The whole string is still passed to initSDK.
        String[] appids = this.adPlatConfig.adIdVals.split(",");
        if (appids.length < 3) {
            return false;
        }
        final String unitid = appids[2];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(unitid) || this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return false;
        }
        // Returns true as soon as init starts. The load happens later in onInitSucceed, and an
        // init failure produces no notification from this adapter.
        MintegralSdkManager.getInstance().initSDK(this.ctx, this.adPlatConfig.adIdVals, new BaseInitManager.InitListener() {
            @Override
            public void onInitFail(Object obj) {
            }

            @Override
            public void onInitSucceed(Object obj) {
                MintegralRewardVideoAdapter2.this.loadVideo(unitid);
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return;
        }
        ((Activity) this.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only when the handler is ready; otherwise nothing happens and nothing is
                // reported.
                if (MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler != null && MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler.isReady()) {
                    MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler.show();
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (this.mMTGRewardVideoHandler != null) {
            // Detaching the listener first stops a handler still held by the SDK from calling back
            // into this adapter.
            this.mMTGRewardVideoHandler.setRewardVideoListener(null);
            this.mMTGRewardVideoHandler = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean isLoaded() {
        return this.mMTGRewardVideoHandler != null && this.mMTGRewardVideoHandler.isReady();
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout ends this request through finish().
        finish();
    }

    // Reuses the handler while the unit id is unchanged; reports success at once if an ad is already cached
    private void loadVideo(final String unitid) {
        ((Activity) this.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new handler is built only when none exists or the unit id differs from the
                // last one. For example, loading "u1" twice reuses the handler and any ad it has
                // cached.
                if (MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler == null || !unitid.equals(MintegralRewardVideoAdapter2.this.mPid)) {
                    MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler = new MBRewardVideoHandler(MintegralRewardVideoAdapter2.this.ctx, "", unitid);
                    MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler.setRewardVideoListener(MintegralRewardVideoAdapter2.this.mRewardVideoListener);
                }
                MintegralRewardVideoAdapter2.this.mPid = unitid;
                // An ad already cached is reported as a success at once, with no new load.
                if (MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler.isReady()) {
                    MintegralRewardVideoAdapter2.this.log("广告已经缓存，可以直接播放");
                    String creativeId = MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler.getRequestId();
                    String creativeIdWithUnitId = MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                    MintegralRewardVideoAdapter2.this.log("creativeId:" + creativeId);
                    MintegralRewardVideoAdapter2.this.log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
                    MintegralRewardVideoAdapter2.this.setCreativeId(creativeId);
                    MintegralRewardVideoAdapter2.this.notifyRequestAdSuccess();
                    return;
                }
                MintegralRewardVideoAdapter2.this.log("广告已经没有缓存，重新load");
                MintegralRewardVideoAdapter2.this.mMTGRewardVideoHandler.load();
            }
        });
    }

    /**
     * Rebuilds the static TAG from this adapter's platId on every call, so the prefix follows the
     * configured platform id rather than the 661 in the initial value.
     */
    private void log(String content) {
        TAG = this.adPlatConfig.platId + "------Mintegral Video ";
        AppLogger.LogDByDebug(TAG + content);
    }
}
